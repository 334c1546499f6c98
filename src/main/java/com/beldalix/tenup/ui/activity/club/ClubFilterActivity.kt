/*
 * Edits club search filters and sends each user change straight to the injected presenter, which
 * answers through the View methods below to fill the lists, set the switches and finally return
 * the chosen filter. The inputs are four ImageTextVerticalAdapter lists, one Flexbox badge list, a
 * keyword field, a radius seek bar capped at MAX_DISTANCE and four switches. The city field goes
 * through FilterLocalizationViewModel instead: typed text yields suggestions, and a picked
 * suggestion comes back through cityLiveData and is handed to the presenter. applyFilter puts the
 * result into the activity result and finishes.
 */
package com.beldalix.tenup.ui.activity.club

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.di.Injectable
import com.beldalix.di.viewmodel.ViewModelFactory
import com.beldalix.di.viewmodel.observeNonNull
import com.beldalix.tenup.R
import com.beldalix.tenup.adapter.ImageTextVerticalAdapter
import com.beldalix.tenup.adapter.SimpleBadgeAdapter
import com.beldalix.tenup.ui.viewmodel.FilterLocalizationViewModel
import com.google.android.flexbox.FlexboxLayoutManager
import com.ua.evdatix.image.tracking.TrackingPlan
import java.lang.ref.WeakReference
import javax.inject.Inject

/**
 * Club search filters. The presenter's handlers carry other names than what they do (see its comments):
 * onResetClicked validates, onApplyClicked resets, onTabSelected is the radius, onQueryChanged a practice,
 * onCitySelected a search type, onSportSelected a surface, onDistanceSelected indoor/outdoor, onLevelSelected an offer type.
 */
class ClubFilterActivity : AppCompatActivity(), ClubFilterActivityContract.View, Injectable {

    @Inject lateinit var trackingPlan: TrackingPlan
    @Inject lateinit var viewModelFactory: ViewModelFactory
    @Inject lateinit var preferences: SharedPreferences
    @Inject lateinit var presenter: ClubFilterActivityContract.Presenter

    private lateinit var localizationViewModel: FilterLocalizationViewModel
    /**
     * Each cell list is built once per activity and routes a clicked cell's String to its own
     * presenter handler; the lists stay empty until the presenter calls one of the show methods.
     */
    private val searchTypeAdapter = cells { presenter.onCitySelected(it) }
    private val practiceAdapter = cells { presenter.onQueryChanged(it) }
    private val terrainAdapter = cells { presenter.onDistanceSelected(it) }
    private val surfaceAdapter = cells { presenter.onSportSelected(it) }
    private val motivationAdapter = SimpleBadgeAdapter { presenter.onLevelSelected(it) }

    companion object {
        private const val MAX_DISTANCE = 100

        fun createIntent(context: Context) = Intent(context, ClubFilterActivity::class.java)

        private fun cells(listener: (String) -> Unit) = ImageTextVerticalAdapter().apply {
            items = emptyList()
            clickListener = listener
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_club_filter)
        findViewById<RecyclerView>(R.id.clubFilterSearchTypes).adapter = searchTypeAdapter
        findViewById<RecyclerView>(R.id.clubFilterPractices).adapter = practiceAdapter
        findViewById<RecyclerView>(R.id.clubFilterTerrains).adapter = terrainAdapter
        findViewById<RecyclerView>(R.id.clubFilterSurfaces).adapter = surfaceAdapter
        findViewById<RecyclerView>(R.id.clubFilterMotivations).apply {
            adapter = motivationAdapter
            // Flexbox lets the motivation badges wrap across lines instead of forming a single row
            // or column.
            layoutManager = FlexboxLayoutManager(this@ClubFilterActivity)
        }
        findViewById<EditText>(R.id.clubFilterKeyword).addTextChangedListener(watcher { presenter.onKeywordChanged(it) })
        findViewById<SeekBar>(R.id.clubFilterRadius).apply {
            // Progress runs from 0 to 100 and is passed unchanged to the presenter.
            max = MAX_DISTANCE
            setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    // Progress set from code, as in setPositionRadius, arrives with fromUser false
                    // and is not sent back, so the presenter never receives its own value again.
                    if (fromUser) presenter.onTabSelected(progress)
                }
                override fun onStartTrackingTouch(seekBar: SeekBar) {}
                override fun onStopTrackingTouch(seekBar: SeekBar) {}
            })
        }
        // CompoundButton fires this listener for changes made from code too, so when the presenter
        // flips a switch through check() it also gets the matching toggle handler called, but only
        // when the state actually changes.
        switch(R.id.clubFilterTeacher) { presenter.onAvailabilityToggled(it) }
        switch(R.id.clubFilterOnline) { presenter.onOnlyAvailableToggled(it) }
        switch(R.id.clubFilterParking) { presenter.onFavoritesToggled(it) }
        switch(R.id.clubFilterAccessible) { presenter.onSortToggled(it) }
        findViewById<View>(R.id.clubFilterApply).setOnClickListener { presenter.onResetClicked() }
        findViewById<View>(R.id.clubFilterReset).setOnClickListener { presenter.onApplyClicked() }

        localizationViewModel = ViewModelProviders.of(this, viewModelFactory)[FilterLocalizationViewModel::class.java]
        val city = findViewById<AutoCompleteTextView>(R.id.clubFilterCity)
        // Only typing while the field has focus reaches the view model; text written by code while
        // the field is unfocused, such as showError's message, is not treated as a city query.
        city.addTextChangedListener(watcher { if (city.hasFocus()) localizationViewModel.onCityInputChanged(it) })
        city.setOnItemClickListener { _, _, position, _ -> localizationViewModel.onSuggestionClicked(position) }
        observeNonNull(this, localizationViewModel.suggestionsLiveData) {
            // Each new suggestion list replaces the whole adapter, so the position passed to
            // onSuggestionClicked indexes the labels most recently shown.
            city.setAdapter(ArrayAdapter(this, android.R.layout.simple_list_item_1, it.map { p -> p.label }))
        }
        localizationViewModel.cityLiveData.observe(this) { presenter.onCityChosen(it) }

        // Called last, after every adapter, listener and observer is wired, so any View call the
        // presenter makes in response finds the widgets ready.
        presenter.loadClubs(WeakReference(this), false, -1, "", 0.0, 0.0, MAX_DISTANCE)
    }

    override fun onDestroy() {
        presenter.detach()
        super.onDestroy()
    }

    private fun watcher(onChanged: (String) -> Unit) = object : TextWatcher {
        // Only the final text is forwarded, once per edit, including edits made through setText.
        override fun afterTextChanged(s: Editable) = onChanged(s.toString())
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    }

    private fun switch(id: Int, onChecked: (Boolean) -> Unit) =
        findViewById<CompoundButton>(id).setOnCheckedChangeListener { _, checked -> onChecked(checked) }

    private fun show(adapter: ImageTextVerticalAdapter, cells: List<ImageTextVerticalAdapter.Cell>) {
        // A copy of the list is stored and the whole list is rebound, so later changes to the
        // presenter's list do not show until the next call.
        adapter.items = cells.toList()
        adapter.notifyDataSetChanged()
    }

    private fun check(id: Int, checked: Boolean) {
        findViewById<CompoundButton>(id).isChecked = checked
    }

    /**
     * The View methods below map onto widgets by their code, not their names: sports fill the
     * surface list, distances the search-type list, cities the terrain list and clubs the practice
     * list.
     */
    override fun showSports(sports: List<ImageTextVerticalAdapter.Cell>) = show(surfaceAdapter, sports)

    override fun showLevels(levels: List<SimpleBadgeAdapter.Cell>) = motivationAdapter.updateItems(levels.toList())

    override fun showDistances(distances: List<ImageTextVerticalAdapter.Cell>) = show(searchTypeAdapter, distances)

    override fun showCities(cities: List<ImageTextVerticalAdapter.Cell>) = show(terrainAdapter, cities)

    override fun showClubs(clubs: List<ImageTextVerticalAdapter.Cell>) = show(practiceAdapter, clubs)

    /**
     * Checks the teacher switch, which through its listener also calls
     * presenter.onAvailabilityToggled when the state changes.
     */
    override fun setResetEnabled(enabled: Boolean) = check(R.id.clubFilterTeacher, enabled)

    override fun setApplyEnabled(enabled: Boolean) {
        findViewById<View>(R.id.clubFilterApply).isEnabled = enabled
    }

    /** The teacher switch shows outside the offer search, or in it when a membership offer type is chosen. */
    override fun setFavoritesOnly(enabled: Boolean) {
        findViewById<View>(R.id.clubFilterTeacher).visibility = if (enabled) View.VISIBLE else View.GONE
    }

    override fun applyFilter(selectedTab: Int, favoritesOnly: Boolean, sports: List<String>?, city: FilterLocalizationViewModel.City?) {
        // Only three extras are written: selectedTab under the count key, favoritesOnly under the
        // motivational key, and the city, which may be null.
        setResult(RESULT_OK, Intent()
            .putExtra("EXTRA_CLUB_FILTER_COUNT", selectedTab)
            .putExtra("EXTRA_CLUB_FILTER_MOTIVATIONAL", favoritesOnly)
            .putExtra("EXTRA_CLUB_FILTER_SELECTED_CITY", city))
        finish()
    }

    override fun setSelectedText(text: String, showResetButton: Boolean) {
        // setText fires the keyword watcher, so the presenter's onKeywordChanged receives this
        // text as well.
        findViewById<EditText>(R.id.clubFilterKeyword).setText(text)
    }

    /**
     * Checks the accessibility switch, and so may call onSortToggled.
     */
    override fun setLocationEnabled(enabled: Boolean) = check(R.id.clubFilterAccessible, enabled)

    override fun setDistanceEnabled(enabled: Boolean) {
        // Enables the teacher switch; its visibility is set separately by setFavoritesOnly.
        findViewById<View>(R.id.clubFilterTeacher).isEnabled = enabled
    }

    override fun showError(error: String) {
        // The error text is written into the city field itself; the city watcher forwards it to
        // the view model only if that field has focus.
        findViewById<TextView>(R.id.clubFilterCity).text = error
    }

    /**
     * Checks the online switch, which may call onOnlyAvailableToggled.
     */
    override fun setSearchEnabled(enabled: Boolean) = check(R.id.clubFilterOnline, enabled)

    override fun setRefreshing(show: Boolean) {
        findViewById<View>(R.id.clubFilterProgress).visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun showClub(clubName: String, clubAddress: String, clubId: Int?) = Unit

    /** The court criteria (indoor/outdoor, surfaces) apply to tennis outside the offer search. */
    override fun setProgressVisible(visible: Boolean) {
        findViewById<View>(R.id.clubFilterTennisGroup).visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setEmptyVisible(visible: Boolean) = Unit

    /**
     * Checks the parking switch, which may call onFavoritesToggled.
     */
    override fun setServicesChecked(checked: Boolean) = check(R.id.clubFilterParking, checked)

    override fun setPositionRadius(position: String?, radius: String, distance: Int) {
        findViewById<TextView>(R.id.clubFilterRadiusLabel).text = radius
        // Moving the bar from code reports fromUser false, so this does not call onTabSelected;
        // the label shows the given text, not the bar's value.
        findViewById<SeekBar>(R.id.clubFilterRadius).progress = distance
    }
}
