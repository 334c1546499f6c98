/*
 * Shows a player's ranking simulation: a gauge of counted matches, explanatory texts, a date
 * picker and a tab pager with one page per simulated result plus a final echelons page. onCreate
 * reads the intent extras, wires the click listeners and the LiveData observers, then asks the
 * view model to load the simulation. Each observer pushes one piece of view-model state into the
 * views, and user actions such as picking a date, expanding a text or choosing an echelon go back
 * through view-model calls. Adding matches is a round trip through two other screens: the add
 * screen's result opens the added-matches screen, whose result is handed to the view model.
 */
package com.beldalix.tenup.ui.activity.rankingsimulation

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface.BOLD
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CheckedTextView
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager2.widget.ViewPager2
import com.beldalix.domain.usecase.rankingsimulation.GetUserRankingSimulationUseCase.SimulationV2.AddMatchParams
import com.beldalix.domain.usecase.rankingsimulation.GetUserRankingSimulationUseCase.SimulationV2.DatesClassement
import com.beldalix.domain.usecase.rankingsimulation.GetUserRankingSimulationUseCase.SimulationV2.DetailedSimulation
import com.beldalix.domain.usecase.rankingsimulation.GetUserRankingSimulationUseCase.SimulationV2.SimulationResult
import com.beldalix.di.Injectable
import com.beldalix.di.viewmodel.ViewModelFactory
import com.beldalix.hide
import com.beldalix.show
import com.beldalix.tenup.R
import com.beldalix.tenup.coreui.view.FftProgressBar
import com.beldalix.di.viewmodel.observeNonNull
import com.beldalix.tenup.di.observeWithCallback
import com.beldalix.tenup.ui.activity.rankingsimulation.RankingSimulationActivityViewModel.ExpandableTextState
import com.beldalix.tenup.ui.activity.rankingsimulation.adapter.RankingSimulationDetailFragmentAdapter
import com.beldalix.tenup.ui.activity.rankingsimulation.addedmatchs.AddedMatchsActivity
import com.beldalix.tenup.ui.activity.rankingsimulation.addmatch.AddMatchSimulationActivity
import com.beldalix.tenup.ui.activity.rankingsimulation.addmatch.AddMatchSimulationActivityContract
import com.beldalix.tenup.ui.view.GaugeView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.ua.evdatix.image.tracking.TrackingPlan
import java.lang.ref.WeakReference
import javax.inject.Inject
import timber.log.Timber

/**
 * Needs trackingPlan and viewModelFactory injected before onCreate runs, because both are used
 * during onCreate and onStart.
 */
class RankingSimulationActivity : AppCompatActivity(), Injectable {

    @Inject
    lateinit var trackingPlan: TrackingPlan

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    /**
     * Null until the first full render. After that it holds one detail fragment per simulation in
     * the same order, followed by the echelons fragment as the last element.
     */
    private var fragments: List<Fragment>? = null
    /**
     * Position of the tab the user last selected, written by the tab listener and used to tell the
     * echelons tab from the simulation tabs.
     */
    private var selectedTabIndex = 0
    /**
     * Kept so the previous mediator can be detached before a new one is attached on the next
     * render.
     */
    private var tabLayoutMediator: TabLayoutMediator? = null

    lateinit var viewModel: RankingSimulationActivityViewModel

    /**
     * Filled by the firstSimulation observer. While it is null, both the add and the manage
     * actions do nothing.
     */
    private var addMatchParams: AddMatchParams? = null
    private var isOtherPlayer = false

    /**
     * Registered as a property initializer, so it exists before the activity is started, as the
     * Activity Result API requires. A successful add screen returns its list under
     * EXTRA_SIMULATED_MATCHES, and that list is forwarded straight to the added-matches screen
     * rather than to the view model.
     */
    private val addMatchLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                val matchs =
                    result.data?.getParcelableArrayListExtra<AddMatchSimulationActivityContract.AddedMatch>("EXTRA_SIMULATED_MATCHES")
                if (matchs != null) {
                    openAddedMatches(matchs)
                }
            }
        }

    /**
     * Final step of the add-match round trip: the added-matches screen returns the list to
     * simulate under EXTRA_MATCHES_TO_SIMULATE, and the view model receives it as a mutable copy.
     * A cancelled result or a missing extra leaves the current matches untouched.
     */
    private val addedMatchesLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                val matchs =
                    result.data?.getParcelableArrayListExtra<AddMatchSimulationActivityContract.AddedMatch>("EXTRA_MATCHES_TO_SIMULATE")
                if (matchs != null) {
                    viewModel.setAddedMatches(matchs.toMutableList())
                }
            }
        }

    /**
     * These three are read from the intent extras, with a missing extra stored as an empty string,
     * and are passed on to both match screens.
     */
    private lateinit var gender: String
    private lateinit var categorieAgeId: String
    private lateinit var classementJoueur: String

    //region UI Interaction
    private fun setupClickListeners() {
        // The whole card acts as the trigger for the spinner, opening its dropdown as if the
        // spinner itself had been tapped.
        findViewById<CardView>(R.id.classement_selector).setOnClickListener {
            findViewById<Spinner>(R.id.dates_classement_spinner).performClick()
        }

        findViewById<TextView>(R.id.add_new_matches).setOnClickListener {
            // Read again here from the intent. The lateinit fields used by openAddedMatches
            // first get their values in onCreate.
            gender = intent.getStringExtra("EXTRA_GENDER") ?: ""
            categorieAgeId = intent.getStringExtra("EXTRA_CATEGORIE_AGE_ID") ?: ""
            classementJoueur = intent.getStringExtra("EXTRA_CLASSEMENT_JOUEUR") ?: ""
            addMatchParams?.let { params ->
                val intent = AddMatchSimulationActivity.createIntent(
                    applicationContext,
                    params,
                    gender,
                    categorieAgeId,
                    classementJoueur
                )
                addMatchLauncher.launch(intent)
            }

        }

        // Copies the current added matches into an ArrayList for the intent. A null value becomes
        // an empty list, so the screen can still open with nothing in it.
        findViewById<TextView>(R.id.manage_added_matches).setOnClickListener {
            openAddedMatches(ArrayList(viewModel.addedMatches.value ?: emptyList()))
        }
    }

    /**
     * Builds the pager on the first call and only refreshes the existing fragments on later calls.
     * On every call it rebuilds the tab views.
     */
    private fun renderSimulationResult(simulationResult: SimulationResult) {
        val oldSelectedTabIndex = selectedTabIndex
        if (fragments != null) {
            // Pairs simulations with fragments by position, and zip stops at the shorter list.
            // With 3 simulations and 4 fragments (3 detail pages plus echelons), only the first 3
            // fragments receive new data.
            val mergeList =
                if (simulationResult.detailedSimulations.size < fragments!!.size) fragments!!
                else fragments!!.take(simulationResult.detailedSimulations.size)
            simulationResult.detailedSimulations.zip(mergeList)
                .forEach { pair ->
                    val (simulation, fragment) = pair
                    (fragment as RankingSimulationDetailFragment).setDetailedSimulation(simulation)
                }
        } else {
            // One listener is shared by all the fragments. It records a tracking event on the
            // details click and turns an echelon choice into a reload for that index.
            val rankingSimulationActivityContract = object : RankingSimulationActivityContract {
                override fun onDetailsClick() {
                    trackingPlan.trackEvent(
                        hashMapOf(
                            TrackingPlan.Event.Level2 to 8,
                            TrackingPlan.Event.Chapter to "simulation_de_classement",
                            TrackingPlan.Event.Type to TrackingPlan.ClickType.Touch,
                            TrackingPlan.Event.Label to "plus_de_details"
                        )
                    )
                }

                override fun onEchelonSelected(index: Int) {
                    viewModel.reloadForDate(index)
                }
            }

            val isOtherPlayerName = intent.getStringExtra("ARG_IS_OTHER_PLAYER_NAME")
            // The echelons fragment is appended after the detail pages. Its position,
            // fragments.size - 1, is what the tab listener and the mediator use to recognise it.
            fragments = simulationResult
                .detailedSimulations.map { simulation ->
                    RankingSimulationDetailFragment.newDetailFragment(
                        simulation,
                        isOtherPlayerName
                    )
                }
                .plus(RankingSimulationDetailFragment.newEchelonsFragment(simulationResult.echelons, isOtherPlayerName))
                .also { list -> list.forEach { fragment -> (fragment as RankingSimulationDetailFragment).setListener(rankingSimulationActivityContract) } }

            findViewById<ViewPager2>(R.id.view_pager).offscreenPageLimit = 4
            findViewById<ViewPager2>(R.id.view_pager).adapter = RankingSimulationDetailFragmentAdapter(
                fragments!!,
                supportFragmentManager, lifecycle
            )

            // The standard indicator is removed. Selection is shown instead by the custom tab
            // views, which the listener below recolours or swaps icons on.
            findViewById<TabLayout>(R.id.tab_layout).setSelectedTabIndicator(null)

            findViewById<TabLayout>(R.id.tab_layout).addOnTabSelectedListener(object :
                TabLayout.OnTabSelectedListener {

                // A tab whose title is blank is taken to be the echelons tab, which is image-only,
                // so its icon is switched to the selected badge. Text tabs get the primary colour
                // instead.
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    val tabTextView = tab?.customView?.findViewById<TextView>(R.id.titleTab)
                    val textContent = tabTextView?.text
                    if (textContent.isNullOrBlank()) {
                        val tabImageView =
                            tab?.customView?.findViewById<ImageView>(R.id.imageTab)
                        tabImageView?.setImageResource(R.drawable.ic_badge_other_echelon_selected)
                    } else {
                        tabTextView?.setTextColor(
                            ContextCompat.getColor(
                                this@RankingSimulationActivity,
                                R.color.tabStatePrimary
                            )
                        )

                    }
                    // The last index is treated as the "other echelon" tab for tracking, since
                    // the echelons tab follows all simulation tabs.
                    selectedTabIndex = tab!!.position
                    // With 3 simulation tabs plus echelons, fragments.size is 4. Positions 0 to 2
                    // are logged as onglet_simulation and position 3 as simulation_autre_echelon.
                    val map = if (selectedTabIndex != fragments!!.size - 1) {
                        hashMapOf(
                            TrackingPlan.Event.Level2 to 8,
                            TrackingPlan.Event.Chapter to "simulation_de_classement",
                            TrackingPlan.Event.Type to TrackingPlan.ClickType.Navigation,
                            TrackingPlan.Event.Label to "onglet_simulation"
                        )
                    } else {
                        hashMapOf(
                            TrackingPlan.Event.Level2 to 8,
                            TrackingPlan.Event.Chapter to "simulation_de_classement",
                            TrackingPlan.Event.Type to TrackingPlan.ClickType.Navigation,
                            TrackingPlan.Event.Label to "simulation_autre_echelon"
                        )
                    }
                    trackingPlan.trackEvent(map)
                }

                // Reverses onTabSelected: the image-only tab gets back its plain badge, and a text
                // tab gets back the default colour.
                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    val tabTextView = tab?.customView?.findViewById<TextView>(R.id.titleTab)
                    val textContent = tabTextView?.text
                    if (textContent.isNullOrBlank()) {
                        val tabImageView =
                            tab?.customView?.findViewById<ImageView>(R.id.imageTab)
                        tabImageView?.setImageResource(R.drawable.ic_badge_other_echelon)
                    } else {
                        tabTextView?.setTextColor(
                            ContextCompat.getColor(
                                this@RankingSimulationActivity,
                                R.color.tabStateDefautl
                            )
                        )
                    }
                }

                // Applies the same selected look again, so reselecting a tab keeps it highlighted.
                override fun onTabReselected(tab: TabLayout.Tab?) {
                    val tabTextView = tab?.customView?.findViewById<TextView>(R.id.titleTab)
                    val textContent = tabTextView?.text
                    if (textContent.isNullOrBlank()) {
                        val tabImageView =
                            tab?.customView?.findViewById<ImageView>(R.id.imageTab)
                        tabImageView?.setImageResource(R.drawable.ic_badge_other_echelon_selected)
                    } else {
                        tabTextView?.setTextColor(
                            ContextCompat.getColor(
                                this@RankingSimulationActivity,
                                R.color.tabStatePrimary
                            )
                        )
                    }
                }

            })
        }

        // The pager is moved only when selectedTabIndex changed during this call. The move is made
        // without animation.
        if (selectedTabIndex != oldSelectedTabIndex) {
            findViewById<ViewPager2>(R.id.view_pager).setCurrentItem(
                selectedTabIndex,
                false
            )
        }

        // The previous mediator is detached and a new one attached on every render, so tab views
        // are rebuilt from the latest result. Positions without a matching entry in
        // detailedSimulations get the untitled tab view.
        tabLayoutMediator?.detach()
        // A position gets a text tab only when it is before the echelons page and has a simulation
        // at the same index. The badge shows whether that rank is validated, and the title shows
        // the classement.
        tabLayoutMediator = TabLayoutMediator(findViewById(R.id.tab_layout), findViewById(R.id.view_pager)) { tab, position ->
            if (position < fragments!!.size - 1 && position < simulationResult.detailedSimulations.size) {
                @DrawableRes
                val image = if (simulationResult.detailedSimulations[position].isRankValidated) {
                    R.drawable.ic_badge_enabled
                } else {
                    R.drawable.ic_badge_disabled
                }
                val view = LayoutInflater.from(this@RankingSimulationActivity)
                    .inflate(R.layout.item_tab_text, null)
                view.findViewById<ImageView>(R.id.imageTab)?.setImageResource(image)
                view.findViewById<TextView>(R.id.titleTab)
                    ?.also { tv ->
                        tv.text = simulationResult.detailedSimulations[position].classement
                    }
                tab.customView = view
            } else {
                Timber.i("[fft] tab position $position")
                val view = LayoutInflater.from(this@RankingSimulationActivity)
                    .inflate(R.layout.item_tab_text, null)
                view.findViewById<ImageView>(R.id.imageTab)
                    ?.setImageResource(R.drawable.ic_badge_other_echelon)

                view.findViewById<TextView>(R.id.titleTab).hide()
                tab.customView = view
            }
        }.also { mediator -> mediator.attach() }

    }

    /**
     * Shows the date selector only when there is at least one date. The isSelected flags on the
     * given items are the source of truth for which date is current, and they are changed in
     * place.
     */
    private fun initDatesClassementsSpinner(datesClassement: List<DatesClassement>) {
        if (datesClassement.isNotEmpty()) {
            findViewById<CardView>(R.id.classement_selector).show()
            val dateClassementsSpinnerAdapter = object : ArrayAdapter<String>(
                applicationContext,
                R.layout.item_spinner,
                android.R.id.text1,
                datesClassement.map { it.libelle }
            ) {

                // Reuses the regular item view for the dropdown, so item_spinner's text1 view must
                // be a CheckedTextView for this cast to hold. The check mark mirrors each item's
                // isSelected flag.
                override fun getDropDownView(
                    position: Int,
                    convertView: View?,
                    parent: ViewGroup
                ): View {
                    val dropDownItem = super.getView(position, convertView, parent)
                    (dropDownItem as CheckedTextView).isChecked = datesClassement[position].isSelected
                    return dropDownItem
                }
            }
            findViewById<Spinner>(R.id.dates_classement_spinner).adapter =
                dateClassementsSpinnerAdapter

            val listener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // Example: dates [A, B*, C] with B flagged. The first callback at B finds B
                    // already selected and only sets the label. A later pick of C moves the flag
                    // to C, refreshes the check marks and asks the view model to load C.
                    if (position > -1 && position < datesClassement.size) {
                        // Spinner fires onItemSelected once when the adapter is set, at the
                        // flagged entry if any. If no entry was flagged before, that first call
                        // only marks and labels the entry. A reload is triggered only when a
                        // previous selection existed on another entry.
                        val wasSomeSelected = datesClassement.any { it.isSelected }
                        val wasAlreadySelected = datesClassement[position].isSelected
                        datesClassement.forEach { it.isSelected = false }
                        datesClassement[position].isSelected = true
                        val userSelection = datesClassement[position]
                        findViewById<TextView>(R.id.selected_dates_classement).text = userSelection.libelle
                        if (wasSomeSelected && !wasAlreadySelected) {
                            dateClassementsSpinnerAdapter.notifyDataSetChanged()
                            viewModel.selectDate(userSelection)
                        }
                    }

                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                    // nop
                }
            }
            // Positions the spinner on the flagged date before the listener is attached, with no
            // animation. If nothing is flagged, the spinner stays at its default position.
            datesClassement.indexOfFirst { it.isSelected }.takeIf { it >= 0 }?.let { index ->
                findViewById<Spinner>(R.id.dates_classement_spinner).setSelection(index, false)
            }
            findViewById<Spinner>(R.id.dates_classement_spinner).onItemSelectedListener =
                listener
        } else {
            // An empty date list hides the selector card entirely.
            findViewById<CardView>(R.id.classement_selector).hide()
        }
    }

    /**
     * Does nothing until firstSimulation has delivered params. gender, categorieAgeId and
     * classementJoueur are lateinit and are assigned from the intent in onCreate.
     */
    private fun openAddedMatches(it: ArrayList<AddMatchSimulationActivityContract.AddedMatch>) {
        // Passes the current match list together with the other-player flag and the intent-derived
        // fields to the added-matches screen, whose result comes back through
        // addedMatchesLauncher.
        addMatchParams?.let { params ->
            val intent = AddedMatchsActivity.createIntent(
                this,
                isOtherPlayer,
                it,
                params,
                gender,
                categorieAgeId,
                classementJoueur
            )
            addedMatchesLauncher.launch(intent)
        }
    }
    //endregion

    private fun buildExpandableText(
        expandedState: ExpandableTextState,
        fullText: String,
        onExpandedClick: (text: String) -> Unit,
        onCollapsedClick: (text: String) -> Unit
    ): CharSequence {
        // Every state except Expanded is shortened here. For example, a 150-character collapsed
        // text becomes 97 characters plus "...", which is 100 in total.
        val text = when (expandedState) {
            is ExpandableTextState.Expanded -> fullText
            else -> fullText.take(97).plus("...")
        }
        val spannableStringBuilder = SpannableStringBuilder()
        spannableStringBuilder.append(text)

        val boldStyle = StyleSpan(BOLD)
        // Marks where the link part begins. The bold span applied at the end runs from here, so in
        // the else branch the newline is also inside the bold range.
        val start = spannableStringBuilder.length
        // The branch depends only on the resulting length. Exactly 100 characters gets the "more"
        // link, and any other length gets a line break followed by the "less" link.
        if (text.length == 100) {
            val startExpand = spannableStringBuilder.length
            val expandSpan = object : ClickableSpan() {
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color =
                        ContextCompat.getColor(this@RankingSimulationActivity, R.color.tabStatePrimary)
                }

                override fun onClick(widget: View) {
                    onExpandedClick(fullText)
                }
            }
            spannableStringBuilder.append(getString(R.string.more_text))
            spannableStringBuilder.setSpan(
                expandSpan,
                startExpand,
                spannableStringBuilder.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        } else {
            spannableStringBuilder.append("\n")
            val closeSpan = object : ClickableSpan() {
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color =
                        ContextCompat.getColor(this@RankingSimulationActivity, R.color.tabStatePrimary)
                }

                override fun onClick(widget: View) {
                    onCollapsedClick(fullText)
                }
            }
            val startCollapsed = spannableStringBuilder.length
            spannableStringBuilder.append(getString(R.string.less_text))
            spannableStringBuilder.setSpan(
                closeSpan,
                startCollapsed,
                spannableStringBuilder.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }


        spannableStringBuilder.setSpan(
            boldStyle,
            start,
            spannableStringBuilder.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )

        // Returns an immutable copy of the builder with its spans kept. The TextView must use
        // LinkMovementMethod for the links to react, which the observers set.
        return SpannedString(spannableStringBuilder)
    }

    //region Activity LifeCycle
    override fun onCreate(savedInstanceState: Bundle?) {
        // Order matters here. Extras are read before the listeners and observers that use them,
        // and loadSimulation runs only after the observers are attached, so its results have
        // somewhere to go.
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_ranking_simulation)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // A missing EXTRA_ID_CRM is passed to the simulation load as 0.
        val idCrm = intent.getLongExtra("EXTRA_ID_CRM", 0)

        isOtherPlayer = intent.getBooleanExtra("ARG_IS_OTHER_PLAYER", false)
        gender = intent.getStringExtra("EXTRA_GENDER") ?: ""
        categorieAgeId = intent.getStringExtra("EXTRA_CATEGORIE_AGE_ID") ?: ""
        classementJoueur = intent.getStringExtra("EXTRA_CLASSEMENT_JOUEUR") ?: ""

        setupClickListeners()
        observeViewModel()

        // ViewModelProviders gives the same instance for the same owner and class. This is
        // therefore the instance that observeViewModel already subscribed to.
        viewModel =
            ViewModelProviders.of(this, viewModelFactory)
                .get(
                    RankingSimulationActivityViewModel::class.java
                )
        viewModel.loadSimulation(
            idCrm,
            intent.getStringExtra("EXTRA_GENDER") ?: ""
        )

        // Held through a WeakReference, which does not by itself keep the activity from being
        // garbage-collected once it is destroyed.
        viewModel.activity = WeakReference(this)
        // Both action labels are fully underlined to look like links. Taps on them are handled by
        // the click listeners set in setupClickListeners.
        val ssBuilderAjouter = SpannableString(getString(R.string.ajouter))
        ssBuilderAjouter.setSpan(
            UnderlineSpan(),
            START_OF_SPANNED_TEXT,
            ssBuilderAjouter.length,
            START_OF_SPANNED_TEXT
        )
        findViewById<TextView>(R.id.add_new_matches).text = ssBuilderAjouter
        findViewById<TextView>(R.id.add_new_matches).movementMethod =
            LinkMovementMethod.getInstance()

        val ssBuilderGerer = SpannableString(getString(R.string.gerer))
        ssBuilderGerer.setSpan(
            UnderlineSpan(),
            START_OF_SPANNED_TEXT,
            ssBuilderGerer.length,
            START_OF_SPANNED_TEXT
        )
        findViewById<TextView>(R.id.manage_added_matches).text = ssBuilderGerer
        findViewById<TextView>(R.id.manage_added_matches).movementMethod =
            LinkMovementMethod.getInstance()
    }


    /**
     * Only the toolbar's up arrow is handled, and it behaves like the back button. Any other item
     * is reported as not consumed.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return false
    }

    /**
     * Runs on every start, including when coming back from the add-match screens, so the screen
     * view is tracked each time.
     */
    override fun onStart() {
        super.onStart()
        trackingPlan.trackScreen(
            hashMapOf(
                TrackingPlan.Screen.Level2 to 8,
                TrackingPlan.Screen.Page to "simulation_de_classement"
            )
        )
        trackingPlan.trackWonderPushScreen(
            TrackingPlan.WonderPushTrackingScreen.RankingSimulation
        )
    }
//    endregion

    //region ViewModel Observers
    private fun observeViewModel() {

        // Fetches the view model itself, because observeViewModel is called before the viewModel
        // field is assigned in onCreate.
        val model =
            ViewModelProviders.of(this, viewModelFactory)
                .get(
                    RankingSimulationActivityViewModel::class.java
                )

        observeNonNull(model.gaugeData) { gaugeData ->
            findViewById<GaugeView>(R.id.gauge_view).progressPercent = gaugeData.progressPercent
            // The plural string is used only for counts above 1, so both 0 and 1 use the singular
            // form.
            findViewById<TextView>(R.id.title_gauge).text = getString(
                if (gaugeData.totalMatches > 1) R.string.title_gauge_pluriel else R.string.title_gauge_singulier,
                gaugeData.totalMatches.toString()
            )
            findViewById<TextView>(R.id.primary_value).apply {
                // A count of 0 hides the line. Otherwise the count is shown in parentheses, for
                // example "(3 …)" using the plural string for 3.
                if (gaugeData.primaryCount == 0) this.hide() else {
                    this.show()
                    val primaryText =
                        getString(if (gaugeData.primaryCount > 1) R.string.gauge_matches_pluriel else R.string.gauge_matches_singulier, gaugeData.primaryCount.toString())
                    this.text =
                        buildString {
                            append("(")
                            append(primaryText)
                            append(")")
                        }
                }

            }
            findViewById<TextView>(R.id.secondary_value).apply {
                if (gaugeData.secondaryCount == 0) this.hide() else {
                    this.show()
                    val secondaryText = getString( if (gaugeData.secondaryCount > 1) R.string.gauge_matches_pluriel else R.string.gauge_matches_singulier, gaugeData.secondaryCount.toString())
                    this.text =
                        buildString {
                            append("(")
                            append(secondaryText)
                            append(")")
                        }
                }

            }
            // Unlike the primary and secondary lines, this line is always shown, even when the
            // count is 0.
            findViewById<TextView>(R.id.tertiary_value).text = getString(
                if (gaugeData.tertiaryCount > 1) R.string.title_gauge_other_pluriel else R.string.title_gauge_other_singulier,
                gaugeData.tertiaryCount.toString()
            )
        }

        // A null or empty label leaves the block as it is. Only a non-empty label makes it visible
        // and sets its text.
        observeNonNull(model.labelText) { labelText ->
            if (!labelText.isNullOrEmpty()) {
                findViewById<CardView>(R.id.label_bloc).isVisible = true
                findViewById<TextView>(R.id.label_text).text = labelText
            }
        }
        // Color.parseColor accepts strings such as "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException for anything it cannot parse.
        observeNonNull(model.badgeColor) { bgColor ->
            if (!bgColor.isNullOrEmpty()) {
                findViewById<CardView>(R.id.label_bloc).setCardBackgroundColor(
                    Color.parseColor(
                        bgColor
                    )
                )
            }
        }

        // An error hides the whole content area and shows the message as a long toast.
        observeNonNull(model.errorMessage) { text ->
            findViewById<ConstraintLayout>(R.id.root).hide()
            Toast.makeText(applicationContext, text, Toast.LENGTH_LONG).show()
        }
        observeNonNull(model.loading) { isLoading ->
            findViewById<FftProgressBar>(R.id.progress_bar).visibility =
                if (isLoading) View.VISIBLE else View.GONE
        }

        // Empty hides the message block and its divider. NonExpandable shows the raw text.
        // Collapsed and Expanded both go through buildExpandableText, wired to the secondary
        // expand and collapse calls.
        observeNonNull(model.secondaryTextState) { (state, text) ->
            when (state) {
                ExpandableTextState.Empty -> {
                    findViewById<CardView>(R.id.message_bloc).hide()
                    findViewById<View>(R.id.message_divider).hide()
                }
                ExpandableTextState.NonExpandable -> {
                    findViewById<TextView>(R.id.message_text).text = buildString {
                        append(text)
                    }
                    findViewById<View>(R.id.message_divider).show()
                    findViewById<CardView>(R.id.message_bloc).show()
                }

                ExpandableTextState.Collapsed -> {
                    findViewById<TextView>(R.id.message_text).text = buildExpandableText(
                        state, text,
                        viewModel::showSecondaryExpanded,
                        viewModel::showSecondaryCollapsed
                    )
                    findViewById<View>(R.id.message_divider).show()
                    findViewById<CardView>(R.id.message_bloc).show()
                }

                ExpandableTextState.Expanded -> {
                    findViewById<TextView>(R.id.message_text).text = buildExpandableText(
                        state, text,
                        viewModel::showSecondaryExpanded,
                        viewModel::showSecondaryCollapsed
                    )
                    findViewById<View>(R.id.message_divider).show()
                    findViewById<CardView>(R.id.message_bloc).show()
                }
            }
            findViewById<TextView>(R.id.message_text).movementMethod =
                LinkMovementMethod.getInstance()
        }

        // A closed simulation shows the info dialog and keeps the content hidden. An open one
        // reveals the content.
        observeNonNull(model.isSimulationOpen) { isOpen ->
            if (isOpen) {
                findViewById<ConstraintLayout>(R.id.root).show()
            } else {
                showErrorDialog("Simulation de classement temporairement fermée")
                findViewById<ConstraintLayout>(R.id.root).hide()
            }
        }

        // A null list is turned into an empty one, which hides the date selector.
        observeNonNull(model.datesClassement) { datesClassement ->
            initDatesClassementsSpinner(datesClassement.orEmpty())
        }

        // The primary description is built from the selected date's label and its start and end
        // dates, then handed to the view model rather than written into the view. A null selection
        // or a null date shows up as the text "null".
        observeNonNull(model.selectedDate) { userSelection ->
            val s1 = buildString {
                append(getString(R.string.selection_text, userSelection?.libelle))
                append(" ")
                append(userSelection?.dateDebutPECMatches)
                append(" ")
            }
            val s2 = getString(
                R.string.selection_text_user_date,
                userSelection?.dateFinPECMatches
            )
            viewModel.showPrimaryText(buildString {
                append(s1)
                append(s2)
            })
        }

        observeNonNull(model.simulationResult) {
            // With no simulations, the empty-result card replaces the simulation group.
            if (it.detailedSimulations.isEmpty()) {
                findViewById<CardView>(R.id.empty_result_bloc).show()
                findViewById<Group>(R.id.simulation_group).hide()
            } else {

                // Once the pager exists, a result holding exactly one simulation goes to the last
                // fragment, which is the echelons page, and the tabs are not rebuilt. Any other
                // size goes through the full render.
                if (it.detailedSimulations.size == 1 && fragments != null) {
                    fragments!!.last()
                        .let { f -> f as RankingSimulationDetailFragment }
                        .setDetailedSimulation(it.detailedSimulations.first())
                } else {
                    renderSimulationResult(it)
                }

                findViewById<CardView>(R.id.empty_result_bloc).hide()
                findViewById<Group>(R.id.simulation_group).show()
            }
        }

        // Until this delivers params, the add and manage actions do nothing, because both are
        // guarded on addMatchParams.
        observeNonNull(model.firstSimulation) { params ->
            addMatchParams = params?.addMatchParams
        }

        observeNonNull(model.primaryTextState) { (state, text) ->
            findViewById<TextView>(R.id.simulation_description).text =
                buildExpandableText(
                    state, text,
                    viewModel::showPrimaryExpanded, viewModel::showPrimaryCollapsed
            )
            // Each state sets the final text. Empty clears it, NonExpandable shows the raw text,
            // and Collapsed and Expanded get the clickable link wired to the primary expand and
            // collapse calls.
            when (state) {
                ExpandableTextState.Empty -> {
                    findViewById<TextView>(R.id.simulation_description).text = ""
                }
                ExpandableTextState.NonExpandable -> {
                    findViewById<TextView>(R.id.simulation_description).text = buildString {
                        append(text)
                    }
                }
                ExpandableTextState.Collapsed -> {
                    findViewById<TextView>(R.id.simulation_description).text = buildExpandableText(
                        state, text,
                        viewModel::showPrimaryExpanded,
                        viewModel::showPrimaryCollapsed
                    )
                }
                ExpandableTextState.Expanded -> {
                    findViewById<TextView>(R.id.simulation_description).text = buildExpandableText(
                        state, text,
                        viewModel::showPrimaryExpanded,
                        viewModel::showPrimaryCollapsed
                    )

                }
            }
            findViewById<TextView>(R.id.simulation_description).movementMethod =
                LinkMovementMethod.getInstance()
        }

        observeWithCallback(model.addedMatches, {
            Timber.i("[fft] kholal ma lii $it")
            // Only one of the two actions is visible at a time: "add" when there are no matches
            // yet, "manage" once there is at least one.
            if (it.isNullOrEmpty()) {
                findViewById<TextView>(R.id.add_new_matches).show()
                findViewById<TextView>(R.id.manage_added_matches).hide()
            } else {
                findViewById<TextView>(R.id.manage_added_matches).show()
                findViewById<TextView>(R.id.add_new_matches).hide()
            }
        })
    }

    //endregion

    private fun showErrorDialog(message: String) {
        // A one-button info dialog. The given message is the title, the subtitle and the negative
        // button are hidden, and the positive button only dismisses it.
        val view =
            LayoutInflater.from(this).inflate(R.layout.popup_info, null)
        val dialog = AlertDialog.Builder(this)
            .setView(view)
            .create()

        view.findViewById<TextView>(R.id.dialog_title).text = message
        view.findViewById<TextView>(R.id.dialog_subtitle).visibility = View.GONE

        view.findViewById<TextView>(R.id.message_text).apply {
            visibility = View.VISIBLE
            text = getString(R.string.joueur_non_classe)
        }
        view.findViewById<Button>(R.id.dialog_negative_button).visibility = View.GONE
        view.findViewById<Button>(R.id.dialog_positive_button).apply {
            text = getString(R.string.popup_end_selection)
            setOnClickListener {
                dialog.dismiss()
            }
        }
        dialog.show()
    }

    companion object {
        /**
         * Zero, used as both the start index and the flags argument of the underline spans in
         * onCreate.
         */
        const val START_OF_SPANNED_TEXT = 0

        /**
         * Writes the extras that onCreate and the click listeners read back, under the same keys.
         * A null gender or age category is read back as an empty string.
         */
        fun createIntent(
            context: Context,
            idCrm: Long,
            gender: String?,
            categorieAgeId: String?,
            classementJoueur: String,
            isOtherPlayer: Boolean,
            isOtherPlayerName: String?
        ): Intent {
            return Intent(context, RankingSimulationActivity::class.java).apply {
                putExtra("EXTRA_ID_CRM", idCrm)
                putExtra("EXTRA_GENDER", gender)
                putExtra("EXTRA_CATEGORIE_AGE_ID", categorieAgeId)
                putExtra("EXTRA_CLASSEMENT_JOUEUR", classementJoueur)
                putExtra("ARG_IS_OTHER_PLAYER", isOtherPlayer)
                putExtra("ARG_IS_OTHER_PLAYER_NAME", isOtherPlayerName)
            }
        }
    }
}
