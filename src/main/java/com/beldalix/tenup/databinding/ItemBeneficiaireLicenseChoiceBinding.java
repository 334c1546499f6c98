/*
 * Wraps a list-item layout that offers a choice: an icon, three text lines and a radio button
 * under a ConstraintLayout root. inflate builds the view tree without attaching it, adds it to the
 * parent on request and passes it to bind. bind finds the five children by id in a fixed order and
 * either returns the filled binding or throws an exception for the first missing one.
 */
package com.beldalix.tenup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beldalix.tenup.R;

public final class ItemBeneficiaireLicenseChoiceBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView textView1;

    @NonNull
    public final TextView textView2;

    @NonNull
    public final TextView textView3;

    @NonNull
    public final RadioButton radioButton;

    public ItemBeneficiaireLicenseChoiceBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView iconImage, @NonNull TextView textView1, @NonNull TextView textView2,
            @NonNull TextView textView3, @NonNull RadioButton radioButton) {
        this.rootView = rootView;
        this.iconImage = iconImage;
        this.textView1 = textView1;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.radioButton = radioButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemBeneficiaireLicenseChoiceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false here and adding the view afterwards keeps the return value as the item
        // root instead of the parent, while the parent still supplies layout parameters.
        View root = inflater.inflate(R.layout.item_beneficiaire_license_choice, parent, false);
        // A true attachToParent with a null parent fails with NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemBeneficiaireLicenseChoiceBinding bind(@NonNull View rootView) {
        int id;
        // The lookups run icon, three texts, then radio button; id is reassigned before each one,
        // so a break leaves it holding the id that failed.
        missingId: {
            id = R.id.icon_image;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            // The ids choice_text_1 to choice_text_3 map to textView1 to textView3, in that order.
            id = R.id.choice_text_1;
            TextView textView1 = ViewBindings.findChildViewById(rootView, id);
            if (textView1 == null) {
                break missingId;
            }

            id = R.id.choice_text_2;
            TextView textView2 = ViewBindings.findChildViewById(rootView, id);
            if (textView2 == null) {
                break missingId;
            }

            id = R.id.choice_text_3;
            TextView textView3 = ViewBindings.findChildViewById(rootView, id);
            if (textView3 == null) {
                break missingId;
            }

            id = R.id.radio_button;
            RadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
            if (radioButton == null) {
                break missingId;
            }

            return new ItemBeneficiaireLicenseChoiceBinding((ConstraintLayout) rootView, iconImage,
                    textView1, textView2, textView3, radioButton);
        }
        // Reached only through a break; builds the message from the resource name of the failed
        // id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
