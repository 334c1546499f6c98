/*
 * Wraps a dropdown with a label text and a value text, and copies the selected item's text into
 * the value text. init inflates the layout into this view and wires the handlers, and the child
 * lookups in the other methods rely on it having run from the constructor. Taps on the container
 * or on the value text are passed on as a click to the dropdown. A selection first updates the
 * value text from the adapter and then notifies the listener set through
 * setOnItemSelectedListener.
 */
package com.beldalix.tenup.ui.view.labelSpinner

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.beldalix.tenup.R
import com.beldalix.tenup.ui.view.SpinnerSameClickView

class LabelSpinner : ConstraintLayout {

    private var spinnerClickListener: ((Boolean) -> Unit)? = null
    private var itemSelectedListener: ((Int) -> Unit)? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    /**
     * The container and the value text behave the same way: each passes the tap on as a click to
     * the dropdown view, so the whole row reacts.
     */
    private fun onContainerClick(view: View) {
        spinnerClickListener?.invoke(true)
        findViewById<SpinnerSameClickView>(R.id.labelSpinnerDropdown).performClick()
    }

    private fun onLabelClick(view: View) {
        spinnerClickListener?.invoke(true)
        findViewById<SpinnerSameClickView>(R.id.labelSpinnerDropdown).performClick()
    }

    fun init(context: Context, attrs: AttributeSet?) {
        LayoutInflater.from(context).inflate(R.layout.label_spinner, this, true)

        findViewById<ConstraintLayout>(R.id.labelSpinnerContainer).setOnClickListener(this::onContainerClick)
        findViewById<TextView>(R.id.labelSpinnerValue).setOnClickListener(this::onLabelClick)

        findViewById<SpinnerSameClickView>(R.id.labelSpinnerDropdown).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long,
            ) {
                // The cast requires the dropdown's adapter to be a LabelSpinnerAdapter, which
                // setAdapter ensures. The value text is updated before the external listener runs,
                // so the listener already sees the new text.
                val adapter = findViewById<SpinnerSameClickView>(R.id.labelSpinnerDropdown).adapter as LabelSpinnerAdapter
                findViewById<TextView>(R.id.labelSpinnerValue).text = adapter.getItem(position)
                itemSelectedListener?.invoke(position)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) { }
        }
    }

    fun setAdapter(adapter: LabelSpinnerAdapter) {
        findViewById<SpinnerSameClickView>(R.id.labelSpinnerDropdown).adapter = adapter
    }

    fun setLabel(label: String) {
        findViewById<TextView>(R.id.labelSpinnerLabel).setText(label)
    }

    /**
     * Only one listener is kept, so a second call replaces the first.
     */
    fun setOnItemSelectedListener(listener: (Int) -> Unit) {
        itemSelectedListener = listener
    }

    fun setSelection(position: Int) {
        findViewById<SpinnerSameClickView>(R.id.labelSpinnerDropdown).setSelection(position)
    }
}
