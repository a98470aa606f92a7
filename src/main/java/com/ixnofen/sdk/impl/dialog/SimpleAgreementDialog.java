/*
 * Shows a privacy-consent dialog whose text holds a tappable link that opens the privacy page in a
 * nested WebView dialog. SimpleDialog's hooks drive it: initTitle and initContent build the views,
 * and the three clickBtn methods receive the button presses. Agreeing reports straight to the
 * registered OnSimpleAgreementDialogListener. The other button opens EnsureAgainDialog, a second
 * confirmation that cannot be left by back or an outside tap, and it forwards its own choice to
 * the same listener. The listener is optional; with none set, every choice is dropped.
 */
package com.ixnofen.sdk.impl.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnofen.sdk.JZSDK;

public class SimpleAgreementDialog extends SimpleDialog {

    /**
     * URL opened from the privacy link; only the three-argument constructor sets it.
     */
    private String mPrivacyUrl;
    private OnSimpleAgreementDialogListener mListener;

    /**
     * 构造方法
     *
     * @param context
     *            上下文
     */
    public SimpleAgreementDialog(Context context, String title) {
        super(context, title);
    }

    public SimpleAgreementDialog(Context context, String title,String privacyUrl){
        super(context, title);
        mPrivacyUrl = privacyUrl;
    }

    /**
     * The field is read at click time, so the listener can be set any time before a button is
     * pressed; null is accepted.
     */
    public void setOnSimpleAgreementDialogListener(OnSimpleAgreementDialogListener listener) {
        this.mListener = listener;
    }

    @Override
    public void initTitle(final Context context, LinearLayout rootLinear) {
        super.initTitle(context, rootLinear);
        // Removes the child at index 1 that super.initTitle added to rootLinear, so this depends
        // on the order in which the superclass builds its title views.
        rootLinear.removeViewAt(1);
    }

    @Override
    void initContent(Context context, LinearLayout rootLinear) {
        final TextView privacyTxt = new TextView(context);
        LinearLayout.LayoutParams txtLinearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        privacyTxt.setLayoutParams(txtLinearParams);
        privacyTxt.setTextColor(Color.parseColor("#777777"));
        privacyTxt.setPadding(10 * dp, 0, 10 * dp,0);
        SpannableStringBuilder protocol = new SpannableStringBuilder();
        protocol.append("我们非常重视您的个人信息与隐私保护，为了更好地保障您的个人权益，在您使用前，请务必阅读我们的《隐私条款》。\n"
                + "\n" + "如果您同意此协议，请点击\"同意并继续\"，开始游戏。");
        ClickableSpan userProtocol = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Uri uri = Uri.parse(mPrivacyUrl);
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                JZSDK.getInstance().getContext().startActivity(it);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan privacyPolicies = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Opens the page without bottom buttons, so back or a tap outside are the ways to
                // close it.
                ShowContentDialog showContentDialog = new ShowContentDialog(context, "隐私政策", mPrivacyUrl, false);
                showContentDialog.setCancelable(true);
                showContentDialog.setCanceledOnTouchOutside(true);
                showContentDialog.show();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };

        // Fixed character offsets into the text appended above, end exclusive, so any edit to that
        // text must move 46 and 52 to keep the link on the intended words;
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing when text is inserted at its edges.
        protocol.setSpan(privacyPolicies, 46, 52, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Colours the same range with mainColor, because updateDrawState removes the underline
        // that would otherwise mark the link.
        protocol.setSpan(new ForegroundColorSpan(mainColor), 46, 52, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        privacyTxt.setText(protocol);
        // Without LinkMovementMethod the span is drawn but taps never reach its onClick.
        privacyTxt.setMovementMethod(LinkMovementMethod.getInstance());
        rootLinear.addView(privacyTxt);

    }

    @Override
    void clickBtnFailed() {
        // Refusal is not reported at once; the user is asked again, and ENSURE is passed as a
        // title that EnsureAgainDialog never builds.
        EnsureAgainDialog ensureAgainDialog = new EnsureAgainDialog(context, ENSURE);
        ensureAgainDialog.setCanceledOnTouchOutside(false);
        // Consuming every key, back included, plus the disabled outside touch, leaves the dialog's
        // two buttons as the only way out.
        ensureAgainDialog.setOnKeyListener(new DialogInterface.OnKeyListener(){

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                //特殊情况下,需要屏蔽返回按钮；
                return true;
            }
        });
        ensureAgainDialog.show();
    }

    @Override
    void clickBtnSuccess() {
        // The listener is optional, so a missing one just means the agreement goes unreported.
        if (mListener != null) {
            mListener.onClickAgree();
        }
    }

    @Override
    void clickBtnCancel() {

    }

    /**
     * Private helpers let the inner EnsureAgainDialog reach the listener through
     * SimpleAgreementDialog.this.
     */
    private void onClickAgree() {
        if (mListener != null) {
            mListener.onClickAgree();
        }
    }

    private void onClickNotAgree() {
        if (mListener != null) {
            mListener.onClickNotAgree();
        }
    }

    /**
     * 当需要再次确认时,要显示的弹窗
     *
     */
    class EnsureAgainDialog extends SimpleDialog {

        /**
         * Non-static inner class, so its buttons can call the enclosing dialog's helpers.
         */
        EnsureAgainDialog(Context context, String title) {
            super(context, title);
        }

        /**
         * Left empty so no title views are added.
         */
        @Override
        public void initTitle(Context context, LinearLayout rootLinear) {

        }

        @Override
        void initContent(Context context, LinearLayout rootLinear) {
            final TextView privacyTxt = new TextView(context);
            LinearLayout.LayoutParams txtLinearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            privacyTxt.setLayoutParams(txtLinearParams);
            privacyTxt.setTextColor(Color.parseColor("#777777"));
            // The larger top padding fills the space a title would take.
            privacyTxt.setPadding(10 * dp, 30 * dp, 10 * dp, 10 * dp);
            privacyTxt.setText("不同意此协议，我们将无法为您提供服务，并将立即退出游戏。");
            rootLinear.addView(privacyTxt);
        }

        @Override
        void clickBtnFailed() {
            // A refusal here is final and goes to the listener's onClickNotAgree.
            SimpleAgreementDialog.this.onClickNotAgree();
        }

        @Override
        void clickBtnSuccess() {
            // Agreeing on the second prompt reports the same onClickAgree as the first dialog.
            SimpleAgreementDialog.this.onClickAgree();
        }

        @Override
        void clickBtnCancel() {

        }

    }

    /**
     * Static, so it keeps no reference to the enclosing dialog and gets its URL through the
     * constructor.
     */
    static class ShowContentDialog extends SimpleDialog {

        WebView mWebView;
        private String mUrl;
        /**
         * 构造方法
         *
         * @param context
         *            上下文
         * @param title
         *            显示的标题
         * @param bottomBtnShow
         *            否显示底部按钮
         */
        ShowContentDialog(Context context, String title, String url, boolean bottomBtnShow) {
            super(context, title, bottomBtnShow);
            mUrl = url;
        }

        @Override
        void initContent(Context context, LinearLayout rootLinear) {
            mWebView = new WebView(context);
            LinearLayout.LayoutParams wvLinearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            mWebView.setLayoutParams(wvLinearParams);
            // LOAD_CACHE_ELSE_NETWORK shows a cached copy of the page even when stale and fetches
            // only when none exists.
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            mWebView.loadUrl(mUrl);
            mWebView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Only a back key-down is consumed, and only while the WebView has history;
                    // otherwise false lets the dialog handle back itself.
                    boolean handled = false;
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        switch (keyCode) {
                            case KeyEvent.KEYCODE_BACK:
                                if (mWebView.canGoBack()) {
                                    mWebView.goBack();
                                    handled = true;
                                }
                                break;
                            default:
                                break;
                        }
                    }
                    return handled;
                }
            });
            rootLinear.addView(mWebView);
        }

        @Override
        void clickBtnFailed() {
            // Each of the three buttons does the same: clear the WebView field, then close the
            // dialog.
            mWebView = null;
            dismiss();
        }

        @Override
        void clickBtnSuccess() {
            mWebView = null;
            dismiss();
        }

        @Override
        void clickBtnCancel() {
            mWebView = null;
            dismiss();
        }

    }


    public interface OnSimpleAgreementDialogListener {

        /**
         * 当用户最终同意隐私协议时调用
         */
        void onClickAgree();

        /**
         * 当用户最终不同意隐私协议时调用
         */
        void onClickNotAgree();

    }

}
