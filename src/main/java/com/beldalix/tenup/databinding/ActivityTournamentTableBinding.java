/*
 * Turns a layout resource into a holder of the root plus ten typed children: inflate builds the
 * view tree, bind looks up each required child by id, and the constructor stores the results. bind
 * checks the ids in a fixed order and stops at the first absent one, throwing a
 * NullPointerException that names it. The child found under the error view id is wrapped in its
 * own ErrorViewBinding, and the root itself must be a ConstraintLayout. All fields are final, so a
 * binding keeps the references found at bind time.
 */
package com.beldalix.tenup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beldalix.tenup.R;
import com.beldalix.tenup.coreui.view.FftProgressBar;
import com.google.android.material.appbar.AppBarLayout;

public final class ActivityTournamentTableBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ErrorViewBinding errorView;

  @NonNull
  public final FftProgressBar progressBar;

  @NonNull
  public final RecyclerView tableList;

  @NonNull
  public final Spinner filterSpinner;

  @NonNull
  public final ImageView headerImage;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView subtitleText;

  /**
   * Stores the references as given, with no checks; bind is the path that verifies each view
   * exists before calling this.
   */
  public ActivityTournamentTableBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull ErrorViewBinding errorView,
      @NonNull FftProgressBar progressBar, @NonNull RecyclerView tableList,
      @NonNull Spinner filterSpinner, @NonNull ImageView headerImage,
      @NonNull ConstraintLayout contentLayout, @NonNull TextView titleText, @NonNull Toolbar toolbar,
      @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.errorView = errorView;
    this.progressBar = progressBar;
    this.tableList = tableList;
    this.filterSpinner = filterSpinner;
    this.headerImage = headerImage;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.toolbar = toolbar;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTournamentTableBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTournamentTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false here even when attaching, then adds the root by hand; a non-null parent still
    // lets the inflater build matching layout params. With attachToParent true, parent must be
    // non-null or the addView call fails.
    View root = inflater.inflate(R.layout.activity_tournament_table, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTournamentTableBinding bind(@NonNull View rootView) {
    // Holds the id being checked, so after a break it still names the view that was not found.
    int id;
    // Every failed lookup breaks out of this block to the error path below; reaching the return
    // means all ten were found.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.error_view;
      View errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }
      ErrorViewBinding errorView_ = ErrorViewBinding.bind(errorView);

      id = R.id.progress_bar;
      FftProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.table_list;
      RecyclerView tableList = ViewBindings.findChildViewById(rootView, id);
      if (tableList == null) {
        break missingId;
      }

      id = R.id.filterSpinner;
      Spinner filterSpinner = ViewBindings.findChildViewById(rootView, id);
      if (filterSpinner == null) {
        break missingId;
      }

      id = R.id.header_image;
      ImageView headerImage = ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
        break missingId;
      }

      id = R.id.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The cast needs the inflated root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ActivityTournamentTableBinding((ConstraintLayout) rootView, appBar, errorView_,
          progressBar, tableList, filterSpinner, headerImage, contentLayout, titleText, toolbar,
          subtitleText);
    }
    // Turns the numeric id into its full resource name, in the package:type/entry form, for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
