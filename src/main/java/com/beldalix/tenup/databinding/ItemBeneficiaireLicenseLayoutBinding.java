/*
 * Binds a list-item layout holding a name text, a circular avatar, a second text, a nested
 * RecyclerView and a divider under a ConstraintLayout root. inflate creates the tree detached,
 * adds it to the parent if asked, then calls bind. bind resolves the five children by id one after
 * another and either constructs the binding or throws an exception naming the first id not found.
 */
package com.beldalix.tenup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beldalix.tenup.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemBeneficiaireLicenseLayoutBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final CircleImageView avatarImage;

    @NonNull
    public final View divider;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView textView1;

    @NonNull
    public final TextView textView2;

    /**
     * Constructor parameters follow the lookup order in bind, not the field declarations; each one
     * is stored unchanged.
     */
    public ItemBeneficiaireLicenseLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView textView1, @NonNull CircleImageView avatarImage,
            @NonNull TextView textView2, @NonNull RecyclerView recyclerView, @NonNull View divider) {
        this.rootView = rootView;
        this.textView1 = textView1;
        this.avatarImage = avatarImage;
        this.textView2 = textView2;
        this.recyclerView = recyclerView;
        this.divider = divider;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemBeneficiaireLicenseLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating detached and then calling addView means bind gets the item view, not the
        // parent; the parent still shapes its layout parameters.
        View root = inflater.inflate(R.layout.item_beneficiaire_license_layout, parent, false);
        // parent must be non-null when attachToParent is true, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemBeneficiaireLicenseLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The generic text_view id becomes textView1, and license_text further down becomes
            // textView2.
            id = R.id.text_view;
            TextView textView1 = ViewBindings.findChildViewById(rootView, id);
            if (textView1 == null) {
                break missingId;
            }

            id = R.id.avatar_image;
            CircleImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }

            id = R.id.license_text;
            TextView textView2 = ViewBindings.findChildViewById(rootView, id);
            if (textView2 == null) {
                break missingId;
            }

            // The RecyclerView is only located and stored here; this class sets no adapter or
            // layout manager on it.
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a ConstraintLayout, even after
            // every child was found.
            return new ItemBeneficiaireLicenseLayoutBinding((ConstraintLayout) rootView, textView1,
                    avatarImage, textView2, recyclerView, divider);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
