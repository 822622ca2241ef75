/*
 * Holds application settings through BaseSettings under the name app_config, as one process-wide
 * instance. init creates it once from a Context and getInstance returns it, or null if init has
 * not run yet.
 */
package com.midetro.android.roadtrans.shipper.utils;

import android.content.Context;

import com.midetro.android.library.model.settings.BaseSettings;

/**
 * 应用程序配置类
 */
public class AppConfig extends BaseSettings {

    private static AppConfig instance = null;
    private String username = null;

    private AppConfig(Context context) {
        super(context, "app_config");
        load();
    }

    /**
     * 初始化,传入context参数
     *
     * @param context 上下文
     */
    public static void init(Context context) {
        // Later calls do nothing, so the Context from the first call is the one kept.
        if (instance == null) {
            instance = new AppConfig(context);
        }
    }

    public void setUsername(String username) {
        // This only sets the field. Callers call save afterwards, as the login handler does.
        this.username = username;
    }

    public static AppConfig getInstance() {
        return instance;
    }

    @Override
    protected void onLoad() {
        super.onLoad();
    }

    public String getUsername() {
        return username;
    }
}
