/*
 * Wraps a row with an image, a price text and a check box held in the title field, and has no data
 * variables. inflate always inflates without attaching, adds the row to the parent only when
 * attachToParent is true, and then hands the root to bind. bind looks up each required child by ID
 * and throws as soon as one is missing, so a returned binding always has all three views.
 */
package io.melteto.kiosk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melteto.kiosk.R;

public final class KioskAdapterModificationImageCheckBoxItemBinding implements ViewBinding {
  /**
   * The row's top view, returned by getRoot. bind casts to LinearLayout, so the layout root must
   * be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView price;

  @NonNull
  public final CheckBox title;

  private KioskAdapterModificationImageCheckBoxItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView image, @NonNull TextView price, @NonNull CheckBox title) {
    this.rootView = rootView;
    this.image = image;
    this.price = price;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KioskAdapterModificationImageCheckBoxItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KioskAdapterModificationImageCheckBoxItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed for layout parameters, but false keeps it from attaching here.
    View root = inflater.inflate(R.layout.kiosk_adapter_modification_image_check_box_item, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent fails here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KioskAdapterModificationImageCheckBoxItemBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on a missing child; id then holds the missing view's ID.
    int id;
    // Breaking out of this labeled block skips the return and falls through to the error path.
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.title;
      CheckBox title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded. The cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new KioskAdapterModificationImageCheckBoxItemBinding((LinearLayout) rootView, image, price, title);
    }
    // Turns the numeric ID of the missing view into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
