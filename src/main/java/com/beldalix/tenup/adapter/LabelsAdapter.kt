/*
 * Gives subclasses a fixed-size list adapter in which every row comes from one layout resource and
 * is filled by the subclass's bindItem. Taps report the row position through an optional callback,
 * and a null callback makes taps do nothing.
 */
package com.beldalix.tenup.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

abstract class LabelsAdapter(
    val layoutRes: Int,
    val count: Int,
    val onItemClick: ((Int) -> Unit)? = null
) : RecyclerView.Adapter<LabelsAdapter.ViewHolder>() {

    private fun handleItemClick(position: Int, view: View) {
        onItemClick?.invoke(position)
    }

    /**
     * The count is fixed at construction, so changing the rows shown means building a new adapter.
     */
    override fun getItemCount(): Int = count

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        bindItem(position, holder.itemView)
        // The position captured here is the one at bind time, which stays correct because the
        // count never changes.
        holder.itemView.setOnClickListener { handleItemClick(position, it) }
    }

    abstract fun bindItem(position: Int, view: View)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return ViewHolder(
            inflater.inflate(layoutRes, parent, false)
        )
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
