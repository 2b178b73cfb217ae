/*
 * Turns a "yyyy-MM-dd" string into an ItemDate whose title is the short weekday name and whose
 * description is the day and short month, both in the given locale. The date is also flagged as
 * today when it matches the current date.
 */
package com.galtadex.melteto.presentation.utility

import com.galtadex.melteto.model.orderModels.ItemDate
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtility{

    fun changeDateToItemDate(date: String, locale: Locale):ItemDate {
        // All three fields start as the raw string, so if parsing fails they still hold the input.
        val itemDate = ItemDate(date, date, date)
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", locale)
        val descriptionDateFormat = SimpleDateFormat("dd MMM", locale)
        val titleDateFormat = SimpleDateFormat("EEE", locale)

        val currentDay = dateFormat.format(Date())
        // This compares text, so the input must be zero-padded exactly like the pattern to count
        // as today.
        if(currentDay == date)
            itemDate.isToday = true


        try {

            val parsedDate = dateFormat.parse(date)
            if (parsedDate != null) {
                val descriptionOfDate = descriptionDateFormat.format(parsedDate)
                val titleOfDate = titleDateFormat.format(parsedDate)
                itemDate.title = titleOfDate
                itemDate.description = descriptionOfDate
            }
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return itemDate
    }
}
