/*
 * Declares the view handles and creation entry points for the guide screen's layout. Five public
 * final views are set once by the constructor, a @Bindable click listener has a getter here and a
 * setter left to subclasses, and the static inflate and bind helpers create or attach the binding.
 * Each inflate overload ends in inflateInternal with R.layout.activity_guide, and the overloads
 * without a component argument use DataBindingUtil's default component.
 */
package com.callatro.robot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.callatro.robot.R;

/**
 * Binding for R.layout.activity_guide.
 */
public abstract class ActivityGuideBinding extends ViewDataBinding {
  @NonNull
  public final TextView finish;

  @NonNull
  public final LinearLayout llDot;

  @NonNull
  public final TextView next;

  @NonNull
  public final TextView skip;

  @NonNull
  public final ViewPager viewpager;

  /**
   * Holds the listener last passed to the subclass's setClickListener; it stays null until one is
   * set.
   */
  @Bindable
  protected View.OnClickListener mClickListener;

  /**
   * Receives views the subclass has already located; _localFieldCount tells the base how many
   * observable fields it must track.
   */
  protected ActivityGuideBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView finish, LinearLayout llDot, TextView next, TextView skip, ViewPager viewpager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.finish = finish;
    this.llDot = llDot;
    this.next = next;
    this.skip = skip;
    this.viewpager = viewpager;
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
    return mClickListener;
  }

  @NonNull
  public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityGuideBinding>inflateInternal(inflater, R.layout.activity_guide, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the result is not attached to any view group.
    return ViewDataBinding.<ActivityGuideBinding>inflateInternal(inflater, R.layout.activity_guide, null, false, component);
  }

  public static ActivityGuideBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityGuideBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is expected to be the root of an inflated activity_guide layout, because the result
    // is cast to this binding type.
    return (ActivityGuideBinding)bind(component, view, R.layout.activity_guide);
  }
}
