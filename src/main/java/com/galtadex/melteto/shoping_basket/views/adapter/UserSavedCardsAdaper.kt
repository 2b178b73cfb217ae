/*
 * Lists a user's saved payment cards through a BaseAdapter, masking all but the last four digits
 * and showing expired cards' dates in red. getView reuses a recycled row when one is given, fills
 * it from the card at that position and attaches a delete handler. Deleting shows a confirmation
 * dialog and calls the remove-card API with the card id. On a result of 1 it removes the card from
 * the shared list and refreshes.
 */
package com.galtadex.melteto.shoping_basket.views.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.TextView

import com.galtadex.melteto.R
import com.galtadex.melteto.base.net.config.MelteToApiServices
import com.galtadex.melteto.base.net.config.RetrofitConfig
import com.galtadex.melteto.base.utils.DialogUtils
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.base.views.activity.BaseActivity
import com.galtadex.melteto.base.views.components.DynamicResources
import com.galtadex.melteto.model.cardModels.UserSavedCardModel

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

/**
 * The delete path casts context to BaseActivity and Activity, so it must be both.
 */
class UserSavedCardsAdaper(val context: Context, val cards: ArrayList<UserSavedCardModel>) : BaseAdapter() {
    var layoutInflater: LayoutInflater? = LayoutInflater.from(context)
    override fun getItem(position: Int): Any {
        return cards[position]
    }

    /**
     * Ids are just positions, so an item's id changes when an earlier card is deleted.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        return cards.size
    }

    @SuppressLint("SimpleDateFormat", "SetTextI18n")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A new row is inflated only when no recycled view is given; otherwise the old row's views
        // are reused, and their text and listener are overwritten.
        var convertView = convertView
        if (convertView == null) {
            if (layoutInflater != null)
                convertView = layoutInflater!!.inflate(R.layout.item_saved_card, parent, false)
        }
        val cardNumberTextView = convertView?.findViewById<TextView>(R.id.card_number)
        val cardDateTextView = convertView?.findViewById<TextView>(R.id.card_date)
        val deleteCardTextView = convertView?.findViewById<TextView>(R.id.delete)

        // The number view is dereferenced with !!, and index 0 is its left compound drawable,
        // which the layout must supply for the tint.
        cardNumberTextView!!.compoundDrawables[0].setColorFilter(context.resources.getColor(R.color.app_base_color), PorterDuff.Mode.SRC_IN)
        val card = cards[position]
        cardNumberTextView.text = "XXXX-XXXX-XXXX-" + card.lastFour
        cardDateTextView?.text = "Expires " + card.expirationMonth + "/" + card.expirationYear
        // Two-digit years are prefixed with "20"; the date turns red once the first day of the expiry month has passed
        val dateFormat = SimpleDateFormat("yyyy-MM-dd")
        // expirationYear must be non-null, and any year shorter than four characters gets the
        // prefix. The parsed value is local midnight at the start of the expiry month, so
        // Date().after is already true throughout that month.
        val expireDate = dateFormat.parse((if (card.expirationYear!!.length < 4) "20" else "") + card.expirationYear + "-" + card.expirationMonth + "-01")
        if (Date().after(expireDate)) cardDateTextView?.setTextColor(Color.RED)
        // setOnClickListener replaces any listener left from an earlier bind of this recycled
        // view, and the lambda captures this call's position.
        deleteCardTextView?.setOnClickListener {
            val deleteCardDialog = DialogUtils.createDialog(R.layout.dialog_with_two_button, context)!!
            val titleTextView = deleteCardDialog.findViewById<TextView>(R.id.titleTextView)
            val messageTextView = deleteCardDialog.findViewById<TextView>(R.id.messageTextView)
            titleTextView.background = DynamicResources.createGradientDrawable(context.resources.getColor(R.color.app_base_color))
            titleTextView.text = context.getString(R.string.delete_card)
            messageTextView.text = context.getString(R.string.sure_delete_card)
            val cancelButton = deleteCardDialog.findViewById<Button>(R.id.cancelButton)
            cancelButton.setOnClickListener { deleteCardDialog.dismiss() }
            val okButton = deleteCardDialog.findViewById<Button>(R.id.newCartButton)
            okButton.setOnClickListener {
                // The card is looked up by the captured position when OK is tapped and kept, so
                // the same object is removed after the response.
                val card = cards[position]
                (context as BaseActivity).showLoadingDialog()
                RetrofitConfig.subscribe(MelteToApiServices.Factory_2.createRemoveUserSavedCardApiObservable(mapOf(
                        Pair("params[token]", MelteToPrefs.accessToken),
                        Pair("params[userId]", MelteToPrefs.getUserSecureData()?.userId),
                        Pair("params[cardId]", card.id)
                )), {
                    (context as BaseActivity).dismissLoadingDialog()
                    val result = it.result
                    // Success is a result of exactly 1; otherwise the card stays listed.
                    if(result != null && result == 1) {
                        cards.remove(card)
                        notifyDataSetChanged()
                    }
                }, context as Activity)
                // The dialog closes right after the request starts, before any response arrives.
                deleteCardDialog.dismiss()
            }
            cancelButton.text = context.getString(R.string.cancel)
            okButton.text = context.getString(R.string.ok)
            cancelButton.background = DynamicResources.getGradientDrawable(R.drawable.bg_button, context)
            okButton.background = DynamicResources.getGradientDrawable(R.drawable.bg_button, context)
        }

        return convertView!!
    }
}
