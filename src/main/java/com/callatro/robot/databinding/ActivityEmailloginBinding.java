/*
 * Exposes the two EditTexts of the activity_emaillogin layout as final fields and holds one
 * bindable click listener. The inflate and bind factories all end in
 * ViewDataBinding.inflateInternal or the base bind lookup with R.layout.activity_emaillogin, and
 * these return the concrete subclass for that layout. The factories without a component argument
 * pass DataBindingUtil.getDefaultComponent(). The subclass's setClickListener stores the listener;
 * this class only reads it back.
 */
package com.callatro.robot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.callatro.robot.R;

/**
 * Binding for R.layout.activity_emaillogin.
 */
public abstract class ActivityEmailloginBinding extends ViewDataBinding {
  @NonNull
  public final EditText emailcode;

  @NonNull
  public final EditText password;

  /**
   * Null until setClickListener runs.
   */
  @Bindable
  protected View.OnClickListener mClickListener;

  /**
   * _localFieldCount is the number of observable fields the binding watches; the two EditTexts
   * arrive in field order.
   */
  protected ActivityEmailloginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText emailcode, EditText password) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emailcode = emailcode;
    this.password = password;
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
    return mClickListener;
  }

  @NonNull
  public static ActivityEmailloginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityEmailloginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityEmailloginBinding>inflateInternal(inflater, R.layout.activity_emaillogin, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityEmailloginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityEmailloginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and detached; the caller adds getRoot() to its view hierarchy.
    return ViewDataBinding.<ActivityEmailloginBinding>inflateInternal(inflater, R.layout.activity_emaillogin, null, false, component);
  }

  public static ActivityEmailloginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityEmailloginBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is expected to be the root inflated from activity_emaillogin; the result of the
    // base lookup is cast to this type.
    return (ActivityEmailloginBinding)bind(component, view, R.layout.activity_emaillogin);
  }
}
