/*
 * Runs a step-by-step profile completion flow in which the presenter decides each next step. It
 * calls one show or load method, which replaces the single fragmentContainer with the matching
 * Choose fragment. The public on...Selected callbacks and updateNextState pass a step's answer to
 * the presenter's save methods. The next button and the header title send confirmStep and
 * onFragmentDismissed. The activity also shows a filling-rate guideline and label, a progress bar
 * and toasts, and acts as the Dagger injector for its fragments. loadProfile in onCreate starts
 * the flow and release in onDestroy ends it.
 */
package com.beldalix.tenup.ui.activity.profile.enrich

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.beldalix.di.Injectable
import com.beldalix.domain.model.profile.SecondaryPractice
import com.beldalix.domain.usecase.profile.GetUserClubsWithVisibilityUseCase
import com.beldalix.tenup.R
import com.beldalix.tenup.ui.fragment.profile.backhand.ChooseBackhandFragment
import com.beldalix.tenup.ui.fragment.profile.favoriteshot.ChooseFavoriteShotFragment
import com.beldalix.tenup.ui.fragment.profile.favoritesurface.ChooseFavoriteSurfaceFragment
import com.beldalix.tenup.ui.fragment.profile.gametype.ChooseFavoriteGameTypeFragment
import com.beldalix.tenup.ui.fragment.profile.laterality.ChooseLateralityFragment
import com.beldalix.tenup.ui.fragment.profile.mainpractice.ChooseMainPracticeFragment
import com.beldalix.tenup.ui.fragment.profile.padellevel.ChoosePadelLevelFragment
import com.beldalix.tenup.ui.fragment.profile.para_tennis.ChooseParaTennisFragment
import com.beldalix.tenup.ui.fragment.profile.periodicity.ChoosePeriodicityFragment
import com.beldalix.tenup.ui.fragment.profile.search.ChooseSearchFragment
import com.beldalix.tenup.ui.fragment.profile.secondarypractices.ChooseSecondaryPracticesFragment
import com.beldalix.utils.orFalse
import com.ua.evdatix.image.tracking.TrackingPlan
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import kotlinx.android.synthetic.main.activity_enrich_profile.*
import javax.inject.Inject

class EnrichProfileActivity : AppCompatActivity(), EnrichProfileActivityContract.View,
    HasAndroidInjector, Injectable {

    companion object {

        fun createIntent(context: Context) = Intent(context, EnrichProfileActivity::class.java)
    }

    @Inject
    lateinit var presenter: EnrichProfileActivityContract.Presenter

    /**
     * Returned by androidInjector, so fragments placed in fragmentContainer can be injected from
     * this activity's graph.
     */
    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    /**
     * Used in onStart, so the screen is logged every time the activity becomes visible again, not
     * just once.
     */
    @Inject
    lateinit var trackingPlan: TrackingPlan

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_enrich_profile)

        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_cross_brown_24dp)
        }

        // Passes whatever fragment fills the container, or null before any step is committed.
        // Because commit is asynchronous, this can still be the previous step just after a
        // replace. The presenter decides what the tap does.
        headerTitle.setOnClickListener {
            presenter.onFragmentDismissed(supportFragmentManager.findFragmentById(R.id.fragmentContainer))
        }

        // showSearch is the only method in this class that makes this button visible.
        nextButton.setOnClickListener {
            presenter.confirmStep()
        }

        // Starts the flow, and the presenter's answers come back through the show and load methods
        // below.
        presenter.loadProfile()
    }

    override fun onDestroy() {
        presenter.release()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == android.R.id.home) {
            // Up closes the screen directly, and the presenter only learns of it through release
            // in onDestroy.
            finish()
        }
        return super.onOptionsItemSelected(menuItem)
    }

    override fun onStart() {
        super.onStart()
        trackingPlan.trackWonderPushScreen(TrackingPlan.WonderPushTrackingScreen.MyProfile)
    }

    override fun androidInjector(): AndroidInjector<Any> =
        androidInjector

    override fun showFillingRate(fillingRate: Float, profileFillingRateLabel: String) {
        // setGuidelinePercent takes a fraction of the layout, so fillingRate must be between 0 and
        // 1. For example, 0.4f places the guideline at 40 percent.
        fillingRateGuideline.setGuidelinePercent(fillingRate)

        // The completed text comes first, followed by the label in bold. EXCLUSIVE_EXCLUSIVE stops
        // the bold from spreading to text inserted at either edge of the label.
        val message = SpannableStringBuilder().apply {
            append(getString(R.string.completed))
            append(
                profileFillingRateLabel,
                StyleSpan(Typeface.BOLD),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        fillingRateText.text = message
    }

    override fun showMainPractice(
        position: Int,
        count: Int,
        isReturning: Boolean,
        isSubmitted: Boolean?
    ) {
        // Unlike every other step in this class, this replacement runs without a slide animation.
        supportFragmentManager
            .beginTransaction()
            .replace(
                R.id.fragmentContainer,
                ChooseMainPracticeFragment.newInstance(position, count, isReturning, isSubmitted.orFalse())
            )
            .commit()
    }

    override fun showPeriodicity(periodicity: String?) {
        supportFragmentManager
            .beginTransaction()
            .setCustomAnimations(R.anim.slide_right_in, R.anim.slide_left_out)
            .replace(
                R.id.fragmentContainer,
                ChoosePeriodicityFragment.newInstance(periodicity)
            )
            .commit()
    }

    override fun showSearch(scope: String?, clubRestrictions: List<String>?) {
        // The search step is the only one that reveals the next button. Its enabled state is then
        // set through updateNextState.
        nextButton.visibility = View.VISIBLE

        supportFragmentManager
            .beginTransaction()
            .setCustomAnimations(R.anim.slide_right_in, R.anim.slide_left_out)
            .replace(R.id.fragmentContainer, ChooseSearchFragment.newInstance(scope, clubRestrictions))
            .commit()
    }

    override fun showFavoriteSurface(surfaces: List<String>?) {
        supportFragmentManager
            .beginTransaction()
            .setCustomAnimations(R.anim.slide_right_in, R.anim.slide_left_out)
            .replace(R.id.fragmentContainer, ChooseFavoriteSurfaceFragment.newInstance(surfaces))
            .commit()
    }

    override fun showFavoriteShot(favoriteShot: String?, practice: String) {
        supportFragmentManager
            .beginTransaction()
            .setCustomAnimations(R.anim.slide_right_in, R.anim.slide_left_out)
            .replace(R.id.fragmentContainer, ChooseFavoriteShotFragment.newInstance(favoriteShot, practice))
            .commit()
    }

     override fun showLaterality(laterality: String?, practice: String) {
        supportFragmentManager
            .beginTransaction()
            .setCustomAnimations(R.anim.slide_right_in, R.anim.slide_left_out)
            .replace(R.id.fragmentContainer, ChooseLateralityFragment.newInstance(laterality, practice))
            .commit()
    }

    override fun showBackhand(backhand: String?) {
        supportFragmentManager
            .beginTransaction()
            .setCustomAnimations(R.anim.slide_right_in, R.anim.slide_left_out)
            .replace(R.id.fragmentContainer, ChooseBackhandFragment.newInstance(backhand))
            .commit()
    }

    override fun showGameType(favoriteGameType: String?, practice: String) {
        supportFragmentManager
            .beginTransaction()
            .setCustomAnimations(R.anim.slide_right_in, R.anim.slide_left_out)
            .replace(R.id.fragmentContainer, ChooseFavoriteGameTypeFragment.newInstance(favoriteGameType, practice))
            .commit()
    }

    override fun loadStepTennisPara(
        mainPractice: String?,
        practice: String?,
        ranked: Boolean,
        disabled: Boolean?,
        deafHardOfHearing: Boolean?,
        proficiency: Boolean?
    ) {
        // The para tennis and padel level steps hide the header title, so it cannot be tapped
        // while they show. Nothing in this class shows the header again, so that is left to a
        // setHeaderHidden(false) call from the presenter.
        setHeaderHidden(true)

        supportFragmentManager
            .beginTransaction()
            .setCustomAnimations(R.anim.slide_right_in, R.anim.slide_left_out)
            .replace(R.id.fragmentContainer,
                ChooseParaTennisFragment.newInstance(
                    mainPractice, practice, ranked, disabled, deafHardOfHearing, proficiency))
            .commit()
    }

    override fun loadStepPadelLevel(
        currentLevel: Int,
        practice: String?,
        sourceDetail: String?,
        isLevelOptional: Boolean,
        isReturning: Boolean?,
        isSubmitted: Boolean?
    ) {
        setHeaderHidden(true)

        // A null practice reaches the padel fragment as an empty string.
        supportFragmentManager
            .beginTransaction()
            .setCustomAnimations(R.anim.slide_right_in, R.anim.slide_left_out)
            .replace(R.id.fragmentContainer,
                ChoosePadelLevelFragment.newInstance(
                    currentLevel, practice.orEmpty(), sourceDetail, isLevelOptional, isReturning, isSubmitted))
            .commit()
    }

    override fun showSecondaryPractices(
        selectedCardId: Int,
        practices: List<Int>?,
        selectedPractices: List<Int>?
    ) {
        supportFragmentManager
            .beginTransaction()
            .setCustomAnimations(R.anim.slide_right_in, R.anim.slide_left_out)
            .replace(R.id.fragmentContainer,
                ChooseSecondaryPracticesFragment.newInstance(selectedCardId, practices, selectedPractices))
            .commit()
    }

    override fun setHeaderHidden(hidden: Boolean) {
        // Uses GONE rather than INVISIBLE, so the header also stops taking up layout space while
        // hidden.
        headerTitle.visibility = if (hidden) View.GONE else View.VISIBLE
    }

    override fun showProgress(visible: Boolean) {
        progressBar.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun close() {
        finish()
    }

    override fun showMessage(message: String?) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    /**
     * The public methods from here down pass a step's answer unchanged to the matching presenter
     * save method. isLevelOptional is non-null here but goes into a nullable contract parameter.
     */
    fun onMainPracticeSelected(
        practice: String, mainPractice: String?, isReturning: Boolean, isSubmitted: Boolean?,
        isLevelOptional: Boolean
    ) {
        presenter.saveMainPractice(practice, mainPractice, isReturning, isSubmitted, isLevelOptional)
    }

    fun onPeriodicitySelected(periodicity: String) {
        presenter.savePeriodicity(periodicity)
    }

    fun onSurfaceSelected(favoriteSurface: List<String>) {
        presenter.saveFavoriteSurface(favoriteSurface)
    }

    fun onFavoriteShotSelected(favoriteShot: String, practice: String) {
        presenter.saveFavoriteShot(favoriteShot, practice)
    }

    fun onLateralitySelected(laterality: String) {
        presenter.saveLaterality(laterality)
    }

    fun onBackhandSelected(backhand: String) {
        presenter.saveBackhand(backhand)
    }

    fun onSecondaryPracticesSelected(practices: List<SecondaryPractice>) {
        presenter.saveSecondaryPractices(practices)
    }

    fun onGameTypeSelected(favoriteGameType: String, practice: String) {
        presenter.saveGameType(favoriteGameType, practice)
    }

    fun onPadelLevelSelected(
        practice: String?,
        currentLevel: Int,
        sourceDetail: String?,
        isLevelOptional: Boolean,
        isReturning: Boolean?,
        isSubmitted: Boolean?
    ) {
        presenter.savePadelLevel(practice, currentLevel, sourceDetail, isLevelOptional, isReturning, isSubmitted)
    }

    fun onParaTennisSelected(
        practice: String,
        mainPractice: String?,
        ranked: Boolean,
        disabled: Boolean?,
        deafHardOfHearing: Boolean,
        proficiency: Boolean
    ) {
        presenter.savePara(practice, mainPractice, ranked, disabled, deafHardOfHearing, proficiency)
    }

    /**
     * This is not the same as onSecondaryPracticesSelected. It carries the para tennis style
     * fields and calls saveSecondaryPractice, not saveSecondaryPractices.
     */
    fun onSecondaryPracticeSelected(
        practice: String,
        mainPractice: String?,
        ranked: Boolean,
        disabled: Boolean?,
        deafHardOfHearing: Boolean,
        proficiency: Boolean
    ) {
        presenter.saveSecondaryPractice(practice, mainPractice, ranked, disabled, deafHardOfHearing, proficiency)
    }

    /**
     * The button's enabled flag always follows enabled, but the search is saved only when enabled
     * is true. For example, true with a scope and two clubs saves them, and a later false only
     * disables the button without clearing that earlier save.
     */
    fun updateNextState(enabled: Boolean, scope: String, clubRestrictions: List<GetUserClubsWithVisibilityUseCase.Club>) {
        nextButton.isEnabled = enabled

        if (enabled) {
            presenter.saveSearch(scope, clubRestrictions)
        }
    }
}
