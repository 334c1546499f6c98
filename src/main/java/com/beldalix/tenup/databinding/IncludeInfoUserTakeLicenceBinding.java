/*
 * Holds typed references to a ConstraintLayout root and eight AppCompatTextView children of an
 * included layout. The static bind method looks each child up by resource id under a given root
 * view, in order one to eight, and either builds the binding or throws an exception naming the
 * first id it could not find. The constructor only stores what it receives, and getRoot returns
 * the root.
 */
package com.beldalix.tenup.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beldalix.tenup.R;

public final class IncludeInfoUserTakeLicenceBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView textView1;

    @NonNull
    public final AppCompatTextView textView2;

    @NonNull
    public final AppCompatTextView textView3;

    @NonNull
    public final AppCompatTextView textView4;

    @NonNull
    public final AppCompatTextView textView5;

    @NonNull
    public final AppCompatTextView textView6;

    @NonNull
    public final AppCompatTextView textView7;

    @NonNull
    public final AppCompatTextView textView8;

    /**
     * Stores the references exactly as given; callers other than bind must pass non-null views,
     * because the fields are final and marked non-null but nothing here checks them.
     */
    public IncludeInfoUserTakeLicenceBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatTextView textView1, @NonNull AppCompatTextView textView2,
            @NonNull AppCompatTextView textView3, @NonNull AppCompatTextView textView4,
            @NonNull AppCompatTextView textView5, @NonNull AppCompatTextView textView6,
            @NonNull AppCompatTextView textView7, @NonNull AppCompatTextView textView8) {
        this.rootView = rootView;
        this.textView1 = textView1;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.textView4 = textView4;
        this.textView5 = textView5;
        this.textView6 = textView6;
        this.textView7 = textView7;
        this.textView8 = textView8;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludeInfoUserTakeLicenceBinding bind(@NonNull View rootView) {
        // id always holds the resource id of the lookup just attempted, so after a break it names
        // exactly the view that was missing.
        int id;
        // A failed lookup breaks out of this labelled block, which skips the remaining lookups and
        // the return and falls through to the exception below; the method returns inside the block
        // only when all eight views are found.
        missingId: {
            id = R.id.text_view_1;
            AppCompatTextView textView1 = ViewBindings.findChildViewById(rootView, id);
            if (textView1 == null) {
                break missingId;
            }

            id = R.id.text_view_2;
            AppCompatTextView textView2 = ViewBindings.findChildViewById(rootView, id);
            if (textView2 == null) {
                break missingId;
            }

            id = R.id.text_view_3;
            AppCompatTextView textView3 = ViewBindings.findChildViewById(rootView, id);
            if (textView3 == null) {
                break missingId;
            }

            id = R.id.text_view_4;
            AppCompatTextView textView4 = ViewBindings.findChildViewById(rootView, id);
            if (textView4 == null) {
                break missingId;
            }

            // From the fifth view on, the ids use a textView_ prefix instead of text_view_, but
            // the fields still follow the numbering one to eight.
            id = R.id.textView_5;
            AppCompatTextView textView5 = ViewBindings.findChildViewById(rootView, id);
            if (textView5 == null) {
                break missingId;
            }

            id = R.id.textView_6;
            AppCompatTextView textView6 = ViewBindings.findChildViewById(rootView, id);
            if (textView6 == null) {
                break missingId;
            }

            id = R.id.textView_7;
            AppCompatTextView textView7 = ViewBindings.findChildViewById(rootView, id);
            if (textView7 == null) {
                break missingId;
            }

            id = R.id.textView_8;
            AppCompatTextView textView8 = ViewBindings.findChildViewById(rootView, id);
            if (textView8 == null) {
                break missingId;
            }

            // The cast assumes the given root is a ConstraintLayout and throws ClassCastException
            // otherwise, even when every child was found.
            return new IncludeInfoUserTakeLicenceBinding((ConstraintLayout) rootView, textView1,
                    textView2, textView3, textView4, textView5, textView6, textView7, textView8);
        }
        // Resolves the numeric id to its full resource name, in package:id/entry form, so the
        // message points at the layout entry whose lookup failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
