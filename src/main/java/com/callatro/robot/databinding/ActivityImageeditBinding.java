/*
 * Declares the view handles and creation entry points for the image-edit layout. The constructor
 * stores seven views once: a horizontal and a vertical scroll view, two ImageViews, an image list
 * and two RelativeLayouts. A @Bindable click listener has its getter here and its setter in the
 * subclass. The static inflate and bind helpers end in inflateInternal or bind with
 * R.layout.activity_imageedit, and the overloads without a component pass DataBindingUtil's
 * default component.
 */
package com.callatro.robot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.callatro.robot.R;

/**
 * Binding for R.layout.activity_imageedit.
 */
public abstract class ActivityImageeditBinding extends ViewDataBinding {
  @NonNull
  public final HorizontalScrollView horizontalscroll;

  @NonNull
  public final RecyclerView rePreImage;

  @NonNull
  public final ImageView review;

  @NonNull
  public final ImageView review1;

  @NonNull
  public final RelativeLayout showlayout;

  @NonNull
  public final RelativeLayout topbar;

  @NonNull
  public final ScrollView verticalscroll;

  /**
   * Holds the listener last stored by the subclass's setClickListener; it is null until then.
   */
  @Bindable
  protected View.OnClickListener mClickListener;

  /**
   * Views arrive already located by the subclass; this constructor only keeps them and passes the
   * observed-field count to the base.
   */
  protected ActivityImageeditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HorizontalScrollView horizontalscroll, RecyclerView rePreImage, ImageView review,
      ImageView review1, RelativeLayout showlayout, RelativeLayout topbar,
      ScrollView verticalscroll) {
    super(_bindingComponent, _root, _localFieldCount);
    this.horizontalscroll = horizontalscroll;
    this.rePreImage = rePreImage;
    this.review = review;
    this.review1 = review1;
    this.showlayout = showlayout;
    this.topbar = topbar;
    this.verticalscroll = verticalscroll;
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
    return mClickListener;
  }

  @NonNull
  public static ActivityImageeditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root lends layout parameters but does not receive the inflated
    // tree.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityImageeditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component object is passed through unchanged; R.layout.activity_imageedit fixes the
    // layout.
    return ViewDataBinding.<ActivityImageeditBinding>inflateInternal(inflater, R.layout.activity_imageedit, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityImageeditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityImageeditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the result is detached and uses the layout's own parameters.
    return ViewDataBinding.<ActivityImageeditBinding>inflateInternal(inflater, R.layout.activity_imageedit, null, false, component);
  }

  public static ActivityImageeditBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityImageeditBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated activity_imageedit layout for the cast to this type to
    // hold.
    return (ActivityImageeditBinding)bind(component, view, R.layout.activity_imageedit);
  }
}
