/*
 * Builds a typed holder for the contact-club confirmation screen's views, by inflating its layout
 * or by binding an existing view tree. bind looks up eight required children in a fixed order and
 * hands them to the constructor only when all are found. Otherwise the id of the first missing one
 * is reported by resource name. Several fields are filled from ids whose names differ from the
 * field names, so error messages use the id names.
 */
package com.beldalix.tenup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import io.paperdb.R;

public final class ActivityContactClubConfirmationBinding implements ViewBinding {
  /**
   * Root of the layout, cast by bind from the view it receives.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final Group group;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Stores the views as given; bind is the path that ensures none is missing.
   */
  public ActivityContactClubConfirmationBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull Button actionButton, @NonNull TextView titleText,
      @NonNull ImageView icon, @NonNull ImageView image, @NonNull TextView subtitleText,
      @NonNull Group group, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.actionButton = actionButton;
    this.titleText = titleText;
    this.icon = icon;
    this.image = image;
    this.subtitleText = subtitleText;
    this.group = group;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContactClubConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContactClubConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; a passed parent only supplies layout params.
    View root = inflater.inflate(R.layout.activity_contact_club_confirmation, parent, false);
    // Manual attachment here requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContactClubConfirmationBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block, skipping the return so id names the missing view.
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.actionButton;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // The titleText field is filled from the view with id label.
      id = R.id.label;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The icon field uses id icon_2, just as subtitleText and group use subtitleText_2 and
      // group_2.
      id = R.id.icon_2;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.subtitleText_2;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.group_2;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ActivityContactClubConfirmationBinding((ConstraintLayout) rootView, appBar,
          actionButton, titleText, icon, image, subtitleText, group, toolbar);
    }
    // For example, a missing toolbar leaves id at R.id.toolbar, and the message ends with its
    // resource name, of the form package:id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
