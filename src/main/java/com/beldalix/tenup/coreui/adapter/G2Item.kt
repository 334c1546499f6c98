/*
 * Row contract for G2Adapter: a definition, an optional label and view binding.
 */
package com.beldalix.tenup.coreui.adapter

import android.view.View

interface G2Item {
    val def: G2ItemDef

    val label: String?

    fun bindView(itemView: View)
}
