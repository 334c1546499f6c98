/*
 * Exposes a lazily read list as one GenericAdapter section. Each row's binder reads dataSource
 * afresh, sets the optional label on the holder, then binds the view with the entry at that index.
 */
package com.beldalix.tenup.coreui.adapter

import android.view.View

class ArrayItem<D>(
    override val viewType: Int,
    val dataSource: () -> List<D>,
    val label: ((D) -> String)? = null,
    val bindData: (View, D) -> Unit,
) : GenericItem {
    override val itemCount: Int get() = dataSource().size

    override var position: Int = -1

    override val binder: (GenericAdapter.GenericHolder, Int) -> Unit
        get() = { holder, position ->
            val data = dataSource()[position]

            label?.let {
                holder.label = it(data)
            }

            bindData(holder.itemView, data)
        }
}
