/*
 * Feeds a spinner from a fixed string array but leaves out the entry at one chosen index.
 * getCount, getItem and getDropDownView all read a visible list that is rebuilt from items on
 * every call. getOriginalPosition maps a visible position back to the index in items.
 */
package com.beldalix.tenup.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

class SpinnerHideSelectedAdapter(
    context: Context,
    private val items: Array<String>
) : ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, items) {

    /**
     * -1 matches no index, so every item stays visible until setHiddenPosition is called.
     */
    private var hiddenPosition = -1

    override fun getCount(): Int {
        return getVisibleItems().size
    }

    override fun getItem(position: Int): String {
        return getVisibleItems()[position]
    }

    fun getOriginalPosition(position: Int): Int {
        // Matches by text, so when entries repeat the first equal entry wins. For example, with
        // [A, B, C] and index 1 hidden, visible position 1 is C, which maps to 2.
        items.forEachIndexed { index, s ->
            if(s == getVisibleItems()[position])return index
        }
        return -1
    }

    private fun getVisibleItems(): List<String>{
        val list = mutableListOf<String>()
        items.forEachIndexed { index, s ->
            if(index != hiddenPosition)list.add(s)
        }
        return list
    }

    override fun getDropDownView(
        position: Int,
        convertView: View?,
        parent: ViewGroup
    ): View {
        val view = super.getDropDownView(position, convertView, parent) as TextView
        view.text = getVisibleItems()[position]
        return view
    }

    fun setHiddenPosition(position: Int) {
        hiddenPosition = position
        notifyDataSetChanged() // Mettre à jour le Spinner
    }
}
