package com.midetro.android.roadtrans.shipper;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import stubs.backend.BackendServer;

/** The job test classes' stand-in: started on loopback before the class's first test, stopped after its last. */
public abstract class JobsTestBase {
    protected static BackendServer server;

    @BeforeClass
    public static void backend() throws Exception {
        server = AppDriver.startBackend();
    }

    @AfterClass
    public static void stop() {
        AppDriver.stopBackend();
    }
}
