/*
 * Loads the next page of one product widget when its list is scrolled to the end. It checks the
 * widget model's loaded count, total and requesting flag, then asks the view model for more
 * products, using the filter of the layout item at the same adapter position.
 */
package com.galtadex.melteto.ui.activities.home.ui.departments.ui.departmentProducts

import io.melteto.models.models.homePageModels.FilterBaseModel
import io.melteto.models.models.homePageModels.LayoutModel
import io.melteto.models.models.homePageModels.WidgetBaseProductsModel
import io.melteto.models.utils.PaginationScrollListener

class DepartmentProductsFragmentInitLiveDataClosure2x1x1x2x1 internal constructor(
    private val widgetBaseProductsModel: WidgetBaseProductsModel,
    private val position: Int,
    private val fragment: DepartmentProductsFragment,
    private val viewModel: DepartmentProductsViewModel,
) : PaginationScrollListener.ScrollListener {
    override fun scrolledToLastItem(lastVisibleItemPosition: Int) {
        // Example: with 10 of 25 loaded, reaching position 9 requests more, but with 25 of 25
        // loaded nothing happens.
        if (lastVisibleItemPosition >= widgetBaseProductsModel.products.size - 1 &&
            widgetBaseProductsModel.products.size < widgetBaseProductsModel.total && !widgetBaseProductsModel.requesting
        ) {
            // Set before the request so that further scroll events skip duplicate loads.
            widgetBaseProductsModel.requesting = true

            val model: FilterBaseModel = FilterBaseModel(
                position.toString(),
                5,
                widgetBaseProductsModel.products.size,
                (fragment._widgetAdapter.currentList[position] as LayoutModel).filter,
                true
            )
            viewModel.getBulkProductsByDepartment(
                fragment._storeModel?.id,
                fragment.mode?.value,
                listOf(model)
            )
        }
    }
}
