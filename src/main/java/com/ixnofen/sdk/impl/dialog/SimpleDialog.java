/*
 * Base for the SDK's in-code dialogs. The constructor fixes the title, the button choice and the
 * pixel size of one dp, and makes the dialog non-cancelable; Android calls onCreate on first show,
 * which builds the views through initTitle and the subclass's initContent. A subclass supplies the
 * content and the three click outcomes and can use the package-private context, dp and mainColor.
 * Only a cancel, never a button's dismiss, reaches clickBtnCancel.
 */
package com.ixnofen.sdk.impl.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A dialog whose views are built in code when it is first shown: a vertical root holding the title
 * and a divider line (initTitle), the content (initContent) and, where bottomBtnShow is set, a
 * refuse and an agree button. A button closes the dialog, then calls clickBtnFailed or
 * clickBtnSuccess. Back and outside taps close it only where a subclass makes it cancelable; such a
 * cancel calls clickBtnCancel.
 */
public abstract class SimpleDialog extends Dialog {

    /**
     * Title text subclasses in this package can pass to the constructor.
     */
    static final String ENSURE = "温馨提示";

    Context context;
    /**
     * One dp in whole pixels; every size in the layout is a multiple of it.
     */
    int dp;
    /**
     * Brand color of the agree button, open to subclasses for their content.
     */
    int mainColor = Color.parseColor("#FF6A00");

    private final String title;
    private final boolean bottomBtnShow;

    public SimpleDialog(Context context, String title) {
        this(context, title, true);
    }

    public SimpleDialog(Context context, String title, boolean bottomBtnShow) {
        super(context);
        this.context = context;
        this.title = title;
        this.bottomBtnShow = bottomBtnShow;
        // Density is rounded, so 2.75 gives 3 and the minimum width below becomes 900 px; a
        // density of 0.75 rounds to 1.
        this.dp = Math.round(context.getResources().getDisplayMetrics().density);
        // Back and outside taps are ignored until a subclass calls setCancelable(true).
        setCancelable(false);
        // Dialog.cancel fires this listener but dismiss does not, so button clicks never call
        // clickBtnCancel.
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                clickBtnCancel();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView below; Android refuses window features once content is
        // set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout rootLinear = new LinearLayout(context);
        rootLinear.setOrientation(LinearLayout.VERTICAL);
        rootLinear.setBackgroundColor(Color.WHITE);
        // Keeps the dialog at least 300 dp wide whatever the content's own width.
        rootLinear.setMinimumWidth(300 * dp);
        initTitle(context, rootLinear);
        initContent(context, rootLinear);
        if (bottomBtnShow) {
            LinearLayout buttons = new LinearLayout(context);
            buttons.setPadding(10 * dp, 10 * dp, 10 * dp, 10 * dp);
            buttons.addView(button("不同意", Color.LTGRAY, Color.DKGRAY, false));
            buttons.addView(button("同意并继续", mainColor, Color.WHITE, true));
            rootLinear.addView(buttons);
        }
        setContentView(rootLinear);
    }

    public void initTitle(Context context, LinearLayout rootLinear) {
        TextView titleTxt = new TextView(context);
        titleTxt.setText(title);
        titleTxt.setTextSize(18);
        titleTxt.setTextColor(Color.BLACK);
        titleTxt.setGravity(Gravity.CENTER);
        titleTxt.setPadding(0, 10 * dp, 0, 10 * dp);
        rootLinear.addView(titleTxt);
        View line = new View(context);
        line.setBackgroundColor(Color.LTGRAY);
        // A full-width line one dp high between title and content.
        rootLinear.addView(line, LinearLayout.LayoutParams.MATCH_PARENT, dp);
    }

    private Button button(String text, int background, int textColor, final boolean agree) {
        Button button = new Button(context);
        button.setText(text);
        button.setBackgroundColor(background);
        button.setTextColor(textColor);
        // Width 0 with weight 1 gives both buttons equal halves of the row.
        button.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is already closed when the outcome callback runs.
                dismiss();
                if (agree) {
                    clickBtnSuccess();
                } else {
                    clickBtnFailed();
                }
            }
        });
        return button;
    }

    /**
     * Adds the body views between the title divider and the button row.
     */
    abstract void initContent(Context context, LinearLayout rootLinear);

    abstract void clickBtnFailed();

    abstract void clickBtnSuccess();

    abstract void clickBtnCancel();
}
