/*
 * Binds the views of the activity_reclassification layout. inflate builds the view tree and hands
 * its root to bind, which looks up every required child by resource ID and passes them, in lookup
 * order, to the constructor that stores them in public final fields. Each of the 52 children is
 * mandatory: the first one missing aborts bind with a NullPointerException naming its ID, and a
 * view of the wrong class aborts with ClassCastException. Field names do not follow the resource
 * IDs (head holds R.id.textView, button2 holds R.id.button), so each field's source ID is given at
 * its declaration.
 */
package com.beldalix.tenup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beldalix.tenup.R;
import com.beldalix.tenup.certificate.ui.view.CertificateActionView;
import com.beldalix.tenup.coreui.view.FftProgressBar;
import com.beldalix.tenup.ui.view.ImmediateAutoCompleteTextView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Every field is final and set once by the constructor, so a binding keeps pointing at the same
 * view objects for its whole life; the views themselves stay mutable.
 */
public final class ActivityReclassificationBinding implements ViewBinding {
    /**
     * The inflated layout root, cast to ConstraintLayout in bind; every other field is a view
     * found beneath it.
     */
    public final ConstraintLayout rootView;
    /**
     * Holds the view bind finds under R.id.button_2; the view under R.id.button goes to button2,
     * so the numeric suffixes of these two fields do not match their IDs.
     */
    public final Button button;
    /**
     * Filled from R.id.appBar, the second lookup in bind.
     */
    public final AppBarLayout appBar;
    /**
     * Filled from R.id.textView, the TextView found third in bind; none of the fields named
     * textView2 to textView6 holds it.
     */
    public final TextView head;
    /**
     * Filled from R.id.textInputEditText; it is the only field typed TextInputEditText.
     */
    public final TextInputEditText holderedittext;
    /**
     * Filled from R.id.textInputLayout; from here on the numbered TextInputLayout IDs arrive under
     * constructor parameter names one lower, e.g. R.id.textInputLayout4 comes in as parameter
     * textInputLayout3.
     */
    public final TextInputLayout holderLayout;
    /**
     * Filled from R.id.textView2, while the field named textView2 holds a plain View from
     * R.id.view.
     */
    public final TextView message;
    /**
     * Filled from R.id.appCompatEditText.
     */
    public final AppCompatEditText input;
    /**
     * Filled from R.id.appCompatEditText2.
     */
    public final AppCompatEditText input2;
    /**
     * Filled from R.id.textInputLayout2.
     */
    public final TextInputLayout inputLayout;
    /**
     * Filled from R.id.textInputLayout3.
     */
    public final TextInputLayout inputLayout2;
    /**
     * Filled from R.id.imageView_2, the only ImageView that bind looks up.
     */
    public final ImageView icon;
    /**
     * Filled from R.id.appCompatEditText3; unlike holderedittext it is an AppCompatEditText, not a
     * TextInputEditText.
     */
    public final AppCompatEditText holderedittext2;
    /**
     * Filled from R.id.appCompatEditText4.
     */
    public final AppCompatEditText kSecondSign;
    /**
     * Filled from R.id.textInputLayout4.
     */
    public final TextInputLayout passwordLayout;
    /**
     * Filled from R.id.textInputLayout5.
     */
    public final TextInputLayout secondSignLayout;
    /**
     * Filled from R.id.appCompatEditText5; the ordinal in the name does not follow the ID number.
     */
    public final AppCompatEditText ninthInput;
    /**
     * Filled from R.id.appCompatEditText6, the lookup right after ninthInput's.
     */
    public final AppCompatEditText eighthInput;
    /**
     * Filled from R.id.textInputLayout6.
     */
    public final TextInputLayout ninthInputLayout;
    /**
     * Filled from R.id.textInputLayout7.
     */
    public final TextInputLayout eighthInputLayout;
    /**
     * Typed as plain View despite its name: filled from R.id.view, which bind fetches without any
     * cast, so any view class there is accepted and only View methods are available without a
     * cast.
     */
    public final View textView2;
    /**
     * Also a plain View, filled from R.id.view2.
     */
    public final View textView3;
    /**
     * A TextView filled from R.id.textView3, one number lower than its name.
     */
    public final TextView textView4;
    /**
     * A plain View filled from R.id.view3.
     */
    public final View seventhDivider;
    /**
     * Filled from R.id.constraintLayout.
     */
    public final ConstraintLayout panel;
    /**
     * Filled from R.id.appCompatEditText7.
     */
    public final AppCompatEditText holderedittext3;
    /**
     * Filled from R.id.textInputLayout8.
     */
    public final TextInputLayout tenthInputLayout;
    /**
     * A plain View filled from R.id.view4.
     */
    public final View secondSign;
    /**
     * Filled from R.id.constraintLayout2.
     */
    public final ConstraintLayout contentLayout;
    /**
     * Filled from R.id.progressBar; the view there must be an FftProgressBar or bind fails its
     * cast with ClassCastException.
     */
    public final FftProgressBar progressBar;
    /**
     * Filled from R.id.textView4.
     */
    public final TextView textView5;
    /**
     * Filled from R.id.textView5.
     */
    public final TextView title;
    /**
     * Filled from R.id.textView6; the field actually named textView6 holds R.id.textView8 instead.
     */
    public final TextView toolbarTitle;
    /**
     * A ConstraintLayout filled from R.id.constraintLayout3.
     */
    public final ConstraintLayout displayName;
    /**
     * A CardView filled from R.id.cardView; the constructor parameter is called materialCardView
     * but is declared as CardView, so any CardView subclass fits.
     */
    public final CardView cornerSign;
    /**
     * Filled from R.id.textView7.
     */
    public final TextView textZoneStatic;
    /**
     * A CardView filled from R.id.cardView2.
     */
    public final CardView frameLayout2;
    /**
     * A plain View filled from R.id.classement_container, fetched without a cast.
     */
    public final View line;
    /**
     * A ConstraintLayout Group filled from R.id.group_4; changes such as visibility set on a Group
     * apply to the views it references in the layout.
     */
    public final Group hiddenLastName;
    /**
     * Filled from R.id.classement_input, which must be an ImmediateAutoCompleteTextView for bind's
     * cast to succeed.
     */
    public final ImmediateAutoCompleteTextView input3;
    /**
     * Filled from R.id.textInputLayout9.
     */
    public final TextInputLayout inputLayout3;
    /**
     * Filled from R.id.toolbar; declared as androidx.appcompat Toolbar, so any subclass of it
     * passes bind's cast.
     */
    public final Toolbar reclassificationToolbar;
    /**
     * Filled from R.id.appCompatEditText8.
     */
    public final AppCompatEditText primarySign;
    /**
     * Filled from R.id.textInputLayout10.
     */
    public final TextInputLayout decorPrimarySign;
    /**
     * A plain View filled from R.id.view6.
     */
    public final View fourthDivider;
    /**
     * Filled from R.id.certificateActionView.
     */
    public final CertificateActionView deleteAction;
    /**
     * Filled from R.id.certificateActionView2.
     */
    public final CertificateActionView playerNotification;
    /**
     * Filled from R.id.appCompatEditText9.
     */
    public final AppCompatEditText hiddenDialog;
    /**
     * Filled from R.id.appCompatEditText10.
     */
    public final AppCompatEditText first_player_doubles;
    /**
     * Filled from R.id.textInputLayout11.
     */
    public final TextInputLayout semiSecondSign;
    /**
     * Filled from R.id.textInputLayout12.
     */
    public final TextInputLayout tertiarySign;
    /**
     * Filled from R.id.button, the second-to-last lookup in bind; the view under R.id.button_2 is
     * in button.
     */
    public final Button button2;
    /**
     * Filled from R.id.textView8, the last view bind checks.
     */
    public final TextView textView6;

    /**
     * Returns the rootView given to the constructor; for instances made by bind, that is the view
     * bind was called with.
     */
    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Stores each argument in the field at the same position; nothing is checked for null here.
     * The only caller shown is bind, which calls this only after all 52 lookups succeed and passes
     * the views in lookup order. The parameter names match neither the fields nor the IDs: the
     * parameter textView3 is bind's R.id.textView5 view and lands in title.
     */
    public ActivityReclassificationBinding(ConstraintLayout rootView, Button button, AppBarLayout appBarLayout, TextView head, TextInputEditText textInputEditText, TextInputLayout holderLayout, TextView message, AppCompatEditText appCompatEditText, AppCompatEditText appCompatEditText2, TextInputLayout textInputLayout, TextInputLayout textInputLayout2, ImageView imageView, AppCompatEditText appCompatEditText3, AppCompatEditText appCompatEditText4, TextInputLayout textInputLayout3, TextInputLayout textInputLayout4, AppCompatEditText appCompatEditText5, AppCompatEditText appCompatEditText6, TextInputLayout textInputLayout5, TextInputLayout textInputLayout6, View view, View view2, TextView textView, View view3, ConstraintLayout constraintLayout, AppCompatEditText appCompatEditText7, TextInputLayout textInputLayout7, View view4, ConstraintLayout constraintLayout2, FftProgressBar fftProgressBar, TextView textView2, TextView textView3, TextView textView4, ConstraintLayout constraintLayout3, CardView materialCardView, TextView textView5, CardView materialCardView2, View view5, Group group, ImmediateAutoCompleteTextView immediateAutoCompleteTextView, TextInputLayout textInputLayout8, Toolbar materialToolbar, AppCompatEditText appCompatEditText8, TextInputLayout textInputLayout9, View view6, CertificateActionView certificateActionView, CertificateActionView certificateActionView2, AppCompatEditText appCompatEditText9, AppCompatEditText appCompatEditText10, TextInputLayout textInputLayout10, TextInputLayout textInputLayout11, Button button2, TextView textView6) {
        this.rootView = rootView;
        this.button = button;
        this.appBar = appBarLayout;
        this.head = head;
        this.holderedittext = textInputEditText;
        this.holderLayout = holderLayout;
        this.message = message;
        this.input = appCompatEditText;
        this.input2 = appCompatEditText2;
        this.inputLayout = textInputLayout;
        this.inputLayout2 = textInputLayout2;
        this.icon = imageView;
        this.holderedittext2 = appCompatEditText3;
        this.kSecondSign = appCompatEditText4;
        this.passwordLayout = textInputLayout3;
        this.secondSignLayout = textInputLayout4;
        this.ninthInput = appCompatEditText5;
        this.eighthInput = appCompatEditText6;
        this.ninthInputLayout = textInputLayout5;
        this.eighthInputLayout = textInputLayout6;
        // The parameter named view, which is bind's R.id.view result, goes into the field
        // textView2, and view2 goes into textView3 on the next line.
        this.textView2 = view;
        this.textView3 = view2;
        this.textView4 = textView;
        this.seventhDivider = view3;
        this.panel = constraintLayout;
        this.holderedittext3 = appCompatEditText7;
        this.tenthInputLayout = textInputLayout7;
        this.secondSign = view4;
        this.contentLayout = constraintLayout2;
        this.progressBar = fftProgressBar;
        // The parameter textView2 here is bind's R.id.textView4 view, so the field textView5 ends
        // up holding that ID's view; the next two lines shift the same way.
        this.textView5 = textView2;
        this.title = textView3;
        this.toolbarTitle = textView4;
        this.displayName = constraintLayout3;
        this.cornerSign = materialCardView;
        this.textZoneStatic = textView5;
        this.frameLayout2 = materialCardView2;
        this.line = view5;
        this.hiddenLastName = group;
        this.input3 = immediateAutoCompleteTextView;
        this.inputLayout3 = textInputLayout8;
        this.reclassificationToolbar = materialToolbar;
        this.primarySign = appCompatEditText8;
        this.decorPrimarySign = textInputLayout9;
        this.fourthDivider = view6;
        this.deleteAction = certificateActionView;
        this.playerNotification = certificateActionView2;
        this.hiddenDialog = appCompatEditText9;
        // The one field name with underscores; it receives bind's R.id.appCompatEditText10 view.
        this.first_player_doubles = appCompatEditText10;
        this.semiSecondSign = textInputLayout10;
        this.tertiarySign = textInputLayout11;
        this.button2 = button2;
        this.textView6 = textView6;
    }

    /**
     * Delegates with no parent and no attaching. With a null parent, LayoutInflater cannot turn
     * the root's layout_ attributes into LayoutParams, so the returned root is detached and has
     * none from the XML.
     */
    public static ActivityReclassificationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent, when given, is passed to the inflater only so the root's layout attributes can
     * be resolved against it. The view is added to it by hand afterwards, so bind always works on
     * the layout root. A null parent with attachToParent true throws NullPointerException at
     * addView.
     */
    public static ActivityReclassificationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that inflate returns the layout root. With true,
        // LayoutInflater would return parent instead, and bind would search and cast the wrong
        // view.
        View root = inflater.inflate(R.layout.activity_reclassification, parent, false);
        if (attachToParent) {
            // The root is added here, before bind runs, so if bind then throws, the view has
            // already been added to parent.
            parent.addView(root);
        }
        // Any missing child or wrong view class makes this throw, so neither inflate overload
        // returns a partly filled binding.
        return bind(root);
    }

    /**
     * Looks up 52 children one at a time in a fixed order, nesting each lookup inside the non-null
     * check of the one before, and builds the binding only when all are found. Before each lookup
     * the ID is stored in id, so when a lookup returns null, control falls out of every enclosing
     * if to the throw at the end with id naming that view. The root itself is cast to
     * ConstraintLayout only at the constructor call, after every child lookup.
     */
    public static ActivityReclassificationBinding bind(View rootView) {
        // id starts at the first ID looked up, and each step overwrites it just before its own
        // lookup, so it always names the lookup in progress.
        int id = R.id.button_2;
        // ViewBindings.findChildViewById returns null when no view under rootView carries the ID;
        // that null, not an exception, is what ends the chain.
        Button button = (Button) ViewBindings.findChildViewById(rootView, R.id.button_2);
        if (button != null) {
            // Example: if R.id.button_2 was found but no view has R.id.appBar, id is left at
            // R.id.appBar, every remaining if is skipped, and the exception message names the
            // appBar resource.
            id = R.id.appBar;
            // Casting a null result is legal in Java, so only a non-null view of another class
            // fails here, with ClassCastException instead of the missing-view exception.
            AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, R.id.appBar);
            if (appBarLayout != null) {
                id = R.id.textView;
                // This R.id.textView result becomes the field head, not any field named textView.
                TextView textView = (TextView) ViewBindings.findChildViewById(rootView, R.id.textView);
                if (textView != null) {
                    id = R.id.textInputEditText;
                    // Must be a TextInputEditText; the other edit fields in this method only need
                    // to be AppCompatEditText.
                    TextInputEditText textInputEditText = (TextInputEditText) ViewBindings.findChildViewById(rootView, R.id.textInputEditText);
                    if (textInputEditText != null) {
                        id = R.id.textInputLayout;
                        TextInputLayout textInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, R.id.textInputLayout);
                        if (textInputLayout != null) {
                            id = R.id.textView2;
                            // The R.id.textView2 view becomes the field message.
                            TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, R.id.textView2);
                            if (textView2 != null) {
                                id = R.id.appCompatEditText;
                                AppCompatEditText appCompatEditText = (AppCompatEditText) ViewBindings.findChildViewById(rootView, R.id.appCompatEditText);
                                if (appCompatEditText != null) {
                                    id = R.id.appCompatEditText2;
                                    AppCompatEditText appCompatEditText2 = (AppCompatEditText) ViewBindings.findChildViewById(rootView, R.id.appCompatEditText2);
                                    if (appCompatEditText2 != null) {
                                        id = R.id.textInputLayout2;
                                        TextInputLayout textInputLayout2 = (TextInputLayout) ViewBindings.findChildViewById(rootView, R.id.textInputLayout2);
                                        if (textInputLayout2 != null) {
                                            id = R.id.textInputLayout3;
                                            TextInputLayout textInputLayout3 = (TextInputLayout) ViewBindings.findChildViewById(rootView, R.id.textInputLayout3);
                                            if (textInputLayout3 != null) {
                                                id = R.id.imageView_2;
                                                // The ID here is imageView_2 with an underscore,
                                                // unlike the numbered IDs around it.
                                                ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imageView_2);
                                                if (imageView != null) {
                                                    id = R.id.appCompatEditText3;
                                                    AppCompatEditText appCompatEditText3 = (AppCompatEditText) ViewBindings.findChildViewById(rootView, R.id.appCompatEditText3);
                                                    if (appCompatEditText3 != null) {
                                                        id = R.id.appCompatEditText4;
                                                        AppCompatEditText appCompatEditText4 = (AppCompatEditText) ViewBindings.findChildViewById(rootView, R.id.appCompatEditText4);
                                                        if (appCompatEditText4 != null) {
                                                            id = R.id.textInputLayout4;
                                                            TextInputLayout textInputLayout4 = (TextInputLayout) ViewBindings.findChildViewById(rootView, R.id.textInputLayout4);
                                                            if (textInputLayout4 != null) {
                                                                id = R.id.textInputLayout5;
                                                                TextInputLayout textInputLayout5 = (TextInputLayout) ViewBindings.findChildViewById(rootView, R.id.textInputLayout5);
                                                                if (textInputLayout5 != null) {
                                                                    id = R.id.appCompatEditText5;
                                                                    AppCompatEditText appCompatEditText5 = (AppCompatEditText) ViewBindings.findChildViewById(rootView, R.id.appCompatEditText5);
                                                                    if (appCompatEditText5 != null) {
                                                                        id = R.id.appCompatEditText6;
                                                                        AppCompatEditText appCompatEditText6 = (AppCompatEditText) ViewBindings.findChildViewById(rootView, R.id.appCompatEditText6);
                                                                        if (appCompatEditText6 != null) {
                                                                            id = R.id.textInputLayout6;
                                                                            TextInputLayout textInputLayout6 = (TextInputLayout) ViewBindings.findChildViewById(rootView, R.id.textInputLayout6);
                                                                            if (textInputLayout6 != null) {
                                                                                id = R.id.textInputLayout7;
                                                                                TextInputLayout textInputLayout7 = (TextInputLayout) ViewBindings.findChildViewById(rootView, R.id.textInputLayout7);
                                                                                if (textInputLayout7 != null) {
                                                                                    id = R.id.view;
                                                                                    // Fetched as a plain View with no cast, so any view
                                                                                    // class under R.id.view passes; only a missing view
                                                                                    // stops the chain. The same holds for view2 through
                                                                                    // view6 and classement_container.
                                                                                    View view = ViewBindings.findChildViewById(rootView, R.id.view);
                                                                                    if (view != null) {
                                                                                        id = R.id.view2;
                                                                                        View view2 = ViewBindings.findChildViewById(rootView, R.id.view2);
                                                                                        if (view2 != null) {
                                                                                            id = R.id.textView3;
                                                                                            TextView textView3 = (TextView) ViewBindings.findChildViewById(rootView, R.id.textView3);
                                                                                            if (textView3 != null) {
                                                                                                id = R.id.view3;
                                                                                                View view3 = ViewBindings.findChildViewById(rootView, R.id.view3);
                                                                                                if (view3 != null) {
                                                                                                    id = R.id.constraintLayout;
                                                                                                    // The R.id.constraintLayout child is stored in the
                                                                                                    // field panel; it is a separate lookup from the
                                                                                                    // root, which is cast later.
                                                                                                    ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.constraintLayout);
                                                                                                    if (constraintLayout != null) {
                                                                                                        id = R.id.appCompatEditText7;
                                                                                                        AppCompatEditText appCompatEditText7 = (AppCompatEditText) ViewBindings.findChildViewById(rootView, R.id.appCompatEditText7);
                                                                                                        if (appCompatEditText7 != null) {
                                                                                                            id = R.id.textInputLayout8;
                                                                                                            TextInputLayout textInputLayout8 = (TextInputLayout) ViewBindings.findChildViewById(rootView, R.id.textInputLayout8);
                                                                                                            if (textInputLayout8 != null) {
                                                                                                                id = R.id.view4;
                                                                                                                View view4 = ViewBindings.findChildViewById(rootView, R.id.view4);
                                                                                                                if (view4 != null) {
                                                                                                                    id = R.id.constraintLayout2;
                                                                                                                    ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.constraintLayout2);
                                                                                                                    if (constraintLayout2 != null) {
                                                                                                                        id = R.id.progressBar;
                                                                                                                        // Needs the custom FftProgressBar class; a stock
                                                                                                                        // ProgressBar under this ID would fail the cast.
                                                                                                                        FftProgressBar fftProgressBar = (FftProgressBar) ViewBindings.findChildViewById(rootView, R.id.progressBar);
                                                                                                                        if (fftProgressBar != null) {
                                                                                                                            id = R.id.textView4;
                                                                                                                            TextView textView4 = (TextView) ViewBindings.findChildViewById(rootView, R.id.textView4);
                                                                                                                            if (textView4 != null) {
                                                                                                                                id = R.id.textView5;
                                                                                                                                TextView textView5 = (TextView) ViewBindings.findChildViewById(rootView, R.id.textView5);
                                                                                                                                if (textView5 != null) {
                                                                                                                                    id = R.id.textView6;
                                                                                                                                    // R.id.textView6 ends up in the field toolbarTitle;
                                                                                                                                    // the field named textView6 is filled later from
                                                                                                                                    // R.id.textView8.
                                                                                                                                    TextView textView6 = (TextView) ViewBindings.findChildViewById(rootView, R.id.textView6);
                                                                                                                                    if (textView6 != null) {
                                                                                                                                        id = R.id.constraintLayout3;
                                                                                                                                        ConstraintLayout constraintLayout3 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.constraintLayout3);
                                                                                                                                        if (constraintLayout3 != null) {
                                                                                                                                            id = R.id.cardView;
                                                                                                                                            // R.id.cardView is cast to CardView and stored in
                                                                                                                                            // cornerSign; R.id.cardView2 follows a few lookups
                                                                                                                                            // later and goes to frameLayout2.
                                                                                                                                            CardView cardView = (CardView) ViewBindings.findChildViewById(rootView, R.id.cardView);
                                                                                                                                            if (cardView != null) {
                                                                                                                                                id = R.id.textView7;
                                                                                                                                                TextView textView7 = (TextView) ViewBindings.findChildViewById(rootView, R.id.textView7);
                                                                                                                                                if (textView7 != null) {
                                                                                                                                                    id = R.id.cardView2;
                                                                                                                                                    CardView cardView2 = (CardView) ViewBindings.findChildViewById(rootView, R.id.cardView2);
                                                                                                                                                    if (cardView2 != null) {
                                                                                                                                                        id = R.id.classement_container;
                                                                                                                                                        // R.id.classement_container is stored in the field
                                                                                                                                                        // line, fetched as a plain View.
                                                                                                                                                        View view5 = ViewBindings.findChildViewById(rootView, R.id.classement_container);
                                                                                                                                                        if (view5 != null) {
                                                                                                                                                            id = R.id.group_4;
                                                                                                                                                            // R.id.group_4 must be a ConstraintLayout Group and
                                                                                                                                                            // becomes hiddenLastName.
                                                                                                                                                            Group group = (Group) ViewBindings.findChildViewById(rootView, R.id.group_4);
                                                                                                                                                            if (group != null) {
                                                                                                                                                                id = R.id.classement_input;
                                                                                                                                                                // R.id.classement_input must be the custom
                                                                                                                                                                // ImmediateAutoCompleteTextView; it becomes the
                                                                                                                                                                // field input3.
                                                                                                                                                                ImmediateAutoCompleteTextView immediateAutoCompleteTextView = (ImmediateAutoCompleteTextView) ViewBindings.findChildViewById(rootView, R.id.classement_input);
                                                                                                                                                                if (immediateAutoCompleteTextView != null) {
                                                                                                                                                                    id = R.id.textInputLayout9;
                                                                                                                                                                    TextInputLayout textInputLayout9 = (TextInputLayout) ViewBindings.findChildViewById(rootView, R.id.textInputLayout9);
                                                                                                                                                                    if (textInputLayout9 != null) {
                                                                                                                                                                        id = R.id.toolbar;
                                                                                                                                                                        // Cast to androidx.appcompat.widget.Toolbar and
                                                                                                                                                                        // stored in reclassificationToolbar.
                                                                                                                                                                        Toolbar materialToolbar = (Toolbar) ViewBindings.findChildViewById(rootView, R.id.toolbar);
                                                                                                                                                                        if (materialToolbar != null) {
                                                                                                                                                                            id = R.id.appCompatEditText8;
                                                                                                                                                                            AppCompatEditText appCompatEditText8 = (AppCompatEditText) ViewBindings.findChildViewById(rootView, R.id.appCompatEditText8);
                                                                                                                                                                            if (appCompatEditText8 != null) {
                                                                                                                                                                                id = R.id.textInputLayout10;
                                                                                                                                                                                TextInputLayout textInputLayout10 = (TextInputLayout) ViewBindings.findChildViewById(rootView, R.id.textInputLayout10);
                                                                                                                                                                                if (textInputLayout10 != null) {
                                                                                                                                                                                    id = R.id.view6;
                                                                                                                                                                                    View view6 = ViewBindings.findChildViewById(rootView, R.id.view6);
                                                                                                                                                                                    if (view6 != null) {
                                                                                                                                                                                        id = R.id.certificateActionView;
                                                                                                                                                                                        // The first of two CertificateActionView lookups;
                                                                                                                                                                                        // this one becomes deleteAction and
                                                                                                                                                                                        // R.id.certificateActionView2 becomes
                                                                                                                                                                                        // playerNotification.
                                                                                                                                                                                        CertificateActionView certificateActionView = (CertificateActionView) ViewBindings.findChildViewById(rootView, R.id.certificateActionView);
                                                                                                                                                                                        if (certificateActionView != null) {
                                                                                                                                                                                            id = R.id.certificateActionView2;
                                                                                                                                                                                            CertificateActionView certificateActionView2 = (CertificateActionView) ViewBindings.findChildViewById(rootView, R.id.certificateActionView2);
                                                                                                                                                                                            if (certificateActionView2 != null) {
                                                                                                                                                                                                id = R.id.appCompatEditText9;
                                                                                                                                                                                                AppCompatEditText appCompatEditText9 = (AppCompatEditText) ViewBindings.findChildViewById(rootView, R.id.appCompatEditText9);
                                                                                                                                                                                                if (appCompatEditText9 != null) {
                                                                                                                                                                                                    id = R.id.appCompatEditText10;
                                                                                                                                                                                                    // R.id.appCompatEditText10 becomes the field
                                                                                                                                                                                                    // first_player_doubles.
                                                                                                                                                                                                    AppCompatEditText appCompatEditText10 = (AppCompatEditText) ViewBindings.findChildViewById(rootView, R.id.appCompatEditText10);
                                                                                                                                                                                                    if (appCompatEditText10 != null) {
                                                                                                                                                                                                        id = R.id.textInputLayout11;
                                                                                                                                                                                                        TextInputLayout textInputLayout11 = (TextInputLayout) ViewBindings.findChildViewById(rootView, R.id.textInputLayout11);
                                                                                                                                                                                                        if (textInputLayout11 != null) {
                                                                                                                                                                                                            id = R.id.textInputLayout12;
                                                                                                                                                                                                            // R.id.textInputLayout12 is the last TextInputLayout
                                                                                                                                                                                                            // looked up and becomes tertiarySign.
                                                                                                                                                                                                            TextInputLayout textInputLayout12 = (TextInputLayout) ViewBindings.findChildViewById(rootView, R.id.textInputLayout12);
                                                                                                                                                                                                            if (textInputLayout12 != null) {
                                                                                                                                                                                                                id = R.id.button;
                                                                                                                                                                                                                // R.id.button is looked up near the end, after
                                                                                                                                                                                                                // R.id.button_2 was looked up first; this one
                                                                                                                                                                                                                // becomes the field button2.
                                                                                                                                                                                                                Button button2 = (Button) ViewBindings.findChildViewById(rootView, R.id.button);
                                                                                                                                                                                                                if (button2 != null) {
                                                                                                                                                                                                                    id = R.id.textView8;
                                                                                                                                                                                                                    // The final lookup; if R.id.textView8 alone is
                                                                                                                                                                                                                    // missing, every earlier view is found yet the
                                                                                                                                                                                                                    // method still throws, with id naming textView8.
                                                                                                                                                                                                                    TextView textView8 = (TextView) ViewBindings.findChildViewById(rootView, R.id.textView8);
                                                                                                                                                                                                                    if (textView8 != null) {
                                                                                                                                                                                                                        // Reached only when all 52 lookups returned
                                                                                                                                                                                                                        // non-null. The arguments follow the lookup order,
                                                                                                                                                                                                                        // so the Nth view found goes to the Nth constructor
                                                                                                                                                                                                                        // slot. The root cast is the last check: a root that
                                                                                                                                                                                                                        // is not a ConstraintLayout fails here with
                                                                                                                                                                                                                        // ClassCastException after all its children were
                                                                                                                                                                                                                        // found.
                                                                                                                                                                                                                        return new ActivityReclassificationBinding((ConstraintLayout) rootView, button, appBarLayout, textView, textInputEditText, textInputLayout, textView2, appCompatEditText, appCompatEditText2, textInputLayout2, textInputLayout3, imageView, appCompatEditText3, appCompatEditText4, textInputLayout4, textInputLayout5, appCompatEditText5, appCompatEditText6, textInputLayout6, textInputLayout7, view, view2, textView3, view3, constraintLayout, appCompatEditText7, textInputLayout8, view4, constraintLayout2, fftProgressBar, textView4, textView5, textView6, constraintLayout3, cardView, textView7, cardView2, view5, group, immediateAutoCompleteTextView, textInputLayout9, materialToolbar, appCompatEditText8, textInputLayout10, view6, certificateActionView, certificateActionView2, appCompatEditText9, appCompatEditText10, textInputLayout11, textInputLayout12, button2, textView8);
                                                                                                                                                                                                                    }
                                                                                                                                                                                                                }
                                                                                                                                                                                                            }
                                                                                                                                                                                                        }
                                                                                                                                                                                                    }
                                                                                                                                                                                                }
                                                                                                                                                                                            }
                                                                                                                                                                                        }
                                                                                                                                                                                    }
                                                                                                                                                                                }
                                                                                                                                                                            }
                                                                                                                                                                        }
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id holds the first view that could not be found
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
