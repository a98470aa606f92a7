/*
 * Base for Robolectric tests of JZSDK. Before each test a local HTTP server is started, and
 * params() puts its URL into the SDKParams it builds. After each test the server is stopped, and
 * BDGameSDK is logged out and its call log cleared. Subclasses call login(), which inits, waits
 * for initSuccess, logs in and waits for a loginSuccess event naming the Baidu uid.
 */
package com.ixnofen.sdk;

import android.app.Activity;

import com.baidu.gamesdk.BDGameSDK;
import com.ixnofen.jzserver.JzServer;
import com.ixnofen.sdk.example.Events;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

/**
 * Each test gets a JZ server stand-in of its own and drives JZSDK as a game does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTest {

    protected final Events events = new Events();
    protected JzServer server;

    @Before
    public void startServer() throws IOException {
        server = JzServer.start();
    }

    @After
    public void stopAll() {
        server.stop();
        // BDGameSDK keeps its uid, token and call list in static fields shared by every test.
        // Without these steps the next test would start signed in and would see this test's calls.
        BDGameSDK.logout();
        BDGameSDK.calls.clear();
    }

    protected SDKParams params() {
        return new SDKParams().put("appID", "10001").put("appkey", "key").put("orientation", "portrait")
                .put("enableLog", "true").put("jzServerUrl", server.url());
    }

    /** As a game: init with its Activity, then its onCreate forwarded. */
    protected void init(SDKParams params) {
        JZSDK.getInstance().init(Robolectric.buildActivity(Activity.class).setup().get(), params, events);
        JZSDK.getInstance().onCreate();
    }

    /** Init, then login; answers the Baidu uid that signed in. */
    protected String login() {
        init(params());
        events.await("initSuccess");
        JZSDK.getInstance().login();
        String uid = BDGameSDK.getLoginUid();
        events.await("loginSuccess " + uid + " baidu_" + uid);
        return uid;
    }
}
