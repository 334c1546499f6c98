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
    private var firstPosition: Int = 0

    override fun getStartPosition() = firstPosition

    /**
     * Items sharing a layout resource share a view type.
     */
    override fun getViewType() = layoutRes

    // A single row, hidden when onEnabled returns false
    override fun getItemCount() = if (onEnabled?.invoke() != false) 1 else 0

    override fun setStartPosition(position: Int) {
        firstPosition = position
    }

    override fun getBinder(): Binder = {
        onBind?.invoke(this.itemView)
    }
}
