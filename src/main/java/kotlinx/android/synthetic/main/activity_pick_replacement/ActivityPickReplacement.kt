// The accessors kotlin-android-extensions generated for layout activity_pick_replacement: each looks its view up by id
package kotlinx.android.synthetic.main.activity_pick_replacement

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.galtadex.melteto.R

/**
 * Nothing is cached: each access searches the content view again, so fetch a view once where it is
 * used repeatedly.
 */
val Activity.nextButton: Button get() = findViewById(R.id.nextButton)
val Activity.productRecyclerView: RecyclerView get() = findViewById(R.id.productRecyclerView)
val Activity.productRecyclerViewLoading: ProgressBar get() = findViewById(R.id.productRecyclerViewLoading)
val Activity.topLayout: View get() = findViewById(R.id.topLayout)
