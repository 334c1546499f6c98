/*
 * Base holder whose subclasses bind an untyped data value into itemView.
 */
package com.beldalix.tenup.coreui.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class GenericViewHolder(
    itemView: View
) : RecyclerView.ViewHolder(
    itemView
) {
    abstract fun bind(data: Any?)
}
