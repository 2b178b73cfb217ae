/*
 * Feeds a Spinner with the one-hour periods of a single delivery date, labelling each as start and
 * end time joined by " - ". The date can be null or replaced through updateData. While it is null,
 * or while its period list is null, getCount returns 0. ArrayAdapter's own storage stays empty, so
 * getItem, getCount and both view methods read deliveryDateModel directly.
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
import com.galtadex.melteto.model.orderModels.OneHourPeriods

class DeliveryTimeSpinnerAdapter(context: Context, resourceId: Int, var deliveryDateModel: DeliveryDateModel?, private val spinner: Spinner?) :
    ArrayAdapter<OneHourPeriods?>(
        context,
        resourceId
    ) {
    /**
     * Returns null when no date is set. Since getCount is 0 then, the spinner does not normally
     * ask.
     */
    override fun getItem(position: Int): OneHourPeriods? {
        return if (deliveryDateModel == null) {
            null
        } else deliveryDateModel!!.oneHourPeriods[position]
    }

    override fun getCount(): Int {
        // Both null cases count as an empty list, so a date with no periods shows an empty spinner
        // instead of throwing.
        return if (deliveryDateModel != null && deliveryDateModel!!.oneHourPeriods != null) {
            deliveryDateModel!!.oneHourPeriods.size
        } else {
            0
        }
    }

    /**
     * Times go through Helper.changeTimeFormat with the adapter's context. A period from 09:00 to
     * 10:00 is shown as the two formatted times with " - " between them.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getView(position, convertView, parent)
        val textView = view as TextView
        if (deliveryDateModel == null) {
            textView.text = ""
        } else {
            textView.text = (Helper.changeTimeFormat(context, deliveryDateModel!!.oneHourPeriods[position].startTime)
                    + " - " +
                    Helper.changeTimeFormat(context, deliveryDateModel!!.oneHourPeriods[position].endTime))
        }
        return textView
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getDropDownView(position, convertView, parent)
        val textView = view as TextView
        if (deliveryDateModel == null) {
            textView.text = ""
        } else {
            textView.text = (Helper.changeTimeFormat(context, deliveryDateModel!!.oneHourPeriods[position].startTime)
                    + " - " +
                    Helper.changeTimeFormat(context, deliveryDateModel!!.oneHourPeriods[position].endTime))
        }
        return textView
    }

    /**
     * notifyDataSetChanged makes the spinner query getCount again and rebuild its views from the
     * new date.
     */
    fun updateData(data: DeliveryDateModel) {
        this.deliveryDateModel = data
        notifyDataSetChanged()
    }

    /**
     * Matches on startTime only. When no date is set, nothing is selected. Each match calls
     * setSelection, so the last equal entry wins.
     */
    fun checkIsExistAndSelect(oneHourPeriods: OneHourPeriods?) {
        if (deliveryDateModel == null) {
            return
        }
        deliveryDateModel!!.oneHourPeriods.forEach {
            if (it.startTime == oneHourPeriods?.startTime) {
                spinner?.setSelection(deliveryDateModel!!.oneHourPeriods.indexOf(it))
            }
        }
    }
}
