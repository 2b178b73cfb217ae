/*
 * Gives typed access to the thirteen child views of the item_child_replace_list layout, whose root
 * is a LinearLayout. inflate builds the layout and passes its root to bind, which resolves the ids
 * in a fixed order and either returns a fully populated binding or throws a NullPointerException
 * naming the first missing id.
 */
package com.galtadex.melteto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtadex.melteto.R;

public final class ItemChildReplaceListBinding implements ViewBinding {

  /**
   * Held privately and returned by getRoot typed as LinearLayout, matching the cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The view under this id must be an EditText or a subclass, otherwise the typed lookup in bind
   * throws ClassCastException.
   */
  @NonNull
  public final EditText addNoteEdittext;

  @NonNull
  public final TextView eachPriceOldTextView;

  @NonNull
  public final TextView eachPriceTextView;

  @NonNull
  public final TextView eachUnitTextView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView replaceItemImageView;

  @NonNull
  public final LinearLayout replaceItemLayout;

  @NonNull
  public final TextView replaceItemTitleTextView;

  @NonNull
  public final LinearLayout replaceOptionLayout;

  @NonNull
  public final TextView replaceOptionTextView;

  @NonNull
  public final ImageView rightArrowImageView;

  @NonNull
  public final TextView textViewReplacementMessage;

  @NonNull
  public final TextView titleTextView;

  /**
   * Private; bind is the single caller and passes the views in lookup order.
   */
  private ItemChildReplaceListBinding(@NonNull LinearLayout rootView,
      @NonNull EditText addNoteEdittext, @NonNull TextView eachPriceOldTextView,
      @NonNull TextView eachPriceTextView, @NonNull TextView eachUnitTextView,
      @NonNull ImageView imageView, @NonNull ImageView replaceItemImageView,
      @NonNull LinearLayout replaceItemLayout, @NonNull TextView replaceItemTitleTextView,
      @NonNull LinearLayout replaceOptionLayout, @NonNull TextView replaceOptionTextView,
      @NonNull ImageView rightArrowImageView, @NonNull TextView textViewReplacementMessage,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.addNoteEdittext = addNoteEdittext;
    this.eachPriceOldTextView = eachPriceOldTextView;
    this.eachPriceTextView = eachPriceTextView;
    this.eachUnitTextView = eachUnitTextView;
    this.imageView = imageView;
    this.replaceItemImageView = replaceItemImageView;
    this.replaceItemLayout = replaceItemLayout;
    this.replaceItemTitleTextView = replaceItemTitleTextView;
    this.replaceOptionLayout = replaceOptionLayout;
    this.replaceOptionTextView = replaceOptionTextView;
    this.rightArrowImageView = rightArrowImageView;
    this.textViewReplacementMessage = textViewReplacementMessage;
    this.titleTextView = titleTextView;
  }

  /**
   * Covariant override, so callers get the LinearLayout root without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root's layout_ attributes are not turned into LayoutParams until
   * the caller adds it to a container.
   */
  @NonNull
  public static ItemChildReplaceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChildReplaceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled below rather than passed here, because inflating with true would
    // return parent and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.item_child_replace_list, parent, false);
    // parent must be non-null on this path, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout with all thirteen ids under it; a wrong root type fails at the
   * constructor cast, a missing id at the throw after the block.
   */
  @NonNull
  public static ItemChildReplaceListBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the error below can name the missing view.
    int id;
    // Any failed lookup breaks out of this block and skips the constructor; id keeps the value
    // that failed.
    missingId: {
      id = R.id.addNoteEdittext;
      EditText addNoteEdittext = ViewBindings.findChildViewById(rootView, id);
      if (addNoteEdittext == null) {
        break missingId;
      }

      id = R.id.eachPriceOldTextView;
      TextView eachPriceOldTextView = ViewBindings.findChildViewById(rootView, id);
      if (eachPriceOldTextView == null) {
        break missingId;
      }

      id = R.id.eachPriceTextView;
      TextView eachPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (eachPriceTextView == null) {
        break missingId;
      }

      id = R.id.eachUnitTextView;
      TextView eachUnitTextView = ViewBindings.findChildViewById(rootView, id);
      if (eachUnitTextView == null) {
        break missingId;
      }

      // The same id name is looked up by the cart item binding too; each binding searches only the
      // rootView it was given, so the shared name does not clash.
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.replaceItemImageView;
      ImageView replaceItemImageView = ViewBindings.findChildViewById(rootView, id);
      if (replaceItemImageView == null) {
        break missingId;
      }

      id = R.id.replaceItemLayout;
      LinearLayout replaceItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (replaceItemLayout == null) {
        break missingId;
      }

      id = R.id.replaceItemTitleTextView;
      TextView replaceItemTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (replaceItemTitleTextView == null) {
        break missingId;
      }

      id = R.id.replaceOptionLayout;
      LinearLayout replaceOptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (replaceOptionLayout == null) {
        break missingId;
      }

      id = R.id.replaceOptionTextView;
      TextView replaceOptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (replaceOptionTextView == null) {
        break missingId;
      }

      id = R.id.rightArrowImageView;
      ImageView rightArrowImageView = ViewBindings.findChildViewById(rootView, id);
      if (rightArrowImageView == null) {
        break missingId;
      }

      // Ids are resolved in this order, so if addNoteEdittext and text_view_replacement_message
      // were both absent, only addNoteEdittext would appear in the error.
      id = R.id.text_view_replacement_message;
      TextView textViewReplacementMessage = ViewBindings.findChildViewById(rootView, id);
      if (textViewReplacementMessage == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned non-null, which is what makes the @NonNull
      // fields hold.
      return new ItemChildReplaceListBinding((LinearLayout) rootView, addNoteEdittext,
          eachPriceOldTextView, eachPriceTextView, eachUnitTextView, imageView, replaceItemImageView,
          replaceItemLayout, replaceItemTitleTextView, replaceOptionLayout, replaceOptionTextView,
          rightArrowImageView, textViewReplacementMessage, titleTextView);
    }
    // getResourceName expands the failing id into its full package:type/entry form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
