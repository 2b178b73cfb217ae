/*
 * Supplies exactly one row that shows a fixed title. The spacing arguments are in dp; they are
 * converted at bind time and set as padding on the title view.
 */
package com.galtadex.melteto.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.galtadex.melteto.databinding.AdapterTitleItemBinding
import io.melteto.models.extensions.convertDpToPixel

class TitleAdapter(val title: String, val marginTopBottom: Int = 10, val marginLftRight: Int = 20) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = AdapterTitleItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ViewHolder).bind()
    }

    override fun getItemCount(): Int {
        return 1
    }

    /**
     * Inner, so bind can read the adapter's title and spacing values directly.
     */
    inner class ViewHolder(private val binding: AdapterTitleItemBinding) : RecyclerView.ViewHolder(binding.root) {
        private val _context = binding.root.context
        fun bind() {
            // Left and right share one value, and top and bottom share another; with the defaults,
            // 20 dp goes to each side and 10 dp above and below.
            val marginLR = _context.convertDpToPixel(marginLftRight.toFloat()).toInt()
            val marginTB = _context.convertDpToPixel(marginTopBottom.toFloat()).toInt()
            binding.title.setPadding(marginLR, marginTB, marginLR, marginTB)
            binding.title.text = title
        }
    }
}
