// The accessors kotlin-android-extensions generated for layout activity_choose_replacement: each looks its view up by id
package kotlinx.android.synthetic.main.activity_choose_replacement

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galtadex.melteto.R

/**
 * Each getter calls findViewById again on every read, with no caching, so it finds a view only
 * after the activity has set a layout holding this id.
 */
val Activity.eachPriceOldTextView: TextView get() = findViewById(R.id.eachPriceOldTextView)
val Activity.eachPriceTextView: TextView get() = findViewById(R.id.eachPriceTextView)
val Activity.eachUnitTextView: TextView get() = findViewById(R.id.eachUnitTextView)
val Activity.imageView: ImageView get() = findViewById(R.id.imageView)
/**
 * As an extension on any Activity, this compiles on every screen, but it finds the list only where
 * the current layout has the id.
 */
val Activity.recyclerView: RecyclerView get() = findViewById(R.id.recyclerView)
val Activity.titleTextView: TextView get() = findViewById(R.id.titleTextView)
