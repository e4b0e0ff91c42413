/*
 * Binds activity_main and gives the same click listener to the device, home and mine layouts.
 * Every view is found by its binding tag, so there is no id map; construction maps four slots,
 * clears the tags and queues a first pass. setClickListener marks bit 0x1 and requests a rebind.
 * executeBindings swaps out the flags under the lock and writes the listener to all three layouts
 * if either bit was set.
 */
package com.callatro.robot.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.callatro.robot.BR;
import com.callatro.robot.R;

/**
 * Sets the click listener on the bound views: home, device, mine.
 */
public class ActivityMainBindingImpl extends ActivityMainBinding  {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Null because every view this binding uses carries a binding tag, so none is looked up by id.
    sViewsWithIds = null;
  }
  @NonNull
  private final LinearLayout mboundView0;

  public ActivityMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Four tagged slots: 0 is the root, 1 is home, 2 is device and 3 is mine, as the constructor's
    // casts show.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private ActivityMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[2]
        , (android.widget.LinearLayout) bindings[1]
        , (android.widget.LinearLayout) bindings[3]
        );
    // The views passed to the base class were tagged too, so their tags are cleared alongside the
    // root's.
    this.device.setTag(null);
    this.home.setTag(null);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mine.setTag(null);
    // Links this binding to the root and schedules the first pass, which writes the still-null
    // listener.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
    android.view.View.OnClickListener clickListener = mClickListener;

    // Any set bit from 0x1 or 0x2 sends the current listener to all three layouts.
    if ((dirtyFlags & 0x3L) != 0) {
      this.device.setOnClickListener(clickListener);
      this.home.setOnClickListener(clickListener);
      this.mine.setOnClickListener(clickListener);
    }
  }
  /**
   * Begins at all ones until invalidateAll in the constructor sets 0x2.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): clickListener
      flag 1 (0x2L): null
    flag mapping end*/
}
