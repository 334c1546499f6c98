/*
 * Shows one advantage offer for a license id taken from the intent extras, as the View side of
 * OffersLicenseContract. onCreate reads EXTRA_ADVANTAGE_LICENSE_ID and passes it to the injected
 * presenter's loadLicense, or passes null when the extra is missing. The other overrides are the
 * contract's View callbacks: they fill the texts, show or hide the date and compatible-license
 * sections, set up the positive button and the disconnected banner, and open dialogs or other
 * screens. openConnection starts ConnectionActivity for a result, and a RESULT_OK reply makes
 * onActivityResult reload the same license id. onDestroy detaches the presenter.
 */
package com.beldalix.tenup.ui.activity.offers

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.bumptech.glide.Glide
import com.beldalix.di.Injectable
import com.beldalix.hide
import com.beldalix.show
import com.beldalix.tenup.R
import com.beldalix.tenup.coreui.view.FftProgressBar
import com.beldalix.tenup.ui.activity.auth.connection.ConnectionActivity
import com.beldalix.tenup.ui.activity.webview.WebviewActivity
import com.beldalix.utils.setVisibleOrGone
import com.google.android.material.appbar.AppBarLayout
import com.ua.evdatix.image.tracking.TrackingPlan
import com.ua.evdatix.image.tracking.TrackingPlan.ClickType
import com.ua.evdatix.image.tracking.TrackingPlan.Event
import javax.inject.Inject
import timber.log.Timber

class OffersLicenseActivity
    : AppCompatActivity(),
        OffersLicenseContract.View,
        Injectable {

    @Inject
    lateinit var trackingPlan: TrackingPlan

    @Inject
    lateinit var presenter: OffersLicenseContract.Presenter

    // Set only in onCreate, from the intent extra, and stays null when the extra is absent. Both
    // the reload after connecting and the partner-click tracking event read it; tracking sends
    // null as an empty string.
    private var licenseId: String? = null
    // Holds the most recently shown offer title so the partner-button tracking event can send it
    // as SubChapter. It stays empty until showOffer runs.
    private var title: String = ""

    // Fills the title, discount and description, and keeps the title for tracking. dateVisibility
    // shows or hides the date value, its label and its separator together. Every call makes the
    // app bar visible.
    override fun showOffer(offer: OffersLicensePresenter.Companion.AdvantageOffer) {
        findViewById<TextView>(R.id.offerLicenseTitleTextView).text = offer.title
        title = offer.title
        findViewById<TextView>(R.id.discountLicenseTextView).text = offer.discountTitle
        findViewById<TextView>(R.id.licenseDescriptionTextView).text = offer.description

        Timber.d("offer dateVisibility = ${offer.dateVisibility}")
        if (offer.dateVisibility) {
            show(findViewById(R.id.rangeDate))
            show(findViewById(R.id.dateTextView))
            show(findViewById(R.id.separator))
            findViewById<TextView>(R.id.rangeDate).text =
                offer.dates
        } else {
            hide(findViewById(R.id.rangeDate))
            hide(findViewById(R.id.dateTextView))
            hide(findViewById(R.id.separator))
        }
        findViewById<AppBarLayout>(R.id.appBarLayout).visibility = View.VISIBLE

        // The header image is shown and loaded only for a non-empty URL. With an empty URL the
        // image view keeps whatever visibility it already had.
        if (offer.imgUrl.isNotEmpty()) {
            findViewById<ImageView>(R.id.toolbarImage).setVisibleOrGone(true)
            Glide.with(this)
                .load(offer.imgUrl)
                .into(findViewById(R.id.toolbarImage))
        }
    }

    override fun showToast(message: String?) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    override fun showProgress(show: Boolean) {
        findViewById<FftProgressBar>(R.id.progressBar).setVisibleOrGone(show)
    }

    // Shows one license per line, so ["A", "B"] becomes "A\nB". An empty list hides the text, its
    // label and its separator together.
    override fun showCompatibleLicenses(list: List<String>) {
        if(list.isNotEmpty()) {
            val licensesText: String = list.joinToString("\n")
            show(findViewById(R.id.compatibleLicense))
            findViewById<TextView>(R.id.compatibleLicense).text = licensesText
            show(findViewById(R.id.compatibleLicenseLabel))
            show(findViewById(R.id.separatorLicense))
        } else {
            hide(findViewById(R.id.compatibleLicense))
            hide(findViewById(R.id.compatibleLicenseLabel))
            hide(findViewById(R.id.separatorLicense))
        }
    }

    // Request code 14 is the value onActivityResult checks to recognise the return from the
    // connection screen.
    override fun openConnection() {
        val intent = ConnectionActivity.createIntent(this)
        startActivityForResult(intent, 14)
    }

    override fun openWebview(url: String, title: String) {
        val intent = WebviewActivity.createIntent(this, url, title)
        startActivity(intent)
    }

    // A non-null promotionLogo inflates the promotion layout and loads that image. A null
    // promotionLogo inflates the advantage layout, which shows the code and has a button that
    // opens url with ACTION_VIEW, dismisses the dialog and tracks a touch. Both layouts load
    // urlLogo and wire the close button, so both must contain advantageLogoImageView and
    // closeImageView.
    override fun showLicenseDialog(code: String, url: String, urlLogo: String, promotionLogo: String?) {
        val view: View = LayoutInflater.from(this).inflate(
                if (promotionLogo!= null) R.layout.fragment_promotion_dialog
                else R.layout.fragment_advantage_dialog, null)
        val builder: AlertDialog.Builder = AlertDialog.Builder(this)
        // The dialog is created before any listener is attached, so the close and partner click
        // handlers can capture it and dismiss it.
        val dialog = builder.setView(view).create()

        Glide.with(this)
                .load(urlLogo)
                .into(view.findViewById(R.id.advantageLogoImageView))

        view.findViewById<ImageView>(R.id.closeImageView).setOnClickListener {
            dialog.dismiss()
        }

        if (promotionLogo != null) {
            Glide.with(this)
                    .load(promotionLogo)
                    .into(view.findViewById(R.id.promotionLogoImageView))

        } else {
            // The link text comes from the string resource, formatted with an empty argument.
            view.findViewById<TextView>(R.id.partnerLinkTextView).text = getString(R.string.advantage_link_url, "")
            view.findViewById<TextView>(R.id.codePartnerTextView).text = code
            view.findViewById<Button>(R.id.goToPartnerButton).setOnClickListener {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                dialog.dismiss()

                // The event carries the title of the offer shown last and the license id, sending
                // an empty string when the id is null.
                trackingPlan?.trackEvent(mapOf(
                        Event.Type to ClickType.Touch,
                        Event.Level2 to 14,
                        Event.Label to "site_du_partenaire",
                        Event.Chapter to "hub",
                        Event.SubChapter to title,
                        Event.SubSubChapter to licenseId.orEmpty()
                ))
            }
        }

        // A transparent window background means only the inflated layout's own background is
        // drawn.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // 14 is the request code used by openConnection()
        if (requestCode == 14) {
            val resultSuccess: Boolean = resultCode == Activity.RESULT_OK
            // Only a successful connection triggers a reload; any other result code leaves the
            // screen unchanged. The reload reuses the id from the intent, which may be null.
            if(resultSuccess) {
                presenter.loadLicense(licenseId)
            }
        }
    }

    // The enabled state, visibility, tap action and label all come from the arguments. Each call
    // replaces the click listener, so only the latest buttonState.onTap runs.
    override fun showButton(buttonState: OffersLicensePresenter.Companion.ButtonState, label: String) {
        findViewById<Button>(R.id.positiveButton).isEnabled = buttonState.isEnabled

        findViewById<Button>(R.id.positiveButton).setVisibleOrGone(buttonState.isVisible)

        findViewById<Button>(R.id.positiveButton).setOnClickListener {
            buttonState.onTap()
        }

        findViewById<Button>(R.id.positiveButton).text = label
    }

    // The banner's visibility follows disconnectedState. Each call replaces the connection
    // button's listener with the new state's onConnexionTap.
    override fun showDisconnected(disconnectedState: OffersLicensePresenter.Companion.DisconnectedState) {
        findViewById<LinearLayout>(R.id.disconnectContainer).setVisibleOrGone(disconnectedState.isVisible)
        findViewById<Button>(R.id.disconnectionButton).setOnClickListener { disconnectedState.onConnexionTap() }
    }

    override fun onDestroy() {
        presenter?.detach()
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.detail_offers_layout)

        val toolbar = findViewById<Toolbar>(R.id.myToolbar)
        setSupportActionBar(toolbar)
        // The action bar title is left blank because showOffer writes the offer title into its own
        // TextView.
        supportActionBar?.setTitle("")

        // When the extra is missing, loadLicense is still called with null, so each onCreate asks
        // the presenter to load exactly once.
        if(intent != null &&
                intent.extras != null &&
                intent.extras!!.containsKey("EXTRA_ADVANTAGE_LICENSE_ID")) {
            licenseId = intent.extras!!.getString("EXTRA_ADVANTAGE_LICENSE_ID")
            presenter.loadLicense(licenseId)
        } else {
            presenter.loadLicense(null)
        }

        findViewById<Toolbar>(R.id.myToolbar).setNavigationOnClickListener { onBackClicked() }
    }

    private fun onBackClicked() {
        finish()
    }

    companion object {
        /**
         * Stores id under the same extra key that onCreate reads. start builds this intent and
         * launches it directly from any context.
         */
        fun createIntent(context: Context, id: String): Intent {
            val intent = Intent(context, OffersLicenseActivity::class.java)
            intent.putExtra(
                    "EXTRA_ADVANTAGE_LICENSE_ID",
                    id
            )
            return intent
        }

        fun start(context: Context, id: String) {
            context.startActivity(createIntent(context, id))
        }
    }
}
