/*
 * Binds an error layout: a ConstraintLayout root holding an image and two text views, each
 * required. bind resolves the three by id in order and throws on the first absent one; the
 * constructor just stores them in final fields.
 */
package com.beldalix.tenup.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beldalix.tenup.R;

public final class ErrorViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  public ErrorViewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView,
      @NonNull TextView textView1, @NonNull TextView textView2) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.textView1 = textView1;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorViewBinding bind(@NonNull View rootView) {
    // id is set only on a failed lookup just before the break, so it is always assigned when the
    // code after the block reads it.
    int id;
    missingId: {
      ImageView imageView = ViewBindings.findChildViewById(rootView, R.id.imageView_3);
      if (imageView == null) {
        id = R.id.imageView_3;
        break missingId;
      }
      TextView textView1 = ViewBindings.findChildViewById(rootView, R.id.textView1_2);
      if (textView1 == null) {
        id = R.id.textView1_2;
        break missingId;
      }
      TextView textView2 = ViewBindings.findChildViewById(rootView, R.id.textView2_3);
      if (textView2 == null) {
        id = R.id.textView2_3;
        break missingId;
      }
      // The root is cast only here, after all three children are found, so a non-ConstraintLayout
      // root with a missing child fails with the missing-id error first.
      return new ErrorViewBinding((ConstraintLayout) rootView, imageView, textView1, textView2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: "+missingId);
  }
}
