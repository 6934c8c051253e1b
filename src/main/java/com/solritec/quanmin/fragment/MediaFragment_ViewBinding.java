/*
 * ButterKnife binding for MediaFragment: the constructor assigns viewPager2 and
 * swipeRefreshLayout, checks that rl_setDesktop and rl_setLock exist, and routes set_desktop_rly
 * and set_lock_rly taps to clickView. unbind clears those fields and listeners and works once; a
 * second call throws.
 */
package com.solritec.quanmin.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solritec.quanmin.R;

public class MediaFragment_ViewBinding implements Unbinder {
  public MediaFragment target;

  public View setDesktopView;

  public View setLockView;

  @UiThread
  public MediaFragment_ViewBinding(final MediaFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when an id is missing or has the wrong view type, so the
    // layout must contain all six ids.
    target.viewPager2 = Utils.findRequiredViewAsType(source, R.id.viewPager2, "field 'viewPager2'", ViewPager2.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // 只校验这两个视图存在，结果不保存
    RelativeLayout rlSetDesktop = Utils.findRequiredViewAsType(source, R.id.rl_setDesktop, "field 'rl_setDesktop'", RelativeLayout.class);
    RelativeLayout rlSetLock = Utils.findRequiredViewAsType(source, R.id.rl_setLock, "field 'rl_setLock'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.set_desktop_rly, "method 'clickView'");
    setDesktopView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it after a
    // handled one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_lock_rly, "method 'clickView'");
    setLockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a repeated unbind reaches the exception above.
    this.target = null;

    target.viewPager2 = null;
    target.swipeRefreshLayout = null;

    // Listeners are removed before dropping the views, so the views no longer hold a path back to
    // the fragment.
    setDesktopView.setOnClickListener(null);
    setDesktopView = null;
    setLockView.setOnClickListener(null);
    setLockView = null;
  }
}
