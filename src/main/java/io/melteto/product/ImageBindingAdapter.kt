/*
 * Data-binding adapters that load an image string into an ImageView with Coil; loadCircleImage
 * adds a circle crop. Both pick a loader by substring. A string containing ".svg" gets a freshly
 * built loader with an SVG decoder, one containing ".gif" gets a fresh loader with an
 * animated-image decoder, and anything else uses the shared Coil.imageLoader. A null string loads
 * the bundled ic_no_image drawable instead. Requests are enqueued, so the image appears
 * asynchronously.
 */
package io.melteto.product

import android.os.Build
import android.widget.ImageView
import androidx.databinding.BindingAdapter
import coil.Coil
import coil.ComponentRegistry
import coil.ImageLoader
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.decode.SvgDecoder
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation

/**
 * When the bound expression is null, data binding passes null here, and the first branch shows the
 * placeholder.
 */
@BindingAdapter(value = ["loadImage"], requireAll = false)
fun ImageView.loadImage(image: String? = null) {

    if (image == null) {

        // Shadows the null parameter with a drawable resource id, which Coil accepts as request
        // data.
        val image = R.drawable.ic_no_image

        val imageLoader =
            Coil.imageLoader(this.context)

        val request =
            ImageRequest.Builder(this.context)
                .data(image)
                .target(this)
                .build()

        imageLoader.enqueue(request)

    } else {
        // The test matches anywhere in the string, so "a.svg?v=1" takes this path. A string
        // containing both ".svg" and ".gif" goes the SVG way because this check comes first. An
        // empty string matches neither and falls through to the shared loader.
        if (image.contains(".svg")) {

            // A new loader is built on every call here rather than taken from Coil.imageLoader.
            val imageLoader = ImageLoader.Builder(this.context)
                .componentRegistry(
                    ComponentRegistry.Builder()
                        .add(SvgDecoder(this.context))
                        .build()
                )
                .build()

            // If the load fails, the view shows ic_no_image.
            val request = ImageRequest.Builder(this.context)
                .data(image)
                .error(R.drawable.ic_no_image)
                .target(this)
                .build()

            imageLoader.enqueue(request)

        } else if (image.contains(".gif")) {

            val imageLoader = ImageLoader.Builder(this.context)
                .componentRegistry(
                    ComponentRegistry.Builder().apply {
                        // ImageDecoderDecoder relies on the platform ImageDecoder available from
                        // API 28 (Build.VERSION_CODES.P); older devices use GifDecoder instead.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            add(ImageDecoderDecoder(this@loadImage.context))
                        } else {
                            add(GifDecoder())
                        }
                    }.build()
                )
                .build()

            val request = ImageRequest.Builder(this.context)
                .data(image)
                .error(R.drawable.ic_no_image)
                .target(this)
                .build()

            imageLoader.enqueue(request)

        } else {

            val imageLoader =
                Coil.imageLoader(this.context)

            val request =
                ImageRequest.Builder(this.context)
                    .data(image)
                    .target(this)
                    .error(R.drawable.ic_no_image)
                    .build()

            imageLoader.enqueue(request)

        }
    }

}

/**
 * Follows the same branching as loadImage and applies CircleCropTransformation to every request;
 * here only the GIF branch sets ic_no_image as the error image.
 */
@BindingAdapter(value = ["loadCircleImage"], requireAll = false)
fun ImageView.loadCircleImage(image: String? = null) {

    if (image == null) {

        val image = R.drawable.ic_no_image

        val imageLoader =
            Coil.imageLoader(this.context)

        val request =
            ImageRequest.Builder(this.context)
                .data(image)
                .target(this)
                .transformations(CircleCropTransformation())
                .build()

        imageLoader.enqueue(request)

    } else {
        if (image.contains(".svg")) {

            val imageLoader = ImageLoader.Builder(this.context)
                .componentRegistry(
                    ComponentRegistry.Builder()
                        .add(SvgDecoder(this.context))
                        .build()
                )
                .build()

            val request = ImageRequest.Builder(this.context)
                .data(image)
                .target(this)
                .transformations(CircleCropTransformation())
                .build()

            imageLoader.enqueue(request)

        } else if (image.contains(".gif")) {

            val imageLoader = ImageLoader.Builder(this.context)
                .componentRegistry(
                    ComponentRegistry.Builder().apply {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            add(ImageDecoderDecoder(this@loadCircleImage.context))
                        } else {
                            add(GifDecoder())
                        }
                    }.build()
                )
                .build()

            val request = ImageRequest.Builder(this.context)
                .data(image)
                .error(R.drawable.ic_no_image)
                .target(this)
                .transformations(CircleCropTransformation())
                .build()

            imageLoader.enqueue(request)

        } else {

            val imageLoader =
                Coil.imageLoader(this.context)

            val request =
                ImageRequest.Builder(this.context)
                    .data(image)
                    .target(this)
                    .transformations(CircleCropTransformation())
                    .build()

            imageLoader.enqueue(request)

        }
    }
}
