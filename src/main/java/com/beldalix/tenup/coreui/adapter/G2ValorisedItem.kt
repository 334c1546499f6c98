/*
 * Pairs data with a shared definition. The label and binding cast data to D without checking, so
 * def must be set before either is used.
 */
package com.beldalix.tenup.coreui.adapter

import android.view.View

@Suppress("UNCHECKED_CAST")
class G2ValorisedItem<D> : G2Item {
    override lateinit var def: G2WithDataItemDef<D>
    var data: D? = null

    override val label: String? get() = def.labelProvider?.invoke(data as D)

    override fun bindView(itemView: View) = def.bindFn(itemView, data as D)
}
