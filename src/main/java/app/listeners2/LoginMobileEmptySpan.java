/*
 * Accepts the activity argument for the mobile login screen but does not keep it.
 */
package app.listeners2;

import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.solritec.quanmin.activity.LoginMobileAfterActivity;

/**
 * Span without a click action.
 */
public class LoginMobileEmptySpan extends ClickableSpan {

    /**
     * Nothing is stored, so the span holds no reference to the screen.
     */
    public LoginMobileEmptySpan(LoginMobileAfterActivity activity) {
    }

    @Override
    public void onClick(@NonNull View widget) {
    }

}
