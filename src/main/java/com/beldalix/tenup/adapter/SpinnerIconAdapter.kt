/*
 * Builds each agenda filter row for a spinner, using the same builder for both the closed spinner
 * and its drop-down. A row shows the entry's icon and label, with an arrow at the end of the text
 * when the entry is selected. The ALL type instead shows the all-events string with no icon and
 * adjusted text margins.
 */
package com.beldalix.tenup.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.beldalix.tenup.R
import com.beldalix.tenup.ui.fragment.agenda.MyAgendaFragmentContract

class SpinnerIconAdapter(
    context: Context,
    private val items: Array<MyAgendaFragmentContract.FilterItem>
) : ArrayAdapter<MyAgendaFragmentContract.FilterItem>(context, R.layout.item_spinner, items) {

    override fun getDropDownView(
        position: Int,
        convertView: View?,
        parent: ViewGroup
    ): View {
        return createRow(position, convertView, parent)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return createRow(position, convertView, parent)
    }

    private fun createRow(position: Int, convertView: View?, parent: ViewGroup): View {

        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        // A fresh row is inflated on every call and convertView is never reused, so every view
        // starts from the layout defaults. That is why the branches below need no reset.
        val row = inflater.inflate(R.layout.item_spinner, parent, false)

        val textView = row.findViewById<TextView>(R.id.text)
        val imageView = row.findViewById<ImageView>(R.id.imgicon)

        if(items[position].isSelected)
        {
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sort_arrow_down, 0)
        }

        if(items[position].type != AgendaAdapter.Companion.TypeEvents.ALL)
            imageView.setImageDrawable(items[position].icon)
        else {
            imageView.visibility = View.GONE
            // The text view's parent in item_spinner must be a RelativeLayout, otherwise this cast
            // throws. The margins are set in pixels.
            val params = textView.layoutParams as RelativeLayout.LayoutParams
            params.topMargin = 30
            params.bottomMargin = 2
            textView.layoutParams = params
        }
        textView.text = if(items[position].type == AgendaAdapter.Companion.TypeEvents.ALL) this.context.getString(
            R.string.all_events) else items[position].label

        return row
    }

}
