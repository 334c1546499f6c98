/*
 * Shows a contact form with name and email fields pre-filled from intent extras, title and role
 * drop-downs filled from view-model lists of string resource ids, and a submit button that follows
 * the view model's enabled flag. Each text edit and drop-down choice is passed to
 * ContactActivityViewModel. The chosen ids are kept locally and turned back into text only when
 * sendFeedback runs. createIntent and start build the launch intent with the extras that onCreate
 * reads.
 */
package com.beldalix.tenup.ui.activity.account

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.URLSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.ArrayAdapter
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import com.beldalix.base.BaseAppCompatActivity
import com.beldalix.di.Injectable
import com.beldalix.di.viewmodel.ViewModelFactory
import com.beldalix.hide
import com.beldalix.show
import com.beldalix.tenup.R
import com.beldalix.tenup.di.observeWithCallback
import com.beldalix.tenup.ui.activity.rating.sendFeedback
import com.ua.evdatix.image.tracking.TrackingPlan
import kotlinx.android.synthetic.main.activity_contact.*
import javax.inject.Inject

class ContactActivity : BaseAppCompatActivity(), ContactActivityContract.View, Injectable {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var trackingPlan: TrackingPlan

    /**
     * Read lazily from the extras set by createIntent; toString turns a missing extra into the
     * text "null", so the property stays non-null.
     */
    private val name: String by lazy { intent.getStringExtra(NAME_ARG).toString() }

    private val firstName: String by lazy { intent.getStringExtra(FIRST_NAME_ARG).toString() }

    /**
     * Kept nullable; onCreate copies it into emailInput only when the extra was given.
     */
    private val email: String? by lazy { intent.getStringExtra(EMAIL_ARG) }

    lateinit var viewModel: ContactActivityViewModel

    /**
     * Hold string resource ids taken from the view-model option lists, not the displayed text;
     * they stay null until the user picks an entry.
     */
    private var selectedTypeId: Int? = null
    private var selectedReasonId: Int? = null

    /**
     * Holds the latest value delivered by the licenceInfo callback and is passed unchanged to
     * sendFeedback; it is null before that callback runs.
     */
    private var message: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contact)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        toolbar.setNavigationOnClickListener { finish() }

        commentInput.hint = getString(R.string.contact_player_hint)

        val termsOfUse = getString(R.string.contact_rgpd_url)
        val required = getString(R.string.contact_rgpd_disclaimer)
        val main = getString(R.string.contact_rgpd_url_name)
        // The link text follows the disclaimer and a single space
        val linkStartIndex = required.length + 1
        val contactSpannableLabel = SpannableStringBuilder(required).apply {
            append(" ")
            append(main)
            // The three spans share one range, from linkStartIndex up to but not including its
            // end: a 20-character disclaimer and an 8-character link name give 21 to 29, the full
            // text length.
            setSpan(UnderlineSpan(), linkStartIndex, main.length + linkStartIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(URLSpan(termsOfUse), linkStartIndex, main.length + linkStartIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(ForegroundColorSpan(ContextCompat.getColor(applicationContext, com.atinternet.tracker.R.color.at_blue)), linkStartIndex, main.length + linkStartIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        contactRequiredMention.text = contactSpannableLabel
        // Without LinkMovementMethod the URLSpan is still drawn, but tapping it does not open the
        // link.
        contactRequiredMention.movementMethod = LinkMovementMethod.getInstance()

        // Must be assigned before the observers below, since each of them reads from viewModel.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(ContactActivityViewModel::class.java)

        observeWithCallback(viewModel.titleOptions) {
            // The adapter lists the resolved texts in list order, so a clicked position maps back
            // to the id at the same index of titleOptions.value.
            val titlesAdapter = ArrayAdapter(this, R.layout.dropdown_menu_popup_item, it.map { id -> getString(id) })
            titleInput.apply {
                setOnClickListener {
                    showDropDown()
                }
                setAdapter(titlesAdapter)
                setOnItemClickListener { _, _, position, _ ->
                    selectedTypeId = viewModel.titleOptions.value?.get(position)
                    viewModel.onTermsAccepted()
                    // Switches the comment hint and the extra group to match the id just picked.
                    updateReasonVisibility(selectedTypeId)
                }
            }
        }

        observeWithCallback(viewModel.roleOptions) {
            val rolesAdapter = ArrayAdapter(this, R.layout.dropdown_menu_popup_item, it.map { id -> getString(id) })
            roleInput.apply {
                // Unlike the title field, the role list also opens as soon as the field gains
                // focus.
                onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                    if (hasFocus) {
                        showDropDown()
                    }
                }
                setOnClickListener {
                    showDropDown()
                }
                setAdapter(rolesAdapter)
                setOnItemClickListener { _, _, position, _ ->
                    selectedReasonId = viewModel.roleOptions.value?.get(position)
                    viewModel.onTermsAccepted()
                }
            }
        }

        observeWithCallback(viewModel.submitEnabled) {
            submitButton.isEnabled = it
            // The listener is replaced on every emission. It reads the form fields at click time
            // and converts the selected ids back to text with getString.
            submitButton.setOnClickListener {
            sendFeedback(nameInput.text?.toString(),
                    firstNameInput.text?.toString(),
                    selectedTypeId?.let {id -> getString(id) },
                    selectedReasonId?.let {id -> getString(id) },
                    emailInput.text?.toString(),
                    message,
                    commentInput.text?.toString())
            }
        }

        observeWithCallback(viewModel.licenceInfo) {
            message = it
        }

        // Only afterTextChanged passes the full text to the view model; the other two callbacks
        // are required by TextWatcher and do nothing.
        firstNameInput.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable) {
                viewModel.onFirstNameChanged(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

        })

        nameInput.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable) {
                viewModel.onLastNameChanged(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

        })

        emailInput.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable) {
                viewModel.onEmailChanged(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

        })

        commentInput.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable) {
                viewModel.onCommentChanged(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

        })

        // Pre-filling after the watchers are attached makes setText fire them, so the view model
        // receives the initial names and email as if they had been typed.
        nameInput.setText(name)
        firstNameInput.setText(firstName)
        email?.let {
            emailInput.setText(it)
        }
    }

    // Shows the extra group and the dedicated hint only when "others" is selected
    private fun updateReasonVisibility(selectedTypeId: Int?){
        // Matches on the resource id stored for the choice; the null and else branches both hide
        // the group and restore the player hint.
        when(selectedTypeId){
            R.string.others -> {
                groupeDemandeExerciceDroit.show()
                commentInput.hint = getString(R.string.contact_other_hint)
            }
            null -> {
                commentInput.hint = getString(R.string.contact_player_hint)
                groupeDemandeExerciceDroit.hide()
            }
            else -> {
                groupeDemandeExerciceDroit.hide()
                commentInput.hint = getString(R.string.contact_player_hint)
            }
        }
    }

    companion object {
        /**
         * These keys are shared by createIntent and the lazy properties, so they must stay the
         * same on both sides.
         */
        private const val NAME_ARG = "NAME_ARG"
        private const val FIRST_NAME_ARG = "FIRST_NAME_ARG"
        private const val EMAIL_ARG = "EMAIL_ARG"

        fun createIntent(context: Context, name: String, firstName: String, email: String?): Intent {
            return Intent(context, ContactActivity::class.java).apply {
                putExtra(NAME_ARG, name)
                putExtra(FIRST_NAME_ARG, firstName)
                putExtra(EMAIL_ARG, email)
            }
        }

        /**
         * An extension on Context, so any context, such as an activity, can open this screen with
         * one call.
         */
        fun Context.start(name: String, firstName: String, email: String?) {
            startActivity(createIntent(this, name, firstName, email))
        }
    }
}
