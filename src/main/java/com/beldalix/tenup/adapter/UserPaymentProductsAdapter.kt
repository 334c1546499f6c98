/*
 * Lists product rows and member rows in one RecyclerView, each kind with its own layout.
 * getItemViewType gives ProductCell 0 and MemberCell 1. onCreateViewHolder inflates the layout for
 * that number, and each holder casts the item back to its own cell type. Both when blocks must
 * agree, or an unmatched Cell or number throws IllegalArgumentException. setItems replaces the
 * data and redraws every row.
 */
package com.beldalix.tenup.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.tenup.R

class UserPaymentProductsAdapter : RecyclerView.Adapter<UserPaymentProductsAdapter.GenericViewHolder>() {

    private var items: List<Cell> = mutableListOf()

    /**
     * This holder base is nested in this adapter and takes a non-null item, unlike the shared
     * coreui holder.
     */
    abstract class GenericViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(o: Any)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * For example, the list [ProductCell, MemberCell, ProductCell] yields types 0, 1, 0. Any other
     * Cell implementation throws as soon as it is laid out.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is ProductCell -> 0
            is MemberCell -> 1
            else -> throw IllegalArgumentException("Unknown View Type")
        }
    }

    override fun onBindViewHolder(holder: GenericViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GenericViewHolder {
        return when (viewType) {
            0 -> ProductViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_user_payment_products, parent, false)
            )
            1 -> MemberViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_user_payment_products_2, parent, false)
            )
            else -> throw IllegalArgumentException("Unknown View Type")
        }
    }

    fun setItems(items: List<Cell>) {
        // The copy keeps the caller's later list edits out until setItems runs again.
        this.items = items.toMutableList()
        notifyDataSetChanged()
    }

    inner class ProductViewHolder(itemView: View) : GenericViewHolder(itemView) {
        override fun bind(o: Any) {
            // The cast holds because this holder is created only for view type 0, and
            // getItemViewType assigns 0 only to ProductCell.
            val cell = o as ProductCell
            itemView.findViewById<TextView>(R.id.kj).text = cell.name
            // amount is displayed exactly as given, with no formatting.
            itemView.findViewById<TextView>(R.id.ej).text = cell.amount
        }
    }

    inner class MemberViewHolder(itemView: View) : GenericViewHolder(itemView) {
        override fun bind(o: Any) {
            val cell = o as MemberCell
            itemView.findViewById<TextView>(R.id.fd).text = cell.name
        }
    }

    data class MemberCell(val name: String) : Cell

    data class ProductCell(val name: String, val amount: String) : Cell

    interface Cell
}
