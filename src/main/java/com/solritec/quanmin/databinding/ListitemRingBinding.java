/*
 * Holds the nine views of a ring-list cell as public final fields, set once by the constructor
 * that ListitemRingBindingImpl calls with views taken from the inflated tree. inflate is the way
 * in: it builds the view from R.layout.listitem_ring and returns that subclass.
 */
package com.solritec.quanmin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.solritec.quanmin.R;

/**
 * A cell of the ring grid: the song row, or the ad frame in its place.
 */
public abstract class ListitemRingBinding extends ViewDataBinding {
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clRoot;

  /**
   * Receives the fl_ad view from the subclass.
   */
  @NonNull
  public final android.widget.FrameLayout frameLayout;

  @NonNull
  public final android.widget.ImageView imgCover;

  @NonNull
  public final android.widget.ImageView imgMore;

  @NonNull
  public final android.widget.ImageView imgOperation;

  @NonNull
  public final android.widget.TextView tvCounts;

  @NonNull
  public final android.widget.TextView tvDuration;

  @NonNull
  public final android.widget.TextView tvName;

  @NonNull
  public final android.widget.TextView tvSinger;

  /**
   * _localFieldCount is the number of observed fields; the subclass passes 0.
   */
  public ListitemRingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.constraintlayout.widget.ConstraintLayout clRoot, android.widget.FrameLayout frameLayout, android.widget.ImageView imgCover, android.widget.ImageView imgMore, android.widget.ImageView imgOperation, android.widget.TextView tvCounts, android.widget.TextView tvDuration, android.widget.TextView tvName, android.widget.TextView tvSinger) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clRoot = clRoot;
    this.frameLayout = frameLayout;
    this.imgCover = imgCover;
    this.imgMore = imgMore;
    this.imgOperation = imgOperation;
    this.tvCounts = tvCounts;
    this.tvDuration = tvDuration;
    this.tvName = tvName;
    this.tvSinger = tvSinger;
  }

  @NonNull
  public static ListitemRingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflating against root without attaching lets the parent supply the layout params.
    // attachToRoot true then adds the view by hand, so it needs a non-null root.
    View view = inflater.inflate(R.layout.listitem_ring, root, false);
    if (attachToRoot) {
      root.addView(view);
    }
    return new ListitemRingBindingImpl(null, view);
  }
}
