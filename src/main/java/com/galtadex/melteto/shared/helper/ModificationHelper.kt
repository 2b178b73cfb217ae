package com.galtadex.melteto.shared.helper

import android.view.View
import android.widget.ImageView
import com.galtadex.melteto.R
import com.galtadex.melteto.shared.helper.bindingAdapters.loadImage

object ModificationHelper {
    // Shows the product's own modification icon, or the default one when it has none
    fun loadImage(imageView: ImageView, url: String?, show: Boolean) {
        imageView.visibility = if (show) View.VISIBLE else View.GONE
        // Hidden views return early, so no image request runs for them.
        if (!show) return
        // An empty URL counts as no icon, the same as null.
        if (url.isNullOrEmpty()) imageView.setImageResource(R.drawable.ic_has_modification)
        else imageView.loadImage(url)
    }
}
