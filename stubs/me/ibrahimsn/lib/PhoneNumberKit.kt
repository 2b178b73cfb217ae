// Stand-in for PhoneNumberKit (me.ibrahimsn.lib, not served by any registry), over libphonenumber: formats the number
// typed into a TextInputLayout as its country writes it, shows an example number while it is not a valid one, and lets
// the user pick the country from a list opened by the dialling-code prefix.
package me.ibrahimsn.lib

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.widget.ArrayAdapter
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.doAfterTextChanged
import com.google.android.material.textfield.TextInputLayout
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import java.util.Locale

class PhoneNumberKit(private val context: Context) {
    private val util = PhoneNumberUtil.getInstance()
    private var input: TextInputLayout? = null
    private var country: Country? = null
    private var formatting = false

    fun attachToInput(input: TextInputLayout, countryIso2: String) {
        this.input = input
        input.editText?.apply {
            inputType = InputType.TYPE_CLASS_PHONE
            doAfterTextChanged { if (it != null) format(it) }
        }
        setCountry(getCountry(countryIso2))
    }

    fun getCountry(countryIso2: String): Country? {
        val region = countryIso2.uppercase(Locale.ROOT)
        val code = util.getCountryCodeForRegion(region)
        return if (code == 0) null else Country(region, code, Locale("", region).getDisplayCountry(context.resources.configuration.locales[0]))
    }

    fun setupCountryPicker(activity: AppCompatActivity, searchEnabled: Boolean = false) {
        input?.prefixTextView?.setOnClickListener { showCountryPicker(activity, searchEnabled) }
    }

    private fun setCountry(country: Country?) {
        this.country = country ?: return
        input?.prefixText = "+${country.countryCode}"
        input?.editText?.text?.let { format(it) }
    }

    private fun format(text: Editable) {
        val country = country ?: return
        if (formatting) return
        val formatter = util.getAsYouTypeFormatter(country.iso2)
        var formatted = ""
        text.filter { it.isDigit() }.forEach { formatted = formatter.inputDigit(it) }
        formatting = true
        text.replace(0, text.length, formatted)
        formatting = false
        input?.error = if (formatted.isEmpty() || isValid(formatted, country.iso2)) null
        else util.format(util.getExampleNumber(country.iso2), PhoneNumberUtil.PhoneNumberFormat.NATIONAL)
    }

    private fun isValid(number: String, region: String) = try {
        util.isValidNumberForRegion(util.parse(number, region), region)
    } catch (e: NumberParseException) {
        false
    }

    private fun showCountryPicker(activity: AppCompatActivity, searchEnabled: Boolean) {
        val countries = util.supportedRegions.mapNotNull { getCountry(it) }.sortedBy { it.name }
        val adapter = ArrayAdapter(activity, android.R.layout.simple_list_item_1, countries)
        val builder = AlertDialog.Builder(activity)
        if (searchEnabled) {
            builder.setCustomTitle(EditText(activity).apply { doAfterTextChanged { adapter.filter.filter(it) } })
        }
        builder.setAdapter(adapter) { _, which -> setCountry(adapter.getItem(which)) }.show()
    }
}

data class Country(val iso2: String, val countryCode: Int, val name: String) {
    override fun toString() = "$name (+$countryCode)"
}
