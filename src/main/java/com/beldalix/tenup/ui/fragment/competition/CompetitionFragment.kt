/*
 * Drives a tournament search screen. It inflates the layout, hands the launch arguments to an
 * injected presenter, and binds a region spinner and a city autocomplete to a view model whose
 * live data send city, region and suggestion changes back to the presenter. User actions (sort
 * buttons, filters, favorites, list scrolling, result taps) either go to the presenter or start
 * child activities for a result, and onActivityResult routes each request code's reply back to the
 * presenter. The presenter calls the contract methods below to redraw the header, the results list
 * and the sort buttons. The isLoading flag links both directions: reaching the end of the list
 * sets it and asks for a page, and showCompetitions clears it.
 */
package com.beldalix.tenup.ui.fragment.competition

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.hideKeyboard
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.beldalix.addTo
import com.beldalix.hide
import com.beldalix.data.datasource.PlacesDataSource
import com.beldalix.di.Injectable
import com.beldalix.di.viewmodel.ViewModelFactory
import com.beldalix.domain.repository.FiltersRepository
import com.beldalix.domain.usecase.IsUserConnectedUseCase
import com.beldalix.tenup.R
import com.beldalix.tenup.adapter.CompetitionsAdapter
import com.beldalix.di.viewmodel.observeNonNull
import com.beldalix.di.viewmodel.observe
import com.beldalix.tenup.ui.activity.auth.connection.ConnectionActivity
import com.beldalix.tenup.ui.activity.calendar.CalendarActivity
import com.beldalix.tenup.ui.activity.competition.PracticeActivity
import com.beldalix.tenup.ui.activity.competition.filter.CompetitionFiltersActivity
import com.beldalix.tenup.ui.activity.tournoi.TournoiActivity
import com.beldalix.tenup.ui.activity.tournoi.favorite.TournoiFavoritesActivity
import com.beldalix.tenup.ui.activity.webview.WebviewActivity
import com.beldalix.tenup.ui.fragment.competition.CompetitionFragmentContract.Cell
import com.beldalix.tenup.ui.viewmodel.FilterLocalizationViewModel
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.skydoves.balloon.ArrowPositionRules
import com.skydoves.balloon.Balloon
import com.ua.evdatix.image.tracking.TrackingPlan

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import java.util.Date

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_competition.*

import timber.log.Timber

/**
 * Implements the view side of CompetitionFragmentContract. Presenter calls land in the contract
 * region below, while view events are all wired up in onViewCreated.
 */
class CompetitionFragment : Fragment(), CompetitionFragmentContract.View, Injectable {

    /**
     * Assigned in onViewCreated through viewModelFactory and scoped to this fragment. The region
     * list, city suggestions and selected city all come from it.
     */
    private lateinit var localizationViewModel: FilterLocalizationViewModel

    companion object {
        /**
         * Builds the fragment with its launch filters. Arguments are attached only when pratique
         * is non-null. For example, newInstance(nationalCup = true) with no pratique gives no
         * bundle, so onViewCreated calls presenter.init() without values.
         */
        fun newInstance(
            pratique: String? = null,
            nationalCup: Boolean? = null,
            paiementEnLigne: Boolean? = null,
            familles: Array<String> = arrayOf()
        ): CompetitionFragment =
            CompetitionFragment().apply {
                pratique?.let {
                    arguments = Bundle().apply {
                        putString(
                            EXTRA_TOURNOIS_PRATIQUE,
                            it
                        )
                        // The booleans are stored only when given, so onViewCreated can use
                        // containsKey to tell an unset flag (passed on as null) from false.
                        nationalCup?.let { nc ->
                            putBoolean(
                                EXTRA_TOURNOIS_NATIONAL_CUP,
                                nc
                            )
                        }

                        paiementEnLigne?.let { pel ->
                            putBoolean(
                                EXTRA_TOURNOIS_PAIEMENT_EN_LIGNE,
                                pel
                            )
                        }

                        // Always stored once a bundle exists, as an empty array by default.
                        putStringArray(
                            EXTRA_TOURNOIS_FAMILLES,
                            familles
                        )
                    }
                }
            }

        /**
         * Bundle keys shared by newInstance and onViewCreated.
         */
        private const val EXTRA_TOURNOIS_PRATIQUE = "EXTRA_TOURNOIS_PRATIQUE"
        private const val EXTRA_TOURNOIS_NATIONAL_CUP = "EXTRA_TOURNOIS_NATIONAL_CUP"
        private const val EXTRA_TOURNOIS_PAIEMENT_EN_LIGNE = "EXTRA_TOURNOIS_PAIEMENT_EN_LIGNE"
        private const val EXTRA_TOURNOIS_FAMILLES = "EXTRA_TOURNOIS_FAMILLES"

        /**
         * Request codes for the child activities; onActivityResult dispatches on these values.
         */
        private const val REQUEST_CODE_FILTER = 11
        private const val REQUEST_CODE_PRACTICE_FILTER = 42
        private const val REQUEST_CODE_DATE = 43
        private const val REQUEST_CODE_PRACTICE = 44
        private const val REQUEST_CODE_TOURNOI = 45
        /**
         * Matched only in onRequestPermissionsResult, never in onActivityResult.
         */
        private const val REQUEST_PERMISSION_LOCATION = 43
    }

    @Inject
    lateinit var trackingPlan: TrackingPlan

    @Inject
    lateinit var presenter: CompetitionFragmentContract.Presenter

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    // Blocks loading the next page until the current results have been shown
    private var isLoading = true
    // The first region value delivered by the view model does not trigger a search
    private var suppressSearch = true
    /**
     * Last list handed to the adapter; showCompetitions compares each new list against it to skip
     * resubmitting an equal one.
     */
    private var lastCompetitions: List<Cell> = listOf()
    private lateinit var resultsAdapter: CompetitionsAdapter
    /**
     * Scroll position saved in onPause and given back to the layout manager in onResume; it is
     * null until the first pause.
     */
    private var recyclerState: Parcelable? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_competition, container, false)

    /**
     * Routes results from child activities to the presenter. For every request, any result code
     * other than RESULT_OK is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_CODE_FILTER -> {
                if (resultCode == Activity.RESULT_OK) {
                    // Returning from CompetitionFiltersActivity, which swipeRecyclerIndication
                    // opens, reloads the results.
                    presenter.loadMore()
                }
            }

            REQUEST_CODE_DATE -> {
                if (resultCode == Activity.RESULT_OK) {

                    // Both dates come back from CalendarActivity. If either one is missing, no
                    // sort is applied.
                    val arrivalDate: Date? = data?.getSerializableExtra("arrival_dates_data") as Date?
                    val departureDate: Date? = data?.getSerializableExtra("departure_dates_data") as Date?

                    if (arrivalDate != null && departureDate != null) {
                        // The range is passed as epoch milliseconds, arrival time first and
                        // departure time second.
                        presenter.applySort(Pair(arrivalDate.time, departureDate.time))
                    }
                }
            }

            // The favorites screen and the tournament screen both reply with the same updated-list
            // extra.
            REQUEST_CODE_PRACTICE, REQUEST_CODE_TOURNOI -> {
                if (resultCode == Activity.RESULT_OK) {

                    val states = data?.getSerializableExtra("favorites_list_update") as Array<String>
                    presenter.onPracticeFilterChanged(states)
                }
            }

            REQUEST_CODE_PRACTICE_FILTER -> {
                if (resultCode == Activity.RESULT_OK) {
                    // The index chosen in PracticeActivity. It is -1 if the extra is absent, and
                    // null when no data intent came back.
                    presenter.onTabSelected(data?.getIntExtra("PRACTICE_EXTRA_INDEX", -1))
                }
            }

            else -> {
                // No operation
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            REQUEST_PERMISSION_LOCATION -> {
                // Only the first entry is checked. An empty array (request cancelled) does
                // nothing, and any value other than PERMISSION_DENIED lets the presenter fetch the
                // location.
                if (grantResults.isNotEmpty() && grantResults[0] != PackageManager.PERMISSION_DENIED) {
                    presenter.getMyLocation()
                }
            }

            else -> {
                // No operation
            }
        }
    }

    /**
     * Wiring happens in a fixed order: presenter init from the arguments, then the view model and
     * its observers, then click and text listeners, then the results adapter and scroll paging.
     * The remote config check and presenter.openFilters run last, once every listener is in place.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.let {
            // The default of true is never read, because the key is checked first; an absent key
            // gives null.
            val nationalCup = if (it.containsKey(EXTRA_TOURNOIS_NATIONAL_CUP))
                it.getBoolean(EXTRA_TOURNOIS_NATIONAL_CUP, true)
            else
                null

            val paiementEnLigne = if (it.containsKey(EXTRA_TOURNOIS_PAIEMENT_EN_LIGNE))
                it.getBoolean(EXTRA_TOURNOIS_PAIEMENT_EN_LIGNE, true)
            else
                null

            presenter.init(
                it.getString(EXTRA_TOURNOIS_PRATIQUE),
                nationalCup,
                paiementEnLigne,
                it.getStringArray(EXTRA_TOURNOIS_FAMILLES)
            )
        } ?: presenter.init()

        // Scoped to this fragment through viewModelFactory; presenter.init above has already run
        // by this point.
        localizationViewModel = ViewModelProviders.of(this, viewModelFactory)[FilterLocalizationViewModel::class.java]
        // Spinner positions follow this map's value order. showCityHeader finds positions through
        // the same map's key order, so both must come from this one map.
        val regions = localizationViewModel.frenchRegionsMap.values
        hide(localizationSeparator)
        // Spinner adapter with single-line, ellipsized, vertically centered text
        val adapterSpinner =
            object : ArrayAdapter<String>(requireContext(), android.R.layout.simple_list_item_1, android.R.id.text1, regions.toTypedArray()) {
                // Each spinner row is restyled on every bind, since super.getView can return a
                // recycled view.
                override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                    val view = super.getView(position, convertView, parent)
                    (view as TextView).apply {
                        setTextColor(ContextCompat.getColor(context, R.color.selected_background))
                        isSingleLine = true
                        setEllipsize(TextUtils.TruncateAt.END)
                        gravity = Gravity.CENTER_VERTICAL
                    }
                    return view
                }

            }

        // Dropdown rows use their own layout and skip the getView restyling above.
        adapterSpinner.setDropDownViewResource(R.layout.item_dropdown_language)
        spinnerRegion.adapter = adapterSpinner

        // A new region empties the city field, which in turn fires the text watcher below with an
        // empty string.
        observeNonNull(localizationViewModel.regionSelectedLiveData) {
            localizationCityAutoCompleteTextView.setText("")
        }

        observeNonNull(localizationViewModel.suggestionsLiveData) { cities ->
            Timber.d("updateCitySuggestions :cities=$cities")
            // A fresh adapter is built for each suggestion list, so the position passed to
            // onSuggestionClicked indexes the latest list.
            val autocompleteAdapter = object : ArrayAdapter<PlacesDataSource.PlacePrediction>(requireContext(), android.R.layout.simple_list_item_1, android.R.id.text1, cities.toTypedArray()) {
                override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                    val view = super.getView(position, convertView, parent)
                    (view as TextView).apply {
                        setTextColor(ContextCompat.getColor(context, android.R.color.black))

                    }
                    return view
                }

            }


            // Calling notifyDataSetChanged right after setAdapter redraws the dropdown with the
            // new suggestions.
            localizationCityAutoCompleteTextView.setAdapter(autocompleteAdapter)
            autocompleteAdapter.notifyDataSetChanged()
        }


        // Also fires for null, for example after imgClear: the field is emptied and the presenter
        // is told no city is selected. Setting the text also triggers the text watcher, which
        // forwards the label to onCityInputChanged.
        observe(localizationViewModel.cityLiveData) { city ->

            if (city != null) {
                localizationCityAutoCompleteTextView.setText(city.label)
            } else {
                localizationCityAutoCompleteTextView.setText("")
            }
            presenter.onCitySelected(city)

        }

        // LiveData hands its current value to a new observer. That first delivery only resets
        // suppressSearch, and every later region change restarts the search.
        observe(localizationViewModel.regionLiveData) {
            if (!suppressSearch) {
                presenter.onSearchQueryChanged(it)
            } else {
                suppressSearch = false
            }
        }

        // The clear button and the location button are kept mutually exclusive here.
        observeNonNull(localizationViewModel.cityInputValidLiveData) { valid ->
            setClearCityVisible(valid)
            setLocationButtonVisible(!valid)
        }

        localizationCityAutoCompleteTextView.addTextChangedListener(object : TextWatcher {
            // Applies the same exclusivity based on the raw text: any character shows the clear
            // button, and an empty field shows the location button. The text is then passed on to
            // the view model.
            override fun afterTextChanged(p0: Editable) {

                Timber.d("localizationCityAutoCompleteTextView afterTextChanged $p0//${(swipeRecyclerIndication.visibility == View.VISIBLE)}")
                setClearCityVisible(p0.isNotEmpty())
                setLocationButtonVisible(p0.isEmpty())
                localizationViewModel.onCityInputChanged(p0.toString())


            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

        })

        /**
         * when a suggestion is clicked, select it, close the suggestions and hide the keyboard
         */
        localizationCityAutoCompleteTextView.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
            localizationViewModel.onSuggestionClicked(position)
            localizationCityAutoCompleteTextView.dismissDropDown()
            localizationCityAutoCompleteTextView?.let { hideKeyboard(it) }

        }

        localizationMyLocation.setOnClickListener {
            trackingPlan.trackEvent(
                hashMapOf(
                    TrackingPlan.Event.Level2 to 5,
                    TrackingPlan.Event.Chapter to "recherche_tournois",
                    TrackingPlan.Event.Label to "se_geolocaliser",
                    TrackingPlan.Event.Type to TrackingPlan.ClickType.Touch
                )
            )
            // Both the activity and this fragment are handed to the view model. A grant later
            // reported to onRequestPermissionsResult leads to presenter.getMyLocation.
            localizationViewModel.requestMyLocation(requireActivity(), this)
            hideKeyboard(localizationMyLocation)
        }


        imgClear.setOnClickListener {
            // Clearing goes through the live data, so the cityLiveData observer empties the field
            // and informs the presenter.
            localizationViewModel.cityLiveData.setValue(null)
        }
        sortCompetitionsByDistanceImageButton.setOnClickListener {
            // Toggles the date sort panel; each option inside the panel closes it again.
            date_sort_view.visibility = if (date_sort_view.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }

        // The three sort buttons set the check marks the same way setMapVisible does. Sorting by
        // date shows ivMapSorted, descending shows ivMapNotSorted, and sorting by place hides
        // both.
        btnSortByDate.setOnClickListener {
            date_sort_view.visibility = View.GONE
            ivMapSorted.visibility = View.VISIBLE
            ivMapNotSorted.visibility = View.INVISIBLE
            // The returned position is not used here.
            presenter.getSortPosition()
            sendDateSortTracking()
        }

        btnSortByDateDescending.setOnClickListener {
            date_sort_view.visibility = View.GONE
            ivMapSorted.visibility = View.INVISIBLE
            ivMapNotSorted.visibility = View.VISIBLE
            presenter.clearFilters()
            sendDateSortTracking()
        }

        ivSortList.setOnClickListener {
            Timber.d("cabByDistance OnClick")
            trackingPlan.trackEvent(
                hashMapOf(
                    TrackingPlan.Event.Level2 to 5,
                    TrackingPlan.Event.Chapter to "recherche_tournois",
                    TrackingPlan.Event.SubChapter to "trier_par",
                    TrackingPlan.Event.Label to "lieu",
                    TrackingPlan.Event.Type to TrackingPlan.ClickType.Touch
                )
            )
            // Sorting by place leaves neither date check mark shown.
            date_sort_view.visibility = View.GONE
            ivMapNotSorted.visibility = View.INVISIBLE
            ivMapSorted.visibility = View.INVISIBLE
            presenter.onSortChanged(false)

        }
        // Both sort buttons start greyed out and disabled until updateSortType re-enables
        // them.
        showFilterSheet()

        btnFavorite.setOnClickListener {
            presenter.setFavoritesOnly(false)
        }

        // A click on the switch only refreshes: it calls onRefresh and then onResume on the
        // presenter.
        recherchePayantSwitch.setOnClickListener {
            presenter.onRefresh()
            presenter.onResume()
        }

        localizationFilterView.setOnFocusChangeListener { _, hasFocus ->
            Timber.d("onFocusChangeListener hasFocus=$hasFocus")
            // The next page is loaded only when focus leaves and the field is empty. Leaving a filled
            // field keeps the current state.
            if (!hasFocus && localizationFilterView.text.isEmpty()) {
                presenter.loadNextPage()
            }
        }

        // Opens the filters through the presenter and then the calendar through showNoNetwork; the
        // calendar's reply comes back under REQUEST_CODE_DATE.
        autocompleteSupportFragment.setOnClickListener {
            presenter.showFilters()
            showNoNetwork()
        }

        // The three callbacks are, in order: register (opens the tournament with openSearch true),
        // open (openSearch false) and favorite toggle. Each one logs a tracking event first.
        resultsAdapter = CompetitionsAdapter(
            { competition: Cell ->
                trackingPlan.trackEvent(
                    hashMapOf(
                        TrackingPlan.Event.Level2 to 5,
                        TrackingPlan.Event.Chapter to "recherche_tournois",
                        TrackingPlan.Event.Label to "inscription_tournoi",
                        TrackingPlan.Event.Type to TrackingPlan.ClickType.Touch
                    )
                )
                openTournoi(competition, true)
            },
            { competition: Cell ->
                trackingPlan.trackEvent(
                    hashMapOf(
                        TrackingPlan.Event.Level2 to 5,
                        TrackingPlan.Event.Chapter to "recherche_tournois",
                        TrackingPlan.Event.Label to "acces_tournoi",
                        TrackingPlan.Event.Type to TrackingPlan.ClickType.Touch
                    )
                )
                openTournoi(competition, false)
            },
            { competition ->
                trackingPlan.trackEvent(
                    hashMapOf(
                        TrackingPlan.Event.Level2 to 5,
                        TrackingPlan.Event.Chapter to "recherche_tournois",
                        TrackingPlan.Event.Label to if (competition.isFavorite == true) "retrait_favoris" else "ajout_favoris",
                        TrackingPlan.Event.Type to TrackingPlan.ClickType.Touch
                    )
                )
                // The tracking label reflects the state before the toggle: isFavorite true logs a
                // removal, and false or null logs an addition.
                presenter.onCompetitionClicked(competition)
            }
        )

        recyclerView.adapter = resultsAdapter

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Any drag gesture turns off favorites-only mode.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    presenter.setFavoritesOnly(false)
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val countItem = layoutManager.itemCount
                val lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
                // True once the last item is on screen. With 20 items and a last visible index of
                // 19, 19 + 1 >= 20 holds. When nothing is visible the index is -1, which is why
                // countItem > 0 is also checked.
                val lastItem = lastVisiblePosition + 1 >= countItem

                // Reaching the end of the list requests the next page
                if (countItem > 0 && lastItem && !isLoading) {
                    // Set before asking, so further scroll events do not request the same page
                    // again; showCompetitions resets it.
                    isLoading = true
                    presenter.loadNextPage()
                }
            }
        })

        swipeRecyclerIndication.setOnClickListener {
            // Without a selected city, the coordinates default to 0.0 and the label to null.
            startActivityForResult(
                CompetitionFiltersActivity.createIntent(
                    requireContext(),
                    presenter.getSelectedCity()?.lat ?: 0.0,
                    presenter.getSelectedCity()?.lon ?: 0.0,
                    presenter.getSortOrder()?.first,
                    presenter.getSortOrder()?.second,
                    presenter.getSelectedCity()?.label,
                    presenter.getSearchQuery()
                ),
                REQUEST_CODE_FILTER
            )
        }

        categoryImageView.setOnClickListener {
            presenter.onFavoritesClicked()
        }

        informationButton.setOnClickListener {
            checkUserConnection()
        }


        // Runs after every listener is set, just before the presenter opens its filters.
        observeRemoteConfig()
        presenter.openFilters(requireActivity())

    }

    override fun onStart() {
        super.onStart()
        // Screen tracking is sent on every start, including each return from a child activity.
        trackingPlan.trackScreen(
            hashMapOf(
                TrackingPlan.Screen.Level2 to 5,
                TrackingPlan.Screen.Page to "recherche_tournois"
            )
        )

        trackingPlan.trackWonderPushScreen(TrackingPlan.WonderPushTrackingScreen.TournamentSearch)
    }

    override fun onResume() {
        super.onResume()
        // Restores the position saved in onPause when the user comes back to the screen.
        recyclerView.layoutManager?.let {
            it.onRestoreInstanceState(recyclerState)
        }
    }

    override fun onPause() {
        super.onPause()
        // The state is saved after the presenter pauses, and onResume restores it.
        presenter.onPause()
        recyclerState = recyclerView.layoutManager?.onSaveInstanceState()
    }

    override fun onDestroyView() {
        // The presenter is released before the subscriptions are cleared and before the view is
        // torn down.
        presenter.release()
        // Clearing a CompositeDisposable disposes what it holds but keeps it usable, so
        // subscriptions added through checkUserConnection after this point still run.
        disposables.clear()
        super.onDestroyView()
    }

    // region CompetitionFragmentContract
    private fun hideInputMethod() {
        (context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
            recherchePayantSwitch?.windowToken,
            0
        )
    }

    override fun openConnection() {
        startActivity(ConnectionActivity.createIntent(requireContext()))
    }

    override fun getHostActivity() = activity
    override fun getFragment() = this
    /**
     * Opens PracticeActivity with the current sort position. The chosen index comes back through
     * REQUEST_CODE_PRACTICE_FILTER to presenter.onTabSelected.
     */
    override fun dismissDialog() {
        val intent = Intent(context, PracticeActivity::class.java).apply {
            putExtra("PRACTICE_EXTRA_INDEX", presenter.getSortPosition())
        }
        startActivityForResult(intent, REQUEST_CODE_PRACTICE_FILTER)
    }

    /**
     * The resource id is ignored; the list is only re-bound.
     */
    override fun showErrorResource(resId: Int) {
        resultsAdapter.notifyDataSetChanged()
    }

    override fun showEmptyFilters() {
        // The updated list comes back through REQUEST_CODE_PRACTICE to onPracticeFilterChanged.
        startActivityForResult(TournoiFavoritesActivity.createIntent(requireContext()), REQUEST_CODE_PRACTICE)
    }

    override fun showMessage(message: String?) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }

    override fun showNoNetwork() {
        // The practice name is the PracticeEnum entry at the sort position. An out-of-range index
        // such as -1 gives an empty string.
        startActivityForResult(
            CalendarActivity.createIntent(requireContext(), presenter.getSortOrder(), presenter.getSelectedCity(), FiltersRepository.PracticeEnum.values().getOrNull(presenter.getSortPosition())?.name.orEmpty()),
            REQUEST_CODE_DATE
        )
    }

    /**
     * Only true has an effect, showing the tooltip; false does nothing.
     */
    override fun showLoading(loading: Boolean) {
        if (loading) {
            showTooltip()
        }
    }

    override fun setSwipeEnabled(enabled: Boolean) {
        // INVISIBLE keeps the indicator's space in the layout, and the ?. skips the update when
        // the view is absent.
        swipeRecyclerIndication?.visibility = if (enabled) View.VISIBLE else View.INVISIBLE

    }

    override fun setFilterVisible(visible: Boolean) {
        Timber.d("competition showLoader ${visible.toString()}")
        filterProgressBar?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private var refreshing: Boolean = false

    override fun setRefreshing(refreshing: Boolean) {
        this.refreshing = refreshing
    }

    /**
     * Enables both sort buttons and highlights the selected sort type
     */
    override fun updateSortType(sortByDate: Boolean) {
        Timber.d("updateSortType $sortByDate")
        // True tints ivSortList with the accent colour and dims the distance button; false swaps
        // the two colours.
        if (sortByDate) {
            context?.let {
                ImageViewCompat.setImageTintList(
                    ivSortList,
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            it,
                            R.color.competition_accent
                        )
                    )
                )
                ImageViewCompat.setImageTintList(
                    sortCompetitionsByDistanceImageButton,
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            it,
                            R.color.selected_card_background
                        )
                    )
                )
            }
        } else {
            context?.let {
                ImageViewCompat.setImageTintList(
                    sortCompetitionsByDistanceImageButton,
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            it,
                            R.color.competition_accent
                        )
                    )
                )
                ImageViewCompat.setImageTintList(
                    ivSortList,
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            it,
                            R.color.selected_card_background
                        )
                    )
                )
            }
        }
        // Both buttons are enabled whether or not a context was present. showFilterSheet, by
        // contrast, disables them only inside its context check.
        ivSortList.isEnabled = true
        sortCompetitionsByDistanceImageButton.isEnabled = true

    }

    fun sendDateSortTracking() {
        trackingPlan.trackEvent(
            hashMapOf(
                TrackingPlan.Event.Level2 to 5,
                TrackingPlan.Event.Chapter to "recherche_tournois",
                TrackingPlan.Event.SubChapter to "trier_par",
                TrackingPlan.Event.Label to "date",
                TrackingPlan.Event.Type to TrackingPlan.ClickType.Touch
            )
        )
    }

    @Inject
    lateinit var isUserConnectedUseCase: IsUserConnectedUseCase

    /**
     * Created on first access, which happens in observeRemoteConfig.
     */
    private val remoteConfig: FirebaseRemoteConfig by lazy { FirebaseRemoteConfig.getInstance() }

    private fun observeRemoteConfig() {
        // The listener is bound to the activity, so it is not delivered after that activity stops.
        // presenter.setLoading is called only when the fetch succeeded and the flag equals 1;
        // otherwise nothing happens.
        remoteConfig.fetchAndActivate()
            .addOnCompleteListener(requireActivity()) { task ->
                val isSportlink = remoteConfig.getLong("matchsequipes") == 1L
                if (task.isSuccessful && isSportlink) {
                    presenter.setLoading(task.isSuccessful)
                }
            }
    }

    override fun showEmptyState(empty: Boolean) {
        // The sort-by-place button is hidden whenever the empty view is shown.
        ivSortList.visibility = if (empty) View.GONE else View.VISIBLE

        emptyView.visibility = if (empty) View.VISIBLE else View.GONE
    }

    /**
     * Greys out and disables both sort buttons
     */
    override fun showFilterSheet() {
        Timber.d("disableSortType")
        // Both buttons get the same accent tint. The disabling sits inside the context check, so
        // without a context nothing changes.
        context?.let {
            ImageViewCompat.setImageTintList(
                ivSortList,
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        it,
                        R.color.competition_accent
                    )
                )
            )
            ImageViewCompat.setImageTintList(
                sortCompetitionsByDistanceImageButton,
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        it,
                        R.color.competition_accent
                    )
                )
            )
            ivSortList.isEnabled = false
            sortCompetitionsByDistanceImageButton.isEnabled = false
        }
    }

    /**
     * Shows the competitions matching the current search
     */
    override fun showCompetitions(title: String, list: List<Cell>, localizationEmpty: Boolean) {
        // For an empty list, localizationEmpty picks the hint: cleanSearchText when a city is set,
        // cleanSearchImage when none is.
        if (list.isEmpty()) {

            Timber.d("list search competition is empty")
            competitionsCountTextView.visibility = View.GONE

            if (!localizationEmpty) {
                Timber.d("city user is not empty")

                cleanSearchImage.visibility = View.GONE
                cleanSearchText.visibility = View.VISIBLE


            } else {
                Timber.d("city user is empty")

                cleanSearchText.visibility = View.GONE
                cleanSearchImage.visibility = View.VISIBLE


            }

        } else {
            Timber.d("list search competition is  not empty")
            cleanSearchImage.visibility = View.GONE
            cleanSearchText.visibility = View.GONE

            recyclerView.visibility = View.VISIBLE
            competitionsCountTextView.visibility = View.VISIBLE
            competitionsCountTextView.text = title
        }


        // List equality decides whether to resubmit, so an equal list delivered again leaves the
        // adapter untouched; otherwise a copy is submitted.
        if (lastCompetitions != list) {
            list.forEachIndexed { _, cell ->
                Timber.d("**paiementEnLigne: item label = ${cell.title}//${cell.paiementEnLigne}//${cell.inscriptionEnLigne}")
            }

            resultsAdapter.submitItems(list.toList())
            lastCompetitions = list
        }
        // The buttons follow the adapter's item count after the submit, not the list argument
        // directly.
        if (resultsAdapter.itemCount > 0) {
            setLocationButtonVisible(false)
            setClearCityVisible(true)
            swipeRecyclerIndication.visibility = View.VISIBLE
        } else {
            setLocationButtonVisible(true)
            setClearCityVisible(false)
        }
        // Reopens paging for the scroll listener now that results are shown.
        isLoading = false

    }

    /**
     * @param active whether the full search header (city, region, dates) is shown
     * @param practice the selected practice label
     * @param city the city selected by the user
     * @param dates the selected dates label
     * @param frenchRegionCode the code of the selected region
     */
    override fun showCityHeader(
        active: Boolean,
        practice: CharSequence,
        city: String,
        dates: String,
        frenchRegionCode: String
    ) {

        // Active shows the full header (city, region, dates) and the favorite button. Inactive
        // shows only the practice switch and the category icon, and hides the keyboard.
        if (active) {

            recherchePayantSwitch.visibility = View.VISIBLE

            recherchePayantSwitch.setText(
                if (practice.isEmpty()) "" else practice
            )

            localizationFilterView.visibility = View.VISIBLE


            // An empty city shows the location button; a set one shows the clear button.
            localizationMyLocation.visibility = if (city.isEmpty()) {
                View.VISIBLE
            } else {
                View.GONE
            }

            imgClear.visibility = if (city.isEmpty()) {
                View.GONE
            } else {
                View.VISIBLE

            }

            val cityCurrent: String = (if (city.isEmpty()) {
                ""
            } else {
                city
            })

            // The field is rewritten only when its trimmed text differs. For example, " abc "
            // equals "abc" after trimming, so it is left alone.
            if (localizationFilterView.text.trim().toString() != cityCurrent) {
                localizationFilterView.text = cityCurrent
            }

            if (frenchRegionCode.isNotEmpty()) {
                val listRegion = localizationViewModel.frenchRegionsMap.entries.map { it.key }
                // The code becomes a spinner position through its index among the map keys; a code
                // not in the map gives -1.
                localizationFilterView.setRegion(listRegion.indexOf(frenchRegionCode))
            }

            autocompleteSupportFragment.visibility = View.VISIBLE
            autocompleteSupportFragment.setText(
                if (dates.isEmpty()) "" else dates
            )
            btnFavorite.visibility = View.VISIBLE
            categoryImageView.visibility = View.GONE


        } else {
            recherchePayantSwitch.visibility = View.VISIBLE
            recherchePayantSwitch.clearFocus()
            recherchePayantSwitch.setText(practice)
            localizationFilterView.visibility = View.GONE

            localizationMyLocation.visibility = View.GONE
            imgClear.visibility = View.GONE
            autocompleteSupportFragment.visibility = View.GONE
            btnFavorite.visibility = View.GONE
            categoryImageView.visibility = View.VISIBLE
            hideInputMethod()
        }
    }

    /**
     * Shows which of the two date sort options is checked
     */
    override fun setMapVisible(visible: Boolean) {
        // True shows ivMapSorted and hides ivMapNotSorted with INVISIBLE, which keeps its layout
        // space; false does the reverse.
        if (visible) {
            ivMapSorted.visibility = View.VISIBLE
            ivMapNotSorted.visibility = View.INVISIBLE
        } else {
            ivMapSorted.visibility = View.INVISIBLE
            ivMapNotSorted.visibility = View.VISIBLE
        }
    }
    // endregion

    // region inner
    private var connectionDisposable: Disposable? = null

    /**
     * Each click starts a new subscription, and an error is treated as not connected. The
     * subscription is also added to disposables, which onDestroyView clears.
     */
    fun checkUserConnection() {
        connectionDisposable = isUserConnectedUseCase
            .execute()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ this.openTeamSearch(it) }, { openTeamSearch(false) }, {
                Timber.d("isUserConnected onComplete")
            })
            .addTo(disposables)
    }

    /**
     * Initialized at construction, so it exists before any click reaches checkUserConnection.
     */
    private val disposables = CompositeDisposable()

    fun openTeamSearch(isUserConnected: Boolean) {
        // Disposes the connection subscription, so only the first result opens a page.
        connectionDisposable?.dispose()
        // A connected user gets query parameters appended to the same search address.
        val url = if (isUserConnected) {
            "https://portal.example/recherche/equipes" + "?app=ANDROID&logged=true"
        } else {
            "https://portal.example/recherche/equipes"
        }
        // An external viewer is tried first. If starting it throws, for example because no app
        // handles the intent, an in-app web view opens the same address with the competition_text
        // title.
        try {
            requireActivity().startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (ignore: Exception) {
            requireActivity().startActivity(
                com.beldalix.tenup.ui.activity.webview.WebviewActivity.createIntent(
                    requireContext(),
                    url,
                    getString(R.string.competition_text)
                )
            )
        }
    }

    /**
     * The tournament screen's reply comes back as REQUEST_CODE_TOURNOI and is handled the same way
     * as REQUEST_CODE_PRACTICE.
     */
    private fun openTournoi(cell: Cell, openSearch: Boolean) {
        startActivityForResult(
            TournoiActivity.createIntent(
                requireContext(),
                cell.distance,
                cell.id,
                openSearch
            ),
            REQUEST_CODE_TOURNOI
        )
    }
    // endregion


    fun setLocationButtonVisible(visible: Boolean) {
        // The ?. skips the update when the view is absent.
        localizationMyLocation?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setClearCityVisible(visible: Boolean) {
        imgClear?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Builds a tooltip from view_competition_marker at full width, with the arrow centred on its
     * anchor, tied to the given lifecycle owner.
     */
    fun createBalloon(context: Context, lifecycleOwner: LifecycleOwner): Balloon {
        return Balloon.Builder(context)
            .setLayout(R.layout.view_competition_marker)
            .setArrowSize(10)
            .setWidthRatio(1f)
            .setTextTypeface(Typeface.BOLD)
            .setHeight(Int.MIN_VALUE)
            .setArrowPositionRules(ArrowPositionRules.ALIGN_ANCHOR)
            .setArrowPosition(0.5f)
            .setPadding(8)
            .setMarginRight(5)
            .setMarginLeft(5)
            .setTextSize(15f)
            .setCornerRadius(8f)
            .setBackgroundColor(resources.getColor(R.color.competition_chart))
            .setLifecycleOwner(lifecycleOwner)
            .build()
    }

    fun showTooltip() {
        // A new balloon is built on each call and shown below informationButton.
        val balloon = createBalloon(requireContext(), this)
        balloon.showAlignBottom(informationButton)
        // The balloon is dismissed after 5000 ms, or earlier when it is clicked.
        android.os.Handler().postDelayed({
            balloon.dismiss()
        }, 5000)
        balloon.setOnBalloonClickListener {
            balloon.dismiss()
        }
    }
}
