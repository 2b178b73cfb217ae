/*
 * Loads the next page of products into one widget row when the user scrolls to its end. The widget
 * model holds the loaded products, the server total and a requesting flag. The flag is set before
 * the request, so repeated scroll callbacks start no further page while it stays true.
 */
package io.melteto.kiosk.ui.activities.home.departmentCategories

import io.melteto.models.models.homePageModels.FilterBaseModel
import io.melteto.models.models.homePageModels.LayoutModel
import io.melteto.models.models.homePageModels.WidgetBaseProductsModel
import io.melteto.models.utils.PaginationScrollListener

class DepartmentCategoriesFragmentInitLiveDataClosure2x1x1x2x1(
    private val widgetBaseProductsModel: WidgetBaseProductsModel,
    private val position: Int,
    private val fragment: DepartmentCategoriesFragment,
    private val viewModel: DepartmentCategoriesViewModel
): PaginationScrollListener.ScrollListener {
    override fun scrolledToLastItem(lastVisibleItemPosition: Int) {
        // With 10 of 25 products loaded, reaching position 9 triggers a load; once all 25 are
        // loaded, nothing more is requested.
        if (lastVisibleItemPosition >= widgetBaseProductsModel.products.size - 1  &&
            widgetBaseProductsModel.products.size < widgetBaseProductsModel.total && !widgetBaseProductsModel.requesting){
            widgetBaseProductsModel.requesting = true
            // Asks for 5 items at an offset equal to the loaded count (offset 10 after 10
            // products), reusing the filter of the LayoutModel in this row.
            val filterBaseModel = FilterBaseModel(
                position.toString(),
                5,
                widgetBaseProductsModel.products.size,
                (fragment._widgetAdapter.currentList[position] as LayoutModel).filter,
                true
            )
            viewModel.getBulkProductsByDepartment(fragment._token, listOf(filterBaseModel))
        }
    }
}
