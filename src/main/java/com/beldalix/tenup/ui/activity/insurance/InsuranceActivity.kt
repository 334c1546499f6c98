/*
 * Shows the screen where the user accepts the general terms: one button opens the terms PDF in an
 * outside viewer, a checkbox enables the validate button, and validate hands the checkbox state to
 * the view model. The activity then reacts to the view model's LiveData. Errors become toasts,
 * loading toggles the progress bar, and success returns RESULT_OK and closes the screen.
 * viewModelFactory is lateinit, so it must be injected before onCreate reads it.
 */
package com.beldalix.tenup.ui.activity.insurance

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders
import com.beldalix.di.Injectable
import com.beldalix.di.viewmodel.ViewModelFactory
import com.beldalix.hide
import com.beldalix.show
import com.beldalix.tenup.R
import com.beldalix.di.viewmodel.observeNonNull
import kotlinx.android.synthetic.main.activity_cga.*
import java.lang.ref.WeakReference
import javax.inject.Inject

class InsuranceActivity : AppCompatActivity(), InsuranceActivityContract.View, Injectable {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, InsuranceActivity::class.java)
        }
    }

    fun showToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    fun showProgress(show: Boolean) {
        if (show) progressBar.show() else progressBar.hide()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cga)
        val viewModel: InsuranceActivityViewModel = ViewModelProviders.of(this, viewModelFactory)
        .get(InsuranceActivityViewModel::class.java)
        infoButton.setOnClickListener {
            val i = Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.cga_pdf_url)))
            startActivity(i)
            Toast.makeText(this, "Open PDF", Toast.LENGTH_LONG).show()
        }
        // This listener only reacts to later changes, so the button's enabled state before the
        // first toggle comes from the layout.
        cgaCheckButton.setOnCheckedChangeListener { _, checked -> validateButton.isEnabled = checked }
        validateButton.setOnClickListener {
            // The WeakReference keeps the view model, which outlives configuration changes, from
            // holding the activity strongly.
            viewModel.validateCga(cgaCheckButton.isChecked, WeakReference(this))
        }
        observeNonNull(this, viewModel.errorMessage) {
            this.showToast(it)
        }
        observeNonNull(this, viewModel.loading) {
            this.showProgress(it)
        }
        // Any non-null success value closes the screen with RESULT_OK. That covers both a
        // completed request and an unchecked box, where the request is skipped.
        observeNonNull(this, viewModel.success) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }
}
