/*
 * Runs one scripted session end to end and prints what happens. It asserts nothing beyond each
 * await succeeding within five seconds. The steps are: GameActivity's agreement dialog is agreed
 * to, which inits JZSDK; login; an account switch fired through BDGameSDK.changeAccount; a role
 * report; a pay; then exit, switchLogin and logout. It tears down only after the server holds
 * three records.
 */
package com.ixnofen.sdk.example;

import android.content.Intent;

import com.baidu.gamesdk.BDGameSDK;
import com.ixnofen.jzserver.JzServer;
import com.ixnofen.sdk.JZSDK;
import com.ixnofen.sdk.PayParams;
import com.ixnofen.sdk.RoleInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The README's start: the JZ server stand-in, a game's Activity and each call of the SDK as a player
 * goes through them, printing what the game hears. Left out of the default test run.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {

    @Test
    public void play() throws Exception {
        JzServer server = JzServer.start();
        Intent intent = new Intent().putExtra("jzServerUrl", server.url());
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class, intent).setup();
        Events events = controller.get().events;

        System.out.println("== the player agrees to the privacy terms; the game inits JZSDK");
        Events.click(ShadowDialog.getLatestDialog(), "同意并继续");
        events.await("agree");
        // The prefix "init" matches initSuccess or initFailed, so the run goes on either way; the
        // printed line shows which one came.
        events.await("init");

        System.out.println("== login, then an account switch from Baidu's float window");
        JZSDK.getInstance().login();
        events.await("login");
        // Code 0 signs BDGameSDK into a new account and then fires the float-window listener. That
        // listener exists only if JZSDK registered it during init.
        BDGameSDK.changeAccount(0);
        events.await("switch");

        System.out.println("== role report and pay (Baidu's stand-in answers unpaid)");
        RoleInfo role = new RoleInfo();
        role.setRoletype("2");
        role.setGameRoleName("Hero");
        role.setServerID("s1");
        role.setServerName("Server 1");
        role.setGameRoleLevel("10");
        role.setGameRolePower("900");
        JZSDK.getInstance().submitRoleInfo(role);
        PayParams pay = new PayParams();
        pay.setOrderID("game-order-1");
        pay.setProductName("60 gems");
        pay.setPrice(600);
        pay.setRatio(10);
        pay.setExtension("chest");
        JZSDK.getInstance().pay(pay);
        // With no setNextPayResult call, BDGameSDK answers -31, so the event awaited here is a pay
        // failure or cancel, not paySuccess.
        events.await("pay");

        System.out.println("== exit, switchLogin and logout");
        JZSDK.getInstance().exit();
        events.await("exit");
        JZSDK.getInstance().switchLogin();
        // switchLogin is awaited as a logout event. The next logout await needs a second, separate
        // event, because this await consumes the first.
        events.await("logout");
        JZSDK.getInstance().logout();
        events.await("logout");
        // records grows as the SDK's HTTP reports reach the server on its own threads, so the
        // count is polled rather than read once.
        Events.until(() -> server.records.size() == 3);
        controller.pause().stop().destroy();

        System.out.println("== the JZ server recorded: " + server.records);
        System.out.println("== Baidu's stand-in was called: " + BDGameSDK.calls);
        server.stop();
    }
}
