/*
 * Binds the activity's views by id into its fields and routes clicks on the back, edit and play
 * views to clickView through debouncing listeners. The constructor must run after the layout is
 * set, since every lookup is required. unbind reverses this once: it nulls the fields, detaches
 * the listeners and throws if called again.
 */
package com.solritec.quanmin.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solritec.quanmin.R;

public class RingListDetailsActivity_ViewBinding implements Unbinder {
  public RingListDetailsActivity target;

  public View backView;

  public View editView;

  public View playView;

  @UiThread
  public RingListDetailsActivity_ViewBinding(final RingListDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an error naming the field if the id is absent or of another
    // type.
    target.rv_ring = Utils.findRequiredViewAsType(source, R.id.rv_ring, "field 'rv_ring'", RecyclerView.class);
    ConstraintLayout contentLayout = Utils.findRequiredViewAsType(source, R.id.cl_content, "field 'cl_content'", ConstraintLayout.class);
    target.img_cover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'img_cover'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    // The view is kept so unbind can detach its listener; the debouncing listener ignores a tap
    // arriving right after one already handled.
    view = Utils.findRequiredView(source, R.id.back_view, "method 'clickView'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_view, "method 'clickView'");
    editView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.play_view, "method 'clickView'");
    playView = view;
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
    RingListDetailsActivity target = this.target;
    // A second call throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_ring = null;
    target.img_cover = null;
    target.tv_name = null;
    target.tv_desc = null;
    target.tv_count = null;

    // Detaching the listeners drops the views' references to the anonymous listeners, which hold
    // the target.
    backView.setOnClickListener(null);
    backView = null;
    editView.setOnClickListener(null);
    editView = null;
    playView.setOnClickListener(null);
    playView = null;
  }
}
