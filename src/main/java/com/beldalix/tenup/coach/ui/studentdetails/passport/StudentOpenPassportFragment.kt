/*
 * Lets the user pick a start date in a text field and then shows a button that opens a passport
 * for the student shown in the activity. Focusing the field opens a DatePickerDialog set to today.
 * Picking a date writes the formatted date into the field and passes the person id and date to
 * StudentOpenPassportViewModel, which publishes a pending action. The fragment shows the button
 * when that action arrives and runs it on click. The loading, success and error LiveData then
 * drive the progress bar, a refresh of the shared StudentDetailsViewModel and a toast, and success
 * and error are reset to null once handled.
 */
package com.beldalix.tenup.coach.ui.studentdetails.passport

import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.DatePicker
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider

import com.beldalix.di.Injectable
import com.beldalix.di.viewmodel.observeNonNull
import com.beldalix.hide
import com.beldalix.show
import com.beldalix.tenup.coach.ui.R
import com.beldalix.tenup.coach.ui.studentdetails.StudentDetailsViewModel
import com.beldalix.tenup.coach.ui.studentdetails.plateau.adapter.StudentPlateauAdapter
import com.beldalix.tenup.coreui.view.FftProgressBar
import com.beldalix.utils.formatLongDateDefaultZone
import com.beldalix.utils.showToast
import com.google.android.material.textfield.TextInputEditText
import com.ua.evdatix.image.tracking.TrackingPlan

import java.util.Calendar

import javax.inject.Inject
import javax.inject.Named

class StudentOpenPassportFragment :
    Fragment(), StudentOpenPassportContract.View, Injectable {

    @Inject
    @field:Named("Coach")
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var trackingPlan: TrackingPlan

    /**
     * Activity-scoped instance, shared with any other fragment of this activity that asks for it.
     * Its details give the person id for the request, and its refresh() runs after a success.
     */
    private val activityViewModel: StudentDetailsViewModel by activityViewModels { viewModelFactory }
    /**
     * Fragment-scoped instance, so the request subscriptions it holds are cleared in its onCleared
     * when the fragment goes away for good.
     */
    private val passportViewModel: StudentOpenPassportViewModel by viewModels { viewModelFactory }

    private val adapter: StudentPlateauAdapter by lazy {
        StudentPlateauAdapter()
    }

    companion object {

        fun newInstance() = StudentOpenPassportFragment()

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.h, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The picker opens on focus gain, not on click, so tapping the field and moving focus into
        // it both open the dialog.
        requireView().run {
            findViewById<TextInputEditText>(R.id.f)
                .setOnFocusChangeListener(::onDateFieldFocusChanged)
        }

        observeNonNull(passportViewModel.successLiveData) {
            // Resetting to null marks the success as handled, so an observer that subscribes again
            // is not given the stored true and does not refresh a second time.
            if (it == true) {
                activityViewModel.refresh()
                passportViewModel.successLiveData.value = null
            }
        }

        observeNonNull(passportViewModel.pendingActionLiveData) { submit ->
            requireView().run {
                // Each new pending action adds a fresh layout listener and replaces the click
                // listener, so the button runs the closure for the most recently picked date.
                findViewById<Button>(R.id.g).apply {
                    visibility = View.VISIBLE
                    // Once measured, pin the button to the bottom of the visible container area
                    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            // Waiting for a non-zero size makes sure height is real before it is
                            // used. The listener then removes itself so it runs once; e.g. a
                            // visible rect bottom of 1200 and a height of 150 give y = 1050.
                            if (measuredWidth > 0 && measuredHeight > 0) {
                                viewTreeObserver.removeOnGlobalLayoutListener(this)
                                val rect = Rect()
                                requireView().findViewById<ConstraintLayout>(R.id.V).getLocalVisibleRect(rect)
                                y = (rect.bottom - height).toFloat()
                            }
                        }
                    })
                    setOnClickListener { submit() }
                }
            }
        }

        observeNonNull(passportViewModel.loadingLiveData) {
            requireView().findViewById<FftProgressBar>(R.id.L).apply {
                // The view model sets true in doOnSubscribe and false in doFinally, so the bar is
                // visible for as long as the request runs.
                if (it) show() else hide()
            }
        }

        observeNonNull(passportViewModel.errorLiveData) { error ->
            showToast(R.string.j)
            // Every error shows the same fixed toast, and clearing the value keeps the toast from
            // showing again when the LiveData is observed anew.
            passportViewModel.errorLiveData.value = null
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun onDateFieldFocusChanged(view: View, hasFocus: Boolean) {
        // Losing focus does nothing here. The dismiss handler clears focus, so the next focus gain
        // opens the picker again.
        if (hasFocus) {
            // Get current date
            val c = Calendar.getInstance()
            val day = c[Calendar.DAY_OF_MONTH]
            // Calendar.MONTH is zero-based, and DatePickerDialog uses the same range, so the value
            // is passed through unchanged; e.g. March is 2.
            val month = c[Calendar.MONTH]
            val year = c[Calendar.YEAR]

            val datePicker = DatePickerDialog(
                requireContext(),
                this::onDatePicked,
                year,
                month,
                day
            )
            // Runs after both a pick and a cancel, because the dialog is dismissed in both cases.
            datePicker.setOnDismissListener(::onDatePickerDismissed)
            datePicker.show()
        }
    }

    private fun onDatePicked(view: DatePicker, year: Int, month: Int, day: Int) {
        // Starts from now and overwrites only the year, month and day, so the Date that is sent on
        // keeps the current time of day.
        val calendar = Calendar.getInstance()
        calendar[Calendar.YEAR] = year
        calendar[Calendar.MONTH] = month
        calendar[Calendar.DAY_OF_MONTH] = day

        requireView().findViewById<TextInputEditText>(R.id.f)
            .setText(calendar.time.formatLongDateDefaultZone())

        // If details has no value yet, the id is null and requireNotNull in the view model throws
        // IllegalArgumentException.
        passportViewModel.onNewDatePicked(activityViewModel.details.value?.personId, calendar.time)
    }

    private fun onDatePickerDismissed(dialog: DialogInterface) {
        // Hides the soft keyboard of the view that holds focus in the activity, then clears the
        // field's focus so that focusing it again reopens the picker.
        requireActivity().currentFocus?.let { view ->
            (requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.hideSoftInputFromWindow(
                view.windowToken,
                0
            )
        }
        requireView().findViewById<TextInputEditText>(R.id.f).clearFocus()
    }
}
