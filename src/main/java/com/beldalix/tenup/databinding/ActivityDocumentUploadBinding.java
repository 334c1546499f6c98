/*
 * Binds the children of the activity_document_upload layout to typed final fields, so callers
 * reach each view without repeated lookups. A caller gets an instance from inflate, which inflates
 * the layout and hands its root to bind, or calls bind on a root it already holds. bind looks up
 * every required child by resource id and stops at the first one that is absent; otherwise it
 * passes them all to the constructor. The root must be a NestedScrollView, kept as scrollView and
 * returned by getRoot. The fields are final, so each keeps the view found at bind time.
 */
package com.beldalix.tenup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputLayout;

import io.paperdb.R;

public final class ActivityDocumentUploadBinding implements ViewBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * Found under the id message in bind.
   */
  @NonNull
  public final TextInputLayout messageInput;

  @NonNull
  public final Group attachmentGroup;

  @NonNull
  public final TextView attachmentLabel;

  @NonNull
  public final LinearLayout attachmentLayout;

  @NonNull
  public final RecyclerView attachmentList;

  @NonNull
  public final TextView attachmentHint;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final TextView counterText;

  /**
   * Found under the id label in bind, not under a name matching this field.
   */
  @NonNull
  public final TextView descriptionText;

  /**
   * Looked up under the id submitButton_3.
   */
  @NonNull
  public final Button submitButton;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final LinearLayout footerLayout;
  /**
   * Looked up under firstLabel_2; secondLabel and thirdLabel likewise use ids with the _2 suffix.
   */
  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final TextView secondLabel;

  /**
   * Filled from the bind local named subtitle (id subtitle), passed as the last constructor
   * argument.
   */
  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final ImageView imageView;

  /**
   * Found under the id fourthInput.
   */
  @NonNull
  public final AppCompatEditText inputField;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final Group infoGroup;

  @NonNull
  public final RecyclerView itemList;

  /**
   * Found under the id group_3.
   */
  @NonNull
  public final Group group;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RecyclerView summaryList;

  /**
   * Found under the id title, not under a name matching this field.
   */
  @NonNull
  public final TextView statusText;

  /**
   * The four separators all have the type View, so only the constructor's argument order keeps
   * them apart.
   */
  @NonNull
  public final View separatorBottom;

  @NonNull
  public final View separatorEnd;

  @NonNull
  public final View separatorMiddle;

  /**
   * The layout root itself, not looked up by id; getRoot returns it.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final View separatorTop;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final RecyclerView optionList;

  @NonNull
  public final TextView summaryText;

  @NonNull
  public final LinearLayout summaryLayout;

  @NonNull
  public final TextView summaryLabel;

  @NonNull
  public final Group summaryGroup;

  @NonNull
  public final TextView summaryValue;

  /**
   * Found under the id progressBar_2.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Group footerGroup;

  @NonNull
  public final TextView thirdLabel;

  @NonNull
  public final ImageView iconView;

  /**
   * Stores each argument in the field of the same name, except rootView, which becomes scrollView.
   * The parameters run in a different order from the fields, and many share a type (TextView,
   * View, Group, RecyclerView, LinearLayout). A call that swaps two of them therefore still
   * compiles but binds the wrong view, so the call in bind must keep exactly this order.
   */
  public ActivityDocumentUploadBinding(@NonNull NestedScrollView rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull Group group, @NonNull ImageView imageView,
      @NonNull TextView titleText, @NonNull Button submitButton,
      @NonNull TextView descriptionText, @NonNull View separatorTop,
      @NonNull View separatorBottom, @NonNull View separatorMiddle, @NonNull View separatorEnd,
      @NonNull ImageView iconView, @NonNull TextView captionText, @NonNull TextView hintText,
      @NonNull AppCompatEditText inputField, @NonNull LinearLayout infoLayout,
      @NonNull TextView infoText, @NonNull Group infoGroup, @NonNull RecyclerView itemList,
      @NonNull TextView counterText, @NonNull TextView summaryText,
      @NonNull LinearLayout summaryLayout, @NonNull TextView summaryLabel,
      @NonNull Group summaryGroup, @NonNull RecyclerView summaryList,
      @NonNull TextView summaryValue, @NonNull ProgressBar progressBar,
      @NonNull LinearLayout footerLayout, @NonNull Group footerGroup, @NonNull TextView firstLabel,
      @NonNull TextView secondLabel, @NonNull TextView thirdLabel, @NonNull RecyclerView optionList,
      @NonNull TextInputLayout messageInput, @NonNull LinearLayout attachmentLayout,
      @NonNull TextView attachmentLabel, @NonNull Group attachmentGroup,
      @NonNull RecyclerView attachmentList, @NonNull TextView attachmentHint,
      @NonNull ConstraintLayout contentLayout, @NonNull TextView statusText, @NonNull Toolbar toolbar,
      @NonNull TextView subtitleText) {
    this.scrollView = rootView;
    this.appBarLayout = appBarLayout;
    this.messageInput = messageInput;
    this.attachmentGroup = attachmentGroup;
    this.attachmentLabel = attachmentLabel;
    this.attachmentLayout = attachmentLayout;
    this.attachmentList = attachmentList;
    this.attachmentHint = attachmentHint;
    this.captionText = captionText;
    this.counterText = counterText;
    this.descriptionText = descriptionText;
    this.submitButton = submitButton;
    this.contentLayout = contentLayout;
    this.footerLayout = footerLayout;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.subtitleText = subtitleText;
    this.hintText = hintText;
    this.imageView = imageView;
    this.inputField = inputField;
    this.infoText = infoText;
    this.infoGroup = infoGroup;
    this.itemList = itemList;
    this.group = group;
    this.titleText = titleText;
    this.toolbar = toolbar;
    this.summaryList = summaryList;
    this.statusText = statusText;
    this.separatorBottom = separatorBottom;
    this.separatorEnd = separatorEnd;
    this.separatorMiddle = separatorMiddle;
    this.separatorTop = separatorTop;
    this.infoLayout = infoLayout;
    this.optionList = optionList;
    this.summaryText = summaryText;
    this.summaryLayout = summaryLayout;
    this.summaryLabel = summaryLabel;
    this.summaryGroup = summaryGroup;
    this.summaryValue = summaryValue;
    this.progressBar = progressBar;
    this.footerGroup = footerGroup;
    this.thirdLabel = thirdLabel;
    this.iconView = iconView;
  }

  /**
   * Returns the NestedScrollView given to the constructor, which in bind is the same object as
   * bind's argument.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return scrollView;
  }

  /**
   * Inflates with no parent and does not attach, so the caller must place the result in a
   * hierarchy itself, e.g. with setContentView(binding.getRoot()).
   */
  @NonNull
  public static ActivityDocumentUploadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always passes false to LayoutInflater, so the inflated root itself comes back; it is then
   * added to parent only when attachToParent is true. In that case parent must be non-null,
   * because addView is called on it. A non-null parent still lets the inflater build layout params
   * for the root.
   */
  @NonNull
  public static ActivityDocumentUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_document_upload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A layout that lacks any required id fails here with the NullPointerException thrown by bind.
    return bind(root);
  }

  /**
   * rootView must be a NestedScrollView that contains every id listed below. The lookups run in a
   * fixed order, and the first one returning null breaks out of the block, so later ids are never
   * tried and only the first missing view is reported. For example, if summaryText is absent, id
   * equals R.id.summaryText at the break and the message names that resource.
   */
  @NonNull
  public static ActivityDocumentUploadBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it still names the view that was
    // not found.
    int id;
    // Leaving this block by break skips the constructor call. The local String named missingId
    // below does not clash with this label, because Java keeps labels in a separate namespace.
    missingId: {
      id = R.id.appBar;
      // findChildViewById is generic, so its result is cast to AppBarLayout on assignment; a view
      // of another class under this id throws ClassCastException instead of reaching the null
      // check.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.group_3;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.submitButton_3;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.label;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.separatorTop;
      View separatorTop = ViewBindings.findChildViewById(rootView, id);
      if (separatorTop == null) {
        break missingId;
      }

      id = R.id.separatorBottom;
      View separatorBottom = ViewBindings.findChildViewById(rootView, id);
      if (separatorBottom == null) {
        break missingId;
      }

      id = R.id.separatorMiddle;
      View separatorMiddle = ViewBindings.findChildViewById(rootView, id);
      if (separatorMiddle == null) {
        break missingId;
      }

      id = R.id.separatorEnd;
      View separatorEnd = ViewBindings.findChildViewById(rootView, id);
      if (separatorEnd == null) {
        break missingId;
      }

      id = R.id.iconView;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.captionText;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.hintText;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.fourthInput;
      AppCompatEditText inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = R.id.infoLayout;
      LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.infoText;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.infoGroup;
      Group infoGroup = ViewBindings.findChildViewById(rootView, id);
      if (infoGroup == null) {
        break missingId;
      }

      id = R.id.itemList;
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = R.id.counterText;
      TextView counterText = ViewBindings.findChildViewById(rootView, id);
      if (counterText == null) {
        break missingId;
      }

      id = R.id.summaryText;
      TextView summaryText = ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }

      id = R.id.summaryLayout;
      LinearLayout summaryLayout = ViewBindings.findChildViewById(rootView, id);
      if (summaryLayout == null) {
        break missingId;
      }

      id = R.id.summaryLabel;
      TextView summaryLabel = ViewBindings.findChildViewById(rootView, id);
      if (summaryLabel == null) {
        break missingId;
      }

      id = R.id.summaryGroup;
      Group summaryGroup = ViewBindings.findChildViewById(rootView, id);
      if (summaryGroup == null) {
        break missingId;
      }

      id = R.id.summaryList;
      RecyclerView summaryList = ViewBindings.findChildViewById(rootView, id);
      if (summaryList == null) {
        break missingId;
      }

      id = R.id.summaryValue;
      TextView summaryValue = ViewBindings.findChildViewById(rootView, id);
      if (summaryValue == null) {
        break missingId;
      }

      id = R.id.progressBar_2;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.footerLayout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.footerGroup;
      Group footerGroup = ViewBindings.findChildViewById(rootView, id);
      if (footerGroup == null) {
        break missingId;
      }

      id = R.id.firstLabel_2;
      TextView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = R.id.secondLabel_2;
      TextView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = R.id.thirdLabel_2;
      TextView thirdLabel = ViewBindings.findChildViewById(rootView, id);
      if (thirdLabel == null) {
        break missingId;
      }

      id = R.id.optionList;
      RecyclerView optionList = ViewBindings.findChildViewById(rootView, id);
      if (optionList == null) {
        break missingId;
      }

      id = R.id.message;
      TextInputLayout messageInput = ViewBindings.findChildViewById(rootView, id);
      if (messageInput == null) {
        break missingId;
      }

      id = R.id.attachmentLayout;
      LinearLayout attachmentLayout = ViewBindings.findChildViewById(rootView, id);
      if (attachmentLayout == null) {
        break missingId;
      }

      id = R.id.attachmentLabel;
      TextView attachmentLabel = ViewBindings.findChildViewById(rootView, id);
      if (attachmentLabel == null) {
        break missingId;
      }

      id = R.id.attachmentGroup;
      Group attachmentGroup = ViewBindings.findChildViewById(rootView, id);
      if (attachmentGroup == null) {
        break missingId;
      }

      id = R.id.attachmentList;
      RecyclerView attachmentList = ViewBindings.findChildViewById(rootView, id);
      if (attachmentList == null) {
        break missingId;
      }

      id = R.id.attachmentHint;
      TextView attachmentHint = ViewBindings.findChildViewById(rootView, id);
      if (attachmentHint == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.subtitle;
      // This local is named subtitle but ends up in the subtitleText field.
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // The root is cast only here, so a root of another type fails with ClassCastException after
      // all lookups have passed. Arguments follow the constructor's parameter order, which differs
      // from the field order.
      return new ActivityDocumentUploadBinding((NestedScrollView) rootView, appBarLayout,
          group, imageView, titleText, submitButton, descriptionText, separatorTop,
          separatorBottom, separatorMiddle, separatorEnd, iconView, captionText, hintText,
          inputField, infoLayout, infoText, infoGroup, itemList, counterText, summaryText,
          summaryLayout, summaryLabel, summaryGroup, summaryList, summaryValue, progressBar,
          footerLayout, footerGroup, firstLabel, secondLabel, thirdLabel, optionList,
          messageInput, attachmentLayout, attachmentLabel, attachmentGroup, attachmentList,
          attachmentHint, contentLayout, statusText, toolbar, subtitle);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Because bind throws instead of returning null, every caller gets either a fully bound
    // instance or this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
