/*
 * Gives typed access to the views of fragment_public_event: a search EditText, a close image, a
 * TabLayout and a LinearLayout container. The inflate overloads build the tree from
 * R.layout.fragment_public_event, and the bind overloads wrap an existing tree. Each returns a
 * binding whose four final fields were set by the constructor.
 */
package com.lanlenor.eventmapwizard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanlenor.eventmapwizard.R;
import com.google.android.material.tabs.TabLayout;

public abstract class FragmentPublicEventBinding extends ViewDataBinding {
  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView imgPubliceventClose;

  @NonNull
  public final LinearLayout publiceventContainer;

  @NonNull
  public final TabLayout tablayoutPublicevent;

  /**
   * A subclass must pass the four views in this order; here the container comes before the tab
   * layout.
   */
  public FragmentPublicEventBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etSearch, ImageView imgPubliceventClose, LinearLayout publiceventContainer,
      TabLayout tablayoutPublicevent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etSearch = etSearch;
    this.imgPubliceventClose = imgPubliceventClose;
    this.publiceventContainer = publiceventContainer;
    this.tablayoutPublicevent = tablayoutPublicevent;
  }

  /**
   * Inflates with the default component, no parent and no attachment.
   */
  @NonNull
  public static FragmentPublicEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPublicEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Every inflate path ends in one of these two calls, which fix the layout id.
   */
  @Deprecated
  @NonNull
  public static FragmentPublicEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_public_event, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentPublicEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_public_event, null, false, component);
  }

  public static FragmentPublicEventBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The base bind result is cast to this type, so the view must belong to fragment_public_event.
   */
  @Deprecated
  public static FragmentPublicEventBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentPublicEventBinding)bind(component, view, R.layout.fragment_public_event);
  }
}
