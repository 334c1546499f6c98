/*
 * Backs the screen where a user confirms their postal address before paying, then starts either a
 * cart validation or a court reservation and reports each outcome through LiveData. init loads the
 * country list first and only then the user profile, so the profile's country can be looked up in
 * the loaded list. Form input arrives through the change and selection callbacks, which update
 * private state, may start a city lookup by postal code (France only) or a city autocomplete
 * search, and then recompute formValid. Every Rx subscription goes into one CompositeDisposable
 * that is cleared in onCleared. Results are delivered with postValue, so they can be produced off
 * the main thread.
 */
package com.beldalix.tenup.ui.activity.payment

import android.content.Context
import android.os.Parcelable
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.beldalix.addTo
import com.beldalix.data.datasource.PlacesDataSource
import com.beldalix.domain.model.User
import com.beldalix.domain.model.user.CitiesResponse
import com.beldalix.domain.repository.LicenceRepository
import com.beldalix.domain.usecase.CreateMrtReservationUseCase
import com.beldalix.domain.usecase.GetCityFromZipCodeUseCase
import com.beldalix.domain.usecase.GetListPaysUseCase
import com.beldalix.domain.usecase.GetUserUseCase
import com.beldalix.domain.usecase.account.UpdateAccountAddressAndContactsUseCase
import com.beldalix.domain.usecase.autocomplete.AutoCompleteSearchUseCase
import com.beldalix.domain.usecase.cart.ValidateCartUseCase
import com.beldalix.moveToFront
import com.beldalix.tenup.di.module.NetModule
import com.beldalix.tenup.ui.activity.basket.CartActivityViewModel
import com.beldalix.utils.isHelloAsso
import com.beldalix.utils.orFalse
import com.beldalix.utils.orZeroInt
import com.beldalix.utils.orZeroDouble
import com.beldalix.utils.toErrorMessage
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import kotlinx.android.parcel.Parcelize
import org.json.JSONObject
import retrofit2.HttpException
import timber.log.Timber
import java.lang.ref.WeakReference
import javax.inject.Inject

/**
 * context is used here only to turn a throwable into a user-facing message through toErrorMessage.
 */
class CheckInfoPaymentViewModel @Inject constructor(
    private val updateAddressUseCase: UpdateAccountAddressAndContactsUseCase,
    private val errorManager: NetModule.FftErrorManager,
    private val listPaysUseCase: GetListPaysUseCase,
    private val cityFromZipUseCase: GetCityFromZipCodeUseCase,
    private val getUserUseCase: GetUserUseCase,
    private val validateCartUseCase: ValidateCartUseCase,
    private val createMrtReservationUseCase: CreateMrtReservationUseCase,
    private val autoCompleteSearchUseCase: AutoCompleteSearchUseCase,
    private val context: Context
) : ViewModel() {

    /**
     * True only when the postal code, city and address are all non-empty and a country is
     * selected; updateFormValidity recomputes it after each form change.
     */
    val formValid = MutableLiveData<Boolean>()
    /**
     * Positions given to onCountrySelected index into this list, so its order must match the list
     * posted in sortedCountries; entries are appended, never replaced.
     */
    private val countries: ArrayList<LicenceRepository.Country> = arrayListOf()
    val citySuggestions = MutableLiveData<List<String>>()
    private var suggestions = emptyList<PlacesDataSource.PlacePrediction>()
    val selectedPostalCodeLive = MutableLiveData<String?>()
    private var cityInput: String = ""
    /**
     * suggestionSelected and citiesLoaded each block the autocomplete search for the next
     * onCityChanged call only, because that call clears them again.
     */
    private var suggestionSelected: Boolean = false
    /**
     * Set when an autocomplete search starts and cleared on the next city change; the shown code
     * reads it only in log lines.
     */
    private var searchPending: Boolean = false
    private var citiesLoaded: Boolean = false

    /**
     * Parcelable so a value can be carried in an Intent extra or a Bundle; every case is a
     * stateless object.
     */
    sealed class From : Parcelable {
        @Parcelize
        object Cart : From()

        @Parcelize
        object Reservation : From()

        @Parcelize
        object TournamentRegistration : From()

        @Parcelize
        object ConfirmTournamentRegistration : From()

        @Parcelize
        object ReservationMrt : From()
    }

    /**
     * -1 means no country has been chosen yet, and it is tested first because indexing countries
     * with -1 would throw.
     */
    fun isFrenchCountry(): Boolean {
        if (countryPosition == -1) return false
        return countries[countryPosition].code == "FRA"
    }

    /**
     * Example: postalCode "75001", address filled, country chosen but city still "" gives false;
     * as soon as city becomes non-empty the same call gives true.
     */
    private fun updateFormValidity() {
        Timber.d("checkFields /$postalCode/$city/")
        val debug = "checkFields :" +
                "codePostal ok =" + (postalCode?.isNotEmpty()).orFalse() + "\n" +
                "cityName ok =" + city.isNotEmpty().orFalse() + "\n" +
                "addressLine1 ok =" + address.isNotEmpty().orFalse() + "\n" +
                "countryPosition ok =" + (countryPosition != -1) + "\n"
        Timber.d(debug)
        // postValue may be called from any thread; when several posts land before the main thread
        // runs, observers see only the latest one.
        formValid.postValue(
            postalCode != null && postalCode!!.isNotEmpty()
                    && city.isNotEmpty()
                    && address.isNotEmpty()
                    && countryPosition != -1
        )
    }
    /**
     * Assigning postal code through this setter recomputes formValid immediately, even before any
     * city lookup finishes.
     */
    var postalCode: String? = null

        set(value) {
            field = value
            updateFormValidity()
        }
    /**
     * For a non-French country the typed text is copied here directly; for France only a single
     * zip match or a click on a suggestion whose code is shared by several cities sets it.
     */
    var city: String = ""
        private set
    var countryCode: String = ""
        private set
    var address: String = ""
        private set
    var addressComplement: String = ""
        private set
    /**
     * Stays -1 until onCountrySelected runs; applyUserInfo only posts a position and does not set
     * this field.
     */
    private var countryPosition: Int = -1
    var termsAccepted = false
    /**
     * Assigned in applyUserInfo; updateAddress reads idCrm, so calling it before the user has
     * loaded throws an uninitialized-property error.
     */
    lateinit var idCrm: String
    lateinit var email: String
    private var phoneNumber: String = ""
    var reservationKey: String? = null
    /**
     * Must be assigned before any error handler that passes it to errorManager runs, because
     * reading an unassigned lateinit throws.
     */
    lateinit var activity: WeakReference<Context>

    val errorMessage = MutableLiveData<String?>()
    val cityLabel = MutableLiveData<String?>()
    val validationErrorLive = MutableLiveData<String?>()
    val addressLiveData = MutableLiveData<String>()
    val cityList = MutableLiveData<List<String>>()
    val loading = MutableLiveData<Boolean>()
    val updatingAddress = MutableLiveData<Boolean>()
    /**
     * Holds whichever list arrived last, zip lookup results or autocomplete predictions, and
     * onSuggestionClicked indexes into it by position.
     */
    private var cities: List<CitiesResponse>? = null
    private val countryPositionLive = MutableLiveData<Int?>()
    val sortedCountries = MutableLiveData<List<LicenceRepository.Country>>()

    private val disposables: CompositeDisposable = CompositeDisposable()
    val navigation = MutableLiveData<CartActivityViewModel.Goto>()
    /**
     * Posts the payment URL, or an empty string when the reservation needs no payment.
     */
    val paymentNavigation = MutableLiveData<String?>()

    /* ================= init ================= */

    fun init() {
        // Must be called once the view model is created; nothing loads until then.
        loadCountriesAndUser()
    }

    override fun onCleared() {
        // Clearing cancels pending requests, so their callbacks cannot post into LiveData after
        // the view model is gone.
        disposables.clear()
        super.onCleared()
    }

    private fun loadCountriesAndUser() {
        // doOnSuccess runs before flatMapCompletable, so countries is filled before applyUserInfo
        // looks up the user's country; if the country request fails, the user is never fetched.
        val loadCountries = listPaysUseCase.execute()
            .doOnSuccess { onCountriesLoaded(it) }
            .flatMapCompletable {
                getUserUseCase.execute()
                    .doOnSuccess { user ->
                        applyUserInfo(user)
                    }
                    .ignoreElement()
            }

        // Merging a one-element list behaves like subscribing to that Completable alone, so a
        // failure from either request reaches the single error handler.
        Completable.merge(listOf(loadCountries))
            .doOnSubscribe { }
            .doFinally {  }
            .subscribe(
                {
                    Timber.v("getNationalitiesList+GetUser onSuccess")
                },
                { t ->
                    if (!errorManager.handleError(
                            t,
                            activity,
                            "getNationalitiesList+GetUser"
                        )
                    ) {
                        errorMessage.postValue(t.toErrorMessage(context))
                    }
                }
            )
            .addTo(disposables)
    }

    private fun onCountriesLoaded(list: List<LicenceRepository.Country>) {
        Timber.d("getNationalitiesList $list")
        // Sort so that France (FRA) appears at the top
        val sorted = list.firstOrNull { it.code == "FRA" }?.let { fra ->
            list.moveToFront(fra)
        } ?: list
        // When no entry has code FRA, the list keeps its server order; the same list fills
        // countries and is posted, so displayed positions line up with indices here.
        countries.addAll(sorted)
        sortedCountries.postValue(sorted)
    }

    /* ================= user ================= */

    private fun applyUserInfo(user: User) {
        Timber.d("userInfo onSuccess $user")
        // Missing profile fields become empty strings, so email and idCrm are always assigned once
        // the user loads.
        val gdi = user.profilGdi

        email = gdi?.email ?: ""
        idCrm = gdi?.idCRM ?: ""
        phoneNumber = gdi?.telephonePortable ?: ""
        address = gdi?.addressLine1 ?: ""
        addressComplement = gdi?.addressLine2 ?: ""
        val countryCode = gdi?.country ?: ""
        // indexOfFirst returns -1 when nothing matches, so the posted value is 0 for an unknown or
        // empty country, and 3 when the match sits at index 2.
        val userCountryPosition = countries.indexOfFirst { it.code == countryCode } + 1


        countryPositionLive.postValue(userCountryPosition)
        postAddress(address)
    }

    /**
     * Stores the typed address and recomputes formValid, without touching the city or postal code
     * state.
     */
    fun onAddressChanged(address: String) {
        this.address = address
        updateFormValidity()
    }


    fun onCityChanged(city: String) {
        // True when the typed text exactly equals a city name from the current list, as after the
        // field was filled from that list.
        val isInCities = (cities?.map { it.ville }?.contains(city)).orFalse()
        Timber.d("onCityChanged city=$city /$suggestionSelected/$searchPending/$citiesLoaded/$isInCities")
        cityInput = city
        if (city.length >= 3
            && !suggestionSelected
            && !isInCities
            && !citiesLoaded
        ) {
            // Example: typing "Lyo" with no flag set and no matching city starts a search; text
            // that exactly matches a loaded city, or that is shorter than three characters, does
            // not.
            searchCities(city)
        }
        // For France, the text is kept only in cityInput and city changes only through a zip match
        // or a suggestion click.
        if (!isFrenchCountry()) {
            this.city = city
        }
        // These resets make each flag cover just one text change, whether or not a search was
        // started.
        if (searchPending) searchPending = false
        if (citiesLoaded) citiesLoaded = false
        if (suggestionSelected) suggestionSelected = false
        updateFormValidity()
    }

    /**
     * A position of -1 clears the selection without touching countryCode, and formValid then turns
     * false.
     */
    fun onCountrySelected(ctryPosition: Int) {
        countryPosition = ctryPosition
        if (countryPosition != -1) {
            countryCode = countries[countryPosition].code
            countryPositionLive.postValue(countryPosition)
        }
        // The zip lookup depends on the country being France, so an already-entered postal code is
        // looked up again under the new country.
        postalCode?.let { loadCitiesFromZip(it) }
        updateFormValidity()
    }

    fun onPostalCodeChanged(postalCode: String) {
        Timber.d("onPostalCodeChanged $postalCode/$suggestionSelected/$searchPending")
        // Assigning through the property runs its setter, so formValid is recomputed both here and
        // after the lookup request.
        this.postalCode = postalCode
        loadCitiesFromZip(postalCode)
        updateFormValidity()
    }


    fun onSuggestionClicked(position: Int) {
        suggestionSelected = true
        Timber.d("onSuggestionClicked position=$position")

        // A position outside cities, or an empty list, gives a null city, and every later step
        // then works with a null code.
        val city = if ((cities?.size).orZeroInt() > position) cities?.get(position) else null
        val size = cities?.count { it.code == city?.code }
        val hasDuplicateCode = size.orZeroInt() > 1
        Timber.d("onCitySelected = $city ** $hasDuplicateCode**${selectedPostalCodeLive.value} != ${city?.code}=${selectedPostalCodeLive.value != city?.code}")
        // A code differing from the current postal code is posted so the screen can update the
        // postal code field.
        if (postalCode != city?.code) {
            selectedPostalCodeLive.postValue(city?.code)
        }
        // Example: cities holds two towns with code "38000" and postalCode is "38000"; clicking
        // either sets city and the label to that town, because the code alone cannot tell them
        // apart.
        if (hasDuplicateCode && postalCode == city?.code) {
            cityLabel.postValue(city?.ville)
            this.city = city?.ville?:""
        }
        updateFormValidity()
    }

    private fun postAddress(address: String) {
        addressLiveData.postValue(address)
    }


    private fun searchCities(city: String) {
        searchPending = true
        // Results are observed on the main thread, so onCitySuggestions runs there.
        autoCompleteSearchUseCase
            .execute(AutoCompleteSearchUseCase.Param(city))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { suggestions ->   onCitySuggestions(suggestions) },
                { e -> Timber.e(e, "cityAutoComplete onError: ") },
                { Timber.d("cityAutoComplete onComplete") }
            ).addTo(disposables)
    }

    /**
     * Replaces cities with the predictions, so a following suggestion click indexes into these
     * entries rather than the zip results.
     */
    private fun onCitySuggestions(suggestions: PlacesDataSource.Suggestions) {
        Timber.i("cityAutoComplete onNext input=${suggestions.input}")
        this.suggestions = suggestions.predictions
        citySuggestions.postValue(suggestions.predictions.map { it.label.toString() })
        cities = suggestions.predictions.map {
            CitiesResponse(
                it.label.toString(),
                it.googleLabel
            )
        }

    }

    /**
     * Reads postalCode with !! and countries[countryPosition], so it throws unless a postal code
     * is set and a country is selected, which formValid being true guarantees.
     */
    fun updateAddress() {
        updateAddressUseCase
            .execute(
                UpdateAccountAddressAndContactsUseCase.Param(
                    idCrm,
                    address,
                    addressComplement,
                    city,
                    postalCode!!,
                    countries[countryPosition].code,
                    phoneNumber
                )
            )
            .doOnSubscribe { loading.postValue(true) }
            .doFinally { loading.postValue(false) }
            .subscribe(
                { onAddressUpdated() },
                { t ->  onAddressUpdateError(t)     }
            )
            .addTo(disposables)
    }

    private fun onAddressUpdated() {

        // Success is reported as true and failure as false on the same LiveData.
        updatingAddress.postValue(true)
    }

    private fun onAddressUpdateError(t: Throwable) {
        updatingAddress.postValue(false)
        if (!errorManager.handleError(
                t,
                activity,
                "onValidateButtonClicked"
            )
        ) {
            // For an HTTP error, the message is read from the errors.validation field of the JSON
            // body.
            if (t is HttpException) {
                val response = t.response()?.errorBody()?.string()

                try {
                    // A missing body or a missing key throws here; the catch only logs, so no
                    // message is posted in that case.
                    val json = JSONObject(response)
                    val errors = json.getJSONObject("errors")
                    errorMessage.postValue(errors.getString("validation"))

                } catch (e: Exception) {
                    Timber.e(e, "Issue in error management")

                }

            } else {
                errorMessage.postValue(t.toErrorMessage(context))


            }

        }
    }

    /**
     * A lookup runs only for France with exactly five characters; example: "7500" clears the list,
     * and "75001" with France selected sends a request.
     */
    private fun loadCitiesFromZip(cpCode: String) {
        Timber.d("getCitiesFromZip $cpCode")
        val length = cpCode.length
        if (isFrenchCountry() && length == 5) {
            // There is no observeOn here, so the callbacks may run off the main thread, which
            // postValue tolerates.
            cityFromZipUseCase.execute(GetCityFromZipCodeUseCase.Param(cpCode))
                .subscribe(
                    { onCitiesFromZip(it) },
                    { onCitiesFromZipError(it) }
                )
                .addTo(disposables)
        } else {
            cityList.postValue(emptyList())
            updateFormValidity()
        }
    }

    private fun onCitiesFromZip(citiesResult: List<CitiesResponse>) {
        citiesLoaded = true
        cities = citiesResult
        Timber.d(" onSuccess")
        val names = citiesResult.mapNotNull { it.ville }
        citySuggestions.postValue(names)

        // A single match fills city and the label at once; several matches leave the label blank
        // for the user to choose. formValid is not recomputed here, so it changes on the next
        // input callback.
        val label = if (names.size == 1) {
            city = names[0]
            names[0]
        } else {
            ""
        }
        cityLabel.postValue(label)
    }

    private fun onCitiesFromZipError(t: Throwable) {
        Timber.w("onError zip $t")
        if (!errorManager.handleError(
                t,
                activity,
                "getCitiesFromZip"
            )
        ) {
            errorMessage.postValue(t.toErrorMessage(context))
        }
    }

    /**
     * Only the amounts, credit, address fields and event flag go into the request; the other flags
     * are carried through to the navigation target once validation finishes.
     */
    fun validateCart(
        montantSaisi: Double?,
        montantAPayer: Double?,
        credit: Double,
        cbPayment: Boolean,
        carteCommercial: Boolean,
        clubPayIn: Boolean,
        subscriptionCart: Boolean,
        paiementCBShare: Boolean,
        paiementEspecesShare: Boolean,
        idClub: Int,
        address: String,
        addressLine2Value: String?,
        country: String,
        city: String,
        flagProduitEvenement: Boolean
    ) {
        val param = ValidateCartUseCase.Param(
            credit,
            montantAPayer,
            montantSaisi, null, false, null,
            address,
            addressLine2Value,
            country,
            city,
            flagProduitEvenement
        )

        // The view model itself is passed because the dispatch helpers live in the companion
        // object and post through that instance.
        validateCartUseCase.execute(param)
            .doOnSubscribe { loading.postValue(true) }
            .doFinally { loading.postValue(false) }
            .subscribe(
                { r -> dispatchCartValidation(clubPayIn, this, montantSaisi, subscriptionCart, cbPayment, carteCommercial, credit, montantAPayer, paiementCBShare, paiementEspecesShare, idClub, flagProduitEvenement, r) },
                { t -> onCartValidationError(montantSaisi, cbPayment, t) }
            )
            .addTo(disposables)
    }

    private fun onCartValidationError(
        montantSaisi: Double?,
        cbPayment: Boolean,
        t: Throwable
    ) {
        Timber.e(t, "validateCart Error")
        // An empty validation response still leads to the payment screen with the entered amount
        // and no response data.
        if (t is ValidateCartUseCase.ValidateCartEmptyResponse) {
            navigation.postValue(
                CartActivityViewModel.Goto.PaymentScreen(
                    montantSaisi.orZeroDouble(),
                    null,
                    false,
                    cbPayment,
                    false
                )
            )
        } else {
            // Any other failure posts a message and navigates away with Exit.
            errorMessage.postValue(t.toErrorMessage(context))
            navigation.postValue(CartActivityViewModel.Goto.Exit)
        }
    }

    fun createMrtReservation(
        terrain: Double?,
        courtId: String,
        slotDate: String,
        slotStartHour: String,
        slotEndHour: String,
        isShareEnabled: Boolean,
        slotId: String
    ) {
        Timber.d("terrain?.price mrtReservation = $terrain")
        val montantAPayer: Double = terrain.orZeroDouble()
        // Example: a price of 20.0 without sharing gives "CB"; a null or zero price, or any shared
        // booking, gives null.
        val paymentMode: String? = if (terrain.orZeroDouble() > 0.0 && !isShareEnabled) "CB" else null
        // City, country code and postal code come from the form state, so they reflect the last
        // values the form received.
        val param = CreateMrtReservationUseCase.Param(
            montantAPayer,
            courtId,
            slotDate,
            slotStartHour,
            slotEndHour,
            paymentMode,
            slotId,
            isShareEnabled,
            city,
            countryCode,
            postalCode
        )

        createMrtReservationUseCase.execute(param)
            .doOnSubscribe { loading.postValue(true) }
            .doFinally { loading.postValue(false) }
            .subscribe(
                { result -> onReservationCreated(result) },
                { t ->  onReservationError(t) }
            )
            .addTo(disposables)

    }

    private fun onReservationCreated(result: CreateMrtReservationUseCase.Result) {
        Timber.d("createMrtReservationUseCase result : $result")
        // doFinally posts false again, so loading ends up false either way.
        loading.postValue(false)
        if (result.url.isNullOrEmpty()) {
            Timber.d("*goto LiveData.value = Goto.ConfirmReservation")
            paymentNavigation.postValue("")
        } else {
            Timber.d("*goto PaymentLiveData.value = Goto.ReservationPayment ${result.url}")
            paymentNavigation.postValue(result.url)
        }
    }


    private fun onReservationError(t: Throwable) {
        // toErrorMessage reads the server message from an HTTP error's body, else a generic message.
        errorMessage.postValue(t.toErrorMessage(context))
        Timber.e(t, "createMrtReservationUseCase onError")

    }

    companion object {

        /**
         * Both branches call emitPaymentScreen with a flag equal to clubPayIn, so the outcome
         * matches passing clubPayIn directly.
         */
        private fun dispatchCartValidation(
            clubPayIn: Boolean,
            self: CheckInfoPaymentViewModel,
            montantSaisi: Double?,
            subscriptionCart: Boolean,
            cbPayment: Boolean,
            carteCommercial: Boolean,
            credit: Double,
            montantAPayer: Double?,
            paiementCBShare: Boolean,
            paiementEspecesShare: Boolean,
            idClub: Int,
            flagProduitEvenement: Boolean,
            r: ValidateCartUseCase.Result
        ) {
            if (!clubPayIn) {
                emitPaymentScreen(
                    false,
                    self,
                    montantSaisi,
                    subscriptionCart,
                    cbPayment,
                    carteCommercial,
                    credit,
                    montantAPayer,
                    paiementCBShare,
                    paiementEspecesShare,
                    idClub,
                    flagProduitEvenement,
                    r
                )
                return
            }

            emitPaymentScreen(
                true,
                self,
                montantSaisi,
                subscriptionCart,
                cbPayment,
                carteCommercial,
                credit,
                montantAPayer,
                paiementCBShare,
                paiementEspecesShare,
                idClub,
                flagProduitEvenement,
                r
            )
        }

        /**
         * Builds the payment screen target from the validation result and posts it on the given
         * instance's navigation.
         */
        private fun emitPaymentScreen(
            clubPayIn: Boolean,
            self: CheckInfoPaymentViewModel,
            montantSaisi: Double?,
            subscriptionCart: Boolean,
            cbPayment: Boolean,
            carteCommercial: Boolean,
            credit: Double,
            montantAPayer: Double?,
            paiementCBShare: Boolean,
            paiementEspecesShare: Boolean,
            idClub: Int,
            flagProduitEvenement: Boolean,
            r: ValidateCartUseCase.Result
        ) {
            Timber.d("validateCart onSuccess")
            val payment = montantSaisi.orZeroDouble()
            val response = r.cartValidationResponse
            val urlPaiement = r.urlPaiement
            // Null when the result has no payment URL; otherwise the result of isHelloAsso on that
            // URL.
            val helloAsso = r.urlPaiement?.isHelloAsso()

            // subscriptionCart is passed only when clubPayIn is true, otherwise false.
            self.navigation.postValue(
                CartActivityViewModel.Goto.PaymentScreen(
                    payment,
                    response,
                    if (clubPayIn) subscriptionCart else false,
                    cbPayment,
                    carteCommercial,
                    credit,
                    montantAPayer,
                    montantSaisi,
                    paiementCBShare,
                    paiementEspecesShare,
                    idClub,
                    clubPayIn,
                    urlPaiement,
                    helloAsso,
                    flagProduitEvenement
                )
            )
        }
    }
}
