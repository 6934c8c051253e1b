package com.solritec.quanmin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.solritec.quanmin.R;

/**
 * The five buttons of a song's "more" popup. The subclass passes slots 1, 2, 4, 5, 3 in the
 * constructor's order: like, download, delete (add to a ring list), set ring, share.
 */
public abstract class PopItemOperationBinding extends ViewDataBinding {
  @NonNull
  public final TextView likeButton;

  @NonNull
  public final TextView downloadButton;

  @NonNull
  public final TextView deleteButton;

  @NonNull
  public final TextView setRingButton;

  @NonNull
  public final TextView shareButton;

  public PopItemOperationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView likeButton, TextView downloadButton, TextView deleteButton,
      TextView setRingButton, TextView shareButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.likeButton = likeButton;
    this.downloadButton = downloadButton;
    this.deleteButton = deleteButton;
    this.setRingButton = setRingButton;
    this.shareButton = shareButton;
  }

  @NonNull
  public static PopItemOperationBinding inflate(@NonNull LayoutInflater inflater) {
    return new PopItemOperationBindingImpl(null, inflater.inflate(R.layout.pop_item_operation, null, false));
  }
}
