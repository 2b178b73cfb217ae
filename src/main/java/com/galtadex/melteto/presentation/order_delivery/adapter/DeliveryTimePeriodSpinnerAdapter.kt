/*
 * Backs a Spinner of one-hour delivery slots, each shown as "start - end" text formatted by
 * Helper.changeTimeFormat. The adapter keeps its own list and overrides getItem and getCount, so
 * the ArrayAdapter's internal list stays empty and only submitData fills it. The layout passed as
 * resourceId must have a TextView root, since both view methods cast what the superclass inflates.
 */
package com.galtadex.melteto.presentation.order_delivery.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import com.galtadex.melteto.base.utils.Helper
import com.galtadex.melteto.model.orderModels.OneHourPeriods

class DeliveryTimePeriodSpinnerAdapter(
    context: Context,
    resourceId: Int,
    val listener: EventListener
) : ArrayAdapter<OneHourPeriods?>(context, resourceId) {


    private val hourPeriodList = ArrayList<OneHourPeriods>()

    /**
     * Copies the entries rather than keeping the caller's list, then refreshes the spinner.
     */
    fun submitData(_hourPeriodList: ArrayList<OneHourPeriods>) {
        hourPeriodList.clear()
        hourPeriodList.addAll(_hourPeriodList)
        notifyDataSetChanged()
    }

    /**
     * Reads from hourPeriodList, so a position at or past getCount throws.
     */
    override fun getItem(position: Int): OneHourPeriods {
        return hourPeriodList[position]
    }

    override fun getCount() = hourPeriodList.size

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // It is used to set our custom view.
        val view = super.getView(position, convertView, parent) as TextView

        view.text = "${Helper.changeTimeFormat(context, hourPeriodList[position].startTime)} - ${Helper.changeTimeFormat(
            context, hourPeriodList[position].endTime
        )}"
        convertView?.setOnClickListener {
            listener.onItemSelected(hourPeriodList[position])
        }
        return view
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // It is used to set list to the spinner
        val view = super.getDropDownView(position, convertView, parent) as TextView
        view.text = "${Helper.changeTimeFormat(context, hourPeriodList[position].startTime)} - ${Helper.changeTimeFormat(
            context, hourPeriodList[position].endTime
        )}"
        return view
    }

    interface EventListener {
        fun onItemSelected(oneHourPeriods: OneHourPeriods)
    }
}
