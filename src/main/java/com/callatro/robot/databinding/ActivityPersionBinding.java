/*
 * Gives typed access to the activity_persion views (two text fields, an id text, an image and a
 * top bar) and stores a bindable click listener for a concrete subclass to apply through the
 * abstract setClickListener. Instances are created by the inflate overloads from
 * R.layout.activity_persion or by bind on a root already inflated from it; getClickListener
 * returns the stored listener.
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

import com.callatro.robot.R;

/**
 * Binding for R.layout.activity_persion.
 */
public abstract class ActivityPersionBinding extends ViewDataBinding {
  @NonNull
  public final TextView emailtx;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final RelativeLayout topbar;

  @NonNull
  public final TextView txId;

  @NonNull
  public final ImageView usrIv;

  /**
   * Remains null until a subclass's setClickListener stores a value.
   */
  @Bindable
  protected View.OnClickListener mClickListener;

  /**
   * Stores the five view references exactly as the subclass passes them; _localFieldCount is
   * forwarded to ViewDataBinding.
   */
  protected ActivityPersionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView emailtx, TextView nickname, RelativeLayout topbar, TextView txId, ImageView usrIv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emailtx = emailtx;
    this.nickname = nickname;
    this.topbar = topbar;
    this.txId = txId;
    this.usrIv = usrIv;
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
    return mClickListener;
  }

  /**
   * Uses DataBindingUtil's default component; with attachToRoot false, root only informs layout
   * parameters.
   */
  @NonNull
  public static ActivityPersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPersionBinding>inflateInternal(inflater, R.layout.activity_persion, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view is returned detached.
   */
  @NonNull
  public static ActivityPersionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityPersionBinding>inflateInternal(inflater, R.layout.activity_persion, null, false, component);
  }

  /**
   * The view must be an activity_persion root; the default component is used and the result is
   * cast to this type.
   */
  public static ActivityPersionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPersionBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityPersionBinding)bind(component, view, R.layout.activity_persion);
  }
}
