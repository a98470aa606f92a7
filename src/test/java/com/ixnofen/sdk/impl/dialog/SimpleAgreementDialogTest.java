/*
 * Drives SimpleAgreementDialog through its views as a player would. Agreeing sends agree and
 * closes everything. Refusing opens a second confirm dialog that the back key does not close;
 * there, refusing again sends notAgree and agreeing sends agree. A second test clicks the 《隐私条款》
 * link span and checks that the content dialog's WebView loaded the given URL and that back closes
 * that dialog.
 */
package com.ixnofen.sdk.impl.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnofen.sdk.example.Events;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SimpleAgreementDialogTest {

    private static final String URL = "https://example.com/privacy";
    private final Events events = new Events();
    /**
     * JUnit makes a new instance for each test method, so each test gets a fresh Activity and a
     * fresh Events list.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private SimpleAgreementDialog show() {
        SimpleAgreementDialog dialog = new SimpleAgreementDialog(activity, "隐私协议", URL);
        dialog.setOnSimpleAgreementDialogListener(events);
        dialog.show();
        return dialog;
    }

    /** Refuses in the agreement, checks that keys leave the confirm dialog open, and answers it. */
    private void refuseThen(String answer) {
        SimpleAgreementDialog agreement = show();
        Events.click(agreement, "不同意");
        // The latest dialog is the confirm dialog only if the click opened a new one; otherwise
        // assertNotSame fails.
        Dialog ensure = ShadowDialog.getLatestDialog();
        assertNotSame(agreement, ensure);
        // A full back press is a key down followed by a key up. Checking isShowing after both
        // shows that the confirm dialog ignores back.
        ensure.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ensure.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(ensure.isShowing());
        Events.click(ensure, answer);
    }

    private static void noneShowing() {
        // getShownDialogs holds every dialog shown so far in this test, so earlier dialogs must be
        // closed as well.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void agreeOrRefuseTwice() {
        Events.click(show(), "同意并继续");
        events.await("agree");
        noneShowing();

        refuseThen("不同意");
        events.await("notAgree");
        noneShowing();

        refuseThen("同意并继续");
        events.await("agree");
        noneShowing();
    }

    @Test
    public void linkOpensThePrivacyUrl() {
        SimpleAgreementDialog agreement = show();
        ViewGroup content = agreement.findViewById(android.R.id.content);
        // Depends on the dialog's layout: the content's first child is a LinearLayout, and that
        // layout's second child is the text holding the link.
        TextView text = (TextView) ((LinearLayout) content.getChildAt(0)).getChildAt(1);
        Spanned spanned = (Spanned) text.getText();
        ClickableSpan[] spans = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
        // Only the first span is checked, so the link must be the first ClickableSpan in the text.
        assertEquals("《隐私条款》", spanned.subSequence(spanned.getSpanStart(spans[0]), spanned.getSpanEnd(spans[0])).toString());
        spans[0].onClick(text);

        SimpleAgreementDialog.ShowContentDialog page = (SimpleAgreementDialog.ShowContentDialog) ShadowDialog.getLatestDialog();
        // Robolectric's shadow WebView records the last URL given to loadUrl, which lets the test
        // read it back here.
        assertEquals(URL, shadowOf(page.mWebView).getLastLoadedUrl());
        page.onBackPressed();
        assertFalse(page.isShowing());
    }
}
