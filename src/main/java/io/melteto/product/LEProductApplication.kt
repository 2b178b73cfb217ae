/*
 * Holds the process-wide application instance and a LiveData map from product id to cart model
 * that views observe. Adding and removing copy the last written map into a new one, change one
 * entry and post the copy, while clearing sets every value to null but keeps the keys. Removal
 * stores null rather than deleting, so observers still find the id. The overridden LiveData
 * records each written map, so a change made before a posted value is delivered builds on it. All
 * three changers are synchronized on the application.
 */
package io.melteto.product

import android.app.Application
import androidx.lifecycle.MutableLiveData
import io.melteto.models.models.productModels.RecognizeProductModel

open class LEProductApplication : Application() {
    init {
        // Set while the application object is constructed; reading the lateinit property before
        // that throws.
        instance = this
    }

    val chartHashMapItems: MutableLiveData<HashMap<String, RecognizeProductModel?>> =
        object : MutableLiveData<HashMap<String, RecognizeProductModel?>>() {
            // each change starts from the map last written, also by callers that empty it
            override fun postValue(value: HashMap<String, RecognizeProductModel?>?) {
                latestChartItems = value
                super.postValue(value)
            }

            override fun setValue(value: HashMap<String, RecognizeProductModel?>?) {
                latestChartItems = value
                super.setValue(value)
            }
        }

    /**
     * Holds the map last passed to postValue or setValue, because postValue delivers later on the
     * main thread and value can lag behind.
     */
    private var latestChartItems: HashMap<String, RecognizeProductModel?>? = null

    /**
     * Prefers the last written map and falls back to the delivered value; null only when nothing
     * was ever written.
     */
    private fun currentChartItems(): HashMap<String, RecognizeProductModel?>? =
        latestChartItems ?: chartHashMapItems.value

    companion object {
        lateinit var instance: LEProductApplication
            @JvmName("instance") get

        fun getInstance(): LEProductApplication = instance
    }

    @Synchronized
    fun removeItemFromChartItems(productId: String) {
        val currentMap = HashMap<String, RecognizeProductModel?>().apply {
            currentChartItems()?.let { putAll(it) }
        }
        // Null instead of removal keeps containsKey true, so ProductCountingView.onChanged still
        // reacts and resets to 0.0.
        currentMap[productId] = null
        chartHashMapItems.postValue(currentMap)
    }

    @Synchronized
    fun addProductToChartItems(model: RecognizeProductModel) {
        val currentMap = HashMap<String, RecognizeProductModel?>().apply {
            currentChartItems()?.let { putAll(it) }
        }
        // A model with a null id is not stored, yet the unchanged copy is still posted.
        model.id?.let { currentMap[it] = model }
        chartHashMapItems.postValue(currentMap)
    }

    @Synchronized
    fun clearUpdatedChartItems() {
        // No copy here: entries are nulled in the stored map itself, which is then posted again.
        val currentMap = currentChartItems() ?: HashMap<String, RecognizeProductModel?>()

        for (entry in currentMap) {
            currentMap[entry.key] = null
        }

        chartHashMapItems.postValue(currentMap)
    }
}
