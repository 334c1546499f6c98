/*
 * Shows the competition filter screen and forwards each user change to an injected presenter,
 * which pushes state back through the View contract methods below. createIntent packs location,
 * date range, city and sort type into extras. onCreate requires the location and dates, hands them
 * to presenter.setUp, then wires the badge adapters, switches, radius seek bar and picker buttons.
 * Multi-choice pickers run as child activities keyed by request codes 12, 13 and 14, and
 * onActivityResult routes the cells they return to the matching presenter method. Most visibility
 * choices ask the presenter for the selected practice at call time, so the presenter owns that
 * state.
 */
package com.beldalix.tenup.ui.activity.competition.filter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.beldalix.di.Injectable
import com.beldalix.makeVisible
import com.beldalix.tenup.R
import com.beldalix.tenup.adapter.ImageTextVerticalAdapter
import com.beldalix.tenup.adapter.MultiChoiceAdapter
import com.beldalix.tenup.adapter.MultiChoiceFamilleAdapter
import com.beldalix.tenup.adapter.SimpleBadgeAdapter
import com.beldalix.tenup.ui.activity.picker.MultiPickerActivity
import com.beldalix.tenup.ui.activity.picker.family.MultiPickerFamilyActivity
import com.beldalix.utils.setVisibleOrGone
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.ua.evdatix.image.tracking.TrackingPlan
import kotlinx.android.synthetic.main.activity_competition_filter.*
import timber.log.Timber
import java.util.Date
import javax.inject.Inject

class CompetitionFiltersActivity : AppCompatActivity(), CompetitionFiltersActivityContract.View, Injectable {
    companion object {
        /**
         * Every parameter is nullable here, but onCreate throws for a null lat, lon, dateStart or
         * dateEnd, so only city and sortType can really be omitted. The extra keys must match the
         * strings read in onCreate.
         */
        fun createIntent(
            context: Context,
            lat: Double?,
            lon: Double?,
            dateStart: Date?,
            dateEnd: Date?,
            city: String?,
            sortType: String?,
        ): Intent {
            return Intent(context, CompetitionFiltersActivity::class.java).apply {
                putExtra("EXTRA_COMPETITION_FILTER_LAT", lat)
                putExtra("EXTRA_COMPETITION_FILTER_LON", lon)
                // Date is Serializable, so it travels as a serializable extra and is read back
                // with getSerializableExtra.
                putExtra("EXTRA_COMPETITION_FILTER_DATE_START", dateStart)
                putExtra("EXTRA_COMPETITION_FILTER_DATE_END", dateEnd)
                putExtra("EXTRA_COMPETITION_FILTER_CITY", city)
                putExtra("EXTRA_COMPETITION_FILTER_SORT_TYPE", sortType)
            }
        }
    }

    /**
     * Used only in onStart, for screen tracking.
     */
    @Inject
    lateinit var trackingPlan: TrackingPlan

    /**
     * Owns the filter state. Both injected fields must be set before onCreate reaches
     * presenter.setUp, or the first access throws for an uninitialized lateinit.
     */
    @Inject
    lateinit var presenter: CompetitionFiltersActivityContract.Presenter

    /**
     * There is one badge adapter per badge list. Each click lambda hands the tapped cell to a
     * different presenter method, and the matching set...Cells method replaces that adapter's
     * items.
     */
    lateinit var padelCategoryAdapter: SimpleBadgeAdapter
    lateinit var beachCategoryAdapter: SimpleBadgeAdapter
    lateinit var catAgePadelBeachAdapter: SimpleBadgeAdapter
    lateinit var natureEpreuveAdapter: SimpleBadgeAdapter
    lateinit var tournamentTypeAdapter: SimpleBadgeAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_competition_filter)

        // -1.0 is the default for an absent extra, so an absent latitude and a latitude passed as
        // exactly -1.0 both throw. The same rule applies to lon on the next line.
        val lat = intent.getDoubleExtra("EXTRA_COMPETITION_FILTER_LAT", -1.0).let { if (it == -1.0) throw IllegalArgumentException("lat cannot be null") else it }
        val lon = intent.getDoubleExtra("EXTRA_COMPETITION_FILTER_LON", -1.0).let { if (it == -1.0) throw IllegalArgumentException("lon cannot be null") else it }
        // The as Date casts in the setUp call assume these extras hold Date values, as
        // createIntent puts them. Any other Serializable fails there with ClassCastException.
        val dateStart = intent.getSerializableExtra("EXTRA_COMPETITION_FILTER_DATE_START") ?: throw IllegalArgumentException("dateStart cannot be null")
        val dateEnd = intent.getSerializableExtra("EXTRA_COMPETITION_FILTER_DATE_END") ?: throw IllegalArgumentException("dateEnd cannot be null")
        // City and sort type stay nullable and go to the presenter without checks.
        val city = intent.getStringExtra("EXTRA_COMPETITION_FILTER_CITY")
        val sortType = intent.getStringExtra("EXTRA_COMPETITION_FILTER_SORT_TYPE")

        // This runs before the badge adapter fields are assigned below. A presenter that called a
        // set...Cells method synchronously inside setUp would therefore hit an uninitialized
        // lateinit, so cell data has to arrive after onCreate assigns the adapters.
        presenter.setUp(
            activity = this,
            lat = lat,
            lon = lon,
            dateStart = dateStart as Date,
            dateEnd = dateEnd as Date,
            cityLabel = city,
            sortType = sortType,
        )

        backButton.setOnClickListener { onBackPressed() }
        // The presenter decides the outcome. finishWithResult is the View method that closes the
        // screen with RESULT_OK.
        applyFiltersButton.setOnClickListener { presenter.onValidateClicked() }

        padelCategoryAdapter = SimpleBadgeAdapter { presenter.onPadelCategorySelectionClicked(it) }
        idCompetitionPadelCatFilterRecycler.adapter = padelCategoryAdapter
        idCompetitionPadelCatFilterRecycler.layoutManager =
            FlexboxLayoutManager(this).apply {
                // setFlexDirection and setJustifyContent get the same values on every
                // FlexboxLayoutManager here, so all four badge lists share the same layout
                // configuration.
                setFlexDirection(FlexDirection.ROW)
                setJustifyContent(JustifyContent.FLEX_START)
            }

        beachCategoryAdapter = SimpleBadgeAdapter { presenter.onBeachCategorySelectionClicked(it) }
        idCompetitionBeachCatFilterRecycler.adapter = beachCategoryAdapter
        idCompetitionBeachCatFilterRecycler.layoutManager =
            FlexboxLayoutManager(this).apply {
                setFlexDirection(FlexDirection.ROW)
                setJustifyContent(JustifyContent.FLEX_START)
            }

        natureEpreuveAdapter = SimpleBadgeAdapter { presenter.onNatureEpreuveClicked(it) }
        idCompetitionNatureFilterRecycler.adapter = natureEpreuveAdapter
        idCompetitionNatureFilterRecycler.layoutManager =
            FlexboxLayoutManager(this).apply {
                setFlexDirection(FlexDirection.ROW)
                setJustifyContent(JustifyContent.FLEX_START)
            }

        rangeSeekBar.setOnSeekBarChangeListener(
            object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    // fromUser is not checked, so programmatic changes also reach onRadiusChanged.
                    // One example is the rangeSeekBar.progress set in showDistance.
                    presenter.onRadiusChanged(progress)
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {}

                override fun onStopTrackingTouch(seekBar: SeekBar?) {}
            },
        )

        // Request code 12 must match the 12 branch in onActivityResult, which feeds the picked
        // cells to onAgeCategorySelectionChanged.
        idCompetitionNatureSelectAll.setOnClickListener {
            presenter.onMultiPickerClicked(
                12,
            )
        }

        catAgePadelBeachAdapter = SimpleBadgeAdapter { presenter.onAgeCategoryItemSelected(it) }
        idCompetitionFamilleFilterRecycler.adapter = catAgePadelBeachAdapter
        idCompetitionFamilleFilterRecycler.layoutManager =
            FlexboxLayoutManager(this).apply {
                setFlexDirection(FlexDirection.ROW)
                setJustifyContent(JustifyContent.FLEX_START)
            }

        // Code 13 is the only one that goes to the family picker path. Its result reaches
        // onFamilleTournoiSelectionChanged.
        idCompetitionFamilleSelectAll.setOnClickListener {
            presenter.onFamilleTournoiPickerClicked(
                13,
            )
        }
        // Code 14 results come back through onActivityResult to onRankingSelectionChanged.
        idCompetitionTournamentNatureSelectAll.setOnClickListener {
            presenter.onMultiPickerClicked(
                14,
            )
        }

        tournamentTypeAdapter = SimpleBadgeAdapter { presenter.onTypeTournoiClicked(it) }
        idCompetitionTournamentNatureFilterRecycler.adapter = tournamentTypeAdapter
        idCompetitionTournamentNatureFilterRecycler.layoutManager =
            FlexboxLayoutManager(this).apply {
                setFlexDirection(FlexDirection.ROW)
                setJustifyContent(JustifyContent.FLEX_START)
            }

        // CompoundButton fires this listener on programmatic isChecked changes too. So the
        // set...Checked methods below also notify the presenter whenever the state actually flips.
        practiceSwitch.setOnCheckedChangeListener { _, isChecked ->
            presenter.onInternalTournamentCheckChanged(isChecked)
        }

        padeliumSwitch.setOnCheckedChangeListener { _, isChecked ->
            presenter.onNationalCircuitCheckChanged(isChecked)
        }

        // The Titre switch drives the online-registration flag and the FemmesUniquement switch
        // drives the online-payment flag. updateVisibilityForPracticeType relies on this pairing
        // when it clears both for pickle.
        idCompetitionTitreSwitch.setOnCheckedChangeListener { _, isChecked ->
            presenter.onOnlineRegistrationCheckChanged(isChecked)
        }

        idCompetitionFemmesUniquementSwitch.setOnCheckedChangeListener { _, isChecked ->
            presenter.onOnlinePaymentCheckChanged(isChecked)
        }

        applyResetFiltersButton.setOnClickListener { presenter.onResetClicked() }

        // The presenter sets this switch back through setPlayFilterSwitchChecked, and
        // setSectionVisibility shows or hides its row.
        idCompetitionPlayFilterSwitch.setOnCheckedChangeListener { _, isChecked ->
            presenter.onOnlyUserEligibleCheckChanged(isChecked)
        }
    }

    /**
     * The play-filter row and its separator are always shown or hidden together.
     */
    override fun setSectionVisibility(visible: Boolean) {
        idCompetitionPlayFilterContainer.visibility = if (visible) View.VISIBLE else View.GONE
        idCompetitionPlayFilterSeparator.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setPracticeSwitchAndVisibility(isChecked: Boolean, visible: Boolean) {
        practiceSwitch.isChecked = isChecked
        // The container shows only when the caller asks for it and tennis is selected. isChecked
        // is applied even when the container is hidden. Example: visible = true with padel
        // selected gives GONE.
        practiceSwitchContainer.visibility = if (!visible || !presenter.isTennisSelected()) View.GONE else View.VISIBLE
    }

    override fun setFemmesUniquementSwitchChecked(isChecked: Boolean) {
        idCompetitionFemmesUniquementSwitch.isChecked = isChecked
    }

    override fun setTitreSwitchChecked(isChecked: Boolean) {
        idCompetitionTitreSwitch.isChecked = isChecked
    }

    override fun setPadeliumSwitchChecked(isChecked: Boolean) {
        padeliumSwitch.isChecked = isChecked
    }

    /**
     * Recomputes every practice-dependent section from the presenter's current selection, asking
     * the presenter again for each view. It has to run after the selected practice changes for the
     * sections to follow it.
     */
    override fun updateVisibilityForPracticeType() {
        Timber.d("onTypePratiqueChanged")

        dateFilterTitleContainer.visibility = if (presenter.isTennisSelected()) View.VISIBLE else View.GONE

        idCompetitionFamilleSelectAll.visibility = if (presenter.isTennisSelected()) View.VISIBLE else View.GONE
        surfaceSeparator.visibility = if (presenter.isTennisSelected()) View.VISIBLE else View.GONE
        surfaceTitle.visibility = if (presenter.isTennisSelected()) View.VISIBLE else View.GONE

        surfaceContainer.visibility = if (presenter.isTennisSelected()) View.VISIBLE else View.GONE
        practiceSwitchContainer.visibility = if (presenter.isTennisSelected()) View.VISIBLE else View.GONE

        // There are three cases: tennis gives VISIBLE, pickle gives INVISIBLE so the row keeps its
        // space, and any other practice gives GONE.
        idCompetitionTournamentNatureSeparator.visibility =
            if (presenter.isTennisSelected()) {
                View.VISIBLE
            } else if (presenter.isPickleSelected()) {
                View.INVISIBLE
            } else {
                View.GONE
            }
        idCompetitionTournamentNatureSelectAll.visibility = if (presenter.isTennisSelected()) View.VISIBLE else View.GONE
        idCompetitionNatureSelectAll.visibility = if (presenter.isTennisSelected()) View.VISIBLE else View.GONE

        // This is the inverse of the tennis rule. The badge list and nature label show for
        // non-tennis practices, while tennis uses the picker buttons shown above.
        idCompetitionFamilleFilterRecycler.visibility = if (presenter.isTennisSelected()) View.GONE else View.VISIBLE
        idCompetitionNatureLabelTournamentNatureLabel.visibility = if (presenter.isTennisSelected()) View.GONE else View.VISIBLE

        idCompetitionPadelFilterSwitchContainer.visibility = if (presenter.isPadelSelected()) View.VISIBLE else View.GONE
        idCompetitionPadelFilterSeparator.visibility = if (presenter.isPadelSelected()) View.VISIBLE else View.GONE
        idCompetitionPadelCatFilterTitle.visibility = if (presenter.isPadelSelected()) View.VISIBLE else View.GONE
        idCompetitionPadelCatFilterRecycler.visibility = if (presenter.isPadelSelected()) View.VISIBLE else View.GONE

        beachCategoryTitleContainer.visibility = if (presenter.isBeachSelected()) View.VISIBLE else View.GONE
        idCompetitionBeachCatFilterRecycler.visibility = if (presenter.isBeachSelected()) View.VISIBLE else View.GONE

        idCompetitionTypeMatchContainer.visibility = if (presenter.isPickleSelected()) View.GONE else View.VISIBLE
        sortTypeTitleContainer.visibility = if (presenter.isPickleSelected()) View.GONE else View.VISIBLE
        idCompetitionTypeMatchSeparator.visibility = if (presenter.isPickleSelected()) View.GONE else View.VISIBLE
        practiceTypeSeparator.visibility = if (presenter.isPickleSelected()) View.GONE else View.VISIBLE

        // Shown only when neither tennis nor pickle is selected.
        padelSectionSeparator.visibility = if (!presenter.isTennisSelected() && !presenter.isPickleSelected()) View.VISIBLE else View.GONE

        // Pickle hides these filters, so both switches are cleared. When a switch was on, the
        // setters already notify the presenter through their listeners. The explicit calls make
        // sure the presenter also hears false when a switch was already off and no listener fired.
        if (presenter.isPickleSelected()) {
            setTitreSwitchChecked(false)
            setFemmesUniquementSwitchChecked(false)
            presenter.onOnlineRegistrationCheckChanged(false)
            presenter.onOnlinePaymentCheckChanged(false)
        }
    }

    /**
     * Fills up to four fixed cards by position. Cells past the fourth are ignored, and cards
     * beyond data.size keep their current content and visibility. Example: three cells fill and
     * show cards 1 to 3 and leave card 4 untouched. Each click listener captures its cell.id, so a
     * click reports the id from the most recent call.
     */
    override fun showPracticeCards(data: List<ImageTextVerticalAdapter.Cell>) {
        data.forEachIndexed { idx, cell ->
            when (idx + 1) {
                1 -> {
                    practiceImage1.setImageResource(cell.image)
                    practiceLabel1.text = cell.label
                    styleCard(
                        cell.selected,
                        practiceCard1,
                        practiceImage1,
                        practiceLabel1,
                    )
                    practiceCard1.setOnClickListener {
                        presenter.onTypePratiqueClicked(cell.id)
                    }
                    practiceCard1.setVisibleOrGone(true)
                }

                2 -> {
                    practiceImage2.setImageResource(cell.image)
                    practiceLabel2.text = cell.label
                    styleCard(
                        cell.selected,
                        practiceCard2,
                        practiceImage2,
                        practiceLabel2,
                    )
                    practiceCard2.setOnClickListener {
                        presenter.onTypePratiqueClicked(cell.id)
                    }
                    practiceCard2.setVisibleOrGone(true)
                }

                3 -> {
                    practiceImage3.setImageResource(cell.image)
                    practiceLabel3.text = cell.label
                    styleCard(
                        cell.selected,
                        practiceCard3,
                        practiceImage3,
                        practiceLabel3,
                    )
                    practiceCard3.setOnClickListener {
                        presenter.onTypePratiqueClicked(cell.id)
                    }
                    practiceCard3.setVisibleOrGone(true)
                }

                4 -> {
                    practiceImage4.setImageResource(cell.image)
                    practiceLabel4.text = cell.label
                    styleCard(
                        cell.selected,
                        practiceCard4,
                        practiceImage4,
                        practiceLabel4,
                    )
                    practiceCard4.setOnClickListener {
                        presenter.onTypePratiqueClicked(cell.id)
                    }
                    practiceCard4.setVisibleOrGone(true)
                }
            }
        }
    }

    /**
     * Uses the same positional fill for three surface cards, and cells past the third are ignored.
     * Cards 2 and 3 are made visible here, while card 1 keeps whatever visibility it already has.
     */
    override fun showSurfaceCards(data: List<ImageTextVerticalAdapter.Cell>) {
        data.forEachIndexed { idx, cell ->
            when (idx + 1) {
                1 -> {
                    surfaceImage1.setImageResource(cell.image)
                    surfaceLabel1.text = cell.label
                    styleCard(
                        cell.selected,
                        surfaceCard1,
                        surfaceImage1,
                        surfaceLabel1,
                    )
                    surfaceCard1.setOnClickListener {
                        presenter.onSurfaceClicked(cell.id)
                    }
                }

                2 -> {
                    surfaceImage2.setImageResource(cell.image)
                    surfaceLabel2.text = cell.label
                    styleCard(
                        cell.selected,
                        surfaceCard2,
                        surfaceImage2,
                        surfaceLabel2,
                    )
                    surfaceCard2.setOnClickListener {
                        presenter.onSurfaceClicked(cell.id)
                    }
                    surfaceCard2.makeVisible()
                }

                3 -> {
                    surfaceImage3.setImageResource(cell.image)
                    surfaceLabel3.text = cell.label
                    styleCard(
                        cell.selected,
                        surfaceCard3,
                        surfaceImage3,
                        surfaceLabel3,
                    )
                    surfaceCard3.setOnClickListener {
                        presenter.onSurfaceClicked(cell.id)
                    }
                    surfaceCard3.makeVisible()
                }
            }
        }
    }

    /**
     * Applies the selected or unselected look to one card by tinting the icon, swapping the text
     * appearance and setting the background color. SRC_IN keeps the icon's shape and replaces its
     * colors with the tint. The card shows cell.selected as of the last refresh that passed that
     * cell.
     */
    fun styleCard(
        isSelected: Boolean,
        card: CardView,
        image: ImageView,
        text: TextView,
    ) {
        val ctx = this
        val color = if (isSelected) R.color.selected_text else R.color.unselected_content
        image.setColorFilter(ContextCompat.getColor(ctx, color), PorterDuff.Mode.SRC_IN)
        text.setTextAppearance(ctx, if (isSelected) R.style.FilterText_Selected else R.style.FilterText_Unselected)

        val bgColor = if (isSelected) R.color.selected_background else R.color.filter_unselected_background
        card.setCardBackgroundColor(ContextCompat.getColor(ctx, bgColor))
    }

    override fun setPadelCategoryCells(data: List<SimpleBadgeAdapter.Cell>) {
        padelCategoryAdapter.updateItems(data)
    }

    override fun setBeachCategoryCells(data: List<SimpleBadgeAdapter.Cell>) {
        beachCategoryAdapter.updateItems(data)
    }

    /**
     * title is not used here. A null progress leaves the seek bar where it is. A non-null one
     * moves it, and if the value changes the listener set in onCreate also calls onRadiusChanged.
     */
    override fun showDistance(title: String?, distanceDisplay: String, progress: Int?) {
        distanceTv.text = distanceDisplay
        if (progress != null) {
            rangeSeekBar.progress = progress
        }
    }

    override fun setNatureEpreuveCells(data: List<SimpleBadgeAdapter.Cell>) {
        natureEpreuveAdapter.updateItems(data)
    }

    /**
     * With nothing selected the label shows the generic string, with one it shows that cell's
     * label, and with more it shows a count. Example: 3 of 10 selected gives
     * competition_filters_text_2 formatted with "3".
     */
    override fun showNatureEpreuveSummary(items: List<MultiChoiceAdapter.Cell>) {
        val picked = items.filter { it.selected }
        val text =
            when (picked.size) {
                0 -> getString(R.string.competition_filters_text)
                1 -> picked.first().label
                else ->
                    getString(
                        R.string.competition_filters_text_2,
                        picked.size.toString(),
                    )
            }
        idCompetitionNatureLabel.text = text
    }

    override fun setCatAgePadelBeachCells(cells: List<SimpleBadgeAdapter.Cell>) {
        catAgePadelBeachAdapter.updateItems(cells)
    }

    /**
     * Follows the same zero, one and many rule as showNatureEpreuveSummary, using
     * competition_filters_text_3 for the count.
     */
    override fun showTournamentSummary(items: List<MultiChoiceAdapter.Cell>) {
        val picked = items.filter { it.selected }
        val text =
            when (picked.size) {
                0 -> getString(R.string.competition_filters_text)
                1 -> picked.first().label
                else ->
                    getString(
                        R.string.competition_filters_text_3,
                        picked.size.toString(),
                    )
            }

        idCompetitionTournamentNatureTitle.text = text
    }

    /**
     * Follows the same rule for family cells, using competition_filters_text_4 for the count.
     */
    override fun showFamilySummary(items: List<MultiChoiceFamilleAdapter.Cell>) {
        val picked = items.filter { it.selected }
        val text =
            when (picked.size) {
                0 -> getString(R.string.competition_filters_text)
                1 -> picked.first().label
                else -> getString(R.string.competition_filters_text_4, picked.size.toString())
            }
        idCompetitionFamilleLabel.text = text
    }

    /**
     * The scroll view turns INVISIBLE rather than GONE, so it keeps its layout size while the
     * progress bar shows.
     */
    override fun showProgress(visibility: Boolean) {
        progressBar.visibility =
            if (visibility) {
                View.VISIBLE
            } else {
                View.GONE
            }
        competitionFilterScrollView.visibility =
            if (visibility) {
                View.INVISIBLE
            } else {
                View.VISIBLE
            }
    }

    /**
     * A null or blank message falls back to competition_filters_text_5. The application context
     * lets the toast outlive this activity, which finishes right after.
     */
    override fun showErrorAndFinish(msg: String?) {
        Toast
            .makeText(
                applicationContext,
                if (msg.isNullOrBlank()) getString(R.string.competition_filters_text_5) else msg,
                Toast.LENGTH_SHORT,
            ).show()
        finish()
    }

    override fun setTournamentTypeCells(data: List<SimpleBadgeAdapter.Cell>) {
        tournamentTypeAdapter.updateItems(data)
    }

    /**
     * wfChecked is applied first. If the section must hide while padel is selected, the switch is
     * then forced off. Example: wfChecked = true, visible = false, padel selected: the switch goes
     * checked then unchecked, both views become GONE, and each flip reaches the presenter through
     * the listener. If padel is not selected, both views are GONE and wfChecked stays.
     */
    override fun setSwitchAndSectionState(wfChecked: Boolean, visible: Boolean) {
        padeliumSwitch.isChecked = wfChecked
        val visibility = if (visible && presenter.isPadelSelected()) View.VISIBLE else View.GONE
        if (!visible && presenter.isPadelSelected()) {
            padeliumSwitch.isChecked = false
        }
        idCompetitionPadelFilterSwitchContainer.visibility = visibility
        idCompetitionPadelFilterSeparator.visibility = visibility
    }

    override fun setPlayFilterSwitchChecked(isChecked: Boolean) {
        idCompetitionPlayFilterSwitch.isChecked = isChecked
    }

    /**
     * No data Intent is attached, so the caller gets RESULT_OK with null data.
     */
    override fun finishWithResult() {
        setResult(
            Activity.RESULT_OK,
        )

        finish()
    }

    /**
     * The cells are copied into an ArrayList for putParcelableArrayListExtra. onActivityResult
     * reads the returned cells under this same key.
     */
    override fun openMultiPicker(requestCode: Int, cells: List<MultiChoiceAdapter.Cell>) {
        val intent = Intent(this, MultiPickerActivity::class.java)
        intent.putParcelableArrayListExtra(
            "EXTRA_MULTI_CHOICE_CELLS",
            ArrayList(cells),
        )
        startActivityForResult(intent, requestCode)
    }

    override fun openMultiPickerFamily(requestCode: Int, cells: List<MultiChoiceFamilleAdapter.Cell>) {
        val intent = Intent(this, MultiPickerFamilyActivity::class.java)
        intent.putParcelableArrayListExtra(
            "EXTRA_MULTI_CHOICE_CELLS",
            ArrayList(cells),
        )
        startActivityForResult(intent, requestCode)
    }

    /**
     * Dispatches on the request codes used in onCreate. A cancelled result or a missing extra
     * changes nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            12 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val selectedCells = data?.getParcelableArrayListExtra<MultiChoiceAdapter.Cell>("EXTRA_MULTI_CHOICE_CELLS")
                    Timber.d("retrieved cells=$selectedCells")
                    selectedCells?.run {
                        presenter.onAgeCategorySelectionChanged(this)
                    }
                }
            }
            13 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // The family picker returns its own Cell type, so this branch reads
                    // MultiChoiceFamilleAdapter.Cell.
                    val selectedCells =
                        data?.getParcelableArrayListExtra<MultiChoiceFamilleAdapter.Cell>(
                            "EXTRA_MULTI_CHOICE_CELLS",
                        )
                    Timber.d("retrieved cells=$selectedCells")
                    selectedCells?.run {
                        presenter.onFamilleTournoiSelectionChanged(this)
                    }
                }
            }
            14 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val selectedCells = data?.getParcelableArrayListExtra<MultiChoiceAdapter.Cell>("EXTRA_MULTI_CHOICE_CELLS")
                    Timber.d("retrieved cells=$selectedCells")
                    selectedCells?.run {
                        presenter.onRankingSelectionChanged(this)
                    }
                }
            }
        }
    }

    /**
     * Gives the presenter its teardown hook before the activity itself is destroyed.
     */
    override fun onDestroy() {
        presenter.onDestroy()
        super.onDestroy()
    }

    /**
     * Runs on every start, so returning from a picker that had stopped this activity tracks the
     * screen again.
     */
    override fun onStart() {
        super.onStart()
        trackingPlan.trackScreen(
            mapOf(
                TrackingPlan.Screen.Level2 to 5,
                TrackingPlan.Screen.Page to "filtres",
            ),
            false,
        )
    }
}
