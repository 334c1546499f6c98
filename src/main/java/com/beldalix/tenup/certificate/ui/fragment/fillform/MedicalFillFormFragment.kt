/*
 * Shows a full-screen dialog questionnaire where the user picks one of two radio answers and
 * submits it through MedicalFillFormFragmentViewModel. The arguments set by newInstance supply
 * idCrm, millesime and a minor flag, and that flag picks which form variant is shown. The view
 * model's user information can switch the variant again later. Choosing R.id.x submits at once,
 * while R.id.v first opens a confirmation AlertDialog. While that dialog's view exists, it
 * receives the loading state instead of the fragment's own progress bar. On completion the hosting
 * context, which must implement OnFillCheckListener, is told the chosen minor value and everything
 * closes.
 */
package com.beldalix.tenup.certificate.ui.fragment.fillform

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModelProvider
import com.beldalix.applyBoldMarkup
import com.beldalix.di.Injectable
import com.beldalix.di.viewmodel.observeNonNull
import com.beldalix.tenup.certificate.ui.R
import com.beldalix.tenup.certificate.ui.observeViewModel
import com.beldalix.tenup.certificate.ui.source
import com.beldalix.tenup.certificate.ui.vm.CertificateTypeViewModel
import com.beldalix.tenup.coreui.view.FftProgressBar
import com.beldalix.utils.setVisibleOrGone
import com.ua.evdatix.image.tracking.TrackingPlan
import javax.inject.Inject
import javax.inject.Named

class MedicalFillFormFragment : DialogFragment(), MedicalFillFormContract.View, Injectable, LifecycleObserver {

    /**
     * Confirmation dialog built in confirmSubmission; it is dismissed and cleared on completion
     * and in onDestroyView.
     */
    private var alertDialog: AlertDialog? = null
    private lateinit var listener: OnFillCheckListener

    /**
     * Copied from the arguments in onViewCreated and passed unchanged to every
     * fetchMillesimeAndSend call.
     */
    private var idCrm: String? = null
    private var millesime: Int? = null
    /**
     * Set when the submit button is clicked and reported to the listener once the view model
     * signals completion, so it holds the last answer submitted.
     */
    private var minor: Boolean = false

    @Inject
    @field:Named("Certificate")
    lateinit var factory: ViewModelProvider.Factory

    private val fragmentViewModel by viewModels<MedicalFillFormFragmentViewModel> { factory }
    /**
     * Non-null only while the confirmation dialog is open; the loading observer uses it to decide
     * where the spinner appears.
     */
    private var dialogView: View? = null

    @Inject
    lateinit var trackingPlan: TrackingPlan
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.window?.attributes?.windowAnimations = R.style.b
    }

    /**
     * A true flag leads to showAdultForm and a false one to showChildForm; the two methods toggle
     * the same views in opposite directions.
     */
    private fun updateLayout(isMinor: Boolean) {
        if (isMinor) {
            showAdultForm()
        } else {
            showChildForm()
        }
    }

    private fun showChildForm() {

        requireView().findViewById<LinearLayout>(R.id.e).visibility = View.VISIBLE
        requireView().findViewById<View>(R.id.s).visibility = View.GONE
        requireView().findViewById<RadioButton>(R.id.x).text = getString(R.string.M)
        requireView().findViewById<RadioButton>(R.id.v).text = getString(R.string.L)
        val baseline = getString(R.string.K)
        requireView().findViewById<TextView>(R.id.u).text = baseline.applyBoldMarkup()
    }

    private fun showAdultForm() {
        requireView().findViewById<LinearLayout>(R.id.e).visibility = View.GONE
        requireView().findViewById<View>(R.id.s).visibility = View.VISIBLE
        requireView().findViewById<RadioButton>(R.id.x).text = getString(R.string.F)
        requireView().findViewById<RadioButton>(R.id.v).text = getString(R.string.E)
        requireView().findViewById<TextView>(R.id.D).visibility = View.VISIBLE
        val baseline = getString(R.string.J)
        requireView().findViewById<TextView>(R.id.t).text = baseline.applyBoldMarkup()
    }

    /**
     * The host context must implement OnFillCheckListener; a failed cast is rethrown with a
     * message naming the context, so the error surfaces at attach time rather than on completion.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            listener = context as OnFillCheckListener
        } catch (e: ClassCastException) {
            throw ClassCastException("$context must implement EditNameDialogListener")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.a)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.d, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The layout also serves the professional card (ProfessionalCardActivity: its toolbar, progress bar and fields):
        // the questionnaire shows none of them.
        listOf(R.id.u0, R.id.c0, R.id.b0, R.id.d0).forEach { view.findViewById<View>(it).visibility = View.GONE }
        requireView().findViewById<Toolbar>(R.id.O).setNavigationOnClickListener { dismiss() }
        idCrm = arguments?.getString("idCrm")
        // Bundle.getInt returns 0 for a missing key, so millesime is null only when there are no
        // arguments at all.
        millesime = arguments?.getInt("millesime")
        val isMinor = arguments?.getBoolean("IS_MINOR")
        // Without arguments the layout is left as inflated until the user information arrives.
        isMinor?.let {
            updateLayout(it)
        }
        // Loading state goes to the dialog's button and spinner when the confirmation dialog is
        // open, otherwise to the fragment's R.id.J bar.
        observeNonNull(fragmentViewModel.actionStateLiveData) { isLoading ->
            dialogView?.let { dialog ->
                if (isLoading) {
                    // Button text is blanked while loading and restored to R.string.c afterwards.
                    dialog.findViewById<Button>(R.id.I).text = ""
                    dialog.findViewById<ProgressBar>(R.id.E).visibility = View.VISIBLE
                } else {
                    dialog.findViewById<Button>(R.id.I).text =
                        getString(R.string.c)
                    dialog.findViewById<ProgressBar>(R.id.E).visibility = View.GONE
                }
            } ?: run {
                requireView().findViewById<FftProgressBar>(R.id.J).setVisibleOrGone(isLoading)
            }
        }
        observeViewModel<CertificateTypeViewModel.UserInformation> {
            source(fragmentViewModel.userInformationLiveData)
            this.listener = {
                if (it.isMajor == false) {
                    showAdultForm()
                } else {
                    showChildForm()
                }
            }
        }
        trackingPlan.trackScreen(hashMapOf(
                        TrackingPlan.Screen.Level2 to 3,
                        TrackingPlan.Screen.Page to "formulaire_de_sante")
        )
        // Each change of the checked answer enables R.id.y and replaces its click listener, so a
        // click always acts on the most recently checked id.
        requireView().findViewById<RadioGroup>(R.id.w).setOnCheckedChangeListener { group, checkedId ->
            requireView().findViewById<Button>(R.id.y).isEnabled = true

            requireView().findViewById<Button>(R.id.y).setOnClickListener {
                // Example: checking R.id.v then clicking stores minor = true and opens the
                // confirmation dialog; checking R.id.x stores minor = false and sends immediately.
                if (checkedId == R.id.x) {
                    minor = false
                    confirmSubmission(true)
                } else if (checkedId == R.id.v) {
                    minor = true
                    confirmSubmission(false)
                }
            }
        }
        // Completion runs once per non-null value: it tracks the event, notifies the host, and
        // tears down both dialogs.
        observeNonNull(fragmentViewModel.completed) { status ->
            // track
            trackingPlan.trackEvent(hashMapOf(
                            TrackingPlan.Event.Level2 to 3,
                            TrackingPlan.Event.Label to "valider_formulaire_de_sante",
                            TrackingPlan.Event.Type to TrackingPlan.ClickType.Touch,
            ))
            listener.onFormValidated(minor)
            alertDialog?.dismiss()
            alertDialog = null
            dialogView = null
            dismiss()
            // Resetting to null keeps LiveData from redelivering the same completion to a later
            // observer.
            fragmentViewModel.completed.value = null
        }
        observeNonNull(fragmentViewModel.errorMessage) { message ->
            Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()

            // Cleared after showing so the same message is not toasted again on redelivery.
            fragmentViewModel.errorMessage.value = null
        }

    }

    /**
     * The dialog and its view are released here because they belong to this view's lifetime and
     * would otherwise outlive it.
     */
    override fun onDestroyView() {
        alertDialog?.dismiss()
        alertDialog = null
        dialogView = null
        super.onDestroyView()
    }

    /**
     * A true status submits directly. A false one asks for confirmation first, and the dialog's
     * R.id.I button sends the same status.
     */
    private fun confirmSubmission(status: Boolean) {

        if(status){
            fragmentViewModel.fetchMillesimeAndSend(status, idCrm, millesime)
        } else {
            val dialogBuilder = AlertDialog.Builder(requireContext())
            val layoutInflater = LayoutInflater.from(requireContext())
            val dialogView = layoutInflater.inflate(R.layout.b, null)
            // Stored before anything is shown so loading updates from a send started in this
            // dialog land on its button.
            this.dialogView = dialogView
            // The layout also serves an exercise's page (ExerciseInfoActivity: its toolbar and web view): the dialog
            // shows neither.
            listOf(R.id.u0, R.id.z0).forEach { dialogView.findViewById<View>(it).visibility = View.GONE }
            dialogBuilder.setView(dialogView)
            alertDialog = dialogBuilder.create()
            dialogView.findViewById<TextView>(R.id.M).text = getString(R.string.I)
            dialogView.findViewById<TextView>(R.id.i).visibility = View.GONE
            val baseline = getString(R.string.H)
            dialogView.findViewById<TextView>(R.id.F).text = baseline
            dialogView.findViewById<AppCompatCheckBox>(R.id.p).visibility = View.GONE
            // Cancelling clears dialogView, which returns loading display to the fragment's own
            // bar.
            dialogView.findViewById<Button>(R.id.j).setOnClickListener {
                alertDialog?.dismiss()
                this.dialogView = null
            }
            dialogView.findViewById<Button>(R.id.I).setOnClickListener {
                fragmentViewModel.fetchMillesimeAndSend(status, idCrm, millesime)
            }
            alertDialog?.show()
        }

    }

    companion object {

        /**
         * The keys used here must match those read in onViewCreated, or the values fall back to
         * Bundle defaults.
         */
        fun newInstance(idCrm: String, millesime: Int, isMinor: Boolean): MedicalFillFormFragment {
            val fragment = MedicalFillFormFragment()
            val args = Bundle()
            args.putString("idCrm",idCrm)
            args.putBoolean("IS_MINOR",isMinor)
            args.putInt("millesime",millesime)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Implemented by the host context and called once per completed submission with the stored
     * minor value.
     */
    interface OnFillCheckListener {
        fun onFormValidated(isValid:Boolean)
    }

}
