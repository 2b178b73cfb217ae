/*
 * Pages in more products for one product widget on the sale screen as the user scrolls to its end,
 * by asking SaleViewModel for the next batch. The widget's WidgetBaseProductsModel holds the
 * shared state, and its requesting flag stops a second request while one is pending.
 */
package com.galtadex.melteto.ui.activities.home.ui.sales

import io.melteto.models.models.homePageModels.FilterBaseModel
import io.melteto.models.models.homePageModels.LayoutModel
import io.melteto.models.models.homePageModels.WidgetBaseProductsModel
import io.melteto.models.utils.PaginationScrollListener

class SaleFragmentInitLiveDataClosure1x2x1x2x1 internal constructor(
    private val _widgetBaseProductsModel: WidgetBaseProductsModel,
    private val _position: Int?,
    private val _fragment: SaleFragment,
    private val _viewModel: SaleViewModel
): PaginationScrollListener.ScrollListener {
    override fun scrolledToLastItem(lastVisibleItemPosition: Int) {
        // Example: with 10 of 25 products loaded and last visible position 9, 9 >= 9 and 10 < 25
        // both hold, so a request starts.
        if (lastVisibleItemPosition >= _widgetBaseProductsModel.products.size -1 && _widgetBaseProductsModel.products.size < _widgetBaseProductsModel.total && !_widgetBaseProductsModel.requesting) {
            _widgetBaseProductsModel.requesting = true

            // The filter is built from the widget position, the loaded product count and the
            // filter of the layout at that position, so _position must be non-null here or the !!
            // throws.
            val filter = FilterBaseModel(
                _position.toString(),
                5,
                _widgetBaseProductsModel.products.size,
                (_fragment._widgetAdapter.currentList[_position!!] as LayoutModel).filter,
                true
            )

            _viewModel.getBulkProductsByDepartment(_fragment._storeModel?.id, _fragment.mode?.value,
                listOf(filter)
            )
        }
    }
}
