package app.privacy;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;

/**
 * The consent dialog on first start: title, the agreement text and its summary, agree / disagree.
 * Set title and style, call init(), set the texts and the listener, then show().
 */
public class PrivacyDialog {

    public enum Style {
        /** White background, blue buttons. */
        WhiteBgAndBlueBt
    }

    public interface OnResultListener {
        void onAgree();

        void onDisagree();
    }

    public final Activity activity;
    public String title;
    public Style style;
    public String content;
    public String summary;
    public OnResultListener listener;
    protected AlertDialog.Builder builder;

    public PrivacyDialog(Activity activity) {
        this.activity = activity;
    }

    public void init() {
        builder = new AlertDialog.Builder(activity, android.R.style.Theme_Material_Light_Dialog_Alert)
                .setCancelable(false);
    }

    public void show() {
        AlertDialog dialog = builder.setTitle(title)
                .setMessage(content + "\n\n" + summary)
                .setPositiveButton("同意", (d, which) -> {
                    if (listener != null) listener.onAgree();
                })
                .setNegativeButton("不同意", (d, which) -> {
                    if (listener != null) listener.onDisagree();
                })
                .show();
        if (style == Style.WhiteBgAndBlueBt) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.rgb(0x1E, 0x6F, 0xF5));
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.GRAY);
        }
    }
}
