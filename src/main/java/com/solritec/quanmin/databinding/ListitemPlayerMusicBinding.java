/*
 * Gives the song page's code typed, final references to eighteen views: four ImageViews, a
 * SeekBar, twelve TextViews and one plain View. inflate builds listitem_player_music, attaches it
 * to root only on request, and wraps it in ListitemPlayerMusicBindingImpl. Each field is set once
 * in the constructor and never changes.
 */
package com.solritec.quanmin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.solritec.quanmin.R;

/**
 * One page of the play page's pager: cover, title, progress and the song's actions.
 */
public abstract class ListitemPlayerMusicBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgCover;

  @NonNull
  public final ImageView imgPause;

  @NonNull
  public final ImageView imgRead;

  @NonNull
  public final ImageView imgShare;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView tvAddGroup;

  @NonNull
  public final TextView tvAuthor;

  @NonNull
  public final TextView tvCollect;

  @NonNull
  public final TextView tvCurrentTime;

  @NonNull
  public final TextView tvDownload;

  @NonNull
  public final TextView tvList;

  @NonNull
  public final TextView tvListenCounts;

  @NonNull
  public final TextView tvMode;

  @NonNull
  public final TextView tvSchedule;

  @NonNull
  public final TextView tvSetRing;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTotalTime;

  /**
   * viewMask is a plain View, so the layout may use any view class there; only View methods are
   * reachable without a cast.
   */
  @NonNull
  public final View viewMask;

  /**
   * Fields and parameters follow the same alphabetical order by name; callers pass views by
   * position, and the twelve TextView parameters in a row would accept a swap without a compile
   * error.
   */
  public ListitemPlayerMusicBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgCover,
      ImageView imgPause,
      ImageView imgRead,
      ImageView imgShare,
      SeekBar seekBar,
      TextView tvAddGroup,
      TextView tvAuthor,
      TextView tvCollect,
      TextView tvCurrentTime,
      TextView tvDownload,
      TextView tvList,
      TextView tvListenCounts,
      TextView tvMode,
      TextView tvSchedule,
      TextView tvSetRing,
      TextView tvTitle,
      TextView tvTotalTime,
      View viewMask) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgCover = imgCover;
    this.imgPause = imgPause;
    this.imgRead = imgRead;
    this.imgShare = imgShare;
    this.seekBar = seekBar;
    this.tvAddGroup = tvAddGroup;
    this.tvAuthor = tvAuthor;
    this.tvCollect = tvCollect;
    this.tvCurrentTime = tvCurrentTime;
    this.tvDownload = tvDownload;
    this.tvList = tvList;
    this.tvListenCounts = tvListenCounts;
    this.tvMode = tvMode;
    this.tvSchedule = tvSchedule;
    this.tvSetRing = tvSetRing;
    this.tvTitle = tvTitle;
    this.tvTotalTime = tvTotalTime;
    this.viewMask = viewMask;
  }

  @NonNull
  public static ListitemPlayerMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The parent only sizes the root's layout parameters; the view is added by hand when
    // attachToRoot is set, which needs a non-null root.
    View view = inflater.inflate(R.layout.listitem_player_music, root, false);
    if (attachToRoot) {
      root.addView(view);
    }
    return new ListitemPlayerMusicBindingImpl(null, view);
  }
}
