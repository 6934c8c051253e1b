/*
 * Looks up CategoryFragment's four view fields in a given view tree and nulls them again on
 * unbind. Each lookup fails at once if its view is missing or has the wrong type, and unbind works
 * only once, throwing on a second call.
 */
package com.solritec.quanmin.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solritec.quanmin.R;
import com.solritec.quanmin.widget.NoSwipeViewPager;

public class CategoryFragment_ViewBinding implements Unbinder {
  public CategoryFragment target;

  @UiThread
  public CategoryFragment_ViewBinding(CategoryFragment target, View source) {
    this.target = target;

    target.vp_category = Utils.findRequiredViewAsType(source, R.id.vp_category, "field 'vp_category'", ViewPager2.class);
    target.viewPagerOfDynamic = Utils.findRequiredViewAsType(source, R.id.viewPagerOfDynamic, "field 'viewPagerOfDynamic'", NoSwipeViewPager.class);
    // view_outer must be present in the layout, but no field keeps it; the lookup only checks that
    // it exists.
    Utils.findRequiredView(source, R.id.view_outer, "field 'view_outer'");
    target.view_inner = Utils.findRequiredView(source, R.id.view_inner, "field 'view_inner'");
    target.cl_type = Utils.findRequiredView(source, R.id.cl_type, "field 'cl_type'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryFragment target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp_category = null;
    target.viewPagerOfDynamic = null;
    target.view_inner = null;
    target.cl_type = null;
  }
}
