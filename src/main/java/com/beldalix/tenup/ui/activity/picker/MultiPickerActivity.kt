/*
 * Shows a list of multi-choice cells passed in by the caller and returns the list as the activity
 * result. onCreate reads the cells from the EXTRA_MULTI_CHOICE_CELLS extra, wires the back and
 * confirm buttons, and loads the cells into the RecyclerView adapter. Confirming puts the
 * adapter's items under the same extra key with RESULT_OK and finishes. The injected presenter is
 * used only to release its resources in onDestroy.
 */
package com.beldalix.tenup.ui.activity.picker

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.Button
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.di.Injectable
import com.beldalix.tenup.R
import com.beldalix.tenup.adapter.MultiChoiceAdapter
import timber.log.Timber
import javax.inject.Inject

class MultiPickerActivity: AppCompatActivity(), MultiPickerActivityContract.View, Injectable {

	private lateinit var adapter: MultiChoiceAdapter

	@Inject
	lateinit var presenter: MultiPickerActivityContract.Presenter

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		// A missing extra throws before any layout is set, so every caller must send this key.
		val extra = intent.getParcelableArrayListExtra<Parcelable>("EXTRA_MULTI_CHOICE_CELLS")
				?: throw IllegalArgumentException("Please specify EXTRA: EXTRA_MULTI_CHOICE_CELLS")

		setContentView(R.layout.activity_multi_picker)
		findViewById<ImageView>(R.id.t2).setOnClickListener {
			handleBack(it)
		}

		findViewById<Button>(R.id.Zr).setOnClickListener {
			handleConfirm(it)
		}

		// Item clicks are only logged, and nothing else in this activity reacts to them.
		adapter = MultiChoiceAdapter {
			Timber.d("onItemClicked $it")
		}

		findViewById<RecyclerView>(R.id.vk).adapter = adapter

		submitItems(items = extra)
	}

	override fun onDestroy() {
		presenter.dispose()
		super.onDestroy()
	}

	private fun handleBack(view: View) {
		onBackPressed()
	}

	private fun handleConfirm(view: View) {
		val intent = Intent()

		intent.putParcelableArrayListExtra("EXTRA_MULTI_CHOICE_CELLS", ArrayList(adapter.items))
		setResult(Activity.RESULT_OK, intent)

		finish()
	}

	private fun submitItems(items: List<Parcelable>) {
		adapter.setItems(items as List<MultiChoiceAdapter.Cell>)
	}
}
