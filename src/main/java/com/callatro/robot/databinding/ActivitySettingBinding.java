/*
 * Holds typed references to the views of the activity_setting layout, including two text views,
 * and one bindable click listener. The static inflate and bind overloads all reach
 * R.layout.activity_setting through ViewDataBinding and return a subclass instance that fills
 * these fields. Calling setClickListener on that instance passes the listener to the clickable
 * views on the next rebind.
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

import com.callatro.robot.R;

public abstract class ActivitySettingBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout backIv;

  @NonNull
  public final RelativeLayout privacy;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout top;

  @NonNull
  public final RelativeLayout topbar;

  @NonNull
  public final TextView userid;

  /**
   * Written only by the subclass's setClickListener; getClickListener returns it, or null if it
   * was never set.
   */
  @Bindable
  protected View.OnClickListener mClickListener;

  /**
   * Views are stored as passed, and _localFieldCount goes to ViewDataBinding unchanged.
   */
  protected ActivitySettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout backIv, RelativeLayout privacy, TextView title, RelativeLayout top,
      RelativeLayout topbar, TextView userid) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backIv = backIv;
    this.privacy = privacy;
    this.title = title;
    this.top = top;
    this.topbar = topbar;
    this.userid = userid;
  }

  /**
   * Left abstract so that setting the listener also marks the binding dirty and schedules a
   * rebind.
   */
  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
    return mClickListener;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. root supplies the layout params and becomes the parent only when
    // attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySettingBinding>inflateInternal(inflater, R.layout.activity_setting, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the caller must attach binding.getRoot() itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySettingBinding>inflateInternal(inflater, R.layout.activity_setting, null, false, component);
  }

  public static ActivitySettingBinding bind(@NonNull View view) {
    // For a view already inflated from activity_setting; the layout id in the two-argument form
    // selects this binding type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySettingBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivitySettingBinding)bind(component, view, R.layout.activity_setting);
  }
}
