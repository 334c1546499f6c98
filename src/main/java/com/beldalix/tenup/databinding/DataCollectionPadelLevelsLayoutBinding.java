/*
 * Binds a ConstraintLayout root and four required views found in it by id into one immutable
 * holder. bind checks each id in a fixed order and, on the first one not found, throws with that
 * id's resource name; the constructor only stores the references it is given.
 */
package com.beldalix.tenup.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beldalix.tenup.R;

public final class DataCollectionPadelLevelsLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout innerLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  public DataCollectionPadelLevelsLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout innerLayout, @NonNull RecyclerView recyclerView,
      @NonNull TextView textView1, @NonNull TextView textView2, @NonNull TextView textView3) {
    this.rootView = rootView;
    this.innerLayout = innerLayout;
    this.recyclerView = recyclerView;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DataCollectionPadelLevelsLayoutBinding bind(@NonNull View rootView) {
    // The root itself doubles as innerLayout, so innerLayout and rootView end up as the same
    // object; this cast fails with ClassCastException before any lookup if the root is not a
    // ConstraintLayout.
    ConstraintLayout _innerLayout = (ConstraintLayout) rootView;
    int id;
    // Each failed lookup records its id and breaks out of this block; falling out is the only way
    // to reach the throw below, since success returns from inside it.
    missingId: {
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recyclerView);
      if (recyclerView == null) {
        id = R.id.recyclerView;
        break missingId;
      }
      TextView textView1 = ViewBindings.findChildViewById(rootView, R.id.textView1);
      if (textView1 == null) {
        id = R.id.textView1;
        break missingId;
      }
      // The field name and the looked-up id differ here: textView2 comes from R.id.textView2_2,
      // and likewise textView3 from R.id.textView3_2.
      TextView textView2 = ViewBindings.findChildViewById(rootView, R.id.textView2_2);
      if (textView2 == null) {
        id = R.id.textView2_2;
        break missingId;
      }
      TextView textView3 = ViewBindings.findChildViewById(rootView, R.id.textView3_2);
      if (textView3 == null) {
        id = R.id.textView3_2;
        break missingId;
      }
      return new DataCollectionPadelLevelsLayoutBinding((ConstraintLayout) rootView, _innerLayout,
          recyclerView, textView1, textView2, textView3);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message names
    // the first missing view, e.g. the recyclerView entry when all four are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: "+missingId);
  }
}
