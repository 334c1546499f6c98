/*
 * Holds direct references to the views of the activity_reclassification_type layout, so callers
 * can use typed fields instead of looking views up by id. The inflate overloads build the view
 * tree from the layout resource and pass its root to bind. bind looks up every required child by
 * id in a fixed order, then either builds the binding from all of them or throws an exception
 * naming the first id it could not find. Each field is final and set once by the constructor, and
 * getRoot hands back the ConstraintLayout that bind received.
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
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beldalix.tenup.R;

public final class ActivityReclassificationTypeBinding implements ViewBinding {
  /**
   * The root of the bound tree; bind casts the view it receives to this type, so the layout's top
   * element must be a ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final View firstDivider;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final View secondDivider;

  @NonNull
  public final ImageView thirdImage;

  @NonNull
  public final View thirdDivider;

  @NonNull
  public final View fourthDivider;

  @NonNull
  public final ImageView fourthImage;

  @NonNull
  public final ImageView fifthImage;

  @NonNull
  public final View fifthDivider;

  @NonNull
  public final ImageView sixthImage;

  @NonNull
  public final View sixthDivider;

  /**
   * The group and its seven buttons are separate fields, each found by its own id, so nesting
   * buttons inside their option layouts does not stop lookup as long as the ids stay under the
   * root.
   */
  @NonNull
  public final RadioGroup optionGroup;

  @NonNull
  public final RadioButton option1Button;

  @NonNull
  public final ConstraintLayout option1Layout;

  @NonNull
  public final RadioButton option2Button;

  @NonNull
  public final ConstraintLayout option2Layout;

  @NonNull
  public final RadioButton option3Button;

  @NonNull
  public final ConstraintLayout option3Layout;

  @NonNull
  public final RadioButton option4Button;

  @NonNull
  public final ConstraintLayout option4Layout;

  @NonNull
  public final RadioButton option5Button;

  @NonNull
  public final RadioButton option6Button;

  @NonNull
  public final ConstraintLayout option5Layout;

  @NonNull
  public final ConstraintLayout option6Layout;

  @NonNull
  public final RadioButton option7Button;

  @NonNull
  public final ConstraintLayout option7Layout;

  @NonNull
  public final ImageView footerImage;

  @NonNull
  public final View footerDivider;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final Button confirmButton;

  /**
   * Stores each view as given and checks nothing; non-null values come from bind, which only calls
   * this after every lookup succeeded. There are seven RadioButton, seven ImageView, seven plain
   * View and eight ConstraintLayout parameters, so swapping two arguments of the same type still
   * compiles and silently binds the wrong view. Note that option5Button and option6Button come
   * before option5Layout and option6Layout here and in the call in bind.
   */
  public ActivityReclassificationTypeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView firstImage, @NonNull View firstDivider, @NonNull ImageView secondImage,
      @NonNull View secondDivider, @NonNull ImageView thirdImage, @NonNull View thirdDivider,
      @NonNull View fourthDivider, @NonNull ImageView fourthImage, @NonNull ImageView fifthImage,
      @NonNull View fifthDivider, @NonNull ImageView sixthImage, @NonNull View sixthDivider,
      @NonNull RadioGroup optionGroup, @NonNull RadioButton option1Button,
      @NonNull ConstraintLayout option1Layout, @NonNull RadioButton option2Button,
      @NonNull ConstraintLayout option2Layout, @NonNull RadioButton option3Button,
      @NonNull ConstraintLayout option3Layout, @NonNull RadioButton option4Button,
      @NonNull ConstraintLayout option4Layout, @NonNull RadioButton option5Button,
      @NonNull RadioButton option6Button, @NonNull ConstraintLayout option5Layout,
      @NonNull ConstraintLayout option6Layout, @NonNull RadioButton option7Button,
      @NonNull ConstraintLayout option7Layout, @NonNull ImageView footerImage,
      @NonNull View footerDivider, @NonNull TextView titleText, @NonNull Toolbar toolbar,
      @NonNull Button confirmButton) {
    this.rootView = rootView;
    this.firstImage = firstImage;
    this.firstDivider = firstDivider;
    this.secondImage = secondImage;
    this.secondDivider = secondDivider;
    this.thirdImage = thirdImage;
    this.thirdDivider = thirdDivider;
    this.fourthDivider = fourthDivider;
    this.fourthImage = fourthImage;
    this.fifthImage = fifthImage;
    this.fifthDivider = fifthDivider;
    this.sixthImage = sixthImage;
    this.sixthDivider = sixthDivider;
    this.optionGroup = optionGroup;
    this.option1Button = option1Button;
    this.option1Layout = option1Layout;
    this.option2Button = option2Button;
    this.option2Layout = option2Layout;
    this.option3Button = option3Button;
    this.option3Layout = option3Layout;
    this.option4Button = option4Button;
    this.option4Layout = option4Layout;
    this.option5Button = option5Button;
    this.option6Button = option6Button;
    this.option5Layout = option5Layout;
    this.option6Layout = option6Layout;
    this.option7Button = option7Button;
    this.option7Layout = option7Layout;
    this.footerImage = footerImage;
    this.footerDivider = footerDivider;
    this.titleText = titleText;
    this.toolbar = toolbar;
    this.confirmButton = confirmButton;
  }

  /**
   * Returns the same object bind received, typed as ConstraintLayout rather than View.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ActivityReclassificationTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent lets LayoutInflater create layout params suited to that container; passing
   * attachToParent as true requires a non-null parent, because the view is then added to it
   * directly.
   */
  @NonNull
  public static ActivityReclassificationTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so that inflate returns the layout's own root rather than the parent;
    // with true, bind would receive the parent and its cast to ConstraintLayout would fail.
    View root = inflater.inflate(R.layout.activity_reclassification_type, parent, false);
    // Attaching here, after inflating, keeps the result the same whether the view is attached or
    // not.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on a view tree that is already inflated. rootView must be a ConstraintLayout, since the
   * successful path casts it, and every required id must be found at or below it.
   */
  @NonNull
  public static ActivityReclassificationTypeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // Any lookup that returns null breaks out of this labeled block, skipping the return and
    // falling through to the throw. Only the first missing id is reported: if firstImage is found
    // but firstDivider is not, id still holds R.id.firstDivider when the block exits, and the
    // lookups after it never run.
    missingId: {
      id = R.id.firstImage;
      ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = R.id.firstDivider;
      View firstDivider = ViewBindings.findChildViewById(rootView, id);
      if (firstDivider == null) {
        break missingId;
      }

      id = R.id.secondImage;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = R.id.secondDivider;
      View secondDivider = ViewBindings.findChildViewById(rootView, id);
      if (secondDivider == null) {
        break missingId;
      }

      id = R.id.thirdImage;
      ImageView thirdImage = ViewBindings.findChildViewById(rootView, id);
      if (thirdImage == null) {
        break missingId;
      }

      id = R.id.thirdDivider;
      View thirdDivider = ViewBindings.findChildViewById(rootView, id);
      if (thirdDivider == null) {
        break missingId;
      }

      id = R.id.fourthDivider;
      View fourthDivider = ViewBindings.findChildViewById(rootView, id);
      if (fourthDivider == null) {
        break missingId;
      }

      id = R.id.fourthImage;
      ImageView fourthImage = ViewBindings.findChildViewById(rootView, id);
      if (fourthImage == null) {
        break missingId;
      }

      id = R.id.fifthImage;
      ImageView fifthImage = ViewBindings.findChildViewById(rootView, id);
      if (fifthImage == null) {
        break missingId;
      }

      id = R.id.fifthDivider;
      View fifthDivider = ViewBindings.findChildViewById(rootView, id);
      if (fifthDivider == null) {
        break missingId;
      }

      id = R.id.sixthImage;
      ImageView sixthImage = ViewBindings.findChildViewById(rootView, id);
      if (sixthImage == null) {
        break missingId;
      }

      id = R.id.sixthDivider;
      View sixthDivider = ViewBindings.findChildViewById(rootView, id);
      if (sixthDivider == null) {
        break missingId;
      }

      id = R.id.optionGroup;
      RadioGroup optionGroup = ViewBindings.findChildViewById(rootView, id);
      if (optionGroup == null) {
        break missingId;
      }

      id = R.id.option1Button;
      RadioButton option1Button = ViewBindings.findChildViewById(rootView, id);
      if (option1Button == null) {
        break missingId;
      }

      id = R.id.option1Layout;
      ConstraintLayout option1Layout = ViewBindings.findChildViewById(rootView, id);
      if (option1Layout == null) {
        break missingId;
      }

      id = R.id.option2Button;
      RadioButton option2Button = ViewBindings.findChildViewById(rootView, id);
      if (option2Button == null) {
        break missingId;
      }

      id = R.id.option2Layout;
      ConstraintLayout option2Layout = ViewBindings.findChildViewById(rootView, id);
      if (option2Layout == null) {
        break missingId;
      }

      id = R.id.option3Button;
      RadioButton option3Button = ViewBindings.findChildViewById(rootView, id);
      if (option3Button == null) {
        break missingId;
      }

      id = R.id.option3Layout;
      ConstraintLayout option3Layout = ViewBindings.findChildViewById(rootView, id);
      if (option3Layout == null) {
        break missingId;
      }

      id = R.id.option4Button;
      RadioButton option4Button = ViewBindings.findChildViewById(rootView, id);
      if (option4Button == null) {
        break missingId;
      }

      id = R.id.option4Layout;
      ConstraintLayout option4Layout = ViewBindings.findChildViewById(rootView, id);
      if (option4Layout == null) {
        break missingId;
      }

      // option6Button is looked up before option5Layout and option6Layout; the order matches the
      // constructor parameters and only affects which id is reported when several are missing.
      id = R.id.option5Button;
      RadioButton option5Button = ViewBindings.findChildViewById(rootView, id);
      if (option5Button == null) {
        break missingId;
      }

      id = R.id.option6Button;
      RadioButton option6Button = ViewBindings.findChildViewById(rootView, id);
      if (option6Button == null) {
        break missingId;
      }

      id = R.id.option5Layout;
      ConstraintLayout option5Layout = ViewBindings.findChildViewById(rootView, id);
      if (option5Layout == null) {
        break missingId;
      }

      id = R.id.option6Layout;
      ConstraintLayout option6Layout = ViewBindings.findChildViewById(rootView, id);
      if (option6Layout == null) {
        break missingId;
      }

      id = R.id.option7Button;
      RadioButton option7Button = ViewBindings.findChildViewById(rootView, id);
      if (option7Button == null) {
        break missingId;
      }

      id = R.id.option7Layout;
      ConstraintLayout option7Layout = ViewBindings.findChildViewById(rootView, id);
      if (option7Layout == null) {
        break missingId;
      }

      id = R.id.footerImage;
      ImageView footerImage = ViewBindings.findChildViewById(rootView, id);
      if (footerImage == null) {
        break missingId;
      }

      id = R.id.footerDivider;
      View footerDivider = ViewBindings.findChildViewById(rootView, id);
      if (footerDivider == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      // Reached only when all thirty-two lookups returned non-null, so every field of the new
      // binding is set.
      return new ActivityReclassificationTypeBinding((ConstraintLayout) rootView, firstImage,
          firstDivider, secondImage, secondDivider, thirdImage, thirdDivider, fourthDivider,
          fourthImage, fifthImage, fifthDivider, sixthImage, sixthDivider, optionGroup,
          option1Button, option1Layout, option2Button, option2Layout, option3Button, option3Layout,
          option4Button, option4Layout, option5Button, option6Button, option5Layout, option6Layout,
          option7Button, option7Layout, footerImage, footerDivider, titleText, toolbar,
          confirmButton);
    }
    // getResourceName turns the numeric id into a readable name of the form package:id/entry, such
    // as one ending in id/firstDivider.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so a caller never gets a binding with a missing view; the
    // message is the fixed prefix followed by that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
