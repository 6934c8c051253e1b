/*
 * Fills and maintains the Mine page binding. sViewsWithIds gives the twelve view ids slots 1 to
 * 12, and mapBindings collects them into a thirteen-slot array with the root at slot 0. The
 * private constructor casts each slot to its field's type, so a view whose class does not match,
 * such as a TextView under rv_group, fails with ClassCastException when the binding is built. No
 * variables are bound, so executeBindings only clears mDirtyFlags.
 */
package com.solritec.quanmin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solritec.quanmin.R;

public class ListitemMyDatasBindingImpl extends ListitemMyDatasBinding {
  @Nullable
  public static final android.util.SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.cl_ring_group, 1);
    sViewsWithIds.put(R.id.tv_add_group, 2);
    sViewsWithIds.put(R.id.rv_group, 3);
    sViewsWithIds.put(R.id.frame_layout, 4);
    sViewsWithIds.put(R.id.cl_collect, 5);
    sViewsWithIds.put(R.id.tv_ring, 6);
    sViewsWithIds.put(R.id.tv_wallpaper, 7);
    sViewsWithIds.put(R.id.rv_collect, 8);
    sViewsWithIds.put(R.id.cl_download, 9);
    sViewsWithIds.put(R.id.tv_ring_download, 10);
    sViewsWithIds.put(R.id.tv_wallpaper_download, 11);
    sViewsWithIds.put(R.id.rv_collect_download, 12);
  }
  // views
  @NonNull
  public final android.widget.FrameLayout rootLayout;

  public ListitemMyDatasBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Thirteen is slot 0 for the root plus twelve mapped ids; for example, rv_collect_download at
    // slot 12 needs index 12, the last of 0 to 12.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, null, sViewsWithIds));
  }
  private ListitemMyDatasBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (androidx.recyclerview.widget.RecyclerView) bindings[3]
        , (android.widget.FrameLayout) bindings[4]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[7]
        , (androidx.recyclerview.widget.RecyclerView) bindings[8]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[11]
        , (androidx.recyclerview.widget.RecyclerView) bindings[12]
        );
    // Slot 0 becomes rootLayout, so listitem_my_datas must have a FrameLayout at its top.
    this.rootLayout = (android.widget.FrameLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // All bits are set at the start and one bit after this; hasPendingBindings is true until
        // the scheduled pass clears it.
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
