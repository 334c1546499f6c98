/*
 * Turns a spinner into something that looks like a form text field with a floating hint. Tapping
 * the field or its layout reports true to the click listener and opens the spinner's dropdown. A
 * selection copies the chosen item's text into the field and reports the item's zero-based index
 * to the listener. When the adapter has a hint, spinner positions run one ahead of item indices,
 * so every read and write shifts by one. setAdapter must run before setSelection, because
 * setSelection casts the spinner's adapter to HintSpinnerAdapter.
 */
package com.beldalix.tenup.ui.view.hintspinner

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatSpinner
import androidx.constraintlayout.widget.ConstraintLayout
import com.beldalix.tenup.R
import com.google.android.material.textfield.TextInputLayout

/**
 * The attrs parameter has no default, so the only constructor is (Context, AttributeSet?), and
 * code that creates this view must pass null explicitly.
 */
class HintSpinner @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    private val viewCache = mutableMapOf<Int, View>()
    /**
     * Each id is looked up once and then kept. Ids that are not found are not stored, so they are
     * searched again on the next call.
     */
    fun getCachedView(resId: Int): View? {
        var view = viewCache[resId]
        if (view == null) {
            view = findViewById(resId)
            if (view != null) {
                viewCache[resId] = view
            }
        }
        return view
    }

    private var onItemSelectedListener: ((Int) -> Unit)? = null
    private var spinnerClickListener: ((Boolean) -> Unit)? = null

    init {
        init(context, attrs)
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        // Attaching the layout to this view is what lets getCachedView find its children, so this
        // must run before any lookup.
        LayoutInflater.from(context).inflate(R.layout.hint_spinner_adapter, this, true)

        val typedArray =
            context.theme?.obtainStyledAttributes(attrs, R.styleable.HintSpinner, 0, 0)

        // The hint stays null when there is no theme or the attribute is unset, and the layout
        // then shows no hint.
        try {
            val hint = typedArray?.getString(R.styleable.HintSpinner_hintText)
            (getCachedView(R.id.layout_hint_spinner_adapter) as TextInputLayout).setHint(hint)
        } finally {
            // Recycling happens in finally, so the array is returned even if the cast of the
            // layout view throws.
            typedArray?.recycle()
        }
        (getCachedView(R.id.layout_hint_spinner_adapter) as TextInputLayout).setOnClickListener {
            spinnerClickListener?.invoke(true)
            (getCachedView(R.id.spinner_hint_spinner_adapter) as AppCompatSpinner).performClick()
        }
        (getCachedView(R.id.edit_text_hint_spinner_adapter) as AppCompatEditText).setOnClickListener {
            spinnerClickListener?.invoke(true)
            (getCachedView(R.id.spinner_hint_spinner_adapter) as AppCompatSpinner).performClick()
        }
        (getCachedView(R.id.spinner_hint_spinner_adapter) as AppCompatSpinner).onItemSelectedListener =
            object :
                AdapterView.OnItemSelectedListener {
                // With a hint and items A and B, position 2 gives index 1, writes B and reports 1.
                // Position 0 clears the field and reports -1.
                override fun onItemSelected(
                    parent: AdapterView<*>?, view: View?, position: Int, id: Long
                ) {
                    val adapter =
                        (getCachedView(R.id.spinner_hint_spinner_adapter) as AppCompatSpinner).adapter as HintSpinnerAdapter
                    // The hint, when present, occupies spinner position 0
                    val index = if (adapter.hasHint()) position - 1 else position
                    if (position == 0 && adapter.hasHint()) {
                        (getCachedView(R.id.edit_text_hint_spinner_adapter) as AppCompatEditText).setText(
                            ""
                        )
                    } else {
                        (getCachedView(R.id.edit_text_hint_spinner_adapter) as AppCompatEditText).setText(
                            adapter.getItem(index)
                        )
                    }
                    // This also runs for the hint row, so listeners must expect -1 there.
                    onItemSelectedListener?.invoke(index)
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }
            }
    }

    fun setOnSpinnerClickListener(listener: (Boolean) -> Unit) {
        spinnerClickListener = listener
    }

    fun setAdapter(adapter: HintSpinnerAdapter) {
        (getCachedView(R.id.spinner_hint_spinner_adapter) as AppCompatSpinner).adapter = adapter
    }

    fun setOnItemSelectedListener(listener: (Int) -> Unit) {
        onItemSelectedListener = listener
    }

    /**
     * The argument is an item index. With a hint, 0 selects spinner row 1, the first item, and
     * onItemSelected maps that row back to 0 if the selection changes.
     */
    fun setSelection(position: Int) {
        if (((getCachedView(R.id.spinner_hint_spinner_adapter) as AppCompatSpinner).adapter as HintSpinnerAdapter)
                .hasHint()
        ) {
            (getCachedView(R.id.spinner_hint_spinner_adapter) as AppCompatSpinner).setSelection(position + 1)
        } else {
            (getCachedView(R.id.spinner_hint_spinner_adapter) as AppCompatSpinner).setSelection(position)
        }
    }
}
