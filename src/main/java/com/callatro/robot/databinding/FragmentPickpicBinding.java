/*
 * Holds typed references to the views of the fragment_pickpic layout plus the bindable click
 * listener, and offers static ways to inflate that layout or wrap an already inflated view in a
 * binding. Each inflate and bind overload ends in a ViewDataBinding helper called with
 * R.layout.fragment_pickpic, and the shorter forms fill in DataBindingUtil's default component.
 * The subclass decides which views receive the listener: setClickListener is abstract here, and
 * getClickListener only returns the stored field.
 */
package com.callatro.robot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.callatro.robot.R;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Binding for R.layout.fragment_pickpic.
 */
public abstract class FragmentPickpicBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout folderSelect;

  @NonNull
  public final TextView folderTv;

  @NonNull
  public final AppBarLayout llGalleryPickMain;

  @NonNull
  public final ImageView moreselect;

  @NonNull
  public final ImageView prephoto;

  @NonNull
  public final RecyclerView rvGalleryImage;

  @NonNull
  public final TextView selectednum;

  @NonNull
  public final FrameLayout showlayout;

  @NonNull
  public final VideoView videoLoader;

  @NonNull
  public final FrameLayout videolayout;

  @Bindable
  protected View.OnClickListener mClickListener;

  /**
   * Only stores what it is handed; the subclass picks each view out of its mapped bindings array,
   * so its argument order must match the parameter order here.
   */
  protected FragmentPickpicBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout folderSelect, TextView folderTv, AppBarLayout llGalleryPickMain,
      ImageView moreselect, ImageView prephoto, RecyclerView rvGalleryImage, TextView selectednum,
      FrameLayout showlayout, VideoView videoLoader, FrameLayout videolayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.folderSelect = folderSelect;
    this.folderTv = folderTv;
    this.llGalleryPickMain = llGalleryPickMain;
    this.moreselect = moreselect;
    this.prephoto = prephoto;
    this.rvGalleryImage = rvGalleryImage;
    this.selectednum = selectednum;
    this.showlayout = showlayout;
    this.videoLoader = videoLoader;
    this.videolayout = videolayout;
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
    return mClickListener;
  }

  @NonNull
  public static FragmentPickpicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPickpicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout parameters, and with attachToRoot true the inflated layout is also
    // added to it.
    return ViewDataBinding.<FragmentPickpicBinding>inflateInternal(inflater, R.layout.fragment_pickpic, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPickpicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPickpicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and a false attach return a view with no parent and no layout parameters taken
    // from one.
    return ViewDataBinding.<FragmentPickpicBinding>inflateInternal(inflater, R.layout.fragment_pickpic, null, false, component);
  }

  public static FragmentPickpicBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPickpicBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from fragment_pickpic instead of inflating a new one.
    return (FragmentPickpicBinding)bind(component, view, R.layout.fragment_pickpic);
  }
}
