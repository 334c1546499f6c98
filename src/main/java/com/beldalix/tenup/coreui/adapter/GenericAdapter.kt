/*
 * Concatenates the sections in items into one list. The total count is the sum of every itemCount,
 * and each section's index in items serves as its view type. getItemViewType also stores the
 * section's starting position, which onBindViewHolder subtracts to get the section-local index.
 */
package com.beldalix.tenup.coreui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class GenericAdapter(
    val items: List<GenericItem>
) : RecyclerView.Adapter<GenericAdapter.GenericHolder>() {

    override fun getItemCount() = items.sumBy { it.itemCount }

    /**
     * Example: with counts 2 and 3, position 3 falls in the second section, which gets start 2 and
     * view type 1, so it binds local index 1.
     */
    override fun getItemViewType(position: Int): Int {
        var previousMax = 0

        items.forEach { item ->
            val nextMax = previousMax + item.itemCount
            if (position < nextMax) {
                item.position = previousMax
                return items.indexOf(item)
            }
            previousMax = nextMax
        }

        throw IllegalStateException("")
    }

    override fun onBindViewHolder(holder: GenericHolder, position: Int) {
        holder.item.binder(holder, position - holder.item.position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        GenericHolder(items[viewType], parent)

    inner class GenericHolder(val item: GenericItem, parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(item.viewType, parent, false)
    ) {
        var label: String? = null
    }
}
