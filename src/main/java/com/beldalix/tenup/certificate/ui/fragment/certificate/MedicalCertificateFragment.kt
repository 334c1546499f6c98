/*
 * Uses a CertificateActionView as the whole page and binds it to the view model's certificate
 * state. Each state sets the title, season and colour. A tap runs the state's primary action and,
 * when the state is enabled, opens the system content picker for images. A picked image goes to
 * the view model through onPhotoChoose, while a cancelled pick returns null and sends nothing. A
 * second observer shows a long toast for each questionnaire value that is an ActionState.
 */
package com.beldalix.tenup.certificate.ui.fragment.certificate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.beldalix.di.Injectable
import com.beldalix.tenup.certificate.ui.observeViewModel
import com.beldalix.tenup.certificate.ui.observer
import com.beldalix.tenup.certificate.ui.source
import com.beldalix.tenup.certificate.ui.view.CertificateActionView
import com.beldalix.tenup.certificate.ui.vm.ActionState
import com.beldalix.tenup.certificate.ui.vm.MedicalCertificateState
import com.ua.evdatix.image.tracking.TrackingPlan
import javax.inject.Inject
import javax.inject.Named

/**
 * Certificate page of the medical certificate screen: shows the state of the season's document and
 * sends a chosen photo as the new certificate.
 */
class MedicalCertificateFragment : Fragment(), MedicalCertificateContract.View, Injectable {

    /**
     * The Named qualifier selects the certificate factory from the other ViewModelProvider.Factory
     * bindings.
     */
    @Inject
    @field:Named("Certificate")
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var trackingPlan: TrackingPlan

    /**
     * The view model is created on first access, after injection has set the factory. Reading it
     * before injection would hit an uninitialized lateinit.
     */
    private val viewModel: MedicalCertificateFragmentViewModel by viewModels { viewModelFactory }

    /**
     * Registered as a property initializer, so registration happens before the fragment starts, as
     * the activity result API requires.
     */
    private val pickPhoto = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let { viewModel.onPhotoChoose(it) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        CertificateActionView(requireContext(), null)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val actionView = view as CertificateActionView
        observeViewModel<MedicalCertificateState> {
            source(viewModel.certificateLiveData)
            // Each new state replaces the click listener, so a tap always acts on the latest
            // state.
            observer { state ->
                actionView.setTitleText(state.titleRes)
                actionView.setSubTitleText(state.season)
                actionView.setBackgroundColor(state.colorRes)
                actionView.setClickListener {
                    state.action.primaryAction?.invoke()
                    if (state.enabled) pickPhoto.launch("image/*")
                }
            }
        }
        // Observed as Any; values that are not an ActionState are ignored.
        observeViewModel<Any> {
            source(viewModel.questionnaireLiveData)
            observer { (it as? ActionState)?.let { action -> Toast.makeText(requireContext(), action.titleRes, Toast.LENGTH_LONG).show() } }
        }
    }
}
