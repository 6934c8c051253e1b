/*
 * Maps the view IDs of pop_add_ring_group to fixed slots in a binding array, casts those slots
 * into the parent's fields, and tracks one dirty bit. The layout binds no variables or observable
 * fields, so a rebind only clears that bit.
 */
package com.solritec.quanmin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solritec.quanmin.R;

public class PopAddRingGroupBindingImpl extends PopAddRingGroupBinding {
  @Nullable
  public static final android.util.SparseIntArray sViewsWithIds;
  static {
    // Slot 0 is kept for the root. Each ID gets a fixed slot from 1 to 10, and the private
    // constructor reads views back by these same numbers.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.tv_title, 1);
    sViewsWithIds.put(R.id.cl_empty, 2);
    sViewsWithIds.put(R.id.tv_create_ring_list, 3);
    sViewsWithIds.put(R.id.ll_create, 4);
    sViewsWithIds.put(R.id.tv_confirm, 5);
    sViewsWithIds.put(R.id.rv_ring_group, 6);
    sViewsWithIds.put(R.id.ll_select, 7);
    sViewsWithIds.put(R.id.tv_cancel, 8);
    sViewsWithIds.put(R.id.tv_sure, 9);
    sViewsWithIds.put(R.id.bottom, 10);
  }
  // views
  @NonNull
  public final android.widget.LinearLayout rootLayout;

  public PopAddRingGroupBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 11 is the array size: the root plus ten mapped IDs. mapBindings walks the tree and stores
    // each view whose ID is in sViewsWithIds at its slot.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
  }
  private PopAddRingGroupBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local observable fields. Slot 10 goes to the bottom parameter, and the TextView slots
    // follow the parent's alphabetical parameter order; for example, slot 8 (tv_cancel) goes to
    // tvCancel.
    super(bindingComponent, root, 0
        , (android.view.View) bindings[10]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
        , (android.widget.LinearLayout) bindings[4]
        , (android.widget.LinearLayout) bindings[7]
        , (androidx.recyclerview.widget.RecyclerView) bindings[6]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[1]
        );
    // Slot 0 holds the inflated root, which must be a LinearLayout or this cast fails.
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    // Tags the root with this binding so later lookups from the view can find it.
    setRootTag(root);
    // Marks the binding dirty and schedules a rebind right after construction.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0 is the only flag this binding uses.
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
    // Accepts every variable id and stores nothing, since the layout declares no variables.
    return true;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable field is registered, so no change ever triggers a rebind.
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // With no expressions to evaluate, executing only clears the flags, after which
      // hasPendingBindings returns false.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
}
