/*
 * Inflates or binds a list-item layout with a text label, a circular avatar, a certificate action
 * view and a divider under a ConstraintLayout root. inflate creates the view tree detached,
 * optionally adds it to the parent, then delegates to bind. bind looks up the four children by id
 * and either builds the binding or throws an exception naming the first one missing.
 */
package com.beldalix.tenup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beldalix.tenup.R;
import com.beldalix.tenup.certificate.ui.view.CertificateActionView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemBeneficiaireJustificatifLayoutBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final CircleImageView avatarImage;

    @NonNull
    public final CertificateActionView actionView;

    @NonNull
    public final View divider;

    @NonNull
    public final TextView textView;

    /**
     * Arguments arrive in lookup order (text, avatar, action, divider), which differs from the
     * order the fields are declared in; only the assignments matter.
     */
    public ItemBeneficiaireJustificatifLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView textView, @NonNull CircleImageView avatarImage,
            @NonNull CertificateActionView actionView, @NonNull View divider) {
        this.rootView = rootView;
        this.avatarImage = avatarImage;
        this.actionView = actionView;
        this.divider = divider;
        this.textView = textView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemBeneficiaireJustificatifLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false and then calling addView separately makes inflate
        // return the item root rather than the parent, so bind receives the item view itself; the
        // parent still supplies layout parameters.
        View root = inflater.inflate(R.layout.item_beneficiaire_justificatif_layout, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemBeneficiaireJustificatifLayoutBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks to the shared exception below, with id still holding the resource
        // id of the view that was not found.
        missingId: {
            id = R.id.text_view;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            id = R.id.avatar_image;
            CircleImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }

            id = R.id.action_view;
            CertificateActionView actionView = ViewBindings.findChildViewById(rootView, id);
            if (actionView == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            return new ItemBeneficiaireJustificatifLayoutBinding((ConstraintLayout) rootView, textView,
                    avatarImage, actionView, divider);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
