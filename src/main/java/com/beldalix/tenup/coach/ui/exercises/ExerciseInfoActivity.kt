package com.beldalix.tenup.coach.ui.exercises

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.http.SslError
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.beldalix.di.Injectable
import com.beldalix.tenup.coach.ui.R

/**
 * Simple WebView that redirects to the provided page URL
 */
class ExerciseInfoActivity : AppCompatActivity(), Injectable {

    private var sslErrorShown: Boolean = false

    private var sslErrorAccepted: Boolean = false

    companion object {
        private const val PAGE_URL = "URL"

        fun start(context: Context, pageUrl: String) {
            context.startActivity(createIntent(context, pageUrl))
        }

        private fun createIntent(context: Context, exercisePageUrl: String?): Intent {
            return Intent(context, ExerciseInfoActivity::class.java).putExtra(PAGE_URL, exercisePageUrl)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.b)
        // The layout also serves the health questionnaire's confirmation dialog (MedicalFillFormFragment: its message,
        // buttons and check box under the web view): the page shows none of them.
        listOf(R.id.F, R.id.I, R.id.M, R.id.i, R.id.j, R.id.p).forEach { findViewById<View>(it).visibility = View.GONE }

        // Set the toolbar
        setSupportActionBar(findViewById(R.id.u0))

        // Change up button indicator + handling
        supportActionBar?.setHomeAsUpIndicator(R.drawable.a)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Get page URL
        val pageUrl = intent?.extras?.getString(PAGE_URL)

        // Load page URL in the WebView
        pageUrl?.run {
            val webView = findViewById<WebView>(R.id.z0)
            webView.loadUrl(pageUrl)
        }

        // Sets the webview settings and the client behavior
        val webView = findViewById<WebView>(R.id.z0)
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.clearSslPreferences()
        webView.webViewClient = object : WebViewClient() {
            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                if (!sslErrorShown) {
                    sslErrorShown = true
                    val builder = AlertDialog.Builder(this@ExerciseInfoActivity)
                    builder.setTitle(getString(R.string.C))
                    builder.setMessage(getString(R.string.B))
                    builder.setPositiveButton(getString(R.string.A)) { dialog, which -> // Stay on the screen without loading the untrusted page
                        sslErrorAccepted = true
                        handler!!.cancel()
                    }
                    builder.setNegativeButton(getString(R.string.z)) { dialog, which ->
                        handler!!.cancel()
                        finish() //finish activity
                    }
                    val alertDialog = builder.create()
                    alertDialog.show()
                } else if (sslErrorAccepted) {
                    handler!!.cancel()
                } else {
                    handler!!.cancel()
                }
            }

            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                url?.run {
                    // Prevent from opening browser when url is clicked and stay on the webview.
                    val webView = findViewById<WebView>(R.id.z0)
                    webView.loadUrl(url)
                }
                return true
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        var stopPropagation = false
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                stopPropagation = true
            }
        }

        return stopPropagation
    }
}
