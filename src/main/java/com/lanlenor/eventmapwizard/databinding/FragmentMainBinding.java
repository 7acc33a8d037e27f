/*
 * Gives typed access to the views of the fragment_main layout: a map frame, a circular home image,
 * a stop floating action button, a search row with an autocomplete field and search and close
 * images, a pin switch, and a footer with an event image, lat/long text, arrow, share and add
 * images. It also holds a sports card with its label, sports and track linear layouts. The inflate
 * overloads build the tree from R.layout.fragment_main, and the bind overloads wrap an existing
 * tree. Either way, the returned binding has every field set by the constructor.
 */
package com.lanlenor.eventmapwizard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanlenor.eventmapwizard.R;
import com.github.siyamed.shapeimageview.CircularImageView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Every view field is final and is assigned once, from the constructor arguments a subclass
 * supplies.
 */
public abstract class FragmentMainBinding extends ViewDataBinding {
  @NonNull
  public final AutoCompleteTextView etFragmentSearch;

  @NonNull
  public final LinearLayout footer;

  @NonNull
  public final FrameLayout framMap;

  @NonNull
  public final ImageView imgFragmentClose;

  @NonNull
  public final ImageView imgFragmentSearch;

  @NonNull
  public final ImageView ivAddFooter;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivEventImage;

  /**
   * This field's type comes from the shapeimageview library, so that library must be on the
   * classpath for the class to load.
   */
  @NonNull
  public final CircularImageView ivHome;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final FloatingActionButton stop;

  @NonNull
  public final SwitchCompat switchPin;

  @NonNull
  public final TextView tvLatLong;

  @NonNull
  public final ConstraintLayout constraintSports;

  @NonNull
  public final LinearLayout llLabel;

  @NonNull
  public final LinearLayout llSPorts;

  @NonNull
  public final LinearLayout lnrLabels;

  @NonNull
  public final LinearLayout lnrSports;

  @NonNull
  public final LinearLayout lnrTrack;

  @NonNull
  public final CardView mCvSportsList;

  /**
   * The parameter order is fixed and a subclass's super call must follow it. Several neighbours
   * share a type, such as the five LinearLayouts from llLabel to lnrTrack, so a swap there
   * compiles but binds the wrong view.
   */
  public FragmentMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AutoCompleteTextView etFragmentSearch, LinearLayout footer, FrameLayout framMap,
      ImageView imgFragmentClose, ImageView imgFragmentSearch, ImageView ivAddFooter,
      ImageView ivArrow, ImageView ivEventImage, CircularImageView ivHome, ImageView ivShare,
      LinearLayout llSearch, FloatingActionButton stop, SwitchCompat switchPin, TextView tvLatLong,
      ConstraintLayout constraintSports, LinearLayout llLabel, LinearLayout llSPorts, LinearLayout lnrLabels,
      LinearLayout lnrSports, LinearLayout lnrTrack, CardView mCvSportsList) {
    // The base class receives the component, the root and the observable field count first; the
    // view fields are set only after it returns.
    super(_bindingComponent, _root, _localFieldCount);
    this.etFragmentSearch = etFragmentSearch;
    this.footer = footer;
    this.framMap = framMap;
    this.imgFragmentClose = imgFragmentClose;
    this.imgFragmentSearch = imgFragmentSearch;
    this.ivAddFooter = ivAddFooter;
    this.ivArrow = ivArrow;
    this.ivEventImage = ivEventImage;
    this.ivHome = ivHome;
    this.ivShare = ivShare;
    this.llSearch = llSearch;
    this.stop = stop;
    this.switchPin = switchPin;
    this.tvLatLong = tvLatLong;
    this.constraintSports = constraintSports;
    this.llLabel = llLabel;
    this.llSPorts = llSPorts;
    this.lnrLabels = lnrLabels;
    this.lnrSports = lnrSports;
    this.lnrTrack = lnrTrack;
    this.mCvSportsList = mCvSportsList;
  }

  /**
   * Delegates with the default component, so the tree is inflated with no parent and is not
   * attached.
   */
  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Pass the container that will hold the tree so the root's layout params resolve against it;
   * with attachToRoot true the tree is also added to it.
   */
  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Every inflate path ends in one of these two calls, which fix the layout as
   * R.layout.fragment_main.
   */
  @Deprecated
  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_main, root, attachToRoot, component);
  }

  /**
   * Same as the four-argument form with a null parent and attachToRoot false.
   */
  @Deprecated
  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_main, null, false, component);
  }

  /**
   * Uses the default component to wrap a view that was inflated elsewhere.
   */
  public static FragmentMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The result of the base bind is cast to this type, so the view must come from fragment_main.
   */
  @Deprecated
  public static FragmentMainBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentMainBinding)bind(component, view, R.layout.fragment_main);
  }
}
