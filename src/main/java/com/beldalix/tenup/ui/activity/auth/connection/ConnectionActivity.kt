/*
 * Runs an OpenID Connect authorization-code login with PKCE through the system browser. onCreate
 * either uses a callback carried by its launch intent or opens the authorization page. Later
 * redirects arrive through onNewIntent, and handleCallback passes the code to
 * ConnectionActivityViewModel. The view model answers through three LiveData streams: loading
 * drives the progress bar, messages become toasts, and navigation picks the next screen, after
 * which the activity finishes with RESULT_OK. The browserOpened and leftForBrowser flags let
 * onResume close the screen when the user comes back from the browser without a code.
 */
package com.beldalix.tenup.ui.activity.auth.connection

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders
import com.beldalix.di.Injectable
import com.beldalix.di.viewmodel.ViewModelFactory
import com.beldalix.di.viewmodel.observeNonNull
import com.beldalix.tenup.certificate.ui.dialog.CheckAndDisplayRefusedCertificateDialog
import com.beldalix.tenup.databinding.ActivityConnectionBinding
import com.beldalix.tenup.di.module.NetModule
import com.beldalix.tenup.ui.activity.auth.connection.ConnectionActivityViewModel.Goto
import com.beldalix.tenup.ui.activity.datacollection.DataCollectionActivity
import com.beldalix.tenup.ui.activity.datacollection.new_account.NewAccountDataCollectionActivity
import com.beldalix.tenup.ui.activity.honorability.HonorabilityActivity
import com.beldalix.tenup.ui.activity.insurance.InsuranceActivity
import com.beldalix.utils.DidomiUtils
import com.ua.evdatix.image.tracking.TrackingPlan
import java.security.MessageDigest
import java.security.SecureRandom
import javax.inject.Inject

/**
 * Login: opens the OpenID Connect authorization page in the browser, receives the code on
 * mat://auth_callback (singleTop, so it comes back through onNewIntent) and hands it to the view model.
 */
class ConnectionActivity : AppCompatActivity(), Injectable {

    @Inject lateinit var checkAndDisplayRefusedCertificateDialog: CheckAndDisplayRefusedCertificateDialog
    @Inject lateinit var trackingPlan: TrackingPlan
    @Inject lateinit var viewModelFactory: ViewModelFactory
    @Inject lateinit var didomiUtils: DidomiUtils

    private lateinit var binding: ActivityConnectionBinding
    private lateinit var viewModel: ConnectionActivityViewModel
    /**
     * True from the moment the browser is launched until a callback with a code is handled.
     */
    private var browserOpened = false
    /**
     * Copied from browserOpened at each pause, so it only becomes true once the activity has
     * really been paused after the browser was launched; the first onResume after onCreate
     * therefore sees it false and does not finish.
     */
    private var leftForBrowser = false

    companion object {
        const val REDIRECT_URI = "mat://auth_callback"
        private const val CLIENT_ID = "YOUR_CLIENT_ID"

        fun createIntent(context: Context): Intent = Intent(context, ConnectionActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityConnectionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel = ViewModelProviders.of(this, viewModelFactory)[ConnectionActivityViewModel::class.java]
        observeNonNull(this, viewModel.loading) { binding.progressBar.visibility = if (it) View.VISIBLE else View.GONE }
        observeNonNull(this, viewModel.messages) { Toast.makeText(this, it, Toast.LENGTH_LONG).show() }
        observeNonNull(this, viewModel.navigation) { navigate(it) }
        // A cold start by the redirect URI goes straight to the code exchange; the browser is only
        // opened on a fresh launch, not when the activity is recreated with saved state.
        if (!handleCallback(intent) && savedInstanceState == null) openAuthorization()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Android pauses the activity before delivering a new intent and resumes it afterwards, so
        // browserOpened is already cleared when onResume checks it and a successful callback does
        // not close the screen.
        handleCallback(intent)
    }

    /** Back from the browser without a code: the login was abandoned. */
    override fun onPause() {
        super.onPause()
        leftForBrowser = browserOpened
    }

    override fun onResume() {
        super.onResume()
        if (leftForBrowser && browserOpened) finish()
    }

    private fun handleCallback(intent: Intent?): Boolean {
        val code = intent?.data?.takeIf { it.toString().startsWith(REDIRECT_URI) }?.getQueryParameter("code") ?: return false
        browserOpened = false
        viewModel.connect(code)
        return true
    }

    /** Authorization-code request with a PKCE verifier, kept by the view model for the token exchange. */
    private fun openAuthorization() {
        // 32 random bytes encode to a 43-character base64url verifier (URL_SAFE swaps + and / for
        // - and _, NO_PADDING drops =, NO_WRAP avoids line breaks), the shortest verifier PKCE
        // accepts.
        val bytes = ByteArray(32).also { SecureRandom().nextBytes(it) }
        val flags = Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP
        val verifier = Base64.encodeToString(bytes, flags)
        viewModel.setCustomId(verifier)
        // The challenge is the base64url form of the SHA-256 digest of the verifier's characters,
        // again 43 characters, which is what code_challenge_method S256 expects.
        val challenge = Base64.encodeToString(MessageDigest.getInstance("SHA-256").digest(verifier.toByteArray()), flags)
        val uri = Uri.parse(NetModule.apiUrl("auth/protocol/openid-connect/auth")).buildUpon()
            .appendQueryParameter("client_id", CLIENT_ID)
            .appendQueryParameter("redirect_uri", REDIRECT_URI)
            .appendQueryParameter("response_type", "code")
            .appendQueryParameter("scope", "openid")
            .appendQueryParameter("code_challenge", challenge)
            .appendQueryParameter("code_challenge_method", "S256")
            .build()
        startActivity(Intent(Intent.ACTION_VIEW, uri))
        // Set after startActivity, and still within the same call, so the flag is already true
        // when the resulting onPause copies it.
        browserOpened = true
    }

    private fun navigate(goto: Goto) {
        when (goto) {
            is Goto.NewAccountDataCollection -> startActivity(NewAccountDataCollectionActivity.newIntent(this, goto.insuranceShown, goto.honorabilityShown))
            is Goto.CompleteProfile -> startActivity(DataCollectionActivity.newIntent(this, goto.millesime, goto.insuranceShown, goto.honorabilityShown))
            Goto.ControlHonorabilite -> startActivity(HonorabilityActivity.newIntent(this))
            Goto.Assurance -> startActivity(InsuranceActivity.createIntent(this))
            Goto.Exit -> Unit
        }
        // Every destination, Exit included, ends here: the login screen reports success and
        // closes.
        setResult(RESULT_OK)
        finish()
    }
}
