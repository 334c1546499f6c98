/*
 * Links the activity_club_label layout to typed view references. inflate builds the view tree and
 * passes it to bind, which looks up the app bar, recycler view and toolbar by id and wraps them
 * with the root. If any of the three is missing, bind throws instead of returning a partial
 * binding, so every binding it returns has all fields non-null.
 */
package com.beldalix.tenup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beldalix.tenup.R;
import com.google.android.material.appbar.AppBarLayout;

public final class ActivityClubLabelBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final AppBarLayout appBarLayout;

  public final RecyclerView recyclerView;

  public final Toolbar toolbar;

  public ActivityClubLabelBinding(ConstraintLayout rootView,
      AppBarLayout appBarLayout, RecyclerView recyclerView,
      Toolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityClubLabelBinding inflate(LayoutInflater inflater) {
    // A null parent with attach set to false gives a detached root, so the attach branch in the
    // other overload is never taken here.
    return inflate(inflater, null, false);
  }

  public static ActivityClubLabelBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches the view. When attachToParent is true the root is added
    // afterwards, so parent must be non-null in that case or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_club_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityClubLabelBinding bind(View rootView) {
    int id;
    // The lookups run in a fixed order: app bar, recycler view, then toolbar. The first one that
    // fails breaks out of this block, and id still holds that view's id, so only the first missing
    // view is reported even if several are absent.
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // This line is reached only when all three lookups succeeded. The cast requires the layout's
      // root to be a ConstraintLayout, otherwise it throws ClassCastException.
      return new ActivityClubLabelBinding((ConstraintLayout) rootView, appBarLayout, recyclerView,
          toolbar);
    }
    // For example, if the recycler view is not found, id equals R.id.recyclerView here, and the
    // message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
