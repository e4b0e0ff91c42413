/*
 * Exposes the views of the activity_imagesettitle layout as typed fields and holds one bindable
 * click listener for a subclass to apply to views. Callers get an instance from an inflate
 * overload, which inflates the layout and builds the binding, or from bind, which wraps a view
 * tree already inflated from this layout. The abstract setClickListener is where the subclass
 * stores the listener and schedules the views to update; getClickListener only reads the stored
 * value back.
 */
package com.callatro.robot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.callatro.robot.R;

/**
 * Binding for R.layout.activity_imagesettitle.
 */
public abstract class ActivityImagesettitleBinding extends ViewDataBinding {
  @NonNull
  public final EditText allmediatitle;

  @NonNull
  public final EditText mediatitle;

  @NonNull
  public final RecyclerView rePreImage;

  @NonNull
  public final ImageView review;

  @NonNull
  public final LinearLayout rvLayout;

  @NonNull
  public final RelativeLayout top;

  @NonNull
  public final RelativeLayout topbar;

  /**
   * Written only through the subclass's setClickListener and read by getClickListener; it stays
   * null until a listener is set.
   */
  @Bindable
  protected View.OnClickListener mClickListener;

  /**
   * The subclass has already found and cast each view; this constructor stores the references
   * unchanged and passes _localFieldCount on to ViewDataBinding.
   */
  protected ActivityImagesettitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText allmediatitle, EditText mediatitle, RecyclerView rePreImage, ImageView review,
      LinearLayout rvLayout, RelativeLayout top, RelativeLayout topbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.allmediatitle = allmediatitle;
    this.mediatitle = mediatitle;
    this.rePreImage = rePreImage;
    this.review = review;
    this.rvLayout = rvLayout;
    this.top = top;
    this.topbar = topbar;
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
    return mClickListener;
  }

  /**
   * Uses DataBindingUtil's default component; with attachToRoot false, root only supplies layout
   * parameters and the new view is not added to it.
   */
  @NonNull
  public static ActivityImagesettitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityImagesettitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityImagesettitleBinding>inflateInternal(inflater, R.layout.activity_imagesettitle, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the returned root view is detached and has no parent layout
   * parameters.
   */
  @NonNull
  public static ActivityImagesettitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityImagesettitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityImagesettitleBinding>inflateInternal(inflater, R.layout.activity_imagesettitle, null, false, component);
  }

  /**
   * The view must be the root of an inflated activity_imagesettitle layout; the default component
   * is used and the result is cast to this type.
   */
  public static ActivityImagesettitleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityImagesettitleBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityImagesettitleBinding)bind(component, view, R.layout.activity_imagesettitle);
  }
}
