/*
 * Supplies the rows for the replacement product list. It uses the generic RecyclerView.ViewHolder
 * type, so onCreateViewHolder may return any holder subclass.
 */
package com.galtadex.melteto.presentation.possible_replacments

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class ReplacementProductItemAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        TODO("Not yet implemented")
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        TODO("Not yet implemented")
    }

    override fun getItemCount(): Int {
        TODO("Not yet implemented")
    }
}
