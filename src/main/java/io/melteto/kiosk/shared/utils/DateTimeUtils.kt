/*
 * Converts between date strings, Date, Calendar and epoch millis using the SimpleDateFormat
 * patterns held as constants, and checks whether a Calendar falls on today, yesterday or tomorrow.
 * Each call builds its own formatter, so calls share no formatter state. Parse failures are
 * printed and replaced by a fallback: an empty string for string results, or the current time for
 * Date and Calendar results, so callers cannot tell a failure from "now". compareDate chains two
 * convertServerDate calls, so its result depends on both patterns parsing.
 */
package io.melteto.kiosk.shared.utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object DateTimeUtils {

    /**
     * The quoted 'at' is copied as literal text, and z prints the time zone name.
     */
    @JvmStatic
    val DOWNLOADED_IMAGE_DATE_PATTERN = "yyyy.MM.dd 'at' HH:mm:ss z"
    @JvmStatic
    val SERVER_DATE_PATTERN = "yyyy-MM-dd HH:mm:ss"
    @JvmStatic
    val DATE_PATTERN_DAY_MONTH_YEAR_HOUR = "dd MMM yyyy, HH:mm"
    @JvmStatic
    val DATE_PATTERN_DAY_MONTH_YEAR_HOUR_2 = "dd.MM.yyyy, HH:mm"
    @JvmStatic
    val DATE_PATTERN_DAY_MONTH_YEAR = "dd MMM yyyy"
    @JvmStatic
    val DATE_PATTERN_DAY_MONTH_TIME = "dd MMMM HH:mm"
    @JvmStatic
    val DATE_PATTERN_DAY_MONTH_YEAR_2 = "dd MMMM, yyyy"
    @JvmStatic
    val DATE_PATTERN_DAY_MONTH = "dd MMM"
    @JvmStatic
    val DATE_PATTERN_MONTH = "MMM"
    @JvmStatic
    val DATE_PATTERN_DAY = "dd"
    @JvmStatic
    val DATE_PATTERN_YEAR = "yyyy"
    /**
     * The spaces around the colon are literal, so this pattern only parses input written with
     * those spaces.
     */
    @JvmStatic
    val DATE_PATTERN_TIME_1 = "HH : mm"
    @JvmStatic
    val DATE_PATTERN_TIME_2 = "HH:mm"
    /**
     * This is a 12-hour pattern with an AM/PM marker, and it is the pattern
     * convertMultipartStringToDate parses with.
     */
    @JvmStatic
    val DATE_PATTERN_TIME_3 = "hh:mm aa"
    @JvmStatic
    val DATE_PATTERN_MINUTE = "mm"
    @JvmStatic
    val DATE_PATTERN_HOUR = "HH"

    /**
     * Parses date with datePattern and reformats it with convertingDatePattern; for example,
     * "14:30" read with DATE_PATTERN_TIME_2 and written with DATE_PATTERN_TIME_3 gives "02:30 PM"
     * in an English locale.
     */
    fun convertServerDate(
        date: String?,
        datePattern: String,
        convertingDatePattern: String
    ): String {
        date?.let {
            val sdf = SimpleDateFormat(datePattern, Locale.getDefault())
            val resultSDF = SimpleDateFormat(convertingDatePattern, Locale.getDefault())
            // Parsing also uses the default zone, so the wall-clock time carries over without any
            // offset shift.
            resultSDF.timeZone = TimeZone.getDefault()

            try {
                // parse(String) reads from the start of the text and may ignore trailing
                // characters, so extra text after a match does not fail.
                val mDate = sdf.parse(it)
                mDate?.let {
                    return resultSDF.format(mDate)
                }
            } catch (e: ParseException) {
                e.printStackTrace()
            }
        }
        // Reached on null input or a ParseException.
        return ""
    }

    fun convertDateToString(date: Date, datePattern: String): String {
        return SimpleDateFormat(datePattern, Locale.getDefault()).format(date)
    }

    fun convertDateToString(calendar: Calendar, datePattern: String): String {
        return convertDateToString(calendar.time, datePattern)
    }

    fun convertDateToString(time: Long, datePattern: String): String {
        return SimpleDateFormat(datePattern, Locale.getDefault()).format(time)
    }

    fun convertDateToString(date: Date, datePattern: String, local: Locale): String {
        return SimpleDateFormat(datePattern, local).format(date)
    }

    /**
     * Null or unparsable input returns a new Date(), which is the current moment.
     */
    fun convertStringToDate(date: String?, datePattern: String): Date {
        val sdf = SimpleDateFormat(datePattern, Locale.getDefault())
        try {
            date?.let {
                val mDate = sdf.parse(it)
                mDate?.let {
                    return mDate
                }
            }
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return Date()
    }

    fun convertStringToCalendar(date: String?, datePattern: String): Calendar {
        val sdf = SimpleDateFormat(datePattern, Locale.getDefault())
        try {
            date?.let {
                val mDate = sdf.parse(it)
                mDate?.let {
                    // The parsed instant is copied into a Calendar in the default zone and locale.
                    return Calendar.getInstance().also { it.timeInMillis = mDate.time }
                }
            }
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return Calendar.getInstance()
    }

    /**
     * Joins the two parts with a space to match "hh:mm aa", so "02:30" and "PM" parse as 14:30.
     * Date fields missing from the pattern take the formatter's epoch defaults. Locale.ROOT makes
     * the markers the plain "AM"/"PM".
     */
    fun convertMultipartStringToDate(
        hoursStr: String,
        amPmStr: String
    ): Date {
        val sdf = SimpleDateFormat(DATE_PATTERN_TIME_3, Locale.ROOT)
        val date = "$hoursStr $amPmStr"
        try {
            date.let {
                val mDate = sdf.parse(it)
                mDate?.let {
                    return mDate
                }
            }
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return Date()
    }

    /**
     * Returns true when both server strings fall on the same day, ignoring the time of day. Two
     * unparsable inputs both become "", so they also compare equal.
     */
    fun compareDate(
        firstDate: String,
        secondDate: String
    ): Boolean {
        return (convertServerDate(
            firstDate,
            SERVER_DATE_PATTERN,
            DATE_PATTERN_DAY_MONTH_YEAR
        ) == convertServerDate(
            secondDate,
            SERVER_DATE_PATTERN,
            DATE_PATTERN_DAY_MONTH_YEAR
        ))
    }

    /**
     * add() rolls the year back when needed, so on the first day of a year, yesterday's YEAR and
     * DAY_OF_YEAR belong to the previous year.
     */
    fun Calendar.isYesterday(): Boolean {
        val yesterday = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -1) }
        return yesterday.get(Calendar.YEAR) == get(Calendar.YEAR) &&
                yesterday.get(Calendar.DAY_OF_YEAR) == get(Calendar.DAY_OF_YEAR)
    }

    fun Calendar.isToday(): Boolean {
        val today = Calendar.getInstance()
        return today.get(Calendar.YEAR) == get(Calendar.YEAR) &&
                today.get(Calendar.DAY_OF_YEAR) == get(Calendar.DAY_OF_YEAR)
    }

    /**
     * The same year and day comparison as isToday, made against now plus one day.
     */
    fun Calendar.isTomorrow(): Boolean {
        val tomorrow = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 1) }
        return tomorrow.get(Calendar.YEAR) == get(Calendar.YEAR) &&
                tomorrow.get(Calendar.DAY_OF_YEAR) == get(Calendar.DAY_OF_YEAR)
    }
}
