/*
 * Implements the activity_remote binding. It finds the layout's views once at construction, keeps
 * one clickListener value and copies it to sixteen views whenever that value is marked dirty.
 * Construction maps the view tree into a 22-slot array, hands the slots to the parent constructor,
 * clears the lookup tags and calls invalidateAll so that a first rebind runs. setClickListener and
 * setVariable set dirty bit 0x1, and invalidateAll sets 0x2. executeBindings consumes both bits
 * under the object's lock and applies the listener when either bit is set.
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

public class ActivityRemoteBindingImpl extends ActivityRemoteBinding  {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Maps view ids that have no binding expression to fixed slots in the array mapBindings returns.
   * Slots 0 to 16 belong to views found by their binding tags, and slots 17 to 21 come from this
   * table.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.topbar, 17);
    sViewsWithIds.put(R.id.top, 18);
    sViewsWithIds.put(R.id.constraintLayout2, 19);
    sViewsWithIds.put(R.id.linearLayout, 20);
    sViewsWithIds.put(R.id.relativeLayout, 21);
  }
  // views
  @NonNull
  private final LinearLayout mboundView0;

  public ActivityRemoteBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 22 is the slot count: 17 tagged views, root included, plus the five ids listed in
    // sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
  }
  private ActivityRemoteBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Argument order follows the parent constructor's parameters, not slot order, and each slot
    // number must agree with sViewsWithIds and the layout's tags or the cast fails.
    super(bindingComponent, root, 0
        , (android.widget.RelativeLayout) bindings[1]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
        , (com.callatro.robot.view.MyimageView) bindings[8]
        , (com.callatro.robot.view.MyimageView) bindings[10]
        , (com.callatro.robot.view.MyimageView) bindings[12]
        , (com.callatro.robot.view.MyimageView) bindings[3]
        , (com.callatro.robot.view.MyimageView) bindings[9]
        , (com.callatro.robot.view.MyimageView) bindings[13]
        , (com.callatro.robot.view.MyimageView) bindings[14]
        , (android.widget.RelativeLayout) bindings[20]
        , (com.callatro.robot.view.MyimageView) bindings[5]
        , (android.widget.RelativeLayout) bindings[21]
        , (com.callatro.robot.view.MyimageView) bindings[6]
        , (com.callatro.robot.view.MyimageView) bindings[4]
        , (android.widget.RelativeLayout) bindings[2]
        , (android.widget.RelativeLayout) bindings[18]
        , (android.widget.RelativeLayout) bindings[17]
        , (com.callatro.robot.view.MyimageView) bindings[7]
        , (com.callatro.robot.view.MyimageView) bindings[15]
        , (com.callatro.robot.view.MyimageView) bindings[16]
        , (com.callatro.robot.view.MyimageView) bindings[11]
        );
    // Clears the tags mapBindings used to find these views, so the tag is free for the app's own
    // use.
    this.backIv.setTag(null);
    this.down.setTag(null);
    this.fanhui.setTag(null);
    this.favour.setTag(null);
    this.guanji.setTag(null);
    this.left.setTag(null);
    this.liangdujia.setTag(null);
    this.liangdujian.setTag(null);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.ok.setTag(null);
    this.right.setTag(null);
    this.shanchu.setTag(null);
    this.tipslayout.setTag(null);
    this.up.setTag(null);
    this.yinliangjia.setTag(null);
    this.yinlinagjian.setTag(null);
    this.zhuye.setTag(null);
    // Stores this binding on the root so the binding for the view can be looked up later.
    setRootTag(root);
    // Runs last, once every field is assigned, so the first rebind sees complete views.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs, which also replaces the all-ones value the dirty field starts
        // with. A pending 0x1 is dropped, but 0x2 alone already makes executeBindings reapply the
        // listener.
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
    // Any id other than BR.clickListener returns false so the caller knows this layout has no such
    // variable. A value that is not a listener throws ClassCastException at the cast.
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
    // The field is written before the dirty bit under the lock, so whichever pass sees 0x1 also
    // reads the new listener.
    this.mClickListener = ClickListener;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.clickListener);
    // Queues a later executeBindings run rather than binding now.
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable objects are tracked because the local field count is 0, so no field change can
    // require a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Takes a snapshot and clears the flags under the lock. A setClickListener that races after
    // this point sets a fresh bit and requests another pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    android.view.View.OnClickListener clickListener = mClickListener;

    // Mask 0x3 covers both bits. After setClickListener alone the flags are 0x1 and the listener
    // is applied; after invalidateAll they are 0x2. A null listener clears the click handler on
    // every one of the sixteen views.
    if ((dirtyFlags & 0x3L) != 0) {
      this.backIv.setOnClickListener(clickListener);
      this.down.setOnClickListener(clickListener);
      this.fanhui.setOnClickListener(clickListener);
      this.favour.setOnClickListener(clickListener);
      this.guanji.setOnClickListener(clickListener);
      this.left.setOnClickListener(clickListener);
      this.liangdujia.setOnClickListener(clickListener);
      this.liangdujian.setOnClickListener(clickListener);
      this.ok.setOnClickListener(clickListener);
      this.right.setOnClickListener(clickListener);
      this.shanchu.setOnClickListener(clickListener);
      this.tipslayout.setOnClickListener(clickListener);
      this.up.setOnClickListener(clickListener);
      this.yinliangjia.setOnClickListener(clickListener);
      this.yinlinagjian.setOnClickListener(clickListener);
      this.zhuye.setOnClickListener(clickListener);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): clickListener
      flag 1 (0x2L): null
    flag mapping end*/
}
