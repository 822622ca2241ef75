// Stand-in for the JPush Android SDK's cn.jpush.android.api.TagAliasCallback (not served by any registry):
// the callback that JPushInterface.setAlias reports its result to.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    /**
     * @param responseCode 0 on success
     * @param alias        the alias that was set
     * @param tags         the tags that were set, or null
     */
    void gotResult(int responseCode, String alias, Set<String> tags);
}
