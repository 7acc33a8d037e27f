/*
 * Gives typed access to the views of the activity_rotate layout: a maintain-ratio checkbox, width,
 * height and opacity rows that each hold a seek bar, previous and next image views and a text
 * view, and a footer with a rotate seek bar and its own previous and next images. The static
 * inflate overloads build the view tree from R.layout.activity_rotate. The bind overloads wrap a
 * tree that already exists. Both return a binding whose public final fields were assigned once, in
 * the constructor.
 */
package com.lanlenor.eventmapwizard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanlenor.eventmapwizard.R;

/**
 * The class is abstract, so a subclass supplies the actual views, and every field is final and
 * assigned exactly once.
 */
public abstract class ActivityRotateBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox cbMaintainRatio;

  @NonNull
  public final LinearLayout footer;

  @NonNull
  public final ImageView ivHeightNext;

  @NonNull
  public final ImageView ivHeightPrevious;

  @NonNull
  public final ImageView ivNext;

  @NonNull
  public final ImageView ivOpacityNext;

  @NonNull
  public final ImageView ivOpacityPrevious;

  @NonNull
  public final ImageView ivPrevious;

  @NonNull
  public final ImageView ivWidthNext;

  @NonNull
  public final ImageView ivWidthPrevious;

  @NonNull
  public final LinearLayout llHeight;

  @NonNull
  public final LinearLayout llOpacity;

  @NonNull
  public final LinearLayout llwidth;

  @NonNull
  public final SeekBar sbHeight;

  @NonNull
  public final SeekBar sbOpacity;

  @NonNull
  public final SeekBar sbRotate;

  @NonNull
  public final SeekBar sbWidth;

  @NonNull
  public final TextView txtHeight;

  @NonNull
  public final TextView txtOpacity;

  @NonNull
  public final TextView txtWidth;

  /**
   * A subclass's super call must pass the views in exactly this order. Swapping two arguments of
   * the same type, such as ivNext and ivPrevious, still compiles but wires each field to the wrong
   * view.
   */
  public ActivityRotateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox cbMaintainRatio, LinearLayout footer, ImageView ivHeightNext,
      ImageView ivHeightPrevious, ImageView ivNext, ImageView ivOpacityNext,
      ImageView ivOpacityPrevious, ImageView ivPrevious, ImageView ivWidthNext,
      ImageView ivWidthPrevious, LinearLayout llHeight, LinearLayout llOpacity,
      LinearLayout llwidth, SeekBar sbHeight, SeekBar sbOpacity, SeekBar sbRotate, SeekBar sbWidth,
      TextView txtHeight, TextView txtOpacity, TextView txtWidth) {
    // The base class gets the component, the root and the number of observable local fields before
    // any view field is set.
    super(_bindingComponent, _root, _localFieldCount);
    this.cbMaintainRatio = cbMaintainRatio;
    this.footer = footer;
    this.ivHeightNext = ivHeightNext;
    this.ivHeightPrevious = ivHeightPrevious;
    this.ivNext = ivNext;
    this.ivOpacityNext = ivOpacityNext;
    this.ivOpacityPrevious = ivOpacityPrevious;
    this.ivPrevious = ivPrevious;
    this.ivWidthNext = ivWidthNext;
    this.ivWidthPrevious = ivWidthPrevious;
    this.llHeight = llHeight;
    this.llOpacity = llOpacity;
    this.llwidth = llwidth;
    this.sbHeight = sbHeight;
    this.sbOpacity = sbOpacity;
    this.sbRotate = sbRotate;
    this.sbWidth = sbWidth;
    this.txtHeight = txtHeight;
    this.txtOpacity = txtOpacity;
    this.txtWidth = txtWidth;
  }

  /**
   * Goes through the two-argument overload with the default component, so the layout is inflated
   * with no parent and is not attached.
   */
  @NonNull
  public static ActivityRotateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * A non-null root lets the layout params of the inflated root be resolved against it, and
   * attachToRoot true also adds the tree to that parent.
   */
  @NonNull
  public static ActivityRotateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Every inflate overload ends here or in the next one, so the layout id in these two calls
   * decides which layout all of them build.
   */
  @Deprecated
  @NonNull
  public static ActivityRotateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_rotate, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityRotateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_rotate, null, false, component);
  }

  public static ActivityRotateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The base bind result is cast to this type, so the view must belong to activity_rotate for the
   * cast to hold.
   */
  @Deprecated
  public static ActivityRotateBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityRotateBinding)bind(component, view, R.layout.activity_rotate);
  }
}
