/*
 * View binding for a row whose root is a ConstraintLayout holding one RadioButton with the id
 * radioButton. bind looks the button up among the root's children and wraps both in a new binding.
 * getRoot returns that root.
 */
package com.beldalix.tenup.databinding;

import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beldalix.tenup.R;

/**
 * Binding for one reclassification type row, included three times by the type screen.
 */
public final class ItemReclassementTypeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RadioButton radioButton;

  public ItemReclassementTypeBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioButton radioButton) {
    this.rootView = rootView;
    this.radioButton = radioButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReclassementTypeBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block returns from inside on success. A missing child breaks out to the error
    // code below it.
    missingId: {
      id = R.id.radioButton;
      RadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      // The root passed in must be a ConstraintLayout; anything else throws ClassCastException
      // here.
      return new ItemReclassementTypeBinding((ConstraintLayout) rootView, radioButton);
    }
    // The resource name of the missing id goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
