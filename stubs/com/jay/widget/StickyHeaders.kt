// Stand-in for the com.jay.widget sticky headers: the adapter marks header positions, and the layout manager draws the current header pinned at the top of the list.
package com.jay.widget

import android.content.Context
import android.graphics.Canvas
import android.view.View
import android.view.View.MeasureSpec
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

interface StickyHeaders {
    /** Whether the item at this position is a header. */
    fun isStickyHeader(position: Int): Boolean

    interface ViewSetup {
        /** Called when a header view becomes the pinned one, and when it stops being it. */
        fun setupStickyHeaderView(view: View)
        fun teardownStickyHeaderView(view: View)
    }
}

open class StickyHeadersLinearLayoutManager<T>(context: Context) : LinearLayoutManager(context)
        where T : RecyclerView.Adapter<*>, T : StickyHeaders {

    private val pinned = object : RecyclerView.ItemDecoration() {
        private var holder: RecyclerView.ViewHolder? = null

        override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            @Suppress("UNCHECKED_CAST")
            val adapter = parent.adapter as? T ?: return
            val first = parent.getChildAt(0)?.let { parent.getChildAdapterPosition(it) } ?: return
            val position = if (first == RecyclerView.NO_POSITION) null else (first downTo 0).firstOrNull { adapter.isStickyHeader(it) }
            val type = position?.let { adapter.getItemViewType(it) }
            if (holder != null && (position == null || holder!!.itemViewType != type)) {
                (adapter as? StickyHeaders.ViewSetup)?.teardownStickyHeaderView(holder!!.itemView); holder = null
            }
            if (position == null || type == null) return
            val h = holder ?: adapter.createViewHolder(parent, type).also {
                holder = it; (adapter as? StickyHeaders.ViewSetup)?.setupStickyHeaderView(it.itemView)
            }
            @Suppress("UNCHECKED_CAST")
            (adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).bindViewHolder(h, position)
            val view = h.itemView
            view.measure(MeasureSpec.makeMeasureSpec(parent.width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
            view.layout(0, 0, view.measuredWidth, view.measuredHeight)
            // The next header pushes the pinned one up as it arrives.
            val next = (0 until parent.childCount).map { parent.getChildAt(it) }.firstOrNull {
                val p = parent.getChildAdapterPosition(it)
                p > position && p != RecyclerView.NO_POSITION && adapter.isStickyHeader(p) && it.top < view.height
            }
            c.save()
            c.translate(0f, ((next?.top ?: view.height) - view.height).coerceAtMost(0).toFloat())
            view.draw(c)
            c.restore()
        }
    }

    override fun onAttachedToWindow(view: RecyclerView) {
        super.onAttachedToWindow(view)
        view.removeItemDecoration(pinned)
        view.addItemDecoration(pinned)
    }
}
