/*
 * Runs the same pick-and-return flow as the generic multi picker, but with a family-specific
 * adapter and screen tracking. onCreate sets the layout, reads the cells from
 * EXTRA_MULTI_CHOICE_CELLS, throwing if they are absent, and loads them into the adapter.
 * Confirming returns the adapter's items under the same key with RESULT_OK. onStart reports the
 * screen to the tracking plan, and onDestroy disposes the presenter.
 */
package com.beldalix.tenup.ui.activity.picker.family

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
import com.beldalix.tenup.adapter.MultiChoiceFamilleAdapter
import com.ua.evdatix.image.tracking.TrackingPlan
import timber.log.Timber
import javax.inject.Inject

class MultiPickerFamilyActivity : AppCompatActivity(), MultiPickerFamilyActivityContract.View, Injectable {

	private lateinit var adapter: MultiChoiceFamilleAdapter

	@Inject
	lateinit var presenter: MultiPickerFamilyActivityContract.Presenter

	@Inject
	lateinit var trackingPlan: TrackingPlan

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		setContentView(R.layout.activity_multi_picker_family)

		// Here the layout is set before this check, so a missing extra throws only after
		// setContentView has run.
		val extra = intent.getParcelableArrayListExtra<Parcelable>("EXTRA_MULTI_CHOICE_CELLS")
			?: throw IllegalArgumentException("Please specify EXTRA: EXTRA_MULTI_CHOICE_CELLS")

		adapter = MultiChoiceFamilleAdapter {
			Timber.d("onItemClicked $it")
		}

		findViewById<ImageView>(R.id.t2).setOnClickListener { handleBack(it) }

		findViewById<Button>(R.id.Zr).setOnClickListener { handleConfirm(it) }

		findViewById<RecyclerView>(R.id.vk).adapter = adapter

		@Suppress("UNCHECKED_CAST")
		adapter.updateItems(extra as List<MultiChoiceFamilleAdapter.Cell>)
	}

	override fun onDestroy() {
		presenter.dispose()
		super.onDestroy()
	}

	override fun onStart() {
		super.onStart()

		// Because this runs in onStart and not in onCreate, the screen is tracked again each time
		// the activity becomes visible, for example when the user returns from another screen.
		trackingPlan.trackScreen(
			mapOf(
				TrackingPlan.Screen.Level2 to 5,
				TrackingPlan.Screen.Page to "famille_de_tournois"
			)
		)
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
}
