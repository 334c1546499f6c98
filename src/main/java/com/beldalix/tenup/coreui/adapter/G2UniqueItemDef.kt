/*
 * Item that serves as its own definition, for rows with fixed content. Its label is always null
 * and binding does nothing unless a subclass overrides it.
 */
package com.beldalix.tenup.coreui.adapter

import android.view.View

open class G2UniqueItemDef : G2Item, G2ItemDef {
    override var layoutRes = 0
    override var viewType = 0
    override var initializer: ((View) -> Unit)? = null

    // A unique item is its own definition
    override val def: G2UniqueItemDef = this

    override val label: Nothing? get() = null

    override fun bindView(itemView: View) {
    }
}
