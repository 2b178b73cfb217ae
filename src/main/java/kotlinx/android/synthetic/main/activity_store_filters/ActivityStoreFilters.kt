// The accessors kotlin-android-extensions generated for layout activity_store_filters: each looks its view up by id
package kotlinx.android.synthetic.main.activity_store_filters

import android.app.Activity
import android.widget.Button
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.galtadex.melteto.R

/**
 * Reads the view afresh on each call; on a screen whose layout lacks these ids, the lookup finds
 * nothing.
 */
val Activity.applyButton: Button get() = findViewById(R.id.applyButton)
val Activity.openNowCheckbox: CheckBox get() = findViewById(R.id.openNowCheckbox)
val Activity.resetFiltersButton: Button get() = findViewById(R.id.resetFiltersButton)
/**
 * This name keeps the layout's snake_case id as it stands, because the accessor must match R.id
 * exactly.
 */
val Activity.stores_filter_categories_recycler_view: RecyclerView get() = findViewById(R.id.stores_filter_categories_recycler_view)
val Activity.todayDeliveryCheckbox: CheckBox get() = findViewById(R.id.todayDeliveryCheckbox)
