/*
 * Gives direct access to the web view and its progress bar in the fragment_liq_pay_web_view
 * layout. inflate loads the layout, adds it to the given parent only on request, and hands the
 * root to bind. bind resolves the two children by ID in a fixed order. It throws a
 * NullPointerException with the resource name of the first missing child; otherwise it returns the
 * holder.
 */
package com.galtadex.melteto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtadex.melteto.R;

public final class FragmentLiqPayWebViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final WebView webPageContainer;

  @NonNull
  public final ProgressBar webPageContainerProgressBar;

  private FragmentLiqPayWebViewBinding(@NonNull FrameLayout rootView, @NonNull WebView webPageContainer, @NonNull ProgressBar webPageContainerProgressBar) {
    this.rootView = rootView;
    this.webPageContainer = webPageContainer;
    this.webPageContainerProgressBar = webPageContainerProgressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLiqPayWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLiqPayWebViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only lends layout params here; false keeps the inflater from attaching, and the
    // addView below attaches when asked.
    View root = inflater.inflate(R.layout.fragment_liq_pay_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLiqPayWebViewBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on a missing child; id then holds the missing view's ID.
    int id;
    missingId: {
      id = R.id.webPageContainer;
      WebView webPageContainer = ViewBindings.findChildViewById(rootView, id);
      if (webPageContainer == null) {
        break missingId;
      }

      id = R.id.webPageContainerProgressBar;
      ProgressBar webPageContainerProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (webPageContainerProgressBar == null) {
        break missingId;
      }

      // The cast is unchecked: the root must be a FrameLayout.
      return new FragmentLiqPayWebViewBinding((FrameLayout) rootView, webPageContainer, webPageContainerProgressBar);
    }
    // getResourceName gives the package:type/entry form, so with only the progress bar absent the
    // message ends in "com.galtadex.melteto:id/webPageContainerProgressBar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
