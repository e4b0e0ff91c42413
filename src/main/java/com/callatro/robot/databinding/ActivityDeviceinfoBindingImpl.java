/*
 * Wires the activity_deviceinfo view tree into the binding and applies the click listener to six
 * unnamed views kept here: four RelativeLayouts and two TextViews. The constructor maps the tree
 * into a nineteen-slot array. Slots 7 to 18 become the twelve base fields, slots 0 to 6 stay
 * local, and invalidateAll then schedules the first pass. Setting the listener or invalidating
 * sets a bit in mDirtyFlags and requests a rebind. executeBindings takes and clears the bits under
 * the lock and hands the current listener to all six views in one pass.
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
 * Sets the click listener on the bound views: back_iv, share, devicenamelayout, startlayout,
 * endlayout, next.
 */
public class ActivityDeviceinfoBindingImpl extends ActivityDeviceinfoBinding  {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The twelve id-bearing views occupy slots 7 to 18. Slots 0 to 6 hold the LinearLayout and the
    // six listener targets, which are found without ids, so the array needs 19 slots.
    sViewsWithIds.put(R.id.topbar, 7);
    sViewsWithIds.put(R.id.deviceicon, 8);
    sViewsWithIds.put(R.id.devicename, 9);
    sViewsWithIds.put(R.id.position, 10);
    sViewsWithIds.put(R.id.batterylayout, 11);
    sViewsWithIds.put(R.id.battery, 12);
    sViewsWithIds.put(R.id.seekbar, 13);
    sViewsWithIds.put(R.id.imageView5, 14);
    sViewsWithIds.put(R.id.lightseekbar, 15);
    sViewsWithIds.put(R.id.imageView6, 16);
    sViewsWithIds.put(R.id.starttime, 17);
    sViewsWithIds.put(R.id.endtime, 18);
  }
  @NonNull
  private final LinearLayout mboundView0;
  @NonNull
  private final RelativeLayout mboundView1;
  @NonNull
  private final TextView mboundView2;
  @NonNull
  private final RelativeLayout mboundView3;
  @NonNull
  private final RelativeLayout mboundView4;
  @NonNull
  private final RelativeLayout mboundView5;
  @NonNull
  private final TextView mboundView6;

  public ActivityDeviceinfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 19 is the highest slot, 18, plus one; adding another id view means growing this count with
    // it.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
  }
  private ActivityDeviceinfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each cast must match the view's type in the layout; a mismatch throws ClassCastException
    // here when the binding is created.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[12]
        , (android.widget.LinearLayout) bindings[11]
        , (android.widget.ImageView) bindings[8]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[18]
        , (android.widget.ImageView) bindings[14]
        , (android.widget.ImageView) bindings[16]
        , (android.widget.SeekBar) bindings[15]
        , (android.widget.TextView) bindings[10]
        , (android.widget.SeekBar) bindings[13]
        , (android.widget.TextView) bindings[17]
        , (android.widget.RelativeLayout) bindings[7]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (RelativeLayout) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (TextView) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (RelativeLayout) bindings[3];
    this.mboundView3.setTag(null);
    this.mboundView4 = (RelativeLayout) bindings[4];
    this.mboundView4.setTag(null);
    this.mboundView5 = (RelativeLayout) bindings[5];
    this.mboundView5.setTag(null);
    this.mboundView6 = (TextView) bindings[6];
    this.mboundView6.setTag(null);
    // Stores this binding on the root so a later bind on the same view returns it instead of
    // mapping again.
    setRootTag(root);
    // Replaces the all-ones initial mDirtyFlags with 0x2 and schedules a pass that applies the
    // still-null listener.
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
    // Only BR.clickListener is handled; other ids return false, so the caller can tell that the
    // variable does not belong to this layout.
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
      // Example: with flags at 0 after the first pass, this yields 0x1; with 0x2 still pending, it
      // yields 0x3. The 0x3 mask in executeBindings accepts both.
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
      // Reading and zeroing together under the lock means a setter that runs while the views are
      // being updated leaves a new bit and gets its own pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    android.view.View.OnClickListener clickListener = mClickListener;

    // A null listener removes click handling from all six views in one pass.
    if ((dirtyFlags & 0x3L) != 0) {
      this.mboundView1.setOnClickListener(clickListener);
      this.mboundView2.setOnClickListener(clickListener);
      this.mboundView3.setOnClickListener(clickListener);
      this.mboundView4.setOnClickListener(clickListener);
      this.mboundView5.setOnClickListener(clickListener);
      this.mboundView6.setOnClickListener(clickListener);
    }
  }
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): clickListener
      flag 1 (0x2L): null
    flag mapping end*/
}
