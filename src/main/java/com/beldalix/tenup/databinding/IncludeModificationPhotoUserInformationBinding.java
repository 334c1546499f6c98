/*
 * Binds an included layout holding a single circular avatar image, and exposes the same root view
 * twice, as rootView and as contentLayout, because bind casts that one view for both.
 */
package com.beldalix.tenup.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beldalix.tenup.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class IncludeModificationPhotoUserInformationBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final CircleImageView avatarImage;

    @NonNull
    public final ConstraintLayout contentLayout;

    /**
     * Parameter order differs from field order: contentLayout comes before avatarImage here, so
     * positional callers must follow this signature.
     */
    public IncludeModificationPhotoUserInformationBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout contentLayout, @NonNull CircleImageView avatarImage) {
        this.rootView = rootView;
        this.avatarImage = avatarImage;
        this.contentLayout = contentLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludeModificationPhotoUserInformationBinding bind(@NonNull View rootView) {
        // contentLayout is the root view itself, not a child; the cast throws ClassCastException
        // if the root is not a ConstraintLayout.
        ConstraintLayout contentLayout = (ConstraintLayout) rootView;

        int id = R.id.photo_image;
        CircleImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
        if (avatarImage == null) {
            // There is only one lookup, so a failure here always reports the photo_image resource
            // name.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new IncludeModificationPhotoUserInformationBinding((ConstraintLayout) rootView, contentLayout, avatarImage);
    }
}
