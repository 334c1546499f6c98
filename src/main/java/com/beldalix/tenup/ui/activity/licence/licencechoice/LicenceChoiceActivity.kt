/*
 * Shows the available licence formulas as selectable cards and starts TakeLicenceActivity with the
 * chosen one. Its input comes from companion fields filled by createIntent, not from Intent
 * extras, so createIntent must run before the activity starts. onCreate calls initViews to build
 * the cells and adapter, then wires the buttons and applies the minor-profile warning. Card clicks
 * toggle selection in place on the shared cell list, and the submit button is enabled only while
 * some cell is selected. The lifecycle callbacks send tracking events and dispose the injected
 * presenter.
 */
package com.beldalix.tenup.ui.activity.licence.licencechoice

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ImageSpan
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.beldalix.di.Injectable
import com.beldalix.domain.model.licence.FormulateLicenceResult
import com.beldalix.domain.model.licence.LicencesDispo
import com.beldalix.tenup.R
import com.beldalix.tenup.adapter.LicenseCardAdapter
import com.beldalix.tenup.ui.activity.licence.TakeLicenceActivity
import com.beldalix.utils.formatAmountTwoDecimals
import com.beldalix.utils.formatSlashDate
import com.ua.evdatix.image.tracking.TrackingPlan
import kotlinx.android.synthetic.main.licence_choice_activity.*
import javax.inject.Inject

class LicenceChoiceActivity : AppCompatActivity(), LicenceChoiceActivityContract.View, Injectable {

    @Inject
    lateinit var trackingPlan: TrackingPlan

    @Inject
    lateinit var presenter: LicenceChoiceActivityContract.Presenter

    private lateinit var adapter: LicenseCardAdapter
    private lateinit var licenseFormules: List<LicenceChoiceActivityContract.LicenseCell>
    private var profilFlag: Boolean = false

    companion object {

        /**
         * These are static, so every instance reads the values from the most recent createIntent
         * call.
         */
        private var licenceResult: FormulateLicenceResult? = null
        private var licenceFlag: Boolean? = null
        private var millesime: Int? = null

        fun createIntent(
            context: Context,
            result: FormulateLicenceResult?,
            licenceFlag: Boolean?,
            integer: Int?
        ): Intent {
            this.licenceResult = result
            this.licenceFlag = licenceFlag
            this.millesime = integer
            // The returned Intent carries no extras; the arguments travel only through the
            // companion fields set above.
            return Intent(context, LicenceChoiceActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.licence_choice_activity)

        initViews()

        // Evaluates to false when the result, its profile or mineurFra is null.
        profilFlag = licenceResult?.profil?.mineurFra ?: false

        submitButton.setOnClickListener { onTakeLicenceClick(it) }

        closeButton.setOnClickListener { onBackClick(it) }

        // Disables submit up front, but any later card click recomputes the enabled state through
        // setSubmitButtonEnabled.
        if (profilFlag) {
            warningTextView.visibility = View.VISIBLE
            submitButton.isEnabled = false

            // The leading spaces leave room for the warning icon drawn over the first character
            val imageText = "  " + resources.getString(R.string.inscriptions_licences_choiceWarning)
            val span = SpannableString(imageText)
            val drawable: Drawable = ContextCompat.getDrawable(this, R.drawable.warning_small)!!
            // The icon is a square sized to one text line, and the span covers index 0, drawing it
            // in place of the first padding space.
            val size = warningTextView.lineHeight
            drawable.setBounds(0, 0, size, size)
            val imageSpan = ImageSpan(drawable)
            span.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            warningTextView.text = span
        }
    }

    fun initViews() {
        // Builds one cell per LicencesDispo. A null result or null list gives an empty list, and a
        // null millesime becomes 0.
        licenseFormules = licenceResult?.licencesDispo?.map {
            val millesime = it.millesime ?: 0

            // Uses the youth tariff only when no adult tariff is set.
            val priceText = if (it.tarifAdulte == null) {
                resources.getString(R.string.inscriptions_licences_choiceYouthTarifText, it.tarifJeune?.formatAmountTwoDecimals())
            } else {
                resources.getString(R.string.inscriptions_licences_choiceAdultTarifText, it.tarifAdulte?.formatAmountTwoDecimals())
            }

            val dateText = resources.getString(
                R.string.inscriptions_licences_choiceSubTitleText,
                it.debutValidite?.formatSlashDate(),
                it.finValidite?.formatSlashDate()
            )

            LicenceChoiceActivityContract.LicenseCell(
                millesime,
                priceText,
                dateText,
                false == it.eligibilite,
                false)
        }?.toList() ?: arrayListOf()

        adapter = LicenseCardAdapter {
            // Cells are matched by millesime, so cells sharing a millesime all resolve to the
            // first of them. Example: cells 2023 (selected) and 2024; tapping 2024 gives index 1
            // and otherIndex 0, clears 2023, then sets 2024 to the opposite of its tapped state,
            // which is true.
            val index = licenseFormules.indexOfFirst { i -> i.millesime == it.millesime }

            // Only one formula may be selected at a time
            if (licenseFormules.size > 1) {
                // Picks only the first cell with a different millesime, so with more than two
                // cells, only that one is cleared.
                val otherIndex = licenseFormules.indexOfFirst { i -> i.millesime != it.millesime }

                if (licenseFormules[index].isSelected == false) {
                    licenseFormules[otherIndex].isSelected = false
                }
            }

            licenseFormules[index].isSelected = !it.isSelected
            // Passes a new list, but the elements are the same cell objects that are mutated
            // above.
            adapter.updateItems(licenseFormules.toMutableList())
            setSubmitButtonEnabled(licenseFormules.any { s -> s.isSelected == true })
        }

        adapter.updateItems(licenseFormules.toMutableList())

        licencesRecyclerView.adapter = adapter
        licencesRecyclerView.visibility = View.VISIBLE
    }

    private fun onTakeLicenceClick(view: View) {
        // Finds the dispo matching the first selected cell. With nothing selected, it compares
        // against null, so it matches a dispo whose millesime is null, or yields null.
        val licencesDispo: LicencesDispo? = licenceResult?.licencesDispo?.firstOrNull {
            it.millesime == licenseFormules.firstOrNull { m -> m.isSelected }?.millesime
        }

        // Forwards the companion's licenceFlag and millesime unchanged, with request code 21.
        startActivityForResult(
            TakeLicenceActivity.createIntent(
                this,
                licencesDispo,
                licenceFlag,
                millesime),
            21)
    }

    private fun onBackClick(view: View) {
        onBackPressed()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Runs for both the close button and the system back action, after the activity has begun
        // finishing.
        trackingPlan.trackEvent(
            mapOf(
                TrackingPlan.Event.Level2 to 4,
                TrackingPlan.Event.Chapter to "licencechoice",
                TrackingPlan.Event.Label to "onboading_fermer",
                TrackingPlan.Event.Type to TrackingPlan.ClickType.Touch
            )
        )
    }

    override fun onDestroy() {
        // Releases the presenter's subscriptions and its view reference before the activity is
        // torn down.
        presenter.dispose()
        super.onDestroy()
    }

    private fun setSubmitButtonEnabled(enabled: Boolean) {
        submitButton.isEnabled = enabled
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so returning to the activity records the screen again.
        trackingPlan.trackScreen(
            mapOf(
                TrackingPlan.Screen.Level2 to 4,
                TrackingPlan.Screen.Page to "licencechoice"
            )
        )
        trackingPlan.trackWonderPushScreen(TrackingPlan.WonderPushTrackingScreen.LicenceTutorial)
    }
}
