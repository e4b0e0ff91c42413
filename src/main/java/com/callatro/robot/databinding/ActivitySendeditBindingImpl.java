/*
 * Implements the activity_sendedit binding with a two-bit dirty-flag scheme. View slots are found
 * once when the object is built, and the single clickListener value is copied to backIv and next
 * whenever bit 0x1 (listener changed) or bit 0x2 (full invalidate) is set. The constructor maps
 * the tree, clears the lookup tags and then calls invalidateAll, so the first scheduled
 * executeBindings applies whatever listener has been set by then.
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

public class ActivitySendeditBindingImpl extends ActivitySendeditBinding  {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Ids without binding expressions get slots 3 to 14. Slots 0 to 2 are the root, backIv and
    // next, which are found by their binding tags.
    sViewsWithIds.put(R.id.topbar, 3);
    sViewsWithIds.put(R.id.top, 4);
    sViewsWithIds.put(R.id.title, 5);
    sViewsWithIds.put(R.id.titlelayout, 6);
    sViewsWithIds.put(R.id.mediatitle, 7);
    sViewsWithIds.put(R.id.allmediatitle, 8);
    sViewsWithIds.put(R.id.re_preImage, 9);
    sViewsWithIds.put(R.id.showlayout, 10);
    sViewsWithIds.put(R.id.horizontalscroll, 11);
    sViewsWithIds.put(R.id.review1, 12);
    sViewsWithIds.put(R.id.verticalscroll, 13);
    sViewsWithIds.put(R.id.review, 14);
  }
  // views
  @NonNull
  private final LinearLayout mboundView0;

  public ActivitySendeditBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 15 slots: the three tagged views plus the twelve ids in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
  }
  private ActivitySendeditBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the parent constructor's parameter order, not slot order, so each cast must
    // name the slot given by the tables.
    super(bindingComponent, root, 0
        , (android.widget.EditText) bindings[8]
        , (android.widget.RelativeLayout) bindings[1]
        , (android.widget.HorizontalScrollView) bindings[11]
        , (android.widget.EditText) bindings[7]
        , (android.widget.TextView) bindings[2]
        , (androidx.recyclerview.widget.RecyclerView) bindings[9]
        , (android.widget.ImageView) bindings[14]
        , (android.widget.ImageView) bindings[12]
        , (android.widget.RelativeLayout) bindings[10]
        , (android.widget.TextView) bindings[5]
        , (android.widget.RelativeLayout) bindings[6]
        , (android.widget.RelativeLayout) bindings[4]
        , (android.widget.RelativeLayout) bindings[3]
        , (android.widget.ScrollView) bindings[13]
        );
    // Only the three tagged views carry lookup tags to clear; the rest were found by id.
    this.backIv.setTag(null);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.next.setTag(null);
    setRootTag(root);
    // Replaces the all-ones starting flags with 0x2 and schedules the first pass.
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
    // Any id other than BR.clickListener returns false and leaves the state untouched.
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
    // Stored before bit 0x1 is set, so the next executeBindings reads the new value.
    this.mClickListener = ClickListener;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.clickListener);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observables are registered, so a field change never triggers a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Reading and zeroing the flags under the lock means a listener set during binding marks a new
    // bit and gets its own pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    android.view.View.OnClickListener clickListener = mClickListener;

    // Only backIv and next take the listener. For example, setClickListener(null) gives flags 0x1
    // and clears the click handler on both views.
    if ((dirtyFlags & 0x3L) != 0) {
      this.backIv.setOnClickListener(clickListener);
      this.next.setOnClickListener(clickListener);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): clickListener
      flag 1 (0x2L): null
    flag mapping end*/
}
