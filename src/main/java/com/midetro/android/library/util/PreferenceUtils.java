package com.midetro.android.library.util;

import android.content.Context;

/**
 * SharedPreferences工具.
 */
public class PreferenceUtils {

    /**
     * 清除指定名称的SharedPreferences中的全部内容.
     *
     * @param context 上下文
     * @param name    SharedPreferences名称
     */
    public static void clearPreferences(Context context, String name) {
        context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().clear().commit();
    }
}
