/*
 * Implements the activity_setting binding. The view tree is mapped once into eight slots, and the
 * single clickListener is copied to backIv, privacy and an inner LinearLayout that has no public
 * field, whenever the listener changes or everything is invalidated. setClickListener and
 * setVariable set bit 0x1, and invalidateAll sets 0x2. executeBindings clears both bits under the
 * lock before applying the listener.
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

public class ActivitySettingBindingImpl extends ActivitySettingBinding  {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Ids without expressions take slots 4 to 7. Slots 0 to 3 are the tagged root, backIv, privacy
    // and the inner LinearLayout.
    sViewsWithIds.put(R.id.topbar, 4);
    sViewsWithIds.put(R.id.top, 5);
    sViewsWithIds.put(R.id.title, 6);
    sViewsWithIds.put(R.id.userid, 7);
  }
  // views
  @NonNull
  private final LinearLayout mboundView0;
  /**
   * Tagged for the click binding but without an id, so it is reachable only here and receives the
   * listener in executeBindings.
   */
  @NonNull
  private final LinearLayout mboundView3;

  public ActivitySettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 8 slots: four tagged views and four ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private ActivitySettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.RelativeLayout) bindings[1]
        , (android.widget.RelativeLayout) bindings[2]
        , (android.widget.TextView) bindings[6]
        , (android.widget.RelativeLayout) bindings[5]
        , (android.widget.RelativeLayout) bindings[4]
        , (android.widget.TextView) bindings[7]
        );
    // Clears the lookup tags of the four tagged views now that they are mapped.
    this.backIv.setTag(null);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView3 = (LinearLayout) bindings[3];
    this.mboundView3.setTag(null);
    this.privacy.setTag(null);
    setRootTag(root);
    // Called last so the first pass runs on fully assigned fields.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Replaces the all-ones value the dirty field starts with, so the flags stay nonzero and
        // hasPendingBindings stays true until the first executeBindings.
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
    // Only BR.clickListener is known. Other ids return false, and a value that is not a listener
    // throws ClassCastException.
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
    // Set before the dirty bit, so a pass that sees 0x1 reads this value.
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
    // Takes a snapshot and resets the flags under the lock; later changes set new bits and request
    // another pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    android.view.View.OnClickListener clickListener = mClickListener;

    // True for 0x1, 0x2 or 0x3. For example, the first pass after construction sees 0x2 and
    // applies the listener, possibly null, to all three views.
    if ((dirtyFlags & 0x3L) != 0) {
      this.backIv.setOnClickListener(clickListener);
      this.mboundView3.setOnClickListener(clickListener);
      this.privacy.setOnClickListener(clickListener);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): clickListener
      flag 1 (0x2L): null
    flag mapping end*/
}
