/*
 * Tracks the current delivery address in memory and mirrors it to LiveData, seeding both from
 * MelteToPrefs' last selected address when the object is first accessed. setLocalAddress builds a
 * new AddressModel from coordinates and an address line, saves it to preferences, then posts it.
 * GPS results are used only when no saved address exists. Observers use subscribeToAddress, while
 * getAddress returns the in-memory value at once, before the posted value reaches observers.
 */
package com.galtadex.melteto.data.data_source.address

import androidx.lifecycle.MutableLiveData
import com.galtadex.melteto.base.utils.MelteToPrefs
import io.melteto.models.models.userModels.AddressModel

object AddressRepository {

    private val addressModelLiveData =  MutableLiveData<AddressModel>()

    //Local preferences
    val preferences = MelteToPrefs

    //Suggested Address
    private var addressModel: AddressModel? = null

    /*
    Initial block*/
    init {
        //get address from local preferences
        val initialAddress = preferences.getLastSelectedAddress()

        if(initialAddress != null){
            addressModel = initialAddress
            addressModelLiveData.postValue(initialAddress)
        }else{
            // Posting null tells observers that no address exists yet.
            addressModelLiveData.postValue(null)
        }

    }


    //Function to set delivery area
    fun setLocalAddress(latitude: Double?, longitude: Double?, addressLine: String?, fromGps: Boolean = false){

        // A GPS fix never replaces a saved address; it is saved only when preferences hold none.
        if(fromGps){
            val lastNonCurrentAddress = preferences.getLastSelectedAddress()

            if(lastNonCurrentAddress != null){
                addressModel = lastNonCurrentAddress
            }else{
                addressModel = AddressModel(null,null,null,null, addressLine, latitude, longitude)
                preferences.saveLastSelectedAddress(AddressModel(null,null,null,null, addressLine, latitude, longitude))
            }

        }else{
            addressModel = AddressModel(null,null,null,null, addressLine, latitude, longitude)
            preferences.saveLastSelectedAddress(AddressModel(null,null,null,null, addressLine, latitude, longitude))
        }

        //post changes to subscribers
        addressModelLiveData.postValue(addressModel)

    }

    fun subscribeToAddress(): MutableLiveData<AddressModel> {
        return addressModelLiveData
    }

    fun getAddress(): AddressModel?{
        return  addressModel;
    }

}
