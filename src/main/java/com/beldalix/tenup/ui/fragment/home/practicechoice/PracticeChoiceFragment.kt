/*
 * A fragment that only receives injected fields: its presenter, DidomiUtils, the tracking plan and
 * the shared preferences. It overrides no lifecycle method, so Fragment's defaults decide what it
 * shows.
 */
package com.beldalix.tenup.ui.fragment.home.practicechoice

import android.content.SharedPreferences
import androidx.fragment.app.Fragment
import com.beldalix.di.Injectable
import com.beldalix.utils.DidomiUtils
import com.ua.evdatix.image.tracking.TrackingPlan
import javax.inject.Inject

class PracticeChoiceFragment : Fragment(), PracticeChoiceFragmentContract.View, Injectable {

    @Inject
    lateinit var presenter: PracticeChoiceFragmentContract.Presenter

    @Inject
    lateinit var didomiUtils: DidomiUtils

    @Inject
    lateinit var trackingPlan: TrackingPlan

    @Inject
    lateinit var preferences: SharedPreferences
}
