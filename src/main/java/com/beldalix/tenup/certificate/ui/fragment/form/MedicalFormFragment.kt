/*
 * Drives a form screen from a view model that the injected factory supplies. Once the view exists,
 * two observers are registered. The first builds an explanatory text with bold markup and a
 * clickable label that opens a web page. The second reacts to each HealthFormState by toggling
 * views, filling in the status text and colour, and wiring the action button. The factory must be
 * injected before onViewCreated first reads viewModel.
 */
package com.beldalix.tenup.certificate.ui.fragment.form

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.beldalix.applyBoldMarkup
import com.beldalix.di.Injectable
import com.beldalix.tenup.certificate.ui.R
import com.beldalix.tenup.certificate.ui.appendClickable
import com.beldalix.tenup.certificate.ui.observeViewModel
import com.beldalix.tenup.certificate.ui.onChanged
import com.beldalix.tenup.certificate.ui.source
import com.beldalix.tenup.certificate.ui.view.CertificateActionView
import com.beldalix.tenup.certificate.ui.vm.CertificateTypeViewModel
import com.beldalix.tenup.certificate.ui.vm.HealthFormState
import com.ua.evdatix.image.tracking.TrackingPlan
import javax.inject.Inject
import javax.inject.Named
import timber.log.Timber

class MedicalFormFragment : Fragment(), MedicalFormContract.View, Injectable {

    /**
     * The Named qualifier selects the Certificate binding; the viewModels delegate reads this
     * field on first access, so it must already be injected by then.
     */
    @Inject
    @field:Named("Certificate")
    internal lateinit var factory: ViewModelProvider.Factory
    @Inject lateinit var trackingPlan: TrackingPlan

    /**
     * Created lazily and scoped to this fragment.
     */
    private val viewModel: MedicalFormFragmentViewModel
            by viewModels { factory }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.e, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The text is rebuilt on each emission; the emitted UserInformation value itself is never
        // read.
        observeViewModel {
            source(viewModel.userInformationLiveData)
            onChanged { userState: CertificateTypeViewModel.UserInformation ->
                val str = getString(R.string.G).applyBoldMarkup()
                    .append("\n")
                    .append("\n")

                // appendClickable takes the click action and a block that appends the visible
                // label, string d, after the two line breaks.
                view.findViewById<TextView>(R.id.B).setText(str.appendClickable({
                    // Logic to open the URL

                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.federation.example/jouer/se-licencier/certificat-medical")))

                }) {
                    append(getString(R.string.d))
                })
                // Without LinkMovementMethod the TextView ignores taps on the clickable span.
                view.findViewById<TextView>(R.id.B).movementMethod = LinkMovementMethod.getInstance()
            }
        }

        observeViewModel {
            source(viewModel.navigationLiveData)
            onChanged { formState: HealthFormState ->
                if (formState is HealthFormState.Valid || formState is HealthFormState.Waiting) {
                    // Valid and Waiting hide n, A and C; Invalid and Unsent show A and C again but
                    // leave n unchanged, and any other state touches none of the three.
                    view.findViewById<TextView>(R.id.n).visibility = View.GONE
                    view.findViewById<ScrollView>(R.id.A).visibility = View.GONE
                    view.findViewById<Button>(R.id.C).visibility = View.GONE

                     } else if (formState is HealthFormState.Invalid || formState is HealthFormState.Unsent ){
                    view.findViewById<ScrollView>(R.id.A).visibility = View.VISIBLE
                    view.findViewById<Button>(R.id.C).visibility = View.VISIBLE

                }
                // The image and both texts are set again on every state; only the view's
                // visibility depends on the state.
                view.findViewById<CertificateActionView>(R.id.z).setImageResource(R.drawable.b)
                view.findViewById<CertificateActionView>(R.id.z).setTitleText(R.string.D)

                view.findViewById<CertificateActionView>(R.id.z).setSubTitleText(R.string.C)

                // These three visibilities follow the editable, submitted and enabled flags
                // directly.
                view.findViewById<ConstraintLayout>(R.id.f).isVisible = formState.editable
                view.findViewById<TextView>(R.id.g).isVisible = formState.submitted
                view.findViewById<CertificateActionView>(R.id.z).isVisible = formState.enabled

                // Example: if the string contains %s and errorMessage is "expired", the
                // placeholder is filled with it; with no %s or a null errorMessage the string is
                // shown as is; a null statusTextRes leaves g's text unchanged.
                formState.statusTextRes?.let {
                    val textId = it
                    formState.errorMessage?.let {
                        if (getString(textId).contains("%s")) {
                            view.findViewById<TextView>(R.id.g)
                                .setText(getString(textId, formState.errorMessage))
                        } else {
                            view.findViewById<TextView>(R.id.g).setText(getString(textId))
                        }
                    } ?:  view.findViewById<TextView>(R.id.g).setText(getString(textId))
                }
                // A null colour keeps whatever background g already had.
                formState.statusColorRes?.let {
                    view.findViewById<TextView>(R.id.g).setBackgroundColor(ContextCompat.getColor(requireContext(),it))
                }
                // When actionVisible is false the button is only disabled; its visibility stays as
                // the branches above set it.
                view.findViewById<Button>(R.id.C).isEnabled = formState.actionVisible
                if (formState.actionVisible) {
                    view.findViewById<Button>(R.id.C).isVisible = true
                    // The listener is replaced on every emission where actionVisible is true, so
                    // only one is ever attached.
                    view.findViewById<Button>(R.id.C).setOnClickListener {
                        Timber.d("formGoToForm.setOnClickListener ")
                        // Assigning value works here because click listeners run on the main
                        // thread.
                        viewModel.dialogLiveData.value = true
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
