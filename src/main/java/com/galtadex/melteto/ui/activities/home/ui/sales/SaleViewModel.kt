/*
 * Loads the sale screen's widget layout for a store and exposes it as LiveData. getSaleWidgets
 * sends display and mode with a bearer token, then reshapes the response before posting it. Each
 * slider layout's banners are merged into one banner, and only layouts of the kept widget types
 * remain. Nothing is posted when the service returns null, so observers keep their previous value.
 */
package com.galtadex.melteto.ui.activities.home.ui.sales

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

class SaleViewModel : BaseViewModel() {
    private val _service: UserService by UserServiceProvider

    private val _widgets = MutableLiveData<HomePageResponseModel?>()
    val widgets : LiveData<HomePageResponseModel?> get() = _widgets

    fun getSaleWidgets(storeId: String?, mode: String?, display: String?) {
        launch {
            val body : Map<String, String?> = mapOf(
                "display" to display,
                "mode" to mode,
            )

            val token = String.format("Bearer %s", MelteToPrefs.accessToken)
            // A null store id is sent as an empty string.
            val response = _service.getSaleWidgets(storeId.orEmpty(), token, body as Map<String, Any>, mainRequestLiveData)

            response?.let {r->

                //for every slider layout, merging the slides of all its banner models
                //into one Banner Model
                r.layout.forEach{l ->
                    val slider = l.layout
                    if (BannerColumnsType.findByValue(slider?.type) == BannerColumnsType.SLIDER){

                        val slides : MutableList<SlideModel> = mutableListOf()

                        // Example: banners with 3 and 2 slides become one BannerModel with 5
                        // slides, and a banner with null slides adds nothing. A null banners list
                        // still ends up as one banner with no slides.
                        l.banners?.forEach{b ->
                            val banners = (b.slides ?: listOf())
                            slides.addAll(banners)
                        }

                        //the list of bannermodel should contain only one model
                        l.banners = mutableListOf(BannerModel(slides = slides))
                    }
                }

                // Despite its name, this list collects the layouts to keep, in their original
                // order.
                val removedList = mutableListOf<LayoutModel>()
                r.layout.forEach{l->
                    when(WidgetType.findByValue(l.widget)) {
                        WidgetType.PRODUCT_SLIDER -> {
                            if (l.total != 0) removedList.add(l)
                        }

                        WidgetType.DEPARTMENTS, WidgetType.OBJECT_LIST, WidgetType.BANNER_CONTAINER, WidgetType.TEXT -> removedList.add(l)

                        else ->{

                        }
                    }
                }

                r.layout = removedList
                // postValue hands the value to the main thread, so this works on whatever
                // dispatcher the coroutine runs.
                _widgets.postValue(r)
            }
        }
    }
}
