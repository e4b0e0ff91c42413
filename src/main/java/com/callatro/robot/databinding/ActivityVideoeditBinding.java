/*
 * Declares typed view fields and a bindable click listener for the video-edit layout, plus static
 * entry points that inflate the layout or attach to a view already inflated from it. Each inflate
 * or bind overload without a component argument forwards DataBindingUtil's default component to
 * its deprecated counterpart, which does the work in ViewDataBinding. A concrete subclass fills
 * the fields through the constructor and implements setClickListener.
 */
package com.callatro.robot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.callatro.robot.R;
import com.callatro.robot.model.video.VideoTrimmerView;

/**
 * Binding for R.layout.activity_videoedit.
 */
public abstract class ActivityVideoeditBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout topbar;

  @NonNull
  public final VideoTrimmerView trimmerView;

  /**
   * Set by the subclass's setClickListener and returned by getClickListener; it is null until a
   * listener is set.
   */
  @Bindable
  protected View.OnClickListener mClickListener;

  protected ActivityVideoeditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout topbar, VideoTrimmerView trimmerView) {
    // _localFieldCount is how many observable fields the binding watches; the subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.topbar = topbar;
    this.trimmerView = trimmerView;
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
    return mClickListener;
  }

  @NonNull
  public static ActivityVideoeditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityVideoeditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityVideoeditBinding>inflateInternal(inflater, R.layout.activity_videoedit, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityVideoeditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityVideoeditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the returned root view is not attached to any view
    // group.
    return ViewDataBinding.<ActivityVideoeditBinding>inflateInternal(inflater, R.layout.activity_videoedit, null, false, component);
  }

  public static ActivityVideoeditBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityVideoeditBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast throws ClassCastException if the binding found for view is of another type.
    return (ActivityVideoeditBinding)bind(component, view, R.layout.activity_videoedit);
  }
}
