/*
 * Keeps the checkout delivery form in one mutable OrderDeliveryState and republishes that same
 * object through dataStateLiveData whenever the address, the date list or the chosen date changes.
 * Network calls run on an IO-dispatched scope. getDateDate loads delivery periods and preselects a
 * date. getLastAddressData returns the newest saved address. onApplyClicked sends the collected
 * address, contact, notification and slot values to the cart endpoint. Save progress and server
 * errors come out on addressWasSaved and errorLiveData, and a successful save also copies the
 * address into the cart info in MelteToPrefs, which getDateDate reads for the store id and
 * coordinates.
 */
package com.galtadex.melteto.presentation.order_delivery

import android.location.Geocoder
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.galtadex.melteto.base.model.BaseResponse
import com.galtadex.melteto.base.net.config.MelteToApiServices
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.firebace.CrushAnalytics
import com.galtadex.melteto.model.cartModels.CartInfo
import com.galtadex.melteto.model.orderModels.AvailableDeliveryModel
import com.galtadex.melteto.model.orderModels.ItemDate
import com.galtadex.melteto.model.orderModels.OneHourPeriods
import com.galtadex.melteto.model.orderModels.OrderDeliveryState
import com.galtadex.melteto.model.orderModels.SavedAddressModel
import com.galtadex.melteto.presentation.utility.DateUtility
import com.galtadex.melteto.utility.data.DataState
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class OrderDeliveryViewModel : ViewModel() {

    private val gson = Gson()
    /**
     * Every post hands observers the same dataState reference, so they see a mutable object that
     * later calls, including IO coroutines, keep changing in place.
     */
    internal val dataStateLiveData = MutableLiveData<OrderDeliveryState>()

    fun subscribeToDataState(): MutableLiveData<OrderDeliveryState> {
        return dataStateLiveData
    }

    /**
     * Single shared instance. The public setters and the launched coroutines all write to it
     * directly rather than building new copies.
     */
    internal val dataState = OrderDeliveryState()

    /**
     * Replaces only the first address line and the coordinates. Names, contacts and the second
     * line keep their earlier values.
     */
    fun selectAddress(address: String?, latitude: Double?, longitude: Double?) {
        dataState.address1 = address
        dataState.latitude = latitude
        dataState.longitude = longitude
        dataStateLiveData.postValue(dataState)
    }

    fun selectAddress(addressModel: SavedAddressModel) {
        dataState.email = addressModel.email ?: ""
        dataState.phone = addressModel.phone ?: ""
        dataState.address1 = addressModel.firstLine ?: ""
        dataState.address2 = addressModel.secondLine ?: ""
        dataState.firstName = addressModel.firstName ?: ""
        dataState.lastName = addressModel.lastName ?: ""
        dataState.latitude = addressModel.latitude?.toDoubleOrNull()
        dataState.longitude = addressModel.longitude?.toDoubleOrNull()
        dataStateLiveData.postValue(dataState)
    }

    /**
     * These notification setters do not post. The flags are only read when onApplyClicked builds
     * the request.
     */
    fun setNotificationCallState(active: Boolean) {
        dataState.notificationMethodCallActive = active
    }

    fun setNotificationEmailState(active: Boolean) {
        dataState.notificationMethodEmailActive = active
    }

    fun setNotificationSmsState(active: Boolean) {
        dataState.notificationMethodSmsActive = active
    }

    val errorLiveData = MutableLiveData<DataState<String>>()
    val addressWasSaved = MutableLiveData<DataState<Boolean>>()

    /**
     * Work launched here runs off the main thread, which is why every update below uses postValue
     * rather than setValue.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.IO)

    fun setCardInfo(cartInfo: CartInfo?, geocoder: Geocoder) {
        coroutineScope.launch(block = OrderDeliveryViewModelSetCardInfoClosure(cartInfo, this, geocoder))
    }

    /**
     * Suspends and does not catch, so network or cast failures reach the caller. The "data" entry
     * is serialized back to JSON and parsed as a list. The last element is returned: with three
     * saved addresses, index 2. An empty list gives null.
     */
    suspend fun getLastAddressData(): SavedAddressModel? {
        val data = MelteToApiServices.createGetCustomerSavedAddressesApiSuspend(
            mapOf(
                "params[token]" to MelteToPrefs.accessToken
            )
        )

        val mapData = gson.fromJson(
            gson.toJson((data as Map<String, Any?>)["data"]),
            OrderDeliveryViewModelGetLastAddressDataSavedAddressesListClosure2x1().type
        ) as ArrayList<SavedAddressModel>

        return if (mapData.size > 0) {
            mapData[mapData.size - 1]
        } else
            null
    }

    fun getDateDate() {
        coroutineScope.launch {
            try {
                val params = mapOf(
                    "params[token]" to MelteToPrefs.accessToken,
                    "params[storeId]" to MelteToPrefs.cartInfo?.storeId,
                    "params[location][latitude]" to MelteToPrefs.cartInfo?.deliveryAddressLatitude,
                    "params[location][longitude]" to MelteToPrefs.cartInfo?.deliveryAddressLongitude,
                    "params[newFormat]" to 1
                )
                val response = MelteToApiServices.getAvailableDeliveryPeriods(
                    params
                )
                val responseData = response.data
                // Both lists are cleared before parsing, so repeated calls do not add duplicates.
                // If parsing then fails, the lists stay empty and nothing is posted. selectedDate
                // is not reset here.
                dataState.hourPeriodList.clear()
                dataState.dateItemList.clear()
                var isTodayFound = false

                // The raw "result" map is sent through a JSON round trip so Gson can bind it to
                // AvailableDeliveryModel.
                val responseModel = gson.fromJson(
                    gson.toJson(responseData["result"]),
                    OrderDeliveryViewModelGetDateDateResClosure1x1x1().type
                ) as AvailableDeliveryModel

                responseModel.periods.forEach {
                    val itemDateModel = DateUtility.changeDateToItemDate(it.date, Locale.getDefault())
                    itemDateModel.oneHourPeriods = it.oneHourPeriods.toMutableList()
                    // Today is preselected only when it has slots, and its slots fill
                    // hourPeriodList.
                    if (itemDateModel.isToday && !itemDateModel.oneHourPeriods.isNullOrEmpty()) {
                        isTodayFound = true
                        itemDateModel.isSelected = true
                        dataState.selectedDate = itemDateModel
                        itemDateModel.oneHourPeriods?.let { oHP ->
                            dataState.hourPeriodList.addAll(oHP)
                        }
                    } else {
                        itemDateModel.isSelected = false
                    }
                    // Dates without slots are left out. For example, if today has none, tomorrow
                    // has three and the next day has none, the list holds only tomorrow, which the
                    // fallback below then selects with its three slots.
                    if(!itemDateModel.oneHourPeriods.isNullOrEmpty()){
                        dataState.dateItemList.add(itemDateModel)
                    }
                }

                // No slots today: fall back to the first available date
                if (!isTodayFound && dataState.dateItemList.size > 0) {
                    dataState.dateItemList[0].isSelected = true
                    dataState.selectedDate = dataState.dateItemList[0]
                    dataState.dateItemList[0].oneHourPeriods?.let {
                        dataState.hourPeriodList.addAll(it)
                    }
                }
                dataStateLiveData.postValue(dataState)

            } catch (exc: Exception) {
                // Failures are only logged. No LiveData is posted, so observers keep their
                // previous state.
                CrushAnalytics.onExceptonCatched("", exc)
            }
        }
    }

    /**
     * Stored without posting. It is read when onApplyClicked builds the request.
     */
    fun onDateHourPeriodSelected(item: OneHourPeriods) {
        dataState.selectedHourPeriod = item
    }

    /**
     * Selection is reset first. Each list entry is then compared with the clicked item using ==,
     * and the match becomes selectedDate. Its slots refill hourPeriodList and its first slot
     * becomes the default hour period. If nothing matches, both selections stay null.
     */
    fun onDateItemClicked(item: ItemDate) {
        dataState.hourPeriodList.clear()
        dataState.selectedHourPeriod = null
        dataState.selectedDate = null
        dataState.dateItemList.forEach {
            it.isSelected = item == it
            if (it.isSelected){
                dataState.selectedDate = it
                it.oneHourPeriods?.let { oHP ->
                    dataState.hourPeriodList.addAll(oHP)
                    dataState.selectedHourPeriod = oHP[0]
                }
            }
        }
        dataStateLiveData.postValue(dataState)
    }

    fun onApplyClicked(
        addressLine2: String,
        firstName: String,
        lastName: String,
        phone: String,
        email: String,
        instructionText: String?
    ) {
        // Loading is posted before the coroutine starts, so the UI reacts at once.
        addressWasSaved.postValue(DataState.loading(isLoading = true))
        coroutineScope.launch {
            try {
                // A missing address, date or slot is sent as an empty string rather than being
                // left out.
                val response = setCartOrderDeliveryInfo(
                    dataState.address1 ?: "",
                    addressLine2,
                    dataState.latitude,
                    dataState.longitude,
                    firstName,
                    lastName,
                    phone,
                    email,
                    dataState.notificationMethodCallActive,
                    dataState.notificationMethodSmsActive,
                    dataState.notificationMethodEmailActive,
                    instructionText,
                    dataState.selectedDate?.date ?: "",
                    dataState.selectedHourPeriod?.startTime ?: "",
                    dataState.selectedHourPeriod?.endTime ?: ""
                )

                // A result of 0 means the server rejected the save. The message shown is the first
                // entry in errors, then message, then an empty string.
                if (response.result == 0) {
                    val error = response.errors?.getOrNull(0) ?: response.message ?: ""
                    errorLiveData.postValue(DataState.error(message = error))
                    addressWasSaved.postValue(DataState.loading(isLoading = false))
                    return@launch
                }

                // The chained ?. calls skip the field writes when no cart info is stored. Null
                // coordinates are written as the text "null" because toString is called on a
                // Double?.
                val currentCartInfo = MelteToPrefs.cartInfo
                currentCartInfo?.deliveryAddressLatitude = dataState.latitude.toString()
                currentCartInfo?.deliveryAddressLongitude = dataState.longitude.toString()
                currentCartInfo?.deliveryAddressFirstLine = dataState.address1 ?: ""
                currentCartInfo?.deliveryAddressSecondLine = addressLine2

                MelteToPrefs.cartInfo = currentCartInfo

                addressWasSaved.postValue(DataState.data(data = true))
                return@launch
            } catch (_: Exception) {
                addressWasSaved.postValue(DataState.loading(isLoading = false))
            }
            addressWasSaved.postValue(DataState.loading(isLoading = false))
        }
    }

    private suspend fun setCartOrderDeliveryInfo(
        addressLine1: String,
        addressLine2: String,
        latitude: Double?,
        longitude: Double?,
        firstName: String,
        lastName: String,
        phone: String,
        email: String,
        notificationMethodCallActive: Boolean,
        notificationMethodSmsActive: Boolean,
        notificationMethodEmailActive: Boolean,
        instructionText: String?,
        date: String,
        startTime: String,
        endTime: String
    ): BaseResponse {
        // The list is filled in a fixed order of call, sms, email, and is sent as one parameter
        // value.
        val methods = ArrayList<String>()
        if (notificationMethodCallActive) methods.add("call")
        if (notificationMethodSmsActive) methods.add("sms")
        if (notificationMethodEmailActive) methods.add("email")

        val params = hashMapOf<String, Any?>(
            "params[phone]" to phone,
            "params[email]" to email,
            "params[firstName]" to firstName,
            "params[lastName]" to lastName,
            "params[latitude]" to latitude.toString(),
            "params[longitude]" to longitude.toString(),
            "params[firstLine]" to addressLine1,
            "params[secondLine]" to addressLine2
        )

        // Null omits the key entirely, while an empty string is still sent.
        if (instructionText != null) {
            params["params[deliveryInstructions]"] = instructionText
        }

        params["params[notificationMethods]"] = methods
        params["params[deliveryDate]"] = date
        params["params[deliveryTimeStart]"] = startTime
        params["params[deliveryTimeEnd]"] = endTime

        // The caller reads result, errors and message from the returned BaseResponse.
        return MelteToApiServices.setCartOrderDeliveryInfo(
            params
        )
    }
}
