/*
 * Binds the opening hours layout, a ConstraintLayout with one text view for a day name and one for
 * its hours. inflate builds the tree and bind finds both children by id. bind constructs the
 * binding only when both children exist, so callers fill the two fields directly.
 */
package com.galtadex.melteto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtadex.melteto.R;

public final class OpenHoursLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Both text views are required; neither field can be null in a constructed binding.
   */
  @NonNull
  public final TextView dayOfWeekName;

  @NonNull
  public final TextView workingHours;

  private OpenHoursLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView dayOfWeekName, @NonNull TextView workingHours) {
    this.rootView = rootView;
    this.dayOfWeekName = dayOfWeekName;
    this.workingHours = workingHours;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OpenHoursLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OpenHoursLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false and adds the root to parent only when attachToParent is true,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.open_hours_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OpenHoursLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // If day_of_week_name is missing, working_hours is not searched; id still holds
    // R.id.day_of_week_name when the throw reports it.
    missingId: {
      id = R.id.day_of_week_name;
      TextView dayOfWeekName = ViewBindings.findChildViewById(rootView, id);
      if (dayOfWeekName == null) {
        break missingId;
      }

      id = R.id.working_hours;
      TextView workingHours = ViewBindings.findChildViewById(rootView, id);
      if (workingHours == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root is a ConstraintLayout.
      return new OpenHoursLayoutBinding((ConstraintLayout) rootView, dayOfWeekName, workingHours);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
