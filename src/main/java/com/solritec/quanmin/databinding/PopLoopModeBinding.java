package com.solritec.quanmin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.solritec.quanmin.R;

/**
 * Three TextViews of this popup: list loop, random play and single cycle. The constructor takes
 * them in that order, as the subclass passes slots 1, 2, 3.
 */
public abstract class PopLoopModeBinding extends ViewDataBinding {
  public static final int DEFAULT_FLAGS = 0;

  @NonNull
  public final TextView tvListLoop;

  @NonNull
  public final TextView tvRandomPlay;

  @NonNull
  public final TextView tvSingleCycle;

  public PopLoopModeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvListLoop, TextView tvRandomPlay, TextView tvSingleCycle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvListLoop = tvListLoop;
    this.tvRandomPlay = tvRandomPlay;
    this.tvSingleCycle = tvSingleCycle;
  }

  @NonNull
  public static PopLoopModeBinding inflate(@NonNull LayoutInflater inflater) {
    return new PopLoopModeBindingImpl(null, inflater.inflate(R.layout.pop_loop_mode, null, false));
  }
}
