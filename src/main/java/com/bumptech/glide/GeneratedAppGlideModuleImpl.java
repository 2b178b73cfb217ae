package com.bumptech.glide;

import android.content.Context;
import androidx.annotation.NonNull;
import com.galtadex.melteto.base.utils.AppGlideModule;
import java.util.Collections;
import java.util.Set;

/**
 * Written in the form Glide's annotation processor generates for the @GlideModule AppGlideModule
 * (the processor would have to run before the Kotlin compile, which needs GlideApp).
 */
@SuppressWarnings("deprecation")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
  private final AppGlideModule appGlideModule;

  /**
   * Glide finds this class by name and builds it through reflection with a Context argument. The
   * constructor must stay public with this signature, even though the context is not used.
   */
  public GeneratedAppGlideModuleImpl(Context context) {
    appGlideModule = new AppGlideModule();
  }

  @Override
  public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
    appGlideModule.applyOptions(context, builder);
  }

  @Override
  public void registerComponents(@NonNull Context context, @NonNull Glide glide,
      @NonNull Registry registry) {
    appGlideModule.registerComponents(context, glide, registry);
  }

  @Override
  public boolean isManifestParsingEnabled() {
    return appGlideModule.isManifestParsingEnabled();
  }

  @Override
  @NonNull
  public Set<Class<?>> getExcludedModuleClasses() {
    // No library Glide modules are excluded.
    return Collections.emptySet();
  }

  @Override
  @NonNull
  GeneratedRequestManagerFactory getRequestManagerFactory() {
    // This factory is what makes Glide.with return GlideRequests, which GlideApp.with casts to.
    return new GeneratedRequestManagerFactory();
  }
}
