/*
 * Login, account-switch, session and logout flows run against the test BDGameSDK and server set up
 * by SdkTest. Each test triggers a Baidu result or stops the server, then waits for the matching
 * listener event.
 */
package com.ixnofen.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.baidu.gamesdk.BDGameSDK;

import org.junit.Test;

import java.util.Collections;

public class AccountTest extends SdkTest {

    @Test
    public void loginHearsTheAccountTheServerVerified() {
        login();
    }

    @Test
    public void loginCancelledFailedOrRefused() {
        init(params());
        events.await("initSuccess");
        // The next Baidu login answers -20, which the SDK reports as a cancel; -1 below is
        // reported as a failure.
        BDGameSDK.setNextLoginResult(-20);
        JZSDK.getInstance().login();
        events.await("loginCancel");

        BDGameSDK.setNextLoginResult(-1);
        JZSDK.getInstance().login();
        events.await("loginFailed 登录失败 login not done");

        // With the server down, the login check fails and the game hears the server-error message.
        server.stop();
        JZSDK.getInstance().login();
        events.await("loginFailed 登录失败 服务器返回异常");
    }

    @Test
    public void signedInAccountIsVerifiedAtOnce() {
        String uid = login();
        JZSDK.getInstance().login();
        events.await("loginSuccess " + uid);
        // Only one Baidu login call is recorded, so the second login is answered from the
        // signed-in session.
        assertEquals(1, Collections.frequency(BDGameSDK.calls, "login 0"));
    }

    @Test
    public void floatWindowSwitchesAccount() {
        String first = login();
        // An account change from Baidu's side, with no game call, yields a new uid and a switch
        // event naming it and "baidu_" plus it.
        BDGameSDK.changeAccount(0);
        String uid = BDGameSDK.getLoginUid();
        assertNotEquals(first, uid);
        events.await("switchSuccess " + uid + " baidu_" + uid);

        BDGameSDK.changeAccount(-20);
        events.await("switchCancel");
        BDGameSDK.changeAccount(-1);
        events.await("switchFailed");

        server.stop();
        BDGameSDK.changeAccount(0);
        events.await("switchFailed 切换账号失败 服务器返回异常");
    }

    @Test
    public void invalidSessionLogsInAgain() {
        String first = login();
        // An ended Baidu session leads to a fresh login under a new uid, reported as a login
        // success.
        BDGameSDK.invalidateSession();
        String uid = BDGameSDK.getLoginUid();
        assertNotEquals(first, uid);
        events.await("loginSuccess " + uid);
    }

    @Test
    public void switchLoginEndsTheBaiduSession() {
        login();
        JZSDK.getInstance().switchLogin();
        events.await("logoutSuccess");
        // switchLogin ends the Baidu session, where plain logout below keeps it.
        assertFalse(BDGameSDK.isLogined());
    }

    @Test
    public void logoutKeepsTheBaiduSession() {
        login();
        JZSDK.getInstance().logout();
        events.await("logoutSuccess");
        assertTrue(BDGameSDK.isLogined());
    }
}
