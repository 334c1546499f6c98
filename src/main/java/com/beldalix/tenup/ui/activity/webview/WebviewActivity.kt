package com.beldalix.tenup.ui.activity.webview

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.lifecycle.ViewModelProviders
import com.beldalix.base.BaseAppCompatActivity
import com.beldalix.di.Injectable
import com.beldalix.di.viewmodel.ViewModelFactory
import com.beldalix.tenup.R
import com.beldalix.di.viewmodel.observeNonNull
import com.wonderpush.sdk.inappmessaging.InAppMessaging
import javax.inject.Inject
import timber.log.Timber

/**
 * A simple [WebView] to display a given url.
 */
class WebviewActivity : BaseAppCompatActivity(), Injectable, WebviewActivityContract.View {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    /**
     * Holds the pending answer for a page file input; it is set in onShowFileChooser and cleared
     * once onActivityResult handles request code 1.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Read from the launch intent in onCreate; it decides whether redirects and the up button
     * finish with a payment result.
     */
    var inspectPayment: Boolean = false
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_webview)

        Timber.d("WebviewActivity created ${getUrl(intent)}")

        // Toolbar
        setSupportActionBar(findViewById(R.id.fq))
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setHomeAsUpIndicator(R.drawable.ic_back)
            // The title comes from EXTRA_TITLE and may be null if the intent lacks it.
            it.title = getTitle(intent)
        }

        // Payment inspection
        inspectPayment = getInspect(intent)
        Timber.d("inspectPayment $inspectPayment")

        findViewById<WebView>(R.id.Ds)
            .apply {
                loadUrl(getUrl(intent))
                Timber.d("url loaded")
                settings.javaScriptEnabled = true
                settings.domStorageEnabled = true


                webViewClient = object : WebViewClient() {
                    // Always returns true and loads the URL itself in the same WebView, so
                    // navigation stays inside this activity instead of going to an external
                    // browser.
                    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                        val url = request?.url?.toString()
                        Timber.i("url redirection  => ${request?.url}")
                        if(inspectPayment) {
                            Timber.i("inspectPayment")
                            if(url.orEmpty().startsWith("http://mat")) {
                                Timber.i("inspectPayment http://mat is detected : $url")
                                val resultIntent = Intent()
                                resultIntent.putExtra("EXTRA_URL_PARAMS", url)
                                setResult(Activity.RESULT_OK, resultIntent)
                                finish()
                            } else {
                                Timber.d("load url => $url")
                                // A request without a URL is ignored but still reported as
                                // handled.
                                url?.let { this@WebviewActivity.findViewById<WebView>(R.id.Ds).loadUrl(it) }
                            }
                        } else {
                            Timber.d("do not inspectPayment $url")
                            url?.let { this@WebviewActivity.findViewById<WebView>(R.id.Ds).loadUrl(it) }
                        }
                        return true
                    }
                }


                webChromeClient = object : WebChromeClient() {
                    override fun onShowFileChooser(
                        webView: WebView,
                        filePathCallback: ValueCallback<Array<Uri>>,
                        fileChooserParams: FileChooserParams,
                    ): Boolean {

                        // Kept so onActivityResult can answer the page once the chooser returns.
                        this@WebviewActivity.filePathCallback = filePathCallback

                        // Create chooser intent based on params
                        val intent = fileChooserParams.createIntent()
                        return try {
                            // Request code 1 is the code that onActivityResult checks for chooser
                            // results.
                            startActivityForResult(intent, 1)
                            true
                        } catch (e: java.lang.Exception) {
                            // If no activity can take the chooser intent, the page is answered
                            // with null at once and false is returned.
                            filePathCallback.onReceiveValue(null)
                            false
                        }
                    }

                }
            }

        ViewModelProviders.of(this, viewModelFactory)
            .get(WebviewActivityViewModel::class.java).run {

                // Only errors are observed, and each non-null error string is shown as a long
                // toast.
                this@WebviewActivity.observeNonNull(errorLiveData) { error ->
                    Timber.d("error: $error")
                    showErrorMessage(error)
                }

            }
    }

    override fun onPause() {
        // Messages are enabled again before leaving, so suppression lasts only while this screen
        // is in the foreground.
        InAppMessaging.getInstance().setMessagesSuppressed(false)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        InAppMessaging.getInstance().setMessagesSuppressed(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        var ret = false
        if (item.itemId == android.R.id.home) {
            if(inspectPayment) {
                val intent = Intent()
                // In inspection mode, the up button reports a cancellation URL with the same
                // prefix and extra as the redirect path, so the caller gets RESULT_OK in both
                // cases and reads the status from the URL.
                intent.putExtra("EXTRA_URL_PARAMS", "http://mat?status=annule")
                setResult(Activity.RESULT_OK, intent)
                finish()
            } else {
                onBackPressed()
            }
            // Only the home item is consumed; other items return false.
            ret = true
        }
        return ret
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (requestCode == 1) {
            filePathCallback?.let { filePathCallback ->
                val dataString: String? = if (resultCode == Activity.RESULT_OK && intent != null) {
                    intent.dataString
                } else {
                    null
                }
                filePathCallback.onReceiveValue(dataString?.let { arrayOf(Uri.parse(it)) })
            }
            // Cleared even when no callback was pending, so a later chooser result cannot reach a
            // callback that was already answered.
            filePathCallback = null
        }
    }

    /**
     * Shows a [Toast] with the given error message.
     *
     * @param errorMessage The error message to display.
     */
    private fun showErrorMessage(errorMessage: String) {
        Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show()
    }

    companion object {
        private const val EXTRA_URL = "EXTRA_URL"
        private const val EXTRA_TITLE = "EXTRA_TITLE"
        private const val EXTRA_INSPECT = "EXTRA_INSPECT"

        /**
         * Creates a new Intent to launch [WebviewActivity] with extras.
         *
         * @param context A [Context].
         * @param url The url to be displayed in the web view.
         * @param title A title for the web view.
         *
         * @return The created [Intent].
         */
        fun createIntent(context: Context, url: String, title: String, inspectPayment: Boolean? = false): Intent {
            return Intent(context, WebviewActivity::class.java).apply {
                putExtra(EXTRA_URL, url)
                putExtra(EXTRA_INSPECT, inspectPayment)
                putExtra(EXTRA_TITLE, title)
            }
        }

        /**
         * Returns the web view title from an Intent created with
         * [WebviewActivity.createIntent].
         *
         * @param intent The Intent created with [WebviewActivity.createIntent].
         *
         * @return The title, or NULL if not available.
         */
        private fun getTitle(intent: Intent): String? {
            return intent.getStringExtra(EXTRA_TITLE)
        }

        /**
         * Returns the URL from an Intent created with
         * [WebviewActivity.createIntent].
         *
         * @param intent The Intent created with [WebviewActivity.createIntent].
         *
         * @return The URL.
         */
        private fun getUrl(intent: Intent): String {
            // A missing extra becomes the string "null" through Kotlin's nullable toString, not a
            // null return.
            return intent.getStringExtra(EXTRA_URL).toString()
        }

        private fun getInspect(intent: Intent): Boolean {
            // Defaults to false when the extra is absent.
            return intent.getBooleanExtra(EXTRA_INSPECT, false)
        }
    }
}
