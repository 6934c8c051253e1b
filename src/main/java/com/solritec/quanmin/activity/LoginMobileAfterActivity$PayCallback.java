package com.solritec.quanmin.activity;

import app.ring.dialog.WebPayDialog;

/**
 * WebPayDialog's listener on LoginMobileAfterActivity (named as WebPayDialog names it): the dialog
 * closes this$0 when the pay page closes or reports its result.
 */
public class LoginMobileAfterActivity$PayCallback implements WebPayDialog.PayResultListener {
    public final LoginMobileAfterActivity this$0;

    public LoginMobileAfterActivity$PayCallback(LoginMobileAfterActivity activity) {
        this.this$0 = activity;
    }
}
