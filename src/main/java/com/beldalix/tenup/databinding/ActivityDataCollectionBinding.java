/*
 * Maps the views of the layout R.layout.activity_data_collection onto typed, final fields, so
 * callers reach each one without searching by id. Callers either inflate the layout through one of
 * the two inflate methods or pass an existing root to bind. Both paths end in bind, which looks up
 * every required child in a fixed order and wraps the two padel-levels sub-layouts and the toolbar
 * sub-layout in their own binding objects. Only then does bind call the constructor. If any lookup
 * comes back null, bind throws instead of returning a partly filled binding, so a returned
 * instance has every field set.
 */
package com.beldalix.tenup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beldalix.tenup.R;
import com.beldalix.tenup.coreui.view.FftProgressBar;
import com.beldalix.tenup.ui.view.ImmediateAutoCompleteTextView;
import com.beldalix.tenup.ui.view.honorability.HonorabilityFormView;
import com.google.android.material.textfield.TextInputLayout;

import fr.ganfra.materialspinner.MaterialSpinner;

/**
 * Holds one reference per bound view or nested binding. Every field is final and set once by the
 * constructor, so a binding never changes which views it points at after it is created.
 */
public final class ActivityDataCollectionBinding implements ViewBinding {

    /**
     * The top-level view. It is the same object passed to bind as rootView, cast to
     * ConstraintLayout, and getRoot hands back this reference.
     */
    public final ConstraintLayout rootLayout;

    public final AppCompatEditText firstEditText;

    public final AppCompatEditText secondEditText;

    public final TextInputLayout firstInputLayout;

    public final TextInputLayout secondInputLayout;

    /**
     * Typed as the app's own ImmediateAutoCompleteTextView. bind rejects only a missing view here;
     * a view of another class under this id fails at assignment instead.
     */
    public final ImmediateAutoCompleteTextView autoCompleteView;

    public final TextInputLayout autoCompleteInputLayout;

    public final TextView firstText;

    public final NestedScrollView scrollView;

    /**
     * Filled from the view whose id is R.id.label, not from an id that matches this field's name.
     */
    public final TextView secondText;

    public final AppCompatEditText thirdEditText;

    public final TextInputLayout thirdInputLayout;

    /**
     * Typed as LinearLayout. The view found under R.id.containerLayout must be of that class, or
     * bind fails when it assigns the lookup result.
     */
    public final LinearLayout containerLayout;

    public final ConstraintLayout checkBoxLayout;

    public final CheckBox checkBox;

    public final TextView checkBoxText;

    public final HonorabilityFormView honorabilityForm;

    /**
     * A nested binding object for the padel-levels sub-layout rather than a view. Its inner views
     * are reached through this object's own fields.
     */
    public final DataCollectionPadelLevelsLayoutBinding padelLevelsLayout;

    public final RecyclerView padelLevelsRecyclerView;

    public final ConstraintLayout padelLevelsContainer;

    public final TextView padelLevelsText;

    public final AppCompatEditText fourthEditText;

    public final TextInputLayout fourthInputLayout;

    public final CheckBox secondCheckBox;

    public final AppCompatEditText fifthEditText;

    public final TextInputLayout fifthInputLayout;

    public final ImageView firstIcon;

    public final ImageView secondIcon;

    public final ImageView thirdIcon;

    public final ImageView fourthIcon;

    /**
     * One of eight CardView fields. Each is found by its own id in bind, and none is derived from
     * another.
     */
    public final CardView firstCard;

    public final CardView secondCard;

    public final CardView thirdCard;

    public final CardView fourthCard;

    public final ImageView firstImage;

    public final ImageView secondImage;

    public final ImageView thirdImage;

    public final ImageView fourthImage;

    public final TextView firstCardText;

    public final TextView secondCardText;

    public final TextView thirdCardText;

    public final TextView fourthCardText;

    /**
     * Uses the app's FftProgressBar type, so the view under R.id.progressBar must be that class or
     * a subclass.
     */
    public final FftProgressBar progressBar;

    /**
     * Built by the same binding class as padelLevelsLayout but over a different root view, so the
     * two objects hold separate view references.
     */
    public final DataCollectionPadelLevelsLayoutBinding secondPadelLevelsLayout;

    public final RecyclerView secondPadelLevelsRecyclerView;

    public final ImageView fifthIcon;

    public final ImageView sixthIcon;

    public final ImageView seventhIcon;

    public final ImageView eighthIcon;

    public final CardView fifthCard;

    public final CardView sixthCard;

    public final CardView seventhCard;

    public final CardView eighthCard;

    public final ImageView fifthImage;

    public final ImageView sixthImage;

    public final ImageView seventhImage;

    public final ImageView eighthImage;

    public final TextView fifthCardText;

    public final TextView sixthCardText;

    public final TextView seventhCardText;

    public final TextView eighthCardText;

    public final ConstraintLayout cardsLayout;

    public final TextView cardsText;

    /**
     * Typed only as View, so any view class under R.id.dividerView satisfies bind.
     */
    public final View dividerView;

    public final TextView cardsFooterText;

    /**
     * Typed as MaterialSpinner from the fr.ganfra library, not as a platform Spinner.
     */
    public final MaterialSpinner spinner;

    /**
     * Filled from the id io.paperdb.R.id.title, which comes from that library's R class instead of
     * the app's.
     */
    public final TextView titleText;

    /**
     * Binding for the toolbar sub-layout found under R.id.toolbarView. The container view itself
     * is not kept as a field.
     */
    public final ToolbarLayoutBinding toolbarLayout;

    /**
     * Filled from the view with id R.id.submitButton_2.
     */
    public final Button submitButton;

    public final ConstraintLayout radioLayout;

    public final TextView radioText;

    public final RadioButton firstRadioButton;

    public final RadioGroup radioGroup;

    public final RadioButton secondRadioButton;

    /**
     * Stores each argument in the field of the same name without any checks. bind passes only
     * views it has already found non-null. The argument order must match bind's call exactly: many
     * arguments share a type, so a swapped pair would still compile but bind the wrong views.
     */
    public ActivityDataCollectionBinding(ConstraintLayout rootLayout, AppCompatEditText firstEditText,
            AppCompatEditText secondEditText, TextInputLayout firstInputLayout,
            TextInputLayout secondInputLayout, ImmediateAutoCompleteTextView autoCompleteView,
            TextInputLayout autoCompleteInputLayout, TextView firstText, NestedScrollView scrollView,
            TextView secondText, AppCompatEditText thirdEditText, TextInputLayout thirdInputLayout,
            LinearLayout containerLayout, ConstraintLayout checkBoxLayout, CheckBox checkBox,
            TextView checkBoxText, HonorabilityFormView honorabilityForm,
            DataCollectionPadelLevelsLayoutBinding padelLevelsLayout, RecyclerView padelLevelsRecyclerView,
            ConstraintLayout padelLevelsContainer, TextView padelLevelsText,
            AppCompatEditText fourthEditText, TextInputLayout fourthInputLayout, CheckBox secondCheckBox,
            AppCompatEditText fifthEditText, TextInputLayout fifthInputLayout, ImageView firstIcon,
            ImageView secondIcon, ImageView thirdIcon, ImageView fourthIcon, CardView firstCard,
            CardView secondCard, CardView thirdCard, CardView fourthCard, ImageView firstImage,
            ImageView secondImage, ImageView thirdImage, ImageView fourthImage, TextView firstCardText,
            TextView secondCardText, TextView thirdCardText, TextView fourthCardText,
            FftProgressBar progressBar, DataCollectionPadelLevelsLayoutBinding secondPadelLevelsLayout,
            RecyclerView secondPadelLevelsRecyclerView, ImageView fifthIcon, ImageView sixthIcon,
            ImageView seventhIcon, ImageView eighthIcon, CardView fifthCard, CardView sixthCard,
            CardView seventhCard, CardView eighthCard, ImageView fifthImage, ImageView sixthImage,
            ImageView seventhImage, ImageView eighthImage, TextView fifthCardText, TextView sixthCardText,
            TextView seventhCardText, TextView eighthCardText, ConstraintLayout cardsLayout,
            TextView cardsText, View dividerView, TextView cardsFooterText, MaterialSpinner spinner,
            TextView titleText, ToolbarLayoutBinding toolbarLayout, Button submitButton,
            ConstraintLayout radioLayout, TextView radioText, RadioButton firstRadioButton,
            RadioGroup radioGroup, RadioButton secondRadioButton) {
        this.rootLayout = rootLayout;
        this.firstEditText = firstEditText;
        this.secondEditText = secondEditText;
        this.firstInputLayout = firstInputLayout;
        this.secondInputLayout = secondInputLayout;
        this.autoCompleteView = autoCompleteView;
        this.autoCompleteInputLayout = autoCompleteInputLayout;
        this.firstText = firstText;
        this.scrollView = scrollView;
        this.secondText = secondText;
        this.thirdEditText = thirdEditText;
        this.thirdInputLayout = thirdInputLayout;
        this.containerLayout = containerLayout;
        this.checkBoxLayout = checkBoxLayout;
        this.checkBox = checkBox;
        this.checkBoxText = checkBoxText;
        this.honorabilityForm = honorabilityForm;
        this.padelLevelsLayout = padelLevelsLayout;
        this.padelLevelsRecyclerView = padelLevelsRecyclerView;
        this.padelLevelsContainer = padelLevelsContainer;
        this.padelLevelsText = padelLevelsText;
        this.fourthEditText = fourthEditText;
        this.fourthInputLayout = fourthInputLayout;
        this.secondCheckBox = secondCheckBox;
        this.fifthEditText = fifthEditText;
        this.fifthInputLayout = fifthInputLayout;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.thirdIcon = thirdIcon;
        this.fourthIcon = fourthIcon;
        this.firstCard = firstCard;
        this.secondCard = secondCard;
        this.thirdCard = thirdCard;
        this.fourthCard = fourthCard;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
        this.fourthImage = fourthImage;
        this.firstCardText = firstCardText;
        this.secondCardText = secondCardText;
        this.thirdCardText = thirdCardText;
        this.fourthCardText = fourthCardText;
        this.progressBar = progressBar;
        this.secondPadelLevelsLayout = secondPadelLevelsLayout;
        this.secondPadelLevelsRecyclerView = secondPadelLevelsRecyclerView;
        this.fifthIcon = fifthIcon;
        this.sixthIcon = sixthIcon;
        this.seventhIcon = seventhIcon;
        this.eighthIcon = eighthIcon;
        this.fifthCard = fifthCard;
        this.sixthCard = sixthCard;
        this.seventhCard = seventhCard;
        this.eighthCard = eighthCard;
        this.fifthImage = fifthImage;
        this.sixthImage = sixthImage;
        this.seventhImage = seventhImage;
        this.eighthImage = eighthImage;
        this.fifthCardText = fifthCardText;
        this.sixthCardText = sixthCardText;
        this.seventhCardText = seventhCardText;
        this.eighthCardText = eighthCardText;
        this.cardsLayout = cardsLayout;
        this.cardsText = cardsText;
        this.dividerView = dividerView;
        this.cardsFooterText = cardsFooterText;
        this.spinner = spinner;
        this.titleText = titleText;
        this.toolbarLayout = toolbarLayout;
        this.submitButton = submitButton;
        this.radioLayout = radioLayout;
        this.radioText = radioText;
        this.firstRadioButton = firstRadioButton;
        this.radioGroup = radioGroup;
        this.secondRadioButton = secondRadioButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the stored root without any further lookup, so every call yields the same
        // instance.
        return this.rootLayout;
    }

    /**
     * Inflates with no parent. With a null parent the inflater builds no LayoutParams for the
     * root, so the root's layout_ attributes are not applied until some container adds it.
     */
    @NonNull
    public static ActivityDataCollectionBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates to the three-argument form with attachToParent false, so the null parent is
        // never touched.
        return inflate(inflater, (ViewGroup) null, false);
    }

    /**
     * Inflates a fresh view tree and binds it, so the result never refers to views from an earlier
     * inflation.
     */
    @NonNull
    public static ActivityDataCollectionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false for attach even when attachToParent is true. A non-null parent still lets
        // the inflater build matching LayoutParams for the root. Attaching is done separately
        // below because inflate with attach set returns the parent, whereas bind needs the
        // inflated root itself.
        View root = inflater.inflate(R.layout.activity_data_collection, parent, false);
        // Attaching happens before bind runs. If bind then throws, the root stays added to the
        // parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Returns a binding only when every required id is found under rootView; otherwise it throws.
     * The labeled block lets any failed lookup jump straight to the error code after it. The
     * successful path returns from inside the block and never reaches that code.
     */
    @NonNull
    public static ActivityDataCollectionBinding bind(@NonNull View rootView) {
        // Id of the first required view that is not found, reported in the exception below
        int id;
        // Each lookup first writes its id into id and then searches, so a break leaves id holding
        // exactly the id that failed. For example, if firstEditText is found but secondEditText is
        // not, the second check breaks with id equal to R.id.secondEditText, and no later lookup
        // is attempted.
        missing: {
            id = R.id.firstEditText;
            // findChildViewById searches the descendants of rootView, not rootView itself, and
            // returns null when nothing matches. The generic result is cast at this assignment, so
            // a view of the wrong class under this id fails with ClassCastException rather than
            // producing null.
            AppCompatEditText firstEditText = ViewBindings.findChildViewById(rootView, id);
            if (firstEditText == null) {
                break missing;
            }
            id = R.id.secondEditText;
            AppCompatEditText secondEditText = ViewBindings.findChildViewById(rootView, id);
            if (secondEditText == null) {
                break missing;
            }
            id = R.id.firstInputLayout;
            TextInputLayout firstInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (firstInputLayout == null) {
                break missing;
            }
            id = R.id.secondInputLayout;
            TextInputLayout secondInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (secondInputLayout == null) {
                break missing;
            }
            id = R.id.autoCompleteView;
            ImmediateAutoCompleteTextView autoCompleteView = ViewBindings.findChildViewById(rootView, id);
            if (autoCompleteView == null) {
                break missing;
            }
            id = R.id.autoCompleteInputLayout;
            TextInputLayout autoCompleteInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (autoCompleteInputLayout == null) {
                break missing;
            }
            id = R.id.firstText;
            TextView firstText = ViewBindings.findChildViewById(rootView, id);
            if (firstText == null) {
                break missing;
            }
            id = R.id.scrollView;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missing;
            }
            // Looked up by R.id.label. The local and field names do not follow the id here, so a
            // change to that id in the layout has to be matched on this line.
            id = R.id.label;
            TextView secondText = ViewBindings.findChildViewById(rootView, id);
            if (secondText == null) {
                break missing;
            }
            id = R.id.thirdEditText;
            AppCompatEditText thirdEditText = ViewBindings.findChildViewById(rootView, id);
            if (thirdEditText == null) {
                break missing;
            }
            id = R.id.thirdInputLayout;
            TextInputLayout thirdInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (thirdInputLayout == null) {
                break missing;
            }
            id = R.id.containerLayout;
            LinearLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
            if (containerLayout == null) {
                break missing;
            }
            id = R.id.checkBoxLayout;
            ConstraintLayout checkBoxLayout = ViewBindings.findChildViewById(rootView, id);
            if (checkBoxLayout == null) {
                break missing;
            }
            id = R.id.checkBox;
            // Only the presence of the view is checked. The checkbox's checked state is not read
            // or set during binding.
            CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
            if (checkBox == null) {
                break missing;
            }
            id = R.id.checkBoxText;
            TextView checkBoxText = ViewBindings.findChildViewById(rootView, id);
            if (checkBoxText == null) {
                break missing;
            }
            id = R.id.honorabilityForm;
            HonorabilityFormView honorabilityForm = ViewBindings.findChildViewById(rootView, id);
            if (honorabilityForm == null) {
                break missing;
            }
            // The sub-layout is first found as a plain View. Only after the null check is it
            // handed to DataCollectionPadelLevelsLayoutBinding.bind, so that call never receives
            // null.
            id = R.id.padelLevelsView;
            View padelLevelsView = ViewBindings.findChildViewById(rootView, id);
            if (padelLevelsView == null) {
                break missing;
            }
            // The nested binding is created before the remaining lookups. It is therefore built
            // even when a later id is missing and bind throws.
            DataCollectionPadelLevelsLayoutBinding padelLevelsLayout = DataCollectionPadelLevelsLayoutBinding
                    .bind(padelLevelsView);
            // Searched from rootView like every other view, not through padelLevelsLayout.
            id = R.id.padelLevelsRecyclerView;
            RecyclerView padelLevelsRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (padelLevelsRecyclerView == null) {
                break missing;
            }
            id = R.id.padelLevelsContainer;
            ConstraintLayout padelLevelsContainer = ViewBindings.findChildViewById(rootView, id);
            if (padelLevelsContainer == null) {
                break missing;
            }
            id = R.id.padelLevelsText;
            TextView padelLevelsText = ViewBindings.findChildViewById(rootView, id);
            if (padelLevelsText == null) {
                break missing;
            }
            id = R.id.fourthEditText;
            AppCompatEditText fourthEditText = ViewBindings.findChildViewById(rootView, id);
            if (fourthEditText == null) {
                break missing;
            }
            id = R.id.fourthInputLayout;
            TextInputLayout fourthInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (fourthInputLayout == null) {
                break missing;
            }
            id = R.id.secondCheckBox;
            CheckBox secondCheckBox = ViewBindings.findChildViewById(rootView, id);
            if (secondCheckBox == null) {
                break missing;
            }
            id = R.id.fifthEditText;
            AppCompatEditText fifthEditText = ViewBindings.findChildViewById(rootView, id);
            if (fifthEditText == null) {
                break missing;
            }
            id = R.id.fifthInputLayout;
            TextInputLayout fifthInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (fifthInputLayout == null) {
                break missing;
            }
            id = R.id.firstIcon;
            ImageView firstIcon = ViewBindings.findChildViewById(rootView, id);
            if (firstIcon == null) {
                break missing;
            }
            id = R.id.secondIcon;
            ImageView secondIcon = ViewBindings.findChildViewById(rootView, id);
            if (secondIcon == null) {
                break missing;
            }
            id = R.id.thirdIcon;
            ImageView thirdIcon = ViewBindings.findChildViewById(rootView, id);
            if (thirdIcon == null) {
                break missing;
            }
            id = R.id.fourthIcon;
            ImageView fourthIcon = ViewBindings.findChildViewById(rootView, id);
            if (fourthIcon == null) {
                break missing;
            }
            id = R.id.firstCard;
            CardView firstCard = ViewBindings.findChildViewById(rootView, id);
            if (firstCard == null) {
                break missing;
            }
            id = R.id.secondCard;
            CardView secondCard = ViewBindings.findChildViewById(rootView, id);
            if (secondCard == null) {
                break missing;
            }
            id = R.id.thirdCard;
            CardView thirdCard = ViewBindings.findChildViewById(rootView, id);
            if (thirdCard == null) {
                break missing;
            }
            id = R.id.fourthCard;
            CardView fourthCard = ViewBindings.findChildViewById(rootView, id);
            if (fourthCard == null) {
                break missing;
            }
            id = R.id.firstImage;
            ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
            if (firstImage == null) {
                break missing;
            }
            id = R.id.secondImage;
            ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
            if (secondImage == null) {
                break missing;
            }
            id = R.id.thirdImage;
            ImageView thirdImage = ViewBindings.findChildViewById(rootView, id);
            if (thirdImage == null) {
                break missing;
            }
            id = R.id.fourthImage;
            ImageView fourthImage = ViewBindings.findChildViewById(rootView, id);
            if (fourthImage == null) {
                break missing;
            }
            id = R.id.firstCardText;
            TextView firstCardText = ViewBindings.findChildViewById(rootView, id);
            if (firstCardText == null) {
                break missing;
            }
            id = R.id.secondCardText;
            TextView secondCardText = ViewBindings.findChildViewById(rootView, id);
            if (secondCardText == null) {
                break missing;
            }
            id = R.id.thirdCardText;
            TextView thirdCardText = ViewBindings.findChildViewById(rootView, id);
            if (thirdCardText == null) {
                break missing;
            }
            id = R.id.fourthCardText;
            TextView fourthCardText = ViewBindings.findChildViewById(rootView, id);
            if (fourthCardText == null) {
                break missing;
            }
            // Sits between the first and second card groups. The order of lookups here only
            // decides which id is reported when several are absent.
            id = R.id.progressBar;
            FftProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missing;
            }
            // Handled like padelLevelsView: found as a View, checked for null, then wrapped by the
            // same binding class.
            id = R.id.secondPadelLevelsView;
            View secondPadelLevelsView = ViewBindings.findChildViewById(rootView, id);
            if (secondPadelLevelsView == null) {
                break missing;
            }
            DataCollectionPadelLevelsLayoutBinding secondPadelLevelsLayout = DataCollectionPadelLevelsLayoutBinding
                    .bind(secondPadelLevelsView);
            id = R.id.secondPadelLevelsRecyclerView;
            RecyclerView secondPadelLevelsRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (secondPadelLevelsRecyclerView == null) {
                break missing;
            }
            id = R.id.fifthIcon;
            ImageView fifthIcon = ViewBindings.findChildViewById(rootView, id);
            if (fifthIcon == null) {
                break missing;
            }
            id = R.id.sixthIcon;
            ImageView sixthIcon = ViewBindings.findChildViewById(rootView, id);
            if (sixthIcon == null) {
                break missing;
            }
            id = R.id.seventhIcon;
            ImageView seventhIcon = ViewBindings.findChildViewById(rootView, id);
            if (seventhIcon == null) {
                break missing;
            }
            id = R.id.eighthIcon;
            ImageView eighthIcon = ViewBindings.findChildViewById(rootView, id);
            if (eighthIcon == null) {
                break missing;
            }
            id = R.id.fifthCard;
            CardView fifthCard = ViewBindings.findChildViewById(rootView, id);
            if (fifthCard == null) {
                break missing;
            }
            id = R.id.sixthCard;
            CardView sixthCard = ViewBindings.findChildViewById(rootView, id);
            if (sixthCard == null) {
                break missing;
            }
            id = R.id.seventhCard;
            CardView seventhCard = ViewBindings.findChildViewById(rootView, id);
            if (seventhCard == null) {
                break missing;
            }
            id = R.id.eighthCard;
            CardView eighthCard = ViewBindings.findChildViewById(rootView, id);
            if (eighthCard == null) {
                break missing;
            }
            id = R.id.fifthImage;
            ImageView fifthImage = ViewBindings.findChildViewById(rootView, id);
            if (fifthImage == null) {
                break missing;
            }
            id = R.id.sixthImage;
            ImageView sixthImage = ViewBindings.findChildViewById(rootView, id);
            if (sixthImage == null) {
                break missing;
            }
            id = R.id.seventhImage;
            ImageView seventhImage = ViewBindings.findChildViewById(rootView, id);
            if (seventhImage == null) {
                break missing;
            }
            id = R.id.eighthImage;
            ImageView eighthImage = ViewBindings.findChildViewById(rootView, id);
            if (eighthImage == null) {
                break missing;
            }
            id = R.id.fifthCardText;
            TextView fifthCardText = ViewBindings.findChildViewById(rootView, id);
            if (fifthCardText == null) {
                break missing;
            }
            id = R.id.sixthCardText;
            TextView sixthCardText = ViewBindings.findChildViewById(rootView, id);
            if (sixthCardText == null) {
                break missing;
            }
            id = R.id.seventhCardText;
            TextView seventhCardText = ViewBindings.findChildViewById(rootView, id);
            if (seventhCardText == null) {
                break missing;
            }
            id = R.id.eighthCardText;
            TextView eighthCardText = ViewBindings.findChildViewById(rootView, id);
            if (eighthCardText == null) {
                break missing;
            }
            // The cards container is looked up after all eight cards. Each card is searched from
            // rootView, not from this layout, so a card placed outside it is still found.
            id = R.id.cardsLayout;
            ConstraintLayout cardsLayout = ViewBindings.findChildViewById(rootView, id);
            if (cardsLayout == null) {
                break missing;
            }
            id = R.id.cardsText;
            TextView cardsText = ViewBindings.findChildViewById(rootView, id);
            if (cardsText == null) {
                break missing;
            }
            // Only null is rejected. Any View subclass under this id is accepted because the local
            // is typed as View.
            id = R.id.dividerView;
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missing;
            }
            id = R.id.cardsFooterText;
            TextView cardsFooterText = ViewBindings.findChildViewById(rootView, id);
            if (cardsFooterText == null) {
                break missing;
            }
            id = R.id.spinner;
            MaterialSpinner spinner = ViewBindings.findChildViewById(rootView, id);
            if (spinner == null) {
                break missing;
            }
            // This id comes from the io.paperdb R class. findChildViewById matches only by its
            // integer value, so whichever view in this tree carries that value is returned.
            id = io.paperdb.R.id.title;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missing;
            }
            // Checked for null before the next line, so ToolbarLayoutBinding.bind always receives
            // a found view. Only the resulting binding is stored.
            id = R.id.toolbarView;
            View toolbarView = ViewBindings.findChildViewById(rootView, id);
            if (toolbarView == null) {
                break missing;
            }
            ToolbarLayoutBinding toolbarLayout = ToolbarLayoutBinding.bind(toolbarView);
            // The suffixed id R.id.submitButton_2 is the one searched for. A view under
            // R.id.submitButton alone would not satisfy this check.
            id = R.id.submitButton_2;
            Button submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missing;
            }
            id = R.id.radioLayout;
            ConstraintLayout radioLayout = ViewBindings.findChildViewById(rootView, id);
            if (radioLayout == null) {
                break missing;
            }
            id = R.id.radioText;
            TextView radioText = ViewBindings.findChildViewById(rootView, id);
            if (radioText == null) {
                break missing;
            }
            id = R.id.firstRadioButton;
            RadioButton firstRadioButton = ViewBindings.findChildViewById(rootView, id);
            if (firstRadioButton == null) {
                break missing;
            }
            // Looked up between its two radio buttons. Each button is still searched from
            // rootView, not from the group.
            id = R.id.radioGroup;
            RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
            if (radioGroup == null) {
                break missing;
            }
            id = R.id.secondRadioButton;
            RadioButton secondRadioButton = ViewBindings.findChildViewById(rootView, id);
            if (secondRadioButton == null) {
                break missing;
            }
            // Reached only when every lookup succeeded. rootView is cast to ConstraintLayout here,
            // after all searches, so a root of another type passes every lookup and then fails
            // with ClassCastException.
            return new ActivityDataCollectionBinding((ConstraintLayout) rootView, firstEditText,
                    secondEditText, firstInputLayout, secondInputLayout, autoCompleteView,
                    autoCompleteInputLayout, firstText, scrollView, secondText, thirdEditText,
                    thirdInputLayout, containerLayout, checkBoxLayout, checkBox, checkBoxText,
                    honorabilityForm, padelLevelsLayout, padelLevelsRecyclerView, padelLevelsContainer,
                    padelLevelsText, fourthEditText, fourthInputLayout, secondCheckBox, fifthEditText,
                    fifthInputLayout, firstIcon, secondIcon, thirdIcon, fourthIcon, firstCard,
                    secondCard, thirdCard, fourthCard, firstImage, secondImage, thirdImage,
                    fourthImage, firstCardText, secondCardText, thirdCardText, fourthCardText,
                    progressBar, secondPadelLevelsLayout, secondPadelLevelsRecyclerView, fifthIcon,
                    sixthIcon, seventhIcon, eighthIcon, fifthCard, sixthCard, seventhCard, eighthCard,
                    fifthImage, sixthImage, seventhImage, eighthImage, fifthCardText, sixthCardText,
                    seventhCardText, eighthCardText, cardsLayout, cardsText, dividerView,
                    cardsFooterText, spinner, titleText, toolbarLayout, submitButton, radioLayout,
                    radioText, firstRadioButton, radioGroup, secondRadioButton);
        }
        // Reached only through a break, so id is the first required id that was not found.
        // getResourceName turns it into the package:type/entry form. It throws
        // Resources.NotFoundException if these resources do not know the id.
        String missingId = rootView.getResources().getResourceName(id);
        // Throws rather than returning null, which keeps the @NonNull promise of this method and
        // of both inflate methods that return its result.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
