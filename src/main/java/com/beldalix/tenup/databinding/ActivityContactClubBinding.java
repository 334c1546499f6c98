/*
 * Builds a typed holder for the contact-club screen's views, either by inflating its layout or by
 * binding an already inflated view tree. Both inflate overloads end in bind, which looks up every
 * required child by id in a fixed order and then passes them all to the constructor at once. If
 * any lookup fails, no binding is returned and the id of the first missing view is reported
 * instead. After construction the fields are final, so a binding always reflects the tree it was
 * built from.
 */
package com.beldalix.tenup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beldalix.tenup.coreui.view.FftProgressBar;
import com.google.android.material.textfield.TextInputLayout;

import io.paperdb.R;

public final class ActivityContactClubBinding implements ViewBinding {
  /**
   * Root of the bound layout; bind casts the view it receives to ConstraintLayout before storing
   * it here.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextInputLayout nameLayout;

  @NonNull
  public final AppCompatEditText firstInput;

  @NonNull
  public final AppCompatEditText secondInput;

  @NonNull
  public final AppCompatEditText thirdInput;

  @NonNull
  public final AppCompatEditText fourthInput;

  @NonNull
  public final AppCompatEditText fifthInput;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextInputLayout emailLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final CardView card;

  /**
   * A ConstraintLayout Group, which controls visibility of the views it references rather than
   * drawing anything itself.
   */
  @NonNull
  public final Group group;

  @NonNull
  public final TextInputLayout phoneLayout;

  /**
   * Filled from the view with id message, not messageLayout, so an error about this field names
   * message.
   */
  @NonNull
  public final TextInputLayout messageLayout;

  @NonNull
  public final CardView secondaryCard;

  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final TextView secondLabel;

  @NonNull
  public final TextView thirdLabel;

  /**
   * Project-specific progress view type from the coreui module.
   */
  @NonNull
  public final FftProgressBar progressBar;

  @NonNull
  public final View overlay;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final TextInputLayout subjectLayout;

  /**
   * Filled from the view with id title, so an error about this field names title rather than
   * titleText.
   */
  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Stores the given views without checking them; bind is the path that guarantees each one was
   * actually found.
   */
  public ActivityContactClubBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull TextView label, @NonNull TextInputLayout nameLayout,
      @NonNull AppCompatEditText firstInput, @NonNull AppCompatEditText secondInput,
      @NonNull AppCompatEditText thirdInput, @NonNull AppCompatEditText fourthInput,
      @NonNull AppCompatEditText fifthInput, @NonNull ImageView icon,
      @NonNull TextInputLayout emailLayout, @NonNull View divider, @NonNull CardView card,
      @NonNull Group group, @NonNull TextInputLayout phoneLayout,
      @NonNull TextInputLayout messageLayout, @NonNull CardView secondaryCard,
      @NonNull TextView firstLabel, @NonNull TextView secondLabel, @NonNull TextView thirdLabel,
      @NonNull FftProgressBar progressBar, @NonNull View overlay, @NonNull Button submitButton,
      @NonNull TextInputLayout subjectLayout, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.label = label;
    this.nameLayout = nameLayout;
    this.firstInput = firstInput;
    this.secondInput = secondInput;
    this.thirdInput = thirdInput;
    this.fourthInput = fourthInput;
    this.fifthInput = fifthInput;
    this.icon = icon;
    this.emailLayout = emailLayout;
    this.divider = divider;
    this.card = card;
    this.group = group;
    this.phoneLayout = phoneLayout;
    this.messageLayout = messageLayout;
    this.secondaryCard = secondaryCard;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.thirdLabel = thirdLabel;
    this.progressBar = progressBar;
    this.overlay = overlay;
    this.submitButton = submitButton;
    this.subjectLayout = subjectLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout root, satisfying ViewBinding so callers can pass it to
    // setContentView or add it to a parent.
    return rootView;
  }

  @NonNull
  public static ActivityContactClubBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so no parent-derived layout params are applied to
    // the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContactClubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; the parent, if given, only supplies layout params
    // for the new root.
    View root = inflater.inflate(R.layout.activity_contact_club, parent, false);
    // Attachment is done by hand here, so a true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attachment, so a missing view throws even though the root may
    // already be in the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityContactClubBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so that a missing view can be reported by name.
    int id;
    // Every failed lookup breaks out of this labelled block, skipping the return below and falling
    // through to the error path with id still set to the failed lookup.
    missingId: {
      // Lookups run in field order, and the first missing view stops the search, so later views
      // are never checked once one is absent.
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.nameLayout;
      TextInputLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      id = R.id.firstInput;
      AppCompatEditText firstInput = ViewBindings.findChildViewById(rootView, id);
      if (firstInput == null) {
        break missingId;
      }

      id = R.id.secondInput;
      AppCompatEditText secondInput = ViewBindings.findChildViewById(rootView, id);
      if (secondInput == null) {
        break missingId;
      }

      id = R.id.thirdInput;
      AppCompatEditText thirdInput = ViewBindings.findChildViewById(rootView, id);
      if (thirdInput == null) {
        break missingId;
      }

      id = R.id.fourthInput;
      AppCompatEditText fourthInput = ViewBindings.findChildViewById(rootView, id);
      if (fourthInput == null) {
        break missingId;
      }

      id = R.id.fifthInput;
      AppCompatEditText fifthInput = ViewBindings.findChildViewById(rootView, id);
      if (fifthInput == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.emailLayout;
      TextInputLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.card;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.group;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.phoneLayout;
      TextInputLayout phoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneLayout == null) {
        break missingId;
      }

      // Uses the message id for the field named messageLayout.
      id = R.id.message;
      TextInputLayout messageLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageLayout == null) {
        break missingId;
      }

      id = R.id.secondaryCard;
      CardView secondaryCard = ViewBindings.findChildViewById(rootView, id);
      if (secondaryCard == null) {
        break missingId;
      }

      id = R.id.firstLabel;
      TextView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = R.id.secondLabel;
      TextView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = R.id.thirdLabel;
      TextView thirdLabel = ViewBindings.findChildViewById(rootView, id);
      if (thirdLabel == null) {
        break missingId;
      }

      id = R.id.progressBar;
      FftProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.overlay;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.submitButton;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.subjectLayout;
      TextInputLayout subjectLayout = ViewBindings.findChildViewById(rootView, id);
      if (subjectLayout == null) {
        break missingId;
      }

      // Uses the title id for the field named titleText.
      id = R.id.title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Only reached when all lookups succeeded; the cast throws ClassCastException if the root
      // passed to bind is not a ConstraintLayout.
      return new ActivityContactClubBinding((ConstraintLayout) rootView, barrier, label, nameLayout,
          firstInput, secondInput, thirdInput, fourthInput, fifthInput, icon, emailLayout, divider,
          card, group, phoneLayout, messageLayout, secondaryCard, firstLabel, secondLabel,
          thirdLabel, progressBar, overlay, submitButton, subjectLayout, titleText, subtitleText,
          toolbar);
    }
    // Turns the failed id back into its resource name; for example, if phoneLayout is absent, id
    // holds R.id.phoneLayout and the name reads like package:id/phoneLayout.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers get a NullPointerException naming the missing view rather than a binding with a null
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
