/*
 * Wraps one inflated dialog layout whose root is a FrameLayout, and hands out typed references to
 * thirty-four views found under that root. inflate builds the view tree and passes it to bind,
 * which resolves every required id in a fixed order and constructs the binding only once all
 * lookups succeed. The constructor itself does no lookups or checks. The first absent id ends
 * binding with a NullPointerException naming that resource, so a binding returned by bind never
 * holds a null view. getRoot gives back the same FrameLayout that bind received.
 */
package com.beldalix.tenup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beldalix.tenup.R;

/**
 * Every field is final and set once by the constructor, so a binding's view references never
 * change after bind returns; a freshly inflated layout needs a new binding.
 */
public final class FragmentOfferDetailsDialogBinding implements ViewBinding {
  /**
   * The same view object that bind was given, cast to FrameLayout; a root of any other class makes
   * bind throw ClassCastException.
   */
  @NonNull
  public final FrameLayout rootView;

  /**
   * Bound to the layout id textView1_4, not textView1; several fields differ from their ids in
   * this way, so check the id used in bind before renaming anything in the layout.
   */
  @NonNull
  public final TextView textView1;

  @NonNull
  public final CardView cardView1;

  @NonNull
  public final TextView textView2;

  /**
   * Although a barrier draws nothing, its id is still required, so removing it from the layout
   * makes bind throw.
   */
  @NonNull
  public final Barrier barrier1;

  @NonNull
  public final Barrier barrier2;

  @NonNull
  public final CardView cardView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final CardView cardView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  /**
   * Filled from the id label, the only text field whose id shares no part of its name.
   */
  @NonNull
  public final TextView textView7;

  /**
   * Bound to constraintLayout_2; it is a ConstraintLayout nested somewhere under the FrameLayout
   * root, not the root itself.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final TextView textView9;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final CardView cardView4;

  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final TextView textView12;

  @NonNull
  public final TextView textView13;

  @NonNull
  public final TextView textView14;

  @NonNull
  public final ImageView imageView4;

  /**
   * Typed as plain View, so bind accepts any widget class under the plainView id without a type
   * mismatch.
   */
  @NonNull
  public final View plainView;

  @NonNull
  public final CardView cardView5;

  @NonNull
  public final TextView textView15;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final TextView textView16;

  /**
   * Stores each argument unchanged, in the same order as the fields, and checks nothing; the
   * NonNull annotations are not enforced at run time, so only bind guarantees non-null views.
   */
  public FragmentOfferDetailsDialogBinding(@NonNull FrameLayout rootView, @NonNull TextView textView1,
      @NonNull CardView cardView1, @NonNull TextView textView2, @NonNull Barrier barrier1,
      @NonNull Barrier barrier2, @NonNull CardView cardView2, @NonNull TextView textView3,
      @NonNull CardView cardView3, @NonNull TextView textView4, @NonNull TextView textView5,
      @NonNull TextView textView6, @NonNull TextView textView7,
      @NonNull ConstraintLayout constraintLayout, @NonNull TextView textView8,
      @NonNull RecyclerView recyclerView, @NonNull ImageView imageView1,
      @NonNull ImageView imageView2, @NonNull ImageView imageView3, @NonNull TextView textView9,
      @NonNull TextView textView10, @NonNull CardView cardView4, @NonNull LinearLayout linearLayout1,
      @NonNull ProgressBar progressBar, @NonNull TextView textView11, @NonNull TextView textView12,
      @NonNull TextView textView13, @NonNull TextView textView14, @NonNull ImageView imageView4,
      @NonNull View plainView, @NonNull CardView cardView5, @NonNull TextView textView15,
      @NonNull LinearLayout linearLayout2, @NonNull LinearLayout linearLayout3,
      @NonNull TextView textView16) {
    this.rootView = rootView;
    this.textView1 = textView1;
    this.cardView1 = cardView1;
    this.textView2 = textView2;
    this.barrier1 = barrier1;
    this.barrier2 = barrier2;
    this.cardView2 = cardView2;
    this.textView3 = textView3;
    this.cardView3 = cardView3;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.constraintLayout = constraintLayout;
    this.textView8 = textView8;
    this.recyclerView = recyclerView;
    this.imageView1 = imageView1;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.textView9 = textView9;
    this.textView10 = textView10;
    this.cardView4 = cardView4;
    this.linearLayout1 = linearLayout1;
    this.progressBar = progressBar;
    this.textView11 = textView11;
    this.textView12 = textView12;
    this.textView13 = textView13;
    this.textView14 = textView14;
    this.imageView4 = imageView4;
    this.plainView = plainView;
    this.cardView5 = cardView5;
    this.textView15 = textView15;
    this.linearLayout2 = linearLayout2;
    this.linearLayout3 = linearLayout3;
    this.textView16 = textView16;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOfferDetailsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_offer_details_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a required view is absent, the root is already attached to
    // parent when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static FragmentOfferDetailsDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // A labeled block rather than a loop: break missingId jumps straight to the error path after
    // the block and skips every later lookup.
    missingId: {
      id = R.id.textView1_4;
      // The generic result is cast to the declared local type, so a view of the wrong class under
      // a correct id throws ClassCastException here rather than the NullPointerException below.
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.cardView1;
      CardView cardView1 = ViewBindings.findChildViewById(rootView, id);
      if (cardView1 == null) {
        break missingId;
      }

      // Checks run in this fixed order and stop at the first miss: if textView2_4 and label were
      // both absent, only textView2_4 would be reported.
      id = R.id.textView2_4;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.barrier1;
      Barrier barrier1 = ViewBindings.findChildViewById(rootView, id);
      if (barrier1 == null) {
        break missingId;
      }

      id = R.id.barrier2;
      Barrier barrier2 = ViewBindings.findChildViewById(rootView, id);
      if (barrier2 == null) {
        break missingId;
      }

      id = R.id.cardView2_2;
      CardView cardView2 = ViewBindings.findChildViewById(rootView, id);
      if (cardView2 == null) {
        break missingId;
      }

      id = R.id.textView3_3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.cardView3;
      CardView cardView3 = ViewBindings.findChildViewById(rootView, id);
      if (cardView3 == null) {
        break missingId;
      }

      id = R.id.textView4_2;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textView5_2;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.textView6_2;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.label;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.constraintLayout_2;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.textView8_2;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      id = R.id.recyclerView_4;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.imageView1;
      ImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.textView9;
      TextView textView9 = ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
        break missingId;
      }

      id = R.id.textView10;
      TextView textView10 = ViewBindings.findChildViewById(rootView, id);
      if (textView10 == null) {
        break missingId;
      }

      id = R.id.cardView4;
      CardView cardView4 = ViewBindings.findChildViewById(rootView, id);
      if (cardView4 == null) {
        break missingId;
      }

      id = R.id.linearLayout1;
      LinearLayout linearLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout1 == null) {
        break missingId;
      }

      id = R.id.progressBar_2;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.textView11;
      TextView textView11 = ViewBindings.findChildViewById(rootView, id);
      if (textView11 == null) {
        break missingId;
      }

      id = R.id.textView12;
      TextView textView12 = ViewBindings.findChildViewById(rootView, id);
      if (textView12 == null) {
        break missingId;
      }

      id = R.id.textView13;
      TextView textView13 = ViewBindings.findChildViewById(rootView, id);
      if (textView13 == null) {
        break missingId;
      }

      id = R.id.textView14;
      TextView textView14 = ViewBindings.findChildViewById(rootView, id);
      if (textView14 == null) {
        break missingId;
      }

      id = R.id.imageView4;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.plainView;
      // Found as a plain View, so this is the one lookup that cannot fail on the view's class,
      // only on its absence.
      View plainView = ViewBindings.findChildViewById(rootView, id);
      if (plainView == null) {
        break missingId;
      }

      id = R.id.cardView5;
      CardView cardView5 = ViewBindings.findChildViewById(rootView, id);
      if (cardView5 == null) {
        break missingId;
      }

      id = R.id.textView15;
      TextView textView15 = ViewBindings.findChildViewById(rootView, id);
      if (textView15 == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.linearLayout3;
      LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.textView16;
      TextView textView16 = ViewBindings.findChildViewById(rootView, id);
      if (textView16 == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only here, after every child lookup, so a wrongly typed
      // root surfaces as ClassCastException, and only when all the children exist.
      return new FragmentOfferDetailsDialogBinding((FrameLayout) rootView, textView1, cardView1,
          textView2, barrier1, barrier2, cardView2, textView3, cardView3, textView4, textView5,
          textView6, textView7, constraintLayout, textView8, recyclerView, imageView1, imageView2,
          imageView3, textView9, textView10, cardView4, linearLayout1, progressBar, textView11,
          textView12, textView13, textView14, imageView4, plainView, cardView5, textView15,
          linearLayout2, linearLayout3, textView16);
    }
    // Reached only through a break, so id holds the first id whose lookup returned null.
    // getResourceName turns it into the full package:type/entry name, and throws
    // Resources.NotFoundException for an id these resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here rather than returning null means callers get either a complete binding or an
    // exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
