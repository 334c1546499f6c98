/*
 * Shows a student's teaching levels in a list and drives a next-level confirmation dialog. The
 * activity-scoped StudentDetailsViewModel supplies the student's details, and these trigger
 * loadLevels on the fragment-scoped StudentTeachingViewModel. That view model then pushes list
 * cells, loading state, errors, messages, a missing-level flag and next-level prompts back through
 * LiveData observed in onViewCreated. Confirming the dialog calls updateLevel on the same view
 * model. The injected factory must be set before either view model is first accessed.
 */
package com.beldalix.tenup.coach.ui.studentdetails.teaching

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.di.Injectable
import com.beldalix.di.viewmodel.observeNonNull
import com.beldalix.hide
import com.beldalix.show
import com.beldalix.tenup.coach.ui.R
import com.beldalix.tenup.coach.ui.groups.students.adapter.CoachStudentsAdapter
import com.beldalix.tenup.coach.ui.studentdetails.StudentDetailsViewModel
import com.beldalix.tenup.coach.ui.studentdetails.teaching.adapter.StudentTeachingAdapter
import com.beldalix.tenup.coreui.view.FftProgressBar
import com.ua.evdatix.image.tracking.TrackingPlan
import javax.inject.Inject
import javax.inject.Named

class StudentTeachingFragment : Fragment(), StudentTeachingContract.View,
    Injectable {

    /**
     * Both view model delegates read this factory lazily, so injection has to finish before
     * onViewCreated touches them.
     */
    @Inject
    @field:Named("Coach")
    lateinit var factory: ViewModelProvider.Factory

    @Inject
    lateinit var trackingPlan: TrackingPlan

    private val studentTeachingAdapter by lazy {
        StudentTeachingAdapter()
    }

    /**
     * Scoped to the host activity, so this fragment gets the same instance as its siblings and
     * receives details loaded elsewhere.
     */
    private val studentDetailsViewModel: StudentDetailsViewModel by activityViewModels { factory }
    private val teachingViewModel: StudentTeachingViewModel by viewModels { factory }

    private val adapter by lazy { CoachStudentsAdapter() }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        inflater.inflate(R.layout.k, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<View>(R.id.Q)
            .findViewById<TextView>(R.id.R).setText(R.string.M)

        requireView().findViewById<RecyclerView>(R.id.s0).adapter = studentTeachingAdapter

        // Every new details value reloads the levels, using the student's person id, CRM id and
        // main level.
        observeNonNull(studentDetailsViewModel.details) {
            teachingViewModel.loadLevels(it.personId, it.idCrm, it.mainLevel)
        }

        observeNonNull(teachingViewModel.getCellsLiveData()) {
            // Passes the adapter a fresh copy instead of the LiveData's own list instance.
            studentTeachingAdapter.submitList(it.toMutableList())
        }

        observeNonNull(teachingViewModel.getLoadingLiveData()) {
            if (it) {
                requireView().findViewById<FftProgressBar>(R.id.L).show()

            } else requireView().findViewById<FftProgressBar>(R.id.L).hide()
        }

        observeNonNull(teachingViewModel.getNextLevelLiveData()) {
            showNextLevelDialog(it)
        }

        // Clearing the value after showing the error view means a later re-subscription, such as
        // after the view is recreated, does not get the old error again.
        observeNonNull(teachingViewModel.getErrorLiveData()) {
            requireView().findViewById<View>(R.id.m).show()
            teachingViewModel.getErrorLiveData().value = null
        }

        // The value is a string resource id, which Toast.makeText accepts directly; it is reset
        // the same way as the error.
        observeNonNull(teachingViewModel.messageRes) {
            Toast.makeText(requireContext(), it, Toast.LENGTH_LONG).show()
            teachingViewModel.messageRes.value = null
        }
        // Shows or hides the same container whose label was set above.
        observeNonNull(teachingViewModel.getLevelMissingLiveData()) {
            if (it) {
                requireView().findViewById<View>(R.id.Q).show()
            } else {
                requireView().findViewById<View>(R.id.Q).hide()
            }

        }

    }

    /**
     * Builds a custom AlertDialog from the prompt's title and message and wires its two buttons.
     */
    private fun showNextLevelDialog(nextLevel: StudentTeachingViewModel.NextLevelUiModel) {
        val dialogLayout = LayoutInflater.from(requireContext()).inflate(R.layout.f, null)
        val dialog = AlertDialog.Builder(requireContext())
            .setView(dialogLayout)
            .create()


        dialogLayout.findViewById<View>(R.id.b).visibility = View.GONE
        // getString is called without format arguments, so an escaped percent sign stays doubled;
        // for example "50%%" becomes "50%".
        dialogLayout.findViewById<TextView>(R.id.N).text =
            getString(nextLevel.message).replace("%%", "%")
        dialogLayout.findViewById<TextView>(R.id.t0).text = getString(nextLevel.title)

        val cancelNextLevelButton = dialogLayout.findViewById<Button>(R.id.c)
        val validateNextLevelButton = dialogLayout.findViewById<Button>(R.id.T)
        validateNextLevelButton.setText(R.string.y)

        // A cancelable prompt can be dismissed with the cancel button or by tapping outside it.
        // Otherwise the cancel button is hidden and the dialog can only be closed by validating.
        if (nextLevel.cancelable) {
            cancelNextLevelButton.text = "Annuler"
            dialog.setCancelable(true)
            cancelNextLevelButton.setOnClickListener { dialog.dismiss() }
        } else {
            dialog.setCancelable(false)
            cancelNextLevelButton.hide()
        }

        validateNextLevelButton.setOnClickListener {
            // updateLevel runs only when a target level exists, but the dialog is dismissed in
            // either case.
            nextLevel.nextLevel?.let { level ->
                teachingViewModel.updateLevel(
                    nextLevel = level,
                    idPerson = nextLevel.idPerson,
                    idCrm = nextLevel.idCrm
                )
            }
            dialog.dismiss()
        }
        dialog.show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Takes no arguments, because the screen gets its student from the shared details view
         * model.
         */
        fun newInstance() = StudentTeachingFragment()
    }

}
