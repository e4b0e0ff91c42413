/*
 * Gives typed access to the three views of activity_longpic and holds the bindable click listener
 * that the concrete subclass applies in its setClickListener. The inflate overloads create the
 * view tree and binding together, and bind attaches a binding to a tree already inflated from this
 * layout; getClickListener reads back the stored listener.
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
 * Binding for R.layout.activity_longpic.
 */
public abstract class ActivityLongpicBinding extends ViewDataBinding {
  @NonNull
  public final TextView bind;

  @NonNull
  public final ImageView ivPicture;

  @NonNull
  public final RelativeLayout topbar;

  /**
   * Stays null until setClickListener assigns it.
   */
  @Bindable
  protected View.OnClickListener mClickListener;

  /**
   * Keeps the view references the subclass found and cast; _localFieldCount is forwarded
   * unchanged.
   */
  protected ActivityLongpicBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView bind, ImageView ivPicture, RelativeLayout topbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bind = bind;
    this.ivPicture = ivPicture;
    this.topbar = topbar;
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
    return mClickListener;
  }

  /**
   * Uses the default component; root supplies layout parameters, and the new view joins it only
   * when attachToRoot is true.
   */
  @NonNull
  public static ActivityLongpicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLongpicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityLongpicBinding>inflateInternal(inflater, R.layout.activity_longpic, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the returned root is detached.
   */
  @NonNull
  public static ActivityLongpicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLongpicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityLongpicBinding>inflateInternal(inflater, R.layout.activity_longpic, null, false, component);
  }

  /**
   * The view must be an activity_longpic root; the binding is looked up or created with the
   * default component and cast here.
   */
  public static ActivityLongpicBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLongpicBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityLongpicBinding)bind(component, view, R.layout.activity_longpic);
  }
}
