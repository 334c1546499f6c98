/*
 * RecyclerView adapter that reads its rows from itemsProvider and its layouts from defsByViewType.
 * Each row's def supplies its view type. Creating a holder inflates the matching def's layout and
 * runs its initializer once. Binding lets the item fill the view and copies its label onto the
 * holder. Both lateinit properties must be set before the RecyclerView first queries the adapter.
 */
package com.beldalix.tenup.coreui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/*
 *
 * Items are defined with two separate classes: the G2(WithData)ItemDef class and the
 * G2(Valorised)Item class.
 *
 */

class G2Adapter : RecyclerView.Adapter<G2Adapter.G2Holder>() {

    lateinit var itemsProvider : () -> List<G2Item>
    lateinit var defsByViewType : Map<Int, G2ItemDef>

    override fun getItemCount() = itemsProvider().size

    override fun getItemViewType(position: Int) = itemsProvider()[position].def.viewType

    override fun onBindViewHolder(holder: G2Holder, position: Int) {
        val item = itemsProvider()[position]
        item.bindView(holder.itemView)
        holder.label = item.label
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): G2Holder {
        // Every def used by any item must be registered under its viewType, or this lookup throws.
        val def = defsByViewType[viewType]!!
        return G2Holder(def, parent)
    }

    inner class G2Holder(val def: G2ItemDef, parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(def.layoutRes, parent, false)
    ) {
        var label: String? = null
        init {
            def.initializer?.invoke(itemView)
        }
    }
}
