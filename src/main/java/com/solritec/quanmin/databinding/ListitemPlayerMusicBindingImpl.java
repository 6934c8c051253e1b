/*
 * Binds the player row layout to nineteen view slots. The id table maps each view id to a slot,
 * mapBindings fills an array of that size from the inflated tree, and the private constructor
 * casts each slot into a field of ListitemPlayerMusicBinding. No variables are bound, so the only
 * work is the dirty flag: invalidateAll sets it and executeBindings clears it.
 */
package com.solritec.quanmin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solritec.quanmin.R;

public class ListitemPlayerMusicBindingImpl extends ListitemPlayerMusicBinding {
  @Nullable
  public static final android.util.SparseIntArray sViewsWithIds;
  static {
    // Each slot number here must match the bindings index the constructor reads; changing one
    // without the other gives a field the wrong view or throws a ClassCastException.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.img_cover, 1);
    sViewsWithIds.put(R.id.img_pause, 2);
    sViewsWithIds.put(R.id.img_read, 3);
    sViewsWithIds.put(R.id.img_share, 4);
    sViewsWithIds.put(R.id.seek_bar, 5);
    sViewsWithIds.put(R.id.tv_add_group, 6);
    sViewsWithIds.put(R.id.tv_author, 7);
    sViewsWithIds.put(R.id.tv_collect, 8);
    sViewsWithIds.put(R.id.tv_current_time, 9);
    sViewsWithIds.put(R.id.tv_download, 10);
    sViewsWithIds.put(R.id.tv_list, 11);
    sViewsWithIds.put(R.id.tv_listen_counts, 12);
    sViewsWithIds.put(R.id.tv_mode, 13);
    sViewsWithIds.put(R.id.tv_schedule, 14);
    sViewsWithIds.put(R.id.tv_set_ring, 15);
    sViewsWithIds.put(R.id.tv_title, 16);
    sViewsWithIds.put(R.id.tv_total_time, 17);
    sViewsWithIds.put(R.id.view_mask, 18);
  }
  // views
  @NonNull
  public final android.widget.FrameLayout rootLayout;

  public ListitemPlayerMusicBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 19 is the array size: slot 0 for the root plus the 18 ids, so it must exceed the highest
    // slot in the table.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 19, null, sViewsWithIds));
  }
  private ListitemPlayerMusicBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.SeekBar) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[14]
        , (android.widget.TextView) bindings[15]
        , (android.widget.TextView) bindings[16]
        , (android.widget.TextView) bindings[17]
        , (android.view.View) bindings[18]
        );
    // Slot 0 is the root FrameLayout; setRootTag(root) ties this binding to that view once mapping
    // is done.
    this.rootLayout = (android.widget.FrameLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Leaves a rebind pending, so hasPendingBindings reports true until the first executeBindings.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // With no variables, one bit is enough; it replaces the all-ones start value.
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
    // Returns true for any variableId and stores nothing.
    return true;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // Nothing is written to the views; the only effect is that hasPendingBindings turns false.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
}
