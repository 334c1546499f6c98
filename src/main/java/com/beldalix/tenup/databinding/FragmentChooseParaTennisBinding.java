/*
 * Inflates and binds a screen whose ConstraintLayout root holds a list, a text view and a button,
 * all required. inflate builds the tree unattached, adds it to parent on request, and hands it to
 * bind, which resolves the three ids in order and throws on the first one missing.
 */
package com.beldalix.tenup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beldalix.tenup.R;

public final class FragmentChooseParaTennisBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textView;

  /**
   * Arguments come in lookup order, recyclerView, textView, button, not in field declaration
   * order, so callers must match this order.
   */
  public FragmentChooseParaTennisBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull TextView textView, @NonNull Button button) {
    this.rootView = rootView;
    this.button = button;
    this.recyclerView = recyclerView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChooseParaTennisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build the root's layout params from it, while false leaves
    // attaching to the step below, where a null parent with attachToParent true throws.
    View root = inflater.inflate(R.layout.fragment_choose_para_tennis, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChooseParaTennisBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recyclerView_2);
      if (recyclerView == null) {
        id = R.id.recyclerView_2;
        break missingId;
      }
      TextView textView = ViewBindings.findChildViewById(rootView, R.id.textView_2);
      if (textView == null) {
        id = R.id.textView_2;
        break missingId;
      }
      Button button = ViewBindings.findChildViewById(rootView, R.id.button_3);
      if (button == null) {
        id = R.id.button_3;
        break missingId;
      }
      // The root is cast only once all three lookups succeed.
      return new FragmentChooseParaTennisBinding((ConstraintLayout) rootView, recyclerView,
          textView, button);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: "+missingId);
  }
}
