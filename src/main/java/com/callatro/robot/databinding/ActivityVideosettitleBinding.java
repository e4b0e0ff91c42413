/*
 * Holds typed references to the title field, the review image and two bars of the set-title
 * layout, along with a bindable click listener. Static inflate and bind methods create the binding
 * or attach it to an inflated view. The overloads without a component forward DataBindingUtil's
 * default one to deprecated variants that call ViewDataBinding. A subclass supplies the view
 * references through the constructor and implements setClickListener.
 */
package com.callatro.robot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.callatro.robot.R;

/**
 * Binding for R.layout.activity_videosettitle.
 */
public abstract class ActivityVideosettitleBinding extends ViewDataBinding {
  @NonNull
  public final EditText mediatitle;

  @NonNull
  public final ImageView review;

  @NonNull
  public final RelativeLayout top;

  @NonNull
  public final RelativeLayout topbar;

  /**
   * The last listener passed to the subclass's setClickListener; getClickListener returns it, or
   * null before any call.
   */
  @Bindable
  protected View.OnClickListener mClickListener;

  protected ActivityVideosettitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText mediatitle, ImageView review, RelativeLayout top, RelativeLayout topbar) {
    // The view arguments arrive in the order the subclass reads them from its bindings array.
    super(_bindingComponent, _root, _localFieldCount);
    this.mediatitle = mediatitle;
    this.review = review;
    this.top = top;
    this.topbar = topbar;
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
    return mClickListener;
  }

  @NonNull
  public static ActivityVideosettitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the inflated view stays
    // detached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityVideosettitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityVideosettitleBinding>inflateInternal(inflater, R.layout.activity_videosettitle, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityVideosettitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityVideosettitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityVideosettitleBinding>inflateInternal(inflater, R.layout.activity_videosettitle, null, false, component);
  }

  public static ActivityVideosettitleBinding bind(@NonNull View view) {
    // Attaches to a view already inflated from the set-title layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityVideosettitleBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityVideosettitleBinding)bind(component, view, R.layout.activity_videosettitle);
  }
}
