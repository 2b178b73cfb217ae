/*
 * Fetches the store's home page widgets and the department list through the API service inside
 * launch, then posts each result to LiveData for the screen to observe. Before posting,
 * getStoreWidgets first merges the banners of slider layouts and then drops unsupported or empty
 * widgets. A null response posts nothing, so observers keep their previous value.
 */
package io.melteto.kiosk.ui.activities.home.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.melteto.kiosk.model.ConfinesModel
import io.melteto.kiosk.model.SortModel
import io.melteto.kiosk.model.baseModels.RequestModel
import io.melteto.kiosk.model.departmentModels.DepartmentRequestModel
import io.melteto.kiosk.model.departmentModels.DepartmentResponseModel
import io.melteto.kiosk.shared.data.services.ApiService
import io.melteto.kiosk.shared.providers.ApiServiceProvider
import io.melteto.kiosk.shared.utils.AppConstants
import io.melteto.kiosk.ui.baseView.BaseViewModel
import io.melteto.models.enum_.BannerColumnsType
import io.melteto.models.enum_.WidgetType
import io.melteto.models.models.bannerModels.BannerModel
import io.melteto.models.models.bannerModels.SlideModel
import io.melteto.models.models.homePageModels.HomePageResponseModel
import io.melteto.models.models.homePageModels.LayoutModel
import kotlinx.coroutines.launch

class HomeViewModel : BaseViewModel() {
  private val _service: ApiService by ApiServiceProvider
  /**
   * The mutable holders are written only here, via postValue from inside launch; the getters
   * expose them read-only.
   */
  private val _widgets = MutableLiveData<HomePageResponseModel>()
  private val _departmentLiveData = MutableLiveData<DepartmentResponseModel>()

  val widgets: LiveData<HomePageResponseModel>
    get() = _widgets
  val departmentLiveData: LiveData<DepartmentResponseModel>
    get() = _departmentLiveData

  fun getStoreWidgets(token: String, storeId: String, display: String?) {
    launch {

      // The display header may be null and is put into the map as given, next to the app mode.
      val headers = mapOf(
        "display" to display,
        "mode" to AppConstants.APP_MODE
      )
      val widgetsRes = _service.getStoreWidgets(
        storeId,
        "Bearer $token",
        headers,
        mainRequestLiveData
      )

      widgetsRes?.let { res ->
        // Merge all slides of a slider layout into a single banner
        res.layout.forEach { layout ->
          if (BannerColumnsType.findByValue(layout.layout?.type) == BannerColumnsType.SLIDER) {
            // Suppose a slider has two banners with 2 and 3 slides. They are replaced by one
            // BannerModel holding those 5 slides in order. A slider with null banners ends up with
            // one banner that has no slides.
            val slidesList: ArrayList<SlideModel> = arrayListOf()
            layout.banners?.forEach {
              // Banners with null slides add nothing.
              val tempSlides = if (it.slides == null) emptyList() else it.slides
              tempSlides?.let { temp -> slidesList.addAll(temp) }
            }
            val sliderModel = arrayListOf(BannerModel(slides = slidesList))
            layout.banners = sliderModel
          }

        }

        var newLayout = arrayListOf<LayoutModel>()

        // Keep non-empty product sliders and banner, text and department widgets
        newLayout.addAll(res.layout.filter {
          // A product slider is kept only when its total is not 0, and every other type except
          // banner container, text or departments is dropped. The merge runs first, so kept
          // sliders carry their merged banner.
          if (WidgetType.findByValue(it.widget) == WidgetType.PRODUCT_SLIDER) it.total != 0
          else WidgetType.findByValue(it.widget) == WidgetType.BANNER_CONTAINER ||
              WidgetType.findByValue(it.widget) == WidgetType.TEXT ||
              WidgetType.findByValue(it.widget) == WidgetType.DEPARTMENTS
        })

        res.layout = newLayout
        _widgets.postValue(res)
      }
    }
  }

  fun getDepartmentList() {
    launch {
      val request = RequestModel<DepartmentRequestModel>()
      // The paging and sort values are fixed literals, so every call sends the same request for
      // the store in AppConstants.
      val paging = ConfinesModel(1, 100)
      val sort = SortModel("desc", "sortOrder")
      val params = DepartmentRequestModel(
        AppConstants.STORE_ID_VALUE,
        arrayListOf(sort),
        paging
      )
      request.params = params
      request.action = "get-departments"
      request.sequence = "get-departments"
      request.applicationKey = AppConstants.APPLICATION_KEY_VALUE
      // This call passes requestLiveData, whereas getStoreWidgets passes mainRequestLiveData.
      val res = _service.getDepartmentList(request, requestLiveData)

      res?.let {
        _departmentLiveData.postValue(it)
      }
    }
  }
}
