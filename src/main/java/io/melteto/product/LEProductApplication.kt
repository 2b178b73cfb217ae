package io.melteto.product

import android.app.Application
import androidx.lifecycle.MutableLiveData
import io.melteto.models.models.productModels.RecognizeProductModel

open class LEProductApplication : Application() {
    init {
        instance = this
    }

    val chartHashMapItems: MutableLiveData<HashMap<String, RecognizeProductModel?>> =
        MutableLiveData<HashMap<String, RecognizeProductModel?>>()

    companion object {
        lateinit var instance: LEProductApplication
            @JvmName("instance") get

        fun getInstance(): LEProductApplication = instance
    }

    fun removeItemFromChartItems(productId: String) {
        val currentMap = HashMap<String, RecognizeProductModel?>().apply {
            chartHashMapItems.value?.let { putAll(it) }
        }
        currentMap[productId] = null
        chartHashMapItems.postValue(currentMap)
    }

    fun addProductToChartItems(model: RecognizeProductModel) {
        val currentMap = HashMap<String, RecognizeProductModel?>().apply {
            chartHashMapItems.value?.let { putAll(it) }
        }
        model.id?.let { currentMap[it] = model }
        chartHashMapItems.postValue(currentMap)
    }

    fun clearUpdatedChartItems() {
        val currentMap = chartHashMapItems.value ?: HashMap<String, RecognizeProductModel?>()

        for (entry in currentMap) {
            currentMap[entry.key] = null
        }

        chartHashMapItems.postValue(currentMap)
    }
}
