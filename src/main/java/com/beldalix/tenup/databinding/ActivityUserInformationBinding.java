/*
 * Connects the activity_user_information layout to typed fields. inflate builds the view tree from
 * that layout and passes its root to bind. bind looks up each required child by resource id in a
 * fixed order, wraps the included photo section in its own nested binding, and passes everything
 * to the constructor. The first lookup that finds nothing stops the sequence, and the method
 * throws a NullPointerException carrying that id's resource name. The fields are final and set
 * once, so one binding instance always reflects a single inflated tree. The root must be a
 * ConstraintLayout, because bind casts it without checking.
 */
package com.beldalix.tenup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beldalix.tenup.R;
import com.beldalix.tenup.coreui.view.FftProgressBar;
import com.beldalix.tenup.ui.view.ImmediateAutoCompleteTextView;
import com.beldalix.tenup.ui.view.honorability.HonorabilityFormView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputLayout;

import fr.ganfra.materialspinner.MaterialSpinner;

/**
 * Field names often differ from the layout ids that fill them. For example, addressInput comes
 * from R.id.firstEditText, cityInput from R.id.secondEditText and titleView from R.id.userName. To
 * trace a field to the layout, follow the lookups in bind rather than the field's name.
 */
public final class ActivityUserInformationBinding implements ViewBinding {
  /**
   * Root of the inflated tree; bind sets it by casting the view it receives, and getRoot returns
   * it.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Filled from R.id.firstEditText; the field addressLayout comes from R.id.firstInputLayout.
   */
  @NonNull
  public final AppCompatEditText addressInput;

  @NonNull
  public final AppCompatEditText cityInput;

  @NonNull
  public final TextInputLayout addressLayout;

  @NonNull
  public final TextInputLayout cityLayout;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final TextView birthDateLabel;

  /**
   * An ImmediateAutoCompleteTextView read from R.id.autoCompleteView; clubLayout comes from
   * R.id.autoCompleteInputLayout.
   */
  @NonNull
  public final ImmediateAutoCompleteTextView clubInput;

  @NonNull
  public final TextInputLayout clubLayout;

  @NonNull
  public final TextView footerLabel;

  @NonNull
  public final ImageView avatarImage;

  /**
   * Declared as a plain View, so bind accepts whatever view class carries R.id.divider_2 without a
   * cast error.
   */
  @NonNull
  public final View divider;

  /**
   * Filled from R.id.cancelButton_2.
   */
  @NonNull
  public final Button cancelButton;

  @NonNull
  public final AppCompatEditText emailInput;

  @NonNull
  public final TextInputLayout emailLayout;

  /**
   * Filled from R.id.infoText_2; phoneLabel and genderLabel below come from R.id.descriptionText
   * and R.id.hintText_2.
   */
  @NonNull
  public final TextView errorLabel;

  @NonNull
  public final TextView phoneLabel;

  @NonNull
  public final TextView genderLabel;

  @NonNull
  public final AppCompatEditText firstNameInput;

  /**
   * Filled from R.id.containerLayout, while firstNameInput comes from R.id.firstNameInput.
   */
  @NonNull
  public final TextInputLayout firstNameLayout;

  /**
   * Filled from R.id.firstSectionLayout; secondaryGenderLabel comes from R.id.firstSectionTitle.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView secondaryGenderLabel;

  /**
   * Filled from R.id.honorabilityForm_3.
   */
  @NonNull
  public final HonorabilityFormView honorabilityForm;

  /**
   * Filled from R.id.fourthEditText; lastNameLayout comes from R.id.fourthInputLayout.
   */
  @NonNull
  public final AppCompatEditText lastNameInput;

  @NonNull
  public final TextInputLayout lastNameLayout;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final ConstraintLayout genderSectionLayout;

  @NonNull
  public final TextView genderTitle;

  @NonNull
  public final RadioButton genderFemaleButton;

  @NonNull
  public final RadioGroup genderRadioGroup;

  @NonNull
  public final RadioButton genderMaleButton;

  @NonNull
  public final ConstraintLayout secondaryGenderLayout;

  @NonNull
  public final TextView secondaryGenderTitle;

  @NonNull
  public final RadioButton secondaryGenderOneButton;

  @NonNull
  public final RadioGroup secondaryGenderRadioGroup;

  @NonNull
  public final RadioButton secondaryGenderTwoButton;

  /**
   * Filled from R.id.thirdLabel_3.
   */
  @NonNull
  public final TextView thirdLabel;

  @NonNull
  public final AppCompatEditText phoneInput;

  /**
   * Filled from R.id.phoneLayout_2, while phoneInput comes from R.id.phoneInput.
   */
  @NonNull
  public final TextInputLayout phoneLayout;

  @NonNull
  public final AppCompatEditText postalCodeInput;

  @NonNull
  public final TextInputLayout postalCodeLayout;

  /**
   * A nested binding rather than a view. bind finds the view with R.id.modificationPhoto and
   * passes it to IncludeModificationPhotoUserInformationBinding.bind, so the children of that
   * included section are reached through this object.
   */
  @NonNull
  public final IncludeModificationPhotoUserInformationBinding modificationPhoto;

  /**
   * Filled from R.id.inputIcon.
   */
  @NonNull
  public final ImageView photoImage;

  /**
   * The same view class as clubInput, filled from R.id.fifthEditText; countryLayout comes from
   * R.id.fifthInputLayout.
   */
  @NonNull
  public final ImmediateAutoCompleteTextView countryInput;

  @NonNull
  public final TextInputLayout countryLayout;

  @NonNull
  public final FftProgressBar progressBar;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final ConstraintLayout formLayout;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Filled from R.id.secondPadelTitle.
   */
  @NonNull
  public final TextView toolbarTitle;

  /**
   * Filled from R.id.spinner; secondSpinner comes from R.id.secondSpinner_2.
   */
  @NonNull
  public final MaterialSpinner firstSpinner;

  @NonNull
  public final MaterialSpinner secondSpinner;

  /**
   * Filled from R.id.subtitleText_3.
   */
  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Filled from R.id.userName.
   */
  @NonNull
  public final TextView titleView;

  /**
   * Filled from R.id.radioLayout. The extra radio fields below come from R.id.radioText,
   * R.id.firstRadioButton, R.id.radioGroup and R.id.secondRadioButton.
   */
  @NonNull
  public final ConstraintLayout extraLayout;

  @NonNull
  public final TextView extraLabel;

  @NonNull
  public final RadioButton extraOptionOneButton;

  @NonNull
  public final RadioGroup extraRadioGroup;

  @NonNull
  public final RadioButton extraOptionTwoButton;

  public ActivityUserInformationBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatEditText addressInput, @NonNull AppCompatEditText cityInput,
      @NonNull TextInputLayout addressLayout, @NonNull TextInputLayout cityLayout,
      @NonNull AppBarLayout appBar, @NonNull TextView birthDateLabel,
      @NonNull ImmediateAutoCompleteTextView clubInput, @NonNull TextInputLayout clubLayout,
      @NonNull TextView footerLabel, @NonNull ImageView avatarImage, @NonNull View divider,
      @NonNull Button cancelButton, @NonNull AppCompatEditText emailInput,
      @NonNull TextInputLayout emailLayout, @NonNull TextView errorLabel,
      @NonNull TextView phoneLabel, @NonNull TextView genderLabel,
      @NonNull AppCompatEditText firstNameInput, @NonNull TextInputLayout firstNameLayout,
      @NonNull ConstraintLayout contentLayout, @NonNull TextView secondaryGenderLabel,
      @NonNull HonorabilityFormView honorabilityForm, @NonNull AppCompatEditText lastNameInput,
      @NonNull TextInputLayout lastNameLayout, @NonNull Button nextButton,
      @NonNull ConstraintLayout genderSectionLayout, @NonNull TextView genderTitle,
      @NonNull RadioButton genderFemaleButton, @NonNull RadioGroup genderRadioGroup,
      @NonNull RadioButton genderMaleButton, @NonNull ConstraintLayout secondaryGenderLayout,
      @NonNull TextView secondaryGenderTitle, @NonNull RadioButton secondaryGenderOneButton,
      @NonNull RadioGroup secondaryGenderRadioGroup,
      @NonNull RadioButton secondaryGenderTwoButton, @NonNull TextView thirdLabel,
      @NonNull AppCompatEditText phoneInput, @NonNull TextInputLayout phoneLayout,
      @NonNull AppCompatEditText postalCodeInput, @NonNull TextInputLayout postalCodeLayout,
      @NonNull IncludeModificationPhotoUserInformationBinding modificationPhoto,
      @NonNull ImageView photoImage, @NonNull ImmediateAutoCompleteTextView countryInput,
      @NonNull TextInputLayout countryLayout, @NonNull FftProgressBar progressBar,
      @NonNull Button saveButton, @NonNull ConstraintLayout formLayout,
      @NonNull NestedScrollView scrollView, @NonNull TextView toolbarTitle,
      @NonNull MaterialSpinner firstSpinner, @NonNull MaterialSpinner secondSpinner,
      @NonNull TextView subtitleView, @NonNull Toolbar toolbar, @NonNull TextView titleView,
      @NonNull ConstraintLayout extraLayout, @NonNull TextView extraLabel,
      @NonNull RadioButton extraOptionOneButton, @NonNull RadioGroup extraRadioGroup,
      @NonNull RadioButton extraOptionTwoButton) {
    // Parameters match the argument list in bind by position, and many neighbours share a type.
    // Reordering either list would still compile but would put views into the wrong fields.
    this.rootView = rootView;
    this.addressInput = addressInput;
    this.cityInput = cityInput;
    this.addressLayout = addressLayout;
    this.cityLayout = cityLayout;
    this.appBar = appBar;
    this.birthDateLabel = birthDateLabel;
    this.clubInput = clubInput;
    this.clubLayout = clubLayout;
    this.footerLabel = footerLabel;
    this.avatarImage = avatarImage;
    this.divider = divider;
    this.cancelButton = cancelButton;
    this.emailInput = emailInput;
    this.emailLayout = emailLayout;
    this.errorLabel = errorLabel;
    this.phoneLabel = phoneLabel;
    this.genderLabel = genderLabel;
    this.firstNameInput = firstNameInput;
    this.firstNameLayout = firstNameLayout;
    this.contentLayout = contentLayout;
    this.secondaryGenderLabel = secondaryGenderLabel;
    this.honorabilityForm = honorabilityForm;
    this.lastNameInput = lastNameInput;
    this.lastNameLayout = lastNameLayout;
    this.nextButton = nextButton;
    this.genderSectionLayout = genderSectionLayout;
    this.genderTitle = genderTitle;
    this.genderFemaleButton = genderFemaleButton;
    this.genderRadioGroup = genderRadioGroup;
    this.genderMaleButton = genderMaleButton;
    this.secondaryGenderLayout = secondaryGenderLayout;
    this.secondaryGenderTitle = secondaryGenderTitle;
    this.secondaryGenderOneButton = secondaryGenderOneButton;
    this.secondaryGenderRadioGroup = secondaryGenderRadioGroup;
    this.secondaryGenderTwoButton = secondaryGenderTwoButton;
    this.thirdLabel = thirdLabel;
    this.phoneInput = phoneInput;
    this.phoneLayout = phoneLayout;
    this.postalCodeInput = postalCodeInput;
    this.postalCodeLayout = postalCodeLayout;
    this.modificationPhoto = modificationPhoto;
    this.photoImage = photoImage;
    this.countryInput = countryInput;
    this.countryLayout = countryLayout;
    this.progressBar = progressBar;
    this.saveButton = saveButton;
    this.formLayout = formLayout;
    this.scrollView = scrollView;
    this.toolbarTitle = toolbarTitle;
    this.firstSpinner = firstSpinner;
    this.secondSpinner = secondSpinner;
    this.subtitleView = subtitleView;
    this.toolbar = toolbar;
    this.titleView = titleView;
    this.extraLayout = extraLayout;
    this.extraLabel = extraLabel;
    this.extraOptionOneButton = extraOptionOneButton;
    this.extraRadioGroup = extraRadioGroup;
    this.extraOptionTwoButton = extraOptionTwoButton;
  }

  /**
   * Narrows the View return type of ViewBinding.getRoot to ConstraintLayout, so callers get the
   * layout class without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no ViewGroup from which to generate layout params for the
   * root, and the result is not attached anywhere.
   */
  @NonNull
  public static ActivityUserInformationBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with false; the three-argument overload only touches parent when
    // attachToParent is true.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False always goes to the inflater, so it returns the layout's own root rather than parent,
    // which is what bind needs. A parent, when given, still supplies layout params. Attaching
    // happens afterwards by hand, so attachToParent set to true requires a non-null parent for
    // addView.
    View root = inflater.inflate(R.layout.activity_user_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the inflated root whether or not it was attached, so its lookups search only
    // that root's subtree and never the parent's other children.
    return bind(root);
  }

  /**
   * Looks up every required child under rootView in a fixed order and builds the binding only when
   * all are found. A view that is present but of another class fails with ClassCastException at
   * its typed assignment, not with the missing-view message.
   */
  @NonNull
  public static ActivityUserInformationBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception below.
    int id;
    // Any failed lookup breaks out of this labelled block. The block is left normally only through
    // the return at its end, so the code after it runs only when id holds the id that was not
    // found.
    missingId: {
      // Each id is stored before its lookup so that, after a break, id still names the missing
      // view. For example, a layout lacking R.id.appBar passes the first four lookups and breaks
      // on the fifth with id equal to R.id.appBar.
      id = R.id.firstEditText;
      AppCompatEditText addressInput = ViewBindings.findChildViewById(rootView, id);
      if (addressInput == null) {
        break missingId;
      }

      id = R.id.secondEditText;
      AppCompatEditText cityInput = ViewBindings.findChildViewById(rootView, id);
      if (cityInput == null) {
        break missingId;
      }

      id = R.id.firstInputLayout;
      TextInputLayout addressLayout = ViewBindings.findChildViewById(rootView, id);
      if (addressLayout == null) {
        break missingId;
      }

      id = R.id.secondInputLayout;
      TextInputLayout cityLayout = ViewBindings.findChildViewById(rootView, id);
      if (cityLayout == null) {
        break missingId;
      }

      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.birthDateLabel;
      TextView birthDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (birthDateLabel == null) {
        break missingId;
      }

      id = R.id.autoCompleteView;
      ImmediateAutoCompleteTextView clubInput = ViewBindings.findChildViewById(rootView, id);
      if (clubInput == null) {
        break missingId;
      }

      id = R.id.autoCompleteInputLayout;
      TextInputLayout clubLayout = ViewBindings.findChildViewById(rootView, id);
      if (clubLayout == null) {
        break missingId;
      }

      id = R.id.footerLabel;
      TextView footerLabel = ViewBindings.findChildViewById(rootView, id);
      if (footerLabel == null) {
        break missingId;
      }

      id = R.id.avatarImage;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.divider_2;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.cancelButton_2;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.thirdEditText;
      AppCompatEditText emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.thirdInputLayout;
      TextInputLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.infoText_2;
      TextView errorLabel = ViewBindings.findChildViewById(rootView, id);
      if (errorLabel == null) {
        break missingId;
      }

      id = R.id.descriptionText;
      TextView phoneLabel = ViewBindings.findChildViewById(rootView, id);
      if (phoneLabel == null) {
        break missingId;
      }

      id = R.id.hintText_2;
      TextView genderLabel = ViewBindings.findChildViewById(rootView, id);
      if (genderLabel == null) {
        break missingId;
      }

      id = R.id.firstNameInput;
      AppCompatEditText firstNameInput = ViewBindings.findChildViewById(rootView, id);
      if (firstNameInput == null) {
        break missingId;
      }

      id = R.id.containerLayout;
      TextInputLayout firstNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstNameLayout == null) {
        break missingId;
      }

      id = R.id.firstSectionLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.firstSectionTitle;
      TextView secondaryGenderLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondaryGenderLabel == null) {
        break missingId;
      }

      id = R.id.honorabilityForm_3;
      HonorabilityFormView honorabilityForm = ViewBindings.findChildViewById(rootView, id);
      if (honorabilityForm == null) {
        break missingId;
      }

      id = R.id.fourthEditText;
      AppCompatEditText lastNameInput = ViewBindings.findChildViewById(rootView, id);
      if (lastNameInput == null) {
        break missingId;
      }

      id = R.id.fourthInputLayout;
      TextInputLayout lastNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (lastNameLayout == null) {
        break missingId;
      }

      id = R.id.nextButton;
      Button nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.genderSectionLayout;
      ConstraintLayout genderSectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (genderSectionLayout == null) {
        break missingId;
      }

      id = R.id.genderTitle;
      TextView genderTitle = ViewBindings.findChildViewById(rootView, id);
      if (genderTitle == null) {
        break missingId;
      }

      id = R.id.genderFemaleButton;
      RadioButton genderFemaleButton = ViewBindings.findChildViewById(rootView, id);
      if (genderFemaleButton == null) {
        break missingId;
      }

      id = R.id.genderRadioGroup;
      RadioGroup genderRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (genderRadioGroup == null) {
        break missingId;
      }

      id = R.id.genderMaleButton;
      RadioButton genderMaleButton = ViewBindings.findChildViewById(rootView, id);
      if (genderMaleButton == null) {
        break missingId;
      }

      id = R.id.secondaryGenderLayout;
      ConstraintLayout secondaryGenderLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondaryGenderLayout == null) {
        break missingId;
      }

      id = R.id.secondaryGenderTitle;
      TextView secondaryGenderTitle = ViewBindings.findChildViewById(rootView, id);
      if (secondaryGenderTitle == null) {
        break missingId;
      }

      id = R.id.secondaryGenderOneButton;
      RadioButton secondaryGenderOneButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryGenderOneButton == null) {
        break missingId;
      }

      id = R.id.secondaryGenderRadioGroup;
      RadioGroup secondaryGenderRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (secondaryGenderRadioGroup == null) {
        break missingId;
      }

      id = R.id.secondaryGenderTwoButton;
      RadioButton secondaryGenderTwoButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryGenderTwoButton == null) {
        break missingId;
      }

      id = R.id.thirdLabel_3;
      TextView thirdLabel = ViewBindings.findChildViewById(rootView, id);
      if (thirdLabel == null) {
        break missingId;
      }

      id = R.id.phoneInput;
      AppCompatEditText phoneInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }

      id = R.id.phoneLayout_2;
      TextInputLayout phoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneLayout == null) {
        break missingId;
      }

      id = R.id.postalCodeInput;
      AppCompatEditText postalCodeInput = ViewBindings.findChildViewById(rootView, id);
      if (postalCodeInput == null) {
        break missingId;
      }

      id = R.id.postalCodeLayout;
      TextInputLayout postalCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (postalCodeLayout == null) {
        break missingId;
      }

      // The include is fetched as a plain View, and only its root is null-checked here; its own
      // children are resolved by the nested binding's bind.
      id = R.id.modificationPhoto;
      View modificationPhoto = ViewBindings.findChildViewById(rootView, id);
      if (modificationPhoto == null) {
        break missingId;
      }
      // Created midway through the sequence, so the nested binding is built even when a later
      // lookup fails and this method then throws.
      IncludeModificationPhotoUserInformationBinding modificationPhotoBinding =
          IncludeModificationPhotoUserInformationBinding.bind(modificationPhoto);

      id = R.id.inputIcon;
      ImageView photoImage = ViewBindings.findChildViewById(rootView, id);
      if (photoImage == null) {
        break missingId;
      }

      id = R.id.fifthEditText;
      ImmediateAutoCompleteTextView countryInput = ViewBindings.findChildViewById(rootView, id);
      if (countryInput == null) {
        break missingId;
      }

      id = R.id.fifthInputLayout;
      TextInputLayout countryLayout = ViewBindings.findChildViewById(rootView, id);
      if (countryLayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      FftProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.saveButton;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.formLayout;
      ConstraintLayout formLayout = ViewBindings.findChildViewById(rootView, id);
      if (formLayout == null) {
        break missingId;
      }

      id = io.paperdb.R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.secondPadelTitle;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.spinner;
      MaterialSpinner firstSpinner = ViewBindings.findChildViewById(rootView, id);
      if (firstSpinner == null) {
        break missingId;
      }

      id = R.id.secondSpinner_2;
      MaterialSpinner secondSpinner = ViewBindings.findChildViewById(rootView, id);
      if (secondSpinner == null) {
        break missingId;
      }

      id = R.id.subtitleText_3;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.userName;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.radioLayout;
      ConstraintLayout extraLayout = ViewBindings.findChildViewById(rootView, id);
      if (extraLayout == null) {
        break missingId;
      }

      id = R.id.radioText;
      TextView extraLabel = ViewBindings.findChildViewById(rootView, id);
      if (extraLabel == null) {
        break missingId;
      }

      id = R.id.firstRadioButton;
      RadioButton extraOptionOneButton = ViewBindings.findChildViewById(rootView, id);
      if (extraOptionOneButton == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup extraRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (extraRadioGroup == null) {
        break missingId;
      }

      // Last lookup; once it passes, every view the constructor needs has been found non-null.
      id = R.id.secondRadioButton;
      RadioButton extraOptionTwoButton = ViewBindings.findChildViewById(rootView, id);
      if (extraOptionTwoButton == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root class throws
      // ClassCastException here, even though every lookup succeeded.
      return new ActivityUserInformationBinding((ConstraintLayout) rootView, addressInput,
          cityInput, addressLayout, cityLayout, appBar, birthDateLabel, clubInput, clubLayout,
          footerLabel, avatarImage, divider, cancelButton, emailInput, emailLayout, errorLabel,
          phoneLabel, genderLabel, firstNameInput, firstNameLayout, contentLayout,
          secondaryGenderLabel, honorabilityForm, lastNameInput, lastNameLayout, nextButton,
          genderSectionLayout, genderTitle, genderFemaleButton, genderRadioGroup,
          genderMaleButton, secondaryGenderLayout, secondaryGenderTitle, secondaryGenderOneButton,
          secondaryGenderRadioGroup, secondaryGenderTwoButton, thirdLabel, phoneInput,
          phoneLayout, postalCodeInput, postalCodeLayout, modificationPhotoBinding, photoImage,
          countryInput, countryLayout, progressBar, saveButton, formLayout, scrollView,
          toolbarTitle, firstSpinner, secondSpinner, subtitleView, toolbar, titleView,
          extraLayout, extraLabel, extraOptionOneButton, extraRadioGroup, extraOptionTwoButton);
    }
    // getResourceName turns the integer id into a name of the form package:id/entry, so the
    // message identifies the missing view instead of showing a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as a NullPointerException, so a caller that wants to handle a layout
    // missing one of these views must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
