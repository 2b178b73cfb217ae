/*
 * Loads more products for one product widget when its list is scrolled to the end. As a
 * PaginationScrollListener callback, it checks the widget's products model and marks a request as
 * in flight. It then shows the optional progress bar and asks HomeViewModel for the next batch,
 * reading the store id, mode and widget filter from HomeFragment.
 */
package com.galtadex.melteto.ui.activities.home.ui.home

import android.view.View
import android.widget.ProgressBar
import io.melteto.models.models.homePageModels.FilterBaseModel
import io.melteto.models.models.homePageModels.WidgetBaseProductsModel
import io.melteto.models.utils.PaginationScrollListener
import kotlin.collections.listOf

class HomeFragmentInitLiveDataClosure4x1x2 internal constructor(
    private val productsModel: WidgetBaseProductsModel,
    private val loading: ProgressBar?,
    private val position: Int,
    private val fragment: HomeFragment,
    private val viewModel: HomeViewModel
) : PaginationScrollListener.ScrollListener {

    override fun scrolledToLastItem(lastVisibleItemPosition: Int) {
        // Example: with 10 products loaded and a total of 23, a fetch starts once position 9 is
        // reached, and fetching stops once 23 are loaded.
        if (lastVisibleItemPosition >= productsModel.products.size - 1)
            if (productsModel.products.size < productsModel.total)
                if (!productsModel.requesting) {
                    // This is set before the request so that later scroll callbacks do nothing
                    // until requesting is reset, which means the check below always makes the bar
                    // visible.
                    productsModel.requesting = true
                    loading?.visibility =
                        if (productsModel.requesting) View.VISIBLE else View.GONE

                    // requests the next page of 5 products for this widget
                    val filter = FilterBaseModel(
                        position.toString(), 5,
                        productsModel.products.size,
                        (fragment._widgetAdapter.currentList[position]).filter,
                        true
                    )
                    viewModel.getBulkProductsByDepartment(
                        fragment._storeModel?.id,
                        fragment.getMode()?.value,
                        listOf(filter)
                    )
                }
    }
}
