/*
 * Collects a contact request for a club (first name, last name, email, phone and a message of up
 * to 500 characters) and sends it through ContactClubViewModel. The view model reports loading,
 * form validity, refreshed club info, errors and send success back through observed data. Launch
 * data comes from intent extras written by createIntent, and onCreate reads them before anything
 * uses contactClubInfo, screenFrom or clubName. When the user's details are incomplete, a card
 * opens the connection screen, and a successful return there reloads the contact profile. A
 * successful send opens the confirmation screen, whose result is passed on as this activity's
 * result before it finishes.
 */
package com.beldalix.tenup.ui.fragment.club.contact

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.beldalix.di.Injectable
import com.beldalix.gone
import com.beldalix.tenup.R
import com.beldalix.tenup.databinding.ActivityContactClubBinding
import com.beldalix.tenup.ui.activity.auth.connection.ConnectionActivity
import com.beldalix.utils.orFalse
import com.beldalix.utils.orZeroInt
import com.beldalix.visible
import com.ua.evdatix.image.tracking.TrackingPlan

import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.support.HasSupportFragmentInjector

import javax.inject.Inject

/**
 * Form for contacting a club.
 */
class ContactClubActivity : AppCompatActivity(), Injectable, HasSupportFragmentInjector {

    /**
     * These are assigned in onCreate from the launch extras, and reading one before that
     * assignment throws. contactClubInfo is replaced again each time the view model publishes club
     * info.
     */
    lateinit var binding: ActivityContactClubBinding
    lateinit var contactClubInfo: ContactClubInfo
    lateinit var screenFrom: String
    lateinit var clubName: String

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var fragmentInjector: DispatchingAndroidInjector<Fragment>

    /**
     * The view model is created lazily with the injected factory, so its first access must come
     * after injection.
     */
    private val viewModel by viewModels<ContactClubViewModel> { viewModelFactory }

    @Inject
    lateinit var trackingPlan: TrackingPlan

    /**
     * Launchers are registered while the activity is being constructed, which the activity result
     * API requires. RESULT_OK reloads the profile by club code, and clubInfoData then rebinds the
     * form; any other result leaves the form as it was.
     */
    private val connectionLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            viewModel.loadContactProfile(contactClubInfo.codeClub)
        }
    }

    /**
     * The confirmation screen's outcome is mirrored: only RESULT_OK is passed on as OK, and
     * anything else, including a plain back press there, becomes RESULT_CANCELED. This activity
     * finishes in both cases.
     */
    private val confirmationLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
        } else {
            setResult(Activity.RESULT_CANCELED)
        }
        finish()
    }

    override fun supportFragmentInjector(): AndroidInjector<Fragment> = fragmentInjector

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityContactClubBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        val intent = intent
        if (intent != null) {
            // API 33 and later use the typed lookup, and older versions use the deprecated untyped
            // one. The !! means a launch without this extra throws here; createIntent always
            // writes it.
            contactClubInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra(CONTACT_CLUB_INFO, ContactClubInfo::class.java)!!
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra(CONTACT_CLUB_INFO)!!
            }
            screenFrom = intent.getStringExtra(SCREEN_FROM)!!
            clubName = intent.getStringExtra(CLUB_NAME)!!
        }
        viewModel.trackFormScreen(screenFrom)
        observeViewModel()
        // Watchers are attached before bindContactInfo so that its setText calls fire
        // afterTextChanged and push the pre-filled values into the view model.
        bindTextWatchers()
        bindContactInfo()
        trackScreenView()
    }

    private fun bindTextWatchers() {
        binding.firstInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                viewModel.setFirstName(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
        })
        binding.secondInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                viewModel.setLastName(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
        })
        binding.thirdInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                viewModel.setEmail(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
        })
        binding.fifthInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                viewModel.setPhone(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
        })
        binding.fourthInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // The counter shows the current message length out of 500, so a 42-character
                // message reads "42/500".
                binding.secondLabel.text = "${s.length.orZeroInt()}/500"
                viewModel.setMessage(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
        })
        // The send event is tracked before submitting. offerId may be null, in which case the
        // default form title was shown.
        binding.submitButton.setOnClickListener {
            trackSendEvent()
            viewModel.submitContact(contactClubInfo.codeClub, contactClubInfo.offerId)
        }
        // Leaving through the toolbar always reports RESULT_CANCELED to the caller.
        binding.toolbar.setNavigationOnClickListener {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
    }

    /**
     * Observers are tied to this activity's lifecycle, so updates are only delivered while it is
     * at least started.
     */
    private fun observeViewModel() {
        viewModel.loadingData.observe(this) { isLoading ->
            binding.progressBar.isVisible = isLoading
        }
        viewModel.formValidData.observe(this) { isValid ->
            binding.submitButton.isEnabled = isValid
        }
        // The field is replaced before rebinding, so bindContactInfo reads the refreshed info.
        // Complete info then fills the inputs and hides the connection prompt.
        viewModel.clubInfoData.observe(this) { contactClubInfo ->
            this.contactClubInfo = contactClubInfo
            bindContactInfo()
        }
        viewModel.errorMessage.observe(this) { message ->
            Toast.makeText(this, message, Toast.LENGTH_LONG).show()
        }
        // Only a true value opens the confirmation; false is ignored.
        viewModel.sentData.observe(this) { isSent ->
            if (isSent) {
                openConfirmation()
            }
        }
    }

    /**
     * The title depends on offerId and the adherent flag. With an offerId, an adherent gets the
     * adherent title and everyone else the non-adherent one; without an offerId, the default title
     * is used whatever the flag. Calling this again overwrites every view it sets.
     */
    private fun bindContactInfo() {
        val contactAdherent = contactClubInfo.isAdherent.orFalse()
        if (contactClubInfo.offerId != null) {
            if (contactAdherent) {
                binding.label.text = getString(R.string.meet_pro_form_title_adherent)
            } else {
                binding.label.text = getString(R.string.meet_pro_form_title_non_adherent)
            }
        } else {
            binding.label.text = getString(R.string.meet_pro_form_title_default)
        }
        // Complete info pre-fills the four contact inputs but not the message, and hides the
        // prompt group. Otherwise the group is shown and its card leads to the connection screen.
        if (contactClubInfo.isComplete()) {
            binding.firstInput.setText(contactClubInfo.prenom)
            binding.secondInput.setText(contactClubInfo.nom)
            binding.thirdInput.setText(contactClubInfo.email)
            binding.fifthInput.setText(contactClubInfo.telephone)
            binding.group.gone()
        } else {
            binding.group.visible()
            binding.card.setOnClickListener {
                openConnection()
            }
        }

        // The info block follows the adherent flag, so a later update clearing the flag hides it.
        if (contactClubInfo.isAdherent) {
            binding.secondaryCard.visible()
        } else {
            binding.secondaryCard.gone()
        }
    }

    /**
     * The offer title is read from the original launch intent and is null when createIntent was
     * called without one.
     */
    private fun openConfirmation() {
        val intent = intent
        confirmationLauncher.launch(
            ContactClubConfirmationActivity.newIntent(
                clubName,
                screenFrom,
                this,
                offerTitle = intent?.getStringExtra(OFFER_TITLE)
            )
        )
    }

    private fun openConnection() {
        val intent = ConnectionActivity.createIntent(this)
        connectionLauncher.launch(intent)
    }

    /**
     * Screen tracking always sends the same level, chapter and page values.
     */
    private fun trackScreenView() {
        trackingPlan.trackScreen(
            mapOf(
                TrackingPlan.Screen.Level2 to 6,
                TrackingPlan.Screen.Chapter to "offres",
                TrackingPlan.Screen.Page to "formulaire_prise_de_contact"
            )
        )
    }

    /**
     * The click event shares level and chapter with the screen view and adds a send label and a
     * touch click type.
     */
    private fun trackSendEvent() {
        trackingPlan.trackEvent(
            mapOf(
                TrackingPlan.Event.Level2 to 6,
                TrackingPlan.Event.Chapter to "offres",
                TrackingPlan.Event.Label to "envoyer_prise_de_contact",
                TrackingPlan.Event.Type to TrackingPlan.ClickType.Touch
            )
        )
    }

    companion object {

        private const val CONTACT_CLUB_INFO = "CONTACT_CLUB_INFO"
        private const val CLUB_NAME = "CLUB_NAME"
        private const val SCREEN_FROM = "SCREEN_FROM"
        private const val OFFER_TITLE = "OFFER_TITLE"

        /**
         * The only shown builder of the extras that onCreate reads. The three non-null arguments
         * satisfy the !! lookups there, and offerTitle is stored even when it is null.
         */
        fun createIntent(
            contactClubInfo: ContactClubInfo,
            clubName: String,
            screenFrom: String,
            context: Context,
            offerTitle: String? = null
        ): Intent {
            val intent = Intent(context, ContactClubActivity::class.java)
            intent.putExtra(CONTACT_CLUB_INFO, contactClubInfo)
            intent.putExtra(CLUB_NAME, clubName)
            intent.putExtra(SCREEN_FROM, screenFrom)
            intent.putExtra(OFFER_TITLE, offerTitle)
            return intent
        }
    }
}
