/*
 * Supplies a spinner with string items plus an optional hint row at position 0. getCount adds one
 * row for the hint. Both view methods subtract one from the position to reach the items list when
 * a hint exists, and they draw the hint in a dimmed color. getItem, by contrast, indexes items
 * with no shift, so callers must convert spinner positions first, as HintSpinner does.
 */
package com.beldalix.tenup.ui.view.hintspinner

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.beldalix.tenup.R

class HintSpinnerAdapter(context: Context, val items: List<String>, private val hint: String?) :
    ArrayAdapter<String>(context, 0, items) {

    override fun getCount(): Int {
        // For example, three items with a hint give four rows.
        return if (hint != null) items.size + 1 else items.size
    }

    override fun getItem(position: Int): String {
        return items[position]
    }
    fun hasHint() : Boolean = hint != null

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: LayoutInflater.from(context)
            .inflate(R.layout.item_spinner_dropdown, parent, false)

        // Each branch sets both text and color, so a recycled view that last showed the hint does
        // not keep its dimmed color.
        val itemTextView = view as TextView

        when {
            position == 0 && hint != null -> {
                itemTextView.text = hint
                itemTextView.setTextColor(ContextCompat.getColor(context, R.color.black_60))
            }
            else -> {
                // When a hint is present, position 1 shows items[0].
                itemTextView.text = items[if (hint != null) position - 1 else position]
                itemTextView.setTextColor(ContextCompat.getColor(context, R.color.black))
            }
        }
        return view
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: LayoutInflater.from(context)
            .inflate(R.layout.item_spinner_selected_view, parent, false)

        val itemTextView = view as TextView
        // For the hint row this is -1, but that branch never reads it.
        val innerPosition = if (hint != null) position - 1 else position
        itemTextView.apply {
            when {
                position == 0 && this@HintSpinnerAdapter.hint != null -> {
                    text = this@HintSpinnerAdapter.hint
                    setTextColor(ContextCompat.getColor(this@HintSpinnerAdapter.context, R.color.black_60))
                }
                else -> {
                    text = items[innerPosition]
                    // A chosen item shows in white in the closed spinner, while dropdown rows use
                    // black.
                    setTextColor(ContextCompat.getColor(this@HintSpinnerAdapter.context, R.color.white))
                }
            }
        }
        return view
    }
}
