/*
 * Runs a three-option choice screen whose state is driven by an injected presenter through the
 * contract's View methods. Once the view exists, it wires click handlers on the three option
 * layouts and the confirm button, then passes the fragment arguments (scope and club restrictions)
 * to the presenter. Clicks set the check marks here and forward the choice to the presenter, which
 * calls back into View methods that can launch the address or clubs activity for a result. Those
 * results return through onActivityResult, are matched by request code, and are handed back to the
 * presenter.
 */
package com.beldalix.tenup.ui.fragment.profile.search

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.beldalix.applySavedInstanceFontIfAny
import com.beldalix.di.Injectable
import com.beldalix.domain.usecase.profile.GetUserAddressUseCase
import com.beldalix.domain.usecase.profile.GetUserClubsWithVisibilityUseCase
import com.beldalix.tenup.R
import com.beldalix.tenup.ui.activity.parameters.AccountProfileSettingsActivity
import com.beldalix.tenup.ui.activity.profile.address.ProfileAddressActivity
import com.beldalix.tenup.ui.activity.profile.clubs.ProfileClubsActivity
import com.beldalix.tenup.ui.activity.profile.enrich.EnrichProfileActivity
import com.ua.evdatix.image.tracking.TrackingPlan
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_choose_search.*
import timber.log.Timber

class ChooseSearchFragment : Fragment(), Injectable, ChooseSearchFragmentContract.View {

    @Inject
    lateinit var trackingPlan: TrackingPlan

    /**
     * Bound by ChooseSearchFragmentModule to ChooseSearchFragmentPresenter, so calls here reach
     * that class.
     */
    @Inject
    lateinit var presenter: ChooseSearchFragmentContract.Presenter

    // region Fragment
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = inflater.inflate(R.layout.fragment_choose_search, container, false)

    /**
     * Setup happens here rather than in onCreateView because the synthetic view references used
     * below only resolve once the inflated view is attached to the fragment.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRadioButtons()
        setupInitialState()
    }

    override fun onDestroyView() {
        // Called before super.onDestroyView so the presenter hears of the teardown while the
        // fragment's views still exist.
        presenter.onViewDestroyed()
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // Tracking is skipped when the host is AccountProfileSettingsActivity; under any other
        // host the screen is recorded on every start, not just the first.
        if (activity !is AccountProfileSettingsActivity) {
            trackingPlan.trackScreen(
                mapOf(
                    TrackingPlan.Screen.Level2 to 2,
                    TrackingPlan.Screen.Chapter to "enrichissement",
                    TrackingPlan.Screen.Page to "optin_partenaire"
                )
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Timber.d("onActivityResult requestCode=$requestCode, resultCode=$resultCode")
        // Unknown request codes are ignored, and a result other than RESULT_OK (for example a
        // cancel) never reaches the presenter.
        when (requestCode) {
            REQUEST_CODE_PROFILE_ADDRESS -> {
                if (resultCode == Activity.RESULT_OK) {
                    presenter.onAddressSelected()
                }
            }
            REQUEST_CODE_PROFILE_CLUBS -> {
                if (resultCode == Activity.RESULT_OK) {
                    // Reads the same "EXTRA_CLUBS" key that showClubsScreen writes; clubs is null
                    // when data is null or the extra is missing, and the presenter then receives
                    // null.
                    val clubs = data?.getParcelableArrayListExtra<Parcelable>("EXTRA_CLUBS")?.toList()
                    presenter.onClubsSelected(clubs)
                }
            }
        }
    }

    /**
     * The toolbar call uses a safe call, so it is skipped when the layout has no such toolbar; the
     * title view is accessed without that check.
     */
    fun setupTitle() {
        edit_profile_toolbar?.applySavedInstanceFontIfAny()
        enrich_profile_your_settings_title.text = getString(R.string.set_contact_your_settings)
    }
    // endregion

    // region View
    override fun showClubsScreen(clubsWithVisibility: List<Parcelable>) {
        val intent = Intent(requireActivity(), ProfileClubsActivity::class.java).apply {
            // The list is copied into an ArrayList because putParcelableArrayListExtra only takes
            // that type.
            putParcelableArrayListExtra("EXTRA_CLUBS", ArrayList(clubsWithVisibility))
        }
        startActivityForResult(intent, REQUEST_CODE_PROFILE_CLUBS)
    }

    /**
     * A null address still opens the screen, with every extra set to null.
     */
    override fun openProfileAddress(address: GetUserAddressUseCase.UserAddress?) {
        val intent = Intent(requireActivity(), ProfileAddressActivity::class.java).apply {
            putExtra("EXTRA_ADDRESS_1", address?.addressLine1)
            putExtra("EXTRA_ADDRESS_2", address?.addressLine2)
            putExtra("EXTRA_POSTAL_CODE", address?.postalCode)
            putExtra("EXTRA_CITY", address?.city)
            putExtra("EXTRA_COUNTRY", address?.country)
        }
        startActivityForResult(intent, REQUEST_CODE_PROFILE_ADDRESS)
    }

    /**
     * Forwards to whichever host type matches and does nothing under any other host; enabled only
     * reaches EnrichProfileActivity, while label and labels only reach
     * AccountProfileSettingsActivity.
     */
    override fun setValidateButtonEnable(
        enabled: Boolean,
        scope: String,
        clubRestrictions: List<GetUserClubsWithVisibilityUseCase.Club>,
        label: String?,
        labels: List<String>?
    ) {
        (activity as? EnrichProfileActivity)?.updateNextState(enabled, scope, clubRestrictions)
        (activity as? AccountProfileSettingsActivity)?.apply {
            bindSettings(scope, clubRestrictions, label, labels)
        }
    }

    override fun showOptionalButton(visible: Boolean, text: String?) {
        // The label is replaced only when text is non-null, so showOptionalButton(false) keeps the
        // previous text for the next time the button is shown.
        if (text != null) {
            profile_choose_optional_button.findViewById<Button>(R.id.profile_choose_optional_button).text =
                text
        }
        profile_choose_optional_button.findViewById<Button>(R.id.profile_choose_optional_button).visibility =
            if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Unlike the click handlers, these select methods check one option without unchecking the
     * other two, and they notify the presenter just as a click would.
     */
    override fun selectFirstOption() {
        profile_choose_america_option.isChecked = true
        presenter.onFirstOptionSelected()
    }

    override fun selectSecondOption() {
        profile_choose_partners_option.isChecked = true
        presenter.onSecondOptionSelected()
    }

    override fun selectThirdOption() {
        profile_choose_fft_option.isChecked = true
        presenter.onThirdOptionSelected()
    }

    /**
     * Only the third option, its description, its club label and the spacer are hidden; the first
     * two options stay visible.
     */
    override fun hideOptions() {
        profile_choose_fft_option.visibility = View.GONE
        enrich_profile_choose_fft_description.visibility = View.GONE
        enrich_profile_choose_fft_club_name_text.visibility = View.GONE
        edit_profile_choose_space.visibility = View.GONE
    }

    override fun hideClubsLabel() {
        enrich_profile_choose_fft_club_name_text.visibility = View.GONE
    }

    override fun showClubsLabel(clubsLabel: String) {
        enrich_profile_choose_fft_club_name_text.text = clubsLabel
        enrich_profile_choose_fft_club_name_text.visibility = View.VISIBLE
    }

    override fun showUserAddress(userAddressLabel: String) {
        profile_choose_America_address.text = userAddressLabel
    }

    override fun showToast(message: String?) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
    }
    // endregion

    // region Interaction
    fun onFirstOptionClicked(view: View) {
        profile_choose_america_option.isChecked = true
        profile_choose_partners_option.isChecked = false
        profile_choose_fft_option.isChecked = false
        showOptionalButton(false)
        presenter.onFirstOptionSelected()
    }

    fun onSecondOptionClicked(view: View) {
        profile_choose_america_option.isChecked = false
        profile_choose_partners_option.isChecked = true
        profile_choose_fft_option.isChecked = false
        presenter.onSecondOptionSelected()
    }

    fun onThirdOptionClicked(view: View) {
        profile_choose_america_option.isChecked = false
        profile_choose_partners_option.isChecked = false
        profile_choose_fft_option.isChecked = true
        presenter.onThirdOptionSelected()
    }

    fun onConfirmClicked(view: View) {
        // Only the second and third options have a confirm step, so with the first option checked
        // or nothing checked the click does nothing; if both are checked, the second wins.
        when {
            profile_choose_partners_option.isChecked -> presenter.onSecondOptionConfirmed()
            profile_choose_fft_option.isChecked -> presenter.onThirdOptionConfirmed()
        }
    }
    // endregion

    // region Init

    private fun setupRadioButtons() {
        profile_choose_america_layout.setOnClickListener(this::onFirstOptionClicked)
        profile_choose_partners_layout.setOnClickListener(this::onSecondOptionClicked)
        profile_choose_fft_layout.setOnClickListener(this::onThirdOptionClicked)
        profile_choose_optional_button.findViewById<Button>(R.id.profile_choose_optional_button).setOnClickListener(this::onConfirmClicked)
    }

    private fun setupInitialState() {
        // Both values come from newInstance; without arguments the presenter receives null for
        // each.
        val scope = arguments?.getString("ARG_SCOPE")
        presenter.initWithScope(scope, arguments?.getStringArrayList("ARG_CLUB_RESTRICTIONS"))
    }
    // endregion

    companion object {
        /**
         * These request codes tell the address and clubs results apart in onActivityResult.
         */
        private const val REQUEST_CODE_PROFILE_ADDRESS = 24
        private const val REQUEST_CODE_PROFILE_CLUBS = 25

        fun newInstance(
            scope: String?,
            clubRestrictions: List<String>?
        ): ChooseSearchFragment {
            val f = ChooseSearchFragment()
            val args = Bundle()
            args.putString("ARG_SCOPE", scope)
            // A null restriction list is stored as an empty one, so setupInitialState reads an
            // empty list rather than null for fragments built here.
            args.putStringArrayList("ARG_CLUB_RESTRICTIONS", ArrayList(clubRestrictions.orEmpty()))
            f.arguments = args
            return f
        }
    }
}
