/*
 * Fetches the available pickup dates and one-hour slots for the cart's store, turns them into a
 * selectable date list, and sends the chosen pickup contact and time window. getDateDate fills the
 * shared OrderPickupState and posts it through dataStateLiveData. It preselects today, or else the
 * first date that has slots. onDateItemClicked and onDateHourPeriodSelected then change that same
 * state object in place. setCartOrderPickupInfo builds its request through
 * setCartOrderPickupInfoRequest and reports progress and outcome through addressWasSaved.
 */
package com.galtadex.melteto.presentation.order_pickup

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galtadex.melteto.base.model.BaseResponse
import com.galtadex.melteto.base.net.config.MelteToApiServices
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.firebace.CrushAnalytics
import com.galtadex.melteto.model.orderModels.AvailableDeliveryModel
import com.galtadex.melteto.model.orderModels.ItemDate
import com.galtadex.melteto.model.orderModels.OneHourPeriods
import com.galtadex.melteto.model.orderModels.OrderPickupState
import com.galtadex.melteto.presentation.utility.DateUtility
import com.galtadex.melteto.utility.data.DataState
import java.util.ArrayList
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PickupDeliveryViewModel : ViewModel() {

    /**
     * Work runs on this IO scope, so every LiveData update below uses postValue rather than
     * setValue.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.IO)

    private val dataStateLiveData = MutableLiveData<OrderPickupState>()

    fun subscribeToDataState(): MutableLiveData<OrderPickupState> = dataStateLiveData

    private val gson = Gson()
    /**
     * The same instance is mutated by every method and posted each time, so observers always
     * receive this one object, not a fresh copy.
     */
    val dataState: OrderPickupState = OrderPickupState()

    fun getDateDate() {

        coroutineScope.launch {

            try {

                val params = mapOf<String, Any?>(
                    "params[token]" to MelteToPrefs.accessToken,
                    "params[storeId]" to MelteToPrefs.cartInfo?.storeId,
                    "params[newFormat]" to 1
                )

                val result = MelteToApiServices.createGetAvailablePickupPeriods(params)

                result.data.let {

                    // Becomes true once today has been selected, which suppresses the first-date
                    // fallback after the loop.
                    var isReloadDateItemList = false

                    // Both lists are cleared first so a repeat call replaces the earlier results
                    // instead of appending to them.
                    dataState.hourPeriodList.clear()
                    dataState.dateItemList.clear()
                    // The untyped "result" value is written back to JSON and parsed again with a
                    // TypeToken to obtain a typed AvailableDeliveryModel.
                    val availableDelivery = gson.fromJson<AvailableDeliveryModel>(
                        gson.toJson(it["result"]),
                        object : TypeToken<AvailableDeliveryModel>() {}.type
                    )

                    availableDelivery.periods.forEach { periodItem ->

                        val itemDateModel = DateUtility.changeDateToItemDate(periodItem.date, Locale.getDefault())

                        itemDateModel.oneHourPeriods = periodItem.oneHourPeriods.toMutableList()

                        // Today is preselected only when it has slots. If today has none, it is
                        // left unselected and the fallback picks the first date kept in the list.
                        if (itemDateModel.isToday && !itemDateModel.oneHourPeriods.isNullOrEmpty()) {
                            itemDateModel.isSelected = true
                            dataState.selectedDate = itemDateModel

                            itemDateModel.oneHourPeriods?.let {
                                dataState.hourPeriodList.addAll(it)
                            }
                            isReloadDateItemList = true
                        } else
                            itemDateModel.isSelected = false

                        // Dates whose slot list is null or empty are dropped. For example, periods
                        // for Mon (no slots) and Tue (3 slots) yield a one-item list holding Tue.
                        if (!itemDateModel.oneHourPeriods.isNullOrEmpty())
                            dataState.dateItemList.add(itemDateModel)
                    }

                    // No date for today: fall back to the first available date
                    if (!isReloadDateItemList && dataState.dateItemList.size > 0) {
                        dataState.dateItemList[0].isSelected = true
                        dataState.selectedDate = dataState.dateItemList[0]

                        dataState.dateItemList[0].oneHourPeriods?.let {
                            dataState.hourPeriodList.addAll(it)
                        }
                    }


                    // This is posted even when no date qualified, so observers can receive an
                    // empty dateItemList with selectedDate unchanged.
                    dataStateLiveData.postValue(dataState)
                }

            } catch (exp: Exception) {
                // Failures are only reported to analytics. Nothing is posted, so observers keep
                // whatever state they last received.
                CrushAnalytics.onExceptonCatched("", exp)
            }
        }

    }

    /**
     * Emits loading(true) when a send starts, then error(message), data(true), or loading(false)
     * depending on the outcome.
     */
    val addressWasSaved = MutableLiveData<DataState<Boolean>>()

    /**
     * Sends the pickup contact and time info for the cart order.
     */
    fun setCartOrderPickupInfo(firstName:String,lastName:String,phone:String,email:String,notificationMethodCallActive:Boolean,notificationMethodSmsActive:Boolean,notificationMethodEmailActive:Boolean,
                               date:String,startTime:String,endTime:String
    ) {

        val coroutineScope = CoroutineScope(Dispatchers.IO)
        coroutineScope.launch {

            try {
                // Loading is posted before the request so the UI can show progress while the call
                // runs.
                addressWasSaved.postValue(DataState.loading(true))

                val result = setCartOrderPickupInfoRequest(
                    firstName = firstName,
                    lastName = lastName,
                    phone = phone,
                    email = email,
                    notificationMethodCallActive = notificationMethodCallActive,
                    notificationMethodSmsActive = notificationMethodSmsActive,
                    notificationMethodEmailActive = notificationMethodEmailActive,
                    date = date,
                    startTime = startTime,
                    endTime = endTime
                )

                result.let {

                    // A result of 0 carries the server message as an error and 1 means saved. Any
                    // other code only ends loading, without an error.
                    when (it.result) {

                        0 -> {
                            addressWasSaved.postValue(DataState.error(result.message.toString()))
                        }


                        1 -> {
                            addressWasSaved.postValue(DataState.data(data = true))
                        }

                        else -> {
                            addressWasSaved.postValue(DataState.loading(false))
                        }

                    }

                }

            } catch (exp: Exception) {

                // An exception only clears loading, so no error reaches the observer.
                addressWasSaved.postValue(DataState.loading(false))
            }
        }
    }

    /**
     * Builds the pickup info parameters and sends them to the backend.
     */
    private suspend fun setCartOrderPickupInfoRequest(firstName:String,lastName:String,phone:String,email:String,notificationMethodCallActive:Boolean,notificationMethodSmsActive:Boolean,notificationMethodEmailActive:Boolean,
                                             date:String,startTime:String,endTime:String) : BaseResponse {

        // Methods are added in the order call, sms, email. With all three flags false, an empty
        // list is sent.
        val notificationMethods = ArrayList<String>()
        if (notificationMethodCallActive)
            notificationMethods.add("call")

        if (notificationMethodSmsActive)
            notificationMethods.add("sms")

        if (notificationMethodEmailActive)
            notificationMethods.add("email")

        val parameters = hashMapOf<String, Any>(
            "params[phone]" to phone,
            "params[email]" to email,
            "params[firstName]" to firstName,
            "params[lastName]" to lastName,
            "params[notificationMethods]" to notificationMethods,
            "params[pickupDate]" to date,
            "params[pickupTimeStart]" to startTime,
            "params[pickupTimeEnd]" to endTime

        )


        return MelteToApiServices.setCartOrderPickupInfo(
            parameters
        )

    }

    /**
     * Resets the hour selection and date selection, then marks only the entries equal to the
     * clicked item as selected. The selected date's slots become hourPeriodList, and its first
     * slot becomes the default selected hour.
     */
    fun onDateItemClicked(item: ItemDate) {

        dataState.hourPeriodList.clear()
        dataState.selectedHourPeriod = null
        dataState.selectedDate = null
        dataState.dateItemList.forEach {
            // Selection uses ItemDate equality, so every entry equal to the clicked item ends up
            // selected.
            it.isSelected = item == it

            if (it.isSelected) {
                dataState.selectedDate = it
                it.oneHourPeriods?.let { hourList ->
                    dataState.hourPeriodList.addAll(hourList)
                    dataState.selectedHourPeriod = hourList[0]
                }
            }

        }

        // The state is posted so the date list and hour list both refresh from the one shared
        // object.
        dataStateLiveData.postValue(dataState)

    }

    fun onDateHourPeriodSelected(item: OneHourPeriods) {
        // Only records the choice. Nothing is posted, and the value is read from dataState when
        // needed.
        dataState.selectedHourPeriod = item
    }

}
