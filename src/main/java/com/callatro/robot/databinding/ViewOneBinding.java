/*
 * Binding for the view_one layout with no view fields, only the bindable click listener and static
 * inflate and bind entry points. The inflate overloads reach ViewDataBinding.inflateInternal with
 * R.layout.view_one, and the bind overloads reach bind with the same id; the shorter forms fill in
 * DataBindingUtil's default component. setClickListener is left to the subclass, while
 * getClickListener just returns the stored field.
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

import com.callatro.robot.R;

/**
 * Binding for R.layout.view_one.
 */
public abstract class ViewOneBinding extends ViewDataBinding {
  /**
   * Set only through the subclass's setClickListener, and null until then.
   */
  @Bindable
  protected View.OnClickListener mClickListener;

  protected ViewOneBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
    return mClickListener;
  }

  @NonNull
  public static ViewOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewOneBinding>inflateInternal(inflater, R.layout.view_one, root, attachToRoot, component);
  }

  @NonNull
  public static ViewOneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and a false attach give a view with no parent.
    return ViewDataBinding.<ViewOneBinding>inflateInternal(inflater, R.layout.view_one, null, false, component);
  }

  public static ViewOneBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewOneBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from view_one.
    return (ViewOneBinding)bind(component, view, R.layout.view_one);
  }
}
