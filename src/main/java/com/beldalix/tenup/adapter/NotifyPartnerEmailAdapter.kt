/*
 * Lists partner email strings in a RecyclerView, one text row per address, and replaces the whole
 * list on each setItems call.
 */
package com.beldalix.tenup.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.tenup.R
import com.beldalix.tenup.coreui.adapter.GenericViewHolder
import kotlinx.android.synthetic.main.list_item_partner_mail.view.*

class NotifyPartnerEmailAdapter: RecyclerView.Adapter<GenericViewHolder>() {

    private var items: List<String> = mutableListOf()

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: GenericViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GenericViewHolder {
        val root = LayoutInflater.from(parent.context).inflate(R.layout.list_item_partner_mail, parent, false)
        return ViewHolder(root)
    }
    // Copies the given list so the caller's later changes don't reach the adapter, then redraws
    // every row because no diff is computed.
    fun setItems(items: List<String>) {
        this.items = items.toMutableList()
        notifyDataSetChanged()
    }
    inner class ViewHolder(itemView: View): GenericViewHolder(itemView) {

        /**
         * Rows hold plain strings, and the cast fails for any other type.
         */
        override fun bind(item: Any?) {
            val mail = item as String
            itemView.mail.text = mail
        }
    }
}
