/*
 * Feeds a Spinner with delivery dates kept in its own list rather than in ArrayAdapter's storage.
 * getItem and getCount read that list. The views come from super, which inflates resourceId, and
 * each is relabelled with the date in ddMMyyyy form.
 */
package com.galtadex.melteto.shoping_basket.views.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView

import com.galtadex.melteto.base.utils.Helper
import com.galtadex.melteto.model.orderModels.DeliveryDateModel

class DeliveryDateSpinnerAdapter(context: Context, resourceId: Int, var deliveryDateModels: MutableList<DeliveryDateModel>, val spinner: Spinner?) :
        ArrayAdapter<DeliveryDateModel>(context, resourceId) {
    override fun getItem(position: Int): DeliveryDateModel {
        return deliveryDateModels[position]
    }

    override fun getCount(): Int {
        return deliveryDateModels.size
    }

    /**
     * The cast needs resourceId's root view to be a TextView. The text from super is replaced with
     * the formatted date.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View = super.getView(position, convertView, parent)
        val textView = view as TextView
        textView.text = Helper.parseDateToddMMyyyy(deliveryDateModels[position].date)
        return textView
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getDropDownView(position, convertView, parent)
        val textView = view as TextView
        textView.text = Helper.parseDateToddMMyyyy(deliveryDateModels[position].date)
        return textView
    }

    /**
     * Selects every entry whose date equals the suggested one, so with duplicates the last match
     * wins. With a null suggestion, an entry whose date is null is selected.
     */
    fun checkIsExistAndSelect(suggestedModel: DeliveryDateModel?) {
        deliveryDateModels.forEach { model ->
            if (model.date == suggestedModel?.date) {
                spinner?.setSelection(deliveryDateModels.indexOf(model))
            }
        }
    }
}
