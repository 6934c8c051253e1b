/*
 * Holds the tip dialog's confirm and dismiss buttons as typed final fields. inflate builds
 * dialog_tip_style with no parent and returns DialogTipStyleBindingImpl, which finds both buttons
 * and passes them confirm first.
 */
package com.solritec.quanmin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.solritec.quanmin.R;

/**
 * The tip dialog: a fixed question with a dismiss and a confirm button.
 */
public abstract class DialogTipStyleBinding extends ViewDataBinding {
  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final Button btnDismiss;

  /**
   * Both parameters are Buttons, so swapping them at a call still compiles.
   */
  public DialogTipStyleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnConfirm, Button btnDismiss) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConfirm = btnConfirm;
    this.btnDismiss = btnDismiss;
  }

  @NonNull
  public static DialogTipStyleBinding inflate(@NonNull LayoutInflater inflater) {
    return new DialogTipStyleBindingImpl(null, inflater.inflate(R.layout.dialog_tip_style, null, false));
  }
}
