/*
 * Builds the checkout form rows, one per CheckoutUserFieldsModel, each with a title, an optional
 * required marker and either a plain edit field or a phone input. BaseListAdapter uses the
 * DiffUtil callback to match old and new rows, inflate to create each row's binding and
 * bindActionTo to fill it. The activity passed to the constructor supplies the telephony service
 * and hosts the phone country picker.
 */
package io.melteto.kiosk.ui.adapters

import android.content.Context
import android.telephony.TelephonyManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DiffUtil

import io.melteto.kiosk.R
import io.melteto.kiosk.databinding.KioskAdapterCheckoutUserFieldsItemBinding
import io.melteto.kiosk.model.checkoutModels.CheckoutUserFieldsModel
import io.melteto.models.base.adapters.BaseListAdapter
import io.melteto.models.base.viewHolder.BaseViewHolder
import io.melteto.models.enum_.UserFieldsType
import io.melteto.models.utils.DifItem

import me.ibrahimsn.lib.PhoneNumberKit

class CheckoutUserFieldsAdapter(private val _activity: AppCompatActivity) : BaseListAdapter<CheckoutUserFieldsModel, KioskAdapterCheckoutUserFieldsItemBinding>(
    callback = object : DiffUtil.ItemCallback<CheckoutUserFieldsModel>() {
        override fun areItemsTheSame(oldItem: CheckoutUserFieldsModel, newItem: CheckoutUserFieldsModel): Boolean {
            return if (oldItem is DifItem<*> && newItem is DifItem<*>) {
                oldItem.areItemsTheSame(newItem)
            } else {
                newItem is CheckoutUserFieldsModel
            }
        }

        override fun areContentsTheSame(oldItem: CheckoutUserFieldsModel, newItem: CheckoutUserFieldsModel): Boolean {
            return if (oldItem is DifItem<*> && newItem is DifItem<*>) {
                oldItem.areContentsTheSame(newItem)
            } else {
                oldItem == newItem
            }
        }
    }
) {
    private var _countryCodeValue = "us"

    override fun inflate(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): KioskAdapterCheckoutUserFieldsItemBinding {
        val telephonyManager = _activity.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        _countryCodeValue = telephonyManager.networkCountryIso
        return KioskAdapterCheckoutUserFieldsItemBinding.inflate(inflater, parent, attachToParent)
    }

    override fun BaseViewHolder<KioskAdapterCheckoutUserFieldsItemBinding, CheckoutUserFieldsModel>.bindActionTo(data: CheckoutUserFieldsModel) {
        binding.apply {
            item = data
            title.text = data.title
            if (data.required) {
                requirement.visibility = View.VISIBLE
                // Wraps the localized required label in parentheses, so a label reading Required
                // is shown as (Required).
                requirement.text = String.format("(%s)", holderContext.resources.getString(R.string.required))
            } else requirement.visibility = View.GONE
            editView.hint = data.title
            // Rows whose type equals the PHONE entry's value replace the plain edit view with the
            // phone field; every other type shows only the edit view.
            if (data.type == UserFieldsType.PHONE.value) {
                val phoneKit = PhoneNumberKit(holderContext)
                // Both the phone input and the country lookup below use the fixed "us" region key.
                phoneKit.attachToInput(phoneTextField,"us")
                val country = phoneKit.getCountry("us")
                // Binding overwrites the model's value with the country code. If getCountry
                // returns null, the safe call yields null and toString stores the text "null".
                data.value = country?.countryCode.toString()
                // The picker is attached to the activity and has search enabled, so the user can
                // look up a different country.
                phoneKit.setupCountryPicker(_activity, searchEnabled = true)
                editView.visibility = View.GONE
                phoneTextField.visibility = View.VISIBLE
                phoneTextField.hint = data.title
            } else {
                editView.visibility = View.VISIBLE
                phoneTextField.visibility = View.GONE
            }
        }
    }
}
