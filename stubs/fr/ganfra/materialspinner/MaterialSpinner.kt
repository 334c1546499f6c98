// Stand-in for ganfra's MaterialSpinner: a spinner whose first row is its hint; listeners get positions of the given adapter (-1 for the hint), and an error is shown on the selected row.
package fr.ganfra.materialspinner

import android.content.Context
import android.database.DataSetObserver
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.SpinnerAdapter
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSpinner

class MaterialSpinner(context: Context, attrs: AttributeSet?) : AppCompatSpinner(context, attrs) {

    var hint: CharSequence? = null
        set(value) { field = value; (adapter as? BaseAdapter)?.notifyDataSetChanged() }

    /**
     * The stub shows the error only through the selected row's TextView error, while the library
     * draws the error text below the spinner's underline itself.
     */
    var error: CharSequence? = null
        set(value) { field = value; (selectedView as? TextView)?.error = value }

    override fun setAdapter(adapter: SpinnerAdapter?) {
        super.setAdapter(adapter?.let { HintAdapter(it) })
    }

    override fun setOnItemSelectedListener(listener: AdapterView.OnItemSelectedListener?) {
        super.setOnItemSelectedListener(listener?.let { l ->
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) =
                    l.onItemSelected(parent, view, position - 1, id)
                override fun onNothingSelected(parent: AdapterView<*>?) = l.onNothingSelected(parent)
            }
        })
    }

    private inner class HintAdapter(private val inner: SpinnerAdapter) : BaseAdapter() {
        override fun getCount() = inner.count + 1
        override fun getItem(position: Int): Any? = if (position == 0) null else inner.getItem(position - 1)
        override fun getItemId(position: Int) = position.toLong()
        override fun getView(position: Int, convertView: View?, parent: ViewGroup) =
            if (position == 0) hintView(parent) else inner.getView(position - 1, null, parent)
        override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup) =
            if (position == 0) hintView(parent) else inner.getDropDownView(position - 1, null, parent)
        override fun registerDataSetObserver(observer: DataSetObserver) { super.registerDataSetObserver(observer); inner.registerDataSetObserver(observer) }
        override fun unregisterDataSetObserver(observer: DataSetObserver) { super.unregisterDataSetObserver(observer); inner.unregisterDataSetObserver(observer) }

        private fun hintView(parent: ViewGroup): View {
            val view = (if (inner.count > 0) inner.getView(0, null, parent) else null) as? TextView ?: TextView(parent.context)
            return view.apply { text = this@MaterialSpinner.hint; setTextColor(currentHintTextColor); error = this@MaterialSpinner.error }
        }
    }
}
