/*
 * Wraps a list row holding a price text and a radio button in its title field, with no image and
 * no bindable data. inflate always inflates unattached, optionally adds the row to the parent, and
 * returns bind's result. bind requires price and then title by ID and throws on the first missing
 * one, so every field of a returned binding is non-null.
 */
package io.melteto.kiosk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melteto.kiosk.R;

public final class KioskAdapterModificationListRadioButtonItemBinding implements ViewBinding {
  /**
   * The row's root, exposed through getRoot. bind casts it to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView price;

  @NonNull
  public final RadioButton title;

  private KioskAdapterModificationListRadioButtonItemBinding(@NonNull LinearLayout rootView, @NonNull TextView price, @NonNull RadioButton title) {
    this.rootView = rootView;
    this.price = price;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KioskAdapterModificationListRadioButtonItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KioskAdapterModificationListRadioButtonItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is used only for layout parameters here; it is not attached yet.
    View root = inflater.inflate(R.layout.kiosk_adapter_modification_list_radio_button_item, parent, false);
    if (attachToParent) {
      // Attaching runs only on request, and a null parent then throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KioskAdapterModificationListRadioButtonItemBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on a missing child; id then holds the missing view's ID.
    int id;
    // A missing child breaks out of this block with its ID left in id.
    missingId: {
      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.title;
      RadioButton title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new KioskAdapterModificationListRadioButtonItemBinding((LinearLayout) rootView, price, title);
    }
    // Builds the error text from the resource name of the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
