/*
 * Holds the play page's ViewPager2 as a typed final field. inflate builds fragment_play_music and
 * wraps the root in FragmentPlayMusicBindingImpl, which locates the pager.
 */
package com.solritec.quanmin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.solritec.quanmin.R;

/**
 * The play page: one vertical pager of songs.
 */
public abstract class FragmentPlayMusicBinding extends ViewDataBinding {
  @NonNull
  public final ViewPager2 viewPager;

  public FragmentPlayMusicBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewPager = viewPager;
  }

  @NonNull
  public static FragmentPlayMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root only sizes the new view's layout parameters here; the view is added by hand when
    // attachToRoot is set, so root must then be non-null.
    View view = inflater.inflate(R.layout.fragment_play_music, root, false);
    if (attachToRoot) {
      root.addView(view);
    }
    return new FragmentPlayMusicBindingImpl(null, view);
  }
}
