/*
 * Holds process-wide objects behind static getters: the application context, a Handler on the main
 * looper, the local settings and one shared OkHttp client. init builds them all at once and must
 * run before any getter, since every getter reads through the static instance, which stays null
 * until then. Calling init again replaces the whole set with new objects.
 */
package com.midetro.android.library.global;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.midetro.android.library.R;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

public class AppGlobals {
    private static AppGlobals instance = null;
    private Context context = null;
    private OkHttpClient httpClient = null;
    private Handler mainHandler = null;
    private LocalSettings settings = null;

    private AppGlobals(final Context p_context) {
        context = p_context;
        // Bound to the main looper, so runnables posted through it run on the UI thread whichever
        // thread posts them.
        mainHandler = new Handler(Looper.getMainLooper());
        settings = new LocalSettings(p_context);
        // Runs last because it reads the context field, which must already be set.
        initHttpClient();
    }

    public static Context getContext() {
        return instance.context;
    }

    public static void init(Context p_context) {
        instance = new AppGlobals(p_context);
    }

    public static OkHttpClient getHttpClient() {
        return instance.httpClient;
    }

    public static Handler getMainHandler() {
        return instance.mainHandler;
    }

    public static LocalSettings getSettings() {
        return instance.settings;
    }

    private void initHttpClient() {
        // The agent text joins brand, model and build id, SDK level and release, a fixed "1(1.0)",
        // then package name with version code and name, e.g.
        // Android/brand/model(id)/23(6.0)/1(1.0)/pkg/5(1.2).
        final StringBuilder userAgent = new StringBuilder();

        userAgent.append("Android");
        userAgent.append("/");
        userAgent.append(Build.BRAND);
        userAgent.append("/");
        userAgent.append(Build.MODEL);
        userAgent.append("(");
        userAgent.append(Build.ID);
        userAgent.append(")");
        userAgent.append("/");
        userAgent.append(Build.VERSION.SDK_INT);
        userAgent.append("(");
        userAgent.append(Build.VERSION.RELEASE);
        userAgent.append(")");
        userAgent.append("/");
        userAgent.append(1);
        userAgent.append("(");
        userAgent.append("1.0");
        userAgent.append(")");
        userAgent.append("/");

        try {
            final PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);

            userAgent.append(context.getPackageName());
            userAgent.append("/");
            userAgent.append(packageInfo.versionCode);
            userAgent.append("(");
            userAgent.append(packageInfo.versionName);
            userAgent.append(")");
            userAgent.append(".");
        } catch (PackageManager.NameNotFoundException ex) {
            Log.e(
                    "Global.initOkHttpClient",
                    "PackageManager error",
                    ex);
        }

        // Each timeout comes from an integer resource read as milliseconds.
        this.httpClient = new OkHttpClient.Builder()
                .connectTimeout(context.getResources().getInteger(R.integer.http_default_connect_timeout), TimeUnit.MILLISECONDS)
                .readTimeout(context.getResources().getInteger(R.integer.http_default_read_timeout), TimeUnit.MILLISECONDS)
                .writeTimeout(context.getResources().getInteger(R.integer.http_default_write_timeout), TimeUnit.MILLISECONDS)
                .addNetworkInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // Removing before adding leaves a single User-Agent header, replacing any
                        // value already on the request.
                        return chain.proceed(
                                chain.request()
                                        .newBuilder()
                                        .removeHeader("User-Agent")
                                        .addHeader("User-Agent", userAgent.toString())
                                        .build());
                    }
                })
                .build();
    }
}
