/*
 * Exposes the activity_devicelist views as final fields and holds one bindable click listener. The
 * views are a RecyclerView, a TextView and a RelativeLayout. The factories all end in
 * ViewDataBinding.inflateInternal or the base bind lookup with R.layout.activity_devicelist and
 * return the concrete subclass; the overloads without a component pass
 * DataBindingUtil.getDefaultComponent(). The binding sets no adapter or layout manager on rv, so
 * those must be set through the field.
 */
package com.callatro.robot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * Binding for R.layout.activity_devicelist.
 */
public abstract class ActivityDevicelistBinding extends ViewDataBinding {
  @NonNull
  public final TextView nodevice;

  /**
   * Only a reference: the subclass maps it from slot 4 and binds nothing to it.
   */
  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final RelativeLayout topbar;

  /**
   * Null until setClickListener runs; getClickListener returns it as stored.
   */
  @Bindable
  protected View.OnClickListener mClickListener;

  /**
   * The subclass supplies these views from bindings slots 5, 4 and 3 and passes 0 observed fields.
   */
  protected ActivityDevicelistBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView nodevice, RecyclerView rv, RelativeLayout topbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nodevice = nodevice;
    this.rv = rv;
    this.topbar = topbar;
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
    return mClickListener;
  }

  @NonNull
  public static ActivityDevicelistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDevicelistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityDevicelistBinding>inflateInternal(inflater, R.layout.activity_devicelist, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDevicelistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDevicelistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and detached; the caller adds getRoot() to its hierarchy.
    return ViewDataBinding.<ActivityDevicelistBinding>inflateInternal(inflater, R.layout.activity_devicelist, null, false, component);
  }

  public static ActivityDevicelistBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDevicelistBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityDevicelistBinding)bind(component, view, R.layout.activity_devicelist);
  }
}
