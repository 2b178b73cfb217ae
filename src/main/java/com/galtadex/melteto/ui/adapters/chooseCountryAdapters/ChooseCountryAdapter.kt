/*
 * RecyclerView adapter that shows a nullable list of SpinnerData rows by name and hands the tapped
 * item to onItemClick. Each bind clears isSelected on every list item and then sets it on the item
 * being bound, so the flag marks the most recently bound row.
 */
package com.galtadex.melteto.ui.adapters.chooseCountryAdapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.galtadex.melteto.databinding.AdapterChooseCountryItemBinding
import com.galtadex.melteto.model.createOrderModels.SpinnerData

class ChooseCountryAdapter(val list: List<SpinnerData>?,val onItemClick: (SpinnerData) -> Unit) :
    RecyclerView.Adapter<ChooseCountryAdapter.ViewHolder>() {


    inner class ViewHolder(val binding: AdapterChooseCountryItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(spinnerData: SpinnerData?) = with(binding) {
            // A null item binds nothing, so a recycled view keeps its previous text and click
            // listener.
            spinnerData?.let { part ->

                list?.forEach { it.isSelected = false }

                name.text = spinnerData.name
                spinnerData.isSelected = true

                root.setOnClickListener {
                    onItemClick(part)

                }
            }
        }
    }



    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = AdapterChooseCountryItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(list?.get(position))
    }

    /**
     * A null list gives zero rows, so onBindViewHolder is never called.
     */
    override fun getItemCount(): Int  = list?.size ?: 0
}
