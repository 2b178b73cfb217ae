/*
 * Lets the user choose store categories plus "open now" and "today delivery" filters, starting
 * from any filters the caller passed and handing the new choice back as the activity result.
 * setupView reads the incoming "params" map, builds one ItemFilterCategory per category, and wires
 * the list and buttons. The adapter calls onItemSelected on each tap, and that keeps
 * selectedCategory and the items' isSelected flags in step. Apply returns a new params map with
 * RESULT_OK. Back returns RESULT_CANCELED with no extras, and reset clears the on-screen state
 * without returning anything.
 */
package com.galtadex.melteto.presentation.store_list.store_list.filter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.view.Menu
import android.widget.Button
import android.widget.CheckBox
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galtadex.melteto.R
import com.galtadex.melteto.base.views.activity.BaseActivity
import com.galtadex.melteto.base.views.components.DynamicResources
import com.galtadex.melteto.model.cartModels.CartInfo
import com.galtadex.melteto.presentation.store_list.store_list.adapter.FilterCategoryAdapter
import com.galtadex.melteto.presentation.store_list.store_list.adapter.ItemFilterCategory
import kotlinx.android.synthetic.main.activity_store_filters.*

class StoreFiltersActivity : BaseActivity(), FilterCategoryAdapter.EventListener {

    private lateinit var context: Context
    var listItem: ArrayList<ItemFilterCategory> = ArrayList()
    private lateinit var categoryItems: Array<String>
    val filterCategoryAdapter = FilterCategoryAdapter(this)
    private var categorySelectedPosition = -1
    private var paramsMap: HashMap<String, Any?>? = null
    // Holds category value strings, not display labels. It is replaced by the caller's set when
    // params contains EXTRA_CATEGORY, and it is what Apply sends back.
    var selectedCategory: HashSet<String> = hashSetOf()

    override fun activityTitle(): String {
        return resources.getString(R.string.filter)
    }

    override fun setupNeededToolbarIcons(menu: Menu?) {

    }

    // Leaving this way drops every change made on this screen, because the result intent has no
    // "params" extra.
    override fun onBackPressed() {
        val data = Intent()
        setResult(Activity.RESULT_CANCELED, data)
        finish()
    }

    // Flips only the item equal to the tapped one, adding its value to selectedCategory or
    // removing it, so the set and the flags never disagree.
    override fun onItemSelected(item: ItemFilterCategory) {
        listItem.forEach {
            if (it == item) {
                if (!it.isSelected) {
                    it.isSelected = true
                    selectedCategory.add(it.value)
                } else {
                    selectedCategory.remove(it.value)
                    it.isSelected = false
                }
            }
        }
        filterCategoryAdapter.submitList(listItem)
    }

    override fun getContentView(): Int {
        return R.layout.activity_store_filters

    }

    override fun setupView() {

        val colors = ColorStateList.valueOf(resources.getColor(R.color.app_base_color))
        openNowCheckbox.buttonTintList = colors
        todayDeliveryCheckbox.buttonTintList = colors

        context = this

        categoryItems = resources.getStringArray(R.array.categories_item)

        // The extra is optional: without it both checkboxes start unchecked and no category starts
        // selected.
        paramsMap = intent.getSerializableExtra("params") as HashMap<String, Any?>?

        if (paramsMap != null) {
            if (paramsMap!!.containsKey(EXTRA_CATEGORY))
                selectedCategory = paramsMap!![EXTRA_CATEGORY] as HashSet<String>
            // Only the presence of these keys is checked, so any stored value, even false, turns
            // the checkbox on.
            if (paramsMap!!.containsKey(EXTRA_OPEN_NOW))
                openNowCheckbox.isChecked = true
            if (paramsMap!!.containsKey(EXTRA_TODAY_DELIVERY))
                todayDeliveryCheckbox.isChecked = true
        }

        val categoryValueArray = resources.getStringArray(R.array.categories_item_value)

        val categoryArray = resources.getStringArray(R.array.categories_item)

        // The label and value arrays are paired by index, so label i shows value i's state. For
        // example, if selectedCategory contains the value at index 2, item 2 starts selected.
        categoryArray.indices.forEach {
            val seleted = selectedCategory.contains(categoryValueArray[it])
            listItem.add(ItemFilterCategory(categoryArray[it], categoryValueArray[it], seleted))
        }

        filterCategoryAdapter.submitList(listItem)

        stores_filter_categories_recycler_view.run {
            val categoryLayoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            layoutManager = categoryLayoutManager
            adapter = filterCategoryAdapter
            setHasFixedSize(true)
        }

        applyButton.setBackgroundDrawable(DynamicResources.getGradientDrawable(R.drawable.bg_button, context))
        applyButton.setOnClickListener {
            // A new map is built, so only these three keys go back. The category set is always
            // included, even when empty, and an unchecked box leaves its key out, which the
            // reading code treats as off.
            paramsMap = hashMapOf()
            paramsMap!![EXTRA_CATEGORY] = selectedCategory
            if (openNowCheckbox.isChecked)
                paramsMap!![EXTRA_OPEN_NOW] = true
            if (todayDeliveryCheckbox.isChecked)
                paramsMap!![EXTRA_TODAY_DELIVERY] = true
            val data = Intent()
            data.putExtra("params", paramsMap)
            setResult(Activity.RESULT_OK, data)
            finish()
        }


        resetFiltersButton.setBackgroundDrawable(DynamicResources.getShapeDrawable(R.drawable.bg_white_button, context) as Drawable)
        resetFiltersButton.setOnClickListener {
            // Clears only the screen state; the caller sees nothing until Apply is pressed.
            selectedCategory.clear()
            listItem.forEach {
                it.isSelected = false
            }
            filterCategoryAdapter.submitList(listItem)
            categorySelectedPosition = -1
            openNowCheckbox.isChecked = false
            todayDeliveryCheckbox.isChecked = false
        }
    }

    override fun updateDataIfNeeded(cartInfo: CartInfo?) {

    }

    companion object {
        const val EXTRA_CATEGORY = "extra_category"
        const val EXTRA_OPEN_NOW = "extra_open_now"
        const val EXTRA_TODAY_DELIVERY = "extra_today_delivery"
    }
}
