/*
 * Shared UI, formatting and pricing helpers for the app, gathered in one stateless object that
 * callers use directly. The fragment methods open a transaction on the given manager and commit
 * it, and the keyboard, location, browser, date and device helpers each wrap one platform call
 * with null and error fallbacks. The discount helpers form one path: getDiscountTextAndImage
 * builds a (text, icon, product) Triple and stores it as a view tag, and showDiscountDialog takes
 * such a Triple to fill a dialog. collectFreeItems works out which cart items are free, and the
 * two calculatePrice overloads return per-unit and total prices, before and after discount, as a
 * TotalAndDiscount.
 */
package com.galtadex.melteto.base.utils

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.text.format.DateFormat
import android.util.Base64
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.galtadex.melteto.MelteToApplication
import com.galtadex.melteto.R
import com.galtadex.melteto.base.net.utils.NetworkConstants

import io.melteto.models.enum_.DiscountType
import io.melteto.models.models.homePageModels.StoreProductModel
import io.melteto.models.models.productModels.DiscountModel
import io.melteto.models.models.productModels.ProductModel
import io.melteto.models.models.productModels.RecognizeProductModel

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.NumberFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Random

/**
 * Holds no state, so its methods can be called in any order from any screen.
 */
object Helper {

    /**
     * Fills a fresh DisplayMetrics from the activity's default display through the deprecated
     * getMetrics call and returns that same instance.
     */
    fun getDeviceDisplayMetrics(activity : AppCompatActivity) =
        with(DisplayMetrics()) {
            activity.windowManager.defaultDisplay.getMetrics(this)
            this
        }

    /**
     * Shared body of the public add helper; a null fragmentManager makes every safe call a no-op,
     * so nothing is added or committed.
     */
    private fun createNewFragment(
        fragment: Fragment,
        containerViewId: Int,
        fragmentManager: FragmentManager?,
        isAddToBackStack: Boolean,
        tag: String?
    ) {
        with(fragmentManager?.beginTransaction()) {
            // With a tag the fragment can be found later by that tag; without one it is added
            // untagged.
            tag?.let {
                this?.add(containerViewId, fragment, it)
            } ?: kotlin.run {
                this?.add(containerViewId, fragment)
            }
            if (isAddToBackStack)
                this?.addToBackStack(tag)
            // commitAllowingStateLoss lets the transaction run even after the host has saved its
            // state, at the cost of the change possibly being lost if that state is restored.
            this?.commitAllowingStateLoss()
        }
    }

    fun createNewFragmentNotAddingToBackStack(
        fragment: Fragment,
        containerViewId: Int,
        fragmentManager: FragmentManager?,
        tag: String?
    ) {
        // Adds the fragment on top of the container without a back-stack entry, so Back will not
        // remove it.
        createNewFragment(fragment, containerViewId, fragmentManager, false, tag)
    }

    /**
     * Same shape as createNewFragment, but replace removes the fragments already in the container
     * before adding the new one.
     */
    private fun replaceFragment(
        fragment: Fragment,
        containerViewId: Int,
        fragmentManager: FragmentManager?,
        isAddToBackStack: Boolean,
        tag: String?
    ) {
        with(fragmentManager?.beginTransaction()) {
            tag?.let {
                this?.replace(containerViewId, fragment, it)
            } ?: kotlin.run {
                this?.replace(containerViewId, fragment)
            }
            if (isAddToBackStack)
                this?.addToBackStack(tag)
            this?.commitAllowingStateLoss()
        }
    }

    /**
     * Tag is non-null here, so the back-stack entry and the fragment both carry it and Back
     * restores the replaced fragment.
     */
    fun replaceFragmentAddingToBackStack(
        fragment: Fragment,
        containerViewId: Int,
        fragmentManager: FragmentManager?,
        tag: String
    ) {
        replaceFragment(fragment, containerViewId, fragmentManager, true, tag)
    }

    /**
     * Returns an empty string rather than null when the view or its text is missing.
     */
    fun getInputFieldText(view: TextView?): String {
        return view?.text?.toString() ?: ""
    }

    /**
     * Hides the soft keyboard twice: once from the focused view, which also loses focus, and once
     * from the content root, which covers the case where nothing holds focus.
     */
    fun closeKeyboard(activity: AppCompatActivity?) {
        if (activity != null) {
            val view = activity.currentFocus
            val methodManager = activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as? InputMethodManager
            if (null != methodManager && view != null) {
                methodManager.hideSoftInputFromWindow(view.windowToken, 0)
                view.clearFocus()

            }
            val viewRoot = activity.findViewById<View>(android.R.id.content)
            if (null != methodManager && viewRoot != null) {
                methodManager.hideSoftInputFromWindow(viewRoot.windowToken, 0)
            }
        }
    }

    /**
     * Flips the soft keyboard between shown and hidden; SHOW_FORCED keeps it open until it is
     * hidden explicitly.
     */
    fun toggleKeyboard(context: Context?) {
        val imm =
            (context?.getSystemService(Activity.INPUT_METHOD_SERVICE) as? InputMethodManager)
        imm?.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
    }

    /**
     * Asks the Geocoder for at most one address and returns its ISO country code; an empty result,
     * a missing service or any thrown error yields null.
     */
    fun getCountryFromLocation(context: Context, latitude: Double, longitude: Double): String? {
        val gcd = Geocoder(context)
        try {
            val addresses: MutableList<android.location.Address>? = gcd.getFromLocation(latitude, longitude, 1)
            if (addresses != null && addresses.size > 0) {
                return addresses[0].countryCode
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        }
        return null
    }

    /**
     * Needs at least one of fine or coarse location permission; without both it returns null
     * before touching LocationManager.
     */
    fun getLastBestLocation(context: Context): Location? {
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
            ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
        {
            return null
        }

        val locationManager = context. getSystemService(Context.LOCATION_SERVICE) as? LocationManager
        val gpsLocation = locationManager?.getLastKnownLocation(LocationManager.GPS_PROVIDER)
        val networkLocation = locationManager?.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
        val gpsTime = gpsLocation?.time ?: 0L
        val networkTime = networkLocation?.time ?: 0L
        // Picks the newer fix, with ties going to the network fix; a missing fix counts as time 0,
        // so GPS at 1000 and no network gives GPS, and no fixes at all gives null.
        return if (gpsTime - networkTime <= 0) networkLocation else gpsLocation
    }

    /**
     * Builds a Glide request URL carrying a Basic Authorization header; null or empty input gives
     * null, which the Glide calls below treat as the fallback image.
     */
    fun getUrlWithHeaders(url: String?): GlideUrl? {
        if (url.isNullOrEmpty()) {
            return null
        }

        var finalUrl = url
        // Anything starting with "http" (https too) is used as is; a relative path has one leading
        // slash dropped before BASE_URL is prepended, so "/img/a.png" becomes BASE_URL +
        // "img/a.png".
        if (!url.startsWith("http")) {
            if (url.startsWith("/")) {
                finalUrl = url.substring(1)
            }
            finalUrl = NetworkConstants.BASE_URL + finalUrl
        }

        return GlideUrl(
            finalUrl, LazyHeaders.Builder()
                .addHeader("Authorization", "Basic ${Base64.encodeToString("USERNAME:PASSWORD".toByteArray(), Base64.NO_WRAP)}").build()
        )
    }

    /**
     * Uses the system display metrics, not an activity's, and truncates: at density 1.5, 3 dp
     * gives 4.5 and returns 4.
     */
    fun dpToPx(dp: Int): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp.toFloat(), Resources.getSystem().displayMetrics
        ).toInt()
    }

    /**
     * Float variant of the same conversion with no truncation, so 3 dp at density 1.5 stays 4.5.
     */
    fun dpToPx(dp: Float):Float {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp, Resources.getSystem().displayMetrics
        )
    }

    /**
     * Opens the link with an ACTION_VIEW intent, and any exception, such as no app to handle it,
     * is shown as a short toast with its message.
     */
    fun startBrowserIntent(link: String, context: Context?) {
        try {
            val browserIntent = Intent(Intent.ACTION_VIEW)
            var httpLink = link
            if (!httpLink.startsWith("http://") && !httpLink.startsWith("https://")) {
                httpLink = "http://$httpLink"
            }
            browserIntent.data = Uri.parse(httpLink)
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse(httpLink)
            )
            context?.startActivity(intent)
        } catch (e: Exception) {
            Toast.makeText(context, e.message.toString(), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Turns a yyyy-MM-dd string into a two-digit day plus abbreviated month name; null or empty
     * input returns "", while text that fails to parse returns null.
     */
    @SuppressLint("SimpleDateFormat")
    fun parseDateToddMMyyyy(time: String?): String? {
        if (time.isNullOrEmpty()) {
            return ""
        }
        val inputPattern = "yyyy-MM-dd"
        val outputPattern = "dd MMM"
        val inputFormat = SimpleDateFormat(inputPattern)
        val outputFormat = SimpleDateFormat(outputPattern)

        var date: Date?
        var str: String? = null

        try {
            date = inputFormat.parse(time)
            str = outputFormat.format(date)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return str
    }

    @SuppressLint("SimpleDateFormat")
    fun parseDateToNameOfMonth(time: String?): String? {
        if (time.isNullOrEmpty()) {
            return ""
        }
        val inputPattern = "yyyy-MM-dd"
        val outputPattern = "dd MMM"
        val inputFormat = SimpleDateFormat(inputPattern)
        val outputFormat = SimpleDateFormat(outputPattern)

        var date: Date?
        var str: String? = null

        try {
            date = inputFormat.parse(time)
            str = outputFormat.format(date)
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        return str
    }

    @SuppressLint("SimpleDateFormat")
    @Suppress("DEPRECATION", "CONTEXT_CAST_TO_CHILD")
    private fun getTime(context: Context, time: Long): String {
        val dateFormat: SimpleDateFormat = if (DateFormat.is24HourFormat(context )) {
            SimpleDateFormat("HH:mm", Locale.US)
        } else {
            SimpleDateFormat("hh:mm a", Locale.US)
        }
        return dateFormat.format(Date(time))
    }

    @Suppress("CONTEXT_CAST_TO_CHILD")
    @SuppressLint("SimpleDateFormat")
    fun changeTimeFormat(context: Context, time: String?): String? {
        if (time.isNullOrEmpty()) {
            return ""
        }
        val sourceFormat = SimpleDateFormat("HH:mm")
        val convertedDate = sourceFormat.parse(time)
        val convertedTime = convertedDate.time
        val str = getTime(context, convertedTime)
        return String.format(str, convertedDate)
    }

    /**
     * Both branches currently produce the plain BigDecimal string, so the unit does not change the
     * output.
     */
    fun formatQuantityNumber(number: BigDecimal, priceUnit: String?): String {
        return if (isQuantityTypeLb(priceUnit)){
            number.toString()
        }else number.toString()
    }

    /**
     * Case-insensitive substring test, so "per LB" matches and a null unit counts as not pounds.
     */
    fun isQuantityTypeLb(priceUnit: String?): Boolean{
        return (priceUnit?:"").contains("lb", true)
    }


    /**
     * Avoids repeating the maker when the model already starts with it, case-insensitively: a
     * model that begins with the maker name is returned alone, otherwise the result is the
     * capitalized maker, a space and the model.
     */
    fun getDeviceName(): String {
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL
        if (model.lowercase(Locale.ROOT).startsWith(manufacturer.lowercase(Locale.ROOT))) {
            return capitalize(model)
        } else {
            return capitalize(manufacturer) + " " + model
        }
    }

    /**
     * Reads versionName from the package manager using the application context exposed by
     * MelteToApplication.
     */
    fun getVersionName(): String{
        val context = MelteToApplication.getAppContext()
        return context.packageManager.getPackageInfo(context.packageName, 0).versionName
    }

    /**
     * Only the first character changes, through titlecase in the default locale; text that already
     * starts upper-case is returned untouched, and null or empty gives "".
     */
    private fun capitalize(s: String?): String {
        if (s == null || s.isEmpty()) {
            return ""
        }
        val first = s[0]
        return if (Character.isUpperCase(first)) {
            s
        } else {
            first.titlecase(Locale.getDefault()) + s.substring(1)
        }
    }

    /**
     * Strips grouping commas, then formats with English grouping and at most two decimals, so
     * "1,234.567" becomes "1,234.57"; null or non-numeric input falls into the catch and is
     * returned unchanged.
     */
    fun numberFormatterByTwoDigits(number: String?): String? {
        val formatter: NumberFormat = NumberFormat.getNumberInstance(Locale.ENGLISH)
        formatter.maximumFractionDigits = 2
        return try {
            formatter.format(number?.replace(",", "")?.toDouble())
        } catch (e: Exception) {
            number
        }
    }

    /**
     * Re-encodes the image at a reduced size into a new JPEG under external storage and returns
     * that file, or null if any step throws.
     */
    fun saveBitmapToFile(file: File): File? {
        return try {
            // BitmapFactory options to downsize the image
            val o = BitmapFactory.Options()
            // This first pass only reads the image bounds into outWidth and outHeight without
            // allocating pixels.
            o.inJustDecodeBounds = true
            o.inSampleSize = 6

            var inputStream = FileInputStream(file)
            BitmapFactory.decodeStream(inputStream, null, o)
            inputStream.close()

            // The new size we want to scale to
            val requiredSize = 75

            // Find the correct scale value. It should be the power of 2.
            var scale = 1
            // Doubles the sample size while halving again would still keep both sides at least 75
            // px: a 1200x800 image stops at scale 8, decoding about 150x100.
            while (o.outWidth / scale / 2 >= requiredSize && o.outHeight / scale / 2 >= requiredSize) {
                scale *= 2
            }

            val o2 = BitmapFactory.Options()
            o2.inSampleSize = scale
            inputStream = FileInputStream(file)
            val selectedBitmap = BitmapFactory.decodeStream(inputStream, null, o2)
            inputStream.close()

            val extension = file.extension.ifEmpty { "jpg" }
            // A random integer between the source name and the extension keeps repeated saves of
            // the same file from colliding.
            var destFile = File(Environment.getExternalStorageDirectory().toString() + File.separator + file.name + Random().nextInt() + "." + extension)
            if (!destFile.exists()) {
                try {
                    destFile.createNewFile()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            val outputStream = FileOutputStream(destFile)
            // Writes JPEG at quality 100 whatever the original extension; if decoding produced no
            // bitmap, the destination file is left empty.
            selectedBitmap?.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
            outputStream.close()
            destFile
        }catch (e: Exception){
            null
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun getDiscountTextAndImage(productPrice: Double?, discount: DiscountModel?, view: View?, context: Context, currency: String = "$") {
        try {
            // "Same" in storeProductId marks a buy-N-get-free offer on the same product rather
            // than a separate gift product.
            val isForSale: Boolean = discount?.settings?.storeProductId == "Same"
            val giftIcon = context.resources.getDrawable(R.drawable.ic_gift).apply {
                setColorFilter(context.resources.getColor(R.color.app_base_color), PorterDuff.Mode.SRC_IN)
            }
            val saleIcon = context.resources.getDrawable(R.drawable.ic_sale).apply {
                setColorFilter(context.resources.getColor(R.color.app_base_color), PorterDuff.Mode.SRC_IN)
            }
            when (discount?.type) {
                // Fixed discount shows the raw value with currency, e.g. value 2.5 shows currency
                // plus "2.5".
                DiscountType.FIXED_DISCOUNT.value -> setViewRequiredImageOrTextAndTag(view, Triple(context.getString(R.string.save_discount, currency + numberFormatterByTwoDigits((discount.value?.toDouble() ?: 0.0).toString())), saleIcon, null))
                DiscountType.ONE_FREE.value ->
                    if (isForSale)
                        // Missing minAmount or productAmount fall back to "3" and "1" in the
                        // displayed text.
                        setViewRequiredImageOrTextAndTag(view, Triple(context.getString(R.string.buy_num_get_free_same, discount.settings?.minAmount ?: "3", discount.settings?.productAmount ?: "1"), giftIcon, null))
                    else
                        setViewRequiredImageOrTextAndTag(view, Triple(context.getString(R.string.buy_num_get_free, discount.settings?.minAmount ?: "3", discount.settings?.productAmount ?: "1", discount.settings?.storeProduct?.title), giftIcon, discount.settings?.storeProduct))

                DiscountType.MIXED_ONE_FREE.value -> {
                    val amount = (discount.settings?.productAmount?.toBigDecimalOrNull() ?: BigDecimal.ONE)
                    val minAmount = (discount.settings?.minAmount?.toBigDecimalOrNull() ?: BigDecimal.valueOf(3))
                    // Text arguments are the minimum quantity and how many of them are paid for:
                    // minAmount 3 and productAmount 1 give 3 and 2.
                    setViewRequiredImageOrTextAndTag(view, Triple(context.getString(R.string.buy_num_pay_for, minAmount, (minAmount - amount)), giftIcon, discount.settings?.storeProduct))
                }
                // Percent savings are computed from the given price: price 20 at 15 percent shows
                // currency plus "3".
                DiscountType.PERCENT.value -> setViewRequiredImageOrTextAndTag(view, Triple(context.getString(R.string.save_discount, currency + numberFormatterByTwoDigits(((((productPrice ?: 0.0) * (discount.value?.toDouble() ?: 0.0)) / 100)).toString())), saleIcon, null))
                // Quantity offers show the required amount (default 1) and the bundle price with
                // currency.
                DiscountType.QUANTITY.value -> setViewRequiredImageOrTextAndTag(view, Triple(context.getString(R.string.buy_price_from, numberFormatterByTwoDigits((discount.settings?.amount?.toDoubleOrNull() ?: 1.0).toString()), currency + numberFormatterByTwoDigits((discount.value?.toDouble() ?: 0.0).toString())), saleIcon, null))
                else -> {}
            }
        } catch (_: Exception) {}
    }

    /**
     * Stores the whole Triple as a tag under R.integer.itemDiscountModel so later code can read
     * text, icon and product back from the view; an ImageView gets only the icon, a TextView gets
     * the icon at its start plus the text.
     */
    private fun setViewRequiredImageOrTextAndTag(view: View?, triple: Triple<String, Drawable?, StoreProductModel?>) {
        if (view == null) {
            return
        }
        view.setTag(R.integer.itemDiscountModel, triple)
        if (view is ImageView) {
            view.setImageDrawable(triple.second)
        } else if (view is TextView) {
            view.setCompoundDrawablesRelativeWithIntrinsicBounds(triple.second, null, null, null)
            view.text = triple.first
        }
    }

    /**
     * Fills the discount dialog; discountObject must be a Triple whose first item is the discount
     * text and whose third is the gift product.
     */
    fun showDiscountDialog(context: Context, discountModel: DiscountModel, discountObject: Any, title: String?, imageUrl: String?, priceText: String?, priceUnits: String, realPriceText: String?, currency: String = "$" ) {
        @Suppress("UNCHECKED_CAST")
        val gift = discountObject as Triple<String, Drawable?, RecognizeProductModel?>
        val dialog = DialogUtils.createDialog(R.layout.dialog_discount, context)
        if (dialog != null) {
            val closeImageView: ImageView = dialog.findViewById(R.id.closeImageView)

            val productImageView: ImageView = dialog.findViewById(R.id.productImageView)
            val priceTextView: TextView = dialog.findViewById(R.id.priceTextView)
            val priceOldTextView: TextView = dialog.findViewById(R.id.priceOldTextView)
            val quantityTextView: TextView = dialog.findViewById(R.id.quantityTextView)
            val titleTextView: TextView = dialog.findViewById(R.id.titleTextView)
            val discountTextView: TextView = dialog.findViewById(R.id.discountTextView)

            val giftProductLayout: LinearLayout = dialog.findViewById(R.id.giftProductLayout)
            val giftImageView: ImageView = dialog.findViewById(R.id.giftImageView)
            val giftPriceTextView: TextView = dialog.findViewById(R.id.giftPriceTextView)
            val giftQuantityTextView: TextView = dialog.findViewById(R.id.giftQuantityTextView)
            val giftTitleTextView: TextView = dialog.findViewById(R.id.giftTitleTextView)

            if (discountModel.type == DiscountType.ONE_FREE.value) {
                if (discountModel.settings?.storeProductId != "Same") {
                    // For a gift on a different product with no product in the Triple, the method
                    // returns before the close button, texts and product image are set.
                    val giftProduct = gift.third ?: return

                    // Prefers the catalog image of the gift product and falls back to its own
                    // image.
                    val imageUrlGift = giftProduct.inCatalog?.image ?: giftProduct.image
                    giftTitleTextView.text = giftProduct.title
                    Glide.with(context)
                        .asBitmap()
                        .load(getUrlWithHeaders(imageUrlGift))
                        .placeholder(R.drawable.ic_empty_image)
                        .error(R.drawable.ic_empty_image)
                        .fallback(R.drawable.ic_empty_image)
                        .into(giftImageView)
                    giftProductLayout.visibility = View.VISIBLE
                    giftPriceTextView.setTextColor(context.resources.getColor(R.color.app_base_color))
                    val quantityText = " / " + giftProduct.volumeUnits.toLocalizedUnit(context)
                    giftPriceTextView.text = giftProduct.volume
                    giftQuantityTextView.text = quantityText
                } else {
                    giftProductLayout.visibility = View.GONE
                }
            } else {
                giftProductLayout.visibility = View.GONE
            }

            // The struck-through original price appears only when the discount exists and a real
            // price was given.
            if (discountModel.getExist()) {
                if (realPriceText.isNullOrEmpty()) {
                    priceOldTextView.visibility = View.GONE
                } else {
                    priceOldTextView.visibility = View.VISIBLE
                    priceOldTextView.paintFlags = priceOldTextView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    // Prices already starting with "$" are shown as given; others are formatted
                    // with the currency through price_value_tx.
                    priceOldTextView.text = if (realPriceText.startsWith("$")) realPriceText else context.resources.getString(R.string.price_value_tx, currency, realPriceText)
                }
            } else {
                priceOldTextView.visibility = View.GONE
            }
            closeImageView.setOnClickListener {
                dialog.dismiss()
            }
            discountTextView.text = gift.first
            titleTextView.text = title
            priceTextView.text = if (priceText != null && priceText.startsWith("$")) {
                priceText
            } else {
                context.resources.getString(R.string.price_value_tx, currency, priceText)
            }
            quantityTextView.text = priceUnits
            Glide.with(context)
                .asBitmap()
                .load(getUrlWithHeaders(imageUrl))
                .placeholder(R.drawable.ic_empty_image)
                .error(R.drawable.ic_empty_image)
                .fallback(R.drawable.ic_empty_image)
                .into(productImageView)
        }
    }

    /**
     * Returns a map from product id to free quantity, merging single-product gifts and mixed
     * offers; a null list gives an empty map.
     */
    fun collectFreeItems(temporaryProducts: List<RecognizeProductModel>?): Map<String, Double> {
        if (temporaryProducts == null) return mutableMapOf()
        val freeItems = mutableMapOf<String, Double>()
        temporaryProducts.forEach { product ->
            val discount = product.discount
            // Only active ONE_FREE discounts that name another product count here; same-product
            // gifts are priced by calculatePrice instead.
            if (discount?.getExist() == true && discount.type == DiscountType.ONE_FREE.value) {
                val settings = discount.settings ?: return@forEach
                val freeProductId = settings.storeProductId
                if (freeProductId.isNullOrEmpty() || freeProductId.lowercase(Locale.getDefault()) == "same") return@forEach // --> continue
                val minAmount = settings.minAmount
                val minAmountDouble = minAmount?.toBigDecimalOrNull()?.toDouble() ?: 0.0
                val quantity = product.quantityInCart
                if (quantity.toDouble() >= minAmountDouble) {
                    // Counts complete bundles, rounding down: quantity 7 with minAmount 3 gives 2,
                    // and a minAmount of 0 uses the whole quantity rounded down.
                    val amountQuantity = if (minAmountDouble > 0.0) BigDecimal(quantity.toString()).divide(BigDecimal(minAmountDouble.toString()), 0, RoundingMode.DOWN) else BigDecimal(quantity.toString()).setScale(0, RoundingMode.DOWN)
                    val productAmount = settings.productAmount
                    if (productAmount != null) {
                        val count = productAmount.toBigDecimalOrNull()?.multiply(amountQuantity)
                        // Assignment, not addition, so a later product pointing at the same free
                        // id replaces the earlier count.
                        freeItems[freeProductId] = count?.toDouble() ?: 0.0
                    }
                }
            }
        }

        // Mixed offers are pooled across products and sorted from cheapest to most expensive, so
        // free units go to the cheapest items first.
        val mixedOneFree = temporaryProducts.filter {
            val discount = it.discount
            discount != null && discount.getExist() == true && discount.type == DiscountType.MIXED_ONE_FREE.value && discount.settings != null
        }.sortedWith { o1, o2 ->
            val price1 = (o1.price?.toBigDecimalOrNull() ?: BigDecimal.ZERO)
            val price2 = (o2.price?.toBigDecimalOrNull() ?: BigDecimal.ZERO)
            return@sortedWith (price1 - price2).signum()
        }

        if (mixedOneFree.isNotEmpty()){
            val mixedQuantity = mixedOneFree.sumOf { it.quantityInCart }
            // The cheapest product's settings define the mixed offer for the whole pool.
            val discountSettings = mixedOneFree[0].discount?.settings
            if (discountSettings != null){
                val minAmount = discountSettings.minAmount?.toBigDecimalOrNull()?.toInt() ?: 0
                val amount = discountSettings.productAmount?.toBigDecimalOrNull()?.toInt() ?: 0

                val minAmountForDiscount = (minAmount - amount)
                if ((amount > 0) && (minAmount > 0)){
                    // Free units are the total minus the paid units in full bundles and the
                    // leftover: 7 items with minAmount 3 and amount 1 give 7 - (2*2 + 1) = 2.
                    var quantityLeft = mixedQuantity.toInt() - ((mixedQuantity.toInt() / minAmount) * minAmountForDiscount + (mixedQuantity.toInt() % minAmount))

                    // With 2 free units and quantities 1, 3, 3 in price order, the first item gets
                    // 1 free, the second 1, the third none.
                    mixedOneFree.forEach { product ->
                        val productQuantity = product.quantityInCart.toInt()
                        if (productQuantity <= quantityLeft) {
                            quantityLeft -= productQuantity
                            product.id?.let { freeItems[it] = productQuantity.toDouble() }
                        }else if (quantityLeft > 0){
                            product.id?.let { freeItems[it] = quantityLeft.toDouble() }
                            quantityLeft = 0
                        }
                    }
                }
            }
        }
        return freeItems
    }

    /**
     * Works out per-unit and total prices with and without the model's discount; null price or
     * quantity returns all zeros with no discount.
     */
    fun calculatePrice(quantity: Double?, model: ProductModel, modificationsPrice: Double?): TotalAndDiscount {
        var each = 0.0
        var eachDiscounted = 0.0
        var total = 0.0
        var totalWithDiscount = 0.0
        var showDiscount = false
        if (model.price != null && quantity != null) {
            val priceDouble = model.price?.toDoubleOrNull() ?: 0.0
            // A quantity of 0 is priced as 1, which also keeps the QUANTITY branch from dividing
            // by zero.
            var quantityAmount = if (quantity == 0.0) BigDecimal(1) else BigDecimal(quantity.toString())
            val discount = model.discount
            // Modifications are added to the unit price before any discount applies.
            val price = BigDecimal(priceDouble.toString()).add(BigDecimal((modificationsPrice ?: 0.0).toString()))
            var discountedPrice = price
            val totalPrice = quantityAmount.multiply(price)
            var totalDiscountedPrice = totalPrice
            when (DiscountType.findByValue(discount?.type)) {
                DiscountType.FIXED_DISCOUNT -> {
                    val discountValue = discount?.value?.toBigDecimalOrNull() ?: BigDecimal.ZERO
                    // A zero fixed discount leaves prices unchanged and the discount hidden; price
                    // 10, discount 2 and quantity 3 give each 8 and total 24.
                    if (discountValue.compareTo(BigDecimal.ZERO) != 0) {
                        showDiscount = true
                        discountedPrice = (price.subtract(discountValue))
                        totalDiscountedPrice = (discountedPrice.multiply(quantityAmount))
                    }
                }
                DiscountType.PERCENT -> {
                    val discountPercent = if (discount?.value != null) BigDecimal(discount.value) else BigDecimal.ZERO
                    showDiscount = true
                    // The percent becomes a fraction rounded to two decimals, so 15 gives 0.15 and
                    // price 20 becomes 17; the discount flag is set even for 0 percent.
                    discountedPrice = price.multiply( BigDecimal.ONE.subtract(discountPercent.divide(BigDecimal(100), 2, RoundingMode.HALF_UP)))
                    totalDiscountedPrice = (discountedPrice.multiply(quantityAmount))
                }
                DiscountType.ONE_FREE -> {
                    val minAmount = (discount?.settings?.minAmount?.toBigDecimalOrNull() ?: BigDecimal.ONE)
                    val freeProduct = discount?.settings?.storeProducts?.firstOrNull()
                    // Applies only when this model is the first listed free product and the
                    // quantity reaches minAmount; the per-unit discounted price stays at full
                    // price.
                    if (quantityAmount >= minAmount && freeProduct?.id == model.id) {
                        showDiscount = true
                        val productAmount = (discount?.settings?.productAmount?.toBigDecimalOrNull() ?: BigDecimal.ONE)
                        val predicate1 = minAmount.add(productAmount)
                        // Free units are whole groups of minAmount plus productAmount: quantity 8,
                        // minAmount 3 and amount 1 give 8/4 = 2 free, so 6 units are charged.
                        val predicate2 = quantityAmount.divide(predicate1, 2, RoundingMode.HALF_UP).setScale(0, RoundingMode.DOWN)
                        val count = productAmount.multiply(predicate2)
                        quantityAmount = quantityAmount.subtract(count)
                        totalDiscountedPrice = (price.multiply(quantityAmount))
                    }
                }
                DiscountType.QUANTITY -> {
                    showDiscount = true
                    val minQuantity = (discount?.settings?.amount?.min?.toBigDecimalOrNull() ?: BigDecimal.ONE)
                    val discountPrice = (discount?.value?.toBigDecimalOrNull() ?: BigDecimal.ZERO)
                    val remainder = quantityAmount.remainder(minQuantity)
                    val divisibleQuantity = quantityAmount.subtract(remainder)
                    // Full bundles are charged at the bundle price and leftovers at unit price:
                    // quantity 7, bundle 3 for 10 and price 4 give 20 + 4 = 24, which is 3.43
                    // each.
                    val predicate1 = divisibleQuantity.divide(minQuantity, 2, RoundingMode.HALF_UP).multiply(discountPrice)
                    val predicate2 = remainder.multiply(price)
                    totalDiscountedPrice = (predicate1.add(predicate2))
                    discountedPrice = totalDiscountedPrice.divide(quantityAmount, 2, RoundingMode.HALF_UP)
                }
                else -> {}
            }
            each = price.toDouble()
            eachDiscounted = discountedPrice.toDouble()
            totalWithDiscount = totalDiscountedPrice.toDouble()
            total = totalPrice.toDouble()
        }
        return TotalAndDiscount(each, eachDiscounted, total, totalWithDiscount, showDiscount)
    }

    /**
     * Price-and-discount variant used without a ProductModel; null price or quantity returns all
     * zeros.
     */
    fun calculatePrice(price: Double?, quantity: Double?, discount: DiscountModel?, modificationsPrice: Double?): TotalAndDiscount {
        if (price != null && quantity != null) {
            val quantityAmount = BigDecimal(quantity.toString())
            val priceD = BigDecimal(price.toString()).add(BigDecimal((modificationsPrice ?: 0.0).toString()))
            val totalPrice = quantityAmount.multiply(priceD)
            when (discount?.type) {
                DiscountType.FIXED_DISCOUNT.value -> {
                    val discountValue = discount.value?.toBigDecimalOrNull() ?: BigDecimal.ZERO
                    if (discountValue.compareTo(BigDecimal.ZERO) == 0) {
                        return TotalAndDiscount(priceD.toDouble(), priceD.toDouble(), totalPrice.toDouble(), totalPrice.toDouble(), false)
                    }
                    val discountedPrice = (priceD.subtract(discountValue))
                    return TotalAndDiscount(priceD.toDouble(), discountedPrice.toDouble(), totalPrice.toDouble(), discountedPrice.multiply(quantityAmount).toDouble(), true)
                }
                DiscountType.PERCENT.value -> {
                    val discountPercent = if (discount.value != null) BigDecimal(discount.value) else BigDecimal.ZERO
                    val discountedPrice = priceD.multiply( BigDecimal.ONE.subtract(discountPercent.divide(BigDecimal(100), 2, RoundingMode.HALF_UP)))
                    return TotalAndDiscount(priceD.toDouble(), discountedPrice.toDouble(), totalPrice.toDouble(), discountedPrice.multiply(quantityAmount).toDouble(), true)
                }
                DiscountType.ONE_FREE.value -> {
                    val minAmount = (discount.settings?.minAmount?.toBigDecimalOrNull() ?: BigDecimal.ONE)
                    val forSale = discount.settings?.storeProductId
                    // Here the gift applies only to same-product offers ("Same"), using the same
                    // group arithmetic as the other overload.
                    return if (quantityAmount >= minAmount && forSale == "Same") {
                        val productAmount = (discount.settings?.productAmount?.toBigDecimalOrNull() ?: BigDecimal.ONE)
                        val predicate1 = minAmount.add(productAmount)
                        val predicate2 = quantityAmount.divide(predicate1, 2, RoundingMode.HALF_UP).setScale(0, RoundingMode.DOWN)
                        val count = productAmount.multiply(predicate2)
                        val finalPrice = quantityAmount.subtract(count)
                        TotalAndDiscount(priceD.toDouble(), priceD.toDouble(), totalPrice.toDouble(), priceD.multiply(finalPrice).toDouble(), true)
                    } else {
                        TotalAndDiscount(priceD.toDouble(), priceD.toDouble(), totalPrice.toDouble(), totalPrice.toDouble(), false)
                    }
                }
                DiscountType.QUANTITY.value -> {
                    // Unlike the other overload, the bundle size is read straight from
                    // settings.amount, with 1 as the fallback.
                    val minAmount = (discount.settings?.amount?.toBigDecimalOrNull() ?: BigDecimal.ONE)
                    val discountPrice = (discount.value?.toBigDecimalOrNull() ?: BigDecimal.ZERO)
                    val remainder = quantityAmount.remainder(minAmount)
                    val divisibleQuantity = quantityAmount.subtract(remainder)
                    val predicate1 = divisibleQuantity.divide(minAmount, 2, RoundingMode.HALF_UP).multiply(discountPrice)
                    val predicate2 = remainder.multiply(priceD)
                    val finalPrice = predicate1.add(predicate2)

                    // A zero quantity reports the undiscounted unit price instead of dividing by
                    // zero.
                    return TotalAndDiscount(priceD.toDouble(), (if (quantityAmount.signum() == 0) priceD else finalPrice.divide(quantityAmount, 2, RoundingMode.HALF_UP)).toDouble(), totalPrice.toDouble(), finalPrice.toDouble(), true)
                }
                DiscountType.MIXED_ONE_FREE.value -> {
                    // Mixed offers come back undiscounted here; their free units are worked out in
                    // collectFreeItems.
                    return TotalAndDiscount(priceD.toDouble(), priceD.toDouble(), totalPrice.toDouble(), totalPrice.toDouble(), false)
                }
                else -> {
                    return TotalAndDiscount(priceD.toDouble(), priceD.toDouble(), totalPrice.toDouble(), totalPrice.toDouble(), false)
                }
            }
        }
        return TotalAndDiscount(0.0, 0.0, 0.0, 0.0, false)
    }

    /**
     * Unit price, discounted unit price, total, discounted total, and whether a discount should be
     * shown.
     */
    data class TotalAndDiscount(val each: Double, val eachDiscounted: Double, val total: Double, val totalWithDiscount: Double, val showDiscount: Boolean)

}
