/*
 * Turns one inflated activity_take_licence layout into an object of typed view references. inflate
 * builds the view tree and optionally attaches it. bind then searches under the root for each
 * required child by id and passes every result to the constructor, which stores them in final
 * fields. Two children, infoUserView and toolbarView, are wrapped in their own nested binding
 * classes rather than kept as raw views. If any required child is absent, no object is built, and
 * a NullPointerException names the first id that failed. The constructor only assigns fields, so
 * after construction the binding holds references and does no lookups of its own.
 */
package com.beldalix.tenup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beldalix.tenup.R;
import com.beldalix.tenup.certificate.ui.view.CertificateActionView;
import com.beldalix.tenup.coreui.view.FftProgressBar;
import com.beldalix.tenup.ui.view.ImmediateAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import fr.ganfra.materialspinner.MaterialSpinner;

/**
 * Instances normally come from bind or inflate. The public constructor does no lookup or null
 * check of its own, so calling it directly with nulls produces a binding whose fields are null.
 */
public final class ActivityTakeLicenceBinding implements ViewBinding {
  /**
   * The root of the tree that bind searched, and what getRoot returns. It is typed as
   * ConstraintLayout because bind casts the passed root to that class before constructing.
   */
  public final ConstraintLayout rootView;

  public final Button firstButton;

  public final LinearLayout linearLayout;

  public final TextInputLayout firstInputLayout;

  public final TextInputLayout secondInputLayout;

  public final TextView firstTextView;

  public final TextInputLayout thirdInputLayout;

  public final TextInputEditText inputEditText;

  public final TextInputLayout fourthInputLayout;

  public final TextView secondTextView;

  public final ConstraintLayout firstConstraintLayout;

  public final AppCompatTextView firstAppCompatTextView;

  public final Button secondButton;

  public final AppCompatEditText firstEditText;

  public final AppCompatEditText secondEditText;

  public final TextInputLayout fifthInputLayout;

  public final TextInputLayout sixthInputLayout;

  public final ImageView imageView;

  /**
   * Holds a nested binding built from the view found under infoUserView, not that view itself. The
   * views inside the include are reached through this object.
   */
  public final IncludeInfoUserTakeLicenceBinding infoUserBinding;

  public final AppCompatEditText thirdEditText;

  public final AppCompatEditText fourthEditText;

  public final AppCompatEditText fifthEditText;

  public final ImmediateAutoCompleteTextView firstAutoCompleteTextView;

  public final AppCompatEditText sixthEditText;

  public final AppCompatEditText seventhEditText;

  public final TextInputLayout seventhInputLayout;

  public final TextInputLayout eighthInputLayout;

  public final AppCompatEditText eighthEditText;

  public final AppCompatEditText ninthEditText;

  public final TextInputLayout ninthInputLayout;

  public final TextInputLayout tenthInputLayout;

  /**
   * Like secondView, thirdView and fourthView, this field is typed as plain View. Whatever class
   * sits under its id is accepted without a narrower type check.
   */
  public final View firstView;

  public final View secondView;

  public final TextView thirdTextView;

  public final TextView fourthTextView;

  public final ConstraintLayout secondConstraintLayout;

  public final ConstraintLayout thirdConstraintLayout;

  public final RadioButton firstRadioButton;

  public final RadioButton secondRadioButton;

  public final FftProgressBar progressBar;

  public final RadioGroup radioGroup;

  public final ConstraintLayout fourthConstraintLayout;

  public final View thirdView;

  public final ImmediateAutoCompleteTextView secondAutoCompleteTextView;

  public final TextInputLayout eleventhInputLayout;

  public final MaterialSpinner firstSpinner;

  public final MaterialSpinner secondSpinner;

  public final SwitchCompat switchCompat;

  public final TextView fifthTextView;

  public final TextView sixthTextView;

  public final TextView seventhTextView;

  public final TextView eighthTextView;

  public final TextView title;

  public final AppCompatTextView secondAppCompatTextView;

  public final TextView ninthTextView;

  /**
   * Holds the nested binding built from the view found under toolbarView, in the same way as
   * infoUserBinding.
   */
  public final ToolbarLayoutBinding toolbarBinding;

  public final TextView tenthTextView;

  public final AppCompatEditText tenthEditText;

  public final TextInputLayout twelfthInputLayout;

  public final View fourthView;

  public final CertificateActionView firstCertificateActionView;

  public final CertificateActionView secondCertificateActionView;

  public final CertificateActionView thirdCertificateActionView;

  public final AppCompatEditText eleventhEditText;

  public final AppCompatEditText twelfthEditText;

  public final TextInputLayout thirteenthInputLayout;

  public final TextInputLayout fourteenthInputLayout;

  public final TextInputLayout fifteenthInputLayout;

  /**
   * Arguments are positional, and many share a type: TextInputLayout, AppCompatEditText, TextView,
   * ConstraintLayout and CertificateActionView each appear several times. Swapping two arguments
   * of the same type still compiles but wires a field to the wrong view. The argument order in
   * bind's constructor call must therefore match this parameter list exactly.
   */
  public ActivityTakeLicenceBinding(ConstraintLayout rootView, Button firstButton,
      LinearLayout linearLayout, TextInputLayout firstInputLayout,
      TextInputLayout secondInputLayout, TextView firstTextView, TextInputLayout thirdInputLayout,
      TextInputEditText inputEditText, TextInputLayout fourthInputLayout, TextView secondTextView,
      ConstraintLayout firstConstraintLayout, AppCompatTextView firstAppCompatTextView,
      Button secondButton, AppCompatEditText firstEditText, AppCompatEditText secondEditText,
      TextInputLayout fifthInputLayout, TextInputLayout sixthInputLayout, ImageView imageView,
      IncludeInfoUserTakeLicenceBinding infoUserBinding, AppCompatEditText thirdEditText,
      AppCompatEditText fourthEditText, AppCompatEditText fifthEditText,
      ImmediateAutoCompleteTextView firstAutoCompleteTextView, AppCompatEditText sixthEditText,
      AppCompatEditText seventhEditText, TextInputLayout seventhInputLayout,
      TextInputLayout eighthInputLayout, AppCompatEditText eighthEditText,
      AppCompatEditText ninthEditText, TextInputLayout ninthInputLayout,
      TextInputLayout tenthInputLayout, View firstView, View secondView, TextView thirdTextView,
      TextView fourthTextView, ConstraintLayout secondConstraintLayout,
      ConstraintLayout thirdConstraintLayout, RadioButton firstRadioButton,
      RadioButton secondRadioButton, FftProgressBar progressBar, RadioGroup radioGroup,
      ConstraintLayout fourthConstraintLayout, View thirdView,
      ImmediateAutoCompleteTextView secondAutoCompleteTextView,
      TextInputLayout eleventhInputLayout, MaterialSpinner firstSpinner,
      MaterialSpinner secondSpinner, SwitchCompat switchCompat, TextView fifthTextView,
      TextView sixthTextView, TextView seventhTextView, TextView eighthTextView, TextView title,
      AppCompatTextView secondAppCompatTextView, TextView ninthTextView,
      ToolbarLayoutBinding toolbarBinding, TextView tenthTextView, AppCompatEditText tenthEditText,
      TextInputLayout twelfthInputLayout, View fourthView,
      CertificateActionView firstCertificateActionView,
      CertificateActionView secondCertificateActionView,
      CertificateActionView thirdCertificateActionView, AppCompatEditText eleventhEditText,
      AppCompatEditText twelfthEditText, TextInputLayout thirteenthInputLayout,
      TextInputLayout fourteenthInputLayout, TextInputLayout fifteenthInputLayout) {
    // These are plain assignments with no null checks. Non-null values are guaranteed only because
    // bind aborts before this point whenever a lookup returns null.
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.linearLayout = linearLayout;
    this.firstInputLayout = firstInputLayout;
    this.secondInputLayout = secondInputLayout;
    this.firstTextView = firstTextView;
    this.thirdInputLayout = thirdInputLayout;
    this.inputEditText = inputEditText;
    this.fourthInputLayout = fourthInputLayout;
    this.secondTextView = secondTextView;
    this.firstConstraintLayout = firstConstraintLayout;
    this.firstAppCompatTextView = firstAppCompatTextView;
    this.secondButton = secondButton;
    this.firstEditText = firstEditText;
    this.secondEditText = secondEditText;
    this.fifthInputLayout = fifthInputLayout;
    this.sixthInputLayout = sixthInputLayout;
    this.imageView = imageView;
    this.infoUserBinding = infoUserBinding;
    this.thirdEditText = thirdEditText;
    this.fourthEditText = fourthEditText;
    this.fifthEditText = fifthEditText;
    this.firstAutoCompleteTextView = firstAutoCompleteTextView;
    this.sixthEditText = sixthEditText;
    this.seventhEditText = seventhEditText;
    this.seventhInputLayout = seventhInputLayout;
    this.eighthInputLayout = eighthInputLayout;
    this.eighthEditText = eighthEditText;
    this.ninthEditText = ninthEditText;
    this.ninthInputLayout = ninthInputLayout;
    this.tenthInputLayout = tenthInputLayout;
    this.firstView = firstView;
    this.secondView = secondView;
    this.thirdTextView = thirdTextView;
    this.fourthTextView = fourthTextView;
    this.secondConstraintLayout = secondConstraintLayout;
    this.thirdConstraintLayout = thirdConstraintLayout;
    this.firstRadioButton = firstRadioButton;
    this.secondRadioButton = secondRadioButton;
    this.progressBar = progressBar;
    this.radioGroup = radioGroup;
    this.fourthConstraintLayout = fourthConstraintLayout;
    this.thirdView = thirdView;
    this.secondAutoCompleteTextView = secondAutoCompleteTextView;
    this.eleventhInputLayout = eleventhInputLayout;
    this.firstSpinner = firstSpinner;
    this.secondSpinner = secondSpinner;
    this.switchCompat = switchCompat;
    this.fifthTextView = fifthTextView;
    this.sixthTextView = sixthTextView;
    this.seventhTextView = seventhTextView;
    this.eighthTextView = eighthTextView;
    this.title = title;
    this.secondAppCompatTextView = secondAppCompatTextView;
    this.ninthTextView = ninthTextView;
    this.toolbarBinding = toolbarBinding;
    this.tenthTextView = tenthTextView;
    this.tenthEditText = tenthEditText;
    this.twelfthInputLayout = twelfthInputLayout;
    this.fourthView = fourthView;
    this.firstCertificateActionView = firstCertificateActionView;
    this.secondCertificateActionView = secondCertificateActionView;
    this.thirdCertificateActionView = thirdCertificateActionView;
    this.eleventhEditText = eleventhEditText;
    this.twelfthEditText = twelfthEditText;
    this.thirteenthInputLayout = thirteenthInputLayout;
    this.fourteenthInputLayout = fourteenthInputLayout;
    this.fifteenthInputLayout = fifteenthInputLayout;
  }

  /**
   * Narrows ViewBinding's View return type to ConstraintLayout, so callers can use layout-specific
   * methods on the root without a cast.
   */
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root is inflated detached. Because LayoutInflater receives a null
   * parent, layout parameters declared on the root element are not resolved against any container.
   */
  public static ActivityTakeLicenceBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, or parent.addView throws a
   * NullPointerException. When it is false, parent may be null and only helps LayoutInflater build
   * layout parameters for the root.
   */
  public static ActivityTakeLicenceBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attaching, so the inflater returns the layout's own top
    // view rather than the parent. Attaching is done explicitly below, which keeps root pointing
    // at the view that bind expects to search.
    View root = inflater.inflate(R.layout.activity_take_licence, parent, false);
    // The attach happens before bind runs. The view is therefore already inside parent even if
    // bind then throws because a child is missing.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding right after inflation means a layout that lacks any required id fails immediately,
    // not at the first later field access.
    return bind(root);
  }

  /**
   * Works on any already-inflated tree, not only one produced by inflate. The root must be a
   * ConstraintLayout, otherwise the cast in the final constructor call throws a
   * ClassCastException. That cast runs only after every child lookup has succeeded.
   */
  public static ActivityTakeLicenceBinding bind(View rootView) {
    // Every required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // A labeled block: each failed lookup breaks out and skips the return, landing on the error
    // path below. Reaching the end of the block means every lookup succeeded.
    missingId: {
      // id is reassigned just before each search and never after a success. At any break, it
      // therefore equals the id whose lookup just returned null.
      id = R.id.button_2;
      // findChildViewById searches beneath rootView rather than matching rootView itself. Its
      // result is cast to the variable's declared type, so a view that exists under this id but
      // has a different class raises a ClassCastException here, not the missing-view error.
      Button firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.firstInputLayout_2;
      TextInputLayout firstInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstInputLayout == null) {
        break missingId;
      }

      id = R.id.secondInputLayout_2;
      TextInputLayout secondInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondInputLayout == null) {
        break missingId;
      }

      // For example, if both textView and view2 are absent, the search stops at textView. Only
      // that name appears in the message, and view2 is never looked up.
      id = R.id.textView;
      TextView firstTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstTextView == null) {
        break missingId;
      }

      id = R.id.thirdInputLayout_2;
      TextInputLayout thirdInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdInputLayout == null) {
        break missingId;
      }

      id = R.id.textInputEditText;
      TextInputEditText inputEditText = ViewBindings.findChildViewById(rootView, id);
      if (inputEditText == null) {
        break missingId;
      }

      id = R.id.textInputLayout;
      TextInputLayout fourthInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (fourthInputLayout == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView secondTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      id = R.id.firstConstraintLayout;
      ConstraintLayout firstConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstConstraintLayout == null) {
        break missingId;
      }

      id = R.id.firstAppCompatTextView;
      AppCompatTextView firstAppCompatTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstAppCompatTextView == null) {
        break missingId;
      }

      id = R.id.secondButton;
      Button secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.appCompatEditText;
      AppCompatEditText firstEditText = ViewBindings.findChildViewById(rootView, id);
      if (firstEditText == null) {
        break missingId;
      }

      id = R.id.appCompatEditText2;
      AppCompatEditText secondEditText = ViewBindings.findChildViewById(rootView, id);
      if (secondEditText == null) {
        break missingId;
      }

      id = R.id.textInputLayout2;
      TextInputLayout fifthInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (fifthInputLayout == null) {
        break missingId;
      }

      id = R.id.textInputLayout3;
      TextInputLayout sixthInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (sixthInputLayout == null) {
        break missingId;
      }

      id = R.id.imageView_2;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.infoUserView;
      // Only the include's root is checked here. The views inside it are resolved by
      // IncludeInfoUserTakeLicenceBinding.bind, and nothing in this method catches what that call
      // throws.
      View infoUserView = ViewBindings.findChildViewById(rootView, id);
      if (infoUserView == null) {
        break missingId;
      }
      // The raw include view is not passed on; only the nested binding reaches the constructor.
      IncludeInfoUserTakeLicenceBinding infoUserBinding =
          IncludeInfoUserTakeLicenceBinding.bind(infoUserView);

      id = R.id.thirdEditText_2;
      AppCompatEditText thirdEditText = ViewBindings.findChildViewById(rootView, id);
      if (thirdEditText == null) {
        break missingId;
      }

      id = R.id.fourthEditText_2;
      AppCompatEditText fourthEditText = ViewBindings.findChildViewById(rootView, id);
      if (fourthEditText == null) {
        break missingId;
      }

      id = R.id.fifthEditText_2;
      AppCompatEditText fifthEditText = ViewBindings.findChildViewById(rootView, id);
      if (fifthEditText == null) {
        break missingId;
      }

      id = R.id.firstAutoCompleteTextView;
      ImmediateAutoCompleteTextView firstAutoCompleteTextView =
          ViewBindings.findChildViewById(rootView, id);
      if (firstAutoCompleteTextView == null) {
        break missingId;
      }

      id = R.id.appCompatEditText3;
      AppCompatEditText sixthEditText = ViewBindings.findChildViewById(rootView, id);
      if (sixthEditText == null) {
        break missingId;
      }

      id = R.id.appCompatEditText4;
      AppCompatEditText seventhEditText = ViewBindings.findChildViewById(rootView, id);
      if (seventhEditText == null) {
        break missingId;
      }

      id = R.id.textInputLayout4;
      TextInputLayout seventhInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (seventhInputLayout == null) {
        break missingId;
      }

      id = R.id.textInputLayout5;
      TextInputLayout eighthInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (eighthInputLayout == null) {
        break missingId;
      }

      id = R.id.appCompatEditText5;
      AppCompatEditText eighthEditText = ViewBindings.findChildViewById(rootView, id);
      if (eighthEditText == null) {
        break missingId;
      }

      id = R.id.appCompatEditText6;
      AppCompatEditText ninthEditText = ViewBindings.findChildViewById(rootView, id);
      if (ninthEditText == null) {
        break missingId;
      }

      id = R.id.textInputLayout6;
      TextInputLayout ninthInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (ninthInputLayout == null) {
        break missingId;
      }

      id = R.id.textInputLayout7;
      TextInputLayout tenthInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (tenthInputLayout == null) {
        break missingId;
      }

      id = R.id.view;
      View firstView = ViewBindings.findChildViewById(rootView, id);
      if (firstView == null) {
        break missingId;
      }

      id = R.id.view2;
      View secondView = ViewBindings.findChildViewById(rootView, id);
      if (secondView == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView thirdTextView = ViewBindings.findChildViewById(rootView, id);
      if (thirdTextView == null) {
        break missingId;
      }

      id = R.id.fourthTextView;
      TextView fourthTextView = ViewBindings.findChildViewById(rootView, id);
      if (fourthTextView == null) {
        break missingId;
      }

      id = R.id.secondConstraintLayout;
      ConstraintLayout secondConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondConstraintLayout == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout thirdConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdConstraintLayout == null) {
        break missingId;
      }

      id = R.id.firstRadioButton_2;
      RadioButton firstRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (firstRadioButton == null) {
        break missingId;
      }

      id = R.id.secondRadioButton_2;
      RadioButton secondRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (secondRadioButton == null) {
        break missingId;
      }

      id = R.id.progressBar;
      FftProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Each lookup is an independent search from the root. Finding the two radio buttons before
      // their group affects only which id gets reported when several are missing.
      id = R.id.radioGroup_2;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.fourthConstraintLayout;
      ConstraintLayout fourthConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (fourthConstraintLayout == null) {
        break missingId;
      }

      id = R.id.classement_container;
      // Declared as plain View, so no ClassCastException can come from this lookup; only absence
      // stops it.
      View thirdView = ViewBindings.findChildViewById(rootView, id);
      if (thirdView == null) {
        break missingId;
      }

      id = R.id.classement_input;
      ImmediateAutoCompleteTextView secondAutoCompleteTextView =
          ViewBindings.findChildViewById(rootView, id);
      if (secondAutoCompleteTextView == null) {
        break missingId;
      }

      id = R.id.textInputLayout9;
      TextInputLayout eleventhInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (eleventhInputLayout == null) {
        break missingId;
      }

      id = R.id.firstSpinner;
      MaterialSpinner firstSpinner = ViewBindings.findChildViewById(rootView, id);
      if (firstSpinner == null) {
        break missingId;
      }

      id = R.id.secondSpinner;
      MaterialSpinner secondSpinner = ViewBindings.findChildViewById(rootView, id);
      if (secondSpinner == null) {
        break missingId;
      }

      id = R.id.switchCompat;
      SwitchCompat switchCompat = ViewBindings.findChildViewById(rootView, id);
      if (switchCompat == null) {
        break missingId;
      }

      id = R.id.fifthTextView;
      TextView fifthTextView = ViewBindings.findChildViewById(rootView, id);
      if (fifthTextView == null) {
        break missingId;
      }

      id = R.id.sixthTextView;
      TextView sixthTextView = ViewBindings.findChildViewById(rootView, id);
      if (sixthTextView == null) {
        break missingId;
      }

      id = R.id.seventhTextView;
      TextView seventhTextView = ViewBindings.findChildViewById(rootView, id);
      if (seventhTextView == null) {
        break missingId;
      }

      id = R.id.eighthTextView;
      TextView eighthTextView = ViewBindings.findChildViewById(rootView, id);
      if (eighthTextView == null) {
        break missingId;
      }

      // This id is read from io.paperdb.R instead of the app's own R class. The lookup succeeds
      // only if that value matches an id present in the inflated tree.
      id = io.paperdb.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.secondAppCompatTextView;
      AppCompatTextView secondAppCompatTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondAppCompatTextView == null) {
        break missingId;
      }

      id = R.id.ninthTextView;
      TextView ninthTextView = ViewBindings.findChildViewById(rootView, id);
      if (ninthTextView == null) {
        break missingId;
      }

      id = R.id.toolbarView;
      // As with infoUserView, only presence is checked here; the contents are handled by
      // ToolbarLayoutBinding.bind just below.
      View toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }
      ToolbarLayoutBinding toolbarBinding = ToolbarLayoutBinding.bind(toolbarView);

      id = R.id.tenthTextView;
      TextView tenthTextView = ViewBindings.findChildViewById(rootView, id);
      if (tenthTextView == null) {
        break missingId;
      }

      id = R.id.appCompatEditText8;
      AppCompatEditText tenthEditText = ViewBindings.findChildViewById(rootView, id);
      if (tenthEditText == null) {
        break missingId;
      }

      id = R.id.textInputLayout10;
      TextInputLayout twelfthInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (twelfthInputLayout == null) {
        break missingId;
      }

      id = R.id.view6;
      View fourthView = ViewBindings.findChildViewById(rootView, id);
      if (fourthView == null) {
        break missingId;
      }

      id = R.id.firstCertificateActionView;
      // The three CertificateActionView lookups use different ids but share one type. Their
      // position in the constructor call alone decides which field receives which view.
      CertificateActionView firstCertificateActionView =
          ViewBindings.findChildViewById(rootView, id);
      if (firstCertificateActionView == null) {
        break missingId;
      }

      id = R.id.certificateActionView;
      CertificateActionView secondCertificateActionView =
          ViewBindings.findChildViewById(rootView, id);
      if (secondCertificateActionView == null) {
        break missingId;
      }

      id = R.id.certificateActionView2;
      CertificateActionView thirdCertificateActionView =
          ViewBindings.findChildViewById(rootView, id);
      if (thirdCertificateActionView == null) {
        break missingId;
      }

      id = R.id.appCompatEditText9;
      AppCompatEditText eleventhEditText = ViewBindings.findChildViewById(rootView, id);
      if (eleventhEditText == null) {
        break missingId;
      }

      id = R.id.appCompatEditText10;
      AppCompatEditText twelfthEditText = ViewBindings.findChildViewById(rootView, id);
      if (twelfthEditText == null) {
        break missingId;
      }

      id = R.id.textInputLayout11;
      TextInputLayout thirteenthInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirteenthInputLayout == null) {
        break missingId;
      }

      id = R.id.textInputLayout12;
      TextInputLayout fourteenthInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (fourteenthInputLayout == null) {
        break missingId;
      }

      // This is the final lookup; if it finds a view, the block falls through to the constructor
      // call.
      id = R.id.fifteenthInputLayout;
      TextInputLayout fifteenthInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (fifteenthInputLayout == null) {
        break missingId;
      }

      // Reached only when every variable above is non-null. The cast of rootView is the last
      // check, so a root of another class fails here with a ClassCastException rather than the
      // missing-view message.
      return new ActivityTakeLicenceBinding((ConstraintLayout) rootView, firstButton,
          linearLayout, firstInputLayout, secondInputLayout, firstTextView, thirdInputLayout,
          inputEditText, fourthInputLayout, secondTextView, firstConstraintLayout,
          firstAppCompatTextView, secondButton, firstEditText, secondEditText, fifthInputLayout,
          sixthInputLayout, imageView, infoUserBinding, thirdEditText, fourthEditText,
          fifthEditText, firstAutoCompleteTextView, sixthEditText, seventhEditText,
          seventhInputLayout, eighthInputLayout, eighthEditText, ninthEditText, ninthInputLayout,
          tenthInputLayout, firstView, secondView, thirdTextView, fourthTextView,
          secondConstraintLayout, thirdConstraintLayout, firstRadioButton, secondRadioButton,
          progressBar, radioGroup, fourthConstraintLayout, thirdView, secondAutoCompleteTextView,
          eleventhInputLayout, firstSpinner, secondSpinner, switchCompat, fifthTextView,
          sixthTextView, seventhTextView, eighthTextView, title, secondAppCompatTextView,
          ninthTextView, toolbarBinding, tenthTextView, tenthEditText, twelfthInputLayout,
          fourthView, firstCertificateActionView, secondCertificateActionView,
          thirdCertificateActionView, eleventhEditText, twelfthEditText, thirteenthInputLayout,
          fourteenthInputLayout, fifteenthInputLayout);
    }
    // getResourceName returns the full name in package:type/entry form. For example, a failure on
    // textView gives a message ending in :id/textView, which is easier to trace than the raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Binding is all-or-nothing: no partly filled object is ever returned, and callers get this
    // exception instead of fields that are null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
