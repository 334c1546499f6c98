/*
 * Pairs a Spinner of labels with a RecyclerView. Picking an entry loads that entry's strings into
 * the list adapter and reports the entry's value. setData fills the spinner and attaches a
 * listener that sends picks to selectItem. setSelectedItem picks an entry by value, and both paths
 * read dataItems.
 */
package com.beldalix.tenup.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.Spinner
import androidx.recyclerview.widget.RecyclerView
import com.example.yourapp.SpinnerRecyclerViewAdapter
import com.beldalix.scrollToTop
import com.beldalix.tenup.R

class SpinnerRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private lateinit var adapter: SpinnerRecyclerViewAdapter
    private lateinit var spinner: Spinner
    private lateinit var recyclerView: RecyclerView
    private lateinit var dataItems: List<ItemData>
    private var selectionListener: ((String) -> Unit)? = null


    /**
     * Negative indexes are ignored, and any other index must exist in dataItems. The scroll to top
     * is posted, so it runs after the current message and after the new rows are set.
     */
    private fun selectItem(index: Int) {
        if (index > -1) {
            val listItem = dataItems[index]
            adapter.setItems(listItem.items)
            selectionListener?.invoke(listItem.value)
            recyclerView.post { recyclerView.scrollToTop() }
        }
    }

    fun setData(items: List<ItemData>) {
        dataItems = items
        val adapter =
                ArrayAdapter<String>(context, R.layout.sppinner_view, items.map { it.label })
        adapter.setDropDownViewResource(R.layout.sppinner_dropdown)
        spinner.adapter = adapter
        spinner.onItemSelectedListener = SpinnerItemSelectedListener().also { it.view = this }
    }

    fun setOnItemSelectedListener(onItemSelectedListener: (String) -> Unit) {
        selectionListener = onItemSelectedListener
    }

    /**
     * Must call setData before to have a list of item
     */
    fun setSelectedItem(value: String) {
        // Matching uses value, not label. An unknown value leaves the selection as it is.
        val index = dataItems.indexOfFirst { it.value == value }
        if (index != -1) {
            spinner.setSelection(index)
            selectItem(index)
        }
    }

    class SpinnerItemSelectedListener : AdapterView.OnItemSelectedListener {
        /**
         * setData sets this right after creating the listener, and it is the listener's only link
         * to its view.
         */
        lateinit var view: SpinnerRecyclerView
        override fun onItemSelected(
                parent: AdapterView<*>, selectedView: View?, position: Int, id: Long
        ) {
            view.selectItem(position)
        }

        override fun onNothingSelected(parent: AdapterView<*>) = Unit
    }

    /**
     * label is shown in the spinner, value is passed to the selection listener, and items fills
     * the list.
     */
    data class ItemData(val label: String, val value: String, val items: List<String>)
}
