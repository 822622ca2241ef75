/*
 * Splash screen that waits for the application's data initialisation before moving on. On creation
 * it copies "city.db" through DatabaseUtil when CityDao reports no data, then registers a local
 * receiver for the "init_data_finish" broadcast. If the application already reports itself
 * initialised it leaves at once; otherwise the receiver counts down from one and leaves when the
 * count reaches zero. Leaving opens the main screen for a logged-in user or the login screen
 * otherwise, and finishes this activity, whose onDestroy unregisters the receiver.
 */
package com.midetro.android.roadtrans.shipper.activity.common;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.midetro.android.library.global.AppInfo;
import com.midetro.android.library.model.db.DatabaseUtil;
import com.midetro.android.library.model.db.dao.CityDao;
import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.activity.user.LoginActivity;
import com.midetro.android.roadtrans.shipper.utils.RoadTransApplication;

public class SplashActivity extends Activity {

    // 广播接收器管理器
    private LocalBroadcastManager broadcastManager = null;

    // 应用初始化状态广播接收器
    private InitDataReceiver initReceiver = null;

    /**
     * 初始化应用
     * 检查地市代码库是否存在
     * 如果不存在地市代码库则复制地市代码库
     * 在广播接收器中接收应用初始化状态广播
     * 如果应用初始化已经完成则跳转到下一页面
     */
    private void initApp() {
        copyCityDb();
        // The receiver is registered before the initialised flag is read, so a finish broadcast
        // sent after that check is still caught; reading the flag first would leave a gap in which
        // the broadcast could be missed.
        registerReceivers();

        if (((RoadTransApplication) getApplication()).isInitialized()) {
            jumpToNextPage();
        }
    }

    /**
     * 如果Sqlite数据库中没有城市信息，则拷贝城市数据库
     */
    private void copyCityDb() {
        CityDao cityDao = new CityDao(this);
        if (!cityDao.hasData()) {
            // Copied only while CityDao finds no data, so later starts skip the copy.
            DatabaseUtil.copyDatabase(this, "city.db");
        }
    }

    /**
     * 注册初始化状态广播接收器
     */
    private void registerReceivers() {
        Log.i("SplashActivity.registerReceivers", "registerReceivers() is invoked");
        broadcastManager = LocalBroadcastManager.getInstance(this);
        initReceiver = new InitDataReceiver();
        broadcastManager.registerReceiver(initReceiver, initReceiver.createFilter());
    }

    /**
     * 注销本页面中注册的广播接收器
     */
    private void unregisterReceivers() {
        Log.i("SplashActivity.unregisterReceivers", "unregisterReceivers() is invoked");
        if (broadcastManager != null && initReceiver != null) {
            broadcastManager.unregisterReceiver(initReceiver);
        }
    }

    /**
     * 应用程序初始化完成，跳转到下一页面
     */
    private void jumpToNextPage() {
        Log.v("SplashActivity.jump", "jump is invoked");
        // Once logged in, the login page is skipped.
        if (AppInfo.isLoggedIn()) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }
        else {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        }
        // finish removes the splash from the back stack, so Back on the next screen does not
        // return here.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        initApp();
    }

    @Override
    protected void onDestroy() {
        // The guard in unregisterReceivers makes this harmless if onCreate never got as far as
        // registering.
        unregisterReceivers();
        super.onDestroy();
    }

    /**
     * 应用程序初始化完成的广播接收器
     */
    private class InitDataReceiver extends BroadcastReceiver {
        // 用于辅助判定广播是否全部接收完的动作信号量
        private volatile int actionSemaphore = 1;

        /**
         * 为该接收器创建消息过滤器
         *
         * @return 消息过滤器
         */
        public final IntentFilter createFilter() {
            IntentFilter filter = new IntentFilter();
            filter.addAction("init_data_finish");

            return filter;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.v("SplashActivity.LoadingReceiver.onReceive", "action is " + action);

            switch (action) {
                case "init_data_finish":
                    // Each finish broadcast lowers the count by one: from 1 the first broadcast
                    // brings it to 0 and triggers the jump; any later one drives it to -1 or
                    // below, which never equals 0, so this receiver jumps at most once.
                    --actionSemaphore;
                    Log.v("SplashActivity.LoadingReceiver.onReceive", "actionSemaphore--");
                    break;

                default:
                    break;
            }
            Log.v("SplashActivity.LoadingReceiver.onReceive", "now actionSemaphore is " + actionSemaphore);
            if (actionSemaphore == 0) {
                jumpToNextPage();
            }
        }
    }
}
