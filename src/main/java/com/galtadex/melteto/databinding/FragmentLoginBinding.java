/*
 * Wraps the login screen's inflated layout, a LinearLayout root holding eleven views, in an object
 * whose final fields give typed access to each view. Both inflate overloads inflate
 * R.layout.fragment_login and pass the root to bind. bind looks up every view by id under that
 * root in a fixed order, then either builds the binding through the private constructor or throws,
 * naming the first absent id. Because bind is the only caller of the constructor, every field of a
 * returned binding is non-null.
 */
package com.galtadex.melteto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtadex.melteto.R;

public final class FragmentLoginBinding implements ViewBinding {
  /**
   * The same View object that was passed to bind, narrowed to LinearLayout; getRoot returns it
   * unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeImageView;

  @NonNull
  public final TextView continueGuestTextView;

  @NonNull
  public final TextView forgotPasswordTextView;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final EditText passwordEdittext;

  @NonNull
  public final ImageView passwordEdittextIcon;

  @NonNull
  public final ImageView signInViaFbImageView;

  @NonNull
  public final ImageView signInViaGoogleImageView;

  @NonNull
  public final TextView signUpTextView;

  @NonNull
  public final EditText userNameEdittext;

  @NonNull
  public final ImageView userNameEdittextIcon;

  /**
   * Private, so a binding can only come from bind after every lookup has succeeded.
   */
  private FragmentLoginBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeImageView,
      @NonNull TextView continueGuestTextView, @NonNull TextView forgotPasswordTextView,
      @NonNull Button loginButton, @NonNull EditText passwordEdittext,
      @NonNull ImageView passwordEdittextIcon, @NonNull ImageView signInViaFbImageView,
      @NonNull ImageView signInViaGoogleImageView, @NonNull TextView signUpTextView,
      @NonNull EditText userNameEdittext, @NonNull ImageView userNameEdittextIcon) {
    this.rootView = rootView;
    this.closeImageView = closeImageView;
    this.continueGuestTextView = continueGuestTextView;
    this.forgotPasswordTextView = forgotPasswordTextView;
    this.loginButton = loginButton;
    this.passwordEdittext = passwordEdittext;
    this.passwordEdittextIcon = passwordEdittextIcon;
    this.signInViaFbImageView = signInViaFbImageView;
    this.signInViaGoogleImageView = signInViaGoogleImageView;
    this.signUpTextView = signUpTextView;
    this.userNameEdittext = userNameEdittext;
    this.userNameEdittextIcon = userNameEdittextIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no layout params from a parent and stays
    // detached; the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given. The parent still supplies layout params
    // for the root, and attaching is done below with addView, so bind always receives the layout's
    // own root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Setting id before each lookup lets the code after the block name the right view. For
      // example, if closeImageView, continueGuestTextView and forgotPasswordTextView are found but
      // loginButton is not, id holds R.id.loginButton at the break.
      id = R.id.closeImageView;
      ImageView closeImageView = ViewBindings.findChildViewById(rootView, id);
      if (closeImageView == null) {
        break missingId;
      }

      id = R.id.continueGuestTextView;
      TextView continueGuestTextView = ViewBindings.findChildViewById(rootView, id);
      if (continueGuestTextView == null) {
        break missingId;
      }

      id = R.id.forgotPasswordTextView;
      TextView forgotPasswordTextView = ViewBindings.findChildViewById(rootView, id);
      if (forgotPasswordTextView == null) {
        break missingId;
      }

      id = R.id.loginButton;
      Button loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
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

      id = R.id.signInViaFbImageView;
      ImageView signInViaFbImageView = ViewBindings.findChildViewById(rootView, id);
      if (signInViaFbImageView == null) {
        break missingId;
      }

      id = R.id.signInViaGoogleImageView;
      ImageView signInViaGoogleImageView = ViewBindings.findChildViewById(rootView, id);
      if (signInViaGoogleImageView == null) {
        break missingId;
      }

      id = R.id.signUpTextView;
      TextView signUpTextView = ViewBindings.findChildViewById(rootView, id);
      if (signUpTextView == null) {
        break missingId;
      }

      id = R.id.userNameEdittext;
      EditText userNameEdittext = ViewBindings.findChildViewById(rootView, id);
      if (userNameEdittext == null) {
        break missingId;
      }

      id = R.id.userNameEdittextIcon;
      ImageView userNameEdittextIcon = ViewBindings.findChildViewById(rootView, id);
      if (userNameEdittextIcon == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; the cast throws ClassCastException if
      // rootView is not a LinearLayout.
      return new FragmentLoginBinding((LinearLayout) rootView, closeImageView, continueGuestTextView,
          forgotPasswordTextView, loginButton, passwordEdittext, passwordEdittextIcon,
          signInViaFbImageView, signInViaGoogleImageView, signUpTextView, userNameEdittext,
          userNameEdittextIcon);
    }
    // getResourceName turns the int id into its full package:type/entry name, so the message names
    // the view instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view is reported, because the block exits at the first null and the
    // later lookups never run.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
