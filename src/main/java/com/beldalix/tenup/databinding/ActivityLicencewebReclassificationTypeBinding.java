/*
 * Binds the activity_licenceweb_reclassification_type layout, whose three item views are each
 * wrapped in their own ItemReclassementTypeBinding. bind looks up children by id in order. For
 * each of the three items it binds the found view with ItemReclassementTypeBinding.bind before
 * moving on. It then looks up the text, the toolbar and the button, and throws
 * NullPointerException naming the first id that is absent. inflate feeds a freshly inflated root
 * into bind.
 */
package com.beldalix.tenup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beldalix.tenup.R;

public final class ActivityLicencewebReclassificationTypeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button button;

  /**
   * Nested binding for the view with id itemAssimilation; secondItem and thirdItem wrap
   * itemPresume and itemReprise.
   */
  @NonNull
  public final ItemReclassementTypeBinding firstItem;

  @NonNull
  public final ItemReclassementTypeBinding secondItem;

  @NonNull
  public final ItemReclassementTypeBinding thirdItem;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView titleText;

  /**
   * The three item bindings share one type, so swapping them in a call still compiles but mixes up
   * the items.
   */
  public ActivityLicencewebReclassificationTypeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ItemReclassementTypeBinding firstItem,
      @NonNull ItemReclassementTypeBinding secondItem,
      @NonNull ItemReclassementTypeBinding thirdItem, @NonNull TextView titleText,
      @NonNull Toolbar toolbar, @NonNull Button button) {
    this.rootView = rootView;
    this.button = button;
    this.firstItem = firstItem;
    this.secondItem = secondItem;
    this.thirdItem = thirdItem;
    this.toolbar = toolbar;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLicencewebReclassificationTypeBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, because addView is then called on it.
   */
  @NonNull
  public static ActivityLicencewebReclassificationTypeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_licenceweb_reclassification_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLicencewebReclassificationTypeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.itemAssimilation;
      View firstItem = ViewBindings.findChildViewById(rootView, id);
      if (firstItem == null) {
        break missingId;
      }
      // The nested bind runs right after its lookup, so any failure from
      // ItemReclassementTypeBinding.bind surfaces here, before itemPresume is checked.
      ItemReclassementTypeBinding binding_firstItem = ItemReclassementTypeBinding.bind(firstItem);

      id = R.id.itemPresume;
      View secondItem = ViewBindings.findChildViewById(rootView, id);
      if (secondItem == null) {
        break missingId;
      }
      ItemReclassementTypeBinding binding_secondItem = ItemReclassementTypeBinding.bind(secondItem);

      id = R.id.itemReprise;
      View thirdItem = ViewBindings.findChildViewById(rootView, id);
      if (thirdItem == null) {
        break missingId;
      }
      ItemReclassementTypeBinding binding_thirdItem = ItemReclassementTypeBinding.bind(thirdItem);

      // The view under id subtitleText is stored as titleText.
      id = R.id.subtitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // The root is cast here, so a root that is not a ConstraintLayout fails with
      // ClassCastException only after every lookup has passed.
      return new ActivityLicencewebReclassificationTypeBinding((ConstraintLayout) rootView,
          binding_firstItem, binding_secondItem, binding_thirdItem, titleText, toolbar, button);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
