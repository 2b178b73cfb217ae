/*
 * Binds the registration layout to typed view references. inflate loads
 * R.layout.fragment_registration and passes the root to bind. bind looks up each of the 27
 * required child views by id and builds an immutable holder only if every one is found. If any
 * view is missing, the lookup stops at the first one and its id becomes the resource name in a
 * NullPointerException. Callers show getRoot and reach the text fields, check boxes, radio
 * buttons, icons and sign-up button through the public final fields.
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
 * The constructor is private, so instances come only from bind, and every field holds a non-null
 * view from one inflated tree.
 */
public final class FragmentRegistrationBinding implements ViewBinding {
  /**
   * This is the view bind was given, cast to LinearLayout, and it is reached only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox agreeCheckBox;

  @NonNull
  public final TextView agreeTextView;

  @NonNull
  public final TextView backToSignIn;

  @NonNull
  public final ImageView backToSignInIcon;

  @NonNull
  public final ImageView confirmPasswordEditTextIcon;

  @NonNull
  public final EditText confirmPasswordEdittext;

  @NonNull
  public final EditText emailEdittext;

  @NonNull
  public final ImageView emailEdittextIcon;

  @NonNull
  public final ImageView firstNameEditTextIcon;

  @NonNull
  public final EditText firstNameEdittext;

  @NonNull
  public final TextView goToLoginPage;

  @NonNull
  public final ImageView lastNameEditTextIcon;

  @NonNull
  public final EditText lastNameEdittext;

  @NonNull
  public final ImageView membershipEdittextIcon;

  @NonNull
  public final EditText membershipIdEditText;

  @NonNull
  public final RadioButton mrRadioButton;

  @NonNull
  public final RadioButton mrsRadioButton;

  @NonNull
  public final RadioButton msRadioButton;

  @NonNull
  public final EditText passwordEdittext;

  @NonNull
  public final ImageView passwordEdittextIcon;

  @NonNull
  public final ImageView phoneEditTextIcon;

  @NonNull
  public final EditText phoneEdittext;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final Button signUpButton;

  @NonNull
  public final CheckBox subscribeCheckBox;

  @NonNull
  public final TextView subscribeTextView;

  @NonNull
  public final RadioButton unknownRadioButton;

  private FragmentRegistrationBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox agreeCheckBox, @NonNull TextView agreeTextView,
      @NonNull TextView backToSignIn, @NonNull ImageView backToSignInIcon,
      @NonNull ImageView confirmPasswordEditTextIcon, @NonNull EditText confirmPasswordEdittext,
      @NonNull EditText emailEdittext, @NonNull ImageView emailEdittextIcon,
      @NonNull ImageView firstNameEditTextIcon, @NonNull EditText firstNameEdittext,
      @NonNull TextView goToLoginPage, @NonNull ImageView lastNameEditTextIcon,
      @NonNull EditText lastNameEdittext, @NonNull ImageView membershipEdittextIcon,
      @NonNull EditText membershipIdEditText, @NonNull RadioButton mrRadioButton,
      @NonNull RadioButton mrsRadioButton, @NonNull RadioButton msRadioButton,
      @NonNull EditText passwordEdittext, @NonNull ImageView passwordEdittextIcon,
      @NonNull ImageView phoneEditTextIcon, @NonNull EditText phoneEdittext,
      @NonNull RadioGroup radioGroup, @NonNull Button signUpButton,
      @NonNull CheckBox subscribeCheckBox, @NonNull TextView subscribeTextView,
      @NonNull RadioButton unknownRadioButton) {
    // Many parameters share a type, such as the six EditTexts, so bind must pass them in exactly
    // this positional order. Swapping two of them would still compile but would bind the wrong
    // view.
    this.rootView = rootView;
    this.agreeCheckBox = agreeCheckBox;
    this.agreeTextView = agreeTextView;
    this.backToSignIn = backToSignIn;
    this.backToSignInIcon = backToSignInIcon;
    this.confirmPasswordEditTextIcon = confirmPasswordEditTextIcon;
    this.confirmPasswordEdittext = confirmPasswordEdittext;
    this.emailEdittext = emailEdittext;
    this.emailEdittextIcon = emailEdittextIcon;
    this.firstNameEditTextIcon = firstNameEditTextIcon;
    this.firstNameEdittext = firstNameEdittext;
    this.goToLoginPage = goToLoginPage;
    this.lastNameEditTextIcon = lastNameEditTextIcon;
    this.lastNameEdittext = lastNameEdittext;
    this.membershipEdittextIcon = membershipEdittextIcon;
    this.membershipIdEditText = membershipIdEditText;
    this.mrRadioButton = mrRadioButton;
    this.mrsRadioButton = mrsRadioButton;
    this.msRadioButton = msRadioButton;
    this.passwordEdittext = passwordEdittext;
    this.passwordEdittextIcon = passwordEdittextIcon;
    this.phoneEditTextIcon = phoneEditTextIcon;
    this.phoneEdittext = phoneEdittext;
    this.radioGroup = radioGroup;
    this.signUpButton = signUpButton;
    this.subscribeCheckBox = subscribeCheckBox;
    this.subscribeTextView = subscribeTextView;
    this.unknownRadioButton = unknownRadioButton;
  }

  /**
   * Narrowing the return type to LinearLayout lets callers use the root without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a parent and is attached to nothing.
   */
  @NonNull
  public static FragmentRegistrationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, or parent.addView throws
   * NullPointerException.
   */
  @NonNull
  public static FragmentRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params, and attachment is left to the explicit addView
    // below. This way the inflater returns the layout's own root rather than the parent, which is
    // the view bind expects.
    View root = inflater.inflate(R.layout.fragment_registration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If a required id is absent, bind throws here, after the root may already have been added to
    // parent.
    return bind(root);
  }

  /**
   * bind accepts any view whose tree has these ids, not only one inflated here. A root that is not
   * a LinearLayout throws ClassCastException at the final constructor call, and only after all 27
   * lookups succeed.
   */
  @NonNull
  public static FragmentRegistrationBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // Each step sets id before searching, so a break leaves id naming exactly the view that
    // failed. For example, suppose agreeTextView is absent: agreeCheckBox is found, id becomes
    // R.id.agreeTextView, the lookup returns null, and the block exits with that id.
    missingId: {
      id = R.id.agreeCheckBox;
      // findChildViewById searches below rootView and returns null when no view has the id. The
      // target type is inferred from the assignment, so a view of the wrong class throws
      // ClassCastException here instead of coming back null.
      CheckBox agreeCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (agreeCheckBox == null) {
        break missingId;
      }

      id = R.id.agreeTextView;
      TextView agreeTextView = ViewBindings.findChildViewById(rootView, id);
      if (agreeTextView == null) {
        break missingId;
      }

      id = R.id.backToSignIn;
      TextView backToSignIn = ViewBindings.findChildViewById(rootView, id);
      if (backToSignIn == null) {
        break missingId;
      }

      id = R.id.backToSignInIcon;
      ImageView backToSignInIcon = ViewBindings.findChildViewById(rootView, id);
      if (backToSignInIcon == null) {
        break missingId;
      }

      id = R.id.confirmPasswordEditTextIcon;
      ImageView confirmPasswordEditTextIcon = ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordEditTextIcon == null) {
        break missingId;
      }

      id = R.id.confirmPasswordEdittext;
      EditText confirmPasswordEdittext = ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordEdittext == null) {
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

      id = R.id.firstNameEditTextIcon;
      ImageView firstNameEditTextIcon = ViewBindings.findChildViewById(rootView, id);
      if (firstNameEditTextIcon == null) {
        break missingId;
      }

      id = R.id.firstNameEdittext;
      EditText firstNameEdittext = ViewBindings.findChildViewById(rootView, id);
      if (firstNameEdittext == null) {
        break missingId;
      }

      id = R.id.goToLoginPage;
      TextView goToLoginPage = ViewBindings.findChildViewById(rootView, id);
      if (goToLoginPage == null) {
        break missingId;
      }

      id = R.id.lastNameEditTextIcon;
      ImageView lastNameEditTextIcon = ViewBindings.findChildViewById(rootView, id);
      if (lastNameEditTextIcon == null) {
        break missingId;
      }

      id = R.id.lastNameEdittext;
      EditText lastNameEdittext = ViewBindings.findChildViewById(rootView, id);
      if (lastNameEdittext == null) {
        break missingId;
      }

      id = R.id.membershipEdittextIcon;
      ImageView membershipEdittextIcon = ViewBindings.findChildViewById(rootView, id);
      if (membershipEdittextIcon == null) {
        break missingId;
      }

      id = R.id.membershipIdEditText;
      EditText membershipIdEditText = ViewBindings.findChildViewById(rootView, id);
      if (membershipIdEditText == null) {
        break missingId;
      }

      // When several views are missing, the one reported is the first in the order checked here,
      // not in layout order.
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

      id = R.id.passwordEdittext;
      EditText passwordEdittext = ViewBindings.findChildViewById(rootView, id);
      if (passwordEdittext == null) {
        break missingId;
      }

      id = R.id.passwordEdittextIcon;
      ImageView passwordEdittextIcon = ViewBindings.findChildViewById(rootView, id);
      if (passwordEdittextIcon == null) {
        break missingId;
      }

      id = R.id.phoneEditTextIcon;
      ImageView phoneEditTextIcon = ViewBindings.findChildViewById(rootView, id);
      if (phoneEditTextIcon == null) {
        break missingId;
      }

      id = R.id.phoneEdittext;
      EditText phoneEdittext = ViewBindings.findChildViewById(rootView, id);
      if (phoneEdittext == null) {
        break missingId;
      }

      // The RadioGroup is looked up by its own id, like each RadioButton, so no field depends on
      // where the buttons sit in the tree.
      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.signUpButton;
      Button signUpButton = ViewBindings.findChildViewById(rootView, id);
      if (signUpButton == null) {
        break missingId;
      }

      id = R.id.subscribeCheckBox;
      CheckBox subscribeCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (subscribeCheckBox == null) {
        break missingId;
      }

      id = R.id.subscribeTextView;
      TextView subscribeTextView = ViewBindings.findChildViewById(rootView, id);
      if (subscribeTextView == null) {
        break missingId;
      }

      id = R.id.unknownRadioButton;
      RadioButton unknownRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (unknownRadioButton == null) {
        break missingId;
      }

      // This is reached only when every lookup returned a view. The argument order must mirror the
      // constructor's parameter list exactly.
      return new FragmentRegistrationBinding((LinearLayout) rootView, agreeCheckBox,
          agreeTextView, backToSignIn, backToSignInIcon, confirmPasswordEditTextIcon,
          confirmPasswordEdittext, emailEdittext, emailEdittextIcon, firstNameEditTextIcon,
          firstNameEdittext, goToLoginPage, lastNameEditTextIcon, lastNameEdittext,
          membershipEdittextIcon, membershipIdEditText, mrRadioButton, mrsRadioButton,
          msRadioButton, passwordEdittext, passwordEdittextIcon, phoneEditTextIcon, phoneEdittext,
          radioGroup, signUpButton, subscribeCheckBox, subscribeTextView, unknownRadioButton);
    }
    // getResourceName turns the numeric id into its readable resource name for the message, so
    // every missing view fails with the same exception type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
