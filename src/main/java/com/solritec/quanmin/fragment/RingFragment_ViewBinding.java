/*
 * Fills RingFragment's view fields from an inflated layout and clears them again on unbind.
 * ButterKnife.bind finds this class through the target class's name and returns it as the Unbinder
 * that RingFragment keeps.
 */
package com.solritec.quanmin.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solritec.quanmin.R;

public class RingFragment_ViewBinding implements Unbinder {
   public RingFragment target;

   @UiThread
   public RingFragment_ViewBinding(RingFragment target, View source) {
      this.target = target;

      // Each lookup throws IllegalStateException, naming the field, when the id is absent or the
      // view has another type.
      target.vpCategory = Utils.findRequiredViewAsType(source, R.id.vp_category, "field 'vpCategory'", ViewPager2.class);
      target.rvRing = Utils.findRequiredViewAsType(source, R.id.rv_ring, "field 'rvRing'", RecyclerView.class);
      target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
      target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
      // view_outer is only required to exist in the layout. Nothing is stored from it.
      Utils.findRequiredView(source, R.id.view_outer, "field 'view_outer'");
      target.view_inner = Utils.findRequiredView(source, R.id.view_inner, "field 'view_inner'");
   }

   @Override
   @CallSuper
   public void unbind() {
      RingFragment target = this.target;
      // target is cleared first, so a second unbind reaches this throw instead of clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      target.vpCategory = null;
      target.rvRing = null;
      target.swipeRefreshLayout = null;
      target.tvSearch = null;
      target.view_inner = null;
   }
}
