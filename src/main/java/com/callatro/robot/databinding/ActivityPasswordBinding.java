/*
 * Provides typed fields for the activity_password views, including the two password inputs and the
 * tips text, plus a bindable click listener that a subclass applies through the abstract
 * setClickListener. The inflate overloads build the view tree and binding from
 * R.layout.activity_password, and bind wraps an existing root of that layout; getClickListener
 * returns the last stored listener.
 */
package com.callatro.robot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.callatro.robot.R;

/**
 * Binding for R.layout.activity_password.
 */
public abstract class ActivityPasswordBinding extends ViewDataBinding {
  @NonNull
  public final TextView next;

  @NonNull
  public final EditText password1;

  @NonNull
  public final EditText password2;

  @NonNull
  public final TextView texttips;

  @NonNull
  public final RelativeLayout topbar;

  /**
   * Holds the listener recorded by setClickListener; null before the first call.
   */
  @Bindable
  protected View.OnClickListener mClickListener;

  /**
   * Takes views the subclass has already resolved and cast; each one is stored as given and
   * _localFieldCount goes to ViewDataBinding.
   */
  protected ActivityPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView next, EditText password1, EditText password2, TextView texttips,
      RelativeLayout topbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.next = next;
    this.password1 = password1;
    this.password2 = password2;
    this.texttips = texttips;
    this.topbar = topbar;
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
    return mClickListener;
  }

  /**
   * Uses the default component; root provides layout parameters and adopts the view only when
   * attachToRoot is true.
   */
  @NonNull
  public static ActivityPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPasswordBinding>inflateInternal(inflater, R.layout.activity_password, root, attachToRoot, component);
  }

  /**
   * With no parent, the new root view is returned unattached.
   */
  @NonNull
  public static ActivityPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityPasswordBinding>inflateInternal(inflater, R.layout.activity_password, null, false, component);
  }

  /**
   * Expects a root inflated from activity_password; the binding is obtained with the default
   * component and cast to this type.
   */
  public static ActivityPasswordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPasswordBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityPasswordBinding)bind(component, view, R.layout.activity_password);
  }
}
