/*
 * Holds two injected fields, a tracking plan and a view model factory, and adds no lifecycle code,
 * so it sets up no layout of its own.
 */
package com.beldalix.tenup.ui.activity.reservationcalendar

import androidx.appcompat.app.AppCompatActivity
import com.beldalix.di.Injectable
import com.beldalix.di.viewmodel.ViewModelFactory
import com.ua.evdatix.image.tracking.TrackingPlan
import javax.inject.Inject

class ReservationCalendarActivity : AppCompatActivity(), Injectable {

    @Inject
    lateinit var trackingPlan: TrackingPlan

    @Inject
    lateinit var viewModelFactory: ViewModelFactory
}
