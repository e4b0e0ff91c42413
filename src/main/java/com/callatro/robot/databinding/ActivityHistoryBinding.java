/*
 * Declares the view handles and creation entry points for the history list layout. The constructor
 * stores four views once: an empty-state text view, a RecyclerView, a SmartRefreshLayout and a top
 * bar. A @Bindable click listener has its getter here and its setter in the subclass. The static
 * inflate and bind helpers funnel into inflateInternal or bind with R.layout.activity_history, and
 * the overloads without a component pass DataBindingUtil's default component.
 */
package com.callatro.robot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.callatro.robot.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binding for R.layout.activity_history.
 */
public abstract class ActivityHistoryBinding extends ViewDataBinding {
  @NonNull
  public final TextView nohistory;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final SmartRefreshLayout swp;

  @NonNull
  public final RelativeLayout topbar;

  /**
   * Last listener handed to setClickListener; it is null until a subclass stores one.
   */
  @Bindable
  protected View.OnClickListener mClickListener;

  /**
   * The views arrive already located; this constructor only keeps them and forwards the
   * observed-field count.
   */
  protected ActivityHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView nohistory, RecyclerView rv, SmartRefreshLayout swp, RelativeLayout topbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nohistory = nohistory;
    this.rv = rv;
    this.swp = swp;
    this.topbar = topbar;
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
    return mClickListener;
  }

  @NonNull
  public static ActivityHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, root is used only for layout parameters and the tree is not
    // added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityHistoryBinding>inflateInternal(inflater, R.layout.activity_history, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With null and false the inflated tree has no parent and is attached nowhere.
    return ViewDataBinding.<ActivityHistoryBinding>inflateInternal(inflater, R.layout.activity_history, null, false, component);
  }

  public static ActivityHistoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityHistoryBinding bind(@NonNull View view, @Nullable Object component) {
    // view should be the root of an inflated activity_history layout for the cast to this type to
    // hold.
    return (ActivityHistoryBinding)bind(component, view, R.layout.activity_history);
  }
}
