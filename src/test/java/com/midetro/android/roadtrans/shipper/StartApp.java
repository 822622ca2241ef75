package com.midetro.android.roadtrans.shipper;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: the backend stand-in on loopback, then the app from its launcher, logged in with
 * -Dstart.user / -Dstart.password (the stand-in's seeded user by default), printing each screen and each main tab.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    static final int[] TABS = {R.id.re_mid, R.id.re_cheyuan, R.id.re_message, R.id.re_water, R.id.re_me};
    static final String[] TITLES = {"首页", "运力信息", "消息通知", "内河水运", "个人信息"};

    @BeforeClass
    public static void backend() throws Exception {
        System.out.println("backend stand-in at " + AppDriver.startBackend().baseUrl());
    }

    @AfterClass
    public static void stop() {
        AppDriver.stopBackend();
    }

    @Test
    public void run() {
        Activity login = AppDriver.start();
        System.out.println(AppDriver.describe(login));
        Activity main = AppDriver.login(login, System.getProperty("start.user", AppDriver.USER),
                System.getProperty("start.password", AppDriver.PASSWORD));
        System.out.println(AppDriver.describe(main));
        for (int i = 0; i < TABS.length; i++) {
            openTab(main, i);
            System.out.println(AppDriver.describe(main));
        }
    }

    /**
     * Taps a main tab and waits until it shows its own title and its data: the capacity list once its refresh has
     * ended, the message boxes once the app has broadcast that the messages are loaded; the grids and the me page
     * show theirs at once.
     */
    static void openTab(Activity main, int index) {
        boolean[] messagesLoaded = {false};
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                messagesLoaded[0] = true;
            }
        };
        LocalBroadcastManager.getInstance(main).registerReceiver(receiver, new IntentFilter("message_load_end"));
        main.findViewById(TABS[index]).performClick();
        AppDriver.waitUntil(TITLES[index] + " with its data", () -> {
            if (!TITLES[index].equals(AppDriver.text(main, R.id.toolbar_title))) {
                return false;
            }
            if (TABS[index] == R.id.re_cheyuan) {
                SwipeRefreshLayout refresh = main.findViewById(R.id.fragment_my_capacity_refreshLayout);
                return refresh != null && !refresh.isRefreshing();
            }
            return TABS[index] != R.id.re_message || messagesLoaded[0];
        });
        LocalBroadcastManager.getInstance(main).unregisterReceiver(receiver);
    }
}
