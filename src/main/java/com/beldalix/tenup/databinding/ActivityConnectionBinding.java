/*
 * Links the activity_connection layout to a typed reference to its FftProgressBar. inflate builds
 * the view tree and then calls bind, which finds the progress bar by id and pairs it with the
 * root, or throws if the bar is absent.
 */
package com.beldalix.tenup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beldalix.tenup.R;
import com.beldalix.tenup.coreui.view.FftProgressBar;

public final class ActivityConnectionBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final FftProgressBar progressBar;

  public ActivityConnectionBinding(ConstraintLayout rootView,
      FftProgressBar progressBar) {
    this.rootView = rootView;
    this.progressBar = progressBar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityConnectionBinding inflate(LayoutInflater inflater) {
    // Gives a root with no parent, so the attach step in the three-argument overload is skipped.
    return inflate(inflater, null, false);
  }

  public static ActivityConnectionBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached. It is added to parent only when attachToParent is
    // true, and then parent must not be null.
    View root = inflater.inflate(R.layout.activity_connection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityConnectionBinding bind(View rootView) {
    int id;
    // There is a single required view, so the block either returns a binding or breaks out with id
    // holding R.id.progressBar for the error message.
    missingId: {
      id = R.id.progressBar;
      FftProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ActivityConnectionBinding((ConstraintLayout) rootView, progressBar);
    }
    // Turns the numeric id into its full resource name, so the exception message names the missing
    // progress bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
