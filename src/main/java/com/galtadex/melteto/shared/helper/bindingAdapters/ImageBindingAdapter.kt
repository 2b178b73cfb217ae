/*
 * Two data-binding adapters load an image string into an ImageView with Coil, and the second also
 * crops the result to a circle. Each adapter picks a loader from the string's content. Null loads
 * the bundled no-image drawable. A string containing ".svg" gets a one-off loader with an SVG
 * decoder, and one containing ".gif" gets a one-off loader with an animated-image decoder.
 * Anything else goes through the context's shared loader.
 */
package com.galtadex.melteto.shared.helper.bindingAdapters

import android.os.Build.VERSION.SDK_INT
import android.widget.ImageView
import androidx.databinding.BindingAdapter
import coil.ImageLoader
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.decode.SvgDecoder
import coil.imageLoader
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation
import io.melteto.kiosk.R

@BindingAdapter(value = ["loadImage"],requireAll = false)
fun ImageView.loadImage(image: String? = null) {

    val context = this.context

    // With no image, the placeholder drawable itself is the data, so the request sets no error
    // drawable.
    if (image == null){
        val noImage = R.drawable.ic_no_image
        context.imageLoader.enqueue(
            ImageRequest.Builder(context)
                .data(noImage)
                .target(this)
                .build()
        )
    }else{

        // This is a substring test, so a query after the extension still matches; for example,
        // "logo.svg?v=2" takes this branch.
        if (image.contains(".svg")){
            // A new loader with the SVG decoder registered is built on every call and is not kept
            // between calls.
            val imageLoader = ImageLoader.Builder(context)
                .componentRegistry {
                    add(SvgDecoder(context))
                }
                .build()
            imageLoader.enqueue(
                ImageRequest.Builder(context)
                    .data(image)
                    .error(R.drawable.ic_no_image)
                    .target(this)
                    .build()
            )
        }else{

            // This test runs only after the ".svg" test fails, so a string containing both ".svg"
            // and ".gif" is decoded as SVG.
            if (image.contains(".gif")){
                val imageLoader = ImageLoader.Builder(context)
                    .componentRegistry {
                        // From API 28 the platform ImageDecoder-based decoder is used, and older
                        // devices fall back to GifDecoder.
                        if (SDK_INT >= 28) {
                            add(ImageDecoderDecoder(context))
                        } else {
                            add(GifDecoder())
                        }

                    }
                    .build()
                imageLoader.enqueue(
                    ImageRequest.Builder(context)
                        .data(image)
                        .error(R.drawable.ic_no_image)
                        .target(this)
                        .build()
                )
            }else{
                // Other formats go through the shared loader that Coil exposes on the context.
                context.imageLoader.enqueue(
                    ImageRequest.Builder(context)
                        .data(image)
                        .target(this)
                        .error(R.drawable.ic_no_image)
                        .build()
                )
            }

        }

    }


}

/**
 * Uses the same branches as loadImage, with a CircleCropTransformation added to each request.
 */
@BindingAdapter(value = ["loadCircleImage"],requireAll = false)
fun ImageView.loadCircleImage(image: String? = null) {

    val context = this.context

    // The placeholder is cropped to a circle as well, so empty and loaded images keep the same
    // shape.
    if (image == null){
        val noImage = R.drawable.ic_no_image
        context.imageLoader.enqueue(
            ImageRequest.Builder(context)
                .data(noImage)
                .target(this)
                .transformations(CircleCropTransformation())
                .build()
        )
    }else{

        if (image.contains(".svg")){
            val imageLoader = ImageLoader.Builder(context)
                .componentRegistry {
                    add(SvgDecoder(context))
                }
                .build()
            imageLoader.enqueue(
                ImageRequest.Builder(context)
                    .data(image)
                    .target(this)
                    .transformations(CircleCropTransformation())
                    .build()
            )
        }else{

            if (image.contains(".gif")){
                val imageLoader = ImageLoader.Builder(context)
                    .componentRegistry {
                        // The decoder is chosen the same way as in loadImage: ImageDecoderDecoder
                        // from API 28 and GifDecoder below it.
                        if (SDK_INT >= 28) {
                            add(ImageDecoderDecoder(context))
                        } else {
                            add(GifDecoder())
                        }

                    }
                    .build()
                imageLoader.enqueue(
                    ImageRequest.Builder(context)
                        .data(image)
                        .error(R.drawable.ic_no_image)
                        .target(this)
                        .transformations(CircleCropTransformation())
                        .build()
                )
            }else{
                context.imageLoader.enqueue(
                    ImageRequest.Builder(context)
                        .data(image)
                        .target(this)
                        .transformations(CircleCropTransformation())
                        .build()
                )
            }

        }

    }


}
