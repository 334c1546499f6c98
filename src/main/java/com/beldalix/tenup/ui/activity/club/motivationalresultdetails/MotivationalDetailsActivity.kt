/*
 * Shows a club's formula list for a meta-offer as a passive view that a presenter drives. onCreate
 * builds the toolbar, the list and the listeners, and only then attaches the presenter with the
 * intent extras, so the presenter's calls back into showTitles, showProgress or showFormulas find
 * every view ready. Row taps and the action button are handed to the presenter. openConnection
 * starts the connection screen with request code 44, and a successful result feeds the returned
 * formula id back to selectFormula. finishWithClubCode ends the screen and returns the club code
 * to the caller.
 */
package com.beldalix.tenup.ui.activity.club.motivationalresultdetails

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.beldalix.base.BaseAppCompatActivity
import com.beldalix.di.Injectable
import com.beldalix.domain.usecase.club.GetClubMetaOffersUseCase
import com.beldalix.tenup.R
import com.beldalix.tenup.adapter.MotivationalFormulasAdapter
import com.beldalix.tenup.ui.activity.auth.connection.ConnectionActivity
import com.google.android.material.appbar.AppBarLayout
import com.ua.evdatix.image.tracking.TrackingPlan
import java.lang.ref.WeakReference
import javax.inject.Inject
import kotlin.math.abs
import kotlinx.android.synthetic.main.activity_motivational_details.*
import timber.log.Timber

class MotivationalDetailsActivity : BaseAppCompatActivity(),
    MotivationalDetailsActivityContract.View, Injectable, AppBarLayout.OnOffsetChangedListener {

    @Inject
    lateinit var trackingPlan: TrackingPlan

    @Inject
    lateinit var presenter: MotivationalDetailsActivityContract.Presenter

    /**
     * Assigned in setupFormulaList during onCreate, before attachView, so showFormulas never sees
     * it uninitialized.
     */
    lateinit var adapter: MotivationalFormulasAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_motivational_details)
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            // Blanks the default action bar title so the toolbarTitle view is the only title text
            // shown.
            title = ""
        }

        setupFormulaList()

        appBar.addOnOffsetChangedListener(this)
        actionButton.setOnClickListener { presenter.handleButtonClick() }
        // For the non-null parameters, toString() turns a missing extra into the text "null"; the
        // nullable extras are passed through as they are.
        presenter.attachView(
            WeakReference(this),
            clubCode = intent.getStringExtra(EXTRA_CLUB_CODE).toString(),
            clubName = intent.getStringExtra(EXTRA_CLUB_NAME).toString(),
            clubDistance = intent.getStringExtra(EXTRA_CLUB_DISTANCE),
            metaOfferTintColor = intent.getStringExtra(EXTRA_META_OFFER_TINT_COLOR),
            metaOfferPhoto = intent.getStringExtra(EXTRA_META_OFFER_PHOTO),
            metaOfferCategoryId = intent.getStringExtra(EXTRA_META_OFFER_CATEGORY_ID).toString(),
            metaOfferId = intent.getStringExtra(EXTRA_META_OFFER_ID).toString()
        )
    }

    override fun onDestroy() {
        // Detaches before super.onDestroy so the presenter stops using the view while it is torn
        // down.
        presenter.detachView()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        // Up navigation just closes the screen; the superclass result is still returned.
        if (menuItem.itemId == android.R.id.home)
            finish()
        return super.onOptionsItemSelected(menuItem)
    }

    override fun onStart() {
        super.onStart()
        // Runs on every onStart, so the screen is tracked again when returning from the connection
        // screen.
        trackingPlan.trackScreen(
            mapOf(
                TrackingPlan.Screen.Level2 to 6,
                TrackingPlan.Screen.Page to "liste_formule_club_motivation"
            )
        )
    }

    override fun showTitles(title: String, subtitle: String?) {
        toolbarTitle.text = title
        headerTitle.text = title
        // A null or empty subtitle hides the subtitle view instead of showing an empty line.
        if (subtitle.isNullOrEmpty())
            headerSubtitle.visibility = View.GONE
        else
            headerSubtitle.text = subtitle
    }

    override fun showProgress(show: Boolean) {
        progressBar.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun showFormulas(cells: List<MotivationalFormulasAdapter.Cell>) {
        // Hands the adapter its own mutable copy, so later changes to the presenter's list do not
        // reach it.
        adapter.updateItems(cells.toMutableList())
    }

    override fun showMessage(message: String) {
        Toast.makeText(applicationContext, message, Toast.LENGTH_LONG).show()
    }

    override fun openConnection(formulaId: Int) {
        val args = Bundle()
        // onActivityResult looks for this same key in the result intent to recover the formula.
        args.putInt("EXTRA_ID_FORMULA", formulaId)
        // Request code 44 identifies the connection screen result
        startActivityForResult(
            ConnectionActivity.createIntent(
                this
            ).putExtras(args), 44
        )
    }

    override fun showMetaOffer(
        codeClub: String,
        metaOffre: GetClubMetaOffersUseCase.MetaOffre,
        formuleId: String,
        formuleName: String?
    ) {
    }

    override fun finishWithClubCode(clubCode: String) {
        val resultIntent = Intent()
        // The caller reads the club code under EXTRA_RESULT_DETAILS_CLUB_CODE from the RESULT_OK
        // intent.
        resultIntent.putExtra(EXTRA_RESULT_DETAILS_CLUB_CODE, clubCode)
        setResult(RESULT_OK, resultIntent)
        finish()
    }

    private fun setupFormulaList() {
        val layoutManager = LinearLayoutManager(applicationContext).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        // The click callback ignores the item and forwards only its row index to the presenter.
        adapter = MotivationalFormulasAdapter{ _, index ->
            presenter.selectFormula(index)
        }
        formulasRecyclerView.adapter = adapter
        formulasRecyclerView.layoutManager = layoutManager
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        val total = appBarLayout.totalScrollRange
        // Fraction of the app bar collapsed, e.g. range 400 and offset -300 gives 0.75, so the
        // header hides and the toolbar title shows; offset -200 gives 0.5 and the header stays. A
        // zero range gives NaN for offset 0, which fails both comparisons and keeps the header
        // visible.
        val percentage = abs(verticalOffset).toFloat() / total
        // Null-safe access keeps the listener from touching views that are not there.
        toolbarTitle?.apply {
            headerLayout?.apply {
                visibility = if (percentage >= 0.72f) View.GONE else View.VISIBLE
                toolbarTitle.visibility = if (percentage >= 0.72f) View.VISIBLE else View.GONE
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results for request code 44 are handled; any other code falls through untouched.
        if (requestCode == 44) {
            if (resultCode == Activity.RESULT_OK) {
                Timber.d("Connect OK")
                // Needs RESULT_OK and the EXTRA_ID_FORMULA extra; otherwise nothing is selected,
                // and only a non-OK result logs.
                data?.let {
                    if (it.hasExtra("EXTRA_ID_FORMULA")) {
                        val selectedFormula = it.getIntExtra("EXTRA_ID_FORMULA", 0)
                        presenter.selectFormula(selectedFormula)
                    }
                }
            } else {
                Timber.d("Connect KO")
            }
        }
    }

    /**
     * Intent extra keys that callers must use to fill the extras read in onCreate and to read the
     * result.
     */
    companion object {
        const val EXTRA_META_OFFER_PHOTO = "EXTRA_META_OFFER_PHOTO"
        const val EXTRA_META_OFFER_TINT_COLOR = "EXTRA_META_OFFER_TINT_COLOR"
        const val EXTRA_META_OFFER_CATEGORY_ID = "EXTRA_META_OFFER_CATEGORY_ID"
        const val EXTRA_META_OFFER_ID = "EXTRA_META_OFFER_ID"
        const val EXTRA_CLUB_CODE = "EXTRA_CLUB_CODE"
        const val EXTRA_RESULT_DETAILS_CLUB_CODE = "EXTRA_RESULT_DETAILS_CLUB_CODE"
        const val EXTRA_CLUB_NAME = "EXTRA_CLUB_NAME"
        const val EXTRA_CLUB_DISTANCE = "EXTRA_CLUB_DISTANCE"
    }
}
