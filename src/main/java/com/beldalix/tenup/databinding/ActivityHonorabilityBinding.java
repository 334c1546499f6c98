/*
 * Binds the activity_honorability layout to typed final fields. inflate creates the root
 * ConstraintLayout and passes it to bind, which looks up eight children by id in order. If all are
 * found, bind builds the binding; otherwise it throws NullPointerException naming the first id
 * that was not found. footerLayout is not looked up: bind takes the root itself for it, so
 * footerLayout and rootView hold the same object, which getRoot returns.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beldalix.tenup.R;
import com.beldalix.tenup.coreui.view.FftProgressBar;
import com.beldalix.tenup.ui.view.honorability.HonorabilityFormView;

public final class ActivityHonorabilityBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Holds the same ConstraintLayout as rootView, set in bind from the root rather than from a
   * child id.
   */
  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final HonorabilityFormView formView;

  @NonNull
  public final FftProgressBar progressBar;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView titleText;

  /**
   * Parameter order differs from field order, and cancelButton and submitButton share the type
   * Button, so a call that swaps them still compiles.
   */
  public ActivityHonorabilityBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button cancelButton, @NonNull TextView titleText,
      @NonNull ConstraintLayout contentLayout,
      @NonNull HonorabilityFormView formView, @NonNull ConstraintLayout footerLayout,
      @NonNull NestedScrollView scrollView, @NonNull FftProgressBar progressBar,
      @NonNull Toolbar toolbar, @NonNull Button submitButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.contentLayout = contentLayout;
    this.footerLayout = footerLayout;
    this.formView = formView;
    this.progressBar = progressBar;
    this.scrollView = scrollView;
    this.submitButton = submitButton;
    this.toolbar = toolbar;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHonorabilityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, then adds the root to parent only when attachToParent is true;
   * parent must then be non-null.
   */
  @NonNull
  public static ActivityHonorabilityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_honorability, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout, since it is cast for both footerLayout and the root. The
   * ids carry suffixes such as _2, _3 and _4 and must match those in the layout.
   */
  @NonNull
  public static ActivityHonorabilityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cancelButton;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.titleText_2;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.contentLayout_2;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.formView;
      HonorabilityFormView formView = ViewBindings.findChildViewById(rootView, id);
      if (formView == null) {
        break missingId;
      }

      // Obtained by casting the root instead of by lookup, so no id check applies. A root that is
      // not a ConstraintLayout fails here with ClassCastException before the later lookups run.
      ConstraintLayout footerLayout = (ConstraintLayout) rootView;

      id = R.id.scrollView_2;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.progressBar_3;
      FftProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.toolbar_2;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.submitButton_4;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      return new ActivityHonorabilityBinding((ConstraintLayout) rootView, cancelButton,
          titleText, contentLayout, formView, footerLayout, scrollView, progressBar, toolbar,
          submitButton);
    }
    // id still holds the failed lookup's value, e.g. R.id.formView when that view is absent, and
    // its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
