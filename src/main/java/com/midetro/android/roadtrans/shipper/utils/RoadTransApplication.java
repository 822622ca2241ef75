/*
 * Sets up libraries when the process starts and tracks when the first round of data loading has
 * finished. onCreate fills the session credentials, initialises AppConfig, the push and share SDKs
 * and crash reporting, and then initServices registers a local receiver and starts ApiManager and
 * BaseCodeLoader. The receiver counts down three expected events: login, base code load and user
 * info load. When the count reaches zero, it marks the app initialized, broadcasts
 * init_data_finish and unregisters itself. A concurrent attribute map lets other code share values
 * through the Application object.
 */
package com.midetro.android.roadtrans.shipper.utils;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.midetro.android.library.api.ApiManager;
import com.midetro.android.library.common.UserInfoLoadRequest;
import com.midetro.android.library.global.AppGlobals;
import com.midetro.android.library.global.AppInfo;
import com.midetro.android.library.global.SessionStore;
import com.midetro.android.library.util.BroadcastUtil;
import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.common.BaseCodeLoader;
import com.midetro.android.roadtrans.shipper.common.ExpandStateCache;
import com.midetro.android.roadtrans.shipper.pallet.GetEntrustListTask;
import com.pgyersdk.crash.PgyCrashManager;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 自定义的application
 */

public class RoadTransApplication extends Application {
    /**
     * 用户自定义属性映射
     */
    private Map<String, Object> attributes;

    /**
     * 应用程序的初始数据加载是否完成
     */
    private boolean initialized;

    /**
     * 本地广播管理器, 用于管理@LoadingReceiver
     */
    private LocalBroadcastManager broadcastManager = null;

    {
        // Runs in an instance initializer, so both fields are ready before onCreate.
        attributes = new ConcurrentHashMap<>();
        initialized = false;
    }

    /**
     * 初始化服务
     */
    private void initServices() {
        // The receiver is registered before ApiManager and BaseCodeLoader are initialised, so a
        // completion broadcast sent once loading starts is still counted.
        registerReceivers();
        ApiManager.init(this);
        // 注册工况码获取请求
        BaseCodeLoader.init();
    }

    /**
     * 从字符串资源中获取
     *
     * @return 字符串资源 the_first 的值
     */
    private String getAppName() {
        return this.getString(R.string.the_first);
    }

    /**
     * 应用程序Key
     *
     * @return 应用程序Key
     */
    private String getAppKey() {
        return "APP_KEY_PLACEHOLDER";
    }

    /**
     * 解密出应用程序的口令
     *
     * @return 应用程序的口令
     */
    private String decodeSecret() {
        int[] secret = this.getResources().getIntArray(R.array.the_last);
        byte[] chars = new byte[secret.length];

        // Each stored int is transformed according to whether its index is even or odd, by XOR and
        // then subtraction, and narrowed to a byte.
        for (int i = 0; i < secret.length; i++) {
            if (i % 2 == 0) {
                chars[i] = (byte) ((secret[i] ^ 0x23) - 8);
            } else {
                chars[i] = (byte) ((secret[i] ^ 0x1a) - 11);
            }
        }

        // The bytes become a String using the platform default charset.
        return new String(chars);
    }

    /**
     * 注册BroadcastReceiver
     */
    private void registerReceivers() {
        Log.v("RoadTransApplication.registerReceivers", "registerReceivers() is invoked");

        // Both objects are kept in fields so unregisterReceivers can remove the exact instance
        // that was registered.
        broadcastManager = LocalBroadcastManager.getInstance(this);
        loadingReceiver = new LoadingReceiver();
        broadcastManager.registerReceiver(loadingReceiver, loadingReceiver.getIntentFilter());
    }

    /**
     * 注销BroadcastReceiver
     */
    private void unregisterReceivers() {
        Log.v("RoadTransApplication.unregisterReceivers", "unregisterReceivers() is invoked");

        // Guarded so that a call before registration does nothing.
        if (broadcastManager != null && loadingReceiver != null) {
            broadcastManager.unregisterReceiver(loadingReceiver);
        }
    }

    /**
     * 接收用户登录,基础工况码信息的加载完成
     */
    private LoadingReceiver loadingReceiver = null;

    /**
     * 加载状态广播接收器
     */
    private class LoadingReceiver extends BroadcastReceiver {

        /**
         * 三个子任务:
         * 1. 登录
         * 2. 基础工况码
         * 3. 加载个人信息
         */
        private volatile int actionSemaphore = 3;


        /**
         * Only these three actions reach onReceive; any other action falls to the default branch.
         */
        public final IntentFilter getIntentFilter() {
            IntentFilter filter = new IntentFilter();

            filter.addAction("com.midetro.android.library:login");
            filter.addAction("base_code_load_end");
            filter.addAction("com.midetro.android.library:user_info");

            return filter;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            Log.i("RoadTransApplication.LoadingReceiver.onReceive", "action is " + action);

            switch (action) {
                case "com.midetro.android.library:login":
                    // 登录
                    if (AppInfo.isLoggedIn()) {
                        // 用户信息初始加载请求
                        new UserInfoLoadRequest().execute();
                        // 派车单列表初始加载请求
                        new GetEntrustListTask().execute("C", "", "", "");

                        // Runs only in the logged-in branch, after the user info and entrust list
                        // requests have been started.
                        ExpandStateCache.load();
                        // 用于第一次登录后修改alias
                        if (!AppInfo.getUserName().equals(AppConfig.getInstance().getUsername())) {
                            JPushInterface.setAlias(RoadTransApplication.this, AppInfo.getUserName(), new TagAliasCallback() {
                                @Override
                                public void gotResult(int i, String s, Set<String> set) {
                                    // A result of 0 counts as success. Only then is the name
                                    // saved, so a later login by the same user skips the alias
                                    // call.
                                    if (i == 0) {
                                        AppConfig.getInstance().setUsername(AppInfo.getUserName());
                                        AppConfig.getInstance().save();
                                    }
                                }
                            });
                        }
                    } else {
                        // 不加载用户信息时, 一并扣除该子任务
                        actionSemaphore--;
                    }

                    // The counter starts at 3. A logged-out login event takes it to 1 and the base
                    // code event then reaches 0. A logged-in login takes it to 2 and needs both
                    // other events.
                    actionSemaphore--;
                    Log.v("RoadTransApplication.LoadingReceiver.onReceive", "actionSemaphore--");
                    break;
                case "base_code_load_end":
                    // 基础工况码加载完成
                    actionSemaphore--;
                    Log.v("RoadTransApplication.LoadingReceiver.onReceive", "actionSemaphore--");
                    break;
                case "com.midetro.android.library:user_info":
                    // 用户信息加载完成
                    actionSemaphore--;
                    Log.v("RoadTransApplication.LoadingReceiver.onReceive", "actionSemaphore--");
                    break;

                default:
                    break;
            }

            // 如果所有的加载动作都完成
            Log.v("RoadTransApplication.LoadingReceiver.onReceive", "now actionSemaphore is " + actionSemaphore);

            // The counter is checked after every event. The test is == 0, so the finish steps run
            // once, when the count lands on zero, and the receiver then unregisters.
            if (actionSemaphore == 0) {
                // 设置初始数据加载完成标记
                RoadTransApplication.this.initialized = true;
                // 发送广播, 报告数据初始加载完成
                BroadcastUtil.sendBroadcast(RoadTransApplication.this, "init_data_finish");
                // 注销自身
                unregisterReceivers();
            }
        }
    }


    /**
     * 获取指定Key的属性的值
     *
     * @param key 属性名
     * @return 属性值
     */
    public Object getExtra(String key) {
        // Returns null when the key has never been set.
        return attributes.get(key);
    }

    /**
     * 设置属性Key=value
     *
     * @param key   属性名
     * @param value 属性值
     */
    public void putExtra(String key, Object value) {
        // The map is a ConcurrentHashMap, so a null key or value throws NullPointerException. An
        // existing key is overwritten.
        attributes.put(key, value);
    }

    /**
     * 应用程序的初始数据加载是否完成
     *
     * @return 是否完成
     */
    public boolean isInitialized() {
        // False until the receiver's count reaches zero. Nothing in this class sets it back to
        // false.
        return initialized;
    }


    /**
     * @see Application#onCreate()
     */
    @Override
    public void onCreate() {
        // AppConfig.init must come before initServices, because the login handler reads
        // AppConfig.getInstance() once the receiver is registered.
        super.onCreate();

        // 初始工具类
        AppGlobals.init(this);
        // 设置会话用户凭据
        SessionStore.reset().setLoggedIn(true).setToken("SHIPPER")
                .setUserId(getAppName() + getAppKey() + decodeSecret());
        // 初始化配置
        AppConfig.init(this);
        //初始化极光推送服务
        JPushInterface.setDebugMode(true); // 设置开启日志

        // Each SDK has debug logging switched on before its init call.
        JPushInterface.init(this);
        //初始化极光分享组件
        JShareInterface.setDebugMode(true); // 设置开启日志
        JShareInterface.init(this);
        //蒲公英的崩溃日志
        PgyCrashManager.register(this);
        // 初始化服务
        initServices();
    }
}
