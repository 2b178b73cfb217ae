/*
 * Gives typed access to the 25 child views of the activity_profile layout, plus its LinearLayout
 * root. The two inflate methods build the tree from that layout and pass its root to bind. bind
 * searches the root's descendants for each required id in a fixed order and stops at the first one
 * missing with a NullPointerException. When all are found, bind passes them to the private
 * constructor, which only stores them. No state is shared between instances: each binding holds
 * the references for one inflated tree.
 */
package com.galtadex.melteto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtadex.melteto.R;

/**
 * Instances come only from bind, since the constructor is private, so each field points into the
 * tree under the root bind was given.
 */
public final class ActivityProfileBinding implements ViewBinding {
  /**
   * Typed LinearLayout to match the cast in bind; a root of any other class fails with a
   * ClassCastException once all child lookups have passed.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView accountNumberTextView;

  @NonNull
  public final CheckBox agreeCheckBox;

  @NonNull
  public final EditText confirmPasswordEdittext;

  @NonNull
  public final ImageView confirmPasswordEdittextIcon;

  @NonNull
  public final EditText emailEdittext;

  @NonNull
  public final ImageView emailEdittextIcon;

  @NonNull
  public final EditText firstNameEdittext;

  @NonNull
  public final ImageView firstNameEdittextIcon;

  @NonNull
  public final EditText lastNameEdittext;

  @NonNull
  public final ImageView lastNameEdittextIcon;

  @NonNull
  public final EditText membershipIdEditText;

  @NonNull
  public final ImageView membershipIdEditTextIcon;

  @NonNull
  public final RadioButton mrRadioButton;

  @NonNull
  public final RadioButton mrsRadioButton;

  @NonNull
  public final RadioButton msRadioButton;

  @NonNull
  public final ImageView passwordEditTextIcon;

  @NonNull
  public final EditText passwordEdittext;

  @NonNull
  public final EditText phoneEdittext;

  @NonNull
  public final ImageView phoneEdittextIcon;

  @NonNull
  public final CheckBox pushCheckBox;

  /**
   * The four radio buttons are looked up from the root like every other view, and nothing here
   * checks which of them this group actually contains.
   */
  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final Button saveProfileButton;

  @NonNull
  public final CheckBox smsCheckBox;

  @NonNull
  public final RadioButton unknownRadioButton;

  @NonNull
  public final ImageView userAvatarImageView;

  /**
   * Performs no checks and stores the arguments as given, so bind must pass non-null views in
   * exactly this parameter order.
   */
  private ActivityProfileBinding(@NonNull LinearLayout rootView,
      @NonNull TextView accountNumberTextView, @NonNull CheckBox agreeCheckBox,
      @NonNull EditText confirmPasswordEdittext, @NonNull ImageView confirmPasswordEdittextIcon,
      @NonNull EditText emailEdittext, @NonNull ImageView emailEdittextIcon,
      @NonNull EditText firstNameEdittext, @NonNull ImageView firstNameEdittextIcon,
      @NonNull EditText lastNameEdittext, @NonNull ImageView lastNameEdittextIcon,
      @NonNull EditText membershipIdEditText, @NonNull ImageView membershipIdEditTextIcon,
      @NonNull RadioButton mrRadioButton, @NonNull RadioButton mrsRadioButton,
      @NonNull RadioButton msRadioButton, @NonNull ImageView passwordEditTextIcon,
      @NonNull EditText passwordEdittext, @NonNull EditText phoneEdittext,
      @NonNull ImageView phoneEdittextIcon, @NonNull CheckBox pushCheckBox,
      @NonNull RadioGroup radioGroup, @NonNull Button saveProfileButton,
      @NonNull CheckBox smsCheckBox, @NonNull RadioButton unknownRadioButton,
      @NonNull ImageView userAvatarImageView) {
    // Several parameters share a type, such as the EditTexts and the ImageView icons, so a swapped
    // argument in bind would compile and wire a field to the wrong view.
    this.rootView = rootView;
    this.accountNumberTextView = accountNumberTextView;
    this.agreeCheckBox = agreeCheckBox;
    this.confirmPasswordEdittext = confirmPasswordEdittext;
    this.confirmPasswordEdittextIcon = confirmPasswordEdittextIcon;
    this.emailEdittext = emailEdittext;
    this.emailEdittextIcon = emailEdittextIcon;
    this.firstNameEdittext = firstNameEdittext;
    this.firstNameEdittextIcon = firstNameEdittextIcon;
    this.lastNameEdittext = lastNameEdittext;
    this.lastNameEdittextIcon = lastNameEdittextIcon;
    this.membershipIdEditText = membershipIdEditText;
    this.membershipIdEditTextIcon = membershipIdEditTextIcon;
    this.mrRadioButton = mrRadioButton;
    this.mrsRadioButton = mrsRadioButton;
    this.msRadioButton = msRadioButton;
    this.passwordEditTextIcon = passwordEditTextIcon;
    this.passwordEdittext = passwordEdittext;
    this.phoneEdittext = phoneEdittext;
    this.phoneEdittextIcon = phoneEdittextIcon;
    this.pushCheckBox = pushCheckBox;
    this.radioGroup = radioGroup;
    this.saveProfileButton = saveProfileButton;
    this.smsCheckBox = smsCheckBox;
    this.unknownRadioButton = unknownRadioButton;
    this.userAvatarImageView = userAvatarImageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The same LinearLayout that bind received; the other fields are its descendants, not separate
    // trees.
    return rootView;
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to calling the three-argument form with no parent and no attaching, so the root
    // gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root, not the parent; a given
    // parent still shapes that root's layout params.
    View root = inflater.inflate(R.layout.activity_profile, parent, false);
    if (attachToParent) {
      // Attaching here instead of through the inflater keeps root as the inflated view; a caller
      // passing true must supply a non-null parent.
      parent.addView(root);
    }
    // Every inflate path goes through bind, so a missing id surfaces at inflation time.
    return bind(root);
  }

  /**
   * Works on any already inflated tree whose root is a LinearLayout and whose descendants include
   * each required id.
   */
  @NonNull
  public static ActivityProfileBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each id is stored before its lookup, so on a break id names the view that was not found, and
    // the views after it are never searched.
    missingId: {
      id = R.id.accountNumberTextView;
      TextView accountNumberTextView = ViewBindings.findChildViewById(rootView, id);
      if (accountNumberTextView == null) {
        break missingId;
      }

      id = R.id.agreeCheckBox;
      CheckBox agreeCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (agreeCheckBox == null) {
        break missingId;
      }

      id = R.id.confirmPasswordEdittext;
      EditText confirmPasswordEdittext = ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordEdittext == null) {
        break missingId;
      }

      id = R.id.confirmPasswordEdittextIcon;
      ImageView confirmPasswordEdittextIcon = ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordEdittextIcon == null) {
        break missingId;
      }

      id = R.id.emailEdittext;
      EditText emailEdittext = ViewBindings.findChildViewById(rootView, id);
      if (emailEdittext == null) {
        break missingId;
      }

      id = R.id.emailEdittextIcon;
      ImageView emailEdittextIcon = ViewBindings.findChildViewById(rootView, id);
      if (emailEdittextIcon == null) {
        break missingId;
      }

      id = R.id.firstNameEdittext;
      EditText firstNameEdittext = ViewBindings.findChildViewById(rootView, id);
      if (firstNameEdittext == null) {
        break missingId;
      }

      id = R.id.firstNameEdittextIcon;
      ImageView firstNameEdittextIcon = ViewBindings.findChildViewById(rootView, id);
      if (firstNameEdittextIcon == null) {
        break missingId;
      }

      id = R.id.lastNameEdittext;
      EditText lastNameEdittext = ViewBindings.findChildViewById(rootView, id);
      if (lastNameEdittext == null) {
        break missingId;
      }

      id = R.id.lastNameEdittextIcon;
      ImageView lastNameEdittextIcon = ViewBindings.findChildViewById(rootView, id);
      if (lastNameEdittextIcon == null) {
        break missingId;
      }

      id = R.id.membershipIdEditText;
      EditText membershipIdEditText = ViewBindings.findChildViewById(rootView, id);
      if (membershipIdEditText == null) {
        break missingId;
      }

      id = R.id.membershipIdEditTextIcon;
      ImageView membershipIdEditTextIcon = ViewBindings.findChildViewById(rootView, id);
      if (membershipIdEditTextIcon == null) {
        break missingId;
      }

      id = R.id.mrRadioButton;
      RadioButton mrRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (mrRadioButton == null) {
        break missingId;
      }

      id = R.id.mrsRadioButton;
      RadioButton mrsRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (mrsRadioButton == null) {
        break missingId;
      }

      id = R.id.msRadioButton;
      RadioButton msRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (msRadioButton == null) {
        break missingId;
      }

      id = R.id.passwordEditTextIcon;
      ImageView passwordEditTextIcon = ViewBindings.findChildViewById(rootView, id);
      if (passwordEditTextIcon == null) {
        break missingId;
      }

      id = R.id.passwordEdittext;
      EditText passwordEdittext = ViewBindings.findChildViewById(rootView, id);
      if (passwordEdittext == null) {
        break missingId;
      }

      id = R.id.phoneEdittext;
      EditText phoneEdittext = ViewBindings.findChildViewById(rootView, id);
      if (phoneEdittext == null) {
        break missingId;
      }

      id = R.id.phoneEdittextIcon;
      ImageView phoneEdittextIcon = ViewBindings.findChildViewById(rootView, id);
      if (phoneEdittextIcon == null) {
        break missingId;
      }

      id = R.id.pushCheckBox;
      CheckBox pushCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (pushCheckBox == null) {
        break missingId;
      }

      // Only the first missing view is reported. Example: if both radioGroup and
      // userAvatarImageView are absent, the block exits here with id equal to R.id.radioGroup, and
      // the message names only radioGroup.
      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.saveProfileButton;
      Button saveProfileButton = ViewBindings.findChildViewById(rootView, id);
      if (saveProfileButton == null) {
        break missingId;
      }

      id = R.id.smsCheckBox;
      CheckBox smsCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (smsCheckBox == null) {
        break missingId;
      }

      id = R.id.unknownRadioButton;
      RadioButton unknownRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (unknownRadioButton == null) {
        break missingId;
      }

      id = R.id.userAvatarImageView;
      ImageView userAvatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (userAvatarImageView == null) {
        break missingId;
      }

      // Reached only when all 25 lookups returned non-null; the LinearLayout cast is the last
      // requirement checked.
      return new ActivityProfileBinding((LinearLayout) rootView, accountNumberTextView, agreeCheckBox,
          confirmPasswordEdittext, confirmPasswordEdittextIcon, emailEdittext, emailEdittextIcon,
          firstNameEdittext, firstNameEdittextIcon, lastNameEdittext, lastNameEdittextIcon,
          membershipIdEditText, membershipIdEditTextIcon, mrRadioButton, mrsRadioButton,
          msRadioButton, passwordEditTextIcon, passwordEdittext, phoneEdittext, phoneEdittextIcon,
          pushCheckBox, radioGroup, saveProfileButton, smsCheckBox, unknownRadioButton,
          userAvatarImageView);
    }
    // Turns the failing id into its full resource name, in package:type/entry form, so the message
    // names the view as the layout does.
    String missingId = rootView.getResources().getResourceName(id);
    // bind throws instead of returning null, so no caller ever holds a binding that has unset
    // views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
