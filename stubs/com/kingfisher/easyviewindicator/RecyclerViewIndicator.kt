// Stand-in for kingfisher's RecyclerViewIndicator: one dot per item of a RecyclerView, the dot of the current item filled.
package com.kingfisher.easyviewindicator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class RecyclerViewIndicator(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private var recyclerView: RecyclerView? = null
    private var count = 0
    private var current = 0
    private val radius = 4 * resources.displayMetrics.density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            val manager = recyclerView.layoutManager as? LinearLayoutManager ?: return
            val position = manager.findFirstCompletelyVisibleItemPosition().takeIf { it != RecyclerView.NO_POSITION }
                ?: manager.findFirstVisibleItemPosition()
            if (position != RecyclerView.NO_POSITION && position != current) { current = position; invalidate() }
        }
    }

    fun setRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView?.removeOnScrollListener(scrollListener)
        this.recyclerView = recyclerView
        recyclerView.addOnScrollListener(scrollListener)
        forceUpdateItemCount()
    }

    /** Re-reads the item count. */
    fun forceUpdateItemCount() {
        count = recyclerView?.adapter?.itemCount ?: 0
        current = current.coerceIn(0, (count - 1).coerceAtLeast(0))
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val gap = radius * 3
        var x = (width - (count - 1) * gap) / 2f
        for (n in 0 until count) {
            paint.color = if (n == current) Color.DKGRAY else Color.LTGRAY
            canvas.drawCircle(x, height / 2f, radius, paint)
            x += gap
        }
    }
}
