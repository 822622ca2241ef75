package com.midetro.android.roadtrans.shipper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.midetro.android.library.global.AppInfo;
import com.midetro.android.roadtrans.shipper.activity.common.MainActivity;
import com.midetro.android.roadtrans.shipper.activity.user.LoginActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @BeforeClass
    public static void backend() throws Exception {
        AppDriver.startBackend();
    }

    @AfterClass
    public static void stop() {
        AppDriver.stopBackend();
    }

    @Test
    public void coldStartReachesLoginThenMainWithItsTabs() {
        Activity login = AppDriver.start();
        assertTrue(login instanceof LoginActivity);

        Activity main = AppDriver.login(login, AppDriver.USER, AppDriver.PASSWORD);
        assertTrue(main instanceof MainActivity);
        assertEquals("320703", AppInfo.getToken());
        for (int tab : StartApp.TABS) {
            main.findViewById(tab).performClick();
            assertTrue(AppDriver.describe(main), main.findViewById(R.id.fragment_container).isShown());
        }
        assertTrue(AppDriver.describe(main).contains("个人信息"));
    }
}
