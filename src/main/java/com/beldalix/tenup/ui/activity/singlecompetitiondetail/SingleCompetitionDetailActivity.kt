/*
 * Shows one individual competition's detail screen: on creation it reads the competition id from
 * the intent and asks the injected presenter to load it. The presenter then calls back through the
 * contract's View methods to show the title, the category list and one of four pricing layouts.
 * The two discount lines and the total are built as spannable strings where only the trailing
 * amount gets the medium font. The validate button opens the tournament screen for the same id,
 * and onDestroy detaches the presenter so that late results no longer reach this activity.
 */
package com.beldalix.tenup.ui.activity.singlecompetitiondetail

import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import com.beldalix.di.Injectable
import com.beldalix.domain.usecase.competition.GetTournamentRegistrationUseCase.IndividualCompetition
import com.beldalix.tenup.R
import com.beldalix.tenup.adapter.TournamentCategoryWithPriceAdapter
import com.beldalix.tenup.ui.activity.tournoi.TournoiActivity
import com.beldalix.tenup.ui.view.CustomTypefaceSpan
import com.ua.evdatix.image.tracking.TrackingPlan
import kotlinx.android.synthetic.main.activity_single_competition_detail.*
import javax.inject.Inject

/** Activity to display detail of an individual competition. */
class SingleCompetitionDetailActivity : AppCompatActivity(), SingleCompetitionDetailActivityContract.View, Injectable {

    /**
     * These are filled through the Injectable setup before onCreate uses them. The presenter
     * receives this activity as its View through the module's binding.
     */
    @Inject lateinit var trackingPlan: TrackingPlan
    @Inject lateinit var presenter: SingleCompetitionDetailActivityContract.Presenter
    lateinit var idCompetition: String
    lateinit var adapter: TournamentCategoryWithPriceAdapter

    companion object {
        private const val EXTRA_COMPETITION_ID = "EXTRA_ID_COMPETITION"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The whole screen depends on this id, so a missing extra fails fast instead of loading a
        // null competition.
        idCompetition = intent.getStringExtra(EXTRA_COMPETITION_ID) ?: throw IllegalArgumentException("Missing idCompetition")

        setContentView(R.layout.activity_single_competition_detail)
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_fft_close)
        }

        // The adapter is attached before loadCompetition runs, so showCategories always has an
        // adapter to fill even if results arrive at once.
        adapter = TournamentCategoryWithPriceAdapter()
        categoryRecyclerView.adapter = adapter
        btnValidate.setOnClickListener { openTournoi(it) }

        presenter.loadCompetition(idCompetition)
    }

    override fun onStart() {
        super.onStart()
        trackingPlan.trackScreen(
                mapOf(
                        TrackingPlan.Screen.Level2 to 3,
                        TrackingPlan.Screen.Page to "evenement_compet_indiv"
                )
        )
    }

    override fun onDestroy() {
        // The presenter is detached before the view is torn down, so callbacks from a load still
        // in flight stop touching destroyed widgets.
        presenter.detach()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        // The up arrow is shown as a close icon and simply finishes the screen.
        if (menuItem.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(menuItem)
    }

    override fun showMessage(toText: String?) {
        Toast.makeText(this, toText, Toast.LENGTH_LONG).show()
    }

    override fun showLoading(show: Boolean) {
        loader.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun showCompetitionDetails(competitionDetails: IndividualCompetition) {
        titleTextView.text = competitionDetails.tournamentName
    }

    override fun showCategories(categoryList: List<TournamentCategoryWithPriceAdapter.Cell>) {
        adapter.setCategories(categoryList.toMutableList())
    }

    /**
     * The presenter calls this after showSingleAmount, so hiding tariffOtherCategoryLabel here
     * overrides the VISIBLE that showSingleAmount just set.
     */
    override fun showClubMemberPrice(amountTotal: String, discountClubMember: String, nbCategories: String) {
        showAmountTotal(amountTotal)

        tariffOtherCategoryLabel.visibility = View.GONE

        val totalString = SpannableString("${getString(R.string.competition_detail_price_label_club, nbCategories)} $discountClubMember")
        var typeface: Typeface? = ResourcesCompat.getFont(this, R.font.roboto_medium)
        // The +1 skips the space inserted between label and amount. For example, a 10-character
        // label and the amount "-5.00 €" give a span from 11 to 18, covering exactly the amount.
        val priceStartIndex = getString(R.string.competition_detail_price_label_club, nbCategories).length + 1

        if (typeface == null) {
            typeface = Typeface.DEFAULT
        }

        totalString.setSpan(CustomTypefaceSpan("", typeface!!), priceStartIndex, priceStartIndex + discountClubMember.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        clubMemberLabel.text = totalString
    }

    /**
     * This is the layout for no discount at all: the category list shows, while the price block
     * and all three breakdown labels are hidden.
     */
    override fun showFreeAmount(amount: String) {
        categoryGroup.visibility = View.VISIBLE
        categoryPriceGroup.visibility = View.GONE

        amountTextView.visibility = View.GONE
        clubMemberLabel.visibility = View.GONE
        tariffOtherCategoryLabel.visibility = View.GONE

        freeAmountTextView.text = amount
    }

    /**
     * This shows the price block with all breakdown labels visible; the discount method called
     * next fills those labels and may hide one of them.
     */
    override fun showSingleAmount(amount: String) {
        categoryGroup.visibility = View.GONE
        categoryPriceGroup.visibility = View.VISIBLE

        amountTextView.visibility = View.VISIBLE
        clubMemberLabel.visibility = View.VISIBLE
        tariffOtherCategoryLabel.visibility = View.VISIBLE

        priceAmountTextView.text = amount
    }

    /**
     * This is used when only the multi-category discount applies, so the club member line is
     * hidden and only the other-category line is set.
     */
    override fun showAdditionalCategoriesPrice(amountTotal: String, discountNbCategories: String, nbAdditionalCategories: String) {
        showAmountTotal(amountTotal)

        clubMemberLabel.visibility = View.GONE
        val totalString = SpannableString("${getString(R.string.competition_detail_price_label_other_category, nbAdditionalCategories)} $discountNbCategories")
        var typeface: Typeface? = ResourcesCompat.getFont(this, R.font.roboto_medium)
        val priceStartIndex = getString(R.string.competition_detail_price_label_other_category, nbAdditionalCategories).length + 1

        if (typeface == null) {
            typeface = Typeface.DEFAULT
        }

        totalString.setSpan(CustomTypefaceSpan("", typeface!!), priceStartIndex, priceStartIndex + discountNbCategories.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        tariffOtherCategoryLabel.text = totalString
    }

    /**
     * The club line and the other-category line each get their own span, offset from their own
     * formatted label, while sharing one resolved typeface.
     */
    override fun showClubAndCategoryDiscount(amountTotal: String, discountClubMember: String, nbCategories: String, discountNbCategories: String, nbAdditionalCategories: String) {
        showAmountTotal(amountTotal)

        // display club member price
        var typeface: Typeface? = ResourcesCompat.getFont(this, R.font.roboto_medium)
        val totalString = SpannableString("${getString(R.string.competition_detail_price_label_club, nbCategories)} $discountClubMember")
        val priceStartIndex = getString(R.string.competition_detail_price_label_club, nbCategories).length + 1

        if (typeface == null) {
            typeface = Typeface.DEFAULT
        }

        totalString.setSpan(CustomTypefaceSpan("", typeface!!), priceStartIndex, priceStartIndex + discountClubMember.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        clubMemberLabel.text = totalString

        // display others category price
        val priceTotalString = SpannableString("${getString(R.string.competition_detail_price_label_other_category, nbAdditionalCategories)} $discountNbCategories")
        val pricePriceStartIndex = getString(R.string.competition_detail_price_label_other_category, nbAdditionalCategories).length + 1

        if (typeface == null) {
            typeface = Typeface.DEFAULT
        }

        priceTotalString.setSpan(CustomTypefaceSpan("", typeface!!), pricePriceStartIndex, pricePriceStartIndex + discountNbCategories.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        tariffOtherCategoryLabel.text = priceTotalString
    }

    /**
     * The id comes from the intent read in onCreate, so the tournament screen opens for the same
     * competition.
     */
    private fun openTournoi(view: View) =
            startActivity(TournoiActivity.createIntent(this, null, idCompetition, null))

    /**
     * The label and amount are joined by one space, so the span starts at label length + 1. For
     * example, a 5-character label and "30.00 €" give a bold span from 6 to 13.
     */
    fun showAmountTotal(amountTotal: String) {
        val totalString = SpannableString("${getString(R.string.tournament_category_right_amount_total_title)} $amountTotal")
        var typeface: Typeface? = ResourcesCompat.getFont(this, R.font.roboto_medium)
        val priceStartIndex = "${getString(R.string.tournament_category_right_amount_total_title)}".length + 1

        if (typeface == null) {
            typeface = Typeface.DEFAULT
        }

        totalString.setSpan(CustomTypefaceSpan("", typeface!!), priceStartIndex, priceStartIndex + amountTotal.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        amountTextView.text = totalString

    }
}
