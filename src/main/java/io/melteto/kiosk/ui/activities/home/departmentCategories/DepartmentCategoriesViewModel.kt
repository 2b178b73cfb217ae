/*
 * Loads widget layouts for a department page and a sale page from the API service and publishes
 * them through read-only LiveData. Each public method runs its request inside launch and passes
 * the Bearer token, the store id and query values to the service. Only widget types the screen
 * handles are kept, and a product slider is kept only when its total is not 0. The sale path also
 * first merges every slider layout's banners into a single banner. A null response posts nothing,
 * so observers keep their previous value.
 */
package io.melteto.kiosk.ui.activities.home.departmentCategories

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import io.melteto.kiosk.shared.providers.ApiServiceProvider
import io.melteto.kiosk.shared.utils.AppConstants
import io.melteto.kiosk.ui.baseView.BaseViewModel
import io.melteto.models.enum_.BannerColumnsType
import io.melteto.models.enum_.WidgetType
import io.melteto.models.models.bannerModels.BannerModel
import io.melteto.models.models.bannerModels.SlideModel
import io.melteto.models.models.departmentModels.DepartmentPageResponseModel
import io.melteto.models.models.homePageModels.HomePageResponseModel
import io.melteto.models.models.homePageModels.LayoutModel

import kotlinx.coroutines.launch

class DepartmentCategoriesViewModel : BaseViewModel() {
    /**
     * One service instance, obtained through the ApiServiceProvider delegate, serves both
     * requests.
     */
    private val _service by ApiServiceProvider
    /**
     * Mutable holders stay private, and observers see them only through the LiveData getters
     * below.
     */
    private val _widgets = MutableLiveData<HomePageResponseModel>()
    private val _departmentWidgets = MutableLiveData<DepartmentPageResponseModel>()
    val widgets: LiveData<HomePageResponseModel> get() = _widgets
    val departmentWidgets: LiveData<DepartmentPageResponseModel> get() = _departmentWidgets
    /**
     * The display value may be null, and it is sent as the "display" query entry alongside the app
     * mode.
     */
    fun getDepartmentWidgets(token: String, departmentId: String, display: String?) {
        launch {
            val queries: Map<String, String?> = mapOf(
                "display" to display,
                "mode" to AppConstants.APP_MODE
            )
            // The token is sent with a Bearer prefix, so token "abc" becomes "Bearer abc";
            // mainRequestLiveData is handed to the service with the request.
            val result: DepartmentPageResponseModel? = _service.getDepartmentWidgets(
                AppConstants.STORE_ID_VALUE,
                departmentId,
                String.format("Bearer %s", token),
                queries,
                mainRequestLiveData
            )
            // A null result skips filtering and posting entirely.
            result?.let {
                // Keep non-empty product sliders and the supported widget types only
                val filteredItems: MutableList<LayoutModel> =
                    result.layout.filter { item ->
                        val values = WidgetType.findByValue(item.widget)
                        (values == WidgetType.PRODUCT_SLIDER && item.total != 0)
                                || values == WidgetType.DEPARTMENTS
                                || values == WidgetType.OBJECT_LIST
                                || values == WidgetType.BANNER_CONTAINER
                                || values == WidgetType.TEXT
                    }.toMutableList()
                // The response's layout is replaced in place before posting, so observers only
                // ever see the filtered list.
                result.layout = filteredItems
                // postValue can be called from a background thread and delivers the value on the
                // main thread.
                _departmentWidgets.postValue(it)
            }
        }
    }

    /**
     * Unlike the department call, there is no department id, and the layout goes through two
     * passes: slider merging, then type filtering.
     */
    fun getSaleWidgets(token: String, display: String?) {
        launch {
            val queries: Map<String, String?> = mapOf(
                "display" to display,
                "mode" to AppConstants.APP_MODE
            )
            val result: HomePageResponseModel? = _service.getSaleWidgets(
                AppConstants.STORE_ID_VALUE,
                String.format("Bearer %s", token),
                queries,
                mainRequestLiveData
            )
            result?.let { result ->
                // Merge the slides of all banners of a slider layout into a single banner
                result.layout.forEach { item ->
                    val value = BannerColumnsType.findByValue(item.layout?.type)
                    // For example, a slider layout whose banners hold 2 and 3 slides ends up with
                    // one banner of 5 slides in the same order.
                    if (value == BannerColumnsType.SLIDER) {
                        val slides: MutableList<SlideModel> = mutableListOf()
                        item.banners?.forEach { obj ->
                            val items: List<SlideModel> = obj.slides ?: emptyList()
                            slides.addAll(items)
                        }
                        val banners: MutableList<BannerModel> = mutableListOf(
                            BannerModel(slides = slides)
                        )
                        // If banners was null, the layout still receives one banner with an empty
                        // slide list.
                        item.banners = banners
                    }
                }

                // Keep non-empty product sliders and the supported widget types only
                val filteredItems: MutableList<LayoutModel> =
                    result.layout.filter { item ->
                        val values = WidgetType.findByValue(item.widget)
                        (values == WidgetType.PRODUCT_SLIDER && item.total != 0)
                                || values == WidgetType.DEPARTMENTS
                                || values == WidgetType.OBJECT_LIST
                                || values == WidgetType.BANNER_CONTAINER
                                || values == WidgetType.TEXT
                    }.toMutableList()
                // Filtering runs after merging, so a merged slider layout is still dropped if its
                // widget type is unsupported.
                result.layout = filteredItems
                _widgets.postValue(result)
            }
        }
    }

}
