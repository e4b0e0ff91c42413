/*
 * Declares the view handles and creation entry points for the history detail layout. Nine views
 * are stored once by the constructor: five text views, an image list, an ImageView and two
 * RelativeLayouts. A @Bindable click listener has its getter here while subclasses implement the
 * setter. The static inflate and bind helpers route to inflateInternal or bind with
 * R.layout.activity_historyinfo; the overloads without a component argument use DataBindingUtil's
 * default component.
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
import androidx.recyclerview.widget.RecyclerView;

import com.callatro.robot.R;

/**
 * Binding for R.layout.activity_historyinfo.
 */
public abstract class ActivityHistoryinfoBinding extends ViewDataBinding {
  @NonNull
  public final TextView devicename;

  @NonNull
  public final TextView devicepos;

  @NonNull
  public final TextView online;

  @NonNull
  public final TextView pictitle;

  @NonNull
  public final RecyclerView rePreImage;

  @NonNull
  public final ImageView review;

  @NonNull
  public final TextView time;

  @NonNull
  public final RelativeLayout top;

  @NonNull
  public final RelativeLayout topbar;

  /**
   * The listener stored by the subclass's setClickListener; getClickListener returns it, or null
   * before one is set.
   */
  @Bindable
  protected View.OnClickListener mClickListener;

  /**
   * All nine views are located by the subclass before this runs; the base only needs the root and
   * the observed-field count.
   */
  protected ActivityHistoryinfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView devicename, TextView devicepos, TextView online, TextView pictitle,
      RecyclerView rePreImage, ImageView review, TextView time, RelativeLayout top,
      RelativeLayout topbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.devicename = devicename;
    this.devicepos = devicepos;
    this.online = online;
    this.pictitle = pictitle;
    this.rePreImage = rePreImage;
    this.review = review;
    this.time = time;
    this.top = top;
    this.topbar = topbar;
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
    return mClickListener;
  }

  @NonNull
  public static ActivityHistoryinfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated tree is added to root or only takes layout
    // parameters from it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityHistoryinfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component argument is passed through untouched; the layout id fixes which layout is
    // inflated.
    return ViewDataBinding.<ActivityHistoryinfoBinding>inflateInternal(inflater, R.layout.activity_historyinfo, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityHistoryinfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityHistoryinfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false yields a detached tree without parent layout parameters.
    return ViewDataBinding.<ActivityHistoryinfoBinding>inflateInternal(inflater, R.layout.activity_historyinfo, null, false, component);
  }

  public static ActivityHistoryinfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityHistoryinfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects view to be the root of an inflated activity_historyinfo layout.
    return (ActivityHistoryinfoBinding)bind(component, view, R.layout.activity_historyinfo);
  }
}
