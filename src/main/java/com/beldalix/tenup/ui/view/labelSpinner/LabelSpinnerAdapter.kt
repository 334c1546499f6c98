/*
 * Supplies a fixed list of strings to a dropdown. It uses one layout for the closed view and
 * another, with a fixed text colour, for the rows of the open list.
 */
package com.beldalix.tenup.ui.view.labelSpinner

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.beldalix.tenup.R

/**
 * The layout resource passed to the superclass is 0 because both view methods inflate their own
 * layouts.
 */
class LabelSpinnerAdapter(
    context: Context,
    val items: List<String>,
    val label: String? = null,
) : ArrayAdapter<String>(context, 0, items) {

    /**
     * Reads from items directly, so a position outside 0 until items.size throws.
     */
    override fun getItem(position: Int): String {
        return items[position]
    }

    override fun getCount(): Int {
        return items.count()
    }

    /**
     * A recycled convertView is reused, and only its text and colour are reset. The cast requires
     * both layouts to have a TextView as their root.
     */
    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val textView = (convertView ?:
                       LayoutInflater.from(context).inflate(R.layout.spinner_dropdown_item, parent, false)) as TextView

        textView.text = items[position]
        textView.setTextColor(ContextCompat.getColor(context, R.color.dark6))

        return textView
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val textView = (convertView ?:
                       LayoutInflater.from(context).inflate(R.layout.spinner_label_item, parent, false)) as TextView

        textView.text = items[position]

        return textView
    }
}
