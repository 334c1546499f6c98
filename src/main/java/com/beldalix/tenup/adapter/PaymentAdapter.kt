package com.beldalix.tenup.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.tenup.R
import com.beldalix.tenup.ui.activity.tournoi.payment.ConfirmTournoiRegistrationActivityContract.Epreuve

/**
 * Lists the events being paid for, one label per row.
 */
class PaymentAdapter : RecyclerView.Adapter<PaymentAdapter.ViewHolder>() {

    private var items = listOf<Epreuve>()

    fun setItems(data: List<Epreuve>) {
        items = data
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_simple, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.text_item).text = items[position].libelle
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
