/*
 * Builds and runs the player-search filter screen, where the user picks a search type, sport,
 * level, gender, ranking range and a location with radius before launching the result screen.
 * onCreate reads prefill values from SharedPreferences, then initViewModel attaches observers to
 * two view models and setupListeners wires the widgets, and only then is viewModel.fetchData
 * called. Widgets write user choices into view-model LiveData, and the observers redraw selection
 * states and re-evaluate viewModel.isSearchReady to enable the apply button. The one-shot flags
 * shouldRestoreCity and shouldResetTypes let the saved values win only on the first matching
 * emission; after that, live values drive the UI.
 */
package com.beldalix.tenup.ui.activity.playersearch.filter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.hideKeyboard
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import com.beldalix.data.datasource.PlacesDataSource
import com.beldalix.di.Injectable
import com.beldalix.di.viewmodel.ViewModelFactory
import com.beldalix.domain.repository.FiltersRepository
import com.beldalix.domain.usecase.profile.GetUserClubsWithVisibilityUseCase
import com.beldalix.tenup.R
import com.beldalix.di.viewmodel.observeNonNull
import com.beldalix.tenup.di.observeWithCallback
import com.beldalix.tenup.ui.activity.playersearch.result.PlayerSearchResultActivity
import com.beldalix.tenup.ui.activity.profile.clubs.ProfileClubsActivity
import com.beldalix.tenup.ui.fragment.home.connected.HomeConnectedFragment
import com.beldalix.tenup.ui.viewmodel.FilterLocalizationViewModel
import com.beldalix.utils.setVisibleOrGone
import com.innovattic.rangeseekbar.RangeSeekBar
import com.ua.evdatix.image.tracking.TrackingPlan
import java.lang.ref.WeakReference
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_player_search_filter.*
import timber.log.Timber

/**
 * Receives its injected fields through the Injectable marker, so they are available once onCreate
 * runs and before any of them is read.
 */
class PlayerSearchFilterActivity : AppCompatActivity(), Injectable {
    @Inject
    lateinit var trackingPlan: TrackingPlan

    @Inject
    lateinit var sharedPreferences: SharedPreferences

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    private lateinit var viewModel: PlayerSearchFilterActivityViewModel

    private lateinit var localizationViewModel: FilterLocalizationViewModel

    /**
     * True when the stored "initialized" preference is set. It makes the city and sport observers
     * use the saved coordinates, label and sport index instead of live values.
     */
    var shouldPrefill = false
        private set
    /**
     * Sport index read from preferences: 0 for tennis, 1 for padel, 2 for beach. Any other value,
     * including the default -1, hides the sport container on first display.
     */
    var savedTypeIndex = -1
        private set
    /**
     * Saved coordinates are stored as floats and widened to Double when handed to the view models;
     * -1.0f is only the fallback when the key is absent.
     */
    var savedLatitude =  -1.0f
        private set
    var savedLongitude =  -1.0f
        private set

    /**
     * Saved city label. It is shown once in place of the live city label while shouldRestoreCity
     * is still true.
     */
    var savedCity :String? = ""
        private set
    /**
     * One-shot flag that the city observer clears after it shows savedCity, so later city changes
     * display their own label.
     */
    var shouldRestoreCity = true

    /**
     * One-shot flag that the sport observer clears after it applies savedTypeIndex, so later
     * selections follow selectedTypePratique.
     */
    var shouldResetTypes = true

    /**
     * Registers every LiveData observer. The localization observers come first, then viewModel is
     * created and given a weak back-reference to this activity, so the view model does not keep
     * the activity alive after it is destroyed.
     */
    fun initViewModel() {
        localizationViewModel = ViewModelProviders.of(this, viewModelFactory)
            .get(FilterLocalizationViewModel::class.java)

        // The spinner position later passed to onFrenchRegionItemSelected indexes this array, so
        // the array order follows the map's iteration order.
        val frenchRegions = localizationViewModel.frenchRegionsMap.values.toTypedArray()

        // French region list
        val spinnerAdapter = object : ArrayAdapter<String>(
            this,
            android.R.layout.simple_list_item_1,
            android.R.id.text1,
            frenchRegions
        ) {
            // Gives each closed-spinner row gray single-line text that ends in an ellipsis, so a
            // long region name does not wrap inside the spinner.
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                val view = super.getView(position, convertView, parent) as TextView
                view.setTextColor(ContextCompat.getColor(context, R.color.gray_1))
                view.isSingleLine = true
                view.ellipsize = TextUtils.TruncateAt.END
                view.gravity = Gravity.CENTER_VERTICAL
                return view
            }
        }.apply {
            setDropDownViewResource(R.layout.spinner_dropdown_item)
        }
        region.adapter = spinnerAdapter

        // Reset autocomplete when region changes
        observeNonNull(this, localizationViewModel.regionSelectedLiveData) {
            // Clearing the text runs the autocomplete TextWatcher once setupListeners has attached
            // it, which also sends an empty query to onCityInputChanged.
            nicknameAutocomplete.setText("")
        }

        // City autocomplete
        observeNonNull(this, localizationViewModel.suggestionsLiveData) { cities ->
            Timber.d("""updateCitySuggestions :cities=$cities""")
            // A new adapter is built for each suggestion list. ArrayAdapter renders each
            // PlacePrediction through its toString, and the item position is what
            // onSuggestionClicked later receives.
            val spinnerAdapter = object : ArrayAdapter<PlacesDataSource.PlacePrediction>(
                this,
                android.R.layout.simple_list_item_1,
                android.R.id.text1,
                cities.toTypedArray()
            ) {
                override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                    val view = super.getView(position, convertView, parent) as TextView
                    view.setTextColor(ContextCompat.getColor(context, android.R.color.black))
                    return view
                }
            }
            nicknameAutocomplete.setAdapter(spinnerAdapter)
            spinnerAdapter.notifyDataSetChanged()
        }

        // City selected
        observeWithCallback(localizationViewModel.cityLiveData) { city ->
            radius.isEnabled = city != null
            // During prefill the saved coordinates override those of the emitted city, even when
            // that city is null.
            viewModel.latitude = if (shouldPrefill) savedLatitude.toDouble() else city?.lat
            viewModel.longitude = if (shouldPrefill) savedLongitude.toDouble() else city?.lon
            val textToDisplay: String
            // On the first prefill emission the saved label is shown and the flag is cleared.
            // Every later emission shows the live label and shows radiusBlock only when a city
            // exists, e.g. null gives an empty text and hides the block.
            if (shouldPrefill && shouldRestoreCity)
            {
                textToDisplay = savedCity ?: ""
                shouldRestoreCity = false
            }
            else {
                textToDisplay = city?.label ?: ""
                radiusBlock.setVisibleOrGone(city?.let { true } ?: false)
            }
            // Setting this text also triggers the TextWatcher, which sends the label to
            // onCityInputChanged and toggles the clear and my-location buttons.
            nicknameAutocomplete.setText(textToDisplay)
            applyFilters.isEnabled = viewModel.isSearchReady
        }

        // City input valid
        observeNonNull(this, localizationViewModel.cityInputValidLiveData) {
            setClearButtonVisible(it)
            setLocationVisible(!it)
        }

        // Global ViewModel
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(PlayerSearchFilterActivityViewModel::class.java)
        viewModel.activity = WeakReference(this)
        // On each reset emission the city and its validity are cleared first. The saved city is
        // then re-posted if prefill applies, or the device location is requested otherwise. With
        // prefill and a null savedCity, nothing is re-posted.
        observeNonNull(this, viewModel.resetFlag) {
            // Clearing the city sends null through the city observer above, which disables the
            // radius bar and empties the input.
            localizationViewModel.cityLiveData.setValue(null)
            localizationViewModel.cityInputValidLiveData.setValue(false)
            if (shouldPrefill) {
                savedCity?.let { localizationViewModel.postCity(savedLongitude.toDouble(), savedLatitude.toDouble(), it) }
            }
            else
            {
                localizationViewModel.requestMyLocation(this)
            }

        }
        observeNonNull(this, viewModel.errorMessage) { showMessage(it) }
        // resetFlag also drives the progress indicator, so the same emission that restarts the
        // location lookup shows or hides the spinner.
        observeNonNull(this, viewModel.resetFlag) { setLoading(it) }
        observeNonNull(this, viewModel.hasClubs) { searchTypeBlock.setVisibleOrGone(it) }
        // Search type "GLOBAL" shows the location filter and shows the radius only when a city is
        // set. "CLUB" hides both, and any other value changes no view but still refreshes the
        // apply button.
        observeNonNull(this, viewModel.searchTypeLiveData) { type ->
            when (type) {
                "GLOBAL" -> {
                    typeGlobal.setSelectedMode(true)
                    typeUserClub.setSelectedMode(false)
                    locationFilterView.visibility = View.VISIBLE
                    radiusBlock.setVisibleOrGone(localizationViewModel.cityLiveData.value != null)
                    userClubsChooser.visibility = View.GONE
                }

                "CLUB" -> {
                    typeGlobal.setSelectedMode(false)
                    typeUserClub.setSelectedMode(true)
                    locationFilterView.visibility = View.GONE
                    radiusBlock.visibility = View.GONE
                    // With exactly one club, the chooser is hidden and that club is selected
                    // automatically by passing the whole list to onClubsChanged. Zero or several
                    // clubs leave the chooser visible.
                    if (viewModel.userClubs.size == 1) {
                        userClubsChooser.visibility = View.GONE
                        viewModel.onClubsChanged(viewModel.userClubs)
                    } else {
                        userClubsChooser.visibility = View.VISIBLE
                    }
                }
            }
            applyFilters.isEnabled = viewModel.isSearchReady
        }

        observeNonNull(this, viewModel.selectedClubsLabel) {
            clubs.text = it
            applyFilters.isEnabled = viewModel.isSearchReady
        }

        observeNonNull(this, viewModel.radius) {
            radiusLabel.text = getString(R.string.rayon_recherche, it.toString())
            applyFilters.isEnabled = viewModel.isSearchReady
        }

        // Picks the highlighted sport card and decides whether the ranking-eligibility switch is
        // available. Only tennis shows that switch and pre-checks it from isUserRankEligible;
        // padel and beach uncheck and hide it.
        observeNonNull(this, viewModel.selectedTypePratique) { typePratique ->

            if (shouldPrefill && shouldResetTypes)
            {
                // First prefill pass: the saved index decides the selection and the emitted value
                // is ignored. For example, savedTypeIndex 1 selects the padel card even if tennis
                // was emitted.
                when (savedTypeIndex) {
                    0 -> {
                        tennisCard.setSelectedMode(true)
                        padelCard.setSelectedMode(false)
                        beachCard.setSelectedMode(false)
                        eligibleIta.isChecked = viewModel.isUserRankEligible
                        eligibleItaTitle.visibility = View.VISIBLE
                        eligibleIta.visibility = View.VISIBLE
                        typePratiqueContainer.visibility = View.VISIBLE
                    }
                    1 -> {
                        tennisCard.setSelectedMode(false)
                        padelCard.setSelectedMode(true)
                        beachCard.setSelectedMode(false)

                        eligibleIta.isChecked = false
                        eligibleItaTitle.visibility = View.GONE
                        eligibleIta.visibility = View.GONE
                        typePratiqueContainer.visibility = View.VISIBLE
                    }
                    2 -> {
                        tennisCard.setSelectedMode(false)
                        padelCard.setSelectedMode(false)
                        beachCard.setSelectedMode(true)
                        eligibleIta.isChecked = false
                        eligibleItaTitle.visibility = View.GONE
                        eligibleIta.visibility = View.GONE
                        typePratiqueContainer.visibility = View.VISIBLE
                    }
                    else -> typePratiqueContainer.visibility = View.GONE
                }
                // Cleared here so every later emission is handled by the code-based branch below.
                shouldResetTypes = false
            }
            else
            {
                // Sport codes other than TENNIS, PADEL and BEACH hide the whole sport container.
                when (typePratique.code) {
                    "TENNIS" -> {
                        tennisCard.setSelectedMode(true)
                        padelCard.setSelectedMode(false)
                        beachCard.setSelectedMode(false)
                        eligibleIta.isChecked = viewModel.isUserRankEligible
                        eligibleItaTitle.visibility = View.VISIBLE
                        eligibleIta.visibility = View.VISIBLE
                        typePratiqueContainer.visibility = View.VISIBLE
                    }
                    "PADEL" -> {
                        tennisCard.setSelectedMode(false)
                        padelCard.setSelectedMode(true)
                        beachCard.setSelectedMode(false)

                        eligibleIta.isChecked = false
                        eligibleItaTitle.visibility = View.GONE
                        eligibleIta.visibility = View.GONE
                        typePratiqueContainer.visibility = View.VISIBLE
                    }
                    "BEACH" -> {
                        tennisCard.setSelectedMode(false)
                        padelCard.setSelectedMode(false)
                        beachCard.setSelectedMode(true)
                        eligibleIta.isChecked = false
                        eligibleItaTitle.visibility = View.GONE
                        eligibleIta.visibility = View.GONE
                        typePratiqueContainer.visibility = View.VISIBLE
                    }
                    else -> typePratiqueContainer.visibility = View.GONE
                }
            }
            applyFilters.isEnabled = viewModel.isSearchReady
        }

        // true means the ranking route is in use: the level picker is hidden and the eligibility
        // group is shown. false does the reverse.
        observeNonNull(this, viewModel.isAnyProficiency) {
            niveauProficiency.visibility = if (it) View.GONE else View.VISIBLE
            eligibleItaGroup.visibility = if (it) View.VISIBLE else View.GONE
        }

        // observeWithCallback also receives null, which clears all three level chips. The
        // observeNonNull on the same LiveData further down only updates the title.
        observeWithCallback(viewModel.selectedProficiency) {
            it?.let {
                when (it.code) {
                    "EXPERT" -> {
                        doctor.setSelectedMode(false)
                        proficient.setSelectedMode(false)
                        expert.setSelectedMode(true)
                    }
                    "DEBUTANT" -> {
                        doctor.setSelectedMode(true)
                        proficient.setSelectedMode(false)
                        expert.setSelectedMode(false)
                    }
                    "INTERMEDIAIRE" -> {
                        doctor.setSelectedMode(false)
                        proficient.setSelectedMode(true)
                        expert.setSelectedMode(false)
                    }
                }
            } ?: apply {
                doctor.setSelectedMode(false)
                proficient.setSelectedMode(false)
                expert.setSelectedMode(false)
            }
        }

        // "M" and "F" highlight one chip, "H-F" highlights both, and null clears both. Any other
        // string leaves the chips as they were.
        observeWithCallback(viewModel.genderType) {
            it?.let {
                when (it) {
                    "F" -> {
                        boy.setSelectedMode(false)
                        girl.setSelectedMode(true)
                    }
                    "M" -> {
                        boy.setSelectedMode(true)
                        girl.setSelectedMode(false)
                    }
                    "H-F" -> {
                        boy.setSelectedMode(true)
                        girl.setSelectedMode(true)
                    }
                }
            } ?: apply {
                boy.setSelectedMode(false)
                girl.setSelectedMode(false)
            }
        }

        observeNonNull(this, viewModel.selectedProficiency) {
            proficiencyTitle.text = it.label
        }

        observeNonNull(this, viewModel.selectedTypePratique) {
            typePratiqueTitle.text = it.label
        }

        observeNonNull(this, viewModel.minRankIndex) {
            // The thumbs follow rank indexes from the view model, so they are expected to lie
            // within the max set from classementFilters below.
            rangeSeekbar.setMinThumbValue(it)
        }

        observeNonNull(this, viewModel.maxRankIndex) {
            rangeSeekbar.setMaxThumbValue(it)
        }

        // The seek bar maximum equals the number of ranking entries, e.g. 20 entries give a max of
        // 20. The list must be non-empty, because first() and last() throw NoSuchElementException
        // on an empty list.
        observeNonNull(this, viewModel.classementFilters) { classementFilters ->
            rangeSeekbar.apply {
                setMax(classementFilters.size)
                requestLayout()
            }
            minRank.text = classementFilters.first().libelle
            maxRank.text = classementFilters.last().libelle
        }

        // Each card keeps its TypePratique in tag, and its click listener casts the tag back. A
        // card clicked before this observer has tagged it would fail that non-null cast.
        observeNonNull(this, viewModel.typePratiques) { typePratiques ->
            typePratiques.forEach { typePratique ->
                when (typePratique.code) {
                    "TENNIS" -> {
                        tennisCard.apply {
                            tag = typePratique
                            setVisibleOrGone(typePratique.validity)
                        }
                    }
                    "PADEL" -> {
                        padelCard.apply {
                            tag = typePratique
                            setVisibleOrGone(typePratique.validity)
                        }
                    }
                    "BEACH" -> {
                        beachCard.apply {
                            tag = typePratique
                            setVisibleOrGone(typePratique.validity)
                        }
                    }
                }
            }

            // Uses the visibility constants as bit patterns (VISIBLE 0, GONE 8). If any card is
            // VISIBLE, the AND is 0 and the container shows; if all three are GONE, the AND is 8
            // and the container hides.
            typesContainer.visibility =
                (tennisCard.visibility and padelCard.visibility and beachCard.visibility)
        }

        // Like the sport cards, each level chip stores its Proficiency in tag for
        // toggleProficiency. Chips whose code is not listed are left hidden and untagged.
        observeNonNull(this, viewModel.proficiencies) { proficiencies ->
            proficiencies.forEach { proficiency ->
                when (proficiency.code) {
                    "EXPERT" -> expert.apply {
                        tag = proficiency
                        setLabel(proficiency.label)
                        visibility = View.VISIBLE
                    }
                    "DEBUTANT" -> doctor.apply {
                        tag = proficiency
                        setLabel(proficiency.label)
                        visibility = View.VISIBLE
                    }
                    "INTERMEDIAIRE" -> proficient.apply {
                        tag = proficiency
                        setLabel(proficiency.label)
                        visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    /**
     * Wires every widget to the view models. It runs after initViewModel because the listeners
     * read viewModel and localizationViewModel.
     */
    fun setupListeners() {
        back.setOnClickListener { onBackPressed() }
        reset.setOnClickListener {
            viewModel.resetFilters()
        }
        typeGlobal.setOnClickListener {
            trackingPlan.trackEvent(
                mapOf(
                    TrackingPlan.Event.Level2 to 7,
                    TrackingPlan.Event.Chapter to "recherche_partenaire",
                    TrackingPlan.Event.SubChapter to "filtres",
                    TrackingPlan.Event.Label to "recherche_partenaire_geoloc",
                    TrackingPlan.Event.Type to TrackingPlan.ClickType.Touch
                )
            )
            viewModel.searchTypeLiveData.setValue("GLOBAL")
        }
        typeUserClub.setOnClickListener {
            trackingPlan.trackEvent(
                mapOf(
                    TrackingPlan.Event.Level2 to 7,
                    TrackingPlan.Event.Chapter to "recherche_partenaire",
                    TrackingPlan.Event.SubChapter to "filtres",
                    TrackingPlan.Event.Label to "recherche_partenaire_club",
                    TrackingPlan.Event.Type to TrackingPlan.ClickType.Touch
                )
            )
            viewModel.searchTypeLiveData.setValue("CLUB")
        }
        tennisCard.setOnClickListener {
            trackingPlan.trackEvent(
                mapOf(
                    TrackingPlan.Event.Level2 to 7,
                    TrackingPlan.Event.Chapter to "recherche_partenaire",
                    TrackingPlan.Event.SubChapter to "filtres",
                    TrackingPlan.Event.Label to "tennis",
                    TrackingPlan.Event.Type to TrackingPlan.ClickType.Touch
                )
            )
            // Each sport card first sends a tracking event with its own label, then publishes its
            // tagged sport, which the selectedTypePratique observers redraw.
            viewModel.selectedTypePratique.setValue(tennisCard.tag as FiltersRepository.TypePratique)
        }
        padelCard.setOnClickListener {
            trackingPlan.trackEvent(
                mapOf(
                    TrackingPlan.Event.Level2 to 7,
                    TrackingPlan.Event.Chapter to "recherche_partenaire",
                    TrackingPlan.Event.SubChapter to "filtres",
                    TrackingPlan.Event.Label to "padel",
                    TrackingPlan.Event.Type to TrackingPlan.ClickType.Touch
                )
            )
            viewModel.selectedTypePratique.setValue(padelCard.tag as FiltersRepository.TypePratique)
        }
        beachCard.setOnClickListener {
            trackingPlan.trackEvent(
                mapOf(
                    TrackingPlan.Event.Level2 to 7,
                    TrackingPlan.Event.Chapter to "recherche_partenaire",
                    TrackingPlan.Event.SubChapter to "filtres",
                    TrackingPlan.Event.Label to "beach_tennis",
                    TrackingPlan.Event.Type to TrackingPlan.ClickType.Touch
                )
            )
            viewModel.selectedTypePratique.setValue(beachCard.tag as FiltersRepository.TypePratique)
        }
        doctor.setOnClickListener {
            // Levels and genders go through toggle methods, so the view model decides whether a
            // second tap deselects; the observers then redraw the chips from the result.
            viewModel.toggleProficiency(doctor.tag as FiltersRepository.Proficiency)
        }
        proficient.setOnClickListener {
            viewModel.toggleProficiency(proficient.tag as FiltersRepository.Proficiency)
        }
        expert.setOnClickListener {
            viewModel.toggleProficiency(expert.tag as FiltersRepository.Proficiency)
        }
        boy.setOnClickListener { viewModel.toggleGenderType("M") }
        girl.setOnClickListener { viewModel.toggleGenderType("F") }

        applyFilters.setOnClickListener {
            // Ignores taps while the filters are incomplete, even if the button state is stale.
            if (viewModel.isSearchReady) {
                with (sharedPreferences.edit())
                {
                    // Clears the "initialize" preference before opening the results screen.
                    putBoolean("initialize", false)
                    apply()
                }

                trackingPlan.trackEvent(
                    mapOf(
                        TrackingPlan.Event.Level2 to 7,
                        TrackingPlan.Event.Chapter to "recherche_partenaire",
                        TrackingPlan.Event.SubChapter to "filtres",
                        TrackingPlan.Event.Label to "valider",
                        TrackingPlan.Event.Type to TrackingPlan.ClickType.Navigation,
                    )
                )

                // A second event is sent only when a city is set, with commas removed from its
                // label, e.g. "Lyon, France" becomes "Lyon France".
                localizationViewModel.cityLiveData.value?.label?.let {
                    trackingPlan.trackEvent(
                        mapOf(
                            TrackingPlan.Event.Level2 to 7,
                            TrackingPlan.Event.Chapter to "recherche_partenaire",
                            TrackingPlan.Event.SubChapter to "filtres",
                            TrackingPlan.Event.SubSubChapter to "valider_recherche_partenaire",
                            TrackingPlan.Event.Label to it.replace(",", ""),
                            TrackingPlan.Event.Type to TrackingPlan.ClickType.Touch
                        )
                    )
                }

                // Coordinates come from the current city and are passed only for the "GLOBAL"
                // type; in club mode they are null, so the chosen clubs define the search instead.
                startActivity(
                    PlayerSearchResultActivity.createIntent(
                        applicationContext,
                        viewModel.searchType,
                        viewModel.selectedClubs,
                        if (viewModel.searchType == "GLOBAL") localizationViewModel.cityLiveData.value?.lat else null,
                        if (viewModel.searchType == "GLOBAL") localizationViewModel.cityLiveData.value?.lon else null,
                        viewModel.selectedTypePratiqueId,
                        viewModel.selectedProficiencyId,
                        viewModel.genderTypeParam,
                        viewModel.minRankParam,
                        viewModel.maxRankLabel.value,
                        viewModel.maxRankParam,
                        viewModel.radiusValue
                    )
                )
            }
        }

        clubs.setOnClickListener {
            // Sends the full club list to the club picker under request code 25. onActivityResult
            // reads the edited list back under the same code and extra key.
            val intent = Intent(this, ProfileClubsActivity::class.java).apply {
                putParcelableArrayListExtra(
                    "EXTRA_CLUBS",
                    viewModel.userClubs
                )
            }
            startActivityForResult(intent, 25)
        }
        eligibleIta.setOnCheckedChangeListener { _, isChecked ->
            trackingPlan.trackEvent(
                mapOf(
                    TrackingPlan.Event.Level2 to 7,
                    TrackingPlan.Event.Chapter to "recherche_partenaire",
                    TrackingPlan.Event.SubChapter to "filtres",
                    TrackingPlan.Event.Label to if (isChecked) "recherche_partenaire_par_classement" else "rechercher_partenaire_par_niveau",
                    TrackingPlan.Event.Type to TrackingPlan.ClickType.Touch
                )
            )
            // The checked state becomes isAnyProficiency, whose observer swaps the level picker
            // for the eligibility group.
            viewModel.isAnyProficiency.setValue(isChecked)
        }
        radius.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Progress 0 is ignored, so the view model never receives a radius below 1.
                if (progress >= 1) {
                    viewModel.onRadiusChanged(progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
        // Set after the listener is attached, so a change to 30 is reported to onRadiusChanged as
        // the starting radius.
        radius.progress = 30
        rangeSeekbar.setSeekBarChangeListener(object : RangeSeekBar.SeekBarChangeListener {
            override fun onStartedSeeking() {}

            override fun onStoppedSeeking() {}

            // Every thumb move forwards both indexes together so the view model can recompute the
            // min and max rank parameters.
            override fun onValueChanged(min: Int, max: Int) {
                viewModel.onClassementRangeChanged(min, max)
            }
        })


        nicknameAutocomplete.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            // Each edit toggles the clear and my-location buttons by emptiness and passes the text
            // to the localization view model, which can emit new suggestions.
            override fun afterTextChanged(s: Editable) {
                setClearButtonVisible(s.isNotEmpty())
                setLocationVisible(s.isEmpty())
                localizationViewModel.onCityInputChanged(s.toString())
            }
        })
        nicknameAutocomplete.setOnFocusChangeListener { _, hasFocus -> if (hasFocus) scrollToLocalization() }
        nicknameAutocomplete.setOnClickListener { scrollToLocalization() }
        nicknameAutocomplete.onItemClickListener =
            AdapterView.OnItemClickListener { _, _, position, _ ->
                localizationViewModel.onSuggestionClicked(position)
                nicknameAutocomplete.dismissDropDown()
                nicknameAutocomplete?.hideKeyboard()
            }
        region.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                localizationViewModel.onFrenchRegionItemSelected(position)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        localizationMyLocation.setOnClickListener {
            // Passing the activity lets the view model use it for the location request; the
            // keyboard is hidden afterwards.
            localizationViewModel.requestMyLocation(this)
            localizationMyLocation.hideKeyboard()
        }
        // Clearing the city runs the city observer, which empties the input, disables the radius
        // bar and hides radiusBlock.
        cross.setOnClickListener { localizationViewModel.cityLiveData.setValue(null) }
    }

    /**
     * Reads the section top now and scrolls 200 ms later, which gives the keyboard time to appear
     * before the scroll.
     */
    fun scrollToLocalization() {
        val headerTop = locationFilterView.top
        scrollView.postDelayed({ scrollView.scrollTo(0, headerTop) }, 200)
    }

    private fun showMessage(message: String) = Toast.makeText(applicationContext, message, Toast.LENGTH_SHORT).show()

    private fun setClearButtonVisible(visible: Boolean) {
        cross.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun setLocationVisible(visible: Boolean) {
        localizationMyLocation.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Bound to resetFlag, so the indicator stays visible for as long as that flag is true.
     */
    private fun setLoading(loading: Boolean) {
        progress.visibility = if (loading) View.VISIBLE else View.GONE
    }

    /**
     * Handles only the club picker (code 25, RESULT_OK). Only clubs still marked isSelected are
     * forwarded, and a missing result list reaches onClubsChanged as null.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Timber.d("onActivityResult requestCode=$requestCode, resultCode=$resultCode")
        if (requestCode == 25 && resultCode == Activity.RESULT_OK) {
            val clubs = data?.getParcelableArrayListExtra<GetUserClubsWithVisibilityUseCase.Club>(
                "EXTRA_CLUBS"
            )
                ?.toList()
            viewModel.onClubsChanged(clubs?.filter { it.isSelected } as ArrayList<GetUserClubsWithVisibilityUseCase.Club>?)
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_player_search_filter)

        // The prefill fields are read before initViewModel so the observers see them on their
        // first emission.
        shouldPrefill = sharedPreferences.getBoolean(HomeConnectedFragment.getInitializedKey(), false)
        savedTypeIndex = sharedPreferences.getInt(HomeConnectedFragment.getIndexPracticeKey(), -1)
        savedLatitude = sharedPreferences.getFloat(HomeConnectedFragment.getLatKey(), -1.0f)
        savedLongitude = sharedPreferences.getFloat(HomeConnectedFragment.getLonKey(), -1.0f)
        savedCity = sharedPreferences.getString(HomeConnectedFragment.getLabelKey(), "")

        initViewModel()
        setupListeners()
        // Data is fetched last, once all observers and listeners are in place, so none of the
        // emitted values goes unhandled.
        viewModel.fetchData()
    }

    /**
     * Sends the screen-view event each time the activity becomes visible, not only on creation.
     */
    public override fun onStart() {
        super.onStart()
        trackingPlan.trackScreen(
            mapOf(
                TrackingPlan.Screen.Level2 to 7,
                TrackingPlan.Screen.Page to "recherche_de_partenaire"
            )
        )
    }

    companion object {
        /**
         * Carries no extras; the screen gets its prefill state from SharedPreferences instead.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, PlayerSearchFilterActivity::class.java)
        }
    }

 }
