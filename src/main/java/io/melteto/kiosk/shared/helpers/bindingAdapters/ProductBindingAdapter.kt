/*
 * Data-binding adapters that let layout XML load an image string into an ImageView or set a
 * TextView's weight. The Coil adapters choose a decoder by checking whether the string contains
 * ".svg" or ".gif", and for those cases build a one-off loader with that decoder registered. Any
 * other string goes to the app-wide loader from Coil, and a null string loads the bundled no-image
 * drawable instead. The Glide adapters pass the string straight to Glide with the same drawable as
 * the error image. The circle variants differ only in adding a circle crop to each request.
 */
package io.melteto.kiosk.shared.helpers.bindingAdapters

import android.graphics.Typeface
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.widget.ImageView
import android.widget.TextView

import androidx.databinding.BindingAdapter

import coil.Coil
import coil.ImageLoader
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.decode.SvgDecoder
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation

import com.bumptech.glide.Glide

import io.melteto.kiosk.R

@BindingAdapter(value = ["loadImage"], requireAll = false)
fun ImageView.loadImage(image: String? = null) {
    // Branches are tried in order, and each check is a substring match anywhere in the string,
    // query string included, so a string containing both ".svg" and ".gif" is treated as SVG.
    when {
        // Null loads the placeholder as the image itself, not as an error fallback.
        image == null -> {
            Coil.imageLoader(this.context).enqueue(
                ImageRequest.Builder(this.context)
                    .data(R.drawable.ic_no_image)
                    .target(this)
                    .build()
            )
        }
        image.contains(".svg") -> {
            // This loader is built for this one call and not kept, so each SVG binding creates a
            // fresh loader with the SVG decoder registered.
            ImageLoader.Builder(this.context)
                .componentRegistry {
                    add(SvgDecoder(this@loadImage.context))
                }
                .build()
                .enqueue(
                    ImageRequest.Builder(this.context)
                        .data(image)
                        .error(R.drawable.ic_no_image)
                        .target(this)
                        .build()
                )
        }
        image.contains(".gif")->{
            ImageLoader.Builder(this.context)
                .componentRegistry {
                    // From API 28 the platform ImageDecoder-based decoder handles animated GIFs;
                    // older versions fall back to Coil's own GifDecoder.
                    if (SDK_INT >= Build.VERSION_CODES.P) {
                        add(ImageDecoderDecoder(this@loadImage.context))
                    } else {
                        add(GifDecoder())
                    }
                }
                .build()
                .enqueue(
                    ImageRequest.Builder(this.context)
                        .data(image)
                        .error(R.drawable.ic_no_image)
                        .target(this)
                        .build()
                )
        }
        else -> {
            // Any other string goes through the app-wide Coil loader, and a failed load shows the
            // no-image drawable.
            Coil.imageLoader(this.context).enqueue(
                ImageRequest.Builder(this.context)
                    .data(image)
                    .target(this)
                    .error(R.drawable.ic_no_image)
                    .build()
            )
        }
    }
}
/**
 * Follows the same decision chain as loadImage, but every request adds a circle crop, so the null
 * placeholder is also cropped to a circle.
 */
@BindingAdapter(value = ["loadCircleImage"], requireAll = false)
fun ImageView.loadCircleImage(image: String? = null) {
    when {
        image == null -> {
            Coil.imageLoader(this.context).enqueue(
                ImageRequest.Builder(this.context)
                    .data(R.drawable.ic_no_image)
                    .transformations(CircleCropTransformation())
                    .target(this)
                    .build()
            )
        }
        image.contains(".svg") -> {
            ImageLoader.Builder(this.context)
                .componentRegistry {
                    add(SvgDecoder(this@loadCircleImage.context))
                }
                .build()
                .enqueue(
                    ImageRequest.Builder(this.context)
                        .data(image)
                        .target(this)
                        .transformations(CircleCropTransformation())
                        .build()
                )
        }
        image.contains(".gif")->{
            ImageLoader.Builder(this.context)
                .componentRegistry {
                    if (SDK_INT >= Build.VERSION_CODES.P) {
                        add(ImageDecoderDecoder(this@loadCircleImage.context))
                    } else {
                        add(GifDecoder())
                    }
                }
                .build()
                .enqueue(
                    ImageRequest.Builder(this.context)
                        .data(image)
                        .error(R.drawable.ic_no_image)
                        .target(this)
                        .transformations(CircleCropTransformation())
                        .build()
                )
        }
        else -> {
            Coil.imageLoader(this.context).enqueue(
                ImageRequest.Builder(this.context)
                    .data(image)
                    .target(this)
                    .transformations(CircleCropTransformation())
                    .build()
            )
        }
    }


}

@BindingAdapter(value = ["loadImageGlide"], requireAll = false)
fun ImageView.loadImageGlide(image: String? = null) {
    // Nothing branches on file extension here: the string goes straight to Glide, and a failed
    // load shows the no-image drawable.
    Glide.with(context).load(image).error(R.drawable.ic_no_image).into(this)
}

@BindingAdapter(value = ["loadCircleImageGlide"], requireAll = false)
fun ImageView.loadCircleImageGlide(image: String? = null) {
    // circleCrop is applied to the loaded image before it reaches the view.
    Glide.with(context).load(image).error(R.drawable.ic_no_image).circleCrop().into(this)
}

@BindingAdapter("isBold")
fun TextView.setBold(isBold: Boolean) {
    // A null typeface with a style lets the platform pick the default typeface in that style. The
    // false case resets the style to NORMAL, so a reused view does not stay bold.
    setTypeface(null, when(isBold){
        true -> Typeface.BOLD
        false -> Typeface.NORMAL
    })
}
