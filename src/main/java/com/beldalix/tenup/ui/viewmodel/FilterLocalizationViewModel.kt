/*
 * Holds the state behind a location filter: a city, picked from typed autocomplete suggestions or
 * taken from the device position, and a region code picked from a fixed, ordered list of French
 * territories. Typed text goes through onCityInputChanged into an autocomplete search. The results
 * are stored and also posted as suggestions, and onSuggestionClicked later reads that stored list
 * by index. Results reach the screen only through the LiveData fields. Every subscription is added
 * to one CompositeDisposable, which onCleared disposes.
 */
package com.beldalix.tenup.ui.viewmodel

import android.annotation.SuppressLint
import android.content.Context
import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.beldalix.addTo
import com.beldalix.data.datasource.PlacesDataSource.PlacePrediction
import com.beldalix.data.datasource.PlacesDataSource.Suggestions
import com.beldalix.domain.usecase.autocomplete.AutoCompleteSearchUseCase
import com.beldalix.domain.usecase.competition.AutoCompleteCityClickedUseCase
import com.beldalix.domain.usecase.competition.GetUserPositionUseCase
import com.beldalix.domain.usecase.competition.GetUserPositionUseCase.UserLocation
import com.beldalix.tenup.R
import com.beldalix.tenup.ui.fragment.home.notconnected.HomeNotConnectedFragmentContract
import com.beldalix.utils.orZeroDouble
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import kotlinx.android.parcel.Parcelize
import timber.log.Timber
import java.lang.ref.WeakReference
import javax.inject.Inject

/**
 * The injected Context is read during construction to resolve the display names in
 * frenchRegionsMap.
 */
class FilterLocalizationViewModel @Inject constructor(private val userPositionUseCase: GetUserPositionUseCase,
                                                      private val autoCompleteSearchUseCase: AutoCompleteSearchUseCase,
                                                      private val autoCompleteCityClickedUseCase: AutoCompleteCityClickedUseCase, private val context: Context): ViewModel() {

    /**
     * Parcelable city value; the constructor takes lat before lon.
     */
    @SuppressLint("ParcelCreator")
    @Parcelize
    data class City(val label: String, val lat: Double, val lon: Double): Parcelable

    /**
     * Set by onCityChanged and resetCity; resetCity stores an empty label with zero coordinates
     * instead of null, so null and an empty city stay distinct.
     */
    var selectedCity: HomeNotConnectedFragmentContract.City? = null
    /**
     * Null until the first region selection; onFrenchRegionItemSelected relies on this null to
     * tell the first selection from later ones.
     */
    var selectedRegionCode: String? = null

    val cityLiveData: MutableLiveData<City> = MutableLiveData()
    val locationResultLiveData: MutableLiveData<Boolean> = MutableLiveData()
    val regionLiveData: MutableLiveData<String> = MutableLiveData()
    val suggestionsLiveData: MutableLiveData<List<PlacePrediction>> = MutableLiveData()
    private val errorLiveData: MutableLiveData<String> = MutableLiveData()
    val cityInputValidLiveData: MutableLiveData<Boolean> = MutableLiveData()
    val regionSelectedLiveData: MutableLiveData<Boolean> = MutableLiveData()
    private var state = STATE_NORMAL

    private var lastCityInput = ""
    private val disposables = CompositeDisposable()

    private val inputSubject: PublishSubject<String> = PublishSubject.create()

    /**
     * Insertion order is significant: getFrenchRegionPosition and the two region selectors convert
     * between codes and list positions using this order, so "FR" is position 0 and "RE" is
     * position 3.
     */
    val frenchRegionsMap: LinkedHashMap<String,String> = linkedMapOf("FR" to context.getString(R.string.france),
    "GP" to context.getString(R.string.guadeloupe),
    "GF" to context.getString(R.string.guyane),
    "RE" to context.getString(R.string.reunion),
    "MQ" to context.getString(R.string.martinique),
    "YT" to context.getString(R.string.mayotte),
    "NC" to context.getString(R.string.new_caledonia),
    "BL" to context.getString(R.string.saint_barth),
    "MF" to context.getString(R.string.saint_martin),
    "PM" to context.getString(R.string.saint_pierre_et_miquelon),
    "WF" to context.getString(R.string.wallis_and_futuna))

    /**
     * Predictions from the latest search, kept so that a clicked index can be resolved to a
     * prediction.
     */
    private var suggestions: List<PlacePrediction> = emptyList()
    /**
     * Handle of the newest search, kept so the next search can remove it from disposables.
     * CompositeDisposable.remove also disposes it, so results from a superseded query stop
     * arriving.
     */
    private var searchCitiesDisposable: Disposable? = null
    init {
        Timber.d("init FilterLocalizationViewModel")

        if(lastCityInput.isNotEmpty()) {
            autoCompleteSearchUseCase.execute(AutoCompleteSearchUseCase.Param(lastCityInput))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onCitySuggestionNext,
                            this::onCitySuggestionError,
                            this::onCitySuggestionComplete).addTo(disposables)
        }
    }

    private fun onCitySuggestionNext(suggestions: Suggestions) {
        Timber.i("cityAutoComplete onNext input=${suggestions.input}, region=$selectedRegionCode")
        this.suggestions = suggestions.predictions
        suggestionsLiveData.value = suggestions.predictions
    }

    private fun onCitySuggestionError(e: Throwable) {
        Timber.e(e, "cityAutoComplete onError: ")
    }

    private fun onCitySuggestionComplete() {
        Timber.d("cityAutoComplete onComplete")
    }

    private fun onCitySuggestionReceived(suggestions: Suggestions) {
        Timber.i("cityAutoComplete onNext input=${suggestions.input}, region=$selectedRegionCode")
        this.suggestions = suggestions.predictions
        suggestionsLiveData.value = suggestions.predictions
    }

    private fun onCitySuggestionFailed(e: Throwable) {
        Timber.e(e, "cityAutoComplete onError: ")
    }

    private fun onCitySuggestionCompleted() {
        Timber.d("cityAutoComplete onComplete")
    }

    private fun onUserPositionError(e: Throwable) {
        Timber.e(e, "getUserPosition onError: ")
        errorLiveData.value = "getUserPosition onError"
        locationResultLiveData.value = false
    }

    private fun onUserPositionComplete() {
        Timber.d("getUserPosition onComplete")
    }

    /**
     * A location without a label leaves cityLiveData untouched but still reports success through
     * locationResultLiveData.
     */
    private fun onUserPositionNext(location: UserLocation) {
        Timber.d("getUserPosition onNext: $location")
        location.label?.let {
            cityLiveData.value = City(it, location.lat, location.lon)
        }
        locationResultLiveData.value = true
    }

    private fun searchCities(input: String) {
        // Cancels the previous query before starting this one, so slower results for "Par" cannot
        // overwrite results for "Pari".
        searchCitiesDisposable?.let { disposables.remove(it) }
        autoCompleteSearchUseCase.execute(AutoCompleteSearchUseCase.Param(input))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCitySuggestionReceived,
                        this::onCitySuggestionFailed,
                        this::onCitySuggestionCompleted).also { searchCitiesDisposable = it }.addTo(disposables)
    }

    /**
     * Parameters arrive lon first and are placed into City's lat-first order.
     */
    fun postCity(lon:Double, lat:Double, label:String) {
        cityLiveData.value = City(label, lat, lon)
    }

    // Returns the index of the region code in the map, or 0 when the code is unknown
    fun getFrenchRegionPosition(code: String): Int {
        // Checking the map first makes an unknown code return 0 (France) instead of indexOfFirst's
        // -1; for example "GF" gives 2 and "XX" gives 0.
        return if (frenchRegionsMap[code] != null) {
            frenchRegionsMap.toList().indexOfFirst { it.first == code }
        } else {
            0
        }
    }

    /**
     * Clears the selection to an empty-label city at 0.0, 0.0 rather than to null.
     */
    fun resetCity() {
        state = STATE_NORMAL
        selectedCity = HomeNotConnectedFragmentContract.City("", 0.0, 0.0)

    }

    /**
     * Converts the parcelable City into the contract's City type; a null input clears the
     * selection.
     */
    fun onCityChanged(city:City?) {
        if(city == null) selectedCity = null
        else selectedCity = HomeNotConnectedFragmentContract.City(city.label, city.lat, city.lon)

        Timber.d("onCityChanged $city,displayCabMoreFilters(${city?.label?.isNotEmpty() == true})")

        state = STATE_NORMAL
    }

    /**
     * Any non-empty text counts as valid input, but a search only starts from three characters:
     * "Pa" clears the suggestions, while "Par" starts a search.
     */
    fun onCityInputChanged(input: String) {
        Timber.d("onCityChanged city=$input")
        cityInputValidLiveData.value = input.isNotEmpty()
        lastCityInput = input
        if(input.length >= 3) {
            searchCities(input)
        } else {
            suggestionsLiveData.value = listOf()
        }
    }

    /**
     * The position must fall within the map's 11 entries, or elementAt throws. This sets the same
     * fields as onFrenchRegionItemSelected but never emits regionSelectedLiveData.
     */
    fun selectFrenchRegion(position: Int) {
        Timber.d("onFrenchRegionItemSelected position=$position")

        frenchRegionsMap.keys.elementAt(position).let { code ->
            selectedRegionCode = code
            regionLiveData.value = code
        }
    }

    fun onFrenchRegionItemSelected(position: Int) {
        Timber.d("onFrenchRegionItemSelected position=$position")
        // Emits only when a region was already chosen, so the very first selection does not signal
        // regionSelectedLiveData.
        if(selectedRegionCode != null) regionSelectedLiveData.value = true

        frenchRegionsMap.keys.elementAt(position).let { code ->
            selectedRegionCode = code
            regionLiveData.value = code
        }
    }

    /**
     * firstElement keeps only the first position emitted and then ends the subscription. The
     * activity and fragment are passed as weak references. A failure reports false through
     * locationResultLiveData.
     */
    fun requestMyLocation(activity: FragmentActivity, fragment: Fragment? = null, doNotAskUser: Boolean = false) {
        Timber.d("onMyLocationClicked")
        userPositionUseCase.execute(GetUserPositionUseCase.Param(WeakReference(activity), WeakReference(fragment), doNotAskUser))
                .firstElement()
                .subscribe(this::onUserPositionNext,
                        this::onUserPositionError,
                        this::onUserPositionComplete).addTo(disposables)
    }

    fun onSuggestionClicked(index: Int) {
        Timber.d("onSuggestionClicked position=$index")
        // The index refers to the last stored suggestions and must be within that list's bounds.
        // The coordinates pass through orZeroDouble before the City is built.
        val clickedSuggestion = suggestions[index]
        cityLiveData.value = City(clickedSuggestion.label.toString(),  clickedSuggestion.latitude.orZeroDouble(), clickedSuggestion.longitude.orZeroDouble())
        Timber.d("onSuggestionClicked ${clickedSuggestion.label}, ${clickedSuggestion.latitude.orZeroDouble()}, ${clickedSuggestion.longitude.orZeroDouble()}")
    }

    /**
     * Disposing the composite cancels any pending search or position request, so no callback
     * writes LiveData after the ViewModel is cleared.
     */
    override fun onCleared() {
        inputSubject.onComplete()
        lastCityInput = ""
        disposables.dispose()
        super.onCleared()
    }

    companion object {
        private const val STATE_NORMAL = 1
    }
}
