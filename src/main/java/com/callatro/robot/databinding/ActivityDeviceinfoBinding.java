/*
 * Exposes twelve views of the activity_deviceinfo layout as final fields and holds one bindable
 * click listener. The views are two SeekBars, three ImageViews, five TextViews, a LinearLayout and
 * a RelativeLayout. The factories all end in ViewDataBinding.inflateInternal or the base bind
 * lookup with R.layout.activity_deviceinfo and return the concrete subclass; the overloads without
 * a component use DataBindingUtil.getDefaultComponent(). Only the click listener is bound: no
 * SeekBar listener or text is set here, so any such setting must go through these fields directly.
 */
package com.callatro.robot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.callatro.robot.R;

/**
 * Binding for R.layout.activity_deviceinfo.
 */
public abstract class ActivityDeviceinfoBinding extends ViewDataBinding {
  @NonNull
  public final TextView battery;

  @NonNull
  public final LinearLayout batterylayout;

  @NonNull
  public final ImageView deviceicon;

  @NonNull
  public final TextView devicename;

  @NonNull
  public final TextView endtime;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final SeekBar lightseekbar;

  @NonNull
  public final TextView position;

  /**
   * Like lightseekbar, this is a plain view reference; neither this class nor the subclass
   * attaches a change listener to it.
   */
  @NonNull
  public final SeekBar seekbar;

  @NonNull
  public final TextView starttime;

  @NonNull
  public final RelativeLayout topbar;

  /**
   * Null until setClickListener runs; the subclass applies it to six views, and none of them is
   * one of the named fields above.
   */
  @Bindable
  protected View.OnClickListener mClickListener;

  /**
   * The twelve view parameters follow field order, while the subclass reads them from bindings
   * slots 7 to 18 in a different order. A new view must therefore be added to this list, to the
   * fields and to that call together.
   */
  protected ActivityDeviceinfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView battery, LinearLayout batterylayout, ImageView deviceicon, TextView devicename,
      TextView endtime, ImageView imageView5, ImageView imageView6, SeekBar lightseekbar,
      TextView position, SeekBar seekbar, TextView starttime, RelativeLayout topbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.battery = battery;
    this.batterylayout = batterylayout;
    this.deviceicon = deviceicon;
    this.devicename = devicename;
    this.endtime = endtime;
    this.imageView5 = imageView5;
    this.imageView6 = imageView6;
    this.lightseekbar = lightseekbar;
    this.position = position;
    this.seekbar = seekbar;
    this.starttime = starttime;
    this.topbar = topbar;
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
    return mClickListener;
  }

  @NonNull
  public static ActivityDeviceinfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDeviceinfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityDeviceinfoBinding>inflateInternal(inflater, R.layout.activity_deviceinfo, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDeviceinfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDeviceinfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and not attached: the caller is responsible for adding getRoot() to a hierarchy.
    return ViewDataBinding.<ActivityDeviceinfoBinding>inflateInternal(inflater, R.layout.activity_deviceinfo, null, false, component);
  }

  public static ActivityDeviceinfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDeviceinfoBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityDeviceinfoBinding)bind(component, view, R.layout.activity_deviceinfo);
  }
}
