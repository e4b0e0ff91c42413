/*
 * Holds typed references to the views of the activity_remote layout that the binding exposes, plus
 * one bindable click listener. The static inflate overloads build the view tree through
 * ViewDataBinding.inflateInternal, and bind wraps a tree that already exists. Both return a
 * concrete subclass that fills these fields through the protected constructor. The caller sets the
 * listener with setClickListener, and the subclass pushes it onto the clickable views on the next
 * rebind.
 */
package com.callatro.robot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.callatro.robot.R;
import com.callatro.robot.view.MyimageView;

public abstract class ActivityRemoteBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout backIv;

  @NonNull
  public final ConstraintLayout constraintLayout2;

  @NonNull
  public final MyimageView down;

  @NonNull
  public final MyimageView fanhui;

  @NonNull
  public final MyimageView favour;

  @NonNull
  public final MyimageView guanji;

  @NonNull
  public final MyimageView left;

  @NonNull
  public final MyimageView liangdujia;

  @NonNull
  public final MyimageView liangdujian;

  @NonNull
  public final RelativeLayout linearLayout;

  @NonNull
  public final MyimageView ok;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final MyimageView right;

  @NonNull
  public final MyimageView shanchu;

  @NonNull
  public final RelativeLayout tipslayout;

  @NonNull
  public final RelativeLayout top;

  @NonNull
  public final RelativeLayout topbar;

  @NonNull
  public final MyimageView up;

  @NonNull
  public final MyimageView yinliangjia;

  @NonNull
  public final MyimageView yinlinagjian;

  @NonNull
  public final MyimageView zhuye;

  @Bindable
  protected View.OnClickListener mClickListener;

  /**
   * Only subclasses build this. The field annotations require each view argument to be non-null,
   * and _localFieldCount, the number of observable fields the subclass tracks, is passed straight
   * to ViewDataBinding.
   */
  protected ActivityRemoteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout backIv, ConstraintLayout constraintLayout2, MyimageView down,
      MyimageView fanhui, MyimageView favour, MyimageView guanji, MyimageView left,
      MyimageView liangdujia, MyimageView liangdujian, RelativeLayout linearLayout, MyimageView ok,
      RelativeLayout relativeLayout, MyimageView right, MyimageView shanchu,
      RelativeLayout tipslayout, RelativeLayout top, RelativeLayout topbar, MyimageView up,
      MyimageView yinliangjia, MyimageView yinlinagjian, MyimageView zhuye) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backIv = backIv;
    this.constraintLayout2 = constraintLayout2;
    this.down = down;
    this.fanhui = fanhui;
    this.favour = favour;
    this.guanji = guanji;
    this.left = left;
    this.liangdujia = liangdujia;
    this.liangdujian = liangdujian;
    this.linearLayout = linearLayout;
    this.ok = ok;
    this.relativeLayout = relativeLayout;
    this.right = right;
    this.shanchu = shanchu;
    this.tipslayout = tipslayout;
    this.top = top;
    this.topbar = topbar;
    this.up = up;
    this.yinliangjia = yinliangjia;
    this.yinlinagjian = yinlinagjian;
    this.zhuye = zhuye;
  }

  /**
   * Left abstract so the subclass can also mark the listener dirty and schedule a rebind; only
   * assigning mClickListener would leave the views untouched.
   */
  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
    return mClickListener;
  }

  /**
   * Uses the default binding component. The inflated tree takes layout params from root, and it is
   * added to root only when attachToRoot is true.
   */
  @NonNull
  public static ActivityRemoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityRemoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Returns the binding that the layout's root view was created with, typed as this class.
    return ViewDataBinding.<ActivityRemoteBinding>inflateInternal(inflater, R.layout.activity_remote, root, attachToRoot, component);
  }

  /**
   * With no parent the root view gets no layout params from one and is not attached anywhere, so
   * the caller must add binding.getRoot() itself.
   */
  @NonNull
  public static ActivityRemoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityRemoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityRemoteBinding>inflateInternal(inflater, R.layout.activity_remote, null, false, component);
  }

  /**
   * Wraps a view already inflated from activity_remote, such as one set with setContentView, so
   * its views can be reached through the fields.
   */
  public static ActivityRemoteBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRemoteBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the layout id selecting this class's implementation.
    return (ActivityRemoteBinding)bind(component, view, R.layout.activity_remote);
  }
}
