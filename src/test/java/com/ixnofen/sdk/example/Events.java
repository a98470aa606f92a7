/*
 * Turns every JZSDKListener and agreement-dialog callback into one text line, such as "payCancel
 * game-order-1", and keeps it in a shared list. await takes lines out of that list by prefix,
 * running the Robolectric main looper through until as it waits, until a match appears and is
 * removed. Because await consumes what it matches, two awaits on the same prefix need two events.
 * click walks a dialog's view tree and clicks every TextView whose text is an exact match.
 */
package com.ixnofen.sdk.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnofen.sdk.JZSDKListener;
import com.ixnofen.sdk.impl.dialog.SimpleAgreementDialog;
import com.ixnofen.sdk.user.UserInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * The game's listener in the example and the tests: prints each result and keeps it until awaited.
 */
public class Events implements JZSDKListener, SimpleAgreementDialog.OnSimpleAgreementDialogListener {

    /**
     * A CopyOnWriteArrayList, so await iterates over a snapshot while it removes. Adds from
     * another thread during that iteration do not break it.
     */
    private final List<String> events = new CopyOnWriteArrayList<String>();

    void add(String event) {
        System.out.println("game hears: " + event);
        events.add(event);
    }

    /** Runs the main looper until the next event that starts with prefix comes, and takes it. */
    public String await(final String prefix) {
        // A one-slot array, because the anonymous class cannot assign a local variable of the
        // enclosing method.
        final String[] found = new String[1];
        until(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                for (String event : events) {
                    // remove returns false if the line is already gone, so only a line this call
                    // actually removed counts. With prefix "init", both initSuccess and
                    // "initFailed …" match, and the earliest one in the list wins.
                    if (event.startsWith(prefix) && events.remove(event)) {
                        found[0] = event;
                        return true;
                    }
                }
                return false;
            }
        });
        return found[0];
    }

    /** Clicks the view in the dialog that shows text, as a player would. */
    public static void click(Dialog dialog, String text) {
        click(dialog.getWindow().getDecorView(), text);
    }

    private static void click(View view, String text) {
        // Matching is on the exact text. Every match in the tree is clicked, not only the first,
        // and the children are still searched after a click.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            view.performClick();
        }
        // The instanceof test in the loop condition also guards the cast, so a leaf view ends the
        // recursion.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            click(((ViewGroup) view).getChildAt(i), text);
        }
    }

    /** Runs the main looper until condition holds, for five seconds at most. */
    public static void until(BooleanSupplier condition) {
        // The condition is checked before anything runs, so one that already holds returns at once
        // without idling the looper. Otherwise each round idles the main looper and then sleeps 10
        // ms so other threads can progress, until about 5000 ms have passed.
        for (long end = System.currentTimeMillis() + 5000; !condition.getAsBoolean(); ) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // idle runs the tasks queued on the main looper, which is where callbacks posted to
            // the main thread are delivered.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    @Override
    public void onInitSuccess() {
        add("initSuccess");
    }

    @Override
    public void onInitFailed(String msg, String desc) {
        add("initFailed " + msg + " " + desc);
    }

    @Override
    public void onLoginSuccess(UserInfo userInfo) {
        // The line gives userID and then userName. SdkTest.login expects these as the uid and as
        // "baidu_" followed by the uid.
        add("loginSuccess " + userInfo.getUserID() + " " + userInfo.getUserName());
    }

    @Override
    public void onLoginFailed(String msg, String desc) {
        add("loginFailed " + msg + " " + desc);
    }

    @Override
    public void onLoginCancel() {
        add("loginCancel");
    }

    @Override
    public void onSwitchAccountSuccess(UserInfo userInfo) {
        add("switchSuccess " + userInfo.getUserID() + " " + userInfo.getUserName());
    }

    @Override
    public void onSwitchAccountFailed(String msg, String desc) {
        add("switchFailed " + msg + " " + desc);
    }

    @Override
    public void onSwitchAccountCancle() {
        add("switchCancel");
    }

    @Override
    public void onLogoutSuccess() {
        add("logoutSuccess");
    }

    @Override
    public void onPaySuccess(String sdkOrderId, String cpOrderId, String extension) {
        add("paySuccess " + sdkOrderId + " " + cpOrderId + " " + extension);
    }

    @Override
    public void onPayFailed(String cpOrderId, String msg, String desc) {
        add("payFailed " + cpOrderId + " " + msg + " " + desc);
    }

    @Override
    public void onPayCancle(String cpOrderId) {
        add("payCancel " + cpOrderId);
    }

    @Override
    public void onExitSuccess() {
        add("exitSuccess");
    }

    @Override
    public void onClickAgree() {
        add("agree");
    }

    @Override
    public void onClickNotAgree() {
        add("notAgree");
    }
}
