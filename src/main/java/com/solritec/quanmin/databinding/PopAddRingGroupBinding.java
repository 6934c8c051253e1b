/*
 * Holds typed references to the views of the pop_add_ring_group layout. A subclass finds those
 * views in the inflated tree and passes them to the constructor, and inflate is the usual way to
 * create that subclass.
 */
package com.solritec.quanmin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solritec.quanmin.R;

public abstract class PopAddRingGroupBinding extends ViewDataBinding {
  public static final int DEFAULT_FLAGS = 0;

  @NonNull
  public final ConstraintLayout clEmpty;

  @NonNull
  public final LinearLayout llCreate;

  @NonNull
  public final LinearLayout llSelect;

  @NonNull
  public final RecyclerView rvRingGroup;

  @NonNull
  public final TextView tvSure;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvCreateRingList;

  /**
   * The TextView parameters come in alphabetical order (cancel, confirm, create-ring-list, sure,
   * title), not in field order. A caller must pass them in that order; the subclass does so with
   * slots 8, 5, 3, 9 and 1.
   */
  public PopAddRingGroupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View bottom, ConstraintLayout clEmpty, LinearLayout llCreate,
      LinearLayout llSelect, RecyclerView rvRingGroup, TextView tvCancel, TextView tvConfirm,
      TextView tvCreateRingList, TextView tvSure, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clEmpty = clEmpty;
    this.llCreate = llCreate;
    this.llSelect = llSelect;
    this.rvRingGroup = rvRingGroup;
    this.tvSure = tvSure;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvTitle = tvTitle;
    this.tvCreateRingList = tvCreateRingList;
  }

  @NonNull
  public static PopAddRingGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller decides where the root goes.
    // The binding component is null, so no custom binding adapters are supplied.
    return new PopAddRingGroupBindingImpl(null, inflater.inflate(R.layout.pop_add_ring_group, null, false));
  }
}
