/*
 * Declares the text field, three text views, the refresh container and the list of the device
 * fragment layout, plus a bindable click listener. Static inflate and bind methods create the
 * binding or attach it to an inflated view. The overloads without a component pass
 * DataBindingUtil's default one to deprecated variants that call ViewDataBinding. A subclass fills
 * the six fields through the constructor and implements setClickListener.
 */
package com.callatro.robot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.callatro.robot.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binding for R.layout.fragment_device.
 */
public abstract class FragmentDeviceBinding extends ViewDataBinding {
  @NonNull
  public final EditText edit;

  @NonNull
  public final TextView next;

  @NonNull
  public final TextView nodevice;

  @NonNull
  public final TextView quxiao;

  /**
   * A refresh container from the SmartRefresh library; this binding sets no callbacks on it.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rv;

  /**
   * Holds the listener from the subclass's setClickListener; getClickListener returns it, or null.
   */
  @Bindable
  protected View.OnClickListener mClickListener;

  protected FragmentDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText edit, TextView next, TextView nodevice, TextView quxiao,
      SmartRefreshLayout refreshLayout, RecyclerView rv) {
    // The six view arguments follow a fixed order: edit, next, nodevice, quxiao, refreshLayout,
    // rv.
    super(_bindingComponent, _root, _localFieldCount);
    this.edit = edit;
    this.next = next;
    this.nodevice = nodevice;
    this.quxiao = quxiao;
    this.refreshLayout = refreshLayout;
    this.rv = rv;
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
    return mClickListener;
  }

  @NonNull
  public static FragmentDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing true adds the inflated layout to root at once; passing false leaves it detached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentDeviceBinding>inflateInternal(inflater, R.layout.fragment_device, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentDeviceBinding>inflateInternal(inflater, R.layout.fragment_device, null, false, component);
  }

  public static FragmentDeviceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDeviceBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast fails with ClassCastException if view maps to a binding of another layout type.
    return (FragmentDeviceBinding)bind(component, view, R.layout.fragment_device);
  }
}
