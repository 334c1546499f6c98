/*
 * Drives an address edit screen: it loads the country list, prefills the form from the stored
 * address, looks up cities for French five-digit postal codes or through place autocomplete while
 * the city is typed, and saves the form through the account update use case. The view reports
 * edits through onCountrySelected, onPostalCodeChanged, onCityChanged, onCitySelected and
 * onAddressChanged. Most of these paths end in updateSubmitButton, which enables saving only for a
 * valid form that differs from the loaded address. Boolean flags shared across these callbacks
 * tell city changes made by the presenter apart from typing, and every subscription lives in one
 * CompositeDisposable that detach disposes.
 */
package com.beldalix.tenup.ui.activity.profile.address

import android.content.Context
import com.beldalix.addDisposable
import com.beldalix.data.datasource.PlacesDataSource
import com.beldalix.domain.model.user.CitiesResponse
import com.beldalix.domain.repository.LicenceRepository
import com.beldalix.domain.usecase.GetCityFromZipCodeUseCase
import com.beldalix.domain.usecase.GetListPaysUseCase
import com.beldalix.domain.usecase.GetUserUseCase
import com.beldalix.domain.usecase.account.UpdateAccountAddressAndContactsUseCase
import com.beldalix.domain.usecase.autocomplete.AutoCompleteSearchUseCase
import com.beldalix.utils.orFalse
import com.beldalix.utils.orZeroInt
import com.beldalix.utils.toErrorMessage
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import timber.log.Timber

class ProfileAddressActivityPresenter @Inject constructor(
    var view: ProfileAddressActivityContract.View?,
    private val getUserUseCase: GetUserUseCase,
    private val getListPaysUseCase: GetListPaysUseCase,
    private val getCityFromZipCodeUseCase: GetCityFromZipCodeUseCase,
    private val updateAccountUseCase: UpdateAccountAddressAndContactsUseCase,
    private val autoCompleteSearchUseCase: AutoCompleteSearchUseCase,
    private val context: Context,
) : ProfileAddressActivityContract.Presenter {
    /**
     * Values passed to loadAddress, used by updateSubmitButton as the baseline for change
     * detection; city is also overwritten by later edits and lookups.
     */
    private var country: String? = null;
    private var addressLine: String? = null;
    private var addressComplement: String? = null;
    private var zipCode: String? = null;
    private var city: String? = null;
    /**
     * Set by onCitySelected and cleared by the next France onCityChanged, so that one change does
     * not start an autocomplete search.
     */
    private var cityPicked: Boolean = false
    /**
     * Set after a zip lookup succeeds and consumed by the next France onCityChanged in the same
     * way as cityPicked.
     */
    private var cityFetchedFromZip: Boolean = false
    /**
     * True while a loaded, non-empty city should survive the first zip lookup instead of being
     * replaced by an automatic choice.
     */
    private var cityAutoFillPending: Boolean = false

    private val disposables = CompositeDisposable()

    private var countries: List<LicenceRepository.Country> = emptyList()
    /**
     * Index into countries, or -1 while no country is chosen; it changes only through
     * onCountrySelected.
     */
    private var selectedCountryIndex: Int = -1

    /**
     * Current city candidates, from either the zip lookup or autocomplete; onCitySelected indexes
     * it by the position shown in the view.
     */
    private var cityResponses: List<CitiesResponse> = emptyList()
    /**
     * Kept so that a new autocomplete search can cancel the previous one.
     */
    private var autoCompleteDisposable: Disposable? = null

    /**
     * Toggled by onCitySelected to choose between its second and third branches; it starts as
     * true.
     */
    private var cityAutoFillAllowed: Boolean = true

    override fun detach() {
        // A disposed CompositeDisposable disposes anything added to it later, so this presenter
        // cannot be reused after detach.
        disposables.dispose()
        view = null
    }

    override fun loadAddress(
        country: String?,
        addressLine: String?,
        addressComplement: String?,
        zipCode: String?,
        city: String?,
    ) {
        this.country = country;
        this.addressLine = addressLine;
        this.addressComplement = addressComplement;
        this.zipCode = zipCode;
        this.city = city;
        // For example, a loaded city "Lyon" makes this true, so the first five-digit zip lookup
        // shows its suggestions but keeps "Lyon".
        cityAutoFillPending = !city.isNullOrEmpty()
        getListPaysUseCase.execute()
            .doOnSubscribe { view?.showProgress(true) }
            .doFinally { view?.showProgress(false) }
            .subscribe(
                { listCountries ->
                    Timber.d("getUser onSuccess $listCountries")
                    countries = listCountries
                    view?.showCountries(listCountries.map { it.libelle })

                    // indexOfFirst yields -1 when the loaded country code is not in the list.
                    view?.selectCountry(listCountries.indexOfFirst { it.code == country })

                    addressLine?.let { view?.addressLine1 = it };
                    addressComplement?.let { view?.addressLine2 = it }
                    zipCode?.let {
                        view?.setPostalCode(it)
                    }
                    city?.let { view?.setCity(it) }
                },
                { error ->
                    Timber.e(error, "getUser onError")
                    view?.showMessage(error.toErrorMessage(context))
                }
            ).addDisposable(disposables)
    }



    private fun onCountryChanged(index: Int) {
        selectedCountryIndex = index
        val zipCode = view?.getPostalCode().orEmpty()
        // A country change reruns the city lookup for the postal code already typed, because the
        // lookup depends on the country.
        searchCitiesByZip(zipCode)
    }

    override fun onCountrySelected(position: Int) {
        onCountryChanged(position)
    }

    override fun onPostalCodeChanged() {
        searchCitiesByZip(view?.getPostalCode().orEmpty())
    }

    private fun searchCitiesByZip(zipCode: String) {
        val zipCodeLength = zipCode.length
        // Only a French country with exactly five characters triggers a lookup; a four-character
        // French code or any other country goes to the else branch.
        if (isFranceSelected() && zipCodeLength == 5) {
            getCityFromZipCodeUseCase
                .execute(GetCityFromZipCodeUseCase.Param(zipCode))
                .subscribe(
                    { cities ->
                        Timber.d("getCityFromZipCodeUseCase onSuccess")
                        cityResponses = cities
                        cityFetchedFromZip = true
                        val cityNames = cities.mapNotNull { it.ville }
                        // Examples: pending with ["A","B"] keeps the stored city; not pending with
                        // ["A","B"] shows both and clears the field; exactly ["A"] selects "A"; an
                        // empty result clears the field.
                        val autoSelect = when {
                            cityAutoFillPending -> {
                                if (cityNames.isNotEmpty()) {
                                    view?.showCitySuggestions(cityNames)
                                }
                                cityAutoFillPending = false
                               city.orEmpty()
                            }
                            // laisser l'utilisateur choisir
                            cityNames.size > 1 -> {
                                view?.showCitySuggestions(cityNames)
                                ""
                            }
                            // une seule ville
                            cityNames.size == 1 -> {
                                view?.showCitySuggestions(cityNames)
                                cityNames[0]
                            }
                            // aucune ville trouvée
                            else -> ""
                        }
                        view?.setCity(autoSelect)
                        updateSubmitButton()
                    },
                    { error ->
                        Timber.e(error, "getCityFromZipCodeUseCase onError")
                        view?.showMessage(error.toErrorMessage(context))
                    }
                ).addDisposable(disposables)
        }
        else {
            view?.setCity("")
            view?.showCitySuggestions(emptyList())

            // Clearing the stored city also changes the baseline that updateSubmitButton compares
            // against.
            city = ""
            updateSubmitButton()
        }
    }

    override fun onCityChanged(value: String) {
        if (isFranceSelected()){
            // The typed value counts as known when it matches a candidate from the last lookup or
            // autocomplete.
            val isInMyList = cityResponses.map { it.ville }.contains(value).orFalse()
            Timber.d("onCityChanged $value**$isInMyList**/$cityFetchedFromZip/$cityPicked/$city != $value")
            // Autocomplete runs only for at least three characters typed by the user that are new
            // and not already a candidate.
            if(value.length >=3 && !cityPicked && !cityFetchedFromZip && city != value && !isInMyList) {
                autoCompleteCity(value)
            }
            // Both flags are one-shot and are cleared on every France change, whether or not a
            // search ran.
            if(cityFetchedFromZip) {
                cityFetchedFromZip = false
            }
            if(cityPicked) {
                cityPicked = false
            }
        }
        else {
            // Outside France the city is free text, stored directly, with no lookup.
            city = value
            updateSubmitButton()
        }
    }


    override fun onSubmit() {
        // The user is fetched first because the update needs its CRM id and phone numbers.
        getUserUseCase
            .execute()
            .flatMapCompletable { user ->
                updateAccountUseCase.execute(
                    input = UpdateAccountAddressAndContactsUseCase.Param(
                        idCrm = user.profilGdi?.idCRM!!,
                        addressLine1 = view?.addressLine1!!,
                        addressLine2 = view?.addressLine2!!,
                        city = view?.getCity()!!,
                        postalCode = view?.getPostalCode()!!,
                        country = countries[selectedCountryIndex].code,
                        cellPhone = user.profilGdi?.telephonePortable,
                        phone = user.profilGdi?.telephoneDomicle
                    )
                )
            }
            .doOnSubscribe { view?.showProgress(true) }
            .doFinally { view?.showProgress(false) }
            .subscribe(
                {
                    Timber.d("updateAccountUseCase onSuccess")
                    view?.finishWithResult()
                },
                { error ->
                    Timber.e(error, "updateAccountUseCase onError")
                    view?.showMessage(error.toErrorMessage(context))
                }
            )
            .addDisposable(disposables)
    }
    override fun onAddressChanged() {
        updateSubmitButton()
    }


    private fun autoCompleteCity(query: String) {
        // CompositeDisposable.remove also disposes the removed subscription, so results of an
        // older query cannot overwrite newer ones.
        autoCompleteDisposable?.let { disposables.remove(it) }
        autoCompleteSearchUseCase.execute(AutoCompleteSearchUseCase.Param(query))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { suggestions: PlacesDataSource.Suggestions ->
                    Timber.i("cityAutoComplete onNext input=${suggestions.input}")
                    // Built in the same order as the list shown on the next line, so the positions
                    // later passed to onCitySelected match.
                    cityResponses = suggestions.predictions.map { prediction ->
                        CitiesResponse(prediction.label.toString(), prediction.googleLabel)
                    }
                    view?.showCityList(suggestions.predictions.map { prediction -> prediction.label.toString() })
                    updateSubmitButton()
                },
                { error -> Timber.e(error, "cityAutoComplete onError: ") },
                { Timber.d("cityAutoComplete onComplete") }
            ).also { autoCompleteDisposable = it }.addDisposable(disposables)
    }

    private fun isFranceSelected(): Boolean {
        return if (selectedCountryIndex >= 0) {
            // France is detected here by codeFov, while updateSubmitButton checks code.
            countries[selectedCountryIndex].codeFov == "FRA"
        } else
            false
    }

    override fun onCitySelected(position: Int) {

        val selectedCity = cityResponses[position]

        cityPicked = true

        // Counts candidates that share the selected city's code, which is then used as the postal
        // code.
        val sameZipCities = cityResponses.filter { it.code == selectedCity.code }
        val multipleCitiesForSameZip = sameZipCities.size.orZeroInt() > 1
        // zipCode still holds the loaded value, so this branch runs when the selection's code
        // differs from it and only the postal code field is updated.
        if (zipCode != selectedCity.code ) {
            cityAutoFillAllowed = false
            view?.setPostalCode(selectedCity.code!!)
        }

        else if (multipleCitiesForSameZip && !cityAutoFillAllowed) {
            // several cities share this zip code: set the selected city
            cityAutoFillAllowed = true
            view?.setCity(selectedCity.ville!!)
            city = selectedCity.ville

            updateSubmitButton()
        }
        else {
            // This branch reruns the zip lookup for the selection, then fills both fields from it.
            cityAutoFillAllowed = false
            selectedCity.code?.let { searchCitiesByZip(it) }
            view?.setPostalCode(cityResponses[position].code!!)
            view?.setCity(cityResponses[position].ville!!)
        }
        updateSubmitButton()
    }

    private fun updateSubmitButton() {
        // Each flag compares a loaded value with the current field.
        val isAddressLineChanged = addressLine != view?.addressLine1
        val isAddressComplementChanged = addressComplement != view?.addressLine2
        val isCodePostalChanged = zipCode != view?.getPostalCode()
        val isVilleChanged = city != view?.getCity()
        // With no country selected, this counts as a change only when no country was loaded.
        val isCountryChanged =  if (selectedCountryIndex>=0) country != countries[selectedCountryIndex].code else country == null

        val canSubmit = isFormValid()
        when {
            canSubmit -> {
                // The index is valid here because isFormValid requires a selected country; a
                // French city must match a candidate from the last lookup, or saving stays
                // disabled.
                if (countries[selectedCountryIndex].code == "FRA") { // Si la ville n'est pas dans les villes alors on desactive le bouton
                    val cities = cityResponses.map { it.ville }
                    if (!cities.contains(view?.getCity())) {
                        view?.setSubmitEnabled(false)
                        return
                    }
                }
                // allow save only if something is changed
                when {

                    // Example: after loading "10 rue X", changing only the complement enables
                    // saving, and restoring it disables saving again.
                    isAddressLineChanged || isAddressComplementChanged || isCodePostalChanged|| isVilleChanged || isCountryChanged-> view?.setSubmitEnabled(true)

                    else -> view?.setSubmitEnabled(false)
                }
            }
            else -> view?.setSubmitEnabled(false)
        }

    }

    // The form is valid when the address line, a 5-character postal code and the city are filled and a country is selected
    private fun isFormValid(): Boolean {
        // A missing view makes every check false, so the form is invalid.
        val isCodePostalFilled = view?.getPostalCode()?.length == 5
        val isCityFilled = view?.getCity()?.isNotEmpty() ?: false
        val isAddressLine1Filled = view?.addressLine1?.isNotEmpty() ?: false
        val isCountrySelected = selectedCountryIndex != -1
        return isAddressLine1Filled && isCodePostalFilled && isCityFilled && isCountrySelected
    }

}
