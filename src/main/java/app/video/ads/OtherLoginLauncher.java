/*
 * Behaves the same as LoginLauncher: when invoked it ignores its argument, starts LoginActivity
 * for a result from the helper's context, and returns null.
 */
package app.video.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.solritec.quanmin.login.LoginActivity;

import kotlin.jvm.functions.Function1;

/**
 * 另一个登录启动器
 */
public final class OtherLoginLauncher implements Function1 {
    public final WallpaperApplyHelper holder;

    public OtherLoginLauncher(WallpaperApplyHelper wallpaperApplyHelper) {
        this.holder = wallpaperApplyHelper;
    }

    @Override
    public final Object invoke(Object obj) {
        // The context must be an Activity, or the cast throws ClassCastException. The login result
        // returns to that activity's onActivityResult with request code 200.
        Context context = holder.context;
        ((Activity) context).startActivityForResult(new Intent(context, LoginActivity.class),
                200);
        return null;
    }
}
