/*
 * Runs a screen where the signed-in user writes a message to another player, whose CRM id comes in
 * through the intent extra. onCreate builds the view model, then wires the widgets, then starts
 * loading the contact. Widget events are forwarded to the view model, and its LiveData fields
 * drive what the screen shows: toasts, the progress bar, the submit button, the SMS group and the
 * player's name. When the email has gone out, the screen shows a success toast and closes itself.
 */
package com.beldalix.tenup.ui.activity.contactplayer

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.lifecycle.ViewModelProviders
import com.beldalix.base.BaseAppCompatActivity
import com.beldalix.di.Injectable
import com.beldalix.di.viewmodel.ViewModelFactory
import com.beldalix.tenup.R
import com.beldalix.di.viewmodel.observeNonNull
import com.beldalix.tenup.ui.activity.user.addTextChangedCallback
import kotlinx.android.synthetic.main.activity_contact_player.*
import java.lang.ref.WeakReference
import javax.inject.Inject

class ContactPlayerActivity : BaseAppCompatActivity(), Injectable {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    private lateinit var viewModel: ContactPlayerViewModel

    companion object {
        /**
         * Extra key shared by createIntent, which writes the CRM id, and onCreate, which reads it
         * back.
         */
        private const val EXTRA_ID_CRM = "EXTRA_ID_CRM"

        fun createIntent(context: Context, idCrm: String): Intent {
            return Intent(context, ContactPlayerActivity::class.java)
                .apply { putExtra(EXTRA_ID_CRM, idCrm) }
        }
    }

    /**
     * Every listener here calls the lateinit viewModel, so this must run after initViewModel. The
     * listeners only fire on later user events.
     */
    fun initViews() {
        setSupportActionBar(contact_activity_toolbar)
        supportActionBar?.title = ""
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        inputMessage.addTextChangedCallback { viewModel.setInput(it) }

        contact_checkbox_1.setOnCheckedChangeListener { _ , isChecked ->
            viewModel.setFirstOption(isChecked)
        }

        contact_checkbox_2.setOnCheckedChangeListener { _ , isChecked ->
            viewModel.setSecondOption(isChecked)
        }

        // Tapping the label toggles its checkbox, which fires the checked-change listener above,
        // so the view model sees the same update as a direct tap.
        contact_text_checkbox_1.setOnClickListener {
            contact_checkbox_1.toggle()
        }

        contact_text_checkbox_2.setOnClickListener {
            contact_checkbox_2.toggle()
        }

        contact_submit_button.setOnClickListener { viewModel.sendEmail() }
    }

    fun initViewModel() {
        viewModel = ViewModelProviders.of(this, viewModelFactory)[ContactPlayerViewModel::class.java]
        // The view model keeps the activity only through a weak reference and passes it to the
        // error manager when a request fails. It must be set before loadContact or sendEmail can
        // fail.
        viewModel.activity = WeakReference(this)
        viewModel.errorMessage.observeNonNull(this) {
            Toast.makeText(applicationContext, it, Toast.LENGTH_SHORT).show()
        }
        viewModel.loading.observeNonNull(this) {
            contact_progress_bar.run { visibility = if (it) View.VISIBLE else View.GONE }
        }
        viewModel.submitEnabled.observeNonNull(this) {
            contact_submit_button.isEnabled = it
        }
        viewModel.groupVisible.observeNonNull(this) {
            contact_group_sms.visibility = if (it) View.VISIBLE else View.GONE
        }
        viewModel.userName.observeNonNull(this) {
            contact_player_name.text = it
        }
        // The view model only ever posts true here, so the observer ignores the value and treats
        // any emission as success.
        viewModel.emailSent.observeNonNull(this) {
            Toast.makeText(applicationContext, getString(R.string.contact_email_success), Toast.LENGTH_SHORT).show()
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contact_player)
        initViewModel()
        initViews()

        // getStringExtra returns null when the extra is missing, and loadContact accepts a
        // nullable id.
        viewModel.loadContact(intent.getStringExtra(EXTRA_ID_CRM))
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        // The toolbar's up arrow behaves like the back button. The call still falls through to the
        // superclass.
        if (menuItem.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(menuItem)
    }

}
