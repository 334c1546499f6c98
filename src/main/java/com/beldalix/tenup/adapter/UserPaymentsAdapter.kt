/*
 * Shows a user's payments as rows with a date, an amount, optional split details and, while
 * payment is awaited, an add-to-cart control. Both callbacks receive the row's adapter position
 * rather than the Cell, so the caller must map that position back to the list it gave setItems.
 * Each bind sets visibility, text, enabled state and listeners in both branches, because rows are
 * reused for other cells. setItems replaces the list and redraws every row.
 */
package com.beldalix.tenup.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.tenup.R

class UserPaymentsAdapter(
    private val clickListener: (Int) -> Unit,
    private val addToCartClickListener: (Int) -> Unit
) : RecyclerView.Adapter<UserPaymentsAdapter.GenericViewHolder>() {

    /**
     * Starts empty, so no rows appear before setItems is called.
     */
    private var items: List<Cell> = mutableListOf()

    abstract class GenericViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(o: Any)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: GenericViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GenericViewHolder {
        // Only one layout exists, so viewType is ignored.
        return PlayerTypeViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_user_payments, parent, false)
        )
    }

    fun setItems(items: List<Cell>) {
        this.items = items.toMutableList()
        notifyDataSetChanged()
    }

    inner class PlayerTypeViewHolder(itemView: View) : GenericViewHolder(itemView) {
        override fun bind(o: Any) {
            // Cell is a single data class here, so this cast expects exactly that type.
            val cell = o as Cell

            itemView.findViewById<TextView>(R.id.p4).text = cell.date
            itemView.findViewById<TextView>(R.id.N).text = cell.amount
            // A null splitsCount hides the whole group Gn. In is left untouched in that case, but
            // its old text stays hidden inside the group.
            if (cell.splitsCount != null) {
                itemView.findViewById<TextView>(R.id.In).text = cell.splitsCount
                itemView.findViewById<Group>(R.id.Gn).visibility = View.VISIBLE
            } else {
                itemView.findViewById<Group>(R.id.Gn).visibility = View.GONE
            }
            // Only null hides the label; an empty string still shows Hg.
            if (cell.splitsCountLabel != null) {
                itemView.findViewById<TextView>(R.id.Hg).text = cell.splitsCountLabel
                itemView.findViewById<TextView>(R.id.Hg).visibility = View.VISIBLE
            } else {
                itemView.findViewById<TextView>(R.id.Hg).visibility = View.GONE
            }

            // There are three states. When nothing is awaited, l is hidden. When payment is
            // awaited and not in the cart, l is enabled with user_payments_text and k9 is hidden.
            // When it is already in the cart, l is disabled with user_payments_text_2, has no
            // listener, and shows k9.
            if (cell.waitingPayment) {
                val context = itemView.context
                itemView.findViewById<RelativeLayout>(R.id.l).visibility = View.VISIBLE
                if (!cell.waitingPaymentInCart) {
                    itemView.findViewById<TextView>(R.id.m).text = context.getString(R.string.user_payments_text)
                    itemView.findViewById<TextView>(R.id.m).isEnabled = true
                    itemView.findViewById<RelativeLayout>(R.id.l).isEnabled = true
                    itemView.findViewById<RelativeLayout>(R.id.l).setOnClickListener {
                        // adapterPosition is read at click time, so it follows moves after
                        // binding. It is RecyclerView.NO_POSITION (-1) while the row has no
                        // position in the adapter.
                        addToCartClickListener.invoke(adapterPosition)
                    }
                    itemView.findViewById<ImageView>(R.id.k9).visibility = View.GONE
                } else {
                    itemView.findViewById<TextView>(R.id.m).text = context.getString(R.string.user_payments_text_2)
                    itemView.findViewById<TextView>(R.id.m).isEnabled = false
                    itemView.findViewById<RelativeLayout>(R.id.l).isEnabled = false
                    // Clearing the listener stops a handler from an earlier bind firing on this
                    // reused row.
                    itemView.findViewById<RelativeLayout>(R.id.l).setOnClickListener(null)
                    itemView.findViewById<ImageView>(R.id.k9).visibility = View.VISIBLE
                }
            } else {
                itemView.findViewById<RelativeLayout>(R.id.l).visibility = View.GONE
            }
            // Set on every bind, so the row callback always reports the current position.
            itemView.setOnClickListener {
                clickListener.invoke(adapterPosition)
            }
        }
    }

    /**
     * waitingPaymentInCart is read only when waitingPayment is true. splitsCount and
     * splitsCountLabel are shown as given, and null hides them.
     */
    data class Cell(
        val date: String,
        val amount: String,
        val splitsCount: String?,
        val splitsCountLabel: String?,
        val waitingPayment: Boolean,
        val waitingPaymentInCart: Boolean,
        val dueDate: List<Any>?,
        val formula: List<Any>?
    )
}
