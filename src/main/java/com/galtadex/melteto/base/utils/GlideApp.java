package com.galtadex.melteto.base.utils;

import android.content.Context;
import androidx.annotation.NonNull;
import com.bumptech.glide.Glide;

/**
 * The entry point for interacting with Glide for Applications
 *
 * <p>Written in the form Glide's annotation processor generates for {@link AppGlideModule}, with the
 * members the app calls.
 * @see Glide
 */
public final class GlideApp {
  private GlideApp() {
  }

  /**
   * @see Glide#with(Context)
   */
  @NonNull
  public static GlideRequests with(@NonNull Context context) {
    // This holds because GeneratedRequestManagerFactory builds every RequestManager as a
    // GlideRequests.
    return (GlideRequests) Glide.with(context);
  }
}
