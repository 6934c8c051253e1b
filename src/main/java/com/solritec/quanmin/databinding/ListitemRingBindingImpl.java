/*
 * Fills the nine view fields of ListitemRingBinding from a ten-slot array that mapBindings builds
 * with the id table below. Slot 0 is the root FrameLayout. No variable is bound, so the dirty flag
 * only drops from all ones to 1 in the constructor and to 0 in executeBindings.
 */
package com.solritec.quanmin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solritec.quanmin.R;

public class ListitemRingBindingImpl extends ListitemRingBinding {
  @Nullable
  public static final android.util.SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.fl_ad, 1);
    sViewsWithIds.put(R.id.cl_root, 2);
    sViewsWithIds.put(R.id.img_cover, 3);
    sViewsWithIds.put(R.id.img_operation, 4);
    sViewsWithIds.put(R.id.tv_name, 5);
    sViewsWithIds.put(R.id.tv_singer, 6);
    sViewsWithIds.put(R.id.tv_counts, 7);
    sViewsWithIds.put(R.id.tv_duration, 8);
    sViewsWithIds.put(R.id.img_more, 9);
  }
  // views
  @NonNull
  public final android.widget.FrameLayout rootLayout;

  public ListitemRingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 10 slots cover the root and nine ids, with 9 the highest index.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
  }
  private ListitemRingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the base constructor's field order, not slot order. For example, imgMore is
    // the fourth argument but reads slot 9, and tvName is the eighth but reads slot 5, so any slot
    // change must match the table.
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
        , (android.widget.FrameLayout) bindings[1]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.ImageView) bindings[9]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[6]
        );
    // Clearing the root's tag and calling setRootTag(root) tie this binding to the view after
    // mapping.
    this.rootLayout = (android.widget.FrameLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Accepts any variable id and keeps nothing.
    return true;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
}
