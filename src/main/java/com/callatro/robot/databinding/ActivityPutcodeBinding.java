/*
 * Exposes the EditText edit and the RelativeLayout topbar of the activity_putcode layout along
 * with a bindable click listener, and creates bindings for that layout. Each convenience inflate
 * or bind overload fills in DataBindingUtil's default component and calls the deprecated overload
 * that takes one.
 */
package com.callatro.robot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.callatro.robot.R;

/**
 * Binding for R.layout.activity_putcode.
 */
public abstract class ActivityPutcodeBinding extends ViewDataBinding {
  @NonNull
  public final EditText edit;

  @NonNull
  public final RelativeLayout topbar;

  @Bindable
  protected View.OnClickListener mClickListener;

  /**
   * _localFieldCount is the number of observed local fields and is forwarded to the base class
   * unchanged.
   */
  protected ActivityPutcodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText edit, RelativeLayout topbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.edit = edit;
    this.topbar = topbar;
  }

  /**
   * Abstract so the implementation can both store the listener and schedule its views for
   * rebinding. getClickListener then returns the stored value.
   */
  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
    return mClickListener;
  }

  @NonNull
  public static ActivityPutcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is whatever DataBindingUtil holds at the time of the call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPutcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPutcodeBinding>inflateInternal(inflater, R.layout.activity_putcode, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPutcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPutcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned root is not attached to any view group.
    return ViewDataBinding.<ActivityPutcodeBinding>inflateInternal(inflater, R.layout.activity_putcode, null, false, component);
  }

  public static ActivityPutcodeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPutcodeBinding bind(@NonNull View view, @Nullable Object component) {
    // Gets the binding for an existing view through the base class's static bind, keyed by
    // R.layout.activity_putcode, then narrows it to this type.
    return (ActivityPutcodeBinding)bind(component, view, R.layout.activity_putcode);
  }
}
