// Stand-in for the three missing classes of indicator-fast-scroll: a column of item indicators (letters) that scrolls a RecyclerView to the touched one, and a thumb showing it.
package com.reddit.indicatorfastscroll

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Only text indicators exist in this stub, unlike indicator-fast-scroll, which also has icon
 * indicators.
 */
sealed class FastScrollItemIndicator {
    data class Text(val text: String) : FastScrollItemIndicator()
}

class FastScrollerView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private val textView = TextView(context).apply { gravity = Gravity.CENTER }
    private var recyclerView: RecyclerView? = null
    private var getItemIndicator: (Int) -> FastScrollItemIndicator? = { null }
    private var showIndicator: ((FastScrollItemIndicator, Int, Int) -> Boolean)? = null
    /** Each shown indicator with the first adapter position that has it. */
    private var indicators = listOf<Pair<FastScrollItemIndicator, Int>>()
    /** Told the touched indicator and its centre y in this view, then null when the touch ends. */
    internal val itemIndicatorSelectedCallbacks = mutableListOf<(FastScrollItemIndicator?, Int) -> Unit>()

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        addView(textView)
    }

    fun setupWithRecyclerView(
        recyclerView: RecyclerView,
        getItemIndicator: (Int) -> FastScrollItemIndicator?,
        showIndicator: ((FastScrollItemIndicator, Int, Int) -> Boolean)? = null
    ) {
        this.recyclerView = recyclerView
        this.getItemIndicator = getItemIndicator
        this.showIndicator = showIndicator
        recyclerView.adapter?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() = update()
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) = update()
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = update()
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = update()
        })
        update()
    }

    private fun update() {
        val count = recyclerView?.adapter?.itemCount ?: 0
        val all = (0 until count).mapNotNull { p -> getItemIndicator(p)?.let { it to p } }.distinctBy { it.first }
        indicators = all.filterIndexed { index, (indicator, _) -> showIndicator?.invoke(indicator, index, all.size) ?: true }
        textView.text = indicators.joinToString("\n") { (it.first as? FastScrollItemIndicator.Text)?.text.orEmpty() }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL) {
            TextColorUtil.colorLine(textView, null, 0)
            itemIndicatorSelectedCallbacks.forEach { it(null, 0) }
            return true
        }
        parent?.requestDisallowInterceptTouchEvent(true)
        val layout = textView.layout ?: return true
        val line = layout.getLineForVertical((event.y - textView.top - textView.totalPaddingTop).toInt())
        val (indicator, position) = indicators.getOrNull(line) ?: return true
        (recyclerView?.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(position, 0)
            ?: recyclerView?.scrollToPosition(position)
        TextColorUtil.colorLine(textView, line, textView.textColors.getNonDefaultColor(intArrayOf(android.R.attr.state_activated)) ?: Color.BLUE)
        val centerY = textView.top + textView.totalPaddingTop + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2
        itemIndicatorSelectedCallbacks.forEach { it(indicator, centerY) }
        return true
    }
}

class FastScrollerThumbView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    fun setupWithFastScroller(fastScrollerView: FastScrollerView) {
        visibility = INVISIBLE
        fastScrollerView.itemIndicatorSelectedCallbacks += { indicator, centerY ->
            if (indicator is FastScrollItemIndicator.Text) {
                val at = IntArray(2)
                fastScrollerView.getLocationInWindow(at); val scrollerTop = at[1]
                getLocationInWindow(at); val ownTop = at[1] - translationY
                text = indicator.text
                translationY = scrollerTop + centerY - ownTop - height / 2f
                visibility = VISIBLE
            } else visibility = INVISIBLE
        }
    }
}
