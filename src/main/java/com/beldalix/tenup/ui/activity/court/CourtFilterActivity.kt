/*
 * Runs a court-search filter screen: a region spinner, a city autocomplete, a radius SeekBar,
 * practice, surface and terrain cards, and slot badges. Each widget is wired to one of two view
 * models, and observers registered in onCreate redraw the widgets from their LiveData.
 * FilterLocalizationViewModel handles region and city input and forwards the chosen city and
 * region to CourtFilterActivityViewModel. For that reason viewModel must be assigned before those
 * observers run. The screen closes with a result when an active-filter count is emitted, or
 * through finish, which derives the result from the reset and applied flags.
 */
package com.beldalix.tenup.ui.activity.court

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.hideKeyboard
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.SeekBar
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.data.datasource.PlacesDataSource
import com.beldalix.di.Injectable
import com.beldalix.di.viewmodel.ViewModelFactory
import com.beldalix.prepareContainer
import com.beldalix.tenup.R
import com.beldalix.tenup.adapter.SimpleBadgeAdapter
import com.beldalix.tenup.coreui.view.FftProgressBar
import com.beldalix.di.viewmodel.observeNonNull
import com.beldalix.tenup.di.observeWithCallback
import com.beldalix.tenup.ui.fragment.home.connected.HomeConnectedFragment
import com.beldalix.tenup.ui.view.ImmediateAutoCompleteTextView
import com.beldalix.tenup.ui.view.LocalizationFilterView
import com.beldalix.tenup.ui.viewmodel.FilterLocalizationViewModel
import com.beldalix.utils.setVisibleOrGone
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.ua.evdatix.image.tracking.TrackingPlan
import java.lang.ref.WeakReference
import javax.inject.Inject
import timber.log.Timber

/**
 * Intent key for the club list, stored as a String array so getUserClubs can read it back with
 * getStringArrayExtra.
 */
private const val EXTRA_USER_CLUBS = "EXTRA_USER_CLUBS"
/**
 * Intent key for the boolean read by isMrt, which picks the tracking chapter in onStart.
 */
private const val IS_MRT = "IS_MRT"
class CourtFilterActivity : AppCompatActivity(), CourtFilterActivityContract.View, Injectable {

    /**
     * Assigned partway through onCreate, after the localization observers that call it are
     * registered. Those observers must not run before that assignment.
     */
    lateinit var viewModel: CourtFilterActivityViewModel
    private lateinit var localizationViewModel: FilterLocalizationViewModel
    private lateinit var slotAdapter: SimpleBadgeAdapter
    /**
     * Three states guard the spinner listener. true means the next selection came from the region
     * LiveData, and null or false means it came from the user.
     */
    var citySelection: Boolean? = null


    @Inject
    lateinit var trackingPlan: TrackingPlan


    @Inject
    lateinit var preferences: SharedPreferences

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    /**
     * Set only by the reset button. finish reads it to report RESULT_OK when no filter count was
     * returned.
     */
    private var filtersReset = false

    /**
     * Set by the active-filter-count observer just before it calls finish, so finish keeps the
     * result that carries EXTRA_NB_FILTERS.
     */
    private var filtersApplied = false

    /**
     * Builds and parses the launch intent, so callers and this activity share one set of extra
     * keys.
     */
    companion object {
        /**
         * This flag is kept in the companion and holds whatever the last createIntent call
         * passed. finish reads the value carried in the intent instead.
         */
        private var resultRequired = false

        /**
         * Key for the per-launch flag that finish checks with getBooleanExtra.
         */
        private const val EXTRA_RESULT_REQUIRED = "EXTRA_RESULT_REQUIRED"

        /**
         * Puts the clubs in as an array, then adds the MRT flag and the result flag. withResult
         * defaults to false, so callers that omit it get a plain finish without setResult from
         * this activity.
         */
        fun createIntent(
            context: Context,
            list: List<String>,
            isMrt:Boolean,
            withResult: Boolean = false
        ): Intent {
            val intent = Intent(context, CourtFilterActivity::class.java)
            intent.putExtra(EXTRA_USER_CLUBS, list.toTypedArray())
            intent.putExtra(IS_MRT, isMrt)
            intent.putExtra(EXTRA_RESULT_REQUIRED, withResult)
            // This is set as a side effect of building the intent.
            resultRequired = withResult
            return intent
        }

        /**
         * Returns an empty list when the extra is absent, so setClubsToFilter never receives null.
         */
        fun getUserClubs(intent: Intent): List<String> {
            return intent.getStringArrayExtra(EXTRA_USER_CLUBS)?.toList() ?: emptyList()
        }

        /**
         * Defaults to false, which gives the "Club" chapter in onStart when the extra is missing.
         */
        fun isMrt(intent: Intent): Boolean {
            return intent.getBooleanExtra(IS_MRT,false)
        }
    }

    /**
     * Runs on every start, including a return from the background, so the screen view is tracked
     * each time it becomes visible.
     */
    override fun onStart() {
        super.onStart()
        val logFromClub =  isMrt(intent)
        // Sends a fixed Level2 and Page, and only the Chapter changes with the MRT flag.
        trackingPlan.trackScreen(
            mapOf(
                TrackingPlan.Screen.Level2 to 11,
                TrackingPlan.Screen.Chapter to if (logFromClub) "MRT" else "Club",
                TrackingPlan.Screen.Page to "reservation_recherche"
            )
        )
    }

    /**
     * finish is also called right after setResult(RESULT_OK) with the filter count. That result
     * is kept; otherwise, when a result is required, RESULT_OK is reported only if the filters
     * were reset.
     */
    override fun finish() {
        if (intent.getBooleanExtra(EXTRA_RESULT_REQUIRED, false) && !filtersApplied)
            // For example, if a result is required and the user taps the Zr button and then t2,
            // filtersApplied is false and filtersReset is true, so RESULT_OK is set with no
            // extras. If t2 is tapped without a reset, RESULT_CANCELED is set.
            setResult(if (filtersReset) Activity.RESULT_OK else Activity.RESULT_CANCELED)
        super.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_court_filter)

        // Both view models come from the same factory and are scoped to this activity, so they
        // survive configuration changes together.
        localizationViewModel =
            ViewModelProviders.of(this, viewModelFactory).get(FilterLocalizationViewModel::class.java)


        // The spinner shows the map's values in iteration order, so a spinner position stands for
        // that entry's place in the map. getFrenchRegionPosition maps a region back to such a
        // position.
        val frenchRegions = localizationViewModel.frenchRegionsMap

        // The anonymous adapter only changes how the closed spinner row looks. The open list uses
        // item_dropdown_language, set just below.
        val languageAdapter = object : ArrayAdapter<String>(
            this,
            android.R.layout.simple_list_item_1,
            android.R.id.text1,
            frenchRegions.values.toTypedArray()
        ) {
            // Restyles the view the base adapter returns, so a reused convertView gets the same
            // color, single-line ellipsis and centering again.
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                val view = super.getView(position, convertView, parent)
                (view as TextView).apply {
                    setTextColor(ContextCompat.getColor(context, R.color.selected_background))
                    setSingleLine(true)
                    setEllipsize(TextUtils.TruncateAt.END)
                    gravity = Gravity.CENTER_VERTICAL
                }
                return view
            }
        }
        languageAdapter.setDropDownViewResource(R.layout.item_dropdown_language)

        findViewById<Spinner>(R.id.rc).adapter = languageAdapter


        // A new region clears the typed city and the filter's city. Clearing the text also fires
        // the TextWatcher below with an empty string.
        observeNonNull(this, localizationViewModel.regionSelectedLiveData) {
            findViewById<ImmediateAutoCompleteTextView>(R.id.nc).setText("")
            viewModel.selectCity(null)
        }

        // Each emission builds a fresh adapter over that emission's predictions and replaces the
        // previous one. Item positions in the list therefore match the position later passed to
        // onSuggestionClicked.
        observeNonNull(this, localizationViewModel.suggestionsLiveData) {
            Timber.d("updateCitySuggestions :cities=$it")
            val suggestAdapter: ArrayAdapter<PlacesDataSource.PlacePrediction> =
                object : ArrayAdapter<PlacesDataSource.PlacePrediction>(
                    this, android.R.layout.simple_list_item_1, android.R.id.text1, it.toTypedArray()
                ) {
                    // Forces black text on each suggestion row, whatever the theme gives
                    // simple_list_item_1.
                    override fun getView(
                        position: Int, convertView: View?, parent: ViewGroup
                    ): View {
                        val view = super.getView(position, convertView, parent)
                        (view as TextView).apply {
                            setTextColor(ContextCompat.getColor(context, android.R.color.black))
                        }
                        return view
                    }
                }

            findViewById<ImmediateAutoCompleteTextView>(R.id.nc).setAdapter(suggestAdapter)
            suggestAdapter.notifyDataSetChanged()
        }

        // A null city both disables the SeekBar Aj and empties the text field. A non-null city
        // enables Aj and shows its label. Either setText also runs afterTextChanged, which sends
        // the new text back to onCityInputChanged.
        observeWithCallback(localizationViewModel.cityLiveData) {
            viewModel.selectCity(it)
            findViewById<SeekBar>(R.id.Aj).isEnabled = (it != null)
            it?.let {
                findViewById<ImmediateAutoCompleteTextView>(R.id.nc).setText(it.label)
            } ?: findViewById<ImmediateAutoCompleteTextView>(R.id.nc).setText(
                ""
            )
        }

        // Keeps the two icons exclusive: when the input is valid, oc shows and pc hides, and the
        // reverse when it is not.
        observeNonNull(this, localizationViewModel.cityInputValidLiveData) {
            setDeleteVisible(it)
            setMyLocationVisible(!it)
        }

        // Passes the region, possibly null, straight to the filter view model.
        observeWithCallback(localizationViewModel.regionLiveData) {
            viewModel.selectFrenchRegion(it)
        }

        viewModel =
            ViewModelProviders.of(this, viewModelFactory).get(CourtFilterActivityViewModel::class.java)
        // The club list must be set before loadCourts runs at the end of this setup.
        viewModel.setClubsToFilter(getUserClubs(intent))

        observeNonNull(this, viewModel.getErrorLiveData()) {
            showToast(it)
        }

        observeNonNull(this, viewModel.getLoadingLiveData()) {
            setProgressVisible(it)
        }

        // Binds the list of practice types to at most four fixed cards, by index 0 to 3. Entries
        // past index 3 are not displayed. Each click listener captures the list of this emission,
        // so a click sends the id from the latest render.
        observeNonNull(this, viewModel.getPracticeLiveData()) {
            Timber.d("updateTypePratique")
            val practiceContainer = findViewById<ConstraintLayout>(R.id.Ii)
            prepareContainer(practiceContainer)
            if (it.isNotEmpty()) {
                val containerEntrainement = findViewById<CardView>(R.id.Ei)
                val ivIllentrainement = findViewById<ImageView>(R.id.Ki)
                ivIllentrainement.setImageResource(it[0].image)
                val tvEntrainement = findViewById<TextView>(R.id.Pi)
                tvEntrainement.setText(it[0].label)
                // setCardSelected is called on every emission, so a card switches between its
                // selected and unselected styles when the view model republishes the list.
                setCardSelected(it[0].selected, containerEntrainement, ivIllentrainement, tvEntrainement)
                containerEntrainement.setOnClickListener { _ ->
                    viewModel.onTypePratiqueClicked(
                        it[0].id
                    )
                }
                containerEntrainement.setVisibleOrGone(true)


                if (it.size > 1) {
                    val containerCompétition = findViewById<CardView>(R.id.Fi)
                    val ivIllCompétition = findViewById<ImageView>(R.id.Li)
                    ivIllCompétition.setImageResource(it[1].image)
                    val tvCompétition = findViewById<TextView>(R.id.Qi)
                    tvCompétition.setText(it[1].label)
                    setCardSelected(it[1].selected, containerCompétition, ivIllCompétition, tvCompétition)
                    containerCompétition.setOnClickListener { _ ->
                        viewModel.onTypePratiqueClicked(
                            it[1].id
                        )
                    }
                    containerCompétition.setVisibleOrGone(true)
                }
                if (it.size > 2) {
                    val containerRencontre = findViewById<CardView>(R.id.Gi)
                    val ivIllRencontre = findViewById<ImageView>(R.id.Mi)
                    ivIllRencontre.setImageResource(it[2].image)
                    val tvRencontre = findViewById<TextView>(R.id.Ri)
                    tvRencontre.setText(it[2].label)
                    setCardSelected(it[2].selected, containerRencontre, ivIllRencontre, tvRencontre)
                    containerRencontre.setOnClickListener { _ ->
                        viewModel.onTypePratiqueClicked(
                            it[2].id
                        )
                    }
                    containerRencontre.setVisibleOrGone(true)
                }
                if (it.size > 3) {
                    val containerClub = findViewById<CardView>(R.id.Hi)
                    val ivIllClub = findViewById<ImageView>(R.id.Ni)
                    ivIllClub.setImageResource(it[3].image)
                    val tvClub = findViewById<TextView>(R.id.Si)
                    tvClub.setText(it[3].label)
                    setCardSelected(it[3].selected, containerClub, ivIllClub, tvClub)
                    containerClub.setOnClickListener { _ ->
                        viewModel.onTypePratiqueClicked(
                            it[3].id
                        )
                    }
                    containerClub.setVisibleOrGone(true)
                }
            }
        }

        // Binds up to three surface cards by index, the same way as the practice cards. This block
        // calls neither prepareContainer nor setVisibleOrGone.
        observeNonNull(this, viewModel.getSurfaceLiveData()) {
            Timber.d("updateSurface")
            if (it.isNotEmpty()) {
                val containerDur = findViewById<CardView>(R.id.lo)
                val ivIllDur = findViewById<ImageView>(R.id.qo)
                ivIllDur.setImageResource(it[0].image)
                val tvIllDur = findViewById<TextView>(R.id.uo)
                tvIllDur.setText(it[0].label)
                setCardSelected(it[0].selected, containerDur, ivIllDur, tvIllDur)
                containerDur.setOnClickListener { _ -> viewModel.onSurfaceClicked(it[0].id) }

                if (it.size > 1) {
                    val containerMoquette = findViewById<CardView>(R.id.mo)
                    val ivIllMoquette = findViewById<ImageView>(R.id.ro)
                    ivIllMoquette.setImageResource(it[1].image)
                    val tvIllMoquette = findViewById<TextView>(R.id.vo)
                    tvIllMoquette.setText(it[1].label)
                    setCardSelected(it[1].selected, containerMoquette, ivIllMoquette, tvIllMoquette)
                    containerMoquette.setOnClickListener { _ -> viewModel.onSurfaceClicked(it[1].id) }

                }

                if (it.size > 2) {
                    val containerEncore = findViewById<CardView>(R.id.no)
                    val ivIllEncore = findViewById<ImageView>(R.id.so)
                    ivIllEncore.setImageResource(it[2].image)
                    val tvEncore = findViewById<TextView>(R.id.wo)
                    tvEncore.setText(it[2].label)
                    setCardSelected(it[2].selected, containerEncore, ivIllEncore, tvEncore)
                    containerEncore.setOnClickListener { _ -> viewModel.onSurfaceClicked(it[2].id) }
                }
            }
        }

        // Binds up to two terrain cards after prepareContainer has run on the Cr container.
        observeNonNull(this, viewModel.getTerrainLiveData()) {
            Timber.d("updateTerrainType")
            val containerTerrain = findViewById<ConstraintLayout>(R.id.Cr)
            prepareContainer(containerTerrain)
            if (it.isNotEmpty()) {
                val containerTerrainCouvert = findViewById<CardView>(R.id.Ar)
                val ivIllTerrainCouvert = findViewById<ImageView>(R.id.Dr)
                ivIllTerrainCouvert.setImageResource(it[0].image)
                val tvIllTerrainCouvert = findViewById<TextView>(R.id.Fr)
                tvIllTerrainCouvert.setText(it[0].label)
                setCardSelected(it[0].selected, containerTerrainCouvert, ivIllTerrainCouvert, tvIllTerrainCouvert)
                containerTerrainCouvert.setOnClickListener { _ -> viewModel.onTerrainTypeClicked(it[0].id) }
                if (it.size > 1) {
                    val containerTerrainExterieur = findViewById<CardView>(R.id.Br)
                    val ivIllTerrainExterieur = findViewById<ImageView>(R.id.Er)
                    ivIllTerrainExterieur.setImageResource(it[1].image)
                    val tvIllTerrainExterieur = findViewById<TextView>(R.id.Gr)
                    tvIllTerrainExterieur.setText(it[1].label)
                    setCardSelected(
                        it[1].selected,
                        containerTerrainExterieur,
                        ivIllTerrainExterieur,
                        tvIllTerrainExterieur
                    )
                    containerTerrainExterieur.setOnClickListener { _ ->
                        viewModel.onTerrainTypeClicked(it[1].id)
                    }
                }
            }
        }

        // Destructures the emission into three components. The SeekBar moves only when progress is
        // non-null, and a change in progress also triggers onRadiusChanged through the listener
        // attached below.
        observeNonNull(this, viewModel.getRadiusLiveData()) { (location, locationString, progress) ->
            Timber.d("updateRadius location=$location")
            findViewById<TextView>(R.id.zj).setText(locationString)
            progress?.let { findViewById<SeekBar>(R.id.Aj).progress = it }

        }

        // Relies on slotAdapter having been assigned further down in onCreate before this observer
        // first runs.
        observeNonNull(this, viewModel.getSlotsLiveData()) {
            slotAdapter.submitItems(it)
        }


        // Any emitted count ends the screen. It sets RESULT_OK with EXTRA_NB_FILTERS, marks the
        // filters as applied so finish leaves that result alone, and then closes.
        observeNonNull(this, viewModel.getActiveFilterCountLiveData()) {
            Timber.d("nbActive = $it")
            val intent = Intent()
            intent.putExtra("EXTRA_NB_FILTERS", it)
            setResult(Activity.RESULT_OK, intent)
            filtersApplied = true
            finish()
        }

        // The four views are shown or hidden together from one boolean.
        observeNonNull(this, viewModel.getResultsLabelLiveData()) {
            findViewById<View>(R.id.yo).setVisibleOrGone(it)
            findViewById<View>(R.id.to).setVisibleOrGone(it)
            findViewById<View>(R.id.xo).setVisibleOrGone(it)
            findViewById<View>(R.id.oo).setVisibleOrGone(it)
        }

        // A null name is treated as empty. The field is cleared and the SeekBar Aj disabled, so
        // the radius can only be changed once a city name is present.
        observeNonNull(this, viewModel.getCityNameLiveData()) {
            findViewById<ImmediateAutoCompleteTextView>(R.id.nc).setText(it.orEmpty())
            findViewById<SeekBar>(R.id.Aj).isEnabled = (it.orEmpty().isNotEmpty())
        }

        // Sets citySelection to true so the onItemSelected call that setSelection may cause is
        // handled as a programmatic selection. A null region is looked up as the empty string.
        observeWithCallback(viewModel.getFrenchRegionLiveData()) {
            findViewById<Spinner>(R.id.rc).setSelection(localizationViewModel.getFrenchRegionPosition(it ?: ""))
            citySelection = true
        }

        // Reads the state saved by the home screen. When a key is absent, the given defaults are
        // returned: false, -1, -1F and an empty label.
        val isInitialized = preferences.getBoolean(HomeConnectedFragment.initializedKey, false)
        val categorieIndex = preferences.getInt(HomeConnectedFragment.indexPracticeKey, -1)
        val localisationLatitude = preferences.getFloat(HomeConnectedFragment.latKey, -1F)
        val localisationLongitude = preferences.getFloat(HomeConnectedFragment.lonKey, -1F)
        val localisationInputtedLabel =
            preferences.getString(HomeConnectedFragment.labelKey, "")!!

        // The activity is wrapped in a WeakReference, so the view model's reference does not
        // prevent the activity from being garbage-collected.
        viewModel.loadCourts(
            WeakReference(this),
            isInitialized,
            categorieIndex,
            localisationInputtedLabel,
            localisationLatitude.toDouble(),
            localisationLongitude.toDouble()
        )

        // Closes through the overridden finish, so the result rules above still apply.
        findViewById<View>(R.id.t2).setOnClickListener { finish() }

        findViewById<ImmediateAutoCompleteTextView>(R.id.nc).addTextChangedListener(object :
                TextWatcher {
                // Icon visibility here follows only whether the text is empty. The cityInputValid
                // observer may later override it once the view model has checked the input.
                override fun afterTextChanged(s: Editable) {
                    setDeleteVisible(s.isNotEmpty())
                    setMyLocationVisible(s.isEmpty())
                    localizationViewModel.onCityInputChanged(s.toString())
                }

                override fun beforeTextChanged(
                    s: CharSequence?, start: Int, count: Int, after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })

        // Scrolls only when focus is gained, not when it is lost.
        findViewById<ImmediateAutoCompleteTextView>(R.id.nc).setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                scrollToLocalization()
            }
        }

        findViewById<ImmediateAutoCompleteTextView>(R.id.nc).setOnClickListener {
            scrollToLocalization()
        }

        // The position indexes the suggestion list currently held by the view model. The dropdown
        // is closed and the keyboard hidden so the chosen label stays visible.
        findViewById<ImmediateAutoCompleteTextView>(R.id.nc).setOnItemClickListener { _, _, position, _ ->
            localizationViewModel.onSuggestionClicked(position)
            findViewById<ImmediateAutoCompleteTextView>(R.id.nc).dismissDropDown()
            findViewById<ImmediateAutoCompleteTextView>(R.id.nc)?.let { hideKeyboard(it) }
        }

        findViewById<Spinner>(R.id.rc).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parentView: AdapterView<*>?,
                    selectedItemView: View?,
                    position: Int,
                    id: Long
                ) {
                    // Example: the region LiveData sets citySelection to true, so the selection
                    // that follows calls selectFrenchRegion and sets the flag back to null. A
                    // later user selection then goes to onFrenchRegionItemSelected.
                    if (citySelection != true) {
                        localizationViewModel.onFrenchRegionItemSelected(position)
                    } else if (citySelection != null) {
                        localizationViewModel.selectFrenchRegion(position)
                        citySelection = null
                    }
                }

                override fun onNothingSelected(parentView: AdapterView<*>?) {}
            }

        // Resets the city through the view model and hides the keyboard, using the pc icon as the
        // view that supplies the window token.
        findViewById<ImageView>(R.id.pc).setOnClickListener {
            localizationViewModel.resetCity()
            hideKeyboard(findViewById<ImageView>(R.id.pc))
        }

        // Setting null makes the cityLiveData observer above clear the text field and disable the
        // SeekBar Aj.
        findViewById<ImageView>(R.id.oc).setOnClickListener {
            localizationViewModel.cityLiveData.setValue(null)
        }

        findViewById<Button>(R.id.Nk).setOnClickListener { viewModel.saveLastFilter() }

        // RADIUS
        findViewById<SeekBar>(R.id.Aj).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // fromUser is ignored, so programmatic changes also reach onRadiusChanged. These come
            // from the radius observer and from the initial value set at the end of onCreate.
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                viewModel.onRadiusChanged(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}

        })
        // RADIUS

        slotAdapter = SimpleBadgeAdapter {
            // Each badge click passes its item to the view model, which republishes the slot list
            // through getSlotsLiveData.
            viewModel.onSlotClicked(it)
        }
        findViewById<RecyclerView>(R.id.Ym).adapter = slotAdapter
        // FlexboxLayoutManager lays the badges out left to right in a row and packs them at the
        // start.
        findViewById<RecyclerView>(R.id.Ym).layoutManager = FlexboxLayoutManager(this).apply {
            setFlexDirection(FlexDirection.ROW)
            setJustifyContent(JustifyContent.FLEX_START)
        }

        // Writes false under the "initialize" key before resetting, then marks the reset so finish
        // can report RESULT_OK.
        findViewById<Button>(R.id.Zr).setOnClickListener {
            preferences.edit { putBoolean("initialize", false) }
            viewModel.onResetClicked()
            filtersReset = true
        }

        // Set after the listener is attached, so the view model receives this value through
        // onRadiusChanged whenever it differs from the SeekBar's current progress.
        findViewById<SeekBar>(R.id.Aj).progress = 15

    }

    private fun showToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    private fun setProgressVisible(visible: Boolean) {
        // Shows or hides the FftProgressBar oj as the loading LiveData changes.
        findViewById<FftProgressBar>(R.id.oj).setVisibleOrGone(visible)
    }

    private fun setMyLocationVisible(visible: Boolean) {
        // Toggles the pc icon. It is called with the inverse of setDeleteVisible from both the
        // TextWatcher and the validity observer.
        findViewById<ImageView>(R.id.pc).setVisibleOrGone(visible)
    }

    private fun setDeleteVisible(visible: Boolean) {
        // Toggles the oc icon, whose click sets the city to null.
        findViewById<ImageView>(R.id.oc).setVisibleOrGone(visible)
    }

    /**
     * Applies one of two full styles to a card: the icon tint through SRC_IN, which recolors every
     * opaque pixel, the text appearance, and the card background. Both branches set all three, so
     * no style from an earlier state is left behind.
     */
    private fun setCardSelected(
        selected: Boolean, containerEntrainement: CardView, ivIllentrainement: ImageView, tvEntrainement: TextView
    ) {
        if (selected) {
            ivIllentrainement.setColorFilter(
                ContextCompat.getColor(
                    this,
                    R.color.selected_text
                ), PorterDuff.Mode.SRC_IN
            )
            tvEntrainement.setTextAppearance(this, R.style.FilterText_Selected)
            containerEntrainement.setCardBackgroundColor(ContextCompat.getColor(this, R.color.selected_background))
        } else {
            ivIllentrainement.setColorFilter(
                ContextCompat.getColor(
                    this,
                    R.color.unselected_content
                ), PorterDuff.Mode.SRC_IN
            )
            tvEntrainement.setTextAppearance(this, R.style.FilterText_Unselected)
            containerEntrainement.setCardBackgroundColor(ContextCompat.getColor(this, R.color.filter_unselected_background))
        }
    }

    /**
     * Reads the top of mc now, relative to its parent, and scrolls T3 to it 200 ms later. For
     * example, if mc's top is 640 px when the field gains focus, T3 scrolls to y = 640 even if the
     * layout has shifted in the meantime.
     */
    private fun scrollToLocalization() {
        val localizationTop = findViewById<LocalizationFilterView>(R.id.mc).top
        findViewById<ScrollView>(R.id.T3).postDelayed({
            findViewById<ScrollView>(R.id.T3).scrollTo(0, localizationTop)
        }, 200)
    }
}
