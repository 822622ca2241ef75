/*
 * Keeps a name, a secret and an on/off flag as settings through BaseSettings, with the secret
 * marked for encryption and encryption switched on.
 */
package com.midetro.android.library.global;

import android.content.Context;

import com.midetro.android.library.model.settings.BaseSettings;
import com.midetro.android.library.util.FieldAnnotations;

/**
 * 存储编码指定变量.
 */
public class LocalSettings extends BaseSettings {
    private String name = null;
    @FieldAnnotations.Encrypt
    private String secret = null;
    private boolean enabled = false;

    /**
     * 构造方法.
     *
     * @param p_context Android上下文
     */
    public LocalSettings(final Context p_context) {
        super(p_context);
        // Field initializers run after super returns but before this line, so loading here keeps
        // the loaded values from being reset by the field defaults.
        load();
    }

    /**
     * 设置名称.
     *
     * @param p_name 名称
     */
    public void setName(String p_name) {
        // The setters change only the in-memory field; nothing in this class stores the value.
        this.name = p_name;
    }

    /**
     * 设置开关.
     *
     * @param p_enabled 开关状态
     */
    public void setEnabled(boolean p_enabled) {
        this.enabled = p_enabled;
    }

    /**
     * @return 始终返回true
     */
    @Override
    protected boolean isEncryptEnabled() {
        return true;
    }

    /**
     * 设置默认信息.
     */
    @Override
    protected void onDefault() {
        super.onDefault();
        // Only name and secret are reset here; enabled keeps its current value.
        this.name = null;
        this.secret = null;
    }

    /**
     * 设置密钥.
     *
     * @param p_secret 密钥
     */
    public void setSecret(final String p_secret) {
        this.secret = p_secret;
    }

    /**
     * 返回名称.
     *
     * @return 名称
     */
    public String getName() {
        return this.name;
    }

    /**
     * 返回密钥.
     *
     * @return 密钥
     */
    public String getSecret() {
        return this.secret;
    }

    /**
     * 返回开关状态.
     *
     * @return 开关状态
     */
    public boolean isEnabled() {
        return this.enabled;
    }
}
