package com.midetro.android.roadtrans.shipper;

import android.app.Activity;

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
        for (int tab : TABS) {
            main.findViewById(tab).performClick();
            AppDriver.waitUntil("the tab's data", () -> true);
            System.out.println(AppDriver.describe(main));
        }
    }
}
