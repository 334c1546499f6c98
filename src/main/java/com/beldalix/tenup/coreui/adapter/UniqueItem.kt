package com.beldalix.tenup.coreui.adapter

import android.view.View

class UniqueItem() : GenericItem {
    var layoutRes: Int = 0
    /**
     * Left null, the item still counts as one row; only a false result hides it.
     */
    var onEnabled: (() -> Boolean)? = null
    var onBind: ((View) -> Unit)? = null

    // Position assigned to this item by the adapter
    override var position: Int = 0

    /**
     * Items sharing a layout resource share a view type.
     */
    override val viewType get() = layoutRes

    // A single row, hidden when onEnabled returns false
    override val itemCount get() = if (onEnabled?.invoke() != false) 1 else 0

    override val binder: (GenericAdapter.GenericHolder, Int) -> Unit
        get() = { holder, _ ->
            onBind?.invoke(holder.itemView)
        }
}
