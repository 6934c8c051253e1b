/*
 * Gives the Mine page's code typed, final references to twelve views: three ConstraintLayouts,
 * three RecyclerViews, five TextViews and one FrameLayout. inflate builds listitem_my_datas,
 * optionally attaches it, and wraps the root in ListitemMyDatasBindingImpl. That class finds the
 * views and passes them to the constructor here.
 */
package com.solritec.quanmin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solritec.quanmin.R;

/**
 * One page of the Mine tab's pager (listitem_my_datas): the ring-list, collect and download
 * sections, of which MyDatasListAdapter shows one.
 */
public abstract class ListitemMyDatasBinding extends ViewDataBinding {
  /**
   * Fields follow slots 1 to 12 of ListitemMyDatasBindingImpl, the same order as the constructor's
   * parameters; a new view needs a place in both.
   */
  @NonNull
  public final ConstraintLayout clRingGroup;
  @NonNull
  public final TextView tvAddGroup;
  @NonNull
  public final RecyclerView rvGroup;
  @NonNull
  public final FrameLayout frameLayout;
  @NonNull
  public final ConstraintLayout clCollect;
  @NonNull
  public final TextView tvRing;
  @NonNull
  public final TextView tvWallpaper;
  @NonNull
  public final RecyclerView rvCollect;
  @NonNull
  public final ConstraintLayout clDownload;
  @NonNull
  public final TextView tvRingDownload;
  @NonNull
  public final TextView tvWallpaperDownload;
  @NonNull
  public final RecyclerView rvCollectDownload;

  /**
   * Several parameters share a type, such as the five TextViews, so a swapped argument still
   * compiles and wires the wrong view.
   */
  public ListitemMyDatasBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clRingGroup, TextView tvAddGroup, RecyclerView rvGroup, FrameLayout frameLayout,
      ConstraintLayout clCollect, TextView tvRing, TextView tvWallpaper, RecyclerView rvCollect,
      ConstraintLayout clDownload, TextView tvRingDownload, TextView tvWallpaperDownload,
      RecyclerView rvCollectDownload) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clRingGroup = clRingGroup;
    this.tvAddGroup = tvAddGroup;
    this.rvGroup = rvGroup;
    this.frameLayout = frameLayout;
    this.clCollect = clCollect;
    this.tvRing = tvRing;
    this.tvWallpaper = tvWallpaper;
    this.rvCollect = rvCollect;
    this.clDownload = clDownload;
    this.tvRingDownload = tvRingDownload;
    this.tvWallpaperDownload = tvWallpaperDownload;
    this.rvCollectDownload = rvCollectDownload;
  }

  @NonNull
  public static ListitemMyDatasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The parent only sizes the root's layout parameters; with attachToRoot set the view is added
    // by hand, so root must then be non-null.
    View view = inflater.inflate(R.layout.listitem_my_datas, root, false);
    if (attachToRoot) {
      root.addView(view);
    }
    return new ListitemMyDatasBindingImpl(null, view);
  }
}
