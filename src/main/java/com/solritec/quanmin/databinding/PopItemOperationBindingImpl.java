/*
 * Finds five TextViews in an inflated tree by resource ID, casts them into the parent binding's
 * constructor, and keeps one dirty bit. Nothing is bound to variables, so invalidateAll schedules
 * a rebind and executeBindings just clears the bit.
 */
package com.solritec.quanmin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PopItemOperationBindingImpl extends PopItemOperationBinding {

  @Nullable
  public static final android.util.SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new android.util.SparseIntArray();
    // Slots 1 to 5 hold the five views, and slot 0 is kept for the root.
    sViewsWithIds.put(2131297732, 1);
    sViewsWithIds.put(2131297753, 2);
    sViewsWithIds.put(2131297839, 3);
    sViewsWithIds.put(2131297827, 4);
    sViewsWithIds.put(2131297834, 5);
  }
  // views
  @NonNull
  public final android.widget.LinearLayout rootLayout;

  public PopItemOperationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Array size 6 is the root plus five mapped IDs.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
  }
  private PopItemOperationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots go to the parent in the order 1, 2, 4, 5, 3, so the parent's third, fourth and fifth
    // parameters get slots 4, 5 and 3.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[3]
        );
    // Slot 0 is the root, which must be a LinearLayout for this cast to succeed.
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Only bit 0 is ever set.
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
    // Every id is accepted and nothing is stored.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // No expressions exist, so executing bindings only resets the flags.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
}
