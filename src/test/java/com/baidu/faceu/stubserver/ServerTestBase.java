package com.baidu.faceu.stubserver;

import org.junit.After;
import org.junit.Before;

import java.net.URL;

/**
 * Tests against the server stand-in extend this: it is started for each test, after the test's
 * application is set up (https answers only then), and stopped after it.
 */
public abstract class ServerTestBase {

    protected static FaceServer server;

    @Before
    public void startServer() throws Exception {
        server = new FaceServer();
        server.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Makes the server's next call to the api answer with error 500. */
    public static void failNext(String api) throws Exception {
        new URL("http://api.example/duface/api?api=fault&act=add&code=500&msg=busy&failapi=" + api).openStream().close();
    }
}
