package com.galtadex.melteto.base.views.fragment

import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import android.widget.DatePicker
import androidx.appcompat.app.AppCompatDialogFragment
import java.util.Calendar

/**
 * A simple [Fragment] subclass.
 * Use the [DatePickerFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class DatePickerFragment () :AppCompatDialogFragment(), DatePickerDialog.OnDateSetListener
{
    override fun onCreateDialog(savedInstanceState: Bundle?)
            : Dialog {
        // Default to today's date, 20 years back
        val cal =  Calendar.getInstance()
        // Only the year moves back 20; month and day stay today's, so the picker opens on today's
        // date 20 years ago.
        val brithYear =  cal.get(Calendar.YEAR) -  20
        // Calendar.MONTH is zero-based (0 is January), the same convention DatePickerDialog takes,
        // so no adjustment is needed.
        val brithMonth =  cal.get(Calendar.MONTH)
        val brithDay =  cal.get(Calendar.DAY_OF_MONTH)

        // Create a new instance of DatePickerDialog and return it
        return DatePickerDialog(requireActivity(), this, brithYear, brithMonth, brithDay)
    }

    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        // The chosen date reaches the host only when the activity implements OnDateSetListener;
        // otherwise it is silently dropped.
        if (activity is DatePickerDialog.OnDateSetListener) (activity as DatePickerDialog.OnDateSetListener?)!!.onDateSet(view, year, month, dayOfMonth)
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment.*/
        fun newInstance(): DatePickerFragment {

            return DatePickerFragment()
        }
        private const val TAG = "DatePickerFragment"
    }
}
