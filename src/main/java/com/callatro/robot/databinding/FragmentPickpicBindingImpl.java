/*
 * Finds the fragment_pickpic views and pushes the one bindable variable, the click listener, onto
 * seven of them: prephoto, videolayout, folderSelect, moreselect and the three TextViews held in
 * slots 5, 6 and 7. setClickListener and setVariable store the listener, mark a dirty bit and
 * request a rebind, and executeBindings later applies it. The dirty flags are shared between those
 * calls and are read and changed under the lock on this object. Bit 0x1 means a new listener, and
 * bit 0x2 means a full refresh.
 */
package com.callatro.robot.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.callatro.robot.BR;
import com.callatro.robot.R;

/**
 * Sets the click listener on the bound views: prephoto, videolayout, folder_select, moreselect,
 * kefu, add, send.
 */
public class FragmentPickpicBindingImpl extends FragmentPickpicBinding  {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Gives the id-only views, which have no binding expression, slots 8 to 13 of the bindings
    // array; the private constructor reads them back from those same indexes.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ll_gallery_pick_main, 8);
    sViewsWithIds.put(R.id.showlayout, 9);
    sViewsWithIds.put(R.id.video_loader, 10);
    sViewsWithIds.put(R.id.folder_tv, 11);
    sViewsWithIds.put(R.id.selectednum, 12);
    sViewsWithIds.put(R.id.rv_gallery_image, 13);
  }
  @NonNull
  private final CoordinatorLayout mboundView0;
  @NonNull
  private final TextView mboundView5;
  @NonNull
  private final TextView mboundView6;
  @NonNull
  private final TextView mboundView7;

  public FragmentPickpicBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 14 slots, 0 to 13: the root, the seven views with expressions at 1 to 7, and the six id-only
    // views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }
  private FragmentPickpicBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Local field count is 0 because no observable is watched, which leaves onFieldChange with
    // nothing to handle. In the slots, 3 is folderSelect, 1 is prephoto, 4 is moreselect and 2 is
    // videolayout.
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[3]
        , (android.widget.TextView) bindings[11]
        , (com.google.android.material.appbar.AppBarLayout) bindings[8]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.ImageView) bindings[1]
        , (androidx.recyclerview.widget.RecyclerView) bindings[13]
        , (android.widget.TextView) bindings[12]
        , (android.widget.FrameLayout) bindings[9]
        , (android.widget.VideoView) bindings[10]
        , (android.widget.FrameLayout) bindings[2]
        );
    // Clears the layout tags that let mapBindings find the expression views, once they have been
    // found.
    this.folderSelect.setTag(null);
    this.mboundView0 = (CoordinatorLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView5 = (TextView) bindings[5];
    this.mboundView5.setTag(null);
    this.mboundView6 = (TextView) bindings[6];
    this.mboundView6.setTag(null);
    this.mboundView7 = (TextView) bindings[7];
    this.mboundView7.setTag(null);
    this.moreselect.setTag(null);
    this.prephoto.setTag(null);
    this.videolayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns instead of OR-ing, so a pending 0x1 is replaced by 0x2; either bit passes the
        // 0x3 test in executeBindings.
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
      // Copies and clears the flags in one locked step, so a listener set after this point gets
      // its own later pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    android.view.View.OnClickListener clickListener = mClickListener;

    // Any dirty state reassigns all seven listeners, and a null listener clears them.
    if ((dirtyFlags & 0x3L) != 0) {
      this.folderSelect.setOnClickListener(clickListener);
      this.mboundView5.setOnClickListener(clickListener);
      this.mboundView6.setOnClickListener(clickListener);
      this.mboundView7.setOnClickListener(clickListener);
      this.moreselect.setOnClickListener(clickListener);
      this.prephoto.setOnClickListener(clickListener);
      this.videolayout.setOnClickListener(clickListener);
    }
  }
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): clickListener
      flag 1 (0x2L): null
    flag mapping end*/
}
