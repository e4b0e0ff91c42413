/*
 * Holds typed references to eight views of the activity_register layout, among them three EditText
 * fields, the confirm and getcode text views and the agreementlayout container, together with a
 * bindable click listener. An implementing subclass finds the views and passes them in through the
 * constructor. The static inflate and bind overloads create the binding for the layout, filling in
 * DataBindingUtil's default component where none is given.
 */
package com.callatro.robot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.callatro.robot.R;

/**
 * Binding for R.layout.activity_register.
 */
public abstract class ActivityRegisterBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout agreementlayout;

  /**
   * Also a click target: the implementation sets the shared click listener on confirm and on
   * getcode.
   */
  @NonNull
  public final TextView confirm;

  @NonNull
  public final EditText emailcode;

  @NonNull
  public final TextView getcode;

  @NonNull
  public final EditText password;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout topbar;

  @NonNull
  public final EditText verifyCodeEt;

  /**
   * Read by getClickListener. This class applies it to no view; only the implementation's rebind
   * does.
   */
  @Bindable
  protected View.OnClickListener mClickListener;

  /**
   * Parameters arrive in alphabetical order of field name, not in layout order, so an
   * implementation must match them by position, not by slot number.
   */
  protected ActivityRegisterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout agreementlayout, TextView confirm, EditText emailcode, TextView getcode,
      EditText password, TextView title, RelativeLayout topbar, EditText verifyCodeEt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.agreementlayout = agreementlayout;
    this.confirm = confirm;
    this.emailcode = emailcode;
    this.getcode = getcode;
    this.password = password;
    this.title = title;
    this.topbar = topbar;
    this.verifyCodeEt = verifyCodeEt;
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
    return mClickListener;
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Deprecated, but the three-argument overload above still calls it, so all inflation with a
    // parent passes through here.
    return ViewDataBinding.<ActivityRegisterBinding>inflateInternal(inflater, R.layout.activity_register, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root gets no layout parameters from a container until it
    // is added to one.
    return ViewDataBinding.<ActivityRegisterBinding>inflateInternal(inflater, R.layout.activity_register, null, false, component);
  }

  public static ActivityRegisterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRegisterBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the base class's result to this type for a view built from
    // activity_register.
    return (ActivityRegisterBinding)bind(component, view, R.layout.activity_register);
  }
}
