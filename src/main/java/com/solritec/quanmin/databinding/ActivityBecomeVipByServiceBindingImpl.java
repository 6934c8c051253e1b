/*
 * Fills and maintains the renewal screen binding. sViewsWithIds gives each view id a slot, and the
 * public constructor has mapBindings collect the views into a seven-slot array. The private
 * constructor casts slots 1 to 6 into the parent's fields and slot 0 into rootLayout. The layout
 * declares no variables, so a bind pass only clears mDirtyFlags.
 */
package com.solritec.quanmin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solritec.quanmin.R;

public class ActivityBecomeVipByServiceBindingImpl extends ActivityBecomeVipByServiceBinding {
  @Nullable
  public static final android.util.SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.btn_pay, 1);
    sViewsWithIds.put(R.id.btn_renewal, 2);
    sViewsWithIds.put(R.id.img_agree, 3);
    sViewsWithIds.put(R.id.tv_original_price, 4);
    sViewsWithIds.put(R.id.tv_privacy_policy, 5);
    sViewsWithIds.put(R.id.tv_renewal_agreement, 6);
  }
  // views
  @NonNull
  public final android.widget.LinearLayout rootLayout;

  public ActivityBecomeVipByServiceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Seven covers slot 0 for the root plus slots 1 to 6 from sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
  }
  private ActivityBecomeVipByServiceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.view.View) bindings[1]
        , (android.view.View) bindings[2]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[6]
        );
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // mDirtyFlags starts with every bit set; this narrows it to the one bit in use, and
        // requestRebind schedules executeBindings to clear it, so hasPendingBindings stays true
        // until that pass runs.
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
