/*
 * Wraps the item_address_of_content layout, a LinearLayout root holding a contact and address
 * form: first name, last name, email and phone fields, a second address field, an address field
 * with auto-complete, an image and a button. Both inflate overloads produce the tree and hand its
 * root to bind, the only path to the private constructor. bind finds the eight children by ID in a
 * fixed order and throws naming the first one absent. Every field is final, so the references
 * never change after construction.
 */
package com.galtadex.melteto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtadex.melteto.R;

public final class ItemAddressOfContentBinding implements ViewBinding {
  /**
   * Root of the form, cast from the View passed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText address2Edittext;

  /**
   * Typed AutoCompleteTextView, not EditText, so callers can attach a suggestion adapter to this
   * field.
   */
  @NonNull
  public final AutoCompleteTextView addressEdittext;

  @NonNull
  public final ImageView addressImageView;

  @NonNull
  public final Button applyThisOptionForAllMarketButton;

  @NonNull
  public final EditText emailEdittext;

  @NonNull
  public final EditText firstNameEdittext;

  @NonNull
  public final EditText lastNameEdittext;

  @NonNull
  public final EditText phoneEdittext;

  private ItemAddressOfContentBinding(@NonNull LinearLayout rootView,
      @NonNull EditText address2Edittext, @NonNull AutoCompleteTextView addressEdittext,
      @NonNull ImageView addressImageView, @NonNull Button applyThisOptionForAllMarketButton,
      @NonNull EditText emailEdittext, @NonNull EditText firstNameEdittext,
      @NonNull EditText lastNameEdittext, @NonNull EditText phoneEdittext) {
    this.rootView = rootView;
    this.address2Edittext = address2Edittext;
    this.addressEdittext = addressEdittext;
    this.addressImageView = addressImageView;
    this.applyThisOptionForAllMarketButton = applyThisOptionForAllMarketButton;
    this.emailEdittext = emailEdittext;
    this.firstNameEdittext = firstNameEdittext;
    this.lastNameEdittext = lastNameEdittext;
    this.phoneEdittext = phoneEdittext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddressOfContentBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent yields a detached root with no container-specific layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddressOfContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; parent only shapes layout params, and any attaching
    // is done by addView below.
    View root = inflater.inflate(R.layout.item_address_of_content, parent, false);
    // When attachToParent is true a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddressOfContentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run address2Edittext, addressEdittext, addressImageView, the button, then email,
    // first name, last name and phone; a break on the first null skips construction with id still
    // naming that view.
    missingId: {
      id = R.id.address2Edittext;
      EditText address2Edittext = ViewBindings.findChildViewById(rootView, id);
      if (address2Edittext == null) {
        break missingId;
      }

      id = R.id.addressEdittext;
      AutoCompleteTextView addressEdittext = ViewBindings.findChildViewById(rootView, id);
      if (addressEdittext == null) {
        break missingId;
      }

      id = R.id.addressImageView;
      ImageView addressImageView = ViewBindings.findChildViewById(rootView, id);
      if (addressImageView == null) {
        break missingId;
      }

      id = R.id.applyThisOptionForAllMarketButton;
      Button applyThisOptionForAllMarketButton = ViewBindings.findChildViewById(rootView, id);
      if (applyThisOptionForAllMarketButton == null) {
        break missingId;
      }

      id = R.id.emailEdittext;
      EditText emailEdittext = ViewBindings.findChildViewById(rootView, id);
      if (emailEdittext == null) {
        break missingId;
      }

      id = R.id.firstNameEdittext;
      EditText firstNameEdittext = ViewBindings.findChildViewById(rootView, id);
      if (firstNameEdittext == null) {
        break missingId;
      }

      id = R.id.lastNameEdittext;
      EditText lastNameEdittext = ViewBindings.findChildViewById(rootView, id);
      if (lastNameEdittext == null) {
        break missingId;
      }

      id = R.id.phoneEdittext;
      EditText phoneEdittext = ViewBindings.findChildViewById(rootView, id);
      if (phoneEdittext == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout; any other type throws ClassCastException.
      return new ItemAddressOfContentBinding((LinearLayout) rootView, address2Edittext,
          addressEdittext, addressImageView, applyThisOptionForAllMarketButton, emailEdittext,
          firstNameEdittext, lastNameEdittext, phoneEdittext);
    }
    // Converts the failed ID to its resource name so the NullPointerException says which field is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
