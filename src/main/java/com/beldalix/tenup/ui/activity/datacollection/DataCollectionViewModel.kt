/*
 * Backs a profile-completion screen. On creation it loads the stored user, the country list and
 * the current season together, then refreshes the user from the identity service and the person
 * record, saving after each step; the sports profile and the padel level load alongside. The
 * fetched data is copied once into InitialData, the baseline, and into UserData, the editable
 * copy. Each UI setter replaces UserData through copy and recomputes canSave, while country,
 * zip-code and city callbacks share flags that decide whether a lookup or an autocomplete search
 * runs. saveProfile compares UserData with the baseline, builds one Completable per needed update
 * and merges them, reporting through loading, updateSuccess and error.
 */
package com.beldalix.tenup.ui.activity.datacollection

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.beldalix.disposedBy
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
import com.beldalix.domain.usecase.GetIamUserInfoUseCase
import com.beldalix.domain.usecase.GetListPaysUseCase
import com.beldalix.domain.usecase.GetMillesimeEnCoursUseCase
import com.beldalix.domain.usecase.GetUserUseCase
import com.beldalix.domain.usecase.SaveUserUseCase
import com.beldalix.domain.usecase.account.GetPersonneUseCase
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
import com.beldalix.tenup.constants.padelLevels as allPadelLevels
import com.beldalix.tenup.constants.paraTennisModels
import com.beldalix.tenup.coreui.manager.Theme
import com.beldalix.tenup.ui.activity.practices.PracticesChoicesViewModel
import com.beldalix.tenup.ui.activity.user.UserInformationActivityViewModel.TriStateBoolean
import com.beldalix.tenup.ui.fragment.profile.padellevel.ChoosePadelLevelFragmentContract.PadelLevelBtn
import com.beldalix.toUser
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
 * Each piece of screen state is a private MutableLiveData with a public view.
 * practicesChoicesViewModel is injected and shared, so practice selections made through it are
 * read back here into userData.
 */
@Suppress("SpellCheckingInspection")
class DataCollectionViewModel @Inject constructor(
    private val getPersonneUseCase: GetPersonneUseCase,
    private val getCityFromZipCodeUseCase: GetCityFromZipCodeUseCase,
    private val getListPaysUseCase: GetListPaysUseCase,
    private val getUserUseCase: GetUserUseCase,
    private val saveUserUseCase: SaveUserUseCase,
    private val getUserProfileUseCase: GetUserProfileUseCase,
    private val getIamUserInfoUseCase: GetIamUserInfoUseCase,
    private val updateProfileUseCase: UpdateProfileUseCase,
    private val updateAccountInfoUseCase: UpdateAccountInfoUseCase,
    private val refreshWonderPushStateUseCase: RefreshWonderPushStateUseCase,
    private val modifyCgaUseCase: ModifyCgaUseCase,
    private val autoCompleteSearchUseCase: AutoCompleteSearchUseCase,
    private val getMillesimeEnCoursUseCase: GetMillesimeEnCoursUseCase,
    private val saveBirthDataUseCase: SaveBirthDataUseCase,
    val practicesChoicesViewModel: PracticesChoicesViewModel,
    private val getCompetiteurInfoUseCase: GetCompetiteurInfoUseCase,
    private val putPadelLevelUseCase: PutPadelLevelUseCase
) : ViewModel() {

    /**
     * Holds the city text shown on screen. It is emptied when the country is not France or the zip
     * code stops matching, and it is set from the lookup result in onCitiesLoaded.
     */
    private val _cityLive = MutableLiveData<String?>()
    /**
     * Holds the residence country names and the index whose codeFov equals the profile country;
     * the index is -1 when nothing matches, as indexOfFirst returns.
     */
    private val _residenceCountryListWithIndex = MutableLiveData<Pair<List<String>, Int>>()
    /**
     * Holds the city suggestions for the city field, filled either by the zip-code lookup or by
     * the autocomplete search.
     */
    val cityNamesLive = MutableLiveData<List<String>>()
    /**
     * Holds the birth-country list and the index of the person's paysNaissance, or -1 when no
     * country matches.
     */
    private val _countryListWithIndex = MutableLiveData<Pair<List<Country>, Int>>()
    private var _paraTennisCards = MutableLiveData<List<CardParaTennisModel>>()
    private val _updateSuccess = MutableLiveData<Boolean>()
    private val _error = MutableLiveData<String?>()
    private val _loading = MutableLiveData<Boolean>()
    private val _canSave = MutableLiveData<Boolean>()
    /**
     * Holds the postal code tied to the chosen city. It is forced to 99000 outside France and
     * emptied when a French code no longer matches the baseline.
     */
    val selectedCityCode = MutableLiveData<String?>()
    /**
     * Publishes the baseline built by applyUserData.
     */
    private val _initialData = MutableLiveData<InitialData>()
    private val _profileValue = MutableLiveData<Boolean?>()
    private val _honorability = MutableLiveData<HonorabilityData>()
    /**
     * Holds one button per padel level; at most one button is flagged selected by initPadelLevels
     * and onPadelLevelSelected.
     */
    private var _padelLevels = MutableLiveData<List<PadelLevelBtn>>()
    private val _padellevelSelected = MutableLiveData<Int>()
    private val _tennisSelected = MutableLiveData(false)
    private val _tennisOptin = MutableLiveData(false)
    private val _padelSelectedLive = MutableLiveData(false)
    private val _padelOptinLive = MutableLiveData(false)

    val cityLive: MutableLiveData<String?> = _cityLive
    val residenceCountryListWithIndex: LiveData<Pair<List<String>, Int>> = _residenceCountryListWithIndex
    var paraTennisCards: LiveData<List<CardParaTennisModel>> = _paraTennisCards
    val countryListWithIndex: LiveData<Pair<List<Country>, Int>> = _countryListWithIndex
    val updateSuccess: MutableLiveData<Boolean> = _updateSuccess
    val error: LiveData<String?> = _error
    val loading: LiveData<Boolean> = _loading
    val canSave: LiveData<Boolean> = _canSave
    val initialDataLive: LiveData<InitialData> = _initialData
    val profileValue: LiveData<Boolean?> = _profileValue
    val honorabilityLive: LiveData<HonorabilityData> = _honorability
    var padelLevels: LiveData<List<PadelLevelBtn>> = _padelLevels
    val padellevelSelected: LiveData<Int> = _padellevelSelected
    val tennisSelected: LiveData<Boolean> = _tennisSelected
    val tennisOptin: LiveData<Boolean> = _tennisOptin
    val padelSelectedLive: LiveData<Boolean> = _padelSelectedLive
    val padelOptinLive: LiveData<Boolean> = _padelOptinLive

    private val disposables = CompositeDisposable()
    /**
     * Holds the editable form state. It is immutable, so each change builds a new copy and must be
     * followed by updateCanSave to keep the save button in step.
     */
    private var userData = UserData()
    /**
     * Holds the baseline from the last applyUserData call. It is null until the first load
     * succeeds, and while it is null saveProfile sends no account update.
     */
    private var initialData: InitialData? = null
    /**
     * Holds the sports profile from getUserProfileUseCase. applyParaTennisStatus mutates it in
     * place, and saveProfile sends a copy of it.
     */
    var profile: Profile = Profile()
    /**
     * Holds the current suggestions, either zip-code results or autocomplete predictions.
     * onCitySelected indexes into this list, so it must match what cityNamesLive shows.
     */
    private var cities: List<CitiesResponse>? = null
    /**
     * Keeps the latest autocomplete subscription so the next search can drop it.
     */
    private var searchCitiesDisposable: Disposable? = null
    /**
     * When true, isComplete requires the insurance box to be checked and saveProfile adds the
     * modifyCgaUseCase request.
     */
    private var cgaChanged: Boolean = false
    private var honorability: HonorabilityData = HonorabilityData()
    /**
     * Gates three things: honorability validation in updateCanSave, the birth-data request in
     * saveProfile, and the honorability reset in applyUserData.
     */
    private var birthDataChanged: Boolean = false
    private var countries: List<Country> = emptyList()

    /**
     * Stays null until the user picks a country; isFranceSelected then falls back to index 0.
     */
    private var selectedCountryIndex: Int? = null

    /**
     * When true, the next onCitiesLoaded keeps the baseline city instead of choosing from the
     * results, then clears the flag.
     */
    private var preferInitialCity: Boolean = false
    /**
     * Set when a suggestion is picked. While it is true, onCountrySelected does not reload the
     * city by zip code.
     */
    private var cityJustSelected: Boolean = false
    /**
     * Marks that the next onCityChanged comes from picking a suggestion, so that change starts no
     * new search; onCityChanged clears it.
     */
    private var cityFromSuggestion: Boolean = false
    private var countriesLoaded: Boolean = false
    /**
     * Set by the zip lookup so the text change that follows it starts no autocomplete search;
     * onCityChanged clears it.
     */
    private var citiesLoaded: Boolean = false

    /**
     * The cards and padel buttons are set synchronously. fetchInitialData only starts async work,
     * so initPadelLevels runs before any fetched level arrives and marks level 1.
     */
    init {
        initParaTennisCards()
        fetchInitialData()
        initPadelLevels()
    }

    private fun fetchInitialData() {
        // Single.zip waits for all three loads and fails as soon as any one fails. The season
        // value is reduced to its Int before zipping.
        val disposable = Single.zip(
            getUserUseCase.execute(),
            getListPaysUseCase.execute(),
            getMillesimeEnCoursUseCase.execute().map { millesime -> millesime.millesime },
            { user: User, countries: List<Country>, millesime: Int ->
                Triple(user, countries, millesime)
            }
        )
            .flatMap { triple ->
                loadUserProfile()
                // loadUserProfile subscribes on its own, so the profile loads in parallel and its
                // errors do not stop this chain. The triple passes through unchanged.
                Single.just(triple)
            }
            .flatMap { triple ->
                fetchIamUserInfo(triple.first)
                    .flatMap { newUser ->
                        Single.just(Triple(newUser, triple.second, triple.third))
                    }
            }
            .doOnSubscribe { _loading.value = true }
            .doFinally { _loading.value = false }
            .subscribe(
                { (user, countries, millesime) ->
                    Timber.d("user " + user.toJsonString())
                    // applyUserData replaces userData wholesale, so the padel level is fetched
                    // after it; a level stored earlier would be reset to the default 1.
                    applyUserData(user)
                    fetchCompetiteurInfo()
                    Timber.d("*data collection: ${user.personne?.millesimeLicence}/$millesime/${user.isAdult()}")
                    val residenceCountryNames = countries.map { it.libelle }
                    // Example: if the third country's codeFov equals profilGdi.country, index 2 is
                    // published; if no codeFov equals it, -1 is published.
                    val residenceCountryIndex = countries.indexOfFirst { it.codeFov == user.profilGdi?.country }
                    _residenceCountryListWithIndex.value = Pair(residenceCountryNames, residenceCountryIndex)
                    val countryIndex = countries.indexOfFirst { it.codeFov == user.personne?.paysNaissance }
                    _countryListWithIndex.value = Pair(countries, countryIndex)
                    // Kept so that onCountrySelected and isFranceSelected can map a spinner index
                    // back to a country code.
                    this.countries = countries

                    Timber.i("[fft] getCountries ${this.countries}")
                    countriesLoaded = true
                },
                { error ->
                    Timber.e(error, "[fft] getUser onError")
                    // Any failure in the zip, the profile refresh or a save ends here, and only
                    // its message is published.
                    _error.value = error.message
                }
            )

        disposable.disposedBy(disposables)
    }

    /**
     * Refreshes the user in two saved steps. The identity-service data is converted with toUser,
     * keeping the current personne, and saved; then the person record is fetched by idCRM and
     * saved again inside the user. The Single emits the final user only after both saves complete,
     * and any failure fails the whole chain.
     */
    fun fetchIamUserInfo(user: User): Single<User> {
        return getIamUserInfoUseCase.execute(
            GetIamUserInfoUseCase.Param(
                idCrm = user.profilGdi?.idCRM
            )
        )
            .map { newData ->
                newData.toUser(user.personne)
            }
            .flatMap { newUser ->
                this.saveUserUseCase.execute(newUser).toSingle { newUser }
            }
            .flatMap { newUser ->
                val personneId = newUser.profilGdi?.idCRM ?: ""
                // An absent idCRM is sent as an empty string rather than stopping the chain.
                getPersonneUseCase
                    .execute(GetPersonneUseCase.Param(idCrm = personneId))
                    .flatMap { personne ->
                        val finalUser = newUser.copy(personne = personne)
                        this.saveUserUseCase
                            .execute(finalUser)
                            .toSingle { finalUser }
                    }
            }
    }

    /**
     * Loads the sports profile without forcing a refresh. On success it stores the profile,
     * publishes isDisabled and rebuilds the practice cells through onProfileLoaded.
     */
    fun loadUserProfile() {
        getUserProfileUseCase.execute(GetUserProfileUseCase.Param(refresh = false))
            .doOnSubscribe { _loading.value = true }
            .doFinally { _loading.value = false }
            .subscribe(
                {
                    profile = it
                    Timber.e(" [fft] getUserProfile onSuccess $it")
                    _profileValue.value = it.isDisabled
                    onProfileLoaded()
                },
                { error ->
                    Timber.e(error, " [fft] getUserProfile onError")
                    _error.value = error.message
                }
            )
            .disposedBy(disposables)
    }

    /**
     * The cells must be loaded before the selection is read back into userData.
     */
    fun onProfileLoaded() {
        practicesChoicesViewModel.loadCells()
        refreshMainPracticeCell()
    }

    /**
     * Copies the id of the first selected main cell into userData, or null when none is selected,
     * which makes isComplete false. It then refreshes the secondary practices, which recomputes
     * canSave again.
     */
    fun refreshMainPracticeCell() {
        val selectedCell = practicesChoicesViewModel.cells.value.orEmpty().find { it.selected }
        userData = userData.copy(mainPratice = selectedCell?.id)
        updateCanSave()
        refreshSecondaryPractices()
    }

    /**
     * Falls back to level 1 both when the competitor has no padel level and when the call fails,
     * so a level is always published. Only padellevelSelected and userData change here; the button
     * list keeps the selection made by initPadelLevels.
     */
    fun fetchCompetiteurInfo() {
        getCompetiteurInfoUseCase.execute()
            .map { competiteur -> competiteur.niveauPadel?.id ?: 1 }
            .subscribe(
                { padelLevel ->
                    userData = userData.copy(padelLevel = padelLevel)
                    _padellevelSelected.value = padelLevel
                },
                { error ->
                    Timber.e("Erreur padel level : $error")
                    userData = userData.copy(padelLevel = 1)
                    _padellevelSelected.value = 1
                }
            )
            .disposedBy(disposables)
    }

    /**
     * Stores the ids of every selected secondary cell, in cell order; an empty or missing list
     * gives an empty list.
     */
    fun refreshSecondaryPractices() {
        val selectedCells = practicesChoicesViewModel.secondaryCells.value.orEmpty()
        userData = userData.copy(secondaryPractices = selectedCells.filter { it.selected }.map { it.id })
        updateCanSave()
    }

    fun saveProfile() {
        Timber.d("onSaveClicked")

        // Builds newProfile from profile with copy(); the practice and para-tennis values below
        // are written into newProfile.
        val newProfile = profile.copy()

        val newTennisSelected = userData.mainPratice == "tennis" || userData.secondaryPractices.contains("tennis")
        // Each practice maps to true when it is the main one, false when it is only secondary, and
        // null when it is not chosen. Example: main padel with secondary tennis gives padel true,
        // tennis false, beach and pickle null.
        val newTennisOptin = when {
            userData.mainPratice == "tennis" -> {
                true
            }

            userData.secondaryPractices.contains("tennis") -> {
                false
            }

            else -> null
        }
        val newPadelOptin = when {
            userData.mainPratice == "padel" -> {
                true
            }

            userData.secondaryPractices.contains("padel") -> {
                false
            }

            else -> {
                null
            }
        }
        val newBeachOptin = when {
            userData.mainPratice == "beach" -> {
                true
            }

            userData.secondaryPractices.contains("beach") -> {
                false
            }

            else -> {
                null
            }
        }
        val newPickleOptin = when {
            userData.mainPratice == "pickle" -> {
                true
            }

            userData.secondaryPractices.contains("pickle") -> {
                false
            }

            else -> {
                null
            }
        }

        // Creates practices when it is missing so the four assignments below always have a target.
        if (newProfile.practices == null) {
            newProfile.practices = Practices()
        }
        // A null opt-in clears that practice, so practices that were not chosen are sent as null.
        newProfile.practices?.let { practices ->
            practices.tennis = newTennisOptin?.let { Practice(mainPractice = it) }
            practices.padel = newPadelOptin?.let { Practice(mainPractice = it) }
            practices.beach = newBeachOptin?.let { Practice(mainPractice = it) }
            practices.pickle = newPickleOptin?.let { Practice(mainPractice = it) }
        }

        // Clears the para-tennis flags when tennis is neither main nor secondary, whatever
        // applyParaTennisStatus set.
        if (!newTennisSelected) {
            newProfile.isDisabled = false
            newProfile.isDeafHardOfHearing = false
        }

        val requests = mutableListOf<Completable>()

        // Skips the account update when no baseline exists, when the baseline has no idCrm, or
        // when neither the address fields nor the visibility differ from the baseline.
        initialData?.let { initial ->
            if (initial.idCrm != null &&
                (this.hasProfileChanged() || initial.visibility != userData.visibleToOthers)
            ) {
                // Sends visibility only when it differs from the baseline. Example: baseline NA
                // and user True gives true, while baseline True and user True gives null, leaving
                // the stored opt-in untouched.
                val newInitialVisibilityOptin = when {
                    initial.visibility == userData.visibleToOthers -> {
                        null
                    }

                    userData.visibleToOthers === TriStateBoolean.True -> {
                        true
                    }

                    userData.visibleToOthers === TriStateBoolean.False -> {
                        false
                    }

                    else -> null
                }

                // Sends the address only when address, complement, postal code or city changed,
                // with empty strings in place of nulls. Mobile and phone are sent with every
                // account update.
                val address = if (hasProfileChanged()) {
                    UpdateAccountInfoUseCase.Param.Address(
                        addressLine1 = userData.address.orEmpty(),
                        addressLine2 = userData.complement.orEmpty(),
                        city = userData.city.orEmpty(),
                        postalCode = userData.postalCode.orEmpty(),
                        country = userData.country.orEmpty()
                    )
                } else {
                    null
                }

                requests.add(
                    updateAccountInfoUseCase.execute(
                        UpdateAccountInfoUseCase.Param(
                            idCrm = initial.idCrm, email = null, optinFFT = null, optinPartners = null,
                            optinPublicationDonnee = newInitialVisibilityOptin,
                            address = address,
                            cellPhone = userData.mobile,
                            phone = userData.phone
                        )
                    )
                )
            }
        }

        // Sends the birth fields held in honorability, including the INSEE code, only when the
        // screen flagged birth data as changed.
        if (birthDataChanged) {
            requests.add(
                saveBirthDataUseCase.execute(
                    SaveBirthDataUseCase.Param(
                        honorability.birthCountry,
                        honorability.birthName,
                        honorability.birthCity,
                        honorability.birthCityInseeCode
                    )
                )
            )
        }

        // Sends the padel level whenever padel is the main or a secondary practice, even when the
        // level is unchanged.
        if (userData.isPadel) {
            requests.add(
                putPadelLevelUseCase.execute(
                    PutPadelLevelUseCase.Param(
                        NiveauPadelBody(userData.padelLevel)
                    )
                )
            )
        }

        if (cgaChanged) {
            requests.add(
                modifyCgaUseCase.execute()
            )
        }

        // The profile update and the WonderPush refresh are added on every call, so each save
        // sends at least these two requests.
        requests.add(
            updateProfileUseCase.execute(
                UpdateProfileUseCase.Param(
                    newProfile
                )
            )
        )

        requests.add(refreshWonderPushStateUseCase.execute())

        // merge subscribes to all the requests at once with no order between them. The first error
        // ends the merge and publishes its message; success is posted only when all of them
        // complete.
        Completable.merge(requests)
            .doOnSubscribe { _loading.value = true }
            .doFinally { _loading.value = false }
            .subscribe(
                {
                    Timber.d("[fft] updateAccount updateCnil1UseCas updateProfileUseCasee onSuccess")
                    _updateSuccess.value = true
                },
                { error ->
                    Timber.e("[fft] updateAccount updateCnil1UseCase updateProfileUseCase onError, $error")
                    _error.value = error.message
                }
            ).disposedBy(disposables)
    }

    /**
     * Marks the button whose levelId equals the selected level, using 1 when no level is set yet,
     * as at construction.
     */
    private fun initPadelLevels() {
        val currentlevelSelected = _padellevelSelected.value ?: 1
        _padelLevels.value =
            allPadelLevels.map { padelLevel ->
                PadelLevelBtn(level = padelLevel, isSelected = padelLevel.levelId == currentlevelSelected)
            }
    }

    /**
     * Publishes a new list holding the same card objects; onParaTennisSelected later mutates their
     * isSelected.
     */
    private fun initParaTennisCards() {
        _paraTennisCards.value = paraTennisModels.toList()
    }

    @Suppress("SpellCheckingInspection")
    fun applyUserData(user: User?) {
        val gdi = user?.profilGdi
        // Maps the optin to True, False or NA; a null optin gives NA, which isComplete treats as
        // not chosen.
        val visiblePublicationDonneeOptin = when (gdi?.attributes?.optinPublicationDonnee) {
            true -> true
            false -> false
            null -> null
        }

        Timber.d("do not reset currentVisibility if ${this.getVisibleToOthers()} == yes")

        val newVisibilitySelected = if (visiblePublicationDonneeOptin == true) {
            TriStateBoolean.True
        } else if (visiblePublicationDonneeOptin == false) {
            TriStateBoolean.False
        } else {
            TriStateBoolean.NA
        }

        // The baseline is published and kept for hasProfileChanged, onCountrySelected,
        // onCityChanged and saveProfile to compare against.
        initialData = InitialData(
            idCrm = gdi?.idCRM,
            email = gdi?.email,
            mobile = gdi?.telephonePortable,
            address = gdi?.addressLine1,
            complement = gdi?.addressLine2,
            postalCode = gdi?.postalCode,
            city = gdi?.ville,
            visibility = newVisibilitySelected,
            optinFFT = gdi?.attributes?.optinFFT,
            optinPartenaire = gdi?.attributes?.optinPartenaire,
            sexe = gdi?.sexe
        ).also {
            _initialData.value = it
        }

        // The birth fields are reset from the person record only when birthDataChanged is already
        // set, and no INSEE code is passed here.
        if (birthDataChanged) {
            HonorabilityData(
                birthCountry = user?.personne?.paysNaissance,
                birthName = user?.personne?.nomNaissance,
                birthCity = user?.personne?.villeNaissance
            ).also {
                honorability = it
                _honorability.value = it
            }
        }

        Timber.d("user data before init visibility = ${userData.visibleToOthers}//${getVisibleToOthers()}")

        // A True chosen before this call survives a reload; any other current value is replaced by
        // the server's. Example: current True and server False keeps True, while current False and
        // server True gives True.
        val newVisible: TriStateBoolean = if (getVisibleToOthers() == TriStateBoolean.True) {
            Timber.d("do not reset currentVisibility")
            getVisibleToOthers()
        } else {
            newVisibilitySelected
        }

        userData = UserData(
            email = gdi?.email,
            mobile = gdi?.telephonePortable,
            phone = gdi?.telephoneDomicle,
            address = gdi?.addressLine1,
            complement = gdi?.addressLine2,
            postalCode = gdi?.postalCode,
            city = gdi?.ville,
            visibleToOthers = newVisible
        )

        Timber.d("user data after init = ${userData.toJsonString()}")
        Timber.d("user data after init visibility = ${userData.visibleToOthers}//${getVisibleToOthers()}")

        updateCanSave()
    }

    /**
     * With no country picked, index 0 is checked, so France counts as selected only if it heads
     * the list. The bounds checks return false while countries is empty or the index is -1.
     */
    fun isFranceSelected(): Boolean {
        val index = selectedCountryIndex ?: 0
        return countries.size > index && index > -1 && countries[index].codeFov == "FRA"
    }

    /**
     * The index must fall within countries, since it is read without a bounds check. Outside
     * France the city is cleared and the postal code forced to 99000. Within France a code that
     * differs from the baseline is cleared along with the city; otherwise a kept code with an
     * empty city is looked up again unless a suggestion was just picked.
     */
    fun onCountrySelected(index: Int) {
        selectedCountryIndex = index
        userData = userData.copy(country = countries[index].codeFov)
        if (!isFranceSelected()) {
            _cityLive.value = ""
            cityNamesLive.value = emptyList()
            selectedCityCode.value = "99000"
            userData = userData.copy(postalCode = "99000")
        } else {
            // A null baseline code is compared as an empty string. Example: switching back to
            // France with baseline 75001 while 99000 is stored clears both the postal code and the
            // city.
            if ((initialData?.postalCode ?: "") != userData.postalCode) {
                _cityLive.value = ""
                selectedCityCode.value = ""
                userData = userData.copy(postalCode = "", city = "")
            } else if (!userData.postalCode.isNullOrEmpty() &&
                _cityLive.value == "" && !cityJustSelected
            ) {
                // The non-null assertion holds because the condition has just checked
                // isNullOrEmpty.
                this@DataCollectionViewModel.searchCityByZip(userData.postalCode!!)
            }
        }
        updateCanSave()
    }

    /**
     * Forwards the choice to the shared practice model first, so refreshMainPracticeCell reads the
     * new selection.
     */
    fun onMainPracticeSelected(id: String) {
        Timber.d("onMainPracticeSelected id=$id")
        practicesChoicesViewModel.onMainPracticeSelected(id)
        refreshMainPracticeCell()
        updateCanSave()
    }

    fun onSecondaryPracticeSelected(id: String) {
        Timber.d("onSecondaryPracticeSelected id=$id")
        practicesChoicesViewModel.onSecondaryPracticeSelected(id)
        refreshSecondaryPractices()
    }

    /**
     * Cards are mutated in place and the same list is posted again. The matching card also updates
     * the profile's para-tennis flags; an id matching no card deselects every card and leaves the
     * profile as it is.
     */
    fun onParaTennisSelected(id: ParaTennisStatus) {
        val list = _paraTennisCards.value
        if (list != null) {
            for (i in list.indices) {
                val item = list[i]
                if (item.status == id) {
                    item.isSelected = true
                    this.applyParaTennisStatus(item.status)
                } else {
                    item.isSelected = false
                }
            }
            _paraTennisCards.value = list
        }
    }

    /**
     * first throws NoSuchElementException when no button has this id. When the button list is
     * null, only userData changes.
     */
    fun onPadelLevelSelected(id: Int) {
        _padelLevels.value?.let { levels ->
            levels.find { it.isSelected }?.isSelected = false
            levels.first { it.level.levelId == id }.isSelected = true
            _padelLevels.value = levels
            _padellevelSelected.value = id
        }
        userData = userData.copy(padelLevel = id)
        updateCanSave()
    }

    fun onZipCodeChanged(zipCode: String) {
        // A code that differs from the current one is stored if, for France, it is 5 characters
        // long. The lookup below runs only for a 5-character code.
        if (zipCode != userData.postalCode && (zipCode.length == 5 || !isFranceSelected())) {
            userData = userData.copy(postalCode = zipCode)
            updateCanSave()
        }
        if (zipCode.length == 5) this@DataCollectionViewModel.searchCityByZip(zipCode)
    }

    /**
     * In France, typed text is not stored in userData; the city is set only by a lookup result or
     * a suggestion. A search runs for three or more characters unless the change came from a
     * suggestion or a zip lookup, or the text equals the baseline city or a current suggestion.
     * Both flags are consumed by this one call. Abroad, the text is stored directly.
     */
    fun onCityChanged(value: String) {
        if (this@DataCollectionViewModel.isFranceSelected()) {
            val containsCity = cities?.map { city -> city.ville }?.contains(value) == true
            Timber.d("onCityChanged $value**$containsCity**/$citiesLoaded/$cityFromSuggestion/${initialData?.city} != $value")

            if (value.length >= 3 && !cityFromSuggestion && !citiesLoaded) {
                if (initialData?.city != value && !containsCity) {
                    this@DataCollectionViewModel.searchCities(value)
                }
            }
            if (citiesLoaded) {
                citiesLoaded = false
            }
            if (cityFromSuggestion) {
                cityFromSuggestion = false
            }
        } else {
            userData = userData.copy(city = value)
            updateCanSave()
        }
    }

    /**
     * Outside France, or for a code that is not five characters long, the city is cleared.
     * Otherwise the cities for the code are loaded and handed to onCitiesLoaded, and a failure
     * publishes its message.
     */
    private fun searchCityByZip(zipCode: String) {
        if (!this@DataCollectionViewModel.isFranceSelected() || zipCode.length != 5) {
            _cityLive.value = ""
            userData = userData.copy(city = "")
            updateCanSave()
        } else {
            getCityFromZipCodeUseCase.execute(GetCityFromZipCodeUseCase.Param(zipCode))
                .subscribe(
                    { cities ->
                        this.onCitiesLoaded(cities)
                    },
                    { error ->
                        Timber.e(error, " onError")
                        _error.value = error.message
                    }
                )
                .disposedBy(disposables)
        }
    }

    /**
     * Labels are compared case-insensitively in the ROOT locale. Picking tennis or padel marks
     * that practice selected, clears the other's selection and resets its own opt-in; any other
     * label clears both selections and leaves the opt-ins unchanged.
     */
    fun onThemeSelected(selectedPractice: String) {
        val selected = selectedPractice.lowercase(Locale.ROOT)

        when {
            selected == Theme.TENNIS.label.lowercase(Locale.ROOT) -> {
                _tennisSelected.value = true
                _padelSelectedLive.value = false
                _tennisOptin.value = false
            }

            selected == Theme.PADEL.label.lowercase(Locale.ROOT) -> {
                _padelSelectedLive.value = true
                _tennisSelected.value = false
                _padelOptinLive.value = false
            }

            else -> {
                _padelSelectedLive.value = false
                _tennisSelected.value = false
            }
        }
    }

    /**
     * Storing an opt-in also clears that practice's selected flag. "aucune" clears both opt-ins,
     * and any other label changes nothing.
     */
    fun setPracticeOptin(selectedPractice: String, optin: Boolean) {
        val selected = selectedPractice.lowercase(Locale.ROOT)

        when {
            selected == Theme.TENNIS.label.lowercase(Locale.ROOT) -> {
                _tennisOptin.value = optin
                _tennisSelected.value = false
            }

            selected == Theme.PADEL.label.lowercase(Locale.ROOT) -> {
                _padelOptinLive.value = optin
                _padelSelectedLive.value = false
            }

            selected == "aucune" -> {
                _padelOptinLive.value = false
                _tennisOptin.value = false
            }
        }
    }

    fun resetPracticeSelections() {
        _padelSelectedLive.value = false
        _tennisSelected.value = false
        _tennisOptin.value = false
        _padelOptinLive.value = false
    }

    /**
     * Removing the previous disposable from the composite also disposes it, so results of an older
     * query stop arriving. Results replace both cities and the suggestions on the main thread, and
     * errors are only logged.
     */
    private fun searchCities(input: String) {
        searchCitiesDisposable?.let { disposables.remove(it) }
        autoCompleteSearchUseCase.execute(AutoCompleteSearchUseCase.Param(input))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { name ->
                    Timber.i("cityAutoComplete onNext input=${name.input}")
                    // googleLabel becomes the code, so onCitySelected compares the postal code
                    // against it.
                    val newCities = name.predictions.map { prediction ->
                        CitiesResponse(
                            ville = prediction.label.toString(),
                            code = prediction.googleLabel
                        )
                    }
                    this.cities = newCities
                    cityNamesLive.value = name.predictions.map { it.label.toString() }
                    this.updateCanSave()
                },
                { error ->
                    Timber.e(error, "cityAutoComplete onError: ")
                },
                {
                    Timber.d("cityAutoComplete onComplete")
                }
            )
            .also { searchCitiesDisposable = it }
            .disposedBy(disposables)
    }

    /**
     * position indexes the current cities list, and get throws when it is out of range; a null
     * list gives a null city.
     */
    fun onCitySelected(position: Int) {
        val selectedCity = cities?.get(position)
        cityJustSelected = true
        cityFromSuggestion = true
        // sameCode is true when more than one suggestion shares the selected code; two entries
        // with the same code give 2 > 1.
        val citiesFilteredSize = cities?.filter { it.code == selectedCity?.code }?.size ?: 0
        val sameCode = citiesFilteredSize > 1
        Timber.d("onCitySelected = $selectedCity ** $sameCode**${selectedCityCode.value} != ${selectedCity?.code}=${selectedCityCode.value != selectedCity?.code}")
        // The city is written into userData only when several entries share the code and that code
        // already equals the postal code. In every other case only selectedCityCode may change.
        if (userData.postalCode != selectedCity?.code) {
            selectedCityCode.value = selectedCity?.code
        }
        if (sameCode) {
            if (userData.postalCode == selectedCity?.code) {
                _cityLive.value = selectedCity?.ville
                userData = userData.copy(city = selectedCity?.ville)
            }
        }
        this.updateCanSave()
    }

    /**
     * Chooses the city to show: the baseline city when preferInitialCity is set, empty plus
     * suggestions when several names come back, the only name when exactly one does, and empty
     * when none do. Example: results [A] give A, while [A, B] give empty with both offered.
     */
    private fun onCitiesLoaded(cities: List<CitiesResponse>) {
        this.cities = cities
        Timber.d(" onSuccess $cities")
        citiesLoaded = true
        val cityNames = cities.mapNotNull { it.ville }
        val initialCityValue = when {
            preferInitialCity -> {
                if (cityNames.isNotEmpty()) cityNamesLive.value = cityNames
                preferInitialCity = false
                initialData?.city
            }

            cityNames.size > 1 -> {
                cityNamesLive.value = cityNames
                ""
            }

            cityNames.size == 1 -> {
                cityNamesLive.value = cityNames
                cityNames[0]
            }

            else -> {
                ""
            }
        }

        _cityLive.value = initialCityValue
        // userData.city follows the shown city, so a lookup with several results leaves the city
        // empty until a suggestion is chosen.
        userData = userData.copy(city = _cityLive.value)
        this.updateCanSave()
    }

    fun setVisibleToOthers(visibility: TriStateBoolean) {
        Timber.d("setVisibilityOptin visibility == ${visibility == TriStateBoolean.True}")
        userData = userData.copy(visibleToOthers = visibility)
        this.updateCanSave()
    }

    fun setInsuranceChecked(checked: Boolean) {
        userData = userData.copy(insuranceChecked = checked)
        this.updateCanSave()
    }

    fun setAddress(address: String?) {
        userData = userData.copy(address = address)
        this.updateCanSave()
    }

    /**
     * Does not recompute canSave, since isComplete does not read complement.
     */
    fun setComplement(complement: String?) {
        userData = userData.copy(complement = complement)
    }

    fun setMobile(mobile: String?) {
        userData = userData.copy(mobile = mobile)
        this.updateCanSave()
    }

    fun setEmail(email: String?) {
        userData = userData.copy(email = email)
        this.updateCanSave()
    }

    fun setDisabled(checked: Boolean) {
        userData = userData.copy(isDisabled = checked)
        this.updateCanSave()
    }

    /**
     * Compares only the four address fields; email, mobile, phone and country play no part. Null
     * and empty are different values, so a null baseline complement against an empty edit counts
     * as a change.
     */
    fun hasProfileChanged(): Boolean {
        return !(
            initialData?.address == userData.address && initialData?.city == userData.city &&
                initialData?.postalCode == userData.postalCode &&
                initialData?.complement == userData.complement
            )
    }

    /**
     * Does not refresh canSave; the flag takes effect at the next updateCanSave call.
     */
    fun setCgaChanged(checked: Boolean) {
        cgaChanged = checked
    }

    /**
     * The honorability check applies only while birth data is flagged as changed; otherwise the
     * form state alone decides.
     */
    fun updateCanSave() {
        if (birthDataChanged) {
            _canSave.value = userData.isComplete(cgaChanged) && honorability.isBirthInfoValid()
        } else {
            _canSave.value = userData.isComplete(cgaChanged)
        }
    }

    fun setHonorability(honorabilityData: HonorabilityData) {
        this.honorability = honorabilityData
        this.updateCanSave()
    }

    /**
     * Does not recompute canSave; the new flag is used at the next updateCanSave call.
     */
    fun setBirthDataChanged(birthDataChanged: Boolean) {
        this.birthDataChanged = birthDataChanged
    }

    /**
     * Writes the flags into profile rather than userData. saveProfile keeps them only when tennis
     * is selected and otherwise forces both to false.
     */
    fun applyParaTennisStatus(status: ParaTennisStatus) {
        when (status) {
            ParaTennisStatus.NONE -> {
                profile.isDisabled = false
                profile.isDeafHardOfHearing = false
            }

            ParaTennisStatus.DISABLE -> {
                profile.isDisabled = true
                profile.isDeafHardOfHearing = false
            }

            ParaTennisStatus.DEAF_HARD_OF_HEARING -> {
                profile.isDisabled = false
                profile.isDeafHardOfHearing = true
            }

            else -> {
                // Other statuses leave the profile unchanged
            }
        }
    }

    /**
     * Disposing the composite cancels pending loads, searches and saves that were added to it, so
     * their callbacks stop posting to the LiveData.
     */
    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }

    /**
     * Holds the editable copy of the form, replaced through copy on every edit; padelLevel starts
     * at 1.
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
        val secondaryPractices: List<String> = emptyList(),
        val isDisabled: Boolean = false,
        val insuranceChecked: Boolean = false,
        val padelLevel: Int = 1
    ) {

        /**
         * True when padel is the main practice or any secondary one.
         */
        val isPadel: Boolean
            get() = mainPratice == "padel" ||
                "padel" in secondaryPractices

        /**
         * The result depends only on email, main practice, visibility, insurance when cga changed,
         * and padel level; the address flags are computed for logging. Example: cgaChanged true
         * with insurance unchecked returns false even when every other field is filled.
         */
        fun isComplete(cgaChanged: Boolean): Boolean {
            val infoAssurance = if (cgaChanged) insuranceChecked else true

            val addressNotNull = !address.isNullOrEmpty()
            val postalCodeNotNull = !postalCode.isNullOrEmpty()
            val cityNotNull = !city.isNullOrEmpty()
            val countryNotNull = !country.isNullOrEmpty()
            val emailNotNull = !email.isNullOrEmpty()
            val mainPracticeNotNull = !mainPratice.isNullOrEmpty()
            val visiblitySelected = visibleToOthers != TriStateBoolean.NA
            val insuranceOk = infoAssurance
            var padelLevelValid = false
            // Non-padel users always pass, and padel users need level 1 or more, which the default
            // of 1 already meets.
            if (!isPadel || padelLevel >= 1) {
                padelLevelValid = true
            }
            Timber.i("[fft] userdata: $this")
            Timber.i("[fft] addressNotNull: $addressNotNull")
            Timber.i("[fft] postalCodeNotNull : $postalCodeNotNull")
            Timber.i("[fft] cityNotNull : $cityNotNull")
            Timber.i("[fft] countryNotNull : $countryNotNull")
            Timber.i("[fft] mainPracticeNotNull : $mainPracticeNotNull")
            Timber.i("[fft] visibiliySelected: $visiblitySelected")
            Timber.i("[fft] insuranceOk : $insuranceOk")
            Timber.i("[fft] padelLevelValid : $padelLevelValid")

            return emailNotNull &&
                mainPracticeNotNull &&
                insuranceOk &&
                visiblitySelected &&
                padelLevelValid
        }
    }

    /**
     * Holds the values read from profilGdi at load time, used as the baseline for change
     * detection.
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
        val optinFFT: Boolean?,
        val optinPartenaire: Boolean?,
        val sexe: String?
    )

    /**
     * Reads the current visibility from userData, which applyUserData uses to decide whether a
     * True choice is kept.
     */
    fun getVisibleToOthers(): TriStateBoolean = userData.visibleToOthers

    companion object
}
