/*
 * Binds the item_date layout, a ConstraintLayout root holding a Guideline, a title container with
 * its text view, and a description text view. bind checks the four ids in order and throws a
 * NullPointerException naming the first one not found; inflate inflates the layout and delegates
 * to bind.
 */
package com.galtadex.melteto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtadex.melteto.R;

public final class ItemDateBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Guideline is a zero-size helper that other views are positioned against; it is still a
   * required lookup, so taking it out of the layout makes bind throw.
   */
  @NonNull
  public final Guideline centerGuidline;

  @NonNull
  public final TextView itemDateDescriptionTextView;

  @NonNull
  public final ConstraintLayout itemDateTitleLayout;

  @NonNull
  public final TextView itemDateTitleTextView;

  private ItemDateBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline centerGuidline,
      @NonNull TextView itemDateDescriptionTextView,
      @NonNull ConstraintLayout itemDateTitleLayout, @NonNull TextView itemDateTitleTextView) {
    this.rootView = rootView;
    this.centerGuidline = centerGuidline;
    this.itemDateDescriptionTextView = itemDateDescriptionTextView;
    this.itemDateTitleLayout = itemDateTitleLayout;
    this.itemDateTitleTextView = itemDateTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is the item root; attaching to a non-null
    // parent happens on the next lines.
    View root = inflater.inflate(R.layout.item_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDateBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the error below can name the missing view.
    int id;
    // A null from any lookup breaks here and falls through to the error; only a full pass reaches
    // the constructor call.
    missingId: {
      id = R.id.center_guidline;
      Guideline centerGuidline = ViewBindings.findChildViewById(rootView, id);
      if (centerGuidline == null) {
        break missingId;
      }

      id = R.id.item_date_description_text_View;
      TextView itemDateDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemDateDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.item_date_title_layout;
      ConstraintLayout itemDateTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemDateTitleLayout == null) {
        break missingId;
      }

      id = R.id.item_date_title_text_View;
      TextView itemDateTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemDateTitleTextView == null) {
        break missingId;
      }

      // The cast requires the view passed to bind to be a ConstraintLayout, otherwise
      // ClassCastException is thrown.
      return new ItemDateBinding((ConstraintLayout) rootView, centerGuidline,
          itemDateDescriptionTextView, itemDateTitleLayout, itemDateTitleTextView);
    }
    // id holds the lookup that failed; if the title layout is missing, the message names
    // item_date_title_layout in its full resource form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
