/*
 * Builds a URL-encoded form body from the card and billing fields, packs it with WebView settings
 * into a WebViewConfiguration and hands it to the view to load. Payment3DSWebViewClient watches
 * the pages that follow. When the return URL is requested, it injects a script that walks every
 * form on the page and passes each form's action and name=value pairs to the FORMOUT JavaScript
 * interface, which matches FormDataInterface.processFormData. That method parses the pairs and
 * reports one ClosingAction to the view. HTTP errors from the API hosts flow back through a
 * callback into the configuration's statusCode.
 */
package com.beldalix.tenup.ui.activity.paymentwebview

import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import com.beldalix.logIfAnyNull
import com.beldalix.randomString
import com.beldalix.tenup.R
import com.beldalix.tenup.ui.activity.paymentwebview.PaymentWebViewPresenter.ClosingAction.ClosingError
import com.beldalix.tenup.ui.activity.paymentwebview.PaymentWebViewPresenter.ClosingAction.ClosingNoId3D
import com.beldalix.tenup.ui.activity.paymentwebview.PaymentWebViewPresenter.ClosingAction.ClosingSuccess
import com.beldalix.tenup.di.module.NetModule
import io.reactivex.disposables.CompositeDisposable
import java.net.URLEncoder
import javax.inject.Inject
import timber.log.Timber

class PaymentWebViewPresenter @Inject constructor(
    var view: PaymentWebViewContract.View?,
    private val context: Context
) : PaymentWebViewContract.Presenter {

    private val disposables = CompositeDisposable()

    /**
     * Null becomes an empty string before encoding, so a missing field is still sent as "Name="
     * rather than being dropped.
     */
    private fun encodeValue(value: String?): String = URLEncoder.encode(value ?: "", "UTF-8")

    override fun attach(
        amount: String?,
        currency: String?,
        email: String?,
        zipCode: String?,
        address1: String?,
        address2: String?,
        city: String?,
        countryCode: String?,
        fullName: String?,
        cardNumber: String?,
        cvv: String?,
        expDate: String?,
        merchantId: String?
    ) {
        val body = StringBuilder()

        Timber.d("PaymentWebViewContract attatch")

        // Fields left out of this check (email, address, city, country) are still interpolated
        // below and are sent with an empty value when null.
        if (
            logIfAnyNull(this, amount, cardNumber, fullName, cvv, expDate, merchantId)
        ) {
            // When the check fails, the view closes with an error carrying the resource text, and
            // no body or web view is built.
            view?.onClosing(ClosingError(context.getString(R.string.CHARGEMENT)))
        } else {

            // Every pair but the last is followed by "&", so the body has no trailing separator.
            // ZipCode and Address2 are appended, with their separators, only when they are
            // non-empty.
            body.apply {
                append("IdMerchant=${encodeValue(merchantId)}")
                append("&")
                // A new session value comes from randomString(64) on each attach call, and it is
                // not passed through encodeValue.
                append("IdSession=${randomString(64)}")
                append("&")
                // Dots are stripped, not converted: "12.50" becomes "1250", while "12.5" becomes
                // "125".
                append("Amount=${encodeValue(amount?.replace(".", ""))}")
                append("&")
                // A null currency falls back to the fixed code "978".
                append("Currency=${encodeValue(currency ?: "978")}")
                append("&")
                // Spaces are removed, so "1234 5678" is sent as "12345678".
                append("CCNumber=${encodeValue(cardNumber?.replace(" ", ""))}")
                append("&")
                append("EmailPorteur=${encodeValue(email)}")
                append("&")
                append("Address1=${encodeValue(address1)}")
                append("&")
                append("City=${encodeValue(city)}")
                append("&")
                if (!zipCode.isNullOrEmpty()) {
                    append("ZipCode=${encodeValue(zipCode)}")
                    append("&")
                }
                if (!address2.isNullOrEmpty()) {
                    append("Address2=${encodeValue(address2)}")
                    append("&")
                }
                append("CountryCode=${encodeValue(countryCode)}")
                append("&")
                // substringBefore and substringAfter split on the first space: "Ana Maria Lopez"
                // gives FirstName "Ana" and LastName "Maria Lopez". With no space, both return the
                // whole name, so "Ana" is sent as both first and last name.
                append("FirstName=${encodeValue(fullName?.substringBefore(" "))}")
                append("&")
                append("LastName=${encodeValue(fullName?.substringAfter(" "))}")
                append("&")
                // "12/27" is sent as "1227", and a null date encodes to an empty value.
                append("CCExpDate=${encodeValue(expDate?.replace("/", "") ?: null)}")
                append("&")
                append("CVVCode=${encodeValue(cvv)}")
                append("&")
                // This return URL must match the string compared in Payment3DSWebViewClient and
                // FormDataInterface, or the form script is never injected and no result is read.
                append("URLRetour=${URLEncoder.encode("https://app.example/", "UTF-8")}")
                append("&")
                append("URLHttpDirect=${URLEncoder.encode("https://app.example/", "UTF-8")}")
            }

            // Only updated by the client callback, so still null when the configuration is built.
            var statusCode: Int? = null
            // lateinit lets the client's callback capture the configuration before it is created.
            // The client reaches no WebView before setupWebView, so the assignment below has run
            // by the time the callback can fire.
            lateinit var webViewConfiguration: WebViewConfiguration
            val webViewClient = Payment3DSWebViewClient {
                statusCode = it
                webViewConfiguration.statusCode = it
            }

            // statusCode is copied here while still null; later HTTP errors update both the local
            // variable and this configuration.
            webViewConfiguration = WebViewConfiguration(
                isJavascriptEnabled = true,
                isDomStorageEnabled = true,
                statusCode = statusCode,
                javaScriptInterfaceName = "FORMOUT",
                webChromeClient = null,
                webViewClient = webViewClient,
                url = NetModule.apiUrl("paybox/cgi/RemoteMPI.cgi"),
                body = body.toString().toByteArray(Charsets.UTF_8),
                mAttachedView = view
            )

            // The regex masks the card number, CVV and expiry values in the log:
            // "CCNumber=1234&CVVCode=567" is logged as "CCNumber=***&CVVCode=***".
            Timber.d(
                "mpi body==> ${
                    body.toString().replace(Regex("(CCNumber|CVVCode|CCExpDate)=[^&]*"), "\$1=***")
                }"
            )

            Timber.d("mpi url==> ${webViewConfiguration.url}")

            view?.setupWebView(
                webViewConfiguration
            )
        }
    }


    /**
     * Carries everything the view needs to set up and load the payment page. statusCode and
     * webChromeClient are var, so they can change after the view has received the object.
     */
    data class WebViewConfiguration constructor(
        val isJavascriptEnabled: Boolean,
        val isDomStorageEnabled: Boolean,
        var statusCode: Int?,
        val javaScriptInterfaceName: String,
        var webChromeClient: WebChromeClient?,
        val webViewClient: WebViewClient,
        val url: String,
        val body: ByteArray,
        val mAttachedView: PaymentWebViewContract.View?
    ) {
        /**
         * Equality and hashing look only at the body bytes, compared by content, so two
         * configurations with the same body but different URLs or clients are equal. Keep these
         * two methods in step.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as WebViewConfiguration

            if (!body.contentEquals(other.body)) return false

            return true
        }

        override fun hashCode(): Int {
            return body.contentHashCode()
        }


    }

    class Payment3DSWebViewClient constructor(
        private val errorStatusCode: (Int?) -> Unit
    ) : WebViewClient() {

        /**
         * For each form, the script builds "name=value&" for every element, so the string ends
         * with "&", then calls window.FORMOUT.processFormData with the form's action URL. Values
         * are not encoded, so a value containing "&" or "=" changes how processFormData splits it.
         */
        private val parseFormScript =
            "function parseForm(form){" +
                "var values=\'\';" +
                "for(var i=0 ; i< form.elements.length; i++){ " +
                "  values+=form.elements[i].name+\'=" +
                "\'+form.elements[i].value+\'&\'" +
                "}" +
                "var url=form.action;" +
                "window.FORMOUT" +
                ".processFormData(url,values);" +
                "   }" +
                "for(var i=0 ; i< document.forms.length ; i++){" +
                "   parseForm(document.forms[i]);" +
                "};"

        override fun onPageFinished(view: WebView?, url: String?) {
            // For the return URL the base handling is skipped; every other page gets the default.
            if (url == "https://app.example/") {
                // Skip the default handling for the return URL.
            } else {
                super.onPageFinished(view, url)
            }
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
        }

        override fun shouldInterceptRequest(
            view: WebView?,
            request: WebResourceRequest?
        ): WebResourceResponse? {

            // This callback runs off the main thread, so loadUrl is posted to the main looper, and
            // the script then runs against the page loaded at that moment.
            return if (request?.url.toString() == "https://app.example/") {

                // Inject the script that sends the forms to the Javascript interface
                Handler(Looper.getMainLooper()).post {
                    view?.loadUrl(
                        "javascript:(function() { " + parseFormScript + "})()"
                    )
                }

                // null means default behaviour which is fine
                null
            } else {
                super.shouldInterceptRequest(view, request)
            }
        }

        override fun onReceivedHttpError(
            view: WebView?,
            request: WebResourceRequest?,
            errorResponse: WebResourceResponse?
        ) {
            // Only errors from requests whose URL contains one of the two API host names reach the
            // callback. The callback stores the status, possibly null, in attach's local
            // statusCode and in the configuration. The base handling runs in every case.
            when {
                request?.url.toString().contains("api-dev.app.example") ||
                    request?.url.toString().contains("api.app.example") -> {
                    errorStatusCode(errorResponse?.statusCode)
                }
            }
            super.onReceivedHttpError(view, request, errorResponse)
        }
    }

    @Suppress("unused", "JavascriptInterface")
    class FormDataInterface(
        private val context: Context,
        private val view: PaymentWebViewContract.View?
    ) {

        /**
         * The script calls this with a form's action URL and its pair string. Forms that post
         * anywhere but the return URL are ignored.
         */
        @JavascriptInterface
        fun processFormData(url: String, formData: String) {
            if (url == "https://app.example/") {
                var id3d: String? = null
                val formDataMap = HashMap<String, String>()
                // Splitting "ID3D=abc&StatusPBX=x&" leaves a trailing empty piece. Any piece
                // without exactly one "=" is dropped, so such fields are never read.
                formData
                    .split(Regex("&"))
                    .forEach {
                        val row = it.split(Regex("="))
                        if (2 == row.size) {
                            if (row[0] == "ID3D") {
                                id3d = row[1]
                            }
                            // Any StatusPBX value other than that one text closes with
                            // ClosingNoId3D. Because forEach is inline, the return leaves
                            // processFormData itself, so no further pairs are read and no second
                            // closing is sent.
                            if (row[0] == "StatusPBX" &&
                                row[1] != "Autorisation à faire"
                            ) {
                                Timber.w("Closing 3ds autorisation is not needed.")
                                view?.onClosing(
                                    ClosingNoId3D
                                )
                                return
                            }
                            Timber.d("3ds webview form data ${row[0]} : ${row[1]}")
                            formDataMap[row[0]] = row[1]
                        }
                    }
                // Reached only when StatusPBX was absent or matched the text. The last ID3D pair
                // seen wins, and an absent or empty one yields ClosingError with no message.
                if (id3d.isNullOrEmpty()) {
                    Timber.w("Error on getting ID3D (null)")
                    view?.onClosing(ClosingError(null))
                } else {
                    view?.onClosing(ClosingSuccess(id3d!!))
                }
            }
        }
    }

    /**
     * The three outcomes reported to the view: an ID3D value, no 3-D step needed, or an error with
     * an optional message and status code.
     */
    sealed class ClosingAction {
        data class ClosingSuccess(val id3d: String) : ClosingAction()
        object ClosingNoId3D : ClosingAction()
        data class ClosingError(val errorMessage: String?, val statusCode: Int? = null) :
            ClosingAction()
    }

    companion object
}
