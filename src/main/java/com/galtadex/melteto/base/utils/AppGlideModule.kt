/*
 * Marks the app's Glide module so annotation processing generates Glide's API.
 */
package com.galtadex.melteto.base.utils

import com.bumptech.glide.annotation.GlideModule

@GlideModule
class AppGlideModule : com.bumptech.glide.module.AppGlideModule()
