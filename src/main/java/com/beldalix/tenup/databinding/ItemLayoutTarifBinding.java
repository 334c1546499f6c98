/*
 * Binds the item_layout_tarif layout to typed references for its twenty-eight child views plus the
 * CardView at its root. inflate builds the view tree from the layout resource and passes it to
 * bind, which looks up each child by resource id in a fixed order and passes every result to the
 * constructor. A binding is produced only when all lookups succeed; otherwise bind throws a
 * NullPointerException naming the first absent id. Each field is final and set once in the
 * constructor, so a binding stays tied to the one view tree it was built from.
 */
package com.beldalix.tenup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.paperdb.R;

public final class ItemLayoutTarifBinding implements ViewBinding {
  /**
   * Root of the bound tree; bind casts the view it receives to CardView, so the layout's top
   * element must be a CardView.
   */
  @NonNull
  public final CardView rootView;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final CardView secondCard;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final Barrier barrier;

  /**
   * Typed as plain View, so a view of any class carrying this id satisfies the lookup in bind.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView fourthText;

  @NonNull
  public final TextView fifthText;

  @NonNull
  public final CardView thirdCard;

  @NonNull
  public final TextView sixthText;

  @NonNull
  public final LinearLayout firstLayout;

  @NonNull
  public final LinearLayout secondLayout;

  @NonNull
  public final TextView seventhText;

  @NonNull
  public final TextView eighthText;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final TextView ninthText;

  @NonNull
  public final TextView tenthText;

  @NonNull
  public final LinearLayout thirdLayout;

  @NonNull
  public final TextView eleventhText;

  @NonNull
  public final LinearLayout fourthLayout;

  /**
   * ConstraintLayout Group found under the attachmentGroup id; changing its visibility also
   * changes the visibility of the views it references.
   */
  @NonNull
  public final Group group;

  @NonNull
  public final TextView twelfthText;

  @NonNull
  public final TextView thirteenthText;

  @NonNull
  public final TextView fourteenthText;

  @NonNull
  public final TextView fifteenthText;

  @NonNull
  public final TextView sixteenthText;

  @NonNull
  public final LinearLayout fifthLayout;

  @NonNull
  public final TextView seventeenthText;

  /**
   * Stores the given views without checking them; bind is the path that ensures each argument is
   * non-null, so a direct caller must guarantee that itself. The parameter order must stay in step
   * with the call in bind, since many neighbouring parameters share a type and a swapped pair
   * would still compile.
   */
  public ItemLayoutTarifBinding(@NonNull CardView rootView, @NonNull TextView firstText,
      @NonNull CardView secondCard, @NonNull TextView thirdText,
      @NonNull Barrier barrier, @NonNull View divider, @NonNull TextView fourthText,
      @NonNull TextView fifthText, @NonNull CardView thirdCard, @NonNull TextView sixthText,
      @NonNull LinearLayout firstLayout, @NonNull LinearLayout secondLayout,
      @NonNull TextView seventhText, @NonNull TextView eighthText, @NonNull ImageView firstImage,
      @NonNull ImageView secondImage, @NonNull TextView ninthText, @NonNull TextView tenthText,
      @NonNull LinearLayout thirdLayout, @NonNull TextView eleventhText,
      @NonNull LinearLayout fourthLayout, @NonNull Group group, @NonNull TextView twelfthText,
      @NonNull TextView thirteenthText, @NonNull TextView fourteenthText,
      @NonNull TextView fifteenthText, @NonNull TextView sixteenthText,
      @NonNull LinearLayout fifthLayout, @NonNull TextView seventeenthText) {
    this.rootView = rootView;
    this.firstText = firstText;
    this.secondCard = secondCard;
    this.thirdText = thirdText;
    this.barrier = barrier;
    this.divider = divider;
    this.fourthText = fourthText;
    this.fifthText = fifthText;
    this.thirdCard = thirdCard;
    this.sixthText = sixthText;
    this.firstLayout = firstLayout;
    this.secondLayout = secondLayout;
    this.seventhText = seventhText;
    this.eighthText = eighthText;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.ninthText = ninthText;
    this.tenthText = tenthText;
    this.thirdLayout = thirdLayout;
    this.eleventhText = eleventhText;
    this.fourthLayout = fourthLayout;
    this.group = group;
    this.twelfthText = twelfthText;
    this.thirteenthText = thirteenthText;
    this.fourteenthText = fourteenthText;
    this.fifteenthText = fifteenthText;
    this.sixteenthText = sixteenthText;
    this.fifthLayout = fifthLayout;
    this.seventeenthText = seventeenthText;
  }

  /**
   * Returns the CardView given to the constructor, which is the same view inflate may have added
   * to parent.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout and returns its binding; when attachToParent is true, parent must be
   * non-null or addView throws a NullPointerException.
   */
  @NonNull
  public static ItemLayoutTarifBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than the parent, while a
    // non-null parent still supplies layout parameters for that root; attaching is then done by
    // hand below.
    View root = inflater.inflate(R.layout.item_layout_tarif, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so when a required view is absent the exception is thrown while
    // root is already a child of parent.
    return bind(root);
  }

  /**
   * Builds a binding from an already inflated tree, such as a recycled item view; rootView must
   * contain every required id and must itself be a CardView, else a NullPointerException or
   * ClassCastException follows.
   */
  @NonNull
  public static ItemLayoutTarifBinding bind(@NonNull View rootView) {
    // The first child view that cannot be found ends the lookup and its id is reported.
    int id;
    // Each lookup first records its id in id, so when break leaves this labeled block the code
    // after it reports exactly that view; finding all twenty-eight views reaches the return and
    // skips the throw.
    missingId: {
      // Several ids carry suffixes such as _2 or _3; lookups must use the layout's ids exactly,
      // not the field names.
      id = R.id.firstText_2;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.secondCard_2;
      CardView secondCard = ViewBindings.findChildViewById(rootView, id);
      if (secondCard == null) {
        break missingId;
      }

      id = R.id.thirdText;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = R.id.barrier_2;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.divider_3;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.fourthText;
      TextView fourthText = ViewBindings.findChildViewById(rootView, id);
      if (fourthText == null) {
        break missingId;
      }

      // fifthText is found under R.id.label rather than an id named after the field, so renaming
      // either side must keep this pairing.
      id = R.id.label;
      TextView fifthText = ViewBindings.findChildViewById(rootView, id);
      if (fifthText == null) {
        break missingId;
      }

      id = R.id.thirdCard_2;
      CardView thirdCard = ViewBindings.findChildViewById(rootView, id);
      if (thirdCard == null) {
        break missingId;
      }

      id = R.id.sixthText;
      TextView sixthText = ViewBindings.findChildViewById(rootView, id);
      if (sixthText == null) {
        break missingId;
      }

      id = R.id.firstLayout;
      LinearLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }

      // secondLayout is looked up by infoLayout; the field and id names differ, as they also do
      // for fourthLayout, fifteenthText, sixteenthText and fifthLayout below.
      id = R.id.infoLayout;
      LinearLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }

      id = R.id.seventhText;
      TextView seventhText = ViewBindings.findChildViewById(rootView, id);
      if (seventhText == null) {
        break missingId;
      }

      id = R.id.eighthText;
      TextView eighthText = ViewBindings.findChildViewById(rootView, id);
      if (eighthText == null) {
        break missingId;
      }

      id = R.id.firstImage_2;
      ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = R.id.secondImage_2;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = R.id.ninthText;
      TextView ninthText = ViewBindings.findChildViewById(rootView, id);
      if (ninthText == null) {
        break missingId;
      }

      id = R.id.tenthText;
      TextView tenthText = ViewBindings.findChildViewById(rootView, id);
      if (tenthText == null) {
        break missingId;
      }

      id = R.id.thirdLayout;
      LinearLayout thirdLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdLayout == null) {
        break missingId;
      }

      id = R.id.eleventhText;
      TextView eleventhText = ViewBindings.findChildViewById(rootView, id);
      if (eleventhText == null) {
        break missingId;
      }

      id = R.id.attachmentLayout;
      LinearLayout fourthLayout = ViewBindings.findChildViewById(rootView, id);
      if (fourthLayout == null) {
        break missingId;
      }

      id = R.id.attachmentGroup;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.twelfthText;
      TextView twelfthText = ViewBindings.findChildViewById(rootView, id);
      if (twelfthText == null) {
        break missingId;
      }

      id = R.id.thirteenthText;
      TextView thirteenthText = ViewBindings.findChildViewById(rootView, id);
      if (thirteenthText == null) {
        break missingId;
      }

      id = R.id.fourteenthText;
      TextView fourteenthText = ViewBindings.findChildViewById(rootView, id);
      if (fourteenthText == null) {
        break missingId;
      }

      id = R.id.textView15;
      TextView fifteenthText = ViewBindings.findChildViewById(rootView, id);
      if (fifteenthText == null) {
        break missingId;
      }

      id = R.id.title;
      TextView sixteenthText = ViewBindings.findChildViewById(rootView, id);
      if (sixteenthText == null) {
        break missingId;
      }

      id = R.id.linearLayout3;
      LinearLayout fifthLayout = ViewBindings.findChildViewById(rootView, id);
      if (fifthLayout == null) {
        break missingId;
      }

      id = R.id.seventeenthText;
      TextView seventeenthText = ViewBindings.findChildViewById(rootView, id);
      if (seventeenthText == null) {
        break missingId;
      }

      // The cast is checked only at runtime: a root of another type throws ClassCastException
      // here, after every child was already found.
      return new ItemLayoutTarifBinding((CardView) rootView, firstText, secondCard,
          thirdText, barrier, divider, fourthText, fifthText, thirdCard, sixthText, firstLayout,
          secondLayout, seventhText, eighthText, firstImage, secondImage, ninthText, tenthText,
          thirdLayout, eleventhText, fourthLayout, group, twelfthText, thirteenthText,
          fourteenthText, fifteenthText, sixteenthText, fifthLayout, seventeenthText);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message; if
    // the id is unknown to these resources it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
