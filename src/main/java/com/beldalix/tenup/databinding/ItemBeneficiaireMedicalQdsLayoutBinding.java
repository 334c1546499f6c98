/*
 * Binds a list-item layout with eight child views under a ConstraintLayout root: a constraint
 * barrier, two texts, a circular avatar, an image, a certificate action view, a button and a
 * divider. inflate builds the tree detached, attaches it to the parent on request and hands it to
 * bind. bind finds the children by id in field order and either constructs the binding or throws
 * an exception for the first missing id.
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
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beldalix.tenup.R;
import com.beldalix.tenup.certificate.ui.view.CertificateActionView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemBeneficiaireMedicalQdsLayoutBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * The Barrier is a ConstraintLayout helper whose position follows the edge of the views it
     * references; it is held here so callers can reach it.
     */
    @NonNull
    public final Barrier barrier;

    @NonNull
    public final TextView textView1;

    @NonNull
    public final CircleImageView avatarImage;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final CertificateActionView actionView;

    @NonNull
    public final Button button;

    @NonNull
    public final TextView textView2;

    @NonNull
    public final View divider;

    /**
     * Parameter order matches both the field declarations and the lookup order in bind.
     */
    public ItemBeneficiaireMedicalQdsLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull Barrier barrier, @NonNull TextView textView1, @NonNull CircleImageView avatarImage,
            @NonNull ImageView imageView, @NonNull CertificateActionView actionView,
            @NonNull Button button, @NonNull TextView textView2, @NonNull View divider) {
        this.rootView = rootView;
        this.barrier = barrier;
        this.textView1 = textView1;
        this.avatarImage = avatarImage;
        this.imageView = imageView;
        this.actionView = actionView;
        this.button = button;
        this.textView2 = textView2;
        this.divider = divider;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemBeneficiaireMedicalQdsLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false and calling addView separately keeps the item view as
        // the value passed to bind; the parent still provides layout parameters during inflation.
        View root = inflater.inflate(R.layout.item_beneficiaire_medical_qds_layout, parent, false);
        // A null parent with attachToParent true fails at addView with NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemBeneficiaireMedicalQdsLayoutBinding bind(@NonNull View rootView) {
        int id;
        // Each of the eight lookups sets id first and breaks on null, so the exception below
        // always reports the first absent id; for example, it reports the button's id when the
        // barrier through the action view were all found.
        missingId: {
            id = R.id.barrier;
            Barrier barrier = ViewBindings.findChildViewById(rootView, id);
            if (barrier == null) {
                break missingId;
            }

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

            // This id is written in camel case, unlike the underscore ids around it; the resource
            // name must match the layout entry exactly.
            id = R.id.imageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.action_view;
            CertificateActionView actionView = ViewBindings.findChildViewById(rootView, id);
            if (actionView == null) {
                break missingId;
            }

            id = R.id.button;
            Button button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            // medical_text binds to textView2, while the text_view id above binds to textView1.
            id = R.id.medical_text;
            TextView textView2 = ViewBindings.findChildViewById(rootView, id);
            if (textView2 == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            return new ItemBeneficiaireMedicalQdsLayoutBinding((ConstraintLayout) rootView, barrier,
                    textView1, avatarImage, imageView, actionView, button, textView2, divider);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
