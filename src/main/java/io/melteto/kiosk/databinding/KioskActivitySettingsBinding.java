/*
 * Binds the settings screen: an application key entry with check and remove controls, a selected
 * store with a change control, a note field, a start LoadingButton, a toolbar with a back button
 * and a version label. inflate creates the view tree and passes its root to bind. bind resolves
 * fifteen children by id in declaration order and throws NullPointerException naming the first id
 * it cannot find, so a partly matching layout never yields a holder. The holder keeps no state
 * beyond these references, and getRoot returns the same root that was inflated or supplied.
 */
package io.melteto.kiosk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melteto.kiosk.R;
import io.melteto.kiosk.shared.widgets.loadingButton.LoadingButton;

public final class KioskActivitySettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout applicationKeyLayout;

  @NonNull
  public final TextView applicationKeyTitle;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView changeStoreButton;

  /**
   * checkKey and start use the LoadingButton type, so a different widget under those ids fails
   * with ClassCastException at the typed lookup instead of producing a holder.
   */
  @NonNull
  public final LoadingButton checkKey;

  @NonNull
  public final EditText key;

  @NonNull
  public final EditText noteView;

  @NonNull
  public final TextView noteViewTitle;

  @NonNull
  public final ImageView removeKeyButton;

  @NonNull
  public final TextView selectedStore;

  @NonNull
  public final ConstraintLayout selectedStoreLayout;

  @NonNull
  public final TextView selectedStoreTitle;

  @NonNull
  public final LoadingButton start;

  @NonNull
  public final FrameLayout toolbarLayout;

  @NonNull
  public final TextView versionName;

  /**
   * Only bind calls this private constructor, and only after every lookup has succeeded, so every
   * field is non-null once a holder exists.
   */
  private KioskActivitySettingsBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout applicationKeyLayout, @NonNull TextView applicationKeyTitle,
      @NonNull ImageView backButton, @NonNull TextView changeStoreButton,
      @NonNull LoadingButton checkKey, @NonNull EditText key, @NonNull EditText noteView,
      @NonNull TextView noteViewTitle, @NonNull ImageView removeKeyButton,
      @NonNull TextView selectedStore, @NonNull ConstraintLayout selectedStoreLayout,
      @NonNull TextView selectedStoreTitle, @NonNull LoadingButton start,
      @NonNull FrameLayout toolbarLayout, @NonNull TextView versionName) {
    this.rootView = rootView;
    this.applicationKeyLayout = applicationKeyLayout;
    this.applicationKeyTitle = applicationKeyTitle;
    this.backButton = backButton;
    this.changeStoreButton = changeStoreButton;
    this.checkKey = checkKey;
    this.key = key;
    this.noteView = noteView;
    this.noteViewTitle = noteViewTitle;
    this.removeKeyButton = removeKeyButton;
    this.selectedStore = selectedStore;
    this.selectedStoreLayout = selectedStoreLayout;
    this.selectedStoreTitle = selectedStoreTitle;
    this.start = start;
    this.toolbarLayout = toolbarLayout;
    this.versionName = versionName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KioskActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KioskActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches on its own; when attachToParent is true the root is added to parent
    // afterwards, so the result always wraps the inflated root.
    View root = inflater.inflate(R.layout.kiosk_activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KioskActivitySettingsBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in a fixed order, and each break leaves id set to the view that failed, so
    // when several ids are missing only the first in this sequence is reported. For example, a
    // layout lacking both key and version_name reports key.
    missingId: {
      id = R.id.application_key_layout;
      // ViewBindings.findChildViewById searches below the root, so the root's own id is never
      // matched by these lookups.
      ConstraintLayout applicationKeyLayout = ViewBindings.findChildViewById(rootView, id);
      if (applicationKeyLayout == null) {
        break missingId;
      }

      id = R.id.application_key_title;
      TextView applicationKeyTitle = ViewBindings.findChildViewById(rootView, id);
      if (applicationKeyTitle == null) {
        break missingId;
      }

      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.change_store_button;
      TextView changeStoreButton = ViewBindings.findChildViewById(rootView, id);
      if (changeStoreButton == null) {
        break missingId;
      }

      id = R.id.check_key;
      LoadingButton checkKey = ViewBindings.findChildViewById(rootView, id);
      if (checkKey == null) {
        break missingId;
      }

      id = R.id.key;
      EditText key = ViewBindings.findChildViewById(rootView, id);
      if (key == null) {
        break missingId;
      }

      id = R.id.note_view;
      EditText noteView = ViewBindings.findChildViewById(rootView, id);
      if (noteView == null) {
        break missingId;
      }

      id = R.id.note_view_title;
      TextView noteViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (noteViewTitle == null) {
        break missingId;
      }

      id = R.id.remove_key_button;
      ImageView removeKeyButton = ViewBindings.findChildViewById(rootView, id);
      if (removeKeyButton == null) {
        break missingId;
      }

      id = R.id.selected_store;
      TextView selectedStore = ViewBindings.findChildViewById(rootView, id);
      if (selectedStore == null) {
        break missingId;
      }

      id = R.id.selected_store_layout;
      ConstraintLayout selectedStoreLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectedStoreLayout == null) {
        break missingId;
      }

      id = R.id.selected_store_title;
      TextView selectedStoreTitle = ViewBindings.findChildViewById(rootView, id);
      if (selectedStoreTitle == null) {
        break missingId;
      }

      id = R.id.start;
      LoadingButton start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      FrameLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.version_name;
      TextView versionName = ViewBindings.findChildViewById(rootView, id);
      if (versionName == null) {
        break missingId;
      }

      // The root must be a LinearLayout; the cast throws ClassCastException otherwise.
      return new KioskActivitySettingsBinding((LinearLayout) rootView, applicationKeyLayout,
          applicationKeyTitle, backButton, changeStoreButton, checkKey, key, noteView, noteViewTitle,
          removeKeyButton, selectedStore, selectedStoreLayout, selectedStoreTitle, start,
          toolbarLayout, versionName);
    }
    // getResourceName converts the numeric id into its resource name, so the message names the
    // missing view rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
