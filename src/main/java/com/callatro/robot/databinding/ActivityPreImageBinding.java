/*
 * Declares the view-pager field and the bindable click listener that every implementation of the
 * activity_pre_image binding shares, plus static factories. The inflate overloads without a
 * component delegate to those taking one, using DataBindingUtil's default component, and end in
 * inflateInternal with R.layout.activity_pre_image. The bind overloads wrap an already inflated
 * view the same way.
 */
package com.callatro.robot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.callatro.robot.R;

/**
 * Binding for R.layout.activity_pre_image.
 */
public abstract class ActivityPreImageBinding extends ViewDataBinding {
  @NonNull
  public final ViewPager vpPreImage;

  @Bindable
  protected View.OnClickListener mClickListener;

  /**
   * The subclass supplies the view pager it found, so this class never searches the view tree
   * itself.
   */
  protected ActivityPreImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewPager vpPreImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.vpPreImage = vpPreImage;
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
    return mClickListener;
  }

  @NonNull
  public static ActivityPreImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPreImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated layout is added to root. With false, root only supplies
    // layout parameters, as with LayoutInflater.
    return ViewDataBinding.<ActivityPreImageBinding>inflateInternal(inflater, R.layout.activity_pre_image, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPreImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPreImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the layout is inflated detached and without parent layout parameters.
    return ViewDataBinding.<ActivityPreImageBinding>inflateInternal(inflater, R.layout.activity_pre_image, null, false, component);
  }

  public static ActivityPreImageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPreImageBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the base class's result for a view built from activity_pre_image.
    return (ActivityPreImageBinding)bind(component, view, R.layout.activity_pre_image);
  }
}
