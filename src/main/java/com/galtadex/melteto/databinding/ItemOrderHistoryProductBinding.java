/*
 * Binds the ten child views of the item_order_history_product layout beneath a LinearLayout root:
 * a nested LinearLayout, six TextViews, two ImageViews and one plain View. inflate creates the
 * layout and passes its root to bind. bind checks each id in a fixed order and throws
 * NullPointerException naming the first missing one. Callers therefore receive either a binding
 * with every reference non-null or no binding at all.
 */
package com.galtadex.melteto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtadex.melteto.R;

public final class ItemOrderHistoryProductBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextView discountTextView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final TextView priceTextView;

  @NonNull
  public final ImageView replacedImageView;

  /**
   * Declared as a plain View, so any view class under replacedMaskView is accepted and only View
   * methods are available through this field.
   */
  @NonNull
  public final View replacedMaskView;

  @NonNull
  public final TextView replacedTextView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView unitTextView;

  /**
   * Private; instances come only from bind, which supplies the cast root plus ten views already
   * checked for null.
   */
  private ItemOrderHistoryProductBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout content, @NonNull TextView discountTextView,
      @NonNull ImageView imageView, @NonNull TextView nameTextView,
      @NonNull TextView priceTextView, @NonNull ImageView replacedImageView,
      @NonNull View replacedMaskView, @NonNull TextView replacedTextView, @NonNull TextView title,
      @NonNull TextView unitTextView) {
    this.rootView = rootView;
    this.content = content;
    this.discountTextView = discountTextView;
    this.imageView = imageView;
    this.nameTextView = nameTextView;
    this.priceTextView = priceTextView;
    this.replacedImageView = replacedImageView;
    this.replacedMaskView = replacedMaskView;
    this.replacedTextView = replacedTextView;
    this.title = title;
    this.unitTextView = unitTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderHistoryProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderHistoryProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns this layout's root for bind. A requested
    // attachment is then done by addView, which throws NullPointerException when parent is null.
    View root = inflater.inflate(R.layout.item_order_history_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderHistoryProductBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookup order decides which id is reported. If content is present but imageView and
      // unitTextView are both missing, the message names imageView.
      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.discountTextView;
      TextView discountTextView = ViewBindings.findChildViewById(rootView, id);
      if (discountTextView == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.nameTextView;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.priceTextView;
      TextView priceTextView = ViewBindings.findChildViewById(rootView, id);
      if (priceTextView == null) {
        break missingId;
      }

      id = R.id.replacedImageView;
      ImageView replacedImageView = ViewBindings.findChildViewById(rootView, id);
      if (replacedImageView == null) {
        break missingId;
      }

      id = R.id.replacedMaskView;
      // No narrower type than View is required here, so this lookup fails only when the id is
      // absent.
      View replacedMaskView = ViewBindings.findChildViewById(rootView, id);
      if (replacedMaskView == null) {
        break missingId;
      }

      id = R.id.replacedTextView;
      TextView replacedTextView = ViewBindings.findChildViewById(rootView, id);
      if (replacedTextView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.unitTextView;
      TextView unitTextView = ViewBindings.findChildViewById(rootView, id);
      if (unitTextView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException even though all
      // ten lookups succeeded.
      return new ItemOrderHistoryProductBinding((LinearLayout) rootView, content, discountTextView,
          imageView, nameTextView, priceTextView, replacedImageView, replacedMaskView,
          replacedTextView, title, unitTextView);
    }
    // Builds the message from the resource name of the last id assigned before the block was left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
