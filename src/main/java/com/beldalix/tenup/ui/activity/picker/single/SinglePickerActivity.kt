/*
 * Shows a list of parcelable cells for the user to choose from and sends the chosen ones back to
 * the caller. The list arrives in EXTRA_MULTI_CHOICE_CELLS and goes to a SingleChoiceAdapter.
 * Confirm returns the cells marked selected under the same key with RESULT_OK, while item clicks
 * are only logged.
 */
package com.beldalix.tenup.ui.activity.picker.single

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.widget.Button
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.tenup.R
import com.beldalix.tenup.adapter.SingleChoiceAdapter
import timber.log.Timber

private const val EXTRA_MULTI_CHOICE_CELLS = "EXTRA_MULTI_CHOICE_CELLS"

class SinglePickerActivity: AppCompatActivity() {

    lateinit var adapter: SingleChoiceAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The missing-extra check runs before setContentView, so a caller that omits the list
        // crashes here before any view is built.
        val items = this.intent.getParcelableArrayListExtra<Parcelable>(EXTRA_MULTI_CHOICE_CELLS)
                ?: throw IllegalArgumentException("Please specify EXTRA: $EXTRA_MULTI_CHOICE_CELLS")

        setContentView(R.layout.activity_choice_picker)
        findViewById<ImageView>(R.id.single_picker_back).setOnClickListener { onBackPressed() }
        findViewById<Button>(R.id.single_picker_confirm).setOnClickListener {
            val intent = Intent().apply {
                // If nothing is marked selected, the filter gives an empty list, and that empty
                // list is still returned with RESULT_OK.
                putParcelableArrayListExtra(EXTRA_MULTI_CHOICE_CELLS, ArrayList(adapter.getItemList().filter { it.selected }))
            }
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        // The confirm listener above reads adapter only when clicked, so assigning adapter after
        // wiring that listener is fine as long as it happens before any click.
        adapter = SingleChoiceAdapter { Timber.i("onItemClicked $it") }
        findViewById<RecyclerView>(R.id.single_picker_list).adapter = adapter
        setAdapterItems(items)

    }

    @Suppress("UNCHECKED_CAST")
    fun setAdapterItems(items: List<*>) {
        // The cast is not checked at runtime because of type erasure, so callers must pass
        // MultiChoiceCell elements only.
        this.adapter.setItems(items as List<SingleChoiceAdapter.MultiChoiceCell>)
    }
}
