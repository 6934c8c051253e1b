/*
 * Click handler for a custom login-page view; the constructor discards its argument and onClick
 * does nothing.
 */
package app.ringtone.category;

import android.content.Context;

import com.umeng.umverify.listener.UMCustomInterface;

public class CustomLoginViewListener implements UMCustomInterface {

    public CustomLoginViewListener(LoginPhoneUtils loginPhoneUtils1) {
    }

    @Override
    public void onClick(Context context) {
    }
}
