/*
 * Declares an image view and two text views of the fragment_mine layout together with a bindable
 * click listener. Static inflate and bind methods create the binding or attach it to an inflated
 * view. They forward DataBindingUtil's default component to deprecated overloads that call
 * ViewDataBinding. A subclass provides the three views through the constructor and implements
 * setClickListener.
 */
package com.callatro.robot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.callatro.robot.R;

/**
 * Binding for R.layout.fragment_mine.
 */
public abstract class FragmentMineBinding extends ViewDataBinding {
  @NonNull
  public final TextView emailTx;

  @NonNull
  public final TextView nameTx;

  @NonNull
  public final ImageView usrIv;

  /**
   * Stored by the subclass's setClickListener; getClickListener returns it, or null before the
   * first call.
   */
  @Bindable
  protected View.OnClickListener mClickListener;

  protected FragmentMineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView emailTx, TextView nameTx, ImageView usrIv) {
    // _localFieldCount is the number of watched observable fields; the subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.emailTx = emailTx;
    this.nameTx = nameTx;
    this.usrIv = usrIv;
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
    return mClickListener;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMineBinding>inflateInternal(inflater, R.layout.fragment_mine, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Returns a binding whose root has no parent, so the caller attaches it.
    return ViewDataBinding.<FragmentMineBinding>inflateInternal(inflater, R.layout.fragment_mine, null, false, component);
  }

  public static FragmentMineBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMineBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast throws ClassCastException if the binding resolved for view belongs to another
    // layout.
    return (FragmentMineBinding)bind(component, view, R.layout.fragment_mine);
  }
}
