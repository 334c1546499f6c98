/*
 * Drives a new-account data-collection screen. It loads the user, the country list, the current
 * licence season, the profile and the padel level, and publishes them through LiveData. It tracks
 * the user's edits in an immutable UserData snapshot and sends all needed updates together on
 * save. updateHasBirthData is the entry point: it fixes whether birth and honorability data are
 * part of the form and then starts all loading. The edit handlers replace userData with a copy and
 * call updateSaveEnabled, while city entry shares the cities list and the citiesLoaded and
 * citySelected flags between a zip-code lookup and a free-text autocomplete.
 */
package com.beldalix.tenup.ui.activity.datacollection.new_account

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.beldalix.addToDisposables
import com.beldalix.domain.model.HonorabilityData
import com.beldalix.domain.model.User
import com.beldalix.domain.model.para_tennis.CardParaTennisModel
import com.beldalix.domain.model.para_tennis.ParaTennisStatus
import com.beldalix.domain.model.profile.NiveauPadelBody
import com.beldalix.domain.model.profile.Practice
import com.beldalix.domain.model.profile.Practices
import com.beldalix.domain.model.profile.Profile
import com.beldalix.domain.model.user.CitiesResponse
import com.beldalix.domain.repository.LicenceRepository.Country
import com.beldalix.domain.usecase.GetCityFromZipCodeUseCase
import com.beldalix.domain.usecase.GetListPaysUseCase
import com.beldalix.domain.usecase.GetMillesimeEnCoursUseCase
import com.beldalix.domain.usecase.GetUserUseCase
import com.beldalix.domain.usecase.account.UpdateAccountInfoUseCase
import com.beldalix.domain.usecase.autocomplete.AutoCompleteSearchUseCase
import com.beldalix.domain.usecase.connection.ModifyCgaUseCase
import com.beldalix.domain.usecase.connection.SaveBirthDataUseCase
import com.beldalix.domain.usecase.connection.isAdult
import com.beldalix.domain.usecase.notification.RefreshWonderPushStateUseCase
import com.beldalix.domain.usecase.profile.GetCompetiteurInfoUseCase
import com.beldalix.domain.usecase.profile.GetUserProfileUseCase
import com.beldalix.domain.usecase.profile.PutPadelLevelUseCase
import com.beldalix.domain.usecase.profile.UpdateProfileUseCase
import com.beldalix.tenup.constants.padelLevels
import com.beldalix.tenup.constants.paraTennisModels
import com.beldalix.tenup.coreui.manager.Theme
import com.beldalix.tenup.ui.activity.practices.PracticesChoicesViewModel
import com.beldalix.tenup.ui.activity.user.UserInformationActivityViewModel.TriStateBoolean
import com.beldalix.tenup.ui.fragment.profile.padellevel.ChoosePadelLevelFragmentContract.PadelLevelBtn
import com.beldalix.utils.orFalse
import com.beldalix.utils.orZeroInt
import com.beldalix.utils.toJsonString
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.Locale
import javax.inject.Inject
import timber.log.Timber

/**
 * Dependencies arrive through the injected constructor; practicesChoicesViewModel is public so the
 * UI can bind to the same practice cells that updateMainPractice and updateSecondaryPractices read
 * back.
 */
class NewAccountDataCollectionViewModel @Inject constructor(
    private val getCityFromZipCodeUseCase: GetCityFromZipCodeUseCase,
    private val getListPaysUseCase: GetListPaysUseCase,
    private val getUserUseCase: GetUserUseCase,
    private val getUserProfileUseCase: GetUserProfileUseCase,
    private val updateProfileUseCase: UpdateProfileUseCase,
    private val refreshWonderPushStateUseCase: RefreshWonderPushStateUseCase,
    private val updateAccountInfoUseCase: UpdateAccountInfoUseCase,
    private val modifyCgaUseCase: ModifyCgaUseCase,
    private val getMillesimeEnCoursUseCase: GetMillesimeEnCoursUseCase,
    private val autoCompleteSearchUseCase: AutoCompleteSearchUseCase,
    private val saveBirthDataUseCase: SaveBirthDataUseCase,
    val practicesChoicesViewModel: PracticesChoicesViewModel,
    private val getCompetiteurInfoUseCase: GetCompetiteurInfoUseCase,
    private val putPadelLevelUseCase: PutPadelLevelUseCase,
) : ViewModel() {

    // ------------------- Internal states -------------------

    private val _errorLiveData = MutableLiveData<String?>()
    /**
     * Raised by doOnSubscribe and lowered by doFinally around the user load, the profile load and
     * the save requests.
     */
    private val _loadingLiveData = MutableLiveData<Boolean>()
    /**
     * Country labels paired with the index of the user's profile country, matched by codeFov;
     * indexOfFirst gives -1 when no entry matches.
     */
    private val _countriesPairLiveData = MutableLiveData<Pair<List<String>, Int>>()
    private val _cityLiveData = MutableLiveData<String?>()
    /**
     * Set only in the non-France branch of loadCitiesFromZip, to an empty list with a null index.
     */
    private val _citiesPairLiveData = MutableLiveData<Pair<List<String>, Int?>>()
    private val _saveEnabledLiveData = MutableLiveData<Boolean>()
    /**
     * Mirrors the disabled flag of the loaded profile, not userData.isDisabled.
     */
    private val _isDisabledLiveData = MutableLiveData<Boolean?>()
    private val _accountUpdatedLiveData = MutableLiveData<Boolean>()
    /**
     * Carries the server baseline built by initializeFromUser; hasChanges compares the current
     * snapshot against the same values.
     */
    private val _initialDataLiveData = MutableLiveData<InitialData?>()
    private val _paraTennisLiveData = MutableLiveData<List<CardParaTennisModel>>()
    private val _padelLevelsLiveData = MutableLiveData<List<PadelLevelBtn>>()
    private val _padelLevelLiveData = MutableLiveData<Int>()
    /**
     * The four practice selected and flag states start at false so observers get a defined value
     * before any choice; after a call to onPracticeSelected or onPracticeFlagChanged, the selected
     * and flag state of the practice it names are not both true.
     */
    private val _tennisSelectedLiveData = MutableLiveData<Boolean>(false)
    private val _tennisFlagLiveData = MutableLiveData<Boolean>(false)
    private val _padelSelectedLiveData = MutableLiveData<Boolean>(false)
    private val _padelFlagLiveData = MutableLiveData<Boolean>(false)
    /**
     * Postal code of a picked suggestion, emitted by onCitySelected only when it differs from the
     * stored postal code.
     */
    private val _selectedCityCodeLiveData = MutableLiveData<String?>()
    private val _cityNamesLiveData = MutableLiveData<List<String>>()
    /**
     * Holds the season rule computed in loadInitialData.
     */
    private val _needsMillesimeUpdateLiveData = MutableLiveData<Boolean>()
    private val _honorabilityLiveData = MutableLiveData<HonorabilityData>()
    private val _countryPairLiveData = MutableLiveData<Pair<List<Country>, Int>>()
    // ------------------- Exposed LiveData -------------------

    val paraTennisView: LiveData<List<CardParaTennisModel>> get() = _paraTennisLiveData
    val padelLevelsView: LiveData<List<PadelLevelBtn>> get() = _padelLevelsLiveData
    val padelLevelView: LiveData<Int> get() = _padelLevelLiveData
    val tennisSelectedView: LiveData<Boolean> get() = _tennisSelectedLiveData
    val tennisFlagView: LiveData<Boolean> get() = _tennisFlagLiveData
    val padelSelectedView: LiveData<Boolean> get() = _padelSelectedLiveData
    val padelFlagView: LiveData<Boolean> get() = _padelFlagLiveData

    /**
     * Suggestions from the last zip lookup or autocomplete; onCitySelected indexes into it and
     * onCityTextChanged checks typed text against its city names.
     */
    private var cities: List<CitiesResponse>? = null
    private var insuranceMandatory = false
    private var countriesLoaded = false
    /**
     * Null until the first user load succeeds; until then hasChanges and onCityTextChanged compare
     * against null fields.
     */
    private var initialData: InitialData? = null
    /**
     * Must be set through updateHasBirthData before loading, because initializeFromUser,
     * updateSaveEnabled and onSaveClicked all branch on it.
     */
    private var hasBirthData = false

    val errorView: LiveData<String?> get() = _errorLiveData
    val loadingView: LiveData<Boolean> get() = _loadingLiveData
    val countriesPairView: LiveData<Pair<List<String>, Int>> get() = _countriesPairLiveData
    /**
     * Exposed as MutableLiveData over the private field, so observers can also write the city
     * value.
     */
    val cityView: MutableLiveData<String?> = _cityLiveData
    val isDisabledView: LiveData<Boolean?> get() = _isDisabledLiveData
    val initialDataView: LiveData<InitialData?> get() = _initialDataLiveData
    val saveEnabledView: LiveData<Boolean> get() = _saveEnabledLiveData
    /**
     * Exposed as MutableLiveData, so the observer can reset it after handling; set to true when
     * all save requests complete.
     */
    val accountUpdatedView: MutableLiveData<Boolean> = _accountUpdatedLiveData
    val selectedCityCodeView: MutableLiveData<String?> get() = _selectedCityCodeLiveData
    val cityNamesView: MutableLiveData<List<String>> get() = _cityNamesLiveData

    val needsMillesimeUpdateView: LiveData<Boolean> get() = _needsMillesimeUpdateLiveData
    val honorabilityView: LiveData<HonorabilityData> get() = _honorabilityLiveData
    val countryPairView: LiveData<Pair<List<Country>, Int>> get() = _countryPairLiveData

    private var countries: List<Country> = emptyList()
    /**
     * Subscriptions are added here through addToDisposables; onCleared disposes the container.
     */
    private val disposables = CompositeDisposable()
    /**
     * Starts as an empty Profile and is replaced by the loaded one; applyParaTennisStatus changes
     * its flags and onSaveClicked copies it as the base of the profile update.
     */
    private var profile: Profile = Profile()
    private var citiesLoaded = false
    /**
     * Set to true by onCitySelected and not reset anywhere in this class, so callers read and
     * reset it.
     */
    var citySelectionPending = false
    /**
     * Set by onCitySelected so that the next city text change does not start an autocomplete;
     * onCityTextChanged clears it after that one change.
     */
    private var citySelected = false
    /**
     * When true, the next zip lookup keeps the initial city instead of choosing one, and the flag
     * is cleared by that lookup.
     */
    private var cityAutoFill: Boolean = false
    /**
     * Latest autocomplete subscription, kept so a new search can remove the previous one.
     */
    private var autoCompleteDisposable: Disposable? = null
    /**
     * UserData fields are vals, so each edit replaces this snapshot with a copy.
     */
    private var userData: UserData = UserData()

    /**
     * Publishes a fresh list holding the para-tennis cards; onParaTennisSelected later marks those
     * cards selected.
     */
    private fun loadParaTennisModels() {
        _paraTennisLiveData.value = paraTennisModels.toList()
    }

    /**
     * Replaced by initializeFromUser in birth-data mode and by updateHonorability; in that mode
     * its isBirthInfoValid check gates saving.
     */
    private var honorability: HonorabilityData = HonorabilityData()


    /**
     * Initial user data used to detect real modifications by the user.
     */
    data class InitialData(
        val idCrm: String?,
        val email: String?,
        val mobile: String?,
        val address: String?,
        val complement: String?,
        val postalCode: String?,
        val city: String?,
        val visibility: TriStateBoolean,
        val sexe: String?,
    )

    /**
     * Current editable user data in the UI.
     */
    data class UserData(
        val email: String? = null,
        val mobile: String? = null,
        val phone: String? = null,
        val address: String? = null,
        val complement: String? = null,
        val postalCode: String? = null,
        val country: String? = null,
        val city: String? = null,
        val visibleToOthers: TriStateBoolean = TriStateBoolean.NA,
        val mainPratice: String? = null,
        val secondaryPractices: List<String?> = emptyList(),
        val isDisabled: Boolean = false,
        val insuranceChecked: Boolean = false,
        val padelLevel: Int = 1,
    ) {
        // True when padel is the main practice or one of the secondaries; onSaveClicked sends the
        // padel level only in that case.
        fun hasPadel(): Boolean =
            mainPratice == "padel" || secondaryPractices.contains("padel")


        // The result requires a non-empty email, main practice, postal code and city, a visibility
        // other than NA, and the insurance box only when insurance is mandatory. Example:
        // insuranceMandatory false and insuranceChecked false give insuranceOk true, yet a
        // visibility of NA still returns false.
        fun isComplete(insuranceMandatory: Boolean): Boolean {

            Timber.d("isInsuranceMandatory = $insuranceMandatory")

            val insuranceOk = !insuranceMandatory || insuranceChecked

            val addressNotNull = !address.isNullOrEmpty()
            val postalCodeNotNull = !postalCode.isNullOrEmpty()
            val cityNotNull = !city.isNullOrEmpty()
            val countryNotNull = !country.isNullOrEmpty()
            val emailNotEmpty = !email.isNullOrEmpty()
            val mainPracticeNotNull = !mainPratice.isNullOrEmpty()
            val visibiliySelected = visibleToOthers != TriStateBoolean.NA

            Timber.i("[fft] userdata: $this")
            Timber.i("[fft] addressNotNull: $addressNotNull")
            Timber.i("[fft] postalCodeNotNull : $postalCodeNotNull")
            Timber.i("[fft] cityNotNull : $cityNotNull")
            Timber.i("[fft] countryNotNull : $countryNotNull")
            Timber.i("[fft] mainPracticeNotNull : $mainPracticeNotNull")
            Timber.i("[fft] visibiliySelected: $visibiliySelected")
            Timber.i("[fft] insuranceOk : $insuranceOk")

            return (emailNotEmpty &&
                    mainPracticeNotNull &&
                    insuranceOk &&
                    visibiliySelected &&
                    postalCodeNotNull &&
                    cityNotNull)
        }
    }

    /**
     * Reads the current snapshot on every access, so initializeFromUser sees a visibility the user
     * chose before it runs.
     */
    val currentVisibility: TriStateBoolean
        get() = userData.visibleToOthers

    /**
     * Only stores the flag; the save state is recomputed at the next updateSaveEnabled call, such
     * as the next edit.
     */
    fun updateInsuranceMandatory(value: Boolean) {
        Timber.d("set isInsuranceMandatory = $value")
        insuranceMandatory = value
    }

    /**
     * Builds one button per padelLevels entry, marking the one whose levelId equals the published
     * level, or 1 when none is published yet. It is not re-run when loadCompetitorInfo later
     * publishes a level; that value reaches the UI through padelLevelView.
     */
    private fun updatePadelLevels() {
        val currentLevel = _padelLevelLiveData.value
        val level = currentLevel ?: 1
        _padelLevelsLiveData.value = padelLevels.map { PadelLevelBtn(it, it.levelId == level) }
    }

    /**
     * Reloads the practice cells, then reads the main and secondary selections back into userData.
     */
    private fun refreshPractices() {
        practicesChoicesViewModel.loadCells()
        updateMainPractice()
    }

    /**
     * Requests the profile with the parameter false; on success it keeps the profile as the save
     * base, publishes its disabled flag and refreshes practices, and on error the message goes to
     * errorView.
     */
    private fun loadUserProfile() {
        getUserProfileUseCase
            .execute(GetUserProfileUseCase.Param(false))
            .doOnSubscribe { _loadingLiveData.value = true }
            .doFinally { _loadingLiveData.value = false }
            .subscribe({ result ->
                profile = result
                Timber.w(" [fft] getUserProfile onSuccess $result")
                _isDisabledLiveData.value = result.isDisabled
                refreshPractices()
            }, { throwable ->
                Timber.e(throwable, " [fft] getUserProfile onError")
                _errorLiveData.value = throwable.message
            })
            .addToDisposables(disposables)
    }

    /**
     * Zips three requests so nothing is applied until the user, the country list and the current
     * season have all arrived; a failure in any of them skips the whole success handler and
     * reports the error instead.
     */
    private fun loadInitialData() {
        Single.zip(
            getUserUseCase.execute(),
            getListPaysUseCase.execute(),
            getMillesimeEnCoursUseCase.execute().map { it.millesime },
            { user, pays, millesimeEnCours -> Triple(user, pays, millesimeEnCours) }
        )
            .flatMap { Single.just(it.also { loadUserProfile() }) }
            .doOnSubscribe { _loadingLiveData.value = true }
            .doFinally { _loadingLiveData.value = false }
            .subscribe({ (user, pays, millesimeEnCours) ->
                Timber.d("user ${user.toJsonString()}")
                // Runs before loadCompetitorInfo because initializeFromUser rebuilds userData with
                // padelLevel 1, and the competitor result then copies its level onto that new
                // snapshot.
                initializeFromUser(user)
                loadCompetitorInfo()
                Timber.d("*data collection: ${user.personne?.millesimeLicence}/$millesimeEnCours/${user.isAdult()}")
                countries = pays
                // The label list is matched to the profile country, while the full list below is
                // matched to the birth country, both through codeFov.
                _countriesPairLiveData.value =
                    pays.map { it.libelle } to pays.indexOfFirst { it.codeFov == user.profilGdi?.country }
                _countryPairLiveData.value =
                    pays to pays.indexOfFirst { it.codeFov == user.personne?.paysNaissance }
                Timber.i("[fft] getCountries $countries")
                countriesLoaded = true

                // Adults need an update only when their licence season differs from the current
                // one, and non-adults get true. Example: an adult whose licence season equals the
                // current season gets false.
                _needsMillesimeUpdateLiveData.value =
                    if (user.isAdult()) user.personne?.millesimeLicence != millesimeEnCours else true

            }, { error ->
                Timber.e(error, "[fft] getUser onError")
                _errorLiveData.value = error.message
            })
            .addToDisposables(disposables)
    }

    /**
     * Fetches the padel level, falling back to 1 when the level is absent or the request fails,
     * and writes it to both userData and padelLevelView.
     */
    fun loadCompetitorInfo() {
        getCompetiteurInfoUseCase.execute()
            .map { it.niveauPadel?.id ?: 1 }
            .subscribe(
                {
                    userData = userData.copy(padelLevel = it)
                    _padelLevelLiveData.value = it
                },
                { error ->
                    Timber.w("Erreur padel level : $error")
                    userData = userData.copy(padelLevel = 1)
                    _padelLevelLiveData.value = 1
                },
            )
            .addToDisposables(disposables)
    }

    /**
     * Builds the InitialData baseline and a fresh UserData from the server user; with a null user
     * every field is null and visibility is NA.
     */
    private fun initializeFromUser(user: User?) {
        val birthHonorabilityUser = user?.personne

        val initialVisibility = when {

            // Maps the nullable opt-in to true, false or null, and null later becomes NA.
            user?.profilGdi?.attributes?.optinPublicationDonnee == true -> true

            user?.profilGdi?.attributes?.optinPublicationDonnee == false -> false

            else -> null
        }

        Timber.d("do not reset currentVisibility if $currentVisibility == yes")

        var initialVisibilityFromUser = when (initialVisibility) {
            true -> TriStateBoolean.True
            false -> TriStateBoolean.False
            else -> TriStateBoolean.NA
        }

        initialData = InitialData(
            user?.profilGdi?.idCRM,
            user?.profilGdi?.email,
            user?.profilGdi?.telephonePortable,
            user?.profilGdi?.addressLine1,
            user?.profilGdi?.addressLine2,
            user?.profilGdi?.postalCode,
            user?.profilGdi?.ville,
            initialVisibilityFromUser,
            user?.profilGdi?.sexe,

            )

        // Birth fields are copied only in birth-data mode; birthCityInseeCode keeps its default
        // here and is set later through updateHonorability.
        if (hasBirthData) {
            honorability = HonorabilityData(
                birthCountry = birthHonorabilityUser?.paysNaissance,
                birthName = birthHonorabilityUser?.nomNaissance,
                birthCity = birthHonorabilityUser?.villeNaissance
            )
            _honorabilityLiveData.value = honorability
        }

        Timber.d("user data before init visibility = ${userData.visibleToOthers}//$currentVisibility")

        // A visibility already set to True in this session survives a reload. Example: server
        // opt-in false and current True give userData True, while initialData still holds False.
        if (currentVisibility == TriStateBoolean.True) {
            Timber.d("do not reset currentVisibility")
            initialVisibilityFromUser = currentVisibility
        }

        // Rebuilt from scratch: practices and padel level are refilled by the profile and
        // competitor loads, while insurance stays unchecked until updateInsurance.
        userData = UserData(
            user?.profilGdi?.email,
            user?.profilGdi?.telephonePortable,
            user?.profilGdi?.telephoneDomicle,
            user?.profilGdi?.addressLine1,
            user?.profilGdi?.addressLine2,
            user?.profilGdi?.postalCode,
            user?.profilGdi?.country,
            user?.profilGdi?.ville,
            visibleToOthers = initialVisibilityFromUser,
        )

        _initialDataLiveData.value = initialData
        Timber.d("user data after init = ${userData.toJsonString()}")
        Timber.d("user data after init visibility = ${userData.visibleToOthers}//$currentVisibility")
        updateSaveEnabled()
    }

    /**
     * France is detected from the country code stored in userData, not from the country picker
     * state.
     */
    private fun isFranceSelected(): Boolean {
        _countriesPairLiveData.value
        return userData.country == "FRA"
    }

    /**
     * Only the four address fields count; with initialData null, any non-null field in userData
     * counts as a change. Example: initial city A and current city B give true, so the address
     * block is sent.
     */
    private fun hasChanges(): Boolean {
        return (initialData?.address != userData.address ||
                initialData?.city != userData.city ||
                initialData?.postalCode != userData.postalCode ||
                initialData?.complement != userData.complement)
    }

    /**
     * Stores the mode first, then publishes the para-tennis cards, starts the user load and builds
     * the padel level buttons.
     */
    fun updateHasBirthData(value: Boolean) {

        hasBirthData = value
        loadParaTennisModels()
        loadInitialData()
        updatePadelLevels()
    }

    /**
     * In birth-data mode saving also needs honorability.isBirthInfoValid().
     */
    fun updateSaveEnabled() {
        if (hasBirthData) {
            _saveEnabledLiveData.value =
                userData.isComplete(insuranceMandatory) && honorability.isBirthInfoValid()

        } else {
            _saveEnabledLiveData.value = userData.isComplete(insuranceMandatory)
        }

    }

    /**
     * For France the typed text never reaches userData.city. It only starts an autocomplete when
     * it has at least three characters, neither a pick nor a zip list has just been applied, and
     * it is neither the initial city nor a known suggestion. Both guard flags then clear, so only
     * the one change right after a pick or a lookup is skipped. Outside France the text becomes
     * the city directly.
     */
    fun onCityTextChanged(value: String) {
        if (isFranceSelected()) {
            val isCityInList = cities?.map { it.ville }?.contains(value)
            Timber.d("onCityChanged $value**${isCityInList.orFalse()}**/$citiesLoaded/$citySelected/${initialData?.city} != $value")
            if (value.length >= 3 && !citySelected && !citiesLoaded) {
                if (initialData?.city != value && !isCityInList.orFalse()) {
                    autoCompleteCity(value)
                }
            }
            if (citiesLoaded) {
                citiesLoaded = false
            }
            if (citySelected) {
                citySelected = false
            }
        } else {
            userData = userData.copy(city = value)
            updateSaveEnabled()
        }
    }

    /**
     * CompositeDisposable.remove also disposes the previous search, so only the latest one
     * delivers results. Cities and shown names are both built in prediction order, so an index
     * taken from the names list matches cities.
     */
    private fun autoCompleteCity(input: String) {
        autoCompleteDisposable?.let { disposables.remove(it) }
        autoCompleteSearchUseCase.execute(
            AutoCompleteSearchUseCase.Param(input)
        ).observeOn(AndroidSchedulers.mainThread()
        ).subscribe(
            { citySuggestion ->
                Timber.i("cityAutoComplete onNext input=${citySuggestion.input}")
                this.cities =
                    citySuggestion.predictions.map { CitiesResponse(it.label.toString(), it.googleLabel) }
                _cityNamesLiveData.value = citySuggestion.predictions.map { it.label.toString() }
                updateSaveEnabled()
            },
            { error -> Timber.e(error, "cityAutoComplete onError: ") },
            { Timber.d("cityAutoComplete onComplete") })
            .also { autoCompleteDisposable = it }
            .addToDisposables(disposables)
    }

    private fun getTennisLabel(): String = Theme.TENNIS.label.lowercase()

    private fun getPadelLabel(): String = Theme.PADEL.label.lowercase()

    /**
     * i indexes cities. When the pick's code differs from the stored postal code, it is only
     * emitted through selectedCityCodeView. The city is written directly only when the code
     * already equals the postal code and more than one suggestion shares it. Example: A and B both
     * with code X, postal code X, i = 1 sets the city to B.
     */
    fun onCitySelected(i: Int) {
        val city = cities?.get(i)
        citySelectionPending = true
        citySelected = true
        // True when more than one entry shares the picked code; with cities null the count falls
        // back to zero.
        val currentCity = cities?.count { it.code == city?.code }.orZeroInt() > 1
        Timber.d("onCitySelected = $city ** $currentCity**${_selectedCityCodeLiveData.value} != ${city?.code}=${_selectedCityCodeLiveData.value != city?.code}")
        if (userData.postalCode != city?.code) {
            _selectedCityCodeLiveData.value = city?.code
        }
        if (currentCity && userData.postalCode == city?.code) {
            _cityLiveData.value = city?.ville

            userData = userData.copy(city = city?.ville)
            updateSaveEnabled()
        }
        updateSaveEnabled()
    }

    /**
     * Delegates the choice, then reads the selected cell back into userData; updateMainPractice
     * also refreshes the secondaries.
     */
    fun onMainPracticeSelected(id: String) {
        Timber.d("onMainPracticeSelected id=$id")
        practicesChoicesViewModel.onMainPracticeSelected(id)
        updateMainPractice()

        updateSaveEnabled()
    }

    /**
     * Flips isSelected on the existing buttons in place, then republishes the same list to notify
     * observers. first throws when no button has levelId i, and with no button list yet only
     * userData changes.
     */
    fun onPadelLevelSelected(i: Int) {
        _padelLevelsLiveData.value?.let { list ->
            list.firstOrNull { it.isSelected }?.isSelected = false

            val item = list.first { it.level.levelId == i }
            item.isSelected = true
            _padelLevelsLiveData.value = list
            _padelLevelLiveData.value = i
        }
        userData = userData.copy(padelLevel = i)
        updateSaveEnabled()
    }

    /**
     * Delegates the toggle, then copies the selected secondary ids into userData.
     */
    fun onSecondaryPracticeSelected(id: String) {
        Timber.d("onSecondaryPracticeSelected id=$id")
        practicesChoicesViewModel.onSecondaryPracticeSelected(id)
        updateSecondaryPractices()

    }

    /**
     * Takes the first selected main cell, or null when none, so clearing the choice empties
     * mainPratice and blocks saving.
     */
    private fun updateMainPractice() {
        val mainPractice = practicesChoicesViewModel.cells.value
            .orEmpty()
            .firstOrNull { it.selected }
        userData = userData.copy(mainPratice = mainPractice?.id)
        updateSaveEnabled()
        updateSecondaryPractices()
    }

    /**
     * Stores the ids of all selected secondary cells, in cell order.
     */
    private fun updateSecondaryPractices() {
        val selectedIds = practicesChoicesViewModel.secondaryCells.value
            .orEmpty()
            .filter { it.selected }
            .map { it.id }
        userData = userData.copy(secondaryPractices = selectedIds)

        updateSaveEnabled()
    }
    /**
     * Clears the selected and flag states of both tennis and padel.
     */
    fun resetPracticeFlags() {
        _padelSelectedLiveData.value = false
        _tennisSelectedLiveData.value = false
        _tennisFlagLiveData.value = false
        _padelFlagLiveData.value = false
    }

    /**
     * Both the input and the Theme labels are lowercased with root-locale rules, so matching
     * ignores case. Tennis or padel selects that practice, deselects the other and clears its own
     * flag; any other label deselects both and leaves the flags.
     */
    fun onPracticeSelected(selectedPractice: String) {
        when (selectedPractice.lowercase(Locale.ROOT)) {
            getTennisLabel() -> {
                _tennisSelectedLiveData.value = true
                _padelSelectedLiveData.value = false
                _tennisFlagLiveData.value = false
            }

            getPadelLabel() -> {
                _padelSelectedLiveData.value = true
                _tennisSelectedLiveData.value = false
                _padelFlagLiveData.value = false
            }

            else -> {
                _padelSelectedLiveData.value = false
                _tennisSelectedLiveData.value = false

            }
        }
    }

    /**
     * Setting a practice's flag clears that practice's selected state; "aucune" clears both flags
     * but not the selections, and any other label changes nothing.
     */
    fun onPracticeFlagChanged(selectedPractice: String, isFlagSelected: Boolean) {
        when (selectedPractice.lowercase(Locale.ROOT)) {
            getTennisLabel() -> {
                _tennisFlagLiveData.value = isFlagSelected
                _tennisSelectedLiveData.value = false

            }

            getPadelLabel() -> {
                _padelFlagLiveData.value = isFlagSelected
                _padelSelectedLiveData.value = false
            }

            "aucune" -> {
                // Selecting "aucune" should clear all flags.
                _padelFlagLiveData.value = false
                _tennisFlagLiveData.value = false
            }

        }
    }

    /**
     * Marks the card with the given status selected and the others unselected, in place, copies
     * its status onto profile and reposts the same list; with no cards loaded nothing happens.
     */
    fun onParaTennisSelected(id: ParaTennisStatus) {
        val card = _paraTennisLiveData.value
        card?.apply {
            for (i in indices) {
                if (this[i].status == id) {
                    this[i].isSelected = true
                    applyParaTennisStatus(this[i].status)

                } else {
                    this[i].isSelected = false
                }
            }
            _paraTennisLiveData.value = this
        }
    }

    /**
     * Replaces the birth data and recomputes the save state against it.
     */
    fun updateHonorability(honorabilityData: HonorabilityData) {
        honorability = honorabilityData
        updateSaveEnabled()
    }

    /**
     * Builds every request from the current snapshot and sends them together with
     * Completable.merge, which runs them concurrently, completes once all complete and fails on
     * the first error; their order in the list does not set the order in which they finish.
     */
    fun onSaveClicked() {
        Timber.d("onSaveClicked")
        val updatedProfile = profile.copy()
        val hasTennis =
            userData.mainPratice == "tennis" || userData.secondaryPractices
                .contains("tennis")

        // Each practice maps to true when it is the main one, false when it is only secondary, and
        // null when absent. Example: main padel with secondaries [tennis] gives tennis false,
        // padel true, beach and pickle null.
        val isTennisMainPractice: Boolean? =
            when {
                userData.mainPratice == "tennis" -> true
                userData.secondaryPractices.contains("tennis") -> false
                else -> null
            }

        val isPadelMainPratice: Boolean? = when {
            userData.mainPratice == "padel" -> true
            userData.secondaryPractices.contains("padel") -> false
            else -> null
        }

        val isBeachMainPratice: Boolean? = when {
            userData.mainPratice == "beach" -> true
            userData.secondaryPractices.contains("beach") -> false
            else -> null
        }

        val isPickleMainPratice: Boolean? = when {
            userData.mainPratice == "pickle" -> true
            userData.secondaryPractices.contains("pickle") -> false
            else -> null
        }



        // Ensures a Practices object exists; otherwise the four safe-call assignments below would
        // be skipped.
        if (updatedProfile.practices == null) {
            updatedProfile.practices = Practices()
        }

        val practices = updatedProfile.practices


        practices?.tennis = isTennisMainPractice?.let { Practice(it) }
        practices?.padel = isPadelMainPratice?.let { Practice(it) }
        practices?.beach = isBeachMainPratice?.let { Practice(it) }
        practices?.pickle = isPickleMainPratice?.let { Practice(it) }


        // Without tennis, the para-tennis flags set through applyParaTennisStatus are cleared
        // before sending.
        if (!hasTennis) {
            updatedProfile.isDisabled = false
            updatedProfile.isDeafHardOfHearing = false
        }
        val updateUseCases = mutableListOf<Completable>()

        // Account info is sent only when the loaded user had an idCrm; the address block is
        // included only when hasChanges is true, with a null city, postal code or country sent as
        // an empty string.
        initialData?.idCrm?.let {
            updateUseCases +=
                updateAccountInfoUseCase.execute(
                    UpdateAccountInfoUseCase.Param(
                        it,
                        null,
                        null,
                        null,
                        when (userData.visibleToOthers) {
                            TriStateBoolean.True -> true
                            TriStateBoolean.False -> false
                            TriStateBoolean.NA -> null
                        },
                        if (hasChanges()) {
                            UpdateAccountInfoUseCase.Param.Address(
                                userData.address,
                                userData.complement,
                                userData.city.orEmpty(),
                                userData.postalCode.orEmpty(),
                                userData.country.orEmpty()
                            )
                        } else {
                            null
                        },
                    )
                )
        }

        // Birth data is saved only in birth-data mode, including the INSEE code set through
        // updateHonorability.
        if (hasBirthData) {
            updateUseCases +=
                saveBirthDataUseCase.execute(
                    SaveBirthDataUseCase.Param(
                        honorability.birthCountry,
                        honorability.birthName,
                        honorability.birthCity,
                        honorability.birthCityInseeCode
                    )
                )
        }

        if (userData.hasPadel()) {
            updateUseCases += putPadelLevelUseCase.execute(
                PutPadelLevelUseCase.Param(NiveauPadelBody(userData.padelLevel))
            )
        }

        // The mandatory-insurance request is added only when insurance is mandatory.
        if (insuranceMandatory) {
            updateUseCases += modifyCgaUseCase.execute()
        }

        // The profile update and the refresh request are added on every save.
        updateUseCases += updateProfileUseCase.execute(
            UpdateProfileUseCase.Param(updatedProfile)
        )

        updateUseCases += refreshWonderPushStateUseCase.execute()

        Completable
            .merge(updateUseCases)
            .doOnSubscribe { _loadingLiveData.value = true }
            .doFinally { _loadingLiveData.value = false }
            .subscribe({
                Timber.d("[fft] updateAccount updateCnil1UseCas updateProfileUseCasee " + "onSuccess")
                // Set only after every merged request has completed.
                _accountUpdatedLiveData.value = true
            }, {
                Timber.w("[fft] updateAccount updateCnil1UseCase updateProfileUseCase " + "onError, $it")
                _errorLiveData.value = it.message
            })
            .addToDisposables(disposables)
    }

    /**
     * Keeps the two para-tennis flags mutually exclusive, and NONE clears both.
     */
    private fun applyParaTennisStatus(status: ParaTennisStatus) {
        when (status) {
            ParaTennisStatus.DISABLE -> {
                profile.isDisabled = true
                profile.isDeafHardOfHearing = false
            }

            ParaTennisStatus.DEAF_HARD_OF_HEARING -> {
                profile.isDisabled = false
                profile.isDeafHardOfHearing = true
            }

            ParaTennisStatus.NONE -> {
                profile.isDisabled = false
                profile.isDeafHardOfHearing = false
            }
        }
    }

    /**
     * Stores the choice in userData only; the disabled flags sent on save come from
     * applyParaTennisStatus instead.
     */
    fun updateDisabled(value: Boolean) {
        userData = userData.copy(isDisabled = value)
        updateSaveEnabled()
    }

    /**
     * The box matters to isComplete only while insurance is mandatory.
     */
    fun updateInsurance(value: Boolean) {
        Timber.d("setUserInsurance ${value}")
        userData = userData.copy(insuranceChecked = value)
        updateSaveEnabled()
    }

    /**
     * Choosing NA makes isComplete false, so saving stays blocked.
     */
    fun onVisibilityChanged(visibility: TriStateBoolean) {
        Timber.d("setVisibilityOptin visibility == ${visibility == TriStateBoolean.True}")
        userData = userData.copy(visibleToOthers = visibility)
        updateSaveEnabled()
    }

    /**
     * Disposes the tracked subscriptions so no late result writes to LiveData after the ViewModel
     * ends.
     */
    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }

    /**
     * The postal code is stored when it differs from the stored one and, for France, has exactly
     * 5 characters. The city lookup below runs only for a 5-character code.
     */
    fun onZipCodeChanged(zipCode: String) {
        // Example: with France selected, "7500" is ignored and starts no lookup, while "75001" is
        // stored and looked up. With another country any new text is stored, and a 5-character
        // code still reaches loadCitiesFromZip, whose non-France branch clears the city.
        if (zipCode != userData.postalCode && (zipCode.length == 5 || !isFranceSelected())) {
            userData = userData.copy(postalCode = zipCode)
            updateSaveEnabled()
        }
        if (zipCode.length == 5) loadCitiesFromZip(zipCode)
    }

    private fun loadCitiesFromZip(zipCode: String) {
        val length = zipCode.length
        if (isFranceSelected() && length == 5) {
            getCityFromZipCodeUseCase
                .execute(GetCityFromZipCodeUseCase.Param(zipCode))
                .subscribe({ result ->
                    cities = result
                    Timber.d(" onSuccess $result")
                    // Makes the next city text change skip autocomplete.
                    citiesLoaded = true
                    val cities = mutableListOf<String>()
                    result.forEach {
                        val ville = it.ville
                        if (ville != null) {
                            cities.add(ville)
                        }
                    }
                    // Several cities leave the field empty so one must be picked, a single city is
                    // filled in, and none leaves it empty. Example: results A and B give city ""
                    // with both names shown, while A alone gives city A.
                    val columnSelected: String? = if (cityAutoFill) {
                        if (cities.isNotEmpty()) {
                            _cityNamesLiveData.value = cities
                        }
                        cityAutoFill = false
                        initialData?.city
                    } else {
                        if (cities.size > 1) {
                            _cityNamesLiveData.value = cities
                            ""
                        } else if (cities.size == 1) {
                            _cityNamesLiveData.value = cities
                            cities[0]
                        } else {
                            ""
                        }
                    }
                    _cityLiveData.value = columnSelected
                    // userData.city follows the value just published, including the empty string,
                    // which keeps saving blocked until a city is set.
                    userData = userData.copy(city = _cityLiveData.value)
                    updateSaveEnabled()
                }, { throwable ->
                    Timber.e(throwable, " onError")
                    _errorLiveData.value = throwable.message
                })
                .addToDisposables(disposables)
        } else {
            // Outside France, or with a code that is not 5 characters long, the city lists and the
            // city are cleared.
            _citiesPairLiveData.value = listOf<String>() to null
            _cityLiveData.value = ""
            userData = userData.copy(city = "")
            updateSaveEnabled()
        }
    }

    companion object

}
