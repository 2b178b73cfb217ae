/*
 * Turns a list of LayoutModel home-page widgets into a multi-type RecyclerView, where each widget
 * kind (banner container, product slider, text, departments, object list) gets its own row layout
 * and bind lambda. isForType maps a row's widget value to a view-type key, and that same key picks
 * the binding from inflate and the lambda from bindActions. Product-slider rows load their
 * products lazily. Attaching one records its position in visiblePositions, and a debounced
 * coroutine asks the RequestListener for every position not yet marked loaded. The products come
 * back through the LiveData map keyed by position string, which is read at bind time; a shimmer
 * shows until data for that position exists. Clicks on products, departments, categories, banners
 * and text buttons are passed on to the listeners given to the constructor.
 */
package io.melteto.layoutview

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LiveData
import androidx.paging.PagingData
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import io.melteto.layoutview.databinding.AdapterBannerItemBinding
import io.melteto.layoutview.databinding.AdapterTextItemBinding
import io.melteto.layoutview.databinding.AdapterWidgetCategoryItemBinding
import io.melteto.layoutview.databinding.AdapterWidgetDepartmentItemBinding
import io.melteto.layoutview.databinding.AdapterWidgetItemBinding
import io.melteto.models.base.adapters.BaseMultiTypeListAdapter
import io.melteto.models.base.viewHolder.BaseViewHolder
import io.melteto.models.enum_.BannerColumnsType
import io.melteto.models.enum_.ContainerWidthType
import io.melteto.models.enum_.StoreMode
import io.melteto.models.enum_.TextAlignmentType
import io.melteto.models.enum_.TextBackgroundType
import io.melteto.models.enum_.TextButtonType
import io.melteto.models.enum_.WidgetStyleType
import io.melteto.models.enum_.WidgetType
import io.melteto.models.extensions.getScreenWidth
import io.melteto.models.models.homePageModels.FilterBaseModel
import io.melteto.models.models.homePageModels.FilterModel
import io.melteto.models.models.homePageModels.LayoutModel
import io.melteto.models.models.homePageModels.WidgetBaseProductsModel
import io.melteto.models.models.productModels.RecognizeProductModel
import io.melteto.models.models.storeModels.StoreModel
import io.melteto.models.models.storeModels.StoreSettingsModel
import io.melteto.models.utils.ColorUtility
import io.melteto.models.utils.DifItem
import io.melteto.models.utils.SpacesItemDecoration
import io.melteto.product.ProductCountingHelper
import io.melteto.product.ProductPagingAdapter
import io.melteto.product.loadImage
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The LiveData map is only read while a row binds and is never observed here, so new product data
 * appears only once the owner rebinds the affected rows. _baseColor is passed unchanged to every
 * ProductPagingAdapter created for slider rows.
 */
class WidgetAdapter(
    private val _lifecycleScope: LifecycleCoroutineScope,
    private val _widgetBaseProductsModelLiveData: LiveData<Map<String, WidgetBaseProductsModel>>,
    private val _storeModel: StoreModel?,
    private val _storeSettingsModel: StoreSettingsModel?,
    private val _isUserAuthenticated: Boolean = false,
    private var _baseColor: Int = R.color.app_base_color,
    private val _lastSelectedMode: String?,
    private val _bulkProductsByDepartmentRequestListener: RequestListener,
    private val _listener: OnClickListener,
    private val _categoryListener: CategoryAdapter.OnCategoryAdapterClick?,
    private val _productItemListener: ProductCountingHelper.ProductItemListener,
    private val _openProductModificationPageListener: ProductCountingHelper.OpenProductModificationPage,
    private val _openAuthenticationPageListener: ProductCountingHelper.OpenAuthenticationPage,
    private val _openMaxValueDialogListener: ProductCountingHelper.OpenMaxValueDialog,
    private val _onTextItemClickedListener: ProductCountingHelper.OnTextItemClicked,
    private val _bannerClickListener: BannerSlideAdapter.OnBannerClickListener?,
    private val _departmentClickListener: DepartmentAdapter.EventListener?,
) :
    BaseMultiTypeListAdapter<LayoutModel, ViewBinding>(
        object : DiffUtil.ItemCallback<Any>() {
            /**
             * Returns true whenever the new item is a LayoutModel and never looks at the old item,
             * so for non-DifItem rows the decision rests on areContentsTheSame.
             */
            private fun <T> isTheSame(oldItem: T, newItem: Any): Boolean {
                return newItem is LayoutModel
            }

            /**
             * The cast throws when the new item is not a LayoutModel, and the catch turns that
             * into false. For example, comparing a LayoutModel with a String yields false rather
             * than a crash.
             */
            private fun <T> isContentsTheSame(oldItem: T, newItem: Any): Boolean {
                return try {
                    oldItem == newItem as LayoutModel
                } catch (exception: Exception) {
                    false
                }
            }

            /**
             * When both items are DifItem, their own comparison is used; otherwise the LayoutModel
             * check is used. Any exception counts as "different", so DiffUtil replaces the row
             * instead of failing the whole diff.
             */
            override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
                return if (oldItem is DifItem<*> && newItem is DifItem<*>)
                    try {
                        oldItem.areItemsTheSame(newItem)
                    } catch (e: Exception) {
                        false
                    }
                else
                    try {
                        isTheSame(oldItem, newItem)
                    } catch (e: Exception) {
                        false
                    }
            }

            /**
             * Follows the same DifItem-first order as areItemsTheSame, again mapping exceptions to
             * false so the row is simply rebound.
             */
            override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
                return if (oldItem is DifItem<*> && newItem is DifItem<*>)
                    try {
                        oldItem.areContentsTheSame(newItem)
                    } catch (e: Exception) {
                        false
                    }
                else
                    try {
                        isContentsTheSame(oldItem, newItem)
                    } catch (e: Exception) {
                        false
                    }
            }
        },
    ) {
    // Holds the pending debounced product request; each slider attach cancels it and starts a new
    // one, so only the last attach within the delay sends a request.
    private var _job: Job? = null
    // Maps adapter position to a loaded flag. This class only ever writes false, and only entries
    // still false are requested; an entry set to true elsewhere is kept on detach and never
    // requested again.
    private var _visiblePositions: MutableMap<Int, Boolean> = mutableMapOf()

    // Exposes the same map object rather than a copy, and the setter swaps in a whole new map, so
    // the owner can mark positions loaded by writing true into it.
    var visiblePositions: MutableMap<Int, Boolean>
        get() = _visiblePositions
        set(list) {
            _visiblePositions = list
        }

    interface OnClickListener {
        fun onProductItemClicked(item: RecognizeProductModel)
        fun onDepartmentItemClicked(filter: FilterModel?)
    }

    interface RequestListener {
        fun bulkProductsByDepartmentRequest(
            storeId: String?,
            storeMode: String?,
            filterSelection: List<FilterBaseModel>
        )
    }

    // Adapts ProductPagingAdapter's click callback to this adapter's OnClickListener, dropping the
    // Context argument.
    private val _productItemClickListener = object : ProductPagingAdapter.OnProductClickListener {
        override fun onItemClick(context: Context, item: RecognizeProductModel) {
            _listener.onProductItemClicked(item)
        }
    }

    // Every call inflates all five bindings, keyed by the same constants that isForType returns,
    // so each key there must have an entry here.
    override fun inflate(
        inflater: LayoutInflater,
        parent: ViewGroup,
        attachToParent: Boolean
    ): Map<Int, ViewBinding> =
        mapOf(
            BANNER_ITEM to AdapterBannerItemBinding.inflate(inflater, parent, attachToParent),
            WIDGET_ITEM to AdapterWidgetItemBinding.inflate(inflater, parent, attachToParent),
            DEPARTMENT_ITEM to AdapterWidgetDepartmentItemBinding.inflate(
                inflater,
                parent,
                attachToParent
            ),
            TEXT_ITEM to AdapterTextItemBinding.inflate(inflater, parent, attachToParent),
            OBJECT_LIST to AdapterWidgetCategoryItemBinding.inflate(inflater, parent, attachToParent)
        )

    // One bind lambda per view-type key; each one casts holder.binding to the binding type that
    // inflate registered under the same key.
    override fun bindActions(): Map<Int, (BaseViewHolder<ViewBinding, LayoutModel>, LayoutModel) -> Unit> =
        mapOf(
            BANNER_ITEM to { holder, item ->
                with(holder.binding as AdapterBannerItemBinding) {
                    // A missing or non-numeric column count becomes -1 and is treated like "1",
                    // giving a vertical list; "3", for example, gives a three-column grid.
                    val columns: Int = item.layout?.columns?.toIntOrNull() ?: -1
                    recyclerView.layoutManager =
                        if (columns == -1 || columns == 1) {
                            LinearLayoutManager(holder.holderContext)
                        } else {
                            GridLayoutManager(holder.holderContext, columns)
                        }

                    // Clearing the adapter first means the null check below always takes its first
                    // branch, so each bind builds a HomeBannerAdapter with this item's timeout,
                    // size, width type and layout.
                    recyclerView.adapter = null
                    val adapter: HomeBannerAdapter
                    if (recyclerView.adapter == null) {
                        adapter = HomeBannerAdapter(
                            _bannerClickListener,
                            item.displayTimeout?.toInt(),
                            item.size,
                            ContainerWidthType.findByValue(item.containerWidth),
                            item.layout
                        )
                        recyclerView.adapter = adapter
                    } else {
                        adapter = recyclerView.adapter as HomeBannerAdapter
                    }

                    // The banners reach the freshly built adapter only through submitList, after
                    // it has been attached.
                    adapter.submitList(item.banners)
                }
            },
            WIDGET_ITEM to { holder, item ->
                with(holder.binding as AdapterWidgetItemBinding) {
                    name.apply {
                        // myTitle.first chooses the raw HTML string in third with left alignment;
                        // otherwise the content and alignment come from second.
                        if (item.myTitle.first) {
                            text = HtmlCompat.fromHtml(
                                item.myTitle.third ?: "",
                                HtmlCompat.FROM_HTML_MODE_COMPACT
                            )
                            gravity = Gravity.START or Gravity.CENTER_VERTICAL
                        } else {
                            text = HtmlCompat.fromHtml(
                                item.myTitle.second?.content ?: "",
                                HtmlCompat.FROM_HTML_MODE_COMPACT
                            )
                            gravity = TextAlignmentType.findGravityByValue(
                                item.myTitle.second?.alignment
                            )
                        }
                        // Appends the product count to the already parsed title. For example, a
                        // title "Fruit" with a total of 12 shows as "Fruit (12 …)" followed by the
                        // localized items word.
                        text = "${text.toString()} (${item.total} ${
                            holder.holderContext.getString(R.string.items)
                        })"
                        // LinkMovementMethod makes link spans in the title respond to taps.
                        movementMethod = LinkMovementMethod.getInstance()
                    }

                    val screenWidth = holder.holderContext.getScreenWidth().toDouble()
                    // Placeholder cards are square, at 30% of screen width on tablets and 45% on
                    // phones. For example, a 1080 px phone screen gives int(486.0) = 486 px.
                    val shimmerWidth = if (holder.holderContext.resources.getBoolean(io.melteto.product.R.bool.isTablet)) {
                         (screenWidth * 0.30).toInt()
                    } else {
                         (screenWidth * 0.45).toInt()
                    }

                    // All six shimmer placeholders get the same width and height so the loading
                    // row matches the product card size.
                    adapterShimmerProductsItem.adapterShimmer1.item1.layoutParams.width = shimmerWidth
                    adapterShimmerProductsItem.adapterShimmer1.item1.layoutParams.height = shimmerWidth

                    adapterShimmerProductsItem.adapterShimmer2.item1.layoutParams.width = shimmerWidth
                    adapterShimmerProductsItem.adapterShimmer2.item1.layoutParams.height = shimmerWidth

                    adapterShimmerProductsItem.adapterShimmer3.item1.layoutParams.width = shimmerWidth
                    adapterShimmerProductsItem.adapterShimmer3.item1.layoutParams.height = shimmerWidth

                    adapterShimmerProductsItem.adapterShimmer4.item1.layoutParams.width = shimmerWidth
                    adapterShimmerProductsItem.adapterShimmer4.item1.layoutParams.height = shimmerWidth

                    adapterShimmerProductsItem.adapterShimmer5.item1.layoutParams.width = shimmerWidth
                    adapterShimmerProductsItem.adapterShimmer5.item1.layoutParams.height = shimmerWidth

                    adapterShimmerProductsItem.adapterShimmer6.item1.layoutParams.width = shimmerWidth
                    adapterShimmerProductsItem.adapterShimmer6.item1.layoutParams.height = shimmerWidth

                    // The icon is loaded in every case but hidden when the URL is null or empty.
                    icon.loadImage(item.iconUrl)
                    icon.isVisible = !item.iconUrl.isNullOrEmpty()

                    // Tapping the header opens the widget's filter through the department
                    // callback, not a product callback.
                    snapLayout.setOnClickListener { _listener.onDepartmentItemClicked(item.filter) }

                    val adapter: ProductPagingAdapter
                    // The paging adapter, observer, layout manager and spacing decoration are set
                    // up only the first time a holder binds. This stops rebinds from stacking
                    // extra decorations or observers on a recycled row.
                    if (recyclerView.adapter == null) {
                        adapter = ProductPagingAdapter(
                            _storeModel,
                            _storeSettingsModel,
                            _productItemClickListener,
                            _productItemListener,
                            _openProductModificationPageListener,
                            _openAuthenticationPageListener,
                            _openMaxValueDialogListener,
                            _onTextItemClickedListener,
                            true,
                            _isUserAuthenticated,
                            _baseColor,
                        )
                        recyclerView.adapter = adapter
                        adapter.registerAdapterDataObserver(WidgetAdapterBindActionsClosure2x1x3(this))
                        recyclerView.layoutManager = LinearLayoutManager(
                            holder.holderContext,
                            LinearLayoutManager.HORIZONTAL,
                            false
                        )
                        recyclerView.addItemDecoration(
                            SpacesItemDecoration(
                                5,
                                2
                            )
                        )
                    } else {
                        adapter = recyclerView.adapter as ProductPagingAdapter
                    }
                    // The key is the holder's current adapter position as a string, the same
                    // string used as the first FilterBaseModel argument in the bulk request, so
                    // the results line up with the row that asked for them.
                    val data = _widgetBaseProductsModelLiveData.value?.get(
                        holder.bindingAdapterPosition.toString(),
                    )?.products

                    // With no products yet, the list stays INVISIBLE so it keeps its space, and
                    // the shimmer shows. Submitting empty PagingData clears products a recycled
                    // holder may still show from another row.
                    if (data == null) {
                        recyclerView.visibility = View.INVISIBLE
                        shimmerLayoutFacebook.visibility = View.VISIBLE
                        adapter.submitData(
                            holder.viewHolderLifecycleOwner.lifecycle,
                            PagingData.empty()
                        )
                    } else {
                        // Once products exist for this position, the shimmer is removed from
                        // layout and the static list is wrapped as PagingData.
                        recyclerView.visibility = View.VISIBLE
                        shimmerLayoutFacebook.visibility = View.GONE
                        adapter.submitData(
                            holder.viewHolderLifecycleOwner.lifecycle,
                            PagingData.from(data)
                        )
                    }
                }
            },
            TEXT_ITEM to { holder, item ->
                with(holder.binding as AdapterTextItemBinding) {
                    title.apply {
                        // Same title source rule as the slider row; when second is null, the title
                        // is hidden.
                        if (item.myTitle.first) {
                            text = HtmlCompat.fromHtml(
                                item.myTitle.third ?: "",
                                HtmlCompat.FROM_HTML_MODE_COMPACT
                            )
                        } else {
                            if (item.myTitle.second != null) {
                                visibility = View.VISIBLE
                                text = HtmlCompat.fromHtml(
                                    item.myTitle.second?.content ?: "",
                                    HtmlCompat.FROM_HTML_MODE_COMPACT
                                )
                                gravity = TextAlignmentType.findGravityByValue(
                                    item.myTitle.second?.alignment
                                )
                            } else {
                                visibility = View.GONE
                            }
                        }
                        movementMethod = LinkMovementMethod.getInstance()
                    }

                    // The existing pager adapter is reused on rebind, and only the column list is
                    // resubmitted.
                    val adapter: TextPagerAdapter
                    if (viewPager.adapter == null) {
                        adapter = TextPagerAdapter()
                    } else {
                        adapter = viewPager.adapter as TextPagerAdapter
                    }
                    adapter.submitList(item.columns)
                    viewPager.adapter = adapter
                    viewPager.layoutManager = LinearLayoutManager(
                        holder.holderContext,
                        LinearLayoutManager.HORIZONTAL,
                        false
                    )
                    // PagerSnapHelper.attachToRecyclerView fails if the RecyclerView already has
                    // an OnFlingListener, which a rebound row will have from an earlier snap
                    // helper, so it is cleared first.
                    viewPager.onFlingListener = null
                    val snapHelper =
                        PagerSnapHelper() // Создаем экземпляр SnapHelper для горизонтальной прокрутки
                    snapHelper.attachToRecyclerView(viewPager)

                    // Only the FULL width type gets an inner padding of 16 px on every side; other
                    // widths get 0.
                    val padding = if (ContainerWidthType.findByValue(item.containerWidth) == ContainerWidthType.FULL)
                        16
                    else 0

                    innerLayout.setPadding(padding, padding, padding, padding)

                    // A COLOR background is applied only when ColorUtility can parse the color,
                    // and an IMAGE background loads the image URL. Any other type leaves the
                    // view's current background untouched.
                    if (TextBackgroundType.findByValue(item.background?.type) == TextBackgroundType.COLOR) {
                        ColorUtility.getColorOrNull(item.background?.color)?.let { background.setBackgroundColor(it) }
                    } else if (TextBackgroundType.findByValue(item.background?.type) == TextBackgroundType.IMAGE) {
                        background.loadImage(item.background?.image)
                    }
                    // The shadow is never shown on tablets; on phones it shows only when there is
                    // more than one text column, for example 2 columns shows it and 1 or none
                    // hides it.
                    shadow.isVisible = if (holder.holderContext.resources.getBoolean(R.bool.isTablet)) {
                        false
                    } else {
                        (item.columns?.size ?: 0) > 1
                    }

                    val binding = this.button
                    val button = item.button
                    // The button shows only when it has a title. Its color comes from the store
                    // theme's main color and falls back to white when that is missing or
                    // unparseable.
                    if (button?.title != null) {
                        binding.apply {
                            visibility = View.VISIBLE
                            val color = _storeSettingsModel?.appearanceTheme?.mainColor?.let {
                                ColorUtility.getColorOrNull(it)
                            }
                            // PRIMARY gives a filled rounded background in the theme color with
                            // white text.
                            if (TextButtonType.findByValue(button.type) ==
                                TextButtonType.PRIMARY) {
                                // Создайте GradientDrawable
                                val gradientDrawable = GradientDrawable().apply {
                                    setColor(color ?: Color.WHITE)
                                    cornerRadius = 5f
                                }
                                background = gradientDrawable
                                this.setTextColor(Color.WHITE)
                            } else if (TextButtonType.findByValue(button.type) ==
                                TextButtonType.SECONDARY) {
                                // Создайте GradientDrawable
                                val gradientDrawable = GradientDrawable().apply {
                                    // SECONDARY gives a 1 px outline in the theme color with text
                                    // of the same color. Other types keep whatever background and
                                    // text color the view already had.
                                    setStroke(1, color ?: Color.WHITE)
                                    cornerRadius = 5f
                                }
                                background = gradientDrawable
                                this.setTextColor(color ?: Color.WHITE)
                            }
                            text = button.title
                            // The button's action is sent through the banner click listener;
                            // nothing happens when that listener is null.
                            this.setOnClickListener {
                                _bannerClickListener?.onItemClick(button.action)
                            }
                        }
                    } else {
                        binding.apply {
                            visibility = View.GONE
                        }
                    }
                }
            },
            DEPARTMENT_ITEM to { holder, item ->
                with(holder.binding as AdapterWidgetDepartmentItemBinding) {

                    // The column count is used only for GRID: 4 on tablets and 2 on phones.
                    val columns: Int = if (holder.holderContext.resources.getBoolean(R.bool.isTablet)) 4 else 2
                    val columnsType = BannerColumnsType.findByValue(item.layout?.type)

                    recyclerView.apply {
                        // An unrecognized layout type falls back to a vertical list, the same as
                        // VERTICAL.
                        when (columnsType){
                            BannerColumnsType.VERTICAL -> {
                                layoutManager = LinearLayoutManager(holder.holderContext)
                            }
                            BannerColumnsType.GRID -> {
                                layoutManager = GridLayoutManager(holder.holderContext, columns)
                            }
                            BannerColumnsType.SLIDER -> {
                                layoutManager = LinearLayoutManager(
                                    holder.holderContext,
                                    LinearLayoutManager.HORIZONTAL,
                                    false
                                )
                            }
                            else -> {
                                layoutManager = LinearLayoutManager(holder.holderContext)
                            }
                        }
                    }

                    // Clearing first means a new DepartmentAdapter with this item's style and
                    // columns type is built on every bind.
                    recyclerView.adapter = null
                    val adapter: DepartmentAdapter
                    if (recyclerView.adapter == null) {
                        adapter = DepartmentAdapter(
                            WidgetStyleType.findByValue(item.style),
                            columnsType,
                            _departmentClickListener,
                        )
                    } else {
                        adapter = recyclerView.adapter as DepartmentAdapter
                    }
                    recyclerView.adapter = adapter
                    // setHasFixedSize tells RecyclerView that content changes will not change its
                    // own size.
                    recyclerView.setHasFixedSize(true)

                    adapter.submitList(item.departments)
                }
            },
            OBJECT_LIST to { holder, item ->
                with(holder.binding as AdapterWidgetCategoryItemBinding) {
                    // Object-list rows get a new horizontal CategoryAdapter on each bind, filled
                    // with the item's objects.
                    recyclerView.layoutManager = LinearLayoutManager(
                        holder.holderContext,
                        LinearLayoutManager.HORIZONTAL,
                        false
                    )
                    recyclerView.adapter = CategoryAdapter(_categoryListener, _storeSettingsModel).apply {
                        submitList(item.objects)
                    }
                }
            },
        )

    // Any widget value that WidgetType does not recognize is drawn as a product slider row.
    override fun isForType(position: Int): Int {
        return when (WidgetType.findByValue(getItem(position).widget)) {
            WidgetType.BANNER_CONTAINER -> BANNER_ITEM
            WidgetType.PRODUCT_SLIDER -> WIDGET_ITEM
            WidgetType.TEXT -> TEXT_ITEM
            WidgetType.DEPARTMENTS -> DEPARTMENT_ITEM
            WidgetType.OBJECT_LIST -> OBJECT_LIST
            else -> WIDGET_ITEM
        }
    }

    // Only product-slider rows take part in lazy loading; other row types fall through after the
    // base call.
    override fun onViewAttachedToWindow(holder: BaseViewHolder<ViewBinding, LayoutModel>) {
        super.onViewAttachedToWindow(holder)
        if(holder.binding is AdapterWidgetItemBinding) {
            // Adds false only when the position is absent, so a position already marked true is
            // not requested again.
            if(_visiblePositions[holder.bindingAdapterPosition] == null) {
                _visiblePositions[holder.bindingAdapterPosition] = false
            }
            // Debounce: after a short delay, request products for all attached widgets not yet loaded
            _job?.cancel()
            // If the job is cancelled during the 250 ms delay by a newer attach, no request is
            // sent; the newer job covers all pending positions, including this one.
            _job = _lifecycleScope.launch {
                delay(250)
                // The lambda parameter reuses the field name but holds only the not-yet-loaded
                // entries, and those are what get requested.
                _visiblePositions.filter { item ->
                    !item.value
                }.let { _visiblePositions ->
                    if(_visiblePositions.isNotEmpty())
                        // Sends one request for all pending positions. For example, if three
                        // sliders at positions 1, 3 and 4 attach within 250 ms, a single call
                        // carries three FilterBaseModels keyed "1", "3" and "4", each with that
                        // row's filter.
                        _bulkProductsByDepartmentRequestListener.bulkProductsByDepartmentRequest(
                            _storeModel?.id,
                            getMode()?.value,
                            _visiblePositions.map { item ->
                                FilterBaseModel(
                                    item.key.toString(),
                                    5,
                                    0,
                                    getItem(item.key).filter,
                                    true
                                )
                            }
                        )
                }
            }
        }
    }

    // A slider that leaves the screen before it is marked loaded is dropped from the map, so it is
    // requested again on its next attach.
    override fun onViewDetachedFromWindow(holder: BaseViewHolder<ViewBinding, LayoutModel>) {
        super.onViewDetachedFromWindow(holder)
        if(holder.binding is AdapterWidgetItemBinding) {
            if(_visiblePositions[holder.bindingAdapterPosition] != true){
                _visiblePositions.remove(holder.bindingAdapterPosition)
            }
        }
    }

    // Parses the stored mode string on each call; null or an unknown value gives null, and the
    // request then carries a null mode.
    private fun getMode(): StoreMode? { return StoreMode.findByValue(_lastSelectedMode) }

    // Row ids are simply their positions, so an id follows the position rather than the widget.
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    // These keys join inflate, bindActions and isForType, so each value must stay distinct.
    companion object {
        const val BANNER_ITEM = 1
        const val WIDGET_ITEM = 3
        const val TEXT_ITEM = 2
        const val DEPARTMENT_ITEM = 4
        const val OBJECT_LIST = 5
    }
}
