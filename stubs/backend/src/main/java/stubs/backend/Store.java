/*
 * The data of the roadtrans web service stand-in: named collections of JSON records (pallets,
 * bids, deals, ...), base code lists, settings and uploaded files, kept in memory.
 *
 * Seed data are plain JSON files in one directory (by default stubs/backend/data, found from the
 * working directory upwards, or the directory named by the system property "backend.data", or
 * the class path resource stubs/backend/data/...):
 *   basecodes.json   {"PALLET_TYPE":[{"text":..,"value":..}, ...], ...}  code lists by code_belong
 *   settings.json    {"version":{"SHIPPER":{...}}, ...}                  the service's own settings
 *   <collection>.json [ {...}, ... ]                                       records of one collection
 *   files/<name>     a file served by name under /download/
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Store {
    /** Collection name -> the record field that holds its id. */
    static final Map<String, String> ID_FIELDS = new LinkedHashMap<>();

    static {
        String[] pairs = {
            "users", "username", "companies", "compcode", "registrations", "account_id",
            "pallets", "pallet_id", "gkwt", "gkwt_id", "ctns", "ctn_id", "entrusts", "entrust_id",
            "bids", "bjid", "deals", "deal_id", "classigns", "classign_id",
            "contracts", "ht_id", "templates", "mb_id", "supplements", "bc_id",
            "evaluations", "pjid", "bills", "zdid", "wallet", "wallet_detail_id",
            "messages", "link_id", "capacities", "ylid",
            "cargosources", "pallet_id", "shipsources", "apply_id", "shiparchives", "apply_id",
            "channelfiles", "id", "mssettings", "id", "mshpinfos", "id", "msbaseinfos", "id",
            "msphones", "id", "userrels", "id", "biddingrules", "gzid", "feedback", "fan_id",
            "naires", "theme_id", "naireanswers", "id", "smscodes", "id", "images", "id",
            "cargocodes", "id", "vehicleteams", "id", "trucks", "id", "drivers", "id",
            "portalaccounts", "login_user"
        };
        for (int i = 0; i < pairs.length; i += 2) ID_FIELDS.put(pairs[i], pairs[i + 1]);
    }

    private final Map<String, List<JsonObject>> collections = new LinkedHashMap<>();
    private final Map<String, Integer> lastIds = new LinkedHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    JsonObject baseCodes = new JsonObject();
    JsonObject settings = new JsonObject();

    static Store load(Path dir) throws IOException {
        Store s = new Store();
        if (dir == null) dir = findDataDir();
        JsonElement codes = read(dir, "basecodes");
        if (codes != null) s.baseCodes = codes.getAsJsonObject();
        JsonElement set = read(dir, "settings");
        if (set != null) s.settings = set.getAsJsonObject();
        for (String name : ID_FIELDS.keySet()) {
            JsonElement e = read(dir, name);
            if (e != null) for (JsonElement r : e.getAsJsonArray()) s.add(name, r.getAsJsonObject());
        }
        // files/<name>: downloadable files (channel attachments, the port video), served by name.
        if (dir != null && Files.isDirectory(dir.resolve("files"))) {
            try (java.util.stream.Stream<Path> list = Files.list(dir.resolve("files"))) {
                for (Path f : (Iterable<Path>) list::iterator) s.putFile(f.getFileName().toString(), Files.readAllBytes(f));
            }
        }
        return s;
    }

    private static Path findDataDir() {
        String prop = System.getProperty("backend.data");
        if (prop != null) return Path.of(prop);
        for (Path p = Path.of("").toAbsolutePath(); p != null; p = p.getParent()) {
            for (String c : new String[] {"stubs/backend/data", "backend/data"}) {
                if (Files.isRegularFile(p.resolve(c).resolve("users.json"))) return p.resolve(c);
            }
        }
        return null;
    }

    private static JsonElement read(Path dir, String name) throws IOException {
        String text = null;
        if (dir != null && Files.isRegularFile(dir.resolve(name + ".json"))) {
            text = Files.readString(dir.resolve(name + ".json"), StandardCharsets.UTF_8);
        } else if (dir == null) {
            try (InputStream in = Store.class.getClassLoader().getResourceAsStream("stubs/backend/data/" + name + ".json")) {
                if (in != null) text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        }
        return text == null ? null : JsonParser.parseString(text);
    }

    /** The records of a collection, in the order they were added (live list). */
    synchronized List<JsonObject> all(String coll) {
        return collections.computeIfAbsent(coll, k -> new ArrayList<>());
    }

    /** Adds a record; gives it the next id unless it has one already. Returns the id. */
    synchronized String add(String coll, JsonObject rec) {
        String idField = ID_FIELDS.get(coll);
        String id = str(rec, idField);
        if (id == null || id.equals("0")) {
            int next = lastIds.getOrDefault(coll, 0) + 1;
            rec.addProperty(idField, next);
            lastIds.put(coll, next);
            id = String.valueOf(next);
        } else if (id.matches("\\d{1,9}")) {
            lastIds.put(coll, Math.max(lastIds.getOrDefault(coll, 0), Integer.parseInt(id)));
        }
        all(coll).add(rec);
        return id;
    }

    synchronized JsonObject byId(String coll, String id) {
        return find(coll, ID_FIELDS.get(coll), id);
    }

    synchronized JsonObject find(String coll, String field, String value) {
        if (value == null) return null;
        for (JsonObject r : all(coll)) if (value.equalsIgnoreCase(String.valueOf(str(r, field)))) return r;
        return null;
    }

    synchronized boolean remove(String coll, String id) {
        return all(coll).removeIf(r -> id != null && id.equals(str(r, ID_FIELDS.get(coll))));
    }

    byte[] file(String name) {
        return files.get(name);
    }

    void putFile(String name, byte[] data) {
        files.put(name, data);
    }

    /** The basecodes list of one code_belong (live), empty when unknown. */
    synchronized JsonArray codes(String belong) {
        JsonElement e = belong == null ? null : baseCodes.get(belong);
        return e == null ? new JsonArray() : e.getAsJsonArray();
    }

    /** A field as text; null when absent or JSON null. Objects and arrays come as their JSON text. */
    static String str(JsonObject o, String f) {
        if (o == null || f == null) return null;
        JsonElement e = o.get(f);
        if (e == null || e.isJsonNull()) return null;
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
