/*
 * Binds the verify_fragment layout, rooted at a ConstraintLayout, and exposes an EditText, a
 * Button, a ProgressBar, an androidx Toolbar and several image and text views as non-null fields.
 * inflate builds the layout without attaching it, optionally adds it to a parent and passes the
 * root to bind. bind resolves the eight ids in a fixed order and throws a NullPointerException for
 * the first missing one. Only then does it construct the binding, which holds references and no
 * other state.
 */
package com.galtadex.melteto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtadex.melteto.R;

public final class VerifyFragmentBinding implements ViewBinding {
  /**
   * getRoot returns this typed as ConstraintLayout, so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeImageView;

  @NonNull
  public final EditText codeEdittext;

  @NonNull
  public final TextView enterCodeManually;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView resendCode;

  /**
   * Typed as the androidx.appcompat Toolbar, so a platform android.widget.Toolbar under this id
   * would fail the typed assignment in bind.
   */
  @NonNull
  public final Toolbar toolbar2;

  @NonNull
  public final Button verifyButton;

  @NonNull
  public final TextView verifyText;

  private VerifyFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeImageView, @NonNull EditText codeEdittext,
      @NonNull TextView enterCodeManually, @NonNull ProgressBar progressBar,
      @NonNull TextView resendCode, @NonNull Toolbar toolbar2, @NonNull Button verifyButton,
      @NonNull TextView verifyText) {
    this.rootView = rootView;
    this.closeImageView = closeImageView;
    this.codeEdittext = codeEdittext;
    this.enterCodeManually = enterCodeManually;
    this.progressBar = progressBar;
    this.resendCode = resendCode;
    this.toolbar2 = toolbar2;
    this.verifyButton = verifyButton;
    this.verifyText = verifyText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VerifyFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VerifyFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root rather than parent, and bind
    // receives the right view; parent still supplies the root's LayoutParams.
    View root = inflater.inflate(R.layout.verify_fragment, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups stop at the first failure, so with both progressBar and verifyText missing the message
   * names progressBar only.
   */
  @NonNull
  public static VerifyFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.closeImageView;
      ImageView closeImageView = ViewBindings.findChildViewById(rootView, id);
      if (closeImageView == null) {
        break missingId;
      }

      id = R.id.codeEdittext;
      // A null result means no view under rootView has this id; a view that is not an EditText or
      // a subclass of it fails the typed assignment with ClassCastException.
      EditText codeEdittext = ViewBindings.findChildViewById(rootView, id);
      if (codeEdittext == null) {
        break missingId;
      }

      id = R.id.enterCodeManually;
      TextView enterCodeManually = ViewBindings.findChildViewById(rootView, id);
      if (enterCodeManually == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.resendCode;
      TextView resendCode = ViewBindings.findChildViewById(rootView, id);
      if (resendCode == null) {
        break missingId;
      }

      id = R.id.toolbar2;
      Toolbar toolbar2 = ViewBindings.findChildViewById(rootView, id);
      if (toolbar2 == null) {
        break missingId;
      }

      id = R.id.verifyButton;
      Button verifyButton = ViewBindings.findChildViewById(rootView, id);
      if (verifyButton == null) {
        break missingId;
      }

      id = R.id.verifyText;
      TextView verifyText = ViewBindings.findChildViewById(rootView, id);
      if (verifyText == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; the root cast throws ClassCastException if
      // the layout root is not a ConstraintLayout.
      return new VerifyFragmentBinding((ConstraintLayout) rootView, closeImageView, codeEdittext,
          enterCodeManually, progressBar, resendCode, toolbar2, verifyButton, verifyText);
    }
    // id still holds the id that failed; getResourceName converts it to a package:type/name string
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
