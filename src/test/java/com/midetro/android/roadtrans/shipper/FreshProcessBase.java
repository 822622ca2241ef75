package com.midetro.android.roadtrans.shipper;

import com.midetro.android.library.global.AppInfo;

import org.junit.Before;

/** Job test classes whose every test is a fresh process: nobody is logged in yet. */
public abstract class FreshProcessBase extends JobsTestBase {
    @Before
    public void coldProcess() {
        AppInfo.reset();
    }
}
