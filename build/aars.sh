#!/bin/bash
# Unpacks the AARs that Maven copied to target/aar: their classes go to target/classes (so they are on the compile
# and test class path), their res/ and their packages go to aapt, which writes R for the app, the library package and
# every AAR package, and target/resources.ap_ (what Robolectric loads, see src/test/resources).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
U=$T/aar-unpacked
GEN=$T/generated-sources/r
mkdir -p "$U" "$T/aar-classes" "$T/classes" "$GEN"
res=()
pkgs=(com.midetro.android.library)
for aar in "$T"/aar/*.aar; do
  d=$U/$(basename "$aar" .aar)
  if [ ! -d "$d" ]; then
    mkdir -p "$d"
    unzip -qo "$aar" -d "$d"
    if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d "$T/aar-classes" -x "META-INF/*" 2>/dev/null || true; fi
  fi
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  if [[ -n $pkg && " ${pkgs[*]} " != *" $pkg "* ]]; then pkgs+=("$pkg"); fi
done
cp -a "$T/aar-classes/." "$T/classes/"
extra=$(IFS=:; echo "${pkgs[*]}")
assets=()
if [ -d src/main/assets ]; then assets=(-A src/main/assets); fi
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$GEN" -F "$T/resources.ap_" --extra-packages "$extra"
