/*
 * Binds the new-account data collection layout to typed view references. inflate builds the view
 * tree from R.layout.activity_new_account_data_collection and passes its root to bind. bind looks
 * up each required child by id in a fixed order, checks each one for null, turns three sub-views
 * into their own nested bindings, and passes everything to the constructor. A single missing view
 * aborts the whole bind with a NullPointerException that names the id that failed, so every listed
 * view must exist in the layout. Once built, the instance only exposes final fields and getRoot,
 * and nothing is looked up again later.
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

/**
 * Each public field points at a view found once during bind. The binding holds no other state, but
 * keeping an instance keeps every referenced view reachable.
 */
public final class ActivityNewAccountDataCollectionBinding implements ViewBinding {
    /**
     * The view passed to bind, cast to ConstraintLayout. Every other field is a view found beneath
     * it.
     */
    @NonNull
    public final ConstraintLayout rootView;
    /**
     * Looked up under R.id.autoCompleteView, not under an id matching the field name. Keep that
     * pairing if the layout id is renamed.
     */
    @NonNull
    public final ImmediateAutoCompleteTextView autoCompleteInput;
    @NonNull
    public final TextView autoCompleteText;
    @NonNull
    public final NestedScrollView scrollView;
    /**
     * Bound to R.id.label.
     */
    @NonNull
    public final TextView headerText;
    @NonNull
    public final TextView infoText;
    @NonNull
    public final TextView descriptionText;
    @NonNull
    public final TextView hintText;
    /**
     * Bound to R.id.containerLayout.
     */
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final ConstraintLayout firstSectionLayout;
    @NonNull
    public final TextView firstSectionTitle;
    /**
     * firstCheckBoxLayout, firstCheckBox and firstCheckBoxText come from R.id.checkBoxLayout,
     * R.id.checkBox and R.id.checkBoxText. secondCheckBox uses R.id.secondCheckBox.
     */
    @NonNull
    public final ConstraintLayout firstCheckBoxLayout;
    @NonNull
    public final CheckBox firstCheckBox;
    @NonNull
    public final TextView firstCheckBoxText;
    @NonNull
    public final ConstraintLayout honorabilityLayout;
    @NonNull
    public final HonorabilityFormView honorabilityForm;
    /**
     * Nested binding over the view with id R.id.padelLevelsView. Views inside that block are
     * reached through this object, not through fields of this class.
     */
    @NonNull
    public final DataCollectionPadelLevelsLayoutBinding padelLevelsFirst;
    @NonNull
    public final RecyclerView firstRecyclerView;
    /**
     * Bound to R.id.padelLevelsContainer. firstPadelTitle next to it uses R.id.padelLevelsText.
     */
    @NonNull
    public final ConstraintLayout firstPadelLayout;
    @NonNull
    public final TextView firstPadelTitle;
    @NonNull
    public final CheckBox secondCheckBox;
    @NonNull
    public final ImageView inputIcon;
    /**
     * Bound to R.id.fifthEditText.
     */
    @NonNull
    public final AppCompatEditText editText;
    @NonNull
    public final TextView inputLabel;
    /**
     * The firstImage fields hold the views with ids firstIcon to fourthIcon. The firstIcon fields
     * below hold ids firstImage to fourthImage, so the names are crossed relative to the ids.
     */
    @NonNull
    public final ImageView firstImageOne;
    @NonNull
    public final ImageView firstImageTwo;
    @NonNull
    public final ImageView firstImageThree;
    @NonNull
    public final ImageView firstImageFour;
    /**
     * Cards one to four map to ids firstCard to fourthCard, and labels one to four map to
     * firstCardText to fourthCardText.
     */
    @NonNull
    public final CardView firstCardOne;
    @NonNull
    public final CardView firstCardTwo;
    @NonNull
    public final CardView firstCardThree;
    @NonNull
    public final CardView firstCardFour;
    @NonNull
    public final ImageView firstIconOne;
    @NonNull
    public final ImageView firstIconTwo;
    @NonNull
    public final ImageView firstIconThree;
    @NonNull
    public final ImageView firstIconFour;
    @NonNull
    public final TextView firstLabelOne;
    @NonNull
    public final TextView firstLabelTwo;
    @NonNull
    public final TextView firstLabelThree;
    @NonNull
    public final TextView firstLabelFour;
    /**
     * Project view class found under R.id.progressBar. The binding only stores the reference and
     * sets no state on it.
     */
    @NonNull
    public final FftProgressBar progressBar;
    @NonNull
    public final TextView secondPadelTitle;
    /**
     * A second nested binding of the same type, over R.id.secondPadelLevelsView. It is a separate
     * instance from padelLevelsFirst.
     */
    @NonNull
    public final DataCollectionPadelLevelsLayoutBinding padelLevelsSecond;
    @NonNull
    public final RecyclerView secondRecyclerView;
    /**
     * The second group continues the id numbering. secondImageOne to Four use fifthIcon to
     * eighthIcon, secondIconOne to Four use fifthImage to eighthImage, the cards use fifthCard to
     * eighthCard, and the labels use fifthCardText to eighthCardText.
     */
    @NonNull
    public final ImageView secondImageOne;
    @NonNull
    public final ImageView secondImageTwo;
    @NonNull
    public final ImageView secondImageThree;
    @NonNull
    public final ImageView secondImageFour;
    @NonNull
    public final CardView secondCardOne;
    @NonNull
    public final CardView secondCardTwo;
    @NonNull
    public final CardView secondCardThree;
    @NonNull
    public final CardView secondCardFour;
    @NonNull
    public final ImageView secondIconOne;
    @NonNull
    public final ImageView secondIconTwo;
    @NonNull
    public final ImageView secondIconThree;
    @NonNull
    public final ImageView secondIconFour;
    @NonNull
    public final TextView secondLabelOne;
    @NonNull
    public final TextView secondLabelTwo;
    @NonNull
    public final TextView secondLabelThree;
    @NonNull
    public final TextView secondLabelFour;
    /**
     * Bound to R.id.cardsLayout. Its title and footer fields use R.id.cardsText and
     * R.id.cardsFooterText.
     */
    @NonNull
    public final ConstraintLayout secondSectionLayout;
    @NonNull
    public final TextView secondSectionTitle;
    /**
     * Typed as plain View, so any view class under R.id.dividerView passes the type check.
     */
    @NonNull
    public final View dividerView;
    @NonNull
    public final TextView secondSectionText;
    @NonNull
    public final TextView subtitleText;
    /**
     * Its id constant comes from io.paperdb.R rather than the app's own R class.
     */
    @NonNull
    public final TextView titleText;
    /**
     * Nested binding built from the view found at R.id.toolbarView.
     */
    @NonNull
    public final ToolbarLayoutBinding toolbarLayout;
    /**
     * Bound to R.id.submitButton_2.
     */
    @NonNull
    public final Button submitButton;
    @NonNull
    public final ConstraintLayout radioLayout;
    @NonNull
    public final TextView radioTitle;
    @NonNull
    public final RadioButton firstRadioButton;
    /**
     * firstRadioButton, radioGroup and secondRadioButton are each looked up by id on their own.
     * bind does not check that the buttons sit inside the group.
     */
    @NonNull
    public final RadioGroup radioGroup;
    @NonNull
    public final RadioButton secondRadioButton;

    /**
     * Only stores each argument; no null checks or view lookups happen here. Callers other than
     * bind must supply the full set themselves. Arguments are positional and many neighbours share
     * a type, so swapping two TextView or ImageView arguments still compiles but binds the wrong
     * views to the fields.
     */
    public ActivityNewAccountDataCollectionBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImmediateAutoCompleteTextView autoCompleteInput, @NonNull TextView autoCompleteText,
            @NonNull NestedScrollView scrollView, @NonNull TextView headerText, @NonNull TextView infoText,
            @NonNull TextView descriptionText, @NonNull TextView hintText, @NonNull LinearLayout contentLayout,
            @NonNull ConstraintLayout firstSectionLayout, @NonNull TextView firstSectionTitle,
            @NonNull ConstraintLayout firstCheckBoxLayout, @NonNull CheckBox firstCheckBox,
            @NonNull TextView firstCheckBoxText, @NonNull ConstraintLayout honorabilityLayout,
            @NonNull HonorabilityFormView honorabilityForm, @NonNull DataCollectionPadelLevelsLayoutBinding padelLevelsFirst,
            @NonNull RecyclerView firstRecyclerView, @NonNull ConstraintLayout firstPadelLayout,
            @NonNull TextView firstPadelTitle, @NonNull CheckBox secondCheckBox, @NonNull ImageView inputIcon,
            @NonNull AppCompatEditText editText, @NonNull TextView inputLabel, @NonNull ImageView firstImageOne,
            @NonNull ImageView firstImageTwo, @NonNull ImageView firstImageThree, @NonNull ImageView firstImageFour,
            @NonNull CardView firstCardOne, @NonNull CardView firstCardTwo, @NonNull CardView firstCardThree,
            @NonNull CardView firstCardFour, @NonNull ImageView firstIconOne, @NonNull ImageView firstIconTwo,
            @NonNull ImageView firstIconThree, @NonNull ImageView firstIconFour, @NonNull TextView firstLabelOne,
            @NonNull TextView firstLabelTwo, @NonNull TextView firstLabelThree, @NonNull TextView firstLabelFour,
            @NonNull FftProgressBar progressBar, @NonNull TextView secondPadelTitle,
            @NonNull DataCollectionPadelLevelsLayoutBinding padelLevelsSecond, @NonNull RecyclerView secondRecyclerView,
            @NonNull ImageView secondImageOne, @NonNull ImageView secondImageTwo, @NonNull ImageView secondImageThree,
            @NonNull ImageView secondImageFour, @NonNull CardView secondCardOne, @NonNull CardView secondCardTwo,
            @NonNull CardView secondCardThree, @NonNull CardView secondCardFour, @NonNull ImageView secondIconOne,
            @NonNull ImageView secondIconTwo, @NonNull ImageView secondIconThree, @NonNull ImageView secondIconFour,
            @NonNull TextView secondLabelOne, @NonNull TextView secondLabelTwo, @NonNull TextView secondLabelThree,
            @NonNull TextView secondLabelFour, @NonNull ConstraintLayout secondSectionLayout,
            @NonNull TextView secondSectionTitle, @NonNull View dividerView, @NonNull TextView secondSectionText,
            @NonNull TextView subtitleText, @NonNull TextView titleText, @NonNull ToolbarLayoutBinding toolbarLayout,
            @NonNull Button submitButton, @NonNull ConstraintLayout radioLayout, @NonNull TextView radioTitle,
            @NonNull RadioButton firstRadioButton, @NonNull RadioGroup radioGroup,
            @NonNull RadioButton secondRadioButton) {
        // Assignments follow the parameter order one to one. Adding a view needs a field, a
        // parameter, an assignment here, a lookup in bind and an argument in bind's constructor
        // call.
        this.rootView = rootView;
        this.autoCompleteInput = autoCompleteInput;
        this.autoCompleteText = autoCompleteText;
        this.scrollView = scrollView;
        this.headerText = headerText;
        this.infoText = infoText;
        this.descriptionText = descriptionText;
        this.hintText = hintText;
        this.contentLayout = contentLayout;
        this.firstSectionLayout = firstSectionLayout;
        this.firstSectionTitle = firstSectionTitle;
        this.firstCheckBoxLayout = firstCheckBoxLayout;
        this.firstCheckBox = firstCheckBox;
        this.firstCheckBoxText = firstCheckBoxText;
        this.honorabilityLayout = honorabilityLayout;
        this.honorabilityForm = honorabilityForm;
        this.padelLevelsFirst = padelLevelsFirst;
        this.firstRecyclerView = firstRecyclerView;
        this.firstPadelLayout = firstPadelLayout;
        this.firstPadelTitle = firstPadelTitle;
        this.secondCheckBox = secondCheckBox;
        this.inputIcon = inputIcon;
        this.editText = editText;
        this.inputLabel = inputLabel;
        this.firstImageOne = firstImageOne;
        this.firstImageTwo = firstImageTwo;
        this.firstImageThree = firstImageThree;
        this.firstImageFour = firstImageFour;
        this.firstCardOne = firstCardOne;
        this.firstCardTwo = firstCardTwo;
        this.firstCardThree = firstCardThree;
        this.firstCardFour = firstCardFour;
        this.firstIconOne = firstIconOne;
        this.firstIconTwo = firstIconTwo;
        this.firstIconThree = firstIconThree;
        this.firstIconFour = firstIconFour;
        this.firstLabelOne = firstLabelOne;
        this.firstLabelTwo = firstLabelTwo;
        this.firstLabelThree = firstLabelThree;
        this.firstLabelFour = firstLabelFour;
        this.progressBar = progressBar;
        this.secondPadelTitle = secondPadelTitle;
        this.padelLevelsSecond = padelLevelsSecond;
        this.secondRecyclerView = secondRecyclerView;
        this.secondImageOne = secondImageOne;
        this.secondImageTwo = secondImageTwo;
        this.secondImageThree = secondImageThree;
        this.secondImageFour = secondImageFour;
        this.secondCardOne = secondCardOne;
        this.secondCardTwo = secondCardTwo;
        this.secondCardThree = secondCardThree;
        this.secondCardFour = secondCardFour;
        this.secondIconOne = secondIconOne;
        this.secondIconTwo = secondIconTwo;
        this.secondIconThree = secondIconThree;
        this.secondIconFour = secondIconFour;
        this.secondLabelOne = secondLabelOne;
        this.secondLabelTwo = secondLabelTwo;
        this.secondLabelThree = secondLabelThree;
        this.secondLabelFour = secondLabelFour;
        this.secondSectionLayout = secondSectionLayout;
        this.secondSectionTitle = secondSectionTitle;
        this.dividerView = dividerView;
        this.secondSectionText = secondSectionText;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
        this.toolbarLayout = toolbarLayout;
        this.submitButton = submitButton;
        this.radioLayout = radioLayout;
        this.radioTitle = radioTitle;
        this.firstRadioButton = firstRadioButton;
        this.radioGroup = radioGroup;
        this.secondRadioButton = secondRadioButton;
    }

    /**
     * Returns the same object bind received as rootView, cast to ConstraintLayout at construction.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attachment, so the root gets no layout parameters from a
     * parent and the caller decides where to add it.
     */
    @NonNull
    public static ActivityNewAccountDataCollectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates, optionally attaches, then binds. If a view is missing, bind throws after the root
     * may already have been added to parent.
     */
    @NonNull
    public static ActivityNewAccountDataCollectionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here. parent is passed only so LayoutInflater can build the
        // root's layout params from it, and attaching is done explicitly below when requested.
        View root = inflater.inflate(R.layout.activity_new_account_data_collection, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind receives the inflated top view itself, so every lookup runs relative to it.
        return bind(root);
    }

    /**
     * Resolves each required view under rootView in a fixed order and builds the binding, or
     * throws NullPointerException naming the first id not found. rootView must be a
     * ConstraintLayout, because the final constructor call casts it.
     */
    @NonNull
    public static ActivityNewAccountDataCollectionBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that, after a break, it still holds the id whose
        // lookup failed.
        int id;
        // The labeled block is left in one of two ways: the return at its end when all lookups
        // succeed, or a break at the first failed null check, which jumps straight to the
        // exception below the block.
        missingId: {
            // Each step sets id before the lookup. ViewBindings.findChildViewById searches the
            // descendants of rootView, not rootView itself, and returns null when no view has the
            // id. The result type is taken from the local variable, so a view of a different class
            // under this id fails with ClassCastException instead of giving null.
            id = R.id.autoCompleteView;
            ImmediateAutoCompleteTextView autoCompleteInput = ViewBindings.findChildViewById(rootView, id);
            if (autoCompleteInput == null) {
                break missingId;
            }

            id = R.id.autoCompleteText;
            TextView autoCompleteText = ViewBindings.findChildViewById(rootView, id);
            if (autoCompleteText == null) {
                break missingId;
            }

            id = R.id.scrollView;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            // headerText comes from R.id.label. If this id is renamed in the layout XML, it must
            // be renamed here too, or bind fails at this step.
            id = R.id.label;
            TextView headerText = ViewBindings.findChildViewById(rootView, id);
            if (headerText == null) {
                break missingId;
            }

            // Ids with numeric suffixes, such as infoText_2 and hintText_2, are matched exactly;
            // the ids without the suffix are different resources.
            id = R.id.infoText_2;
            TextView infoText = ViewBindings.findChildViewById(rootView, id);
            if (infoText == null) {
                break missingId;
            }

            id = R.id.descriptionText;
            TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
            if (descriptionText == null) {
                break missingId;
            }

            id = R.id.hintText_2;
            TextView hintText = ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) {
                break missingId;
            }

            // contentLayout is found under R.id.containerLayout.
            id = R.id.containerLayout;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.firstSectionLayout;
            ConstraintLayout firstSectionLayout = ViewBindings.findChildViewById(rootView, id);
            if (firstSectionLayout == null) {
                break missingId;
            }

            id = R.id.firstSectionTitle;
            TextView firstSectionTitle = ViewBindings.findChildViewById(rootView, id);
            if (firstSectionTitle == null) {
                break missingId;
            }

            id = R.id.checkBoxLayout;
            ConstraintLayout firstCheckBoxLayout = ViewBindings.findChildViewById(rootView, id);
            if (firstCheckBoxLayout == null) {
                break missingId;
            }

            // Order matters for error reporting. If both R.id.checkBox and R.id.inputIcon were
            // absent, the message would name checkBox, because it is checked first.
            id = R.id.checkBox;
            CheckBox firstCheckBox = ViewBindings.findChildViewById(rootView, id);
            if (firstCheckBox == null) {
                break missingId;
            }

            id = R.id.checkBoxText;
            TextView firstCheckBoxText = ViewBindings.findChildViewById(rootView, id);
            if (firstCheckBoxText == null) {
                break missingId;
            }

            id = R.id.honorabilityLayout;
            ConstraintLayout honorabilityLayout = ViewBindings.findChildViewById(rootView, id);
            if (honorabilityLayout == null) {
                break missingId;
            }

            // The honorability form uses the suffixed id honorabilityForm_2, and its container
            // uses R.id.honorabilityLayout.
            id = R.id.honorabilityForm_2;
            HonorabilityFormView honorabilityForm = ViewBindings.findChildViewById(rootView, id);
            if (honorabilityForm == null) {
                break missingId;
            }

            // For a nested layout, the view is fetched as a plain View and null-checked here
            // before the nested binding is built from it.
            id = R.id.padelLevelsView;
            View padelLevelsFirstView = ViewBindings.findChildViewById(rootView, id);
            if (padelLevelsFirstView == null) {
                break missingId;
            }
            // Built partway through the sequence. If a later lookup fails, this nested binding is
            // discarded with everything else before the exception is thrown.
            DataCollectionPadelLevelsLayoutBinding padelLevelsFirst = DataCollectionPadelLevelsLayoutBinding.bind(padelLevelsFirstView);

            id = R.id.firstRecyclerView;
            RecyclerView firstRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (firstRecyclerView == null) {
                break missingId;
            }

            id = R.id.padelLevelsContainer;
            ConstraintLayout firstPadelLayout = ViewBindings.findChildViewById(rootView, id);
            if (firstPadelLayout == null) {
                break missingId;
            }

            id = R.id.padelLevelsText;
            TextView firstPadelTitle = ViewBindings.findChildViewById(rootView, id);
            if (firstPadelTitle == null) {
                break missingId;
            }

            // secondCheckBox is looked up here, well after firstCheckBox, between the padel views
            // and the text input views.
            id = R.id.secondCheckBox;
            CheckBox secondCheckBox = ViewBindings.findChildViewById(rootView, id);
            if (secondCheckBox == null) {
                break missingId;
            }

            id = R.id.inputIcon;
            ImageView inputIcon = ViewBindings.findChildViewById(rootView, id);
            if (inputIcon == null) {
                break missingId;
            }

            // The local editText takes the view with id fifthEditText.
            id = R.id.fifthEditText;
            AppCompatEditText editText = ViewBindings.findChildViewById(rootView, id);
            if (editText == null) {
                break missingId;
            }

            id = R.id.inputLabel;
            TextView inputLabel = ViewBindings.findChildViewById(rootView, id);
            if (inputLabel == null) {
                break missingId;
            }

            // Sixteen lookups for the first card grid run grouped by kind: four icons, four cards,
            // four images, then four card texts, each numbered first to fourth.
            id = R.id.firstIcon;
            ImageView firstImageOne = ViewBindings.findChildViewById(rootView, id);
            if (firstImageOne == null) {
                break missingId;
            }

            id = R.id.secondIcon;
            ImageView firstImageTwo = ViewBindings.findChildViewById(rootView, id);
            if (firstImageTwo == null) {
                break missingId;
            }

            id = R.id.thirdIcon;
            ImageView firstImageThree = ViewBindings.findChildViewById(rootView, id);
            if (firstImageThree == null) {
                break missingId;
            }

            id = R.id.fourthIcon;
            ImageView firstImageFour = ViewBindings.findChildViewById(rootView, id);
            if (firstImageFour == null) {
                break missingId;
            }

            id = R.id.firstCard;
            CardView firstCardOne = ViewBindings.findChildViewById(rootView, id);
            if (firstCardOne == null) {
                break missingId;
            }

            id = R.id.secondCard;
            CardView firstCardTwo = ViewBindings.findChildViewById(rootView, id);
            if (firstCardTwo == null) {
                break missingId;
            }

            id = R.id.thirdCard;
            CardView firstCardThree = ViewBindings.findChildViewById(rootView, id);
            if (firstCardThree == null) {
                break missingId;
            }

            id = R.id.fourthCard;
            CardView firstCardFour = ViewBindings.findChildViewById(rootView, id);
            if (firstCardFour == null) {
                break missingId;
            }

            id = R.id.firstImage;
            ImageView firstIconOne = ViewBindings.findChildViewById(rootView, id);
            if (firstIconOne == null) {
                break missingId;
            }

            id = R.id.secondImage;
            ImageView firstIconTwo = ViewBindings.findChildViewById(rootView, id);
            if (firstIconTwo == null) {
                break missingId;
            }

            id = R.id.thirdImage;
            ImageView firstIconThree = ViewBindings.findChildViewById(rootView, id);
            if (firstIconThree == null) {
                break missingId;
            }

            id = R.id.fourthImage;
            ImageView firstIconFour = ViewBindings.findChildViewById(rootView, id);
            if (firstIconFour == null) {
                break missingId;
            }

            id = R.id.firstCardText;
            TextView firstLabelOne = ViewBindings.findChildViewById(rootView, id);
            if (firstLabelOne == null) {
                break missingId;
            }

            id = R.id.secondCardText;
            TextView firstLabelTwo = ViewBindings.findChildViewById(rootView, id);
            if (firstLabelTwo == null) {
                break missingId;
            }

            id = R.id.thirdCardText;
            TextView firstLabelThree = ViewBindings.findChildViewById(rootView, id);
            if (firstLabelThree == null) {
                break missingId;
            }

            id = R.id.fourthCardText;
            TextView firstLabelFour = ViewBindings.findChildViewById(rootView, id);
            if (firstLabelFour == null) {
                break missingId;
            }

            // progressBar is resolved between the two card grids, so a missing progress bar is
            // reported before any second-grid id.
            id = R.id.progressBar;
            FftProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            // The second padel block repeats the first one's steps: a title, a nested levels
            // binding from secondPadelLevelsView, then secondRecyclerView.
            id = R.id.secondPadelTitle;
            TextView secondPadelTitle = ViewBindings.findChildViewById(rootView, id);
            if (secondPadelTitle == null) {
                break missingId;
            }

            id = R.id.secondPadelLevelsView;
            View padelLevelsSecondView = ViewBindings.findChildViewById(rootView, id);
            if (padelLevelsSecondView == null) {
                break missingId;
            }
            // The same nested-binding step as for padelLevelsFirst, applied to the view found just
            // above.
            DataCollectionPadelLevelsLayoutBinding padelLevelsSecond = DataCollectionPadelLevelsLayoutBinding.bind(padelLevelsSecondView);

            id = R.id.secondRecyclerView;
            RecyclerView secondRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (secondRecyclerView == null) {
                break missingId;
            }

            // The second card grid uses ids numbered fifth to eighth, in the same order of kinds
            // as the first grid's first to fourth.
            id = R.id.fifthIcon;
            ImageView secondImageOne = ViewBindings.findChildViewById(rootView, id);
            if (secondImageOne == null) {
                break missingId;
            }

            id = R.id.sixthIcon;
            ImageView secondImageTwo = ViewBindings.findChildViewById(rootView, id);
            if (secondImageTwo == null) {
                break missingId;
            }

            id = R.id.seventhIcon;
            ImageView secondImageThree = ViewBindings.findChildViewById(rootView, id);
            if (secondImageThree == null) {
                break missingId;
            }

            id = R.id.eighthIcon;
            ImageView secondImageFour = ViewBindings.findChildViewById(rootView, id);
            if (secondImageFour == null) {
                break missingId;
            }

            id = R.id.fifthCard;
            CardView secondCardOne = ViewBindings.findChildViewById(rootView, id);
            if (secondCardOne == null) {
                break missingId;
            }

            id = R.id.sixthCard;
            CardView secondCardTwo = ViewBindings.findChildViewById(rootView, id);
            if (secondCardTwo == null) {
                break missingId;
            }

            id = R.id.seventhCard;
            CardView secondCardThree = ViewBindings.findChildViewById(rootView, id);
            if (secondCardThree == null) {
                break missingId;
            }

            id = R.id.eighthCard;
            CardView secondCardFour = ViewBindings.findChildViewById(rootView, id);
            if (secondCardFour == null) {
                break missingId;
            }

            id = R.id.fifthImage;
            ImageView secondIconOne = ViewBindings.findChildViewById(rootView, id);
            if (secondIconOne == null) {
                break missingId;
            }

            id = R.id.sixthImage;
            ImageView secondIconTwo = ViewBindings.findChildViewById(rootView, id);
            if (secondIconTwo == null) {
                break missingId;
            }

            id = R.id.seventhImage;
            ImageView secondIconThree = ViewBindings.findChildViewById(rootView, id);
            if (secondIconThree == null) {
                break missingId;
            }

            id = R.id.eighthImage;
            ImageView secondIconFour = ViewBindings.findChildViewById(rootView, id);
            if (secondIconFour == null) {
                break missingId;
            }

            id = R.id.fifthCardText;
            TextView secondLabelOne = ViewBindings.findChildViewById(rootView, id);
            if (secondLabelOne == null) {
                break missingId;
            }

            id = R.id.sixthCardText;
            TextView secondLabelTwo = ViewBindings.findChildViewById(rootView, id);
            if (secondLabelTwo == null) {
                break missingId;
            }

            id = R.id.seventhCardText;
            TextView secondLabelThree = ViewBindings.findChildViewById(rootView, id);
            if (secondLabelThree == null) {
                break missingId;
            }

            id = R.id.eighthCardText;
            TextView secondLabelFour = ViewBindings.findChildViewById(rootView, id);
            if (secondLabelFour == null) {
                break missingId;
            }

            // The cards section container, title, divider and footer are checked in that order.
            id = R.id.cardsLayout;
            ConstraintLayout secondSectionLayout = ViewBindings.findChildViewById(rootView, id);
            if (secondSectionLayout == null) {
                break missingId;
            }

            id = R.id.cardsText;
            TextView secondSectionTitle = ViewBindings.findChildViewById(rootView, id);
            if (secondSectionTitle == null) {
                break missingId;
            }

            // Any view class is accepted for dividerView, because the local is typed View.
            id = R.id.dividerView;
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }

            id = R.id.cardsFooterText;
            TextView secondSectionText = ViewBindings.findChildViewById(rootView, id);
            if (secondSectionText == null) {
                break missingId;
            }

            // Matched by the suffixed id subtitleText_3.
            id = R.id.subtitleText_3;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            // The id constant is read from io.paperdb.R; the lookup itself is the same int match
            // as every other step.
            id = io.paperdb.R.id.title;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The toolbar follows the nested pattern: a plain View lookup, a null check, then
            // ToolbarLayoutBinding.bind.
            id = R.id.toolbarView;
            View toolbarLayoutView = ViewBindings.findChildViewById(rootView, id);
            if (toolbarLayoutView == null) {
                break missingId;
            }
            ToolbarLayoutBinding toolbarLayout = ToolbarLayoutBinding.bind(toolbarLayoutView);

            // The submit button uses the suffixed id submitButton_2.
            id = R.id.submitButton_2;
            Button submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }

            id = R.id.radioLayout;
            ConstraintLayout radioLayout = ViewBindings.findChildViewById(rootView, id);
            if (radioLayout == null) {
                break missingId;
            }

            id = R.id.radioText;
            TextView radioTitle = ViewBindings.findChildViewById(rootView, id);
            if (radioTitle == null) {
                break missingId;
            }

            id = R.id.firstRadioButton;
            RadioButton firstRadioButton = ViewBindings.findChildViewById(rootView, id);
            if (firstRadioButton == null) {
                break missingId;
            }

            // radioGroup is checked after firstRadioButton and before secondRadioButton, so if
            // only the group and the second button are missing, the message names radioGroup.
            id = R.id.radioGroup;
            RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
            if (radioGroup == null) {
                break missingId;
            }

            // The last lookup; passing it means every required view was found.
            id = R.id.secondRadioButton;
            RadioButton secondRadioButton = ViewBindings.findChildViewById(rootView, id);
            if (secondRadioButton == null) {
                break missingId;
            }

            // The cast of rootView happens only after all lookups succeed, so a root that is not a
            // ConstraintLayout throws ClassCastException instead of the missing-view exception.
            // The arguments must stay in constructor order.
            return new ActivityNewAccountDataCollectionBinding((ConstraintLayout) rootView,
                    autoCompleteInput, autoCompleteText, scrollView, headerText, infoText,
                    descriptionText, hintText, contentLayout, firstSectionLayout, firstSectionTitle,
                    firstCheckBoxLayout, firstCheckBox, firstCheckBoxText, honorabilityLayout, honorabilityForm,
                    padelLevelsFirst, firstRecyclerView, firstPadelLayout, firstPadelTitle, secondCheckBox,
                    inputIcon, editText, inputLabel, firstImageOne, firstImageTwo,
                    firstImageThree, firstImageFour, firstCardOne, firstCardTwo, firstCardThree,
                    firstCardFour, firstIconOne, firstIconTwo, firstIconThree, firstIconFour,
                    firstLabelOne, firstLabelTwo, firstLabelThree, firstLabelFour, progressBar,
                    secondPadelTitle, padelLevelsSecond, secondRecyclerView, secondImageOne,
                    secondImageTwo, secondImageThree, secondImageFour, secondCardOne, secondCardTwo,
                    secondCardThree, secondCardFour, secondIconOne, secondIconTwo, secondIconThree,
                    secondIconFour, secondLabelOne, secondLabelTwo, secondLabelThree, secondLabelFour,
                    secondSectionLayout, secondSectionTitle, dividerView, secondSectionText, subtitleText,
                    titleText, toolbarLayout, submitButton, radioLayout,
                    radioTitle, firstRadioButton, radioGroup, secondRadioButton);
        }
        // Reached only through a break. id still holds the failed lookup's constant, so
        // getResourceName returns its qualified name. For example, a missing R.id.radioText gives
        // a message ending in a name of the form package:id/radioText.
        String resourceName = rootView.getResources().getResourceName(id);
        // The exception type only says that a required view is missing; which view it was can be
        // read only from the message.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
