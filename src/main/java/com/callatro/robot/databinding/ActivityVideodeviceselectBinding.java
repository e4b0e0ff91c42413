/*
 * Gives typed access to six views of the activity_videodeviceselect layout, a RecyclerView among
 * them, plus a bindable click listener, and creates bindings for that layout. An implementation
 * finds the views and passes them to the constructor. The static inflate and bind overloads fill
 * in DataBindingUtil's default component where none is given and call inflateInternal or the base
 * class's bind with the layout id.
 */
package com.callatro.robot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.callatro.robot.R;

/**
 * Binding for R.layout.activity_videodeviceselect.
 */
public abstract class ActivityVideodeviceselectBinding extends ViewDataBinding {
  @NonNull
  public final TextView next;

  @NonNull
  public final TextView nodevice;

  @NonNull
  public final ImageView review;

  /**
   * Exposed as a public final field; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final RelativeLayout top;

  /**
   * Both top and topbar are RelativeLayouts and are told apart only by field name.
   */
  @NonNull
  public final RelativeLayout topbar;

  @Bindable
  protected View.OnClickListener mClickListener;

  /**
   * View parameters follow alphabetical field order, so an implementation must pass them in this
   * position.
   */
  protected ActivityVideodeviceselectBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView next, TextView nodevice, ImageView review, RecyclerView rv,
      RelativeLayout top, RelativeLayout topbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.next = next;
    this.nodevice = nodevice;
    this.review = review;
    this.rv = rv;
    this.top = top;
    this.topbar = topbar;
  }

  /**
   * Abstract; getClickListener returns whatever the implementation stored in mClickListener.
   */
  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
    return mClickListener;
  }

  @NonNull
  public static ActivityVideodeviceselectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityVideodeviceselectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing root with attachToRoot false lets the layout take parent layout parameters without
    // being added to the parent.
    return ViewDataBinding.<ActivityVideodeviceselectBinding>inflateInternal(inflater, R.layout.activity_videodeviceselect, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityVideodeviceselectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityVideodeviceselectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment, so the caller must add the returned root view.
    return ViewDataBinding.<ActivityVideodeviceselectBinding>inflateInternal(inflater, R.layout.activity_videodeviceselect, null, false, component);
  }

  public static ActivityVideodeviceselectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityVideodeviceselectBinding bind(@NonNull View view, @Nullable Object component) {
    // Narrows the base class's bind result for a view inflated from activity_videodeviceselect.
    return (ActivityVideodeviceselectBinding)bind(component, view, R.layout.activity_videodeviceselect);
  }
}
