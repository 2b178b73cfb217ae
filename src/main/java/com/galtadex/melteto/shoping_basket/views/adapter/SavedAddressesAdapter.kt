/*
 * Shows a user's saved addresses as a RecyclerView list in which each row can be picked, edited or
 * deleted. onCreateViewHolder inflates a row, and its ViewHolder attaches the click handlers once,
 * while onBindViewHolder only fills in text for the current position. Picking a row returns the
 * address to the hosting SavedAddressesActivity, and editing opens EditSavedAddressActivity.
 * Deleting asks for confirmation, calls the remove API and, on success, drops the entry from the
 * list passed in, which is changed in place.
 */
package com.galtadex.melteto.shoping_basket.views.adapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnClickListener
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.galtadex.melteto.R
import com.galtadex.melteto.base.net.config.MelteToApiServices
import com.galtadex.melteto.base.net.config.RetrofitConfig
import com.galtadex.melteto.base.utils.DialogUtils
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.base.views.activity.BaseActivity
import com.galtadex.melteto.base.views.components.DynamicResources
import com.galtadex.melteto.model.orderModels.SavedAddressModel
import com.galtadex.melteto.shoping_basket.views.activity.EditSavedAddressActivity
import com.galtadex.melteto.shoping_basket.views.activity.SavedAddressesActivity

import java.io.Serializable
import java.util.ArrayList

/**
 * booleanExtra decides whether tapping a row selects the address. The handlers cast context, so it
 * must be a SavedAddressesActivity for selection and a BaseActivity and Activity for edit and
 * delete.
 */
class SavedAddressesAdapter(val context: Context, private val savedAddressesList: ArrayList<SavedAddressModel>, private val booleanExtra: Boolean) : RecyclerView.Adapter<SavedAddressesAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.item_saved_address, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return savedAddressesList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val editTextView = savedAddressesList[position]
        // Index 0 is the left compound drawable, so the row layout must give the title one; it is
        // tinted with the app color on every bind.
        holder.addressTitleTextView.compoundDrawables[0].setColorFilter(context.resources.getColor(R.color.app_base_color), PorterDuff.Mode.SRC_IN)
        // Without an alias, the title is the address string plus the zero-based position, so the
        // first row gets a 0 suffix. Titles of later rows shift when an earlier row is deleted and
        // the list is rebound.
        holder.addressTitleTextView.text = if (editTextView.alias != null) editTextView.alias else context.getString(R.string.address) + position
        holder.addressTextView.text = editTextView.firstLine + " " + editTextView.secondLine
        holder.emailTextView.text = "Email: " + editTextView.email
        holder.phoneTextView.text = "Phone: " + editTextView.phone
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), OnClickListener {
        var addressTitleTextView: TextView
        var addressTextView: TextView
        var emailTextView: TextView
        var phoneTextView: TextView
        var editTextView: TextView
        var deleteTextView: TextView
        /**
         * adapterPosition is read at tap time, so the row's current item is returned even after
         * removals have shifted positions. The result code -1 is Activity.RESULT_OK.
         */
        override fun onClick(v: View) {
            // Only when booleanExtra is false is the tapped address handed back to the caller
            if (booleanExtra) return
            val navigateBack = Intent()
            navigateBack.putExtra("result", savedAddressesList[adapterPosition] as Serializable)
            (context as SavedAddressesActivity).setResult(-1, navigateBack)
            (context as SavedAddressesActivity).finish()
        }

        /**
         * Listeners are attached once per holder and look up the item through adapterPosition when
         * fired, which keeps them pointing at the right row as holders are rebound.
         */
        init {
            itemView.setOnClickListener(this)
            addressTitleTextView = itemView.findViewById(R.id.addressTitleTextView)
            addressTextView = itemView.findViewById(R.id.addressTextView)
            emailTextView = itemView.findViewById(R.id.emailTextView)
            phoneTextView = itemView.findViewById(R.id.phoneTextView)
            editTextView = itemView.findViewById(R.id.editTextView)
            deleteTextView = itemView.findViewById(R.id.deleteTextView)
            editTextView.setOnClickListener {
                val intent = Intent(context, EditSavedAddressActivity::class.java)
                // The address goes over as a Serializable extra under "data", and request code 1
                // identifies this launch when the result comes back to the activity.
                intent.putExtra("data", savedAddressesList[adapterPosition] as Serializable)
                (context as BaseActivity).startActivityForResult(intent, 1)
            }
            deleteTextView.setOnClickListener {
                val deleteAddressDialog = DialogUtils.createDialog(R.layout.dialog_with_two_button, context)!!
                val titleTextView = deleteAddressDialog.findViewById<TextView>(R.id.titleTextView)
                val messageTextView = deleteAddressDialog.findViewById<TextView>(R.id.messageTextView)
                titleTextView.background = DynamicResources.createGradientDrawable(context.resources.getColor(R.color.app_base_color))
                titleTextView.text = context.getString(R.string.delete_address)
                messageTextView.text = context.getString(R.string.sure_delete_address)
                val cancelButton = deleteAddressDialog.findViewById<Button>(R.id.cancelButton)
                cancelButton.setOnClickListener { deleteAddressDialog.dismiss() }
                val okButton = deleteAddressDialog.findViewById<Button>(R.id.newCartButton)
                okButton.setOnClickListener {
                    // The item is captured before the request, so the same object is removed when
                    // the response arrives, even if positions change meanwhile.
                    val address = savedAddressesList[adapterPosition]
                    (context as BaseActivity).showLoadingDialog()
                    RetrofitConfig.subscribe(MelteToApiServices.Factory_2.createRemoveUserSavedAddressApiObservable(mapOf(
                            Pair("params[token]", MelteToPrefs.accessToken),
                            Pair("params[userId]", MelteToPrefs.getUserSecureData()?.userId),
                            Pair("params[firstLine]", address.firstLine))), {
                        (context as BaseActivity).dismissLoadingDialog()
                        val result = it.result
                        // Only a result of exactly 1 counts as success; any other value, or null,
                        // leaves the list untouched.
                        if(result != null && result == 1) {
                            savedAddressesList.remove(address)
                            notifyDataSetChanged()
                        }
                    }, context as Activity)
                    // The confirmation dialog closes as soon as the request starts; the loading
                    // dialog shown above covers the wait.
                    deleteAddressDialog.dismiss()
                }
                cancelButton.text = context.getString(R.string.cancel)
                okButton.text = context.getString(R.string.ok)
                cancelButton.background = DynamicResources.getGradientDrawable(R.drawable.bg_button, context)
                okButton.background = DynamicResources.getGradientDrawable(R.drawable.bg_button, context)
            }
        }
    }
}
