/*
 * Runs the start-up login and redirects request addresses to a configured backend. init reads the
 * stored settings from AppGlobals. It then either runs a LoginRequest, whose callback records the
 * outcome in the shared AppInfo instance, or sends the login broadcast itself, so code waiting for
 * that broadcast is told the login step is over. getUrl depends only on its argument and the
 * roadtrans.backend system property. It keeps the address from the first known path segment onward
 * and replaces whatever comes before it.
 */
package com.midetro.android.library.api;

import android.content.Context;

import com.midetro.android.library.common.LoginRequest;
import com.midetro.android.library.global.AppGlobals;
import com.midetro.android.library.global.AppInfo;
import com.midetro.android.library.global.LocalSettings;
import com.midetro.android.library.model.callback.MessageCallback;
import com.midetro.android.library.util.BroadcastUtil;

/**
 * 后台接口的入口: 启动时的登录, 以及请求地址的解析.
 * <p>
 * 设置系统属性 roadtrans.backend (如 http://127.0.0.1:8080) 时, 代码中写出的后台主机
 * (https://www.*.example/roadtrans-webservice/...) 都改指向该地址, 下载地址 (https://....example/download/...)
 * 和门户的页面 (https://www.sso-portal.example/sys/...) 也是; 未设置时使用原地址.
 */
public final class ApiManager {
    /**
     * 后台基址的设置项
     */
    public static final String BACKEND_PROPERTY = "roadtrans.backend";

    // 后台服务的路径, 地址中它之前的部分是主机
    private static final String SERVICE_PATH = "/roadtrans-webservice/";
    // 下载文件的路径(附件、视频)
    private static final String DOWNLOAD_PATH = "/download/";
    // 门户(账号同步)页面的路径
    private static final String PORTAL_PATH = "/sys/";

    private ApiManager() {
    }

    /**
     * 应用启动时调用: 保存了登录信息时以其登录, 否则直接报告登录步骤结束.
     * 两种情况都以广播 com.midetro.android.library:login 结束, 见LoginRequest.
     *
     * @param p_context 上下文
     */
    public static void init(final Context p_context) {
        final LocalSettings t_settings = AppGlobals.getSettings();

        // All three checks are needed: a disabled setting, a missing name or a missing secret all
        // fall through to the broadcast branch, so no request is built with a null credential.
        if (t_settings.isEnabled() && t_settings.getName() != null && t_settings.getSecret() != null) {
            final LoginRequest t_request = new LoginRequest();
            t_request.setCallback(new MessageCallback<String>() {
                @Override
                public void onFinish(boolean success, String message, String name) {
                    // Both outcomes are written to AppInfo. On failure the logged-in flag becomes
                    // false and the user name becomes whatever result the request passes back,
                    // which is null on failure under MessageCallback's own contract.
                    AppInfo t_info = AppInfo.getInstance();
                    t_info.setLoggedIn(success);
                    t_info.setUserName(name);
                }
            });
            // The stored name is sent upper-cased, e.g. "abc" goes out as "ABC"; the secret is
            // sent as stored.
            t_request.execute(t_settings.getName().toUpperCase(), t_settings.getSecret());
        } else {
            BroadcastUtil.sendBroadcast(p_context, "com.midetro.android.library:login");
        }
    }

    /**
     * 解析请求地址: 设置了后台基址时替换地址中的主机部分
     *
     * @param p_url 代码中的地址
     * @return 实际请求的地址
     */
    public static String getUrl(final String p_url) {
        final String t_backend = System.getProperty(BACKEND_PROPERTY);

        // A missing or empty property, or a null address, returns the input unchanged, so without
        // the property every address is used exactly as written.
        if (t_backend == null || t_backend.isEmpty() || p_url == null) {
            return p_url;
        }

        // The segments are tried in the order service, download, portal, and the first one found
        // wins; an address containing none of them is returned unchanged.
        int t_path = p_url.indexOf(SERVICE_PATH);
        if (t_path < 0) {
            t_path = p_url.indexOf(DOWNLOAD_PATH);
        }
        if (t_path < 0) {
            t_path = p_url.indexOf(PORTAL_PATH);
        }
        if (t_path < 0) {
            return p_url;
        }

        final String t_base = t_backend.endsWith("/") ? t_backend.substring(0, t_backend.length() - 1) : t_backend;
        return t_base + p_url.substring(t_path);
    }
}
