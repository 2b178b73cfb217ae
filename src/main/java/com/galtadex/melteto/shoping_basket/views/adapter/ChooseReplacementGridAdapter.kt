/*
 * Lists candidate replacement products in a RecyclerView and lets the user pick one. Each row
 * shows a title, an image, a price per unit and, when a sale price is defined, a struck-through
 * old price. The row whose id equals the id of choosed gets a check image and a disabled button.
 * Pressing a row's button puts that item and the id given to the constructor into a result Intent,
 * sets RESULT_OK and finishes the host activity, so context must be a BaseActivity.
 */
package com.galtadex.melteto.shoping_basket.views.adapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.galtadex.melteto.R
import com.galtadex.melteto.base.utils.Helper
import com.galtadex.melteto.base.views.activity.BaseActivity
import com.galtadex.melteto.base.views.components.DynamicResources

import io.melteto.models.models.productModels.ChooseReplacementModel

import java.util.ArrayList

class ChooseReplacementGridAdapter(
    val context: Context?,
    val items: ArrayList<ChooseReplacementModel>,
    val id: String?,
    val choosed: ChooseReplacementModel?

) : RecyclerView.Adapter<ChooseReplacementGridAdapter.ViewHolder>() {

    /**
     * Passed as the first format argument of price_value_tx. Callers must set it before rows bind,
     * or "$" is shown.
     */
    var currentCurrency: String = "$"
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_replate_product, parent, false))
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = items[position]
        holder.title.text = model.title
        if (model.image != null) {
            Glide.with(holder.itemView.context)
                    .load(Helper.getUrlWithHeaders(model.image))
                    .placeholder(R.drawable.ic_empty_image)
                    .error(R.drawable.ic_empty_image)
                    .fallback(R.drawable.ic_empty_image)
                    .into(holder.imageView)
        }
        // Every branch sets the button text, its enabled state and the check visibility. Holders
        // are reused, so a row once marked as chosen would otherwise keep that look. A non-null
        // choosed must carry a non-null id, or binding throws.
        if (choosed != null) {
            if (choosed.id!! == model.id) {
                holder.replaceButton.text = "Choosed"
                holder.replaceButton.isEnabled = false
                holder.choosedImageView.visibility = View.VISIBLE
            } else {
                holder.replaceButton.setText(R.string.set_as_replacement)
                holder.replaceButton.isEnabled = true
                holder.choosedImageView.visibility = View.GONE
            }
        } else {
            holder.replaceButton.setText(R.string.set_as_replacement)
            holder.replaceButton.isEnabled = true
            holder.choosedImageView.visibility = View.GONE
        }
        val priceUnits = model.priceUnits
        // The main price is realSalePrice. With a null context the text is set to null and shows
        // nothing.
        holder.priceTextView.text = context?.resources?.getString(R.string.price_value_tx, currentCurrency, model.realSalePrice)

        // Builds " / " followed by the unit, so units "kg" gives " / kg".
        holder.priceUnitTextView.text ="${" / "}${priceUnits}"
        // model.price is shown struck through beside realSalePrice. The strike flag is or-ed into
        // the existing paint flags so other flags stay set.
        if (model.isSalePriceDefined()) {
            holder.priceOldTextView.visibility = View.VISIBLE
            holder.priceOldTextView.paintFlags = holder.priceOldTextView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            holder.priceOldTextView.text = model.price
        } else {
            holder.priceOldTextView.visibility = View.GONE
        }
    }

    inner class ViewHolder(root: View) : RecyclerView.ViewHolder(root),    View.OnClickListener {
        var imageView: ImageView = root.findViewById(R.id.imageView)
        var choosedImageView: ImageView = root.findViewById(R.id.choosedImageView)
        var title: TextView = root.findViewById(R.id.nameTextView)
        var priceTextView: TextView = root.findViewById(R.id.priceTextView)
        var priceOldTextView: TextView = root.findViewById(R.id.priceOldTextView)
        var priceUnitTextView: TextView = root.findViewById(R.id.priceUnitTextView)
        var replaceButton: Button = root.findViewById(R.id.replaceButton)
        init {
            replaceButton.setOnClickListener(this)
            // Needs a non-null context. The button background comes from DynamicResources, not
            // from the layout.
            replaceButton.background = DynamicResources.getGradientDrawable(R.drawable.bg_button, context!!)

        }
        /**
         * adapterPosition is read at click time, so the result is the item the tapped row holds at
         * that moment, not the one it held when it was created.
         */
        override fun onClick(v: View?) {
            val intent = Intent()
            intent.putExtra("result", items[adapterPosition])
            intent.putExtra("id", id)
            (context as BaseActivity).setResult(Activity.RESULT_OK, intent)
            (context as BaseActivity).finish()
        }


    }

}
