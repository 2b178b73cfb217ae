/*
 * Loads a store's home page layout and publishes a trimmed version for the UI. getStoreWidgets
 * runs the request in the base view model's coroutine scope, sending display, mode and a bearer
 * header built from the stored access token. When the response is not null, it first merges slider
 * banners, then keeps only the supported widgets, and posts the result to widgets, which exposes
 * the private MutableLiveData as read-only.
 */
package com.galtadex.melteto.ui.activities.home.ui.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.shared.data.services.UserService
import com.galtadex.melteto.shared.providers.UserServiceProvider
import com.galtadex.melteto.ui.base.BaseViewModel
import io.melteto.models.enum_.BannerColumnsType
import io.melteto.models.enum_.WidgetType
import io.melteto.models.models.bannerModels.BannerModel
import io.melteto.models.models.bannerModels.SlideModel
import io.melteto.models.models.homePageModels.HomePageResponseModel
import io.melteto.models.models.homePageModels.LayoutModel
import kotlinx.coroutines.launch

class HomeViewModel : BaseViewModel() {

    private val _service: UserService by UserServiceProvider

    private val _widgets = MutableLiveData<HomePageResponseModel>()

    val widgets: LiveData<HomePageResponseModel>
        get() = _widgets

    fun getStoreWidgets(
        storeId: String?,
        mode: String?,
        display: String?
    ) {

        launch {
            val data: Map<String, String?> = mapOf(
                "display" to display,
                "mode" to mode,
            )
            // A null storeId is sent as an empty string, and the base class's mainRequestLiveData
            // is passed along with the call.
            val response =
                _service.getStoreWidgets(
                    storeId.orEmpty(),
                    String.format("Bearer %s", MelteToPrefs.accessToken),
                    data as Map<String, Any>,
                    mainRequestLiveData
                )

            if (response != null) {
                // merge the slides of all slider banners into a single banner
                for (item in response.layout) {
                    val columnsType = item.layout?.type
                    if (BannerColumnsType.findByValue(columnsType) == BannerColumnsType.SLIDER) {
                        val slides: MutableList<SlideModel> = mutableListOf()
                        item.banners?.forEach { banner ->
                            val deprecatedSlides = banner.slides ?: emptyList()
                            slides.addAll(deprecatedSlides)
                        }
                        val banners = arrayListOf(BannerModel(slides = slides))
                        item.banners = banners
                    }

                }

                //filter unneeded models
                val filteredWidgetsList = ArrayList<LayoutModel>()
                response.layout.forEach {
                    // PRODUCT_SLIDER items are kept only when total is nonzero, while banner
                    // containers, text and departments are always kept. Any other result is
                    // dropped, and the original order is kept.
                    if (when (WidgetType.findByValue(it.widget)) {
                            WidgetType.PRODUCT_SLIDER -> it.total != 0
                            WidgetType.BANNER_CONTAINER, WidgetType.TEXT, WidgetType.DEPARTMENTS -> true
                            else -> false
                        }
                    )
                        filteredWidgetsList.add(it)
                }
                response.layout = filteredWidgetsList
                // postValue can be called from a background thread, and observers get the response
                // with its layout already replaced.
                _widgets.postValue(response)
            }
        }
    }
}
