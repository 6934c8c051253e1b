/*
 * Binds tv_logOut and tv_logOff of AccountActivity from source by id, after the base class has
 * bound its own views. unbind clears both fields before calling super.unbind.
 */
package com.solritec.quanmin.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.solritec.quanmin.R;
import com.solritec.quanmin.base.BaseActivity_ViewBinding;

public class AccountActivity_ViewBinding extends BaseActivity_ViewBinding {
    public AccountActivity target;

    @UiThread
    public AccountActivity_ViewBinding(AccountActivity target, View source) {
        super(target, source);

        this.target = target;

        target.tv_logOut = Utils.findRequiredViewAsType(source, R.id.tv_logOut, "field 'tv_logOut'", TextView.class);
        target.tv_logOff = Utils.findRequiredViewAsType(source, R.id.tv_logOff, "field 'tv_logOff'", TextView.class);

    }

    @Override
    public void unbind() {
        AccountActivity target = this.target;
        // target is null after the first unbind, so a second call throws here instead of clearing
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_logOut = null;
        target.tv_logOff = null;

        super.unbind();
    }
}
