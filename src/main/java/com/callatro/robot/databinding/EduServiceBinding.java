/*
 * Exposes the title text, the back text view and the web view of the edu_service layout, with a
 * bindable click listener. The static inflate and bind methods build the binding or attach it to
 * an inflated view. The plain overloads pass DataBindingUtil's default component to deprecated
 * ones that call ViewDataBinding. A subclass provides the three views through the constructor and
 * implements setClickListener.
 */
package com.callatro.robot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.callatro.robot.R;

/**
 * Binding for R.layout.edu_service.
 */
public abstract class EduServiceBinding extends ViewDataBinding {
  @NonNull
  public final TextView bbtvTitle;

  @NonNull
  public final TextView ivBack;

  @NonNull
  public final WebView webView;

  /**
   * Stored by the subclass's setClickListener and read back by getClickListener; it is null until
   * set.
   */
  @Bindable
  protected View.OnClickListener mClickListener;

  protected EduServiceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView bbtvTitle, TextView ivBack, WebView webView) {
    // The subclass passes 0 here, so no observable fields are watched.
    super(_bindingComponent, _root, _localFieldCount);
    this.bbtvTitle = bbtvTitle;
    this.ivBack = ivBack;
    this.webView = webView;
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
    return mClickListener;
  }

  @NonNull
  public static EduServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static EduServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<EduServiceBinding>inflateInternal(inflater, R.layout.edu_service, root, attachToRoot, component);
  }

  @NonNull
  public static EduServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static EduServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The layout is inflated without a parent and is not attached, so the caller must add the root
    // view itself.
    return ViewDataBinding.<EduServiceBinding>inflateInternal(inflater, R.layout.edu_service, null, false, component);
  }

  public static EduServiceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EduServiceBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts whatever binding the library resolves for view to this type.
    return (EduServiceBinding)bind(component, view, R.layout.edu_service);
  }
}
