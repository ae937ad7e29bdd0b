/*
 * Each subclass test gets its own MallServer in the protected field server: JUnit runs startServer
 * before every test and stopServer after it, also when the test fails.
 */
package com.melleno.roujiaosuo;

import com.melleno.roujiaosuo.server.MallServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A test class with its own server stand-in, started before each test (AppRun.startServer) and stopped after. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected MallServer server;

    @Before
    public void startServer() throws Exception {
        server = AppRun.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }
}
