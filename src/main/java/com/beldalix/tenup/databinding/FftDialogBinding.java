/*
 * Inflates and binds a dialog layout with a title, a message, a third text view, two buttons and a
 * progress bar, all required. The one-argument inflate goes through the three-argument one, which
 * inflates without attaching, attaches by hand if asked, binds, then adjusts visibility. bind
 * looks up six ids in order and throws naming the first one missing.
 */
package com.beldalix.tenup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.paperdb.R;

public final class FftDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final Button button1;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final Button button2;

  @NonNull
  public final TextView textView3;

  public FftDialogBinding(@NonNull ConstraintLayout rootView, @NonNull TextView textView1,
      @NonNull Button button1, @NonNull ProgressBar progressBar, @NonNull TextView textView2,
      @NonNull Button button2, @NonNull TextView textView3) {
    this.rootView = rootView;
    this.textView1 = textView1;
    this.button1 = button1;
    this.progressBar = progressBar;
    this.textView2 = textView2;
    this.button2 = button2;
    this.textView3 = textView3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FftDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has nothing to build layout params from, so the caller must
    // place the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FftDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, even when attachToParent is true; attaching is done by hand
    // below so the inflated root is what gets bound.
    View root = inflater.inflate(R.layout.fft_dialog, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    // Binding comes before the visibility changes, so a layout lacking any required view fails
    // before being altered.
    FftDialogBinding binding = bind(root);
    // The layout is shared with the dialogs that read nf and X0 by id, where button1 and button2 start gone; this
    // binding's callers give words to button1 and button2 only, so nf and X0 go.
    binding.button1.setVisibility(View.VISIBLE);
    binding.button2.setVisibility(View.VISIBLE);
    // findViewById returns null when no view has the id, so these two calls throw
    // NullPointerException if the layout lacks nf or X0.
    root.findViewById(R.id.nf).setVisibility(View.GONE);
    root.findViewById(R.id.X0).setVisibility(View.GONE);
    return binding;
  }

  @NonNull
  public static FftDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      TextView textView1 = ViewBindings.findChildViewById(rootView, R.id.textView1_3);
      if (textView1 == null) {
        id = R.id.textView1_3;
        break missingId;
      }
      Button button1 = ViewBindings.findChildViewById(rootView, R.id.button1);
      if (button1 == null) {
        id = R.id.button1;
        break missingId;
      }
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, R.id.progressBar_2);
      if (progressBar == null) {
        id = R.id.progressBar_2;
        break missingId;
      }
      // The message view is stored as textView2 and the title view as textView3, so field names do
      // not follow the ids.
      TextView textView2 = ViewBindings.findChildViewById(rootView, R.id.message);
      if (textView2 == null) {
        id = R.id.message;
        break missingId;
      }
      Button button2 = ViewBindings.findChildViewById(rootView, R.id.button2);
      if (button2 == null) {
        id = R.id.button2;
        break missingId;
      }
      TextView textView3 = ViewBindings.findChildViewById(rootView, R.id.title);
      if (textView3 == null) {
        id = R.id.title;
        break missingId;
      }
      return new FftDialogBinding((ConstraintLayout) rootView, textView1, button1, progressBar,
          textView2, button2, textView3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: "+missingId);
  }
}
