/*
 * Carries the three views of a category tile for ListitemRingWallpaperChildBindingImpl to fill.
 * inflate builds R.layout.listitem_ring_wallpaper_child and returns that subclass.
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
 * One category tile: its image and name, and the frame shown while it is selected.
 */
public abstract class ListitemRingWallpaperChildBinding extends ViewDataBinding {
  @NonNull
  public final android.view.View bgView;

  @NonNull
  public final android.widget.ImageView imgBg;

  @NonNull
  public final android.widget.TextView tvName;

  /**
   * The fields are final and set once here, so a binding always points at the views it was built
   * with.
   */
  public ListitemRingWallpaperChildBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.view.View bgView, android.widget.ImageView imgBg, android.widget.TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgView = bgView;
    this.imgBg = imgBg;
    this.tvName = tvName;
  }

  @NonNull
  public static ListitemRingWallpaperChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the view to root by hand and so needs a non-null root; false only
    // borrows root's layout params.
    View view = inflater.inflate(R.layout.listitem_ring_wallpaper_child, root, false);
    if (attachToRoot) {
      root.addView(view);
    }
    return new ListitemRingWallpaperChildBindingImpl(null, view);
  }
}
