/*
 * ButterKnife-style binding for AboutUsActivity. The constructor finds each annotated view in
 * source by id and stores it in the target's field, and unbind nulls them all.
 * findRequiredViewAsType fails when an id is missing or has another view type, so the layout and
 * the fields must agree.
 */
package com.solritec.quanmin.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.solritec.quanmin.base.BaseActivity_ViewBinding;
import com.solritec.quanmin.R;

public class AboutUsActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    public AboutUsActivity target;

    @UiThread
    public AboutUsActivity_ViewBinding(AboutUsActivity target, View source) {
        // super runs first, so the base class binds its own views before these are looked up.
        super(target, source);

        this.target = target;

        target.tv_versionCode = Utils.findRequiredViewAsType(source, R.id.tv_versionCode, "field 'tv_versionCode'", TextView.class);
        target.img_logo = Utils.findRequiredViewAsType(source, R.id.img_logo, "field 'img_logo'", ImageView.class);
        target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
        target.rb_qianyue = Utils.findRequiredViewAsType(source, R.id.rb_qianyue, "field 'rb_qianyue'", RadioButton.class);
        target.rb_normal = Utils.findRequiredViewAsType(source, R.id.rb_normal, "field 'rb_normal'", RadioButton.class);
        target.rb_ad_open = Utils.findRequiredViewAsType(source, R.id.rb_ad_open, "field 'rb_ad_open'", RadioButton.class);
        target.rb_ad_close = Utils.findRequiredViewAsType(source, R.id.rb_ad_close, "field 'rb_ad_close'", RadioButton.class);
        target.rb_migu_open = Utils.findRequiredViewAsType(source, R.id.rb_migu_open, "field 'rb_migu_open'", RadioButton.class);
        target.rb_migu_close = Utils.findRequiredViewAsType(source, R.id.rb_migu_close, "field 'rb_migu_close'", RadioButton.class);
        target.btn_save = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btn_save'", Button.class);
        target.btn_logOff = Utils.findRequiredViewAsType(source, R.id.btn_logOff, "field 'btn_logOff'", Button.class);
        target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);

    }

    @Override
    public void unbind() {
        AboutUsActivity target = this.target;
        // A second unbind throws here, because target was already cleared by the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_versionCode = null;
        target.img_logo = null;
        target.ll_content = null;
        target.rb_qianyue = null;
        target.rb_normal = null;
        target.rb_ad_open = null;
        target.rb_ad_close = null;
        target.rb_migu_open = null;
        target.rb_migu_close = null;
        target.btn_save = null;
        target.btn_logOff = null;
        target.tv_phone = null;

        // super.unbind runs last, after this class has released its own fields.
        super.unbind();
    }
}
