package app.privacy.core;

import android.app.Activity;

import app.privacy.PrivacyDialog;

/**
 * The consent dialog MainActivity shows while the agreement isn't stored: the same dialog as
 * PrivacyDialog, with the user agreement and the privacy policy as its texts.
 */
public class AgreementDialog extends PrivacyDialog {

    public interface Callback {
        void onAgree();

        void onRefuse();
    }

    public String agreementText;
    public String privacyText;
    public Callback callback;

    public AgreementDialog(Activity activity) {
        super(activity);
    }

    @Override
    public void show() {
        content = agreementText;
        summary = privacyText;
        listener = new OnResultListener() {
            @Override
            public void onAgree() {
                if (callback != null) callback.onAgree();
            }

            @Override
            public void onDisagree() {
                if (callback != null) callback.onRefuse();
            }
        };
        super.show();
    }
}
