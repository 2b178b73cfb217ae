/*
 * Checks the discount texts ProductDiscountHelper builds from parsed NewDiscountModel and
 * ProductModel JSON, one assertion per discount type.
 */
package io.melteto.product

import org.robolectric.RuntimeEnvironment
import com.google.gson.Gson
import io.melteto.models.models.productModels.NewDiscountModel
import io.melteto.models.models.productModels.ProductModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.text.NumberFormat
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
@Config(application = LEProductApplication::class)
class ProductDiscountHelperTest {
    /**
     * Builds the detail text for a parsed discount with a dollar sign and the product title Bread;
     * price defaults to zero for types that do not use it.
     */
    private fun details(json: String, price: Double = 0.0) = ProductDiscountHelper.getDiscountTextForDetails(
        RuntimeEnvironment.getApplication(), "$",
        Gson().fromJson(json, NewDiscountModel::class.java), price, "Bread"
    )

    @Test
    fun `discount texts follow the discount type`() {
        // 25 percent of a 4.0 price gives the 1.0 saving shown.
        assertEquals("Save $1.0", details("""{"type":"PERCENT","value":"25"}""", 4.0))
        assertEquals("Save $0.5", details("""{"type":"FIXED_DISCOUNT","value":"0.5"}"""))
        // a free piece of the same product is named after it; another product by its own title
        assertEquals("Buy 3, get 1 Bread free", details("""{"type":"ONE_FREE","settings":{"storeProductId":"Same"}}"""))
        assertEquals("Buy 2, get 1 Butter free",
            details("""{"type":"ONE_FREE","settings":{"minAmount":"2","storeProduct":{"title":"Butter"}}}"""))
        // Four needed with one free means paying for three.
        assertEquals("Buy 4, pay for 3 (mix and match)",
            details("""{"type":"MIXED_ONE_FREE","settings":{"minAmount":"4","productAmount":"1"}}"""))
        // An unknown type gives an empty text.
        assertEquals("", details("""{"type":"none"}"""))

        // the product page's text names the quantity that the deal needs, not its price
        val avocado = Gson().fromJson("""{"id":"1011003","price":"1.50","discount":{"type":"QUANTITY","value":"4.00",
            "settings":{"amount":{"min":"3","product":"","quantity":"3"}}}}""", ProductModel::class.java)
        // Here the currency comes from a US NumberFormat, and the value keeps both decimals.
        assertEquals("Buy 3, save $4.00", ProductDiscountHelper.getDiscountText(
            RuntimeEnvironment.getApplication(), NumberFormat.getCurrencyInstance(Locale.US), avocado))
    }
}
