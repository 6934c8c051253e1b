package com.solritec.quanmin;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Views that get click listeners are kept in fields so unbind can remove the listeners. Three of
 * them are not stored on target.
 */
public class MainActivity_ViewBinding implements Unbinder {
  public MainActivity target;

  public View viewImgNext;

  public View viewImgPlay;

  public View viewImgDownload;

  public View viewHome;

  public View viewUpload;

  public View viewRing;

  public View viewMine;

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups fail during construction if the id is missing or the view has another type.
    // They never yield null.
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
    // Looked up only to verify that the view exists and has the expected type
    Utils.findRequiredViewAsType(source, R.id.ll_game, "field 'll_game'", ConstraintLayout.class);
    target.rl_controlContent = Utils.findRequiredViewAsType(source, R.id.rl_controlContent, "field 'rl_controlContent'", RelativeLayout.class);
    target.rl_musicControl = Utils.findRequiredViewAsType(source, R.id.rl_musicControl, "field 'rl_musicControl'", RelativeLayout.class);
    target.img_cover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'img_cover'", ImageView.class);
    target.tv_musicName = Utils.findRequiredViewAsType(source, R.id.tv_musicName, "field 'tv_musicName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_next, "field 'img_next' and method 'clickControl'");
    // Only the type is checked here. The view is kept only in viewImgNext, not on target.
    Utils.castView(view, R.id.img_next, "field 'img_next'", ImageView.class);
    viewImgNext = view;
    // Debounced, so rapid repeat taps do not each reach the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // img_next, img_play and img_download all call clickControl, which must tell them apart by
        // the view passed in.
        target.clickControl(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_play, "field 'img_play' and method 'clickControl'");
    target.img_play = Utils.castView(view, R.id.img_play, "field 'img_play'", ImageView.class);
    viewImgPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickControl(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_download, "field 'img_download' and method 'clickControl'");
    Utils.castView(view, R.id.img_download, "field 'img_download'", ImageView.class);
    viewImgDownload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickControl(p0);
      }
    });
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.home, "method 'clickHome'");
    viewHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickHome(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.upload, "method 'clickUpload'");
    viewUpload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickUpload(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ring, "method 'clickRing'");
    viewRing = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRing(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine, "method 'clickMine'");
    viewMine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMine(p0);
      }
    });
    // None of these lookups can return null, so the list always has four entries in this order:
    // homeIv, downloadIv, mineIv, ringIv.
    target.imageViews = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.homeIv, "field 'imageViews'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.downloadIv, "field 'imageViews'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.mineIv, "field 'imageViews'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.ringIv, "field 'imageViews'", ImageView.class));
    // Always four entries, in this order: tv_local, tv_download, tv_upload_info, tv_ring.
    target.textViews = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.tv_local, "field 'textViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_download, "field 'textViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_upload_info, "field 'textViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_ring, "field 'textViews'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // target is cleared first, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_bottom = null;
    target.rl_controlContent = null;
    target.rl_musicControl = null;
    target.img_cover = null;
    target.tv_musicName = null;
    target.img_play = null;
    target.frameLayout = null;
    target.imageViews = null;
    target.textViews = null;

    // Removing listeners drops the anonymous classes that still point at target, so the views no
    // longer hold it.
    viewImgNext.setOnClickListener(null);
    viewImgNext = null;
    viewImgPlay.setOnClickListener(null);
    viewImgPlay = null;
    viewImgDownload.setOnClickListener(null);
    viewImgDownload = null;
    viewHome.setOnClickListener(null);
    viewHome = null;
    viewUpload.setOnClickListener(null);
    viewUpload = null;
    viewRing.setOnClickListener(null);
    viewRing = null;
    viewMine.setOnClickListener(null);
    viewMine = null;
  }
}
