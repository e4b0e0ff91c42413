/*
 * Connects a click listener to two views of the activity_putcode layout and supplies the edit
 * field and top bar to the superclass. Views are mapped into a five-slot array, with slots 3 and 4
 * going up to the superclass and slots 0 to 2 staying here. A listener change sets bit 0x1L and
 * schedules a rebind. executeBindings takes and zeroes the bits under the lock and reapplies the
 * listener to mboundView1 and mboundView2 when either bit was set.
 */
package com.callatro.robot.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.callatro.robot.BR;
import com.callatro.robot.R;

/**
 * Sets the click listener on the bound views: back_iv, next.
 */
public class ActivityPutcodeBindingImpl extends ActivityPutcodeBinding  {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.topbar, 3);
    // R.id.edit maps to slot 4, which the private constructor casts to EditText for the
    // superclass's first argument.
    sViewsWithIds.put(R.id.edit, 4);
  }
  @NonNull
  private final LinearLayout mboundView0;
  @NonNull
  private final RelativeLayout mboundView1;
  @NonNull
  private final TextView mboundView2;

  public ActivityPutcodeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 5 sizes the array for the highest slot used, 4.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private ActivityPutcodeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.EditText) bindings[4]
        , (android.widget.RelativeLayout) bindings[3]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (RelativeLayout) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (TextView) bindings[2];
    // Tags are cleared only on the three views kept in this class; topbar and edit in slots 3 and
    // 4 keep theirs.
    this.mboundView2.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x2L alone, not 0x1L, marks a full refresh, and both bits fall inside the 0x3L mask
        // of executeBindings.
        mDirtyFlags = 0x2L;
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
    // Returns true only for BR.clickListener, which lets generic callers learn whether this layout
    // declares the variable.
    boolean variableSet = true;
    if (BR.clickListener == variableId) {
      setClickListener((android.view.View.OnClickListener) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
    this.mClickListener = ClickListener;
    synchronized(this) {
      // OR keeps a pending 0x2L refresh bit, so one rebind covers both causes.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.clickListener);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Read after the lock is released. A listener set meanwhile also sets a bit, so a later pass
    // applies it.
    android.view.View.OnClickListener clickListener = mClickListener;

    // Example: flags of 0x1L, 0x2L or 0x3L all give a nonzero result and reapply the listener,
    // while 0 skips it.
    if ((dirtyFlags & 0x3L) != 0) {
      this.mboundView1.setOnClickListener(clickListener);
      this.mboundView2.setOnClickListener(clickListener);
    }
  }
  /**
   * Begins with every bit set, and the constructor's invalidateAll reduces it to 0x2L.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): clickListener
      flag 1 (0x2L): null
    flag mapping end*/
}
