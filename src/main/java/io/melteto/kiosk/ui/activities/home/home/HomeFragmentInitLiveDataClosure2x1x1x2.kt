/*
 * Fetches more products for one home-page widget when its list is scrolled to the end. It acts as
 * a PaginationScrollListener callback. The widget model's requesting flag is shared state: it is
 * set here and shown through the progress bar, but nothing in this class clears it. The request
 * asks the view model for the next page, using the filter of the layout at the same position in
 * the home fragment's widget adapter.
 */
package io.melteto.kiosk.ui.activities.home.home

import android.widget.ProgressBar

import androidx.core.view.isVisible

import io.melteto.models.models.homePageModels.FilterBaseModel
import io.melteto.models.models.homePageModels.LayoutModel
import io.melteto.models.models.homePageModels.WidgetBaseProductsModel
import io.melteto.models.utils.PaginationScrollListener

class HomeFragmentInitLiveDataClosure2x1x1x2 internal constructor(private val widgetBaseProductsModel: WidgetBaseProductsModel,private val loading: ProgressBar?,
    private val position:Int,
    private val homeFragment: HomeFragment,
    private val viewModel: HomeViewModel
) : PaginationScrollListener.ScrollListener {
    override fun scrolledToLastItem(lastVisibleItemPosition: Int) {
        // Request the next page once the last item is shown and more products remain
        if (lastVisibleItemPosition >= widgetBaseProductsModel.products.size - 1 && widgetBaseProductsModel.products.size < widgetBaseProductsModel.total && !widgetBaseProductsModel.requesting) {
            // Setting the flag before the call stops repeated scroll events from sending duplicate
            // requests while one is still pending.
            widgetBaseProductsModel.requesting = true
            loading?.isVisible = widgetBaseProductsModel.requesting
            // With 10 products loaded and a total of 23, offset is 10 and limit is 5, so products
            // 10 to 14 are requested. The key is the widget position written as text.
            val filter = FilterBaseModel(
                key = position.toString(),
                limit = 5,
                offset = widgetBaseProductsModel.products.size,
                filter = ((homeFragment._widgetAdapter.currentList[position]) as LayoutModel).filter,
                calculateTotal = true
            )
            viewModel.getBulkProductsByDepartment(
                token = homeFragment._token,
                filters = listOf(filter)
            )
        }
    }

}
