/*
 * Holds one page widget as Gson fills it from the server's JSON, and passes it between Android
 * components as a Parcelable. The title may arrive as a string or as an object, which Gson leaves
 * as a map for a field typed Any. myTitle turns any of these into a triple: a flag saying whether
 * the title is HTML, the column, and the string. writeToParcel writes the fields in a fixed order,
 * flattening layout into two strings and title into a flag, a column and a string.
 * CREATOR.createFromParcel reads them back in that same order.
 */
package io.melteto.models.models.homePageModels

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import io.melteto.models.models.bannerModels.BannerModel
import io.melteto.models.models.departmentModels.DepartmentModel
import io.melteto.models.models.productModels.CategoryModel

/**
 * One widget of a store, department or sale page, as the shop server sends it in the page's `layout` list.
 * [widget] is a WidgetType value; the other fields belong to that type.
 */
data class LayoutModel(
    @SerializedName("widget")
    val widget: String? = null,
    @SerializedName("layout")
    val layout: Layout? = null,
    @SerializedName("size")
    val size: SizeModel? = null,
    @SerializedName("display_timeout")
    val displayTimeout: Double? = null,
    @SerializedName("container_width")
    val containerWidth: String? = null,
    @SerializedName("banners")
    var banners: List<BannerModel>? = null,
    /** Either an HTML string or a column (content and alignment). */
    @SerializedName("title")
    private val title: Any? = null,
    @SerializedName("total")
    val total: Int? = null,
    @SerializedName("icon_url")
    val iconUrl: String? = null,
    @SerializedName("filter")
    val filter: FilterModel? = null,
    @SerializedName("columns")
    val columns: List<ColumnModel>? = null,
    @SerializedName("background")
    val background: BackgroundModel? = null,
    @SerializedName("button")
    val button: ButtonModel? = null,
    @SerializedName("style")
    val style: String? = null,
    @SerializedName("departments")
    val departments: List<DepartmentModel>? = null,
    @SerializedName("objects")
    val objects: List<CategoryModel>? = null
) : Parcelable {

    /** The layout of a widget: how many columns, and the BannerColumnsType. */
    data class Layout(
        @SerializedName("columns")
        val columns: String? = null,
        @SerializedName("type")
        val type: String? = null
    )

    /** first: the title is HTML (in third); otherwise second holds it as a column. */
    val myTitle: Triple<Boolean, ColumnModel?, String?>
        get() = when (title) {
            is String -> Triple(true, null, title)
            is ColumnModel -> Triple(false, title, null)
            is Map<*, *> -> Triple(
                false,
                ColumnModel(title["format"] as? String, title["content"] as? String, title["alignment"] as? String),
                null
            )
            else -> Triple(false, null, null)
        }

    /**
     * The write order here is the read order in CREATOR.createFromParcel. A field added, removed
     * or moved on one side must change at the same place on the other, or every later field is
     * read from the wrong bytes.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(widget)
        // layout goes out as its two strings with no presence flag, so a null layout is read back
        // as Layout(null, null) rather than null.
        parcel.writeString(layout?.columns)
        parcel.writeString(layout?.type)
        parcel.writeTypedObject(size, flags)
        // writeValue tags the boxed Double, so a null timeout survives and comes back through
        // readValue.
        parcel.writeValue(displayTimeout)
        parcel.writeString(containerWidth)
        // writeTypedList writes a length of -1 for a null list, which createTypedArrayList turns
        // back into null.
        parcel.writeTypedList(banners)
        // The raw title is not written. myTitle reduces it to a flag, a column and a string, so a
        // title that arrived as a map comes back as a ColumnModel, and a title of any other type
        // comes back as null.
        val (isHtml, column, html) = myTitle
        parcel.writeInt(if (isHtml) 1 else 0)
        // writeTypedObject writes a presence marker before the object, so a null column or nested
        // model is read back as null.
        parcel.writeTypedObject(column, flags)
        parcel.writeString(html)
        parcel.writeValue(total)
        parcel.writeString(iconUrl)
        parcel.writeTypedObject(filter, flags)
        parcel.writeTypedList(columns)
        parcel.writeTypedObject(background, flags)
        parcel.writeTypedObject(button, flags)
        parcel.writeString(style)
        parcel.writeTypedList(departments)
        parcel.writeTypedList(objects)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<LayoutModel> {
        override fun createFromParcel(parcel: Parcel): LayoutModel {
            val widget = parcel.readString()
            // Rebuilds layout from the two strings, so layout is never null after unparcelling.
            val layout = Layout(parcel.readString(), parcel.readString())
            val size = parcel.readTypedObject(SizeModel.CREATOR)
            val displayTimeout = parcel.readValue(Double::class.java.classLoader) as Double?
            val containerWidth = parcel.readString()
            val banners = parcel.createTypedArrayList(BannerModel.CREATOR)
            // The flag picks which title slot becomes the title. Both slots are still read so that
            // the reads stay in step with the writes.
            val isHtml = parcel.readInt() == 1
            val column = parcel.readTypedObject(ColumnModel.CREATOR)
            val html = parcel.readString()
            // The remaining fields are read inside the argument list. Kotlin evaluates arguments
            // left to right, so from total onward their order must match the writes.
            return LayoutModel(
                widget, layout, size, displayTimeout, containerWidth, banners,
                if (isHtml) html else column,
                parcel.readValue(Int::class.java.classLoader) as Int?,
                parcel.readString(),
                parcel.readTypedObject(FilterModel.CREATOR),
                parcel.createTypedArrayList(ColumnModel.CREATOR),
                parcel.readTypedObject(BackgroundModel.CREATOR),
                parcel.readTypedObject(ButtonModel.CREATOR),
                parcel.readString(),
                parcel.createTypedArrayList(DepartmentModel.CREATOR),
                parcel.createTypedArrayList(CategoryModel.CREATOR)
            )
        }

        override fun newArray(size: Int): Array<LayoutModel?> = arrayOfNulls(size)
    }
}
