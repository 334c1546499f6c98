/*
 * Builds the filter form for a free padel player search and forwards every choice (sex, search
 * mode, distance, level range, age range, city or region) to an injected presenter, which calls
 * back the show…() methods and setSubmitEnabled() to update the screen. Location input goes
 * through a FilterLocalizationViewModel: text edits, suggestion picks, region picks and the locate
 * button go into it, and its LiveData observers push coordinates back to the presenter and refresh
 * the city field. initViewModel() must run before any listener is attached, because those
 * listeners use the view model field it assigns. The validation button asks the presenter to
 * search, and the presenter answers through openResults().
 */
package com.beldalix.tenup.ui.fragment.playersearch.padel.tabs.free

import android.content.hideKeyboard
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.beldalix.data.datasource.PlacesDataSource
import com.beldalix.di.Injectable
import com.beldalix.di.viewmodel.ViewModelFactory
import com.beldalix.domain.model.User
import com.beldalix.domain.model.padelplayer.SearchPadelPlayerBody
import com.beldalix.tenup.R
import com.beldalix.tenup.constants.padelLevels as PADEL_LEVELS
import com.beldalix.di.viewmodel.observeNonNull
import com.beldalix.tenup.di.observeWithCallback
import com.beldalix.tenup.ui.activity.playersearch.result.padel.PlayerSearchPadelResultActivity
import com.beldalix.tenup.ui.fragment.playersearch.padel.tabs.PlayerSearchTabViewModel
import com.beldalix.tenup.ui.viewmodel.FilterLocalizationViewModel
import com.beldalix.utils.setVisibleOrGone
import com.google.gson.Gson
import com.innovattic.rangeseekbar.RangeSeekBar
import kotlinx.android.synthetic.main.fragment_player_search_tab_free.*
import kotlinx.android.synthetic.main.fragment_player_search_tab_free.view.*
import javax.inject.Inject

/**
 * Acts as the View side of the presenter contract; Injectable marks it for dependency injection,
 * so the presenter and factory fields are filled before onViewCreated() uses them.
 */
class PlayerSearchTabFreeFragment() : Fragment(), PlayerSearchTabFreeFragmentContract.View, Injectable {
    companion object {
        private const val EXTRA_CURRENT_USER = "EXTRA_CURRENT_USER"
        private const val EXTRA_IS_FREE_SEARCH = "EXTRA_IS_FREE_SEARCH"

        /**
         * Stores its arguments in the fragment's arguments Bundle (the user as JSON), so each
         * instance keeps its own values and a fragment recreated by the system gets them back.
         */
        fun newInstance(currentUser: User?, isFreeSearch: Boolean = false): PlayerSearchTabFreeFragment {
            return PlayerSearchTabFreeFragment().apply {
                arguments = Bundle().apply {
                    putString(EXTRA_CURRENT_USER, Gson().toJson(currentUser))
                    putBoolean(EXTRA_IS_FREE_SEARCH, isFreeSearch)
                }
            }
        }
    }

    /**
     * Parsed once on first access from the JSON stored by newInstance(); a null user is stored as
     * JSON null and reads back as null.
     */
    private val currentUser: User? by lazy { Gson().fromJson(arguments?.getString(EXTRA_CURRENT_USER), User::class.java) }
    /**
     * Read from the arguments on every access; it is false when the fragment has no arguments.
     */
    private val isFreeSearch get() = arguments?.getBoolean(EXTRA_IS_FREE_SEARCH) ?: false

    /**
     * Receives every filter value and decides what the view shows; it must be injected before
     * onViewCreated() runs.
     */
    @Inject
    lateinit var presenter: PlayerSearchTabFreeFragmentContract.Presenter

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    /**
     * Holds the lower age thumb after onValueChanged() rounds it down to a multiple of 5, despite
     * the level name.
     */
    var minLevel: Int = 0
    /**
     * Start at the full age range 0..105; the age bar's onStoppedSeeking() writes these back to the
     * thumbs, so they must stay within the bar's range.
     */
    var maxLevel: Int = 105

    /**
     * Assigned only in initViewModel(); any listener that fires before that call would throw
     * because the lateinit field is still unset.
     */
    private lateinit var localizationViewModel: FilterLocalizationViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_player_search_tab_free, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must come first: the text watcher, spinner listener and buttons set up below all call
        // localizationViewModel.
        initViewModel()

        // Seeds the sex from the user's profile; when the profile has none, later values emitted
        // by PlayerSearchTabViewModel.text are forwarded instead.
        presenter.setSex(currentUser?.profilGdi?.sexe)
        if (currentUser?.profilGdi?.sexe == null) {
            observeNonNull(
                ViewModelProviders.of(this, viewModelFactory).get(PlayerSearchTabViewModel::class.java).text
            ) {
                presenter.setSex(it)
            }
        }
        // The block is shown only when the user has a non-empty club code; a null user hides it.
        requireView().searchGroupBlock.setVisibleOrGone(!currentUser?.personne?.codeClubRattachement.isNullOrEmpty())
        // Starts in localities mode, the same state that buttonLocalities selects below.
        presenter.setAnywhere(false)

        requireView().filterLocalization.hint = getString(R.string.player_search_tab_free_hint)

        requireView().buttonMale.setOnClickListener {
            // "H" and "F" are the only codes that showSex() turns into a button selection.
            presenter.setSex("H")
        }
        requireView().buttonFemale.setOnClickListener {
            presenter.setSex("F")
        }

        requireView().buttonLocalities.setOnClickListener {
            // Localities mode shows the location filter panel; the player mode below hides it.
            presenter.setAnywhere(false)
            setFilterPanelVisible(true)
        }

        requireView().buttonPlayer.setOnClickListener {
            presenter.setAnywhere(true)
            setFilterPanelVisible(false)
        }

        requireView().autoCompleteTextViewCity.apply {
            addTextChangedListener(object : TextWatcher {
                // Every edit shows the clear button when text exists, otherwise the locate button,
                // and passes the raw text to the view model.
                override fun afterTextChanged(s: Editable) {
                    updateClearButtonVisibility(s.isNotEmpty())
                    updateLocateButtonVisibility(s.isEmpty())
                    localizationViewModel.onCityInputChanged(s.toString())
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }
            })
            setOnItemClickListener { parent, view, position, id ->
                localizationViewModel.onSuggestionClicked(position)
                this.dismissDropDown()
                // hides the keyboard
                this.hideKeyboard()
            }
        }

        requireView().spinnerRegion.apply {
            onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onNothingSelected(parent: AdapterView<*>?) {
                }

                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    // The index follows the adapter order that initViewModel() built from
                    // frenchRegionsMap.values.
                    localizationViewModel.onFrenchRegionItemSelected(position)
                }

            }
        }

        requireView().localizationMyLocation.setOnClickListener {
            // Passes both the activity and this fragment, so the view model has a host for the
            // location request.
            localizationViewModel.requestMyLocation(requireActivity(), this)
            // hides the keyboard
            requireView().localizationMyLocation.hideKeyboard()
        }

        requireView().imageViewClearCity.setOnClickListener {
            // Setting null makes the cityLiveData observer send (null, null) coordinates and empty
            // the field, and the text watcher then shows the locate button again.
            localizationViewModel.cityLiveData.setValue(null)
        }

        requireView().seekBarLocality.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Clamps the distance to at least 1: progress 0 is sent as 1, and progress 12 is
                // sent as 12.
                if (progress >= 1) {
                    presenter.setDistance(progress)
                } else {
                    presenter.setDistance(1)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })
        // Set after the listener is attached, so a change to 30 reaches the presenter through
        // onProgressChanged().
        requireView().seekBarLocality.progress = 30


        requireView().seekBarLevel.setSeekBarChangeListener(object : RangeSeekBar.SeekBarChangeListener {
            override fun onStoppedSeeking() {
            }

            override fun onStartedSeeking() {
            }

            override fun onValueChanged(minThumbValue: Int, maxThumbValue: Int) {
                // Thumbs count from 0 and level ids from 1, so thumbs 2 and 5 are sent as levels 3
                // and 6.
                presenter.setLevelRange(minThumbValue + 1, maxThumbValue + 1)
            }
        })
        requireView().seekBarLevel.minThumbValue = 0
        requireView().seekBarLevel.maxThumbValue = 9
        // Sent explicitly because setting thumb values here is not relied on to fire
        // onValueChanged(); it matches thumbs 0..9 after the +1 shift.
        presenter.setLevelRange(1, 10)


        requireView().ageSeekBar.setSeekBarChangeListener(object : RangeSeekBar.SeekBarChangeListener {
            override fun onStoppedSeeking() {
                // When onStoppedSeeking() fires, the thumbs snap back to the last values rounded in
                // onValueChanged(), so the bar always settles on multiples of 5.
                requireView().ageSeekBar.minThumbValue = minLevel
                requireView().ageSeekBar.maxThumbValue = maxLevel
            }

            override fun onStartedSeeking() {
            }

            override fun onValueChanged(minThumbValue: Int, maxThumbValue: Int) {
                // Integer division rounds down to a multiple of 5: 23 becomes 20 and 104 becomes
                // 100, while 105 stays 105.
                minLevel = (minThumbValue / 5) * 5
                maxLevel = (maxThumbValue / 5) * 5
                presenter.setAgeRange(minLevel, maxLevel)
            }
        })
        requireView().ageSeekBar.minThumbValue = 0
        requireView().ageSeekBar.maxThumbValue = 105
        // Sent explicitly so the presenter starts with the same full range the thumbs show.
        presenter.setAgeRange(0, 105)

        requireView().buttonValidation.setOnClickListener {
            // The presenter builds the query and, if it goes ahead, calls openResults().
            presenter.search()
        }
    }

    /**
     * Shows or hides the four location views together; the last line uses an inverted test but
     * gives the same result as the other lines.
     */
    private fun setFilterPanelVisible(visible: Boolean) {
        requireView().filterLocalization.visibility = if (visible) View.VISIBLE else View.GONE
        requireView().textViewLocalizePlayerInfo.visibility = if (visible) View.VISIBLE else View.GONE
        requireView().viewLocalizePlayerSeparator.visibility = if (visible) View.VISIBLE else View.GONE
        requireView().layoutLocations.visibility = if (visible) View.VISIBLE else View.GONE
        requireView().textViewLocalities.visibility = if (!visible) View.GONE else View.VISIBLE
    }

    /**
     * Any value other than "F" or "H", including null, leaves both buttons unchanged.
     */
    override fun showSex(sex: String?) {
        if (sex == "F") {
            requireView().buttonMale.setSelectedMode(false)
            requireView().buttonFemale.setSelectedMode(true)
        } else if (sex == "H") {
            requireView().buttonMale.setSelectedMode(true)
            requireView().buttonFemale.setSelectedMode(false)
        }
    }

    override fun showDistance(distance: Int) {
        // The distance number is inserted into a string resource, which supplies any unit text.
        requireView().distanceTextView.text = getString(R.string.search_filter_locality, distance.toString())
    }

    override fun showAnywhere(anywhere: Boolean) {
        // Keeps exactly one of the two mode buttons selected.
        requireView().buttonLocalities.setSelectedMode(!anywhere)
        requireView().buttonPlayer.setSelectedMode(anywhere)
    }

    private fun updateLocateButtonVisibility(visible: Boolean) {
        requireView().localizationMyLocation.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun updateClearButtonVisibility(visible: Boolean) {
        requireView().imageViewClearCity.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun showLevelRange(minValue: Int, maxValue: Int) {
        // Both values must be levelId entries in padelLevels; first() throws
        // NoSuchElementException when no entry matches.
        val beginCaption = getString(PADEL_LEVELS.first { it.levelId == minValue }.title)
        val endCaption = getString(PADEL_LEVELS.first { it.levelId == maxValue }.title)

        // Equal ends show one caption; for example, (3, 3) shows only the title of level 3.
        requireView().levelTextView.text =
            if (minValue == maxValue) beginCaption
            else getString(R.string.search_filter_level_range, beginCaption, endCaption)
    }

    override fun showAgeRange(begin: Int, end: Int) {
        var minLabel = begin.toString()
        var maxLabel = end.toString()
        // 105 is the top of the age bar and is shown as "100+".
        if (end == 105) maxLabel = "100+"

        requireView().ageTextView.text =
            if (begin == end) {
                // A single age shows one label: (105, 105) gives "100+" and (30, 30) gives "30"; a
                // range such as 20..105 fills the shared range string with "20" and "100+".
                if (end == 105) maxLabel
                else minLabel
            }
            else getString(R.string.search_filter_level_range, minLabel, maxLabel)
    }

    override fun openResults(searchQuery: SearchPadelPlayerBody) {
        // Uses this fragment's isFreeSearch argument and starts with an empty list; a
        // null intent starts nothing.
        PlayerSearchPadelResultActivity.createIntent(requireContext(), isFreeSearch, ArrayList(), true, searchQuery, false)
            ?.let { intent ->
                startActivityForResult(intent, 0)
            }
    }

    override fun setSubmitEnabled(enabled: Boolean) {
        // The presenter decides when searching is allowed and drives this button through this
        // method.
        requireView().buttonValidation.isEnabled = enabled
    }

    private fun initViewModel() {
        // Uses the same factory, so the view model obtained here is kept for this fragment across
        // configuration changes.
        ViewModelProviders.of(this, viewModelFactory)
            .get(FilterLocalizationViewModel::class.java)
            .apply {
                localizationViewModel = this

                //setup french regions spinner
                localizationViewModel.frenchRegionsMap.values.let { regions ->
                    requireView().spinnerRegion.apply {
                        // Region names come in the iteration order of frenchRegionsMap.values,
                        // which is also the order of the positions the spinner listener reports.
                        val spinnerArrayAdapter = object : ArrayAdapter<String>(
                            requireContext(), android.R.layout.simple_list_item_1, android.R.id.text1, regions.toTypedArray()
                        ) {
                            override fun getView(
                                position: Int,
                                convertView: View?,
                                parent: ViewGroup
                            ): View = (super.getView(position, convertView, parent) as TextView).also { textView ->
                                textView.setTextColor(ContextCompat.getColor(context, R.color.black))
                                // The closed spinner shows one line that ends in an ellipsis,
                                // while the open list uses spinner_layout.
                                textView.setSingleLine(true)
                                textView.ellipsize = TextUtils.TruncateAt.END
                                textView.gravity = Gravity.CENTER_VERTICAL
                            }
                        }.apply {
                            setDropDownViewResource(R.layout.spinner_layout)
                        }
                        adapter = spinnerArrayAdapter
                    }
                }

                //handle french region selected
                observeNonNull(regionSelectedLiveData) {
                    // Picking a region empties the city field, and the text watcher then sends an
                    // empty input to the view model.
                    autoCompleteTextViewCity.setText("")
                }

                //handle suggestions
                observeNonNull(suggestionsLiveData) { cities ->
                    val suggestAdapter = object : ArrayAdapter<PlacesDataSource.PlacePrediction>(
                        requireContext(), android.R.layout.simple_list_item_1, android.R.id.text1, cities.toTypedArray()
                    ) {
                        override fun getView(
                            position: Int,
                            convertView: View?,
                            parent: ViewGroup
                        ): View = (super.getView(position, convertView, parent) as TextView).also { textView ->
                            textView.setTextColor(ContextCompat.getColor(context, android.R.color.black))
                        }
                    }

                    autoCompleteTextViewCity.setAdapter(suggestAdapter)
                    suggestAdapter.notifyDataSetChanged()
                }

                //handle coordinates
                observeWithCallback(cityLiveData) {
                    // A null city sends (null, null), which clears the coordinates in the
                    // presenter.
                    presenter.setCoordinates(Pair(it?.lat, it?.lon))
                    autoCompleteTextViewCity.setText(it?.label ?: "")
                }

                //Handle ui state
                observeNonNull(cityInputValidLiveData) {
                    // The clear and locate buttons are always shown in opposite states, matching
                    // what the text watcher does.
                    updateClearButtonVisibility(it)
                    updateLocateButtonVisibility(!it)
                }
            }

    }
}
