package com.beldalix.tenup.coreui.adapter

import android.view.View

/**
 * Defines a row kind whose rows carry data of type D.
 */
class G2WithDataItemDef<D> : G2ItemDef {
    /**
     *  Must be unique across all def in the adapter.
     */
    override var viewType = 0

    /**
     * The layout resource id to inflate.
     */
    override var layoutRes = 0

    /**
     * Invoked once during ViewHolder creation when the view has been inflated.
     */
    override var initializer: ((View) -> Unit)? = null

    /**
     * Provides a label for the item.
     */
    var labelProvider: ((D) -> String?)? = null

    /**
     * Bind itemView with its related item data.
     */
    lateinit var bindFn: (View, D) -> Unit
}
