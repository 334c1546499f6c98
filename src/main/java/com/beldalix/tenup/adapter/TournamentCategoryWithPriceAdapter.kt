/*
 * Lists tournament categories in a RecyclerView, showing each one's code, its name, and either a
 * price or a no-price view. setCategories replaces the whole list and redraws every row, and each
 * holder decides which price view to show from whether the price text is empty. The adapter
 * declares its own holder base with a non-null bind, separate from the coreui GenericViewHolder
 * used by the other adapters.
 */
package com.beldalix.tenup.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.tenup.R

class TournamentCategoryWithPriceAdapter : RecyclerView.Adapter<TournamentCategoryWithPriceAdapter.GenericViewHolder>(){

    private var categories = mutableListOf<Cell>()

    override fun getItemCount(): Int = categories.size

    override fun onBindViewHolder(holder: GenericViewHolder, position: Int) {
        holder.bind(categories[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GenericViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_category_price, parent, false)
        return ViewHolder(itemView)
    }

    fun setCategories(categoryCell: MutableList<Cell>) {
        // Keeps a reference to the caller's list rather than a copy, then redraws all rows.
        this.categories = categoryCell
        notifyDataSetChanged()
    }

    inner class ViewHolder(itemView: View) : GenericViewHolder(itemView) {
        override fun bind(item: Any) {

            // Throws ClassCastException for any item that is not a Cell.
            item as Cell

            itemView.findViewById<TextView>(R.id.category_code_tv).text = item.categoryCode
            itemView.findViewById<TextView>(R.id.category_name_tv).text = item.category

            // Each branch sets the visibility of both the price view and the no-price view, so a
            // recycled row shows the one that matches its current item.
            if(item.price.isNotEmpty()) {
                itemView.findViewById<TextView>(R.id.category_price_tv).text = item.price
                itemView.findViewById<TextView>(R.id.category_price_tv).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.category_price_tv_no_price).visibility = View.GONE
            } else {
                // When the price is empty, category_price_tv keeps its previous text and is only
                // hidden.
                itemView.findViewById<TextView>(R.id.category_price_tv).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.category_price_tv_no_price).visibility = View.VISIBLE
            }
        }
    }

    abstract class GenericViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        abstract fun bind(item: Any)
    }

    data class Cell(val categoryCode: String, val category: String, val price: String)
}
