/*
 * Exposes the single RecyclerView of a category-pager page. inflate builds
 * R.layout.listitem_ring_wallpaper and returns ListitemRingWallpaperBindingImpl, which fills
 * rvDatas.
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
 * One page of the category pager: a grid of up to six categories. It fills the pager.
 */
public abstract class ListitemRingWallpaperBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvDatas;

  public ListitemRingWallpaperBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.recyclerview.widget.RecyclerView rvDatas) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvDatas = rvDatas;
  }

  @NonNull
  public static ListitemRingWallpaperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The parent's layout params come from root, but the view is added only when attachToRoot is
    // true, which then needs a non-null root.
    View view = inflater.inflate(R.layout.listitem_ring_wallpaper, root, false);
    if (attachToRoot) {
      root.addView(view);
    }
    return new ListitemRingWallpaperBindingImpl(null, view);
  }
}
