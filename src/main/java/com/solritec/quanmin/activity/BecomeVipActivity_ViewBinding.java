/*
 * Binds BecomeVipActivity's views from a layout root and later releases them. The constructor
 * looks up each required view and stores four of them on the activity. It also gives four views a
 * click listener that forwards to the activity. unbind clears the activity's fields and then
 * detaches those listeners. The four View fields are kept only so unbind can reach the clickable
 * views after their lookups.
 */
package com.solritec.quanmin.activity;

import android.view.View;
import android.widget.GridView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solritec.quanmin.R;
import com.solritec.quanmin.widget.PayButtonView;

/**
 * Wires the layout into BecomeVipActivity: the back view to clickBack, the two pay buttons and the
 * pay button (tv_commit) to clickButtons.
 */
public class BecomeVipActivity_ViewBinding implements Unbinder {
  public BecomeVipActivity target;

  public View backView;

  public View wxPayView;

  public View aliPayView;

  public View commitView;

  @UiThread
  public BecomeVipActivity_ViewBinding(final BecomeVipActivity target, View source) {
    // target is kept so unbind can clear its fields; unbind sets it to null, which marks the
    // binding as used up.
    this.target = target;

    // view is reused for each clickable lookup: it is found, cast into the activity field where
    // one exists, saved in the matching View field, and then given its listener.
    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.gv_vipPower = Utils.findRequiredViewAsType(source, R.id.gv_vipPower, "field 'gv_vipPower'", GridView.class);
    // findRequiredView throws when the id is absent from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.aliPayButton, "field 'aliPayButton' and method 'clickButtons'");
    target.aliPayButton = Utils.castView(view, R.id.aliPayButton, "field 'aliPayButton'", PayButtonView.class);
    aliPayView = view;
    // DebouncingOnClickListener drops taps that arrive before the previous one has been let
    // through on the main thread, so a quick double tap runs clickButtons once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickButtons(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.wxPayButton, "field 'wxPayButton' and method 'clickButtons'");
    target.wxPayButton = Utils.castView(view, R.id.wxPayButton, "field 'wxPayButton'", PayButtonView.class);
    wxPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickButtons(v);
      }
    });
    // tv_commit has no field on the activity, so only its View is kept, and only for unbind.
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'clickButtons'");
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickButtons(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_back, "method 'clickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBack(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BecomeVipActivity target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.aliPayButton = null;
    target.wxPayButton = null;
    target.gv_vipPower = null;

    // The listeners hold target, so they are detached before the views are dropped.
    aliPayView.setOnClickListener(null);
    aliPayView = null;
    wxPayView.setOnClickListener(null);
    wxPayView = null;
    commitView.setOnClickListener(null);
    commitView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
