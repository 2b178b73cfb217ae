/*
 * Displays department entries in one of six card layouts, and the style passed to the constructor
 * picks the layout for the whole list. isForType turns that style into a view-type key, inflate
 * supplies a binding per key, and bindActions casts the holder's binding to the class registered
 * under the same key before calling setupItem. setupItem loads the icon (round for the circle
 * styles), sets the title and hands the root to setupRoot. setupRoot wires taps to the optional
 * listener and sizes the card from the screen width according to the column type. Diffing uses
 * DifItem when both items implement it, otherwise the DepartmentModel type and equality.
 */
package io.melteto.layoutview

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.viewbinding.ViewBinding

import io.melteto.layoutview.databinding.AdapterDepartmentCircleItemBinding
import io.melteto.layoutview.databinding.AdapterDepartmentCircleStrokeItemBinding
import io.melteto.layoutview.databinding.AdapterDepartmentSquareBlurItemBinding
import io.melteto.layoutview.databinding.AdapterDepartmentSquareItemBinding
import io.melteto.layoutview.databinding.AdapterDepartmentVerticaleBlurItemBinding
import io.melteto.layoutview.databinding.AdapterDepartmentVerticaleItemBinding
import io.melteto.models.base.adapters.BaseMultiTypeListAdapter
import io.melteto.models.base.viewHolder.BaseViewHolder
import io.melteto.models.enum_.BannerColumnsType
import io.melteto.models.enum_.WidgetStyleType
import io.melteto.models.extensions.getScreenWidth
import io.melteto.models.models.departmentModels.DepartmentModel
import io.melteto.models.utils.DifItem
import io.melteto.product.loadCircleImage
import io.melteto.product.loadImage

/**
 * The diff callback is built over Any and cast to the DepartmentModel type; generic arguments are
 * erased at runtime, so this cast checks nothing.
 */
class DepartmentAdapter(
    private val _departmentsWidgetEnum: WidgetStyleType?,
    private val _type: BannerColumnsType? = null,
    private val _listener: EventListener? =null
) : BaseMultiTypeListAdapter<DepartmentModel, ViewBinding>(callback = object : DiffUtil.ItemCallback<Any>() {

    fun <T : Any> T.isTheSame(second: Any): Boolean = second is DepartmentModel

    fun <T> T.isContentsTheSame(second: Any): Boolean =
        try {
            this == second as DepartmentModel
        } catch (e: Exception) {
            false
        }

    /**
     * Two DifItem instances decide identity themselves; otherwise any new DepartmentModel counts
     * as the same item as the old one, and any exception thrown during the comparison makes the
     * result false.
     */
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean =
        try {
            if (oldItem is DifItem<*> && newItem is DifItem<*>) oldItem.areItemsTheSame(newItem)
            else newItem is DepartmentModel
        } catch (e: Exception) {
            false
        }

    /**
     * Without DifItem on both sides the contents match only when the models are equal; a newItem
     * that is not a DepartmentModel makes the cast throw, which is caught and returns false.
     */
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean =
        try {
            if (oldItem is DifItem<*> && newItem is DifItem<*>) oldItem.areContentsTheSame(newItem)
            else oldItem == newItem as DepartmentModel
        } catch (e: Exception) {
            false
        }
} as DiffUtil.ItemCallback<DepartmentModel>) {

    // Callback for taps on a card; it receives the model bound to that card, and with no listener
    // set taps do nothing.
    interface EventListener {
        fun onItemClicked(departmentModel: DepartmentModel)
    }

    // View-type keys shared by inflate, bindActions and isForType; the three must use the same
    // values.
    companion object {
        const val SQUARE = 1
        const val SQUARE_BLUR = 2
        const val CIRCLE = 3
        const val CIRCLE_STROKE = 4
        const val VERTICAL = 5
        const val VERTICAL_BLUR = 6
    }

    // Every call inflates all six layouts and returns them keyed by view type, one binding per
    // key.
    override fun inflate(
        inflater: LayoutInflater,
        parent: ViewGroup,
        attachToParent: Boolean
    ): Map<Int, ViewBinding> {
        return mapOf(
            SQUARE to AdapterDepartmentSquareItemBinding.inflate(inflater, parent, attachToParent),
            SQUARE_BLUR to AdapterDepartmentSquareBlurItemBinding.inflate(
                inflater,
                parent,
                attachToParent
            ),
            CIRCLE to AdapterDepartmentCircleItemBinding.inflate(inflater, parent, attachToParent),
            CIRCLE_STROKE to AdapterDepartmentCircleStrokeItemBinding.inflate(
                inflater,
                parent,
                attachToParent
            ),
            VERTICAL to AdapterDepartmentVerticaleItemBinding.inflate(
                inflater,
                parent,
                attachToParent
            ),
            VERTICAL_BLUR to AdapterDepartmentVerticaleBlurItemBinding.inflate(
                inflater,
                parent,
                attachToParent
            )
        )
    }


    // Each entry casts binding to the class that inflate stores under the same key, so a key
    // paired with another binding class would throw ClassCastException. Only the circle styles
    // request a round image.
    override fun bindActions(): Map<Int, BaseViewHolder<ViewBinding, DepartmentModel>.(DepartmentModel) -> Unit> {
        return mapOf(
            SQUARE to { department ->
                (binding as AdapterDepartmentSquareItemBinding).apply {
                    setupItem(image, root, title, department, isCircle = false)
                }
            },
            SQUARE_BLUR to { department ->
                (binding as AdapterDepartmentSquareBlurItemBinding).apply {
                    setupItem(image, root, title, department, isCircle = false)
                }
            },
            CIRCLE to { department ->
                (binding as AdapterDepartmentCircleItemBinding).apply {
                    setupItem(image, root, title, department, isCircle = true)
                }
            },
            CIRCLE_STROKE to { department ->
                (binding as AdapterDepartmentCircleStrokeItemBinding).apply {
                    setupItem(image, root, title, department, isCircle = true)
                }
            },
            VERTICAL to { department ->
                (binding as AdapterDepartmentVerticaleItemBinding).apply {
                    setupItem(image, root, title, department, isCircle = false)
                }
            },
            VERTICAL_BLUR to { department ->
                (binding as AdapterDepartmentVerticaleBlurItemBinding).apply {
                    setupItem(image, root, title, department, isCircle = false)
                }
            }
        )
    }

    private fun setupItem(
        image: ImageView,
        root: ViewGroup,
        title: TextView,
        departmentModel: DepartmentModel,
        isCircle: Boolean
    ) {
        loadImage(image, departmentModel, isCircle)
        setupRoot(root, departmentModel)
        title.text = departmentModel.title
    }

    private fun loadImage(
        image: ImageView,
        departmentModel: DepartmentModel,
        isCircle: Boolean
    ) {
        if (isCircle) {
            // The app icon is preferred; image is used only when appIcon is null.
            image.loadCircleImage(departmentModel.appIcon ?: departmentModel.image)
        } else {
            image.loadImage(departmentModel.appIcon ?: departmentModel.image)
        }
    }

    private fun setupRoot(
        root: ViewGroup,
        departmentModel: DepartmentModel
    ) {
        // Set on every bind, so a recycled view always reports the model it currently shows.
        root.setOnClickListener {
            _listener?.onItemClicked(departmentModel)
        }

        // A null column type falls to the else branch and gets a square card.
        when (_type) {
            BannerColumnsType.GRID -> {
                // Grid items keep the size from their layout
            }

            BannerColumnsType.VERTICAL -> {
                // Card side is 272/360 of the screen width in integer math, e.g. 1080 px gives
                // 1080 * 272 / 360 = 816 px.
                val w = ((root.context.getScreenWidth() * 272) / 360)
                // Circle styles keep their layout height here and take only the computed width.
                if (_departmentsWidgetEnum != WidgetStyleType.CIRCLE && _departmentsWidgetEnum != WidgetStyleType.CIRCLE_STROKE) {
                    root.layoutParams.height = w
                }
                root.layoutParams.width = w
            }

            BannerColumnsType.SLIDER -> {
                val w = ((root.context.getScreenWidth() * 272) / 360)
                root.layoutParams.height = w
                root.layoutParams.width = w
            }

            else -> {
                val w = ((root.context.getScreenWidth() * 272) / 360)
                root.layoutParams.height = w
                root.layoutParams.width = w
            }
        }
    }

    // The position is ignored: every item gets the type of the constructor's style, and a null or
    // unlisted style maps to VERTICAL_BLUR.
    override fun isForType(position: Int): Int {
        return when (_departmentsWidgetEnum) {
            WidgetStyleType.SQUARE -> SQUARE
            WidgetStyleType.SQUARE_BLUR -> SQUARE_BLUR
            WidgetStyleType.CIRCLE -> CIRCLE
            WidgetStyleType.CIRCLE_STROKE -> CIRCLE_STROKE
            WidgetStyleType.VERTICAL -> VERTICAL
            else -> VERTICAL_BLUR
        }
    }
}
