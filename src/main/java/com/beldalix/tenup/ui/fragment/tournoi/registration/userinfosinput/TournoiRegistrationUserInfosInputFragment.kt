/*
 * Collects a player's contact details for a tournament registration and passes each edit to an
 * injected presenter, which drives this screen back through the View contract. The tournament id
 * and selected event ids arrive as fragment arguments and are handed to the presenter once the
 * view exists. Text watchers and click listeners report every field change, checkbox toggle and
 * submit tap, and the presenter answers by pre-filling fields, toggling loading, enabling submit
 * or asking to move on. Moving on goes through the host activity's navigation callback, captured
 * when the fragment is attached.
 */
package com.beldalix.tenup.ui.fragment.tournoi.registration.userinfosinput

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast

import androidx.annotation.VisibleForTesting
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.beldalix.di.Injectable
import com.beldalix.tenup.R
import com.beldalix.tenup.coreui.view.FftProgressBar
import com.beldalix.tenup.ui.activity.tournoi.registration.TournoiRegistrationActivityContract
import com.beldalix.tenup.ui.activity.webview.WebviewActivity
import com.google.android.material.textfield.TextInputEditText
import com.ua.evdatix.image.tracking.TrackingPlan

import java.lang.ref.WeakReference

import javax.inject.Inject

class TournoiRegistrationUserInfosInputFragment : Fragment(),
    TournoiRegistrationUserInfosInputFragmentContract.View, Injectable {

    companion object {

        /**
         * Builds the fragment with its arguments. The two bundle keys must match the ones read in
         * onViewCreated, or initialization fails there.
         */
        fun newInstance(epreuveIds: List<Int?>, idTournoi: String): TournoiRegistrationUserInfosInputFragment {

            return TournoiRegistrationUserInfosInputFragment().apply {
                val args = Bundle().apply {
                    putIntegerArrayList("EXTRA_SELECTED_EPREUVES_IDS", ArrayList(epreuveIds))
                    putString("EXTRA_TOURNOI_ID", idTournoi)
                }
                arguments = args
            }
        }
    }

    @Inject
    internal lateinit var trackingPlan: TrackingPlan

    @Inject
    internal lateinit var presenter: TournoiRegistrationUserInfosInputFragmentContract.Presenter

    /**
     * Stays null when the host activity does not implement NavigationCallback. In that case
     * navigateToNext does nothing.
     */
    private var navigationCallback: TournoiRegistrationActivityContract.NavigationCallback? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is TournoiRegistrationActivityContract.NavigationCallback) {
            navigationCallback = context
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_tournoi_registration_user_infos_input, container, false)

    override fun onDestroyView() {
        // The presenter is told before the superclass tears the view down, while the view is still
        // reachable.
        presenter.onViewDestroyed()
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        trackingPlan.trackScreen(
            mapOf(
                TrackingPlan.Screen.Level2 to 5,
                TrackingPlan.Screen.Chapter to "inscription_tournoi",
                TrackingPlan.Screen.Page to "formulaire"
            ))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners are bound before the presenter is initialized. Any setText done through the
        // setters from then on fires these watchers, so the presenter also receives values it
        // pushed itself.
        bindListeners()
        // A missing bundle throws IllegalArgumentException here, before either key is read.
        requireNotNull(arguments) { "arguments must be set" }
        // Retrieve epreuveIds from bundle
        val epreuveIds = arguments?.run {
            getIntegerArrayList("EXTRA_SELECTED_EPREUVES_IDS")
        }
        val idTournoi = arguments?.run {
            getString("EXTRA_TOURNOI_ID")
        }
        presenter.initialize(
            requireNotNull(epreuveIds) { "EXTRA_SELECTED_EPREUVES_IDS must be set" },
            requireNotNull(idTournoi) { "EXTRA_TOURNOI_ID must be set" }.toLong(),
            WeakReference(requireActivity())
        )
    }

    override fun navigateToNext() {
        navigationCallback?.onNextRequested()
    }

    /**
     * A null value leaves the field untouched. An empty string is still written, so it clears the
     * field. Compare setPhone, which skips empty values.
     */
    override fun setPostalCode(value: String?) {
        value?.let {
            requireView().findViewById<EditText>(R.id.Ci).setText(it)
        }
    }

    /**
     * Both null and empty values are ignored, so this setter cannot clear a phone field that
     * already holds text.
     */
    override fun setPhone(value: String?) {
        if (!value.isNullOrEmpty()) {
            requireView().findViewById<AppCompatEditText>(R.id.Zg).setText(value)
        }
    }

    override fun showMessage(value: String?) {
        Toast.makeText(requireContext(), value, Toast.LENGTH_SHORT).show()
    }

    override fun showLoading(value: Boolean) {
        requireView().findViewById<FftProgressBar>(R.id.oj).visibility = if (value) View.VISIBLE else View.GONE
    }

    /**
     * Sets both the clickable state and the background colour, so the button's look always follows
     * its enabled state.
     */
    override fun setSubmitEnabled(enabled: Boolean) {
        val btn = requireView().findViewById<Button>(R.id.do_)
        btn.isEnabled = enabled
        if (enabled) {
            btn.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.button_enabled_background))
        } else {
            btn.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.button_results_disabled))
        }
    }

    /**
     * When the section is shown, checkbox toggles feed acceptance to the presenter. When it is
     * hidden, acceptance is reported as true at once, so it cannot stay unset. The link icon's
     * click listener is set in both cases, and calling this again replaces the earlier listeners.
     */
    override fun showOptionalSection(value: Boolean) {
        if (value) {
            requireView().findViewById<LinearLayout>(R.id.Cg).visibility = View.VISIBLE
            requireView().findViewById<CheckBox>(R.id.Dg).setOnCheckedChangeListener { buttonView, isChecked ->
                onCheckChangedListener(buttonView, isChecked)
            }

        } else {
            requireView().findViewById<LinearLayout>(R.id.Cg).visibility = View.GONE
            presenter.onAcceptChanged(true)
        }

        requireView().findViewById<ImageView>(R.id.s9).setOnClickListener {
            onUrlClickListener(it)
        }


    }

    private fun onCheckChangedListener(buttonView: CompoundButton?, isChecked: Boolean) {
        onAcceptChanged(isChecked);
    }

    @VisibleForTesting
    internal fun onAcceptChanged(accepted: Boolean) {
        presenter.onAcceptChanged(accepted);
    }

    /**
     * The terms URL is read from the presenter at click time. An empty URL means the tap does
     * nothing.
     */
    private fun onUrlClickListener(view: View) {
        if (presenter.cguUrl.isNotEmpty()) {
            openCguPage(presenter.cguUrl)
        }
    }

    override fun setMobilePhone(value: String?) {
        if (!value.isNullOrEmpty()) {
            requireView().findViewById<AppCompatEditText>(R.id.ud).setText(value)
        }
    }

    /**
     * Uses requireView, so it must only run once onCreateView has returned a view; otherwise it
     * throws IllegalStateException. Each watcher forwards only the final text from
     * afterTextChanged, one presenter method per field.
     */
    fun bindListeners() {

        requireView().findViewById<Button>(R.id.do_).setOnClickListener {
            onSubmitClickListener(it)
        }
        requireView().findViewById<EditText>(R.id.y).addTextChangedListener(object : TextWatcher {

            override fun afterTextChanged(share: Editable?) {
                presenter.onAddressChanged(share.toString())            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        requireView().findViewById<EditText>(R.id.Ci).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(share: Editable?) {
                presenter.onPostalCodeChanged(share.toString())            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        requireView().findViewById<EditText>(R.id.i2).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(share: Editable?) {
                presenter.onCityChanged(share.toString())            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        requireView().findViewById<AppCompatEditText>(R.id.ud).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(share: Editable?) {
                presenter.onMobilePhoneChanged(share.toString())            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        requireView().findViewById<AppCompatEditText>(R.id.Zg).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(share: Editable?) {
                presenter.onPhoneChanged(share.toString())            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        // The hint is set from a string resource before the watcher is attached, so setting it
        // reports nothing to the presenter.
        requireView().findViewById<TextInputEditText>(R.id.u3).setHint(getString(R.string.tournoi_registration_user_infos_input_set_hint))
        requireView().findViewById<TextInputEditText>(R.id.u3).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(share: Editable?) {
                presenter.onCommentChanged(share.toString())            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        requireView().findViewById<ImageView>(R.id.kl).setOnClickListener {
            onPrivacyClickListener(it)
        }
    }

    private fun onSubmitClickListener(view: View) {
        presenter.onSubmitClicked()
    }

    private fun onPrivacyClickListener(view: View) {
        openPrivacyPage()
    }

    override fun setCity(value: String?) {
        value?.let {
            requireView().findViewById<EditText>(R.id.i2).setText(it)
        }
    }

    override fun setAddress(value: String?) {
        value?.let {
            requireView().findViewById<EditText>(R.id.y).setText(it)
        }
    }



    /**
     * The privacy page's URL and title both come from string resources, unlike the terms page,
     * whose URL the presenter supplies.
     */
    fun openPrivacyPage() {
        startActivity(WebviewActivity.createIntent(this.requireContext(),
            getString(R.string.account_detail_privacy_url),
            getString(R.string.account_detail_privacy)
        ))
    }

    fun openCguPage(url: String) {
        startActivity(WebviewActivity.createIntent(this.requireActivity(),
            url,
            getString(R.string.tournoi_registration_user_infos_input_text)
        ))
    }
}
