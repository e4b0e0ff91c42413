/*
 * Holds typed references to the views of the activity_sendedit layout, among them two text inputs,
 * a RecyclerView, two scroll containers and two image views, plus one bindable click listener. The
 * static inflate overloads create the tree from R.layout.activity_sendedit, and bind wraps a tree
 * that already exists. Both return a subclass instance that fills these fields through the
 * protected constructor, and calling setClickListener on that instance wires the listener to the
 * views that take clicks.
 */
package com.callatro.robot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.callatro.robot.R;

public abstract class ActivitySendeditBinding extends ViewDataBinding {
  @NonNull
  public final EditText allmediatitle;

  @NonNull
  public final RelativeLayout backIv;

  @NonNull
  public final HorizontalScrollView horizontalscroll;

  @NonNull
  public final EditText mediatitle;

  @NonNull
  public final TextView next;

  @NonNull
  public final RecyclerView rePreImage;

  @NonNull
  public final ImageView review;

  @NonNull
  public final ImageView review1;

  @NonNull
  public final RelativeLayout showlayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout titlelayout;

  @NonNull
  public final RelativeLayout top;

  @NonNull
  public final RelativeLayout topbar;

  @NonNull
  public final ScrollView verticalscroll;

  /**
   * Holds the last value given to setClickListener and is null until then; getClickListener reads
   * it back unchanged.
   */
  @Bindable
  protected View.OnClickListener mClickListener;

  /**
   * _localFieldCount is forwarded to ViewDataBinding as the number of observable fields the
   * subclass tracks, and the view arguments are stored in order with no checks.
   */
  protected ActivitySendeditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText allmediatitle, RelativeLayout backIv, HorizontalScrollView horizontalscroll,
      EditText mediatitle, TextView next, RecyclerView rePreImage, ImageView review,
      ImageView review1, RelativeLayout showlayout, TextView title, RelativeLayout titlelayout,
      RelativeLayout top, RelativeLayout topbar, ScrollView verticalscroll) {
    super(_bindingComponent, _root, _localFieldCount);
    this.allmediatitle = allmediatitle;
    this.backIv = backIv;
    this.horizontalscroll = horizontalscroll;
    this.mediatitle = mediatitle;
    this.next = next;
    this.rePreImage = rePreImage;
    this.review = review;
    this.review1 = review1;
    this.showlayout = showlayout;
    this.title = title;
    this.titlelayout = titlelayout;
    this.top = top;
    this.topbar = topbar;
    this.verticalscroll = verticalscroll;
  }

  /**
   * Implemented by the subclass so that setting the listener also marks it dirty and schedules a
   * rebind.
   */
  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
    return mClickListener;
  }

  @NonNull
  public static ActivitySendeditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component. When attachToRoot is false the tree still takes layout
    // params from root but is not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySendeditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySendeditBinding>inflateInternal(inflater, R.layout.activity_sendedit, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySendeditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySendeditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and false attach, so the returned root has no parent layout params and
    // the caller must add it to a container.
    return ViewDataBinding.<ActivitySendeditBinding>inflateInternal(inflater, R.layout.activity_sendedit, null, false, component);
  }

  /**
   * Wraps a view that already holds the activity_sendedit tree, using the default component.
   */
  public static ActivitySendeditBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySendeditBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the shared bind path which binding class to build, which is why the cast
    // to this type holds.
    return (ActivitySendeditBinding)bind(component, view, R.layout.activity_sendedit);
  }
}
