/*
 * Backs the user information screen. On creation it loads the user through a chain of use cases,
 * saves each enriched copy, and spreads the profile over LiveData that keep the loaded values. The
 * view then pushes edits through setters into plain fields, and most setters call refreshState,
 * which compares those fields with the loaded values to decide whether anything changed and
 * whether saving may be enabled. For France the postal code drives a city lookup and the typed
 * city drives an autocomplete search; both fill cities, the list a chosen city is checked against.
 * save sends only the changed account values, plus birth data when the honorability check applies,
 * then starts a sync.
 */
package com.beldalix.tenup.ui.activity.user

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.beldalix.addToDisposables
import com.beldalix.domain.model.HonorabilityData
import com.beldalix.domain.model.User
import com.beldalix.domain.model.user.CitiesResponse
import com.beldalix.domain.repository.LicenceRepository
import com.beldalix.domain.usecase.ChangeUserPictureUseCase
import com.beldalix.domain.usecase.GetCityFromZipCodeUseCase
import com.beldalix.domain.usecase.GetIamUserInfoUseCase
import com.beldalix.domain.usecase.GetListPaysUseCase
import com.beldalix.domain.usecase.GetMillesimeEnCoursUseCase
import com.beldalix.domain.usecase.GetUserUseCase
import com.beldalix.domain.usecase.SaveUserUseCase
import com.beldalix.domain.usecase.SyncGdiUseCaseUpdate
import com.beldalix.domain.usecase.account.GetPersonneUseCase
import com.beldalix.domain.usecase.account.UpdateAccountInfoUseCase
import com.beldalix.domain.usecase.autocomplete.AutoCompleteSearchUseCase
import com.beldalix.domain.usecase.connection.SaveBirthDataUseCase
import com.beldalix.tenup.R
import com.beldalix.toUser
import com.beldalix.utils.orFalse
import com.beldalix.utils.orZeroInt
import com.beldalix.utils.toErrorMessage
import com.beldalix.utils.toJsonString
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import timber.log.Timber

class UserInformationActivityViewModel @Inject constructor(
        private val getUserUseCase: GetUserUseCase,
        private val saveUserUseCase: SaveUserUseCase,
        private val getIamUserInfoUseCase: GetIamUserInfoUseCase,
        private val getListPaysUseCase: GetListPaysUseCase,
        private val getPersonneUseCase: GetPersonneUseCase,
        private var changeUserPictureUseCase: ChangeUserPictureUseCase,
        private val getMillesimeEnCoursUseCase: GetMillesimeEnCoursUseCase,
        private val getCityFromZipCodeUseCase: GetCityFromZipCodeUseCase,
        private val updateAccountInfoUseCase: UpdateAccountInfoUseCase,
        private val syncUseCase: SyncGdiUseCaseUpdate,
        private val autoCompleteSearchUseCase: AutoCompleteSearchUseCase,
        private val saveBirthDataUseCase: SaveBirthDataUseCase,
        private val context: Context
) : ViewModel() {

    /**
     * Every subscription in the class is passed to addToDisposables with this composite, so
     * onCleared can cancel them together.
     */
    private val disposables = CompositeDisposable()
    /**
     * Candidate cities from the last zip lookup or autocomplete search. setPostalCode resets it to
     * null until a new lookup returns, and while it is null the membership check in refreshState
     * fails.
     */
    private var cities: List<CitiesResponse>? = null
    /**
     * The latest autocomplete subscription, kept so the next findPlace can drop it before starting
     * another search.
     */
    private var findPlaceDisposable: Disposable? = null

    // Keeps the stored city once the cities of the stored postal code are loaded
    private var cityAutoFill = false
    /**
     * Cancels pending loads, lookups, uploads and saves, so their callbacks stop writing to
     * LiveData once the ViewModel is cleared.
     */
    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }

    /**
     * The fully loaded user. refreshState compares postal code and city against its profile rather
     * than against their LiveData, because the city lookup rewrites those LiveData.
     */
    private var currentUser: User? = null


    /**
     * Receives readable messages when the load, the zip lookup or the save fails; upload failures
     * go to pictureErrorLiveData instead.
     */
    private val errorLiveData = MutableLiveData<String>()

    private val loadingLiveData = MutableLiveData<Boolean>()

    /**
     * Set to the stored picture during loading, or an empty string when there is none, and to the
     * new URL after an upload.
     */
    private val pictureUrlLiveData = MutableLiveData<String>()

    private val pictureErrorLiveData = MutableLiveData<String>()

    private val fullNameLiveData = MutableLiveData<String>()

    private val birthDateLiveData = MutableLiveData<String>()

    private val personalQuestionAnswerLiveData = MutableLiveData<String>()

    private val identifierLiveData = MutableLiveData<String>()

    /**
     * Pairs the string resources of the four personal questions with the stored question id, which
     * is 0 when missing. setQuestionId compares against that id.
     */
    private val questionLiveData = MutableLiveData<Pair<List<Int>, Int?>>()


    private val emailLiveData = MutableLiveData<String>()

    private val mobilePhoneLiveData = MutableLiveData<String>()

    private val phoneLiveData = MutableLiveData<String>()

    private val addressLiveData = MutableLiveData<String>()

    private val addressComplementLiveData = MutableLiveData<String>()

    private val postalCodeLiveData = MutableLiveData<String>()

    /**
     * Only ever set to an empty list with no selection, when the postal code is incomplete or the
     * country changes.
     */
    private val citiesPairLiveData = MutableLiveData<Pair<List<String>, Int?>>()

    /**
     * Both the edited city and the value refreshState checks against the stored city. It is
     * written by zip lookups, by selections and, outside France, by typing.
     */
    private val cityLiveData = MutableLiveData<String>()

    /**
     * Country labels with the index of the stored country, or -1 when it is absent. That index is
     * the baseline for countryChanged.
     */
    private val countriesLiveData = MutableLiveData<Pair<List<String>, Int?>>()

    /**
     * Loaded visibility opt-in. save sends visibleToOtherUsers only when it differs from this.
     */
    private val visibleToOthersLiveData = MutableLiveData<TriStateBoolean>()

    private val newsLetterFftLiveData = MutableLiveData<Boolean?>()

    private val newsLetterPartnersLiveData = MutableLiveData<Boolean?>()

    private val saveEnabledLiveData = MutableLiveData<Boolean>()

    private val accountUpdatedLiveData = MutableLiveData<Boolean>()

    /**
     * Names offered for selection, taken from the zip lookup or from the autocomplete labels.
     * onCitySelected reads the chosen position from cities.
     */
    private val cityNamesLiveData = MutableLiveData<List<String>>()

    /**
     * Loaded birth data. It stays the baseline for the birth*Changed checks in refreshState.
     */
    private val honorabilityLiveData = MutableLiveData<HonorabilityData>()
    val honorabiliyView: LiveData<HonorabilityData> = honorabilityLiveData

    /**
     * The full country list with the index of the birth country, or -1 when not found. It is only
     * set when the honorability check applies.
     */
    private val countryPairLiveData = MutableLiveData<Pair<List<LicenceRepository.Country>, Int>>()
    val countryPairView: LiveData<Pair<List<LicenceRepository.Country>, Int>> = countryPairLiveData

    /**
     * Starts true and becomes false once loading finds that the honorability check does not apply.
     */
    private val birthDataAvailableLiveData = MutableLiveData<Boolean>(true)
    val birthDataAvailableView: LiveData<Boolean> = birthDataAvailableLiveData

    private var citySelected = false
    /**
     * One-shot guard set by onCitySelected and cleared by the next onCityChanged, so that one
     * change does not start an autocomplete search.
     */
    private var citySelectionPending = false
    /**
     * One-shot guard set when a zip lookup returns and cleared by the next onCityChanged, with the
     * same effect as citySelectionPending.
     */
    private var citiesLoaded = false
    /**
     * idCRM of the loaded user. save returns early while it is null, and uploadPicture falls back
     * to an empty id.
     */
    private var userId: String? = null
    /**
     * City stored in the profile. A French city equal to it is accepted even when it is not in
     * cities, and onCityChanged does not search for it.
     */
    private var originalCity: String? = null
    /**
     * Edited values pushed by the view. They stay null until their setter runs, so refreshState
     * reports a change for every field whose loaded value is not null until then; isMandatoryValid
     * keeps save disabled meanwhile for identifier and email.
     */
    private var identifier: String? = null
    private var questionId: Int? = null
    private var personalQuestionAnswer: String? = null
    private var email: String? = null
    private var mobilePhone: String? = null
    private var phone: String? = null
    private var address: String? = null
    private var addressComplement: String? = null
    private var postalCode: String? = null
    /**
     * Index into countries. It is null until loadUser sets it, and -1 when the stored country is
     * not in the list.
     */
    private var countryPosition: Int? = null
    /**
     * Three states, so an opt-in the profile never set (NA) differs from an explicit refusal. The
     * cases are objects, so the != comparisons in refreshState and save compare single instances.
     */
    sealed class TriStateBoolean {
        object True : TriStateBoolean()
        object False : TriStateBoolean()
        object NA : TriStateBoolean()
    }
    private var visibleToOtherUsers: TriStateBoolean = TriStateBoolean.NA
    private var newsLetterFft: Boolean? = null
    private var newsLetterPartners: Boolean? = null
    /**
     * Recomputed by every refreshState. save does nothing while it is false.
     */
    private var accountChanged = false
    /**
     * Decides whether save sends an address block. It covers address lines, postal code, city and
     * country.
     */
    private var addressChanged = false
    private var visibleChanged = false

    /**
     * Alternates the handling of repeated selections within a postal code shared by several
     * cities; see onCitySelected.
     */
    private var citySelectionHandled = true


    /**
     * Runs once from init. The chain is: user → IAM info merged with the stored personne and saved
     * → personne fetched by idCRM, copied in and saved again → countries → current millesime. Any
     * failure ends the whole chain in the error callback.
     */
    fun loadUser() {

        // Each enriched copy is saved before the next step, so the stored user already holds the
        // IAM data when the personne request starts.
        getUserUseCase.execute()
                .flatMap { user ->
                    getIamUserInfoUseCase.execute(GetIamUserInfoUseCase.Param(user.profilGdi?.idCRM))
                            .map { userIam ->
                                userIam.toUser(user.personne)
                            }
                            .flatMap { updatedUser ->
                                saveUserUseCase.execute(updatedUser).toSingle { updatedUser }
                            }
                }.flatMap { updatedUser ->
                    getPersonneUseCase.execute(GetPersonneUseCase.Param(updatedUser.profilGdi?.idCRM
                            ?: "")).flatMap { personne ->
                        val finalUser = updatedUser.copy(personne = personne)
                        // Saved again so the stored user includes the fresh personne.
                        saveUserUseCase.execute(finalUser).toSingle { finalUser }
                    }
                }.flatMap { user ->
                    currentUser = user
                    // Set before the country request, so an upload can use the id even if a later
                    // step fails.
                    userId = user.profilGdi?.idCRM
                    pictureUrlLiveData.value = user.profilGdi?.picture ?: ""
                    // The list is stored in the countries field before the millesime step. The
                    // boolean put in the Triple is not read by the subscriber.
                    getListPaysUseCase.execute()
                            .map { countryList ->
                                countries = countryList
                                user to countryList
                            }
                            .flatMap { pair ->
                                getMillesimeEnCoursUseCase.execute()
                                        .map { millesime ->
                                            Triple(user, countries, pair.first.personne?.millesimeLicence == millesime.millesime)
                                        }
                            }
                }
                .doOnSubscribe {
                    // Shows progress for the whole chain. doFinally clears it on success, error or
                    // disposal.
                    loadingLiveData.value = true
                }
                .doFinally {
                    loadingLiveData.value = false
                }
                .subscribe({ triple ->
                    val (userResult, countryList, _) = triple
                    Timber.d("getUser onSuccess $userResult")

                    // A missing first or last name makes the template write the text null.
                    fullNameLiveData.value = "${userResult.profilGdi?.prenom} ${userResult.profilGdi?.nom}"

                    // Reformats in the device locale. For example, 1990-03-07 becomes 07 March
                    // 1990 in English. A missing date leaves the LiveData null.
                    birthDateLiveData.value = userResult.profilGdi?.dateNaissance?.let {
                        val formatSource = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                        // A string not in yyyy-MM-dd form makes parse throw.
                        val date: Date? = formatSource.parse(it)

                        val formatTarget = SimpleDateFormat("dd MMMM yyyy", Locale.getDefault())
                        formatTarget.format(date)
                    }

                    identifierLiveData.value = userResult.profilGdi?.login
                    // The stored id picks one of the four questions. A missing id becomes 0.
                    questionLiveData.value =
                            Pair(listOf(R.string.personal_question_1,
                                    R.string.personal_question_2,
                                    R.string.personal_question_3,
                                    R.string.personal_question_4,
                            ), userResult.profilGdi?.personalQuestionId?.toInt() ?: 0
                            )
                    personalQuestionAnswerLiveData.value = userResult.profilGdi?.personalQuestionAnswer
                    emailLiveData.value = userResult.profilGdi?.email
                    mobilePhoneLiveData.value = userResult.profilGdi?.telephonePortable
                    phoneLiveData.value = userResult.profilGdi?.telephoneDomicle

                    addressLiveData.value = userResult.profilGdi?.addressLine1


                    addressComplementLiveData.value = userResult.profilGdi?.addressLine2

                    // indexOfFirst yields -1 when the stored country code matches no codeFov.
                    countriesLiveData.value = countryList.map {
                        it.libelle
                    } to countryList.indexOfFirst {
                        it.codeFov == userResult.profilGdi?.country
                    }
                    // This is the first assignment, so setCountryPosition only stores it and does
                    // not clear the postal code or city.
                    setCountryPosition(countriesLiveData.value?.second)
                    // Computed after setCountryPosition, because isFranceSelected reads
                    // countryPosition. Autofill only applies to a French profile that already has
                    // a city.
                    cityAutoFill = (userResult.profilGdi?.ville ?: "").isNotEmpty() && isFranceSelected()
                    // Set before cityLiveData, so the first zip lookup can restore it.
                    originalCity = userResult.profilGdi?.ville
                    cityLiveData.value = userResult.profilGdi?.ville
                    postalCodeLiveData.value = userResult.profilGdi?.postalCode


                    // Maps the nullable opt-in to true, false or null (not set). The when below
                    // turns null into NA.
                    val visibleToOthers = if (userResult.profilGdi?.attributes?.optinPublicationDonnee == true) {
                        true
                    } else if (userResult.profilGdi?.attributes?.optinPublicationDonnee == false) {
                        false
                    } else {
                        null
                    }

                    val optinFft = userResult.profilGdi?.attributes?.optinFFT
                    val optinPartner = userResult.profilGdi?.attributes?.optinPartenaire
                    visibleToOthersLiveData.value = when(visibleToOthers) {
                        true -> {
                            TriStateBoolean.True
                        }
                        false -> {
                            TriStateBoolean.False
                        }
                        else -> {
                            TriStateBoolean.NA
                        }
                    }
                    newsLetterFftLiveData.value = optinFft
                    newsLetterPartnersLiveData.value = optinPartner

                    userLoaded = true

                    // Only people under honorability control get birth data. That switches save
                    // and refreshState to also handle birth information.
                    if (userResult.personne?.controleHonorabilite == true) {

                        countryPairLiveData.value = Pair(countryList, countryList.indexOfFirst { c ->
                            c.codeFov == userResult.personne?.paysNaissance
                        })
                        hasBirthData = true
                        birthDataAvailableLiveData.value = true
                        // The field and the LiveData get the same instance, so the birth*Changed
                        // checks stay false until setHonorability replaces the field.
                        honorability = HonorabilityData(
                                userResult.personne?.paysNaissance,
                                userResult.personne?.nomNaissance,
                                userResult.personne?.villeNaissance
                        )
                        honorabilityLiveData.value = honorability
                    } else {
                        // The view hides the birth data section; hasBirthData stays false.
                        birthDataAvailableLiveData.value = false
                    }

                },
                        { error ->
                            Timber.e(error, "getUser onError")
                            // Any failure in the chain, including a save step, lands here.
                            errorLiveData.value = error.toErrorMessage(context)


                        }).addToDisposables(disposables)
    }

    private var userLoaded = false

    /**
     * True only when the loaded person is under honorability control. Saving then also requires
     * valid birth info and sends it.
     */
    private var hasBirthData = false

    /**
     * These getters hand out the MutableLiveData objects themselves, unlike the read-only views
     * declared above.
     */
    fun getCountriesLiveData() = countriesLiveData

    fun getNewsLetterFftLiveData() = newsLetterFftLiveData


    fun getNewsLetterPartnersLiveData() = newsLetterPartnersLiveData

    fun getCitiesPairLiveData() = citiesPairLiveData

    fun getQuestionLiveData() = questionLiveData


    fun getPhoneLiveData() = phoneLiveData

    fun getPictureUrlLiveData() = pictureUrlLiveData

    fun getPostalCodeLiveData() = postalCodeLiveData

    fun getErrorLiveData() = errorLiveData

    fun getLoadingLiveData() = loadingLiveData

    fun getSaveEnabledLiveData() = saveEnabledLiveData


    fun getFullNameLiveData() = fullNameLiveData


    fun getBirthDateLiveData() = birthDateLiveData


    fun getIdentifierLiveData() = identifierLiveData


    fun getEmailLiveData() = emailLiveData


    fun getMobilePhoneLiveData() = mobilePhoneLiveData


    fun getAddressLiveData() = addressLiveData


    fun getAddressComplementLiveData() = addressComplementLiveData


    fun getCityLiveData() = cityLiveData


    fun getPersonalQuestionAnswerLiveData() = personalQuestionAnswerLiveData


    /**
     * Returns the current edited value, not a LiveData.
     */
    fun getVisibleToOtherUsers() = visibleToOtherUsers

    fun getVisibleToOthersLiveData() = visibleToOthersLiveData



    fun getAccountUpdatedLiveData() = accountUpdatedLiveData


    fun getCityNamesLiveData() = cityNamesLiveData


    fun getPictureErrorLiveData() = pictureErrorLiveData


    /**
     * Starts a sync after a successful save. Its result is only logged, so the screen is not told
     * if it fails.
     */
    fun syncGdi() {
        syncUseCase.execute().subscribe({ Timber.d("###- sycn gdi onSuccess") }
        ) { e: Throwable -> Timber.e(e, "create idPersonne onError") }.addToDisposables(disposables)
    }

    /**
     * A missing position counts as 0. For example, with countryPosition null and
     * countries[0].codeFov FRA the result is true; -1 or an index past the end gives false.
     */
    fun isFranceSelected() : Boolean {
        val positionSelected = countryPosition ?: 0
        val data = countries.getOrNull(positionSelected)
        return positionSelected > -1 && countries.size > positionSelected && data?.codeFov == "FRA"
    }


    /**
     * Filled by loadUser. countryPosition and the position checks in save and logFormState index
     * into it.
     */
    private var countries = listOf<LicenceRepository.Country>()
    /**
     * Outside France it only stores the code. In France a complete five-character code triggers
     * the city lookup, and any other length clears the city and the candidate list.
     */
    fun loadCitiesFromZip(code: String) {
        if (isFranceSelected() ) {
            Timber.d("getCitiesFromZip code = $code")
            postalCodeLiveData.value = code
            // Looking up an incomplete code is skipped, so typing 7500 clears the city instead of
            // querying.
            if (code.length != 5) {
                citiesPairLiveData.value = listOf<String>() to null
                cityLiveData.value = ""
                refreshState()
                return
            }
            // The response replaces cities in full. Entries without a name stay in cities but are
            // left out of the offered names.
            getCityFromZipCodeUseCase.execute(GetCityFromZipCodeUseCase.Param(code))
                    .subscribe({
                        cities = it
                        Timber.d(" onSuccess $it")
                        val listAux = mutableListOf<String>()

                        for (i in 0 until it.size) {
                            val cityAux = it[i].ville
                            if (cityAux != null) {
                                listAux.add(cityAux)
                            }
                        }

                        // Makes the next onCityChanged skip the autocomplete, since the city text
                        // is about to be set from the lookup.
                        citiesLoaded = true
                        // Rules: autofill keeps the stored city once; two or more names leave the
                        // city empty for the user to pick; exactly one is taken directly; none
                        // gives an empty city. For example, a code with three towns shows three
                        // names and an empty city.
                        cityLiveData.value = if (cityAutoFill) {
                            if (listAux.isNotEmpty()) {
                                cityNamesLiveData.value = listAux.toList()
                            }
                            cityAutoFill= false
                            originalCity
                        } else if (listAux.size > 1) {
                            cityNamesLiveData.value = listAux.toList()
                            ""
                        } else if (listAux.size == 1) {
                            cityNamesLiveData.value = listAux.toList()
                            listAux[0]
                        } else
                            ""

                        // Re-evaluated after the city changes, since a city from cities makes a
                        // French address valid.
                        refreshState()


                    }, {
                        Timber.e(it, " onError")
                        // Only the error message is set; cities and the city field keep their
                        // previous values.
                        errorLiveData.value = it.toErrorMessage(context)
                    }).addToDisposables(disposables)
        } else {
            // Outside France there is no lookup, and any code up to ten characters passes
            // isMandatoryValid.
            postalCodeLiveData.value = code
            refreshState()
        }
    }

    /**
     * In France the typed text is not stored directly. It can only start a search, and the city is
     * set by a lookup or a selection. Elsewhere the text becomes the city at once.
     */
    fun onCityChanged(value: String) {
        if (isFranceSelected()) {
            // False while cities is null, for example right after setPostalCode.
            val isKnownCity = cities?.map { it.ville }?.contains(value).orFalse()
            Timber.d("onCityChanged $value**$isKnownCity**/$citiesLoaded/$citySelectionPending/$originalCity != $value")
            // A search needs at least three characters, no pending selection or fresh lookup, and
            // text that is neither the stored city nor a known candidate.
            if (value.length >= 3 && !citySelectionPending && !citiesLoaded && originalCity != value && !isKnownCity) {
                findPlace(value)
            }
            // Both guards are cleared here, so each one suppresses exactly one change.
            if (citiesLoaded) {
                citiesLoaded = false
            }
            if (citySelectionPending) {
                citySelectionPending = false
            }
        } else {
            cityLiveData.value = value
            refreshState()
        }
    }

    /**
     * Reads the candidate at position from cities and decides between changing the postal code,
     * setting only the city, or reloading the cities of the selected code. It ends with
     * refreshState.
     */
    fun onCitySelected(position: Int) {
        citySelected = true
        citySelectionPending = true
        val selectedCity = cities?.get(position)
        // Several cities may share the selected postal code
        val sharedPostalCode = cities?.filter { it.code == selectedCity?.code }?.size.orZeroInt() > 1

        Timber.d("onCitySelected = $selectedCity ** $sharedPostalCode**${postalCodeLiveData.value} != ${selectedCity?.code}=${postalCodeLiveData.value != selectedCity?.code}")
        // A candidate with another code first moves the postal code LiveData to that code. The
        // city is not set in this call.
        if (postalCode != selectedCity?.code) {
            citySelectionHandled = false
            postalCodeLiveData.value = selectedCity?.code
        } else if (sharedPostalCode && postalCode == selectedCity?.code && !citySelectionHandled) {
            citySelectionHandled = true
            cityLiveData.value = selectedCity?.ville
        } else {
            // Reloads the cities of the selected code, then sets code and city from the candidate
            // at the same position.
            citySelectionHandled = false
            selectedCity?.code?.let {
                loadCitiesFromZip(it)
            }
            val city = cities?.get(position)
            postalCodeLiveData.value = city?.code
            cityLiveData.value = city?.ville
        }
        refreshState()
    }

    /**
     * Does nothing when the query already equals the shown city. In France it replaces the
     * candidates with autocomplete predictions; elsewhere the query becomes the city.
     */
    fun findPlace(query: String) {
        if (query == cityLiveData.value) {
            return
        }
        if (isFranceSelected()) {
            Timber.d("findPlace $query")
            // CompositeDisposable.remove also disposes the previous search, so only the latest
            // query can update cities.
            findPlaceDisposable?.let { disposables.remove(it) }
            autoCompleteSearchUseCase.execute(AutoCompleteSearchUseCase.Param(query))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ suggestions ->
                        Timber.d("findPlace set result  $suggestions")
                        // Predictions become the new candidates, so a later onCitySelected and the
                        // city check in refreshState use them. A failed search only logs and keeps
                        // the old list.
                        cities = suggestions.predictions.map {
                            CitiesResponse(it.label.toString(), it.placeId)
                        }
                        cityNamesLiveData.value = suggestions.predictions.map { it.label.toString() }
                        refreshState()
                    }, { e ->
                        Timber.e(e, "cityAutoComplete onError: ")
                    }, { Timber.d("cityAutoComplete onComplete,$cities") }).also { findPlaceDisposable = it }.addToDisposables(disposables)
        } else {
            cityLiveData.value = query
            refreshState()
        }
    }


    /**
     * Uploads under the loaded id and publishes the new picture URL. Failures go to their own
     * LiveData, separate from form errors.
     */
    fun uploadPicture(photoFile: File) {

        changeUserPictureUseCase.execute(ChangeUserPictureUseCase.Param(userId
                ?: "", photoFile))
                .subscribe({
                    Timber.d("changeUserPictureUseCase OnNext")
                    pictureUrlLiveData.value = it.pictureUrl
                },
                        {
                            Timber.e(it, "changeUserPictureUseCase Error")
                            pictureErrorLiveData.value = it.toErrorMessage(context)
                        }) {
                    Timber.d("changeUserPictureUseCase onComplete")
                }.addToDisposables(disposables)
    }

    /**
     * Sends only what differs from the loaded values. Nothing is sent when refreshState found no
     * change or the user was not loaded.
     */
    fun save() {
        Timber.d("onSaveClicked")
        val id = userId ?: return

        val position = countryPosition
        // accountChanged comes from the last refreshState, so a setter must have run after the
        // last edit.
        if (accountChanged) {
            val completables = mutableListOf<Completable>()

            // Email is always sent. Newsletter, visibility and phone values are sent only when
            // they differ from the loaded ones, and null otherwise. The address block is built
            // only when addressChanged, with missing parts as empty strings and an out-of-range
            // country as an empty code.
            completables += updateAccountInfoUseCase.execute(UpdateAccountInfoUseCase.Param(id,
                    email,
                    if (newsLetterFft != newsLetterFftLiveData.value) newsLetterFft else null,
                    if (newsLetterPartners != newsLetterPartnersLiveData.value) newsLetterPartners else null,
                    if (visibleToOtherUsers != visibleToOthersLiveData.value) when (visibleToOtherUsers) {
                        is TriStateBoolean.True -> true
                        is TriStateBoolean.False -> false
                        is TriStateBoolean.NA -> null
                    } else null,
                    if (addressChanged) UpdateAccountInfoUseCase.Param.Address(
                            address ?: "",
                            addressComplement ?: "",
                            cityLiveData.value ?: "",
                            postalCode
                                    ?: "",
                            if (position != null && countries.size > position && position > -1) countries[position].code else ""
                    ) else null,
                    if (mobilePhoneLiveData.value != mobilePhone) mobilePhone else null,
                    if (phoneLiveData.value != phone) phone else null
            ))

            // Birth data is sent whenever the person is under honorability control, even if only
            // account fields changed.
            if (hasBirthData) completables += saveBirthDataUseCase.execute(
                    SaveBirthDataUseCase.Param(honorability.birthCountry, honorability.birthName, honorability.birthCity, honorability.birthCityInseeCode))

            // merge subscribes to both requests at once and completes when all complete. The first
            // error fails the whole save.
            Completable.merge(completables)
                    .doOnSubscribe {
                        loadingLiveData.value = true
                    }
                    .doFinally {
                        loadingLiveData.value = false
                    }.subscribe({
                        Timber.d("updateAccount onSuccess")
                        // The sync is started before the view is told the account was updated.
                        syncGdi()
                        accountUpdatedLiveData.value = true
                    }, {
                        Timber.e(it, "updateAccount onError")
                        errorLiveData.value = it.toErrorMessage(context)
                    }).addToDisposables(disposables)
        }
    }

    /**
     * Like the other field setters, it stores the edit and re-evaluates the form. The loaded
     * LiveData are left untouched, so they stay the baseline.
     */
    fun setIdentifier(value: String?) {
        identifier = value
        refreshState()
    }

    fun setEmail(value: String?) {
        email = value
        refreshState()

    }

    fun setPhone(value: String?) {
        phone = value
        refreshState()

    }

    fun setAddress(value: String?) {
        address = value
        refreshState()

    }

    fun setAddressComplement(value: String?) {
        addressComplement = value

        refreshState()
    }

    /**
     * The first assignment only stores the value. A later change to a different country clears the
     * postal code, the candidates and the city, because they belong to the old country. Passing
     * the same value does nothing.
     */
    fun setCountryPosition(value: Int?) {

        if (countryPosition != value) {
            if (countryPosition == null) {
                countryPosition = value
            } else {
                countryPosition = value
                postalCodeLiveData.value = ""
                // setPostalCode(null) clears cities and the postal code field and refreshes, but
                // starts no lookup.
                setPostalCode(null)
                citiesPairLiveData.value = listOf<String>() to null
                cityLiveData.value = ""
            }
        }
    }



    /**
     * Clears the candidates first, so a city from the previous code no longer validates, then
     * looks up cities for a non-null code.
     */
    fun setPostalCode(value: String?) {
        Timber.d("set codePostal value = $value**$citySelectionPending")
        cities = null
        postalCode = value
        refreshState()
        value?.let {
            loadCitiesFromZip(it)
        }
    }


    fun setQuestionId(value: Int?) {


        questionId = value
        refreshState()

        // Choosing a question other than the stored one empties the answer shown in the form.
        if (value != null && value != questionLiveData.value?.second) {
            personalQuestionAnswerLiveData.value = ""
        }

    }

    fun setNewsLetterPartners(value: Boolean?) {
        newsLetterPartners = value
        refreshState()
    }

    fun setNewsLetterFft(value: Boolean?) {
        newsLetterFft = value
        refreshState()
    }

    fun setVisibleToOtherUsers(value: TriStateBoolean) {
        visibleToOtherUsers = value
        refreshState()
    }


    /**
     * refreshState does not compare the question or its answer, so changing only them does not
     * enable save.
     */
    fun setPersonalQuestionAnswer(value: String?) {
        personalQuestionAnswer = value
        refreshState()

    }


    fun setMobilePhone(value: String?) {
        mobilePhone = value
        refreshState()

    }

    /**
     * Flags each field whose edited value differs from its loaded baseline, then derives
     * accountChanged and addressChanged. Save is enabled only with some change, valid birth info
     * when it applies, a country, valid mandatory fields, and, for France, a city in cities or
     * equal to the stored one.
     */
    fun refreshState() {

        Timber.d("in s: ${
            cities?.map { it.ville }?.contains(cityLiveData.value) == true
        }**cityLiveData.value = ${cityLiveData.value}** postal code =${postalCodeLiveData.value}\n ** list ${
            cities?.toJsonString()
        }")

        logFormState()
        // Most checks compare a field with its loaded LiveData. Postal code and city compare the
        // LiveData with the stored profile, because those LiveData hold the edited values.
        val idChanged = identifierLiveData.value != identifier
        val emailValueChanged = emailLiveData.value != email
        val mobilePhoneValueChanged = mobilePhoneLiveData.value != mobilePhone
        val phoneValueChanged = phoneLiveData.value != phone
        val addressValueChanged = addressLiveData.value != address
        val addressComplementValueChanged = addressComplementLiveData.value != addressComplement
        val postalCodeValueChanged = postalCodeLiveData.value != currentUser?.profilGdi?.postalCode
        // A blank city never counts as a change. For example, clearing the city after a country
        // change does not by itself set this flag.
        val cityValueChanged = cityLiveData.value.isNullOrBlank().not() and (cityLiveData.value != currentUser?.profilGdi?.ville)
        // Compares the loaded index with the current one. For example, loading at 3 and choosing 5
        // sets it.
        val countryChanged =  (countriesLiveData.value?.second != countryPosition)

        val visibleToOtherUsersChanged =  (visibleToOtherUsers != visibleToOthersLiveData.value)
        val newsLetterFFTChanged =  (newsLetterFft != newsLetterFftLiveData.value)
        val newsLetterPartnerChanged =  (newsLetterPartners != newsLetterPartnersLiveData.value)

        // False until setHonorability replaces the shared instance loaded in loadUser.
        val birthNameChanged = honorability.birthName != honorabilityLiveData.value?.birthName
        val birthCityChanged = honorability.birthCity != honorabilityLiveData.value?.birthCity
        val birthCountryChanged = honorability.birthCountry != honorabilityLiveData.value?.birthCountry

        visibleChanged = visibleToOtherUsersChanged

        // Any single flag makes the account count as changed, and save then sends the whole
        // update.
        accountChanged =
                idChanged or
                        emailValueChanged or
                        newsLetterFFTChanged or
                        newsLetterPartnerChanged or
                        mobilePhoneValueChanged or
                        phoneValueChanged or
                        addressValueChanged or
                        addressComplementValueChanged or
                        postalCodeValueChanged or
                        cityValueChanged or
                        countryChanged or
                        visibleToOtherUsersChanged or
                        birthNameChanged or
                        birthCityChanged or
                        birthCountryChanged



        // Address fields, postal code, city and country together decide whether the address block
        // is sent.
        addressChanged =
                addressValueChanged or
                        addressComplementValueChanged or
                        postalCodeValueChanged or
                        cityValueChanged or
                        countryChanged

        // Besides logging, whatchanged gates saving: it is non-empty exactly when some flag is
        // set, and the save condition below requires that.
        val whatchanged = StringBuilder()
        if (idChanged) {
            whatchanged.append("idChanged\n")
        }
        if (emailValueChanged) {
            whatchanged.append("emailValueChanged\n")
        }
        if (mobilePhoneValueChanged) {
            whatchanged.append("mobilePhoneValueChanged\n")
        }
        if (phoneValueChanged) {
            whatchanged.append("phoneValueChanged\n")
        }
        if (addressValueChanged) {
            whatchanged.append("addressValueChanged\n")
        }
        if (addressComplementValueChanged) {
            whatchanged.append("addressComplementValueChanged\n")
        }
        if (postalCodeValueChanged) {
            whatchanged.append("postalCodeValueChanged\n")
        }
        if (cityValueChanged) {
            whatchanged.append("cityValueChanged\n")
        }
        if (countryChanged) {
            whatchanged.append("countryChanged\n")
        }
        if (visibleToOtherUsersChanged) {
            whatchanged.append("visibleToOtherUsersChanged\n")
        }
        if (newsLetterFFTChanged) {
            whatchanged.append("newsLetterFftChanged\n")
        }
        if (newsLetterPartnerChanged) {
            whatchanged.append("newsLetterPartnersChanged\n")
        }

        if (birthNameChanged) {
            whatchanged.append("birthNameChanged")
        }
        if (birthCityChanged) {
            whatchanged.append("birthCityChanged")
        }
        if (birthCountryChanged) {
            whatchanged.append("birthCountryChanged")
        }

        if (accountChanged) {
            whatchanged.append("cat accountChanged changed\n")
        }

        if (addressChanged) {
            whatchanged.append("cat addressChanged changed\n")
        }

        // For France the city must be one of the loaded cities or the stored one
        saveEnabledLiveData.value = (
                    (whatchanged.isNotEmpty() && (hasBirthData && honorability.isBirthInfoValid() || hasBirthData.not()) && countryPosition != null && isMandatoryValid()
                    && (
                            (isFranceSelected() && cities?.map { it.ville }?.contains(cityLiveData.value) == true) ||
                            (isFranceSelected() && cityLiveData.value == originalCity || isFranceSelected().not())
                    )
                    )
                )
        // Runs after the save condition, so the placeholder only affects the log.
        if (whatchanged.isEmpty())

        whatchanged.append("Nothing !")

        Timber.i("what changed:\n$whatchanged")
    }

    /**
     * Identifier, email, address, city and country must be present. A French postal code must be
     * exactly five characters; other codes may be missing or up to ten.
     */
    fun isMandatoryValid(): Boolean {
        val idOK = !identifier.isNullOrEmpty()
        val emailValueOk = !email.isNullOrEmpty()
        val addressValueOk = !address.isNullOrEmpty()
        // For example, 750 fails in France, while an empty code passes for another country.
        val postalCodeValueOk = if (isFranceSelected()) postalCode?.length == 5 else (postalCode?.length ?: 0) <= 10
        // The city is read from the LiveData, since in France no setter stores a typed city.
        val cityValueOk =  !cityLiveData.value.isNullOrEmpty()
        val countryPositionOk = countryPosition != null

        Timber.d("checkMandatoryFields : idOK = $idOK \n  emailValueOk = $emailValueOk &&\n                addressValueOk=$addressValueOk &&\n                postalCodeValueOk=$postalCodeValueOk &&\n                cityValueOk =$cityValueOk &&\n                countryPositionOk=$countryPositionOk")
        return idOK && emailValueOk && addressValueOk && postalCodeValueOk && cityValueOk && countryPositionOk
    }

    /**
     * Edited birth data. It starts empty, takes the loaded instance in loadUser, and is replaced
     * by setHonorability.
     */
    private var honorability: HonorabilityData = HonorabilityData()

    /**
     * Replacing the instance is what lets refreshState see birth data changes.
     */
    fun setHonorability(honorabilityData: HonorabilityData) {
        honorability = honorabilityData
        refreshState()
    }

    fun logFormState() {
        val logOutput = StringBuilder()

        // The personal answer is logged as *** when set and as null otherwise.
        logOutput.append("identifierValue=$identifier")
                .appendLine()
                .append("questionId=$questionId")
                .appendLine()
                .append("personalQuestionAnswerValue=${personalQuestionAnswer?.let { "***" }}")
                .appendLine()
                .append("emailValue=$email")
                .appendLine()
                .append("mobilePhoneValue=$mobilePhone")
                .appendLine()
                .append("phoneValue=$phone")
                .appendLine()
                .append("addressValue=$address")
                .appendLine()
                .append("addressComplementValue=$addressComplement")
                .appendLine()
                .append("postalCodeValue=$postalCode")
                .appendLine()
                .append("cityValue=$cityLiveData")
                .appendLine()

        // A missing position counts as 0. The line is skipped when the position is past the end of
        // the list.
        val position = countryPosition ?: 0
        if (countries.size > position)
            logOutput.append("countryPosition=${position}")
                    .appendLine()
        logOutput.append("visibleToOtherUsers=${visibleToOtherUsers}")
                .appendLine()
                .append("newsLetterFft=${newsLetterFft}")
                .appendLine()
                .append("newsLetterPartners=${newsLetterPartners}")
                .appendLine()

        Timber.i(logOutput.toString())
    }

    /**
     * Kotlin runs property initializers and init blocks in textual order. Placed last, this block
     * starts loadUser only after countries, honorability, hasBirthData and the other fields below
     * loadUser hold their initial values.
     */
    init {
        loadUser()
    }
}
