/*
 * Drives a form in which a user confirms address, postal code, city, country and nationality
 * before taking a licence, and works out which medical document they still have to provide. attach
 * starts the loading: countries first, then the user profile, with rankings alongside. The profile
 * fills the form and picks a millesime, which leads either to a GDI sync or straight to the
 * certificate lookup, and then to the document type wanted, which ends in certificateState. Every
 * field setter and selection callback re-runs validate with the stored flag, so the submit button
 * follows each edit. Every subscription goes into one CompositeDisposable that detach disposes.
 */
package com.beldalix.tenup.ui.activity.licence

import android.content.Context
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import com.beldalix.addTo
import com.beldalix.domain.model.User
import com.beldalix.domain.model.user.CitiesResponse
import com.beldalix.domain.repository.CompetitionRepository
import com.beldalix.domain.repository.LicenceRepository
import com.beldalix.domain.usecase.GetCityFromZipCodeUseCase
import com.beldalix.domain.usecase.GetListPaysUseCase
import com.beldalix.domain.usecase.GetRankingsUseCase
import com.beldalix.domain.usecase.GetUserClassementUseCase
import com.beldalix.domain.usecase.GetUserUseCase
import com.beldalix.domain.usecase.GetValidMillesimeListUseCase
import com.beldalix.domain.usecase.SyncGdiUseCase
import com.beldalix.domain.usecase.account.UpdateAccountAddressAndContactsUseCase
import com.beldalix.domain.usecase.autocomplete.AutoCompleteSearchUseCase
import com.beldalix.domain.usecase.reclassement.GetReclassementListUseCase
import com.beldalix.domain.usecase.upload.UploadDocumentUseCase
import com.beldalix.tenup.certificate.domain.model.CertificateEntity
import com.beldalix.tenup.certificate.domain.model.CertificateType
import com.beldalix.tenup.certificate.domain.model.DocumentTypeEntity
import com.beldalix.tenup.certificate.domain.model.Status
import com.beldalix.tenup.certificate.domain.usecase.GetMedicalCertificateToProvideUseCase
import com.beldalix.tenup.certificate.domain.usecase.GetMedicalCertificateUseCase
import com.beldalix.tenup.certificate.ui.vm.CertificateTypeViewModel
import com.beldalix.tenup.certificate.ui.vm.MedicalCertificateState
import com.beldalix.tenup.di.module.NetModule
import com.beldalix.utils.getParisTimeZone
import com.beldalix.utils.toErrorMessage
import com.beldalix.utils.orFalse
import com.beldalix.utils.toCalendar
import com.beldalix.utils.toDate
import com.beldalix.utils.toJsonString
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import org.json.JSONObject
import retrofit2.HttpException
import timber.log.Timber
import java.io.InputStream
import java.lang.ref.WeakReference
import java.util.Calendar
import javax.inject.Inject

/**
 * The view is nullable and is set to null by detach, so every callback reaches it through view?.
 * to avoid touching a screen that has gone.
 */
class TakeLicenceActivityPresenter @Inject constructor(
    private var view: TakeLicenceActivityContract.View?,
    private val getListPaysUseCase: GetListPaysUseCase,
    private val getUserUseCase: GetUserUseCase,
    private val updateAccountAddressAndContactsUseCase: UpdateAccountAddressAndContactsUseCase,
    private val getRankingsUseCase: GetRankingsUseCase,
    private val syncUseCase: SyncGdiUseCase,
    private val getCityFromZipCodeUseCase: GetCityFromZipCodeUseCase,
    private val getCertificateToProvideUseCase: GetMedicalCertificateToProvideUseCase,
    private val getCertificateUseCase: GetMedicalCertificateUseCase,
    private val getValidMillesimeListUseCase: GetValidMillesimeListUseCase,
    private val fftErrorManager: NetModule.FftErrorManager,
    private val autoCompleteSearchUseCase: AutoCompleteSearchUseCase,
    private val uploadDocumentUseCase: UploadDocumentUseCase,
    private val getReclassementListUseCase: GetReclassementListUseCase,
    private val getUserClassementUseCase: GetUserClassementUseCase,
    private val context: Context
) : TakeLicenceActivityContract.Presenter {

    /**
     * Livedata
     */
    val certificateState = MutableLiveData<MedicalCertificateState>()

    // Identifiant de la personne, vide tant qu'elle n'est pas synchronisée
    private var personCoord = ""

    /**
     * CompositeDisposable for aggregating all of the disposables
     */
    private val disposables = CompositeDisposable()
    /**
     * Set by attach and passed to fftErrorManager in the error handlers, so no request may fail
     * before attach has run without throwing on this uninitialized lateinit.
     */
    private lateinit var activity: WeakReference<TakeLicenceActivity>
    /**
     * Filled in the same order as the rankings list, null ids included; the ids are never cleared,
     * so each load appends to them.
     */
    private val rankingIds = mutableListOf<String?>()
    private var rankingPosition = -1
    private var nationalityIndex = -1
    private var countryIndex = -1
    /**
     * Filled once, from the countries response; every index in nationalityIndex and countryIndex
     * is a position in this list.
     */
    private val countries: MutableList<LicenceRepository.Country> = mutableListOf()
    /**
     * The last city list received, from either the zip lookup or the autocomplete search;
     * onCitySelected reads it by position and validate and onCityChanged check membership in it.
     */
    private var cityListResponse: List<CitiesResponse>? = null
    /**
     * Kept so searchCities can remove the previous search before starting a new one.
     */
    private var searchCitiesDisposable: Disposable? = null
    private val minorLicense = MutableLiveData<LicenceRepository.MinorLicense>()
    var certificateType: Boolean? = false
    var canAddDocument: Boolean? = false
    private var currentSelectedMillesime = 0
    var millesimeId = 0
    private var nationalityEligible: Boolean = false
    /**
     * The profile's mobile number, or the home number when there is no mobile; sent back unchanged
     * by submit.
     */
    private var gdiCode: String? = null
    lateinit var idCrm: String
    /**
     * The city from the profile. validate accepts it as a valid city, and onCityChanged does not
     * search on it again.
     */
    private var lastCityValue: String? = null
    /**
     * cityJustSelected and cityFromZip each skip the next autocomplete search in onCityChanged,
     * which then clears them, so a city filled in by the code does not start a new search.
     */
    private var cityChosen: Boolean = false
    private var cityJustSelected: Boolean = false
    private var cityFromZip: Boolean = false
    /**
     * The last flag given to validate; setters pass it back so that a field change refreshes the
     * button without changing whether validation is allowed.
     */
    private var validationAllowed: Boolean = false
    var isMinor: Boolean = false
        private set
    private var consent: Boolean = false
    /**
     * The last certificate entity loaded, passed on to loadCertificateToProvide.
     */
    private var documentWithPhoto: CertificateEntity? = null

    /**
     * -1 non presente
     * 0 valide
     * 1 refuse
     * 2 en attente de validation
     */
    var attestationStatus: Int = -1

    /**
     * Set by the upload callbacks; every write re-runs validate.
     */
    var uploading: Boolean = false
        set(value) {
            field = value
            validate(validationAllowed)
        }

    override var address: String? = null
        set(value) {
            field = value
            validate(validationAllowed)
        }

    override var addressComplement: String? = null
        set(value) {
            field = value
            validate(validationAllowed)
        }

    /**
     * Every non-null postal code starts a city lookup, which only reaches the network for France
     * with exactly five characters.
     */
    override var postalCode: String? = null
        set(value) {
            Timber.d("set codePostal value = $value")
            field = value
            validate(validationAllowed)
            value?.let {
                loadCitiesFromZip(it)
            }
        }

    override var city: String? = null
        set(value) {
            field = value
            validate(validationAllowed)
        }

    override var selectedCountryCode: String? = null

    override var nationalityCode: String? = null

    /**
     * Shows the classement label through view.showPhone; errors are only logged.
     */
    fun loadUserClassement(idCrm: String) {
        getUserClassementUseCase.execute(GetUserClassementUseCase.Param(idCrm))
            .subscribe({ classement ->
                view?.showPhone(classement.tennis?.classement?.libelle)
            }, {
                Timber.e(it)
            })
            .addTo(disposables)
    }

    /**
     * Errors become an empty list, and an empty list stops here without loading anything. Only the
     * first millesime with a non-null value is used, and any missing date falls back to the
     * current time in the Paris time zone.
     */
    fun loadMillesimes(selectedIndex: Int) {
        getValidMillesimeListUseCase.execute(null)
            .onErrorReturn { emptyList() }
            .map { listMilesime ->
                listMilesime.filter { it.millesime != null }.map {
                    CertificateTypeViewModel.Milesime(
                        it.millesime!!,
                        it.dateDebut?.toCalendar()?.timeInMillis
                            ?: Calendar.getInstance(getParisTimeZone()).timeInMillis,
                        it.dateFin?.toCalendar()?.timeInMillis
                            ?: Calendar.getInstance(getParisTimeZone()).timeInMillis,
                        it.dateOuvertureCertificat?.toDate()
                            ?: Calendar.getInstance(getParisTimeZone()).time
                    )
                }
            }
            .subscribe({ list ->
                val millesime = list.firstOrNull() ?: return@subscribe
                millesimeId = millesime.millesime
                // An empty personCoord means the profile has no person id, so a GDI sync runs
                // first and the certificate lookup follows it.
                if (personCoord.isEmpty()) {
                    syncGdi(millesimeId)
                } else {
                    loadMedicalCertificate(personCoord, millesimeId)
                }
            }, {
                Timber.e(it, "attach onError")
            })
            .addTo(disposables)
    }

    override fun setNationalityPosition(position: Int) {
        nationalityIndex = position
        validate(validationAllowed)
    }

    /**
     * The search runs only in France and only when all of these hold: at least three characters,
     * no city just picked from a list or filled from the zip code, a value that differs from the
     * profile city and is not already in the current list. For example, "Pa" never searches and
     * "Par" searches once.
     */
    override fun onCityChanged(value: String) {
        if (isFranceSelected()) {
            val isExistInList =
                cityListResponse?.map(CitiesResponse::ville)?.contains(value).orFalse()
            Timber.d("onCityChanged if $value/$cityFromZip/$cityJustSelected/$lastCityValue != $value")
            when {
                value.length >= 3 && !cityJustSelected && !cityFromZip && lastCityValue != value && !isExistInList -> {
                    searchCities(autoCompleteInput = value)
                }
                else -> {
                }
            }
            // Both flags last for a single call, so only the edit that directly follows a
            // selection or a zip fill skips the search.
            if (cityFromZip) {
                cityFromZip = false
            }
            if (cityJustSelected) {
                cityJustSelected = false
            }
        }
        city = value
        validate(validationAllowed)
    }

    /**
     * position indexes the last list stored in cityListResponse, which comes from either the zip
     * lookup or the autocomplete. cityJustSelected stops the next onCityChanged from searching on
     * the chosen name.
     */
    override fun onCitySelected(position: Int) {
        val city = cityListResponse?.get(position)
        Timber.d("onCitySelected ${city?.ville}")
        cityChosen = true
        cityJustSelected = true
        view?.showCity(city?.ville)
        this.city = city?.ville
        validate(validationAllowed)
    }

    /**
     * Fills the category list and the origin hints from one response; errors go to fftErrorManager
     * first, and a message is shown only when it does not handle them.
     */
    override fun loadReclassementList(selectedType: String) {
        getReclassementListUseCase.execute(GetReclassementListUseCase.Param(selectedType))
            .subscribe({ result ->
                Timber.d("call getClassificationBYTypes=>$idCrm:: $result")
                view?.showCategories(result.originesClassements)
                view?.showOriginHint(result.classements)
            }, { e ->
                if (!fftErrorManager.handleError(e, activity, "loadReclassementList"))
                    view?.showError(e.toErrorMessage(context))
            })
            .addTo(disposables)
    }

    /**
     * Fonction pour charger les pays
     * et le classement
     */
    private fun loadCountriesAndRankings() {
        // The user is fetched only after the countries have arrived, because onUserInfoLoaded
        // turns profile codes into positions in countries.
        val countriesAndUser = getListPaysUseCase.execute(null)
            .doOnSuccess(::onNationalitiesLoaded)
            .flatMapCompletable {
                getUserUseCase.execute(null)
                    .doOnSuccess(::onUserInfoLoaded)
                    .ignoreElement()
            }
        // Rankings load in parallel with the chain above. The progress indicator is shown on
        // subscribe and hidden in doFinally, so it also goes away on error, and showDone needs
        // both branches to complete.
        Completable.merge(
            listOf(
                countriesAndUser,
                getRankingsUseCase.execute(null)
                    .doOnSuccess(::onRankingsLoaded)
                    .ignoreElement()
            )
        )
            .doOnSubscribe { view?.setProgressVisible(true) }
            .doFinally { view?.setProgressVisible(false) }
            .subscribe({
                Timber.w("getNationalitiesList+GetUser onSuccess")
                view?.showDone()
            }, { e ->
                if (!fftErrorManager.handleError(e, activity, "getNationalitiesList+GetUser"))
                    view?.showError(e.toErrorMessage(context))
            }).addTo(disposables)
    }

    private fun onNationalitiesLoaded(list: List<LicenceRepository.Country>) {
        Timber.d("getNationalitiesList $list")
        countries.addAll(list)
        view?.setCountriesAndNationalitiesList(list)
    }

    private fun onUserInfoLoaded(u: User) {
        Timber.d("userInfo onSuccess $u")
        // An empty string here later makes loadMillesimes sync GDI before it loads the
        // certificate.
        personCoord = u.personne?.id ?: ""
        idCrm = u.profilGdi?.idCRM!!
        gdiCode = u.profilGdi?.telephonePortable ?: u.profilGdi?.telephoneDomicle
        /**
         * Set profil GDi
         */
        view?.showAddressLine1(u.profilGdi?.addressLine1)
        view?.showAddressLine2(u.profilGdi?.addressLine2)
        view?.showPostalCode(u.profilGdi?.postalCode)
        view?.showCity(u.profilGdi?.ville)
        Timber.i(u.profilGdi.toString())

        val nationality = u.profilGdi?.nationality
        val natureFi = u.profilGdi?.country
        lastCityValue = u.profilGdi?.ville
        // Setting city through its setter re-runs validate. lastCityValue is set on the line above
        // so that this profile city already counts as valid.
        city = u.profilGdi?.ville
        // indexOfFirst gives -1 when no country matches, so the view gets position 0; a match at
        // list index 2 gives position 3.
        view?.showNationalityPosition(countries.indexOfFirst {
            it.code == nationality
        } + 1)
        // A profile without a country is placed on the entry whose code is "FRA".
        view?.showCountryPosition(countries.indexOfFirst {
            it.code == (natureFi ?: "FRA")
        } + 1)
        // loadMillesimes syncs GDI first when personCoord is empty.
        loadMillesimes(currentSelectedMillesime)
        // When classementNd is true the label "ND" is shown and no classement request is made.
        if (u.personne?.classementNd.orFalse()) {
            view?.showPhone("ND")
        } else {
            loadUserClassement(idCrm)
        }
    }

    private fun onRankingsLoaded(rankings: List<CompetitionRepository.Ranking>) {
        Timber.w("getRankingsList onSuccess: $rankings")
        val rankingsList = mutableListOf("Choisir")
        // mapNotNull keeps only the labels that are not null, but the id of every ranking is added
        // to rankingIds, whatever its label.
        val labels = rankings.mapNotNull {
            rankingIds.add(it.id)
            it.libelle
        }
        rankingsList.addAll(labels.distinct())
    }

    /**
     * The country code is copied only once a nationality index has been set. The postal code is
     * looked up again because the zip lookup depends on whether France is selected.
     */
    override fun onCountrySelected(index: Int, fromUser: Boolean, initial: Boolean) {
        countryIndex = index
        if (nationalityIndex != -1) {
            selectedCountryCode = countries[countryIndex].code
        }
        validate(validationAllowed)
        postalCode?.let { loadCitiesFromZip(it) }
    }

    override fun onInternationalLicenceChanged(checked: Boolean) {}

    override fun setConsent(value: Boolean) {
        consent = value
        validate(validationAllowed)
    }

    /**
     * The button follows only the five presence checks and the stored flag. cityValide feeds only
     * cityReady, which is logged. For example, with an address and postal code but an empty city,
     * the button is disabled and the log reads "ville missing".
     */
    override fun validate(allowed: Boolean) {
        validationAllowed = allowed
        val nationalityOk = nationalityIndex != -1
        val countryOk = countryIndex != -1
        val addressOk = !address.isNullOrEmpty()
        val codePostalOk = !postalCode.isNullOrEmpty()
        val villeNotNull = !city.isNullOrEmpty()
        // A city counts as valid when it is in the current list, is the profile city, was filled
        // from the zip code, or is any non-empty text while France is selected; a null city is
        // invalid.
        val cityValide = city?.let { ville ->
            // Vérifie si la valeur existe dans la liste
            val isInList = cityListResponse?.mapNotNull(CitiesResponse::ville).orEmpty().contains(ville)

            // Vérifie si la valeur est celle chargée du profil, issue du code postal ou si on est en France
            isInList
                    || ville == lastCityValue
                    || cityFromZip
                    || (ville.isNotEmpty() && isFranceSelected())
        } ?: false

        Timber.d("ville is valide $cityValide in  liste :" + cityListResponse?.toJsonString() + " ")
        Timber.d("cityValid ($city): $cityValide && isFranceSelected = ${isFranceSelected()}")

        // cityReady n'est utilisé que pour le diagnostic
        val cityReady = (isFranceSelected() && cityValide) || !isFranceSelected()
        val statement = nationalityOk &&
                countryOk &&
                addressOk &&
                codePostalOk &&
                villeNotNull &&
                validationAllowed
        view?.setButtonEnabled(statement)

        // Lists every missing part on its own line, or "OK" when nothing is missing.
        val builder = StringBuilder()
        if (!nationalityOk) builder.append("\nnationality missing")
        if (!countryOk) builder.append("\ncountry missing")
        if (!addressOk) builder.append("\naddress missing")
        if (!codePostalOk) builder.append("\npostalCode missing")
        if (!villeNotNull) builder.append("\nville missing")
        if (!cityReady) builder.append("\ncityReady missing")
        if (builder.isEmpty()) builder.append("OK")
        Timber.i("status : $statement => $builder")
    }

    /**
     * index is used directly as a position in countries; -1 records no nationality and leaves
     * nationalityCode unchanged.
     */
    override fun onNationalitySelected(index: Int, eligible: Boolean) {
        nationalityIndex = index
        if (index != -1) {
            nationalityCode = countries[index].code
        }
        nationalityEligible = eligible
        // NotEligible is chosen only for a minor whose nationality is not eligible; every other
        // case, adults included, gives Eligible.
        minorLicense.value = when {
            isMinor && nationalityEligible -> LicenceRepository.MinorLicense.Eligible
            isMinor && !nationalityEligible -> LicenceRepository.MinorLicense.NotEligible
            else -> LicenceRepository.MinorLicense.Eligible
        }
        if (eligible) {
            view?.showSubmitting()
        } else {
            view?.hideKeyboard()
        }
        validate(validationAllowed)
    }

    override fun uploadDocument(
        metadata: String,
        inputStream: InputStream,
        uri: Uri,
        extension: String,
        requestId: Long,
        index: Int
    ) {
        // A success and a failure both report the request id, URI and index back to the view, so
        // the view can match the result to the photo slot; only a success carries the justificatif
        // id.
        uploadDocumentUseCase.execute(UploadDocumentUseCase.Param(metadata, inputStream, extension))
            .doOnSubscribe { view?.setProgressVisible(true) }
            .doFinally { view?.setProgressVisible(false) }
            .subscribe({ reponse ->
                view?.showPhoto(true, requestId, uri, index, reponse.idJustificatif)
                // The uploading setter already re-runs validate; the explicit call after it runs
                // validation a second time with the same flag.
                uploading = true
                validate(validationAllowed)
            }, { e ->
                Timber.d("error ${e.message} ")
                view?.showPhoto(false, requestId, uri, index, null)
                uploading = false
                validate(validationAllowed)
            })
            .addTo(disposables)
    }

    /**
     * -1 means no country has been chosen yet, which counts as not France.
     */
    fun isFranceSelected() =
        when (countryIndex) {
            -1 -> false
            else -> countries[countryIndex].code == "FRA"
        }

    /**
     * Once the CompositeDisposable has been disposed, anything added to it later is disposed at
     * once, so this presenter cannot be reused after detach.
     */
    override fun detach() {
        disposables.dispose()
        view = null
    }

    override fun submit() {
        // countryIndex and nationalityIndex must both be valid positions here, since both are read
        // directly; the button is only enabled once neither is -1, and idCrm must have been set by
        // the profile load.
        val param = UpdateAccountAddressAndContactsUseCase.Param(
            idCrm,
            address.orEmpty(),
            addressComplement,
            city.orEmpty(),
            postalCode.orEmpty(),
            countries[countryIndex].code,
            gdiCode,
            nationality = countries[nationalityIndex].code
        )

        updateAccountAddressAndContactsUseCase.execute(param)
            .doOnSubscribe {
                view?.setProgressVisible(true)
            }
            .doFinally {
                view?.setProgressVisible(false)
            }
            .subscribe({
                Timber.d("updateAccountUseCase user data saved")
                view?.showNextStep()
            }, { e ->
                Timber.e(e)
                // A handler that accepts the error takes over completely; otherwise an HTTP error
                // tries the server's own message first.
                if (!fftErrorManager.handleError(
                        e,
                        activity,
                        "onValidateButtonClicked"
                    )
                ) {
                    if (e is HttpException) {
                        // The error body is read once; the message is taken from erreur.messages,
                        // and a body that is not JSON in that shape is logged and the generic
                        // error message is shown instead.
                        val callback = e.response()?.errorBody()?.string()
                        try {
                            val jsonObject = JSONObject(callback)
                            val errorObject =
                                jsonObject.getJSONObject("erreur")
                            view?.showError(errorObject.getString("messages"))
                        } catch (exception: Exception) {
                            Timber.e(exception, "Issue in error management")
                            view?.showError(e.toErrorMessage(context))
                        }
                    } else {
                        view?.showError(e.toErrorMessage(context))
                    }
                }
            })
            .addTo(disposables)
    }

    /**
     * The activity reference is stored before loading starts, because the loading error handlers
     * pass it to fftErrorManager.
     */
    override fun attach(activity: WeakReference<TakeLicenceActivity>) {
        this.activity = activity
        loadCountriesAndRankings()
    }

    /**
     * The checks run in order and the first match wins, so a refused or waiting attestation takes
     * priority over the document type wanted. For example, a null entity with ATTESTATION wanted
     * matches neither VALID nor NONE and gives AddAttestation, and an attestation in VALID state
     * with CERTIFICATE wanted gives AddCertificate.
     */
    fun updateCertificateState(
        entity: CertificateEntity?,
        documentTypeWanted: DocumentTypeEntity?
    ) {
        var state: MedicalCertificateState? = null
        when {
            entity?.type == DocumentTypeEntity.ATTESTATION && entity.status == Status.REFUSED ->
                state = MedicalCertificateState.RefusedAttestation()

            entity?.type == DocumentTypeEntity.ATTESTATION && entity.status == Status.WAITING ->
                state = MedicalCertificateState.AttestationWaitingToBeApproved()

            entity?.type != DocumentTypeEntity.CERTIFICATE -> when (documentTypeWanted) {
                null, DocumentTypeEntity.CERTIFICATE, DocumentTypeEntity.NONE -> {
                    // Ajouter un certificat
                    state = MedicalCertificateState.AddCertificate()
                }
                DocumentTypeEntity.ATTESTATION -> {
                    if (entity?.status == Status.VALID)
                        state = MedicalCertificateState.AddAttestationValid()
                    else {
                        // Ajouter une attestation ou un certificat
                        if (entity?.status == Status.NONE) {
                            state = MedicalCertificateState.AddCertificate()
                        } else {
                            state = MedicalCertificateState.AddAttestation()
                        }
                    }
                }
            }

            // A valid certificate whose type is neither COMPETITION nor FUN, or a certificate in
            // NONE state, leaves state null.
            entity?.type == DocumentTypeEntity.CERTIFICATE -> when (entity.status) {
                Status.WAITING ->
                    state = MedicalCertificateState.CertificationWaitingToBeApproved()
                Status.VALID -> when (entity.certificateType) {
                    CertificateType.COMPETITION ->
                        state = MedicalCertificateState.ApprovedCompetitionCertificate()
                    CertificateType.FUN ->
                        state = MedicalCertificateState.ApprovedFunCertificate()
                    else -> {
                    }
                }
                Status.REFUSED ->
                    state = MedicalCertificateState.RefusedCertificate()
                Status.NONE -> {
                }
            }
        }
        Timber.d("****:: DocumentTypeEntity == CERTIFICATE:" + (documentTypeWanted == DocumentTypeEntity.CERTIFICATE))
        certificateState.postValue(state)
        // canAddDocument is false only in the three states that follow; a null state allows adding
        // a document.
        certificateType = documentTypeWanted == DocumentTypeEntity.CERTIFICATE
        canAddDocument =
            state !is MedicalCertificateState.CertificationWaitingToBeApproved &&
                    state !is MedicalCertificateState.ApprovedCompetitionCertificate &&
                    state !is MedicalCertificateState.AddAttestationValid
    }

    /**
     * The sync result is ignored: once it completes, the certificate is loaded with the current
     * personCoord; errors are only logged.
     */
    private fun syncGdi(millesimeId: Int) {
        syncUseCase
            .execute(null)
            .subscribe({
                loadMedicalCertificate(personCoord, millesimeId)
            }, { Timber.e(it, "create idPersonne onError") })
            .addTo(disposables)
    }

    /**
     * The document type wanted decides the state together with the entity loaded before it; errors
     * are only logged, and certificateState is then left unchanged.
     */
    private fun loadCertificateToProvide(
        idCrm: String,
        millesimeId: Int,
        entity: CertificateEntity?
    ) {
        getCertificateToProvideUseCase
            .execute(
                GetMedicalCertificateToProvideUseCase.Param(
                    idCrm,
                    millesimeId
                )
            )
            .subscribe({
                Timber.d("****:: documentTypeWanted = ${it.name}")
                updateCertificateState(entity, it)
            }, { Timber.d("error get certificate $it") })
            .addTo(disposables)
    }

    private fun searchCities(autoCompleteInput: String) {
        Timber.d("findPlace $autoCompleteInput")
        // CompositeDisposable.remove also disposes the earlier search, so a slower old response
        // cannot replace the suggestions for newer input.
        searchCitiesDisposable?.let { disposables.remove(it) }
        autoCompleteSearchUseCase.execute(
            AutoCompleteSearchUseCase.Param(
                autoCompleteInput
            )
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ suggestionList ->
                Timber.i("cityAutoComplete onNext input=${suggestionList.input}")
                // Each suggestion is stored as a city made from its label and place id, so
                // onCitySelected can use the same positions as the list shown.
                cityListResponse =
                    suggestionList.predictions.map { CitiesResponse(it.label.toString(), it.placeId) }
                view?.showCitySuggestions(suggestionList.predictions.map { it.label.toString() })
            }, { Timber.e(it, "cityAutoComplete onError: ") }, {
                Timber.d("cityAutoComplete onComplete")
            }).also { searchCitiesDisposable = it }.addTo(disposables)
    }

    /**
     * Load certificate
     */
    private fun loadMedicalCertificate(codePersonne: String, millesimeId: Int) {
        getCertificateUseCase.execute(
            GetMedicalCertificateUseCase.Param(
                codePersonne,
                millesimeId
            )
        ).subscribe({
            // Follows the codes in the attestationStatus documentation; a document of any other
            // type also gives -1.
            val attestationStatus: Int
            if (it.type == DocumentTypeEntity.ATTESTATION && it.status == Status.NONE) {
                attestationStatus = -1
            } else if (it.type == DocumentTypeEntity.ATTESTATION && it.status == Status.VALID) {
                attestationStatus = 0
            } else if (it.type == DocumentTypeEntity.ATTESTATION && it.status == Status.REFUSED) {
                attestationStatus = 1
            } else if (it.type == DocumentTypeEntity.ATTESTATION && it.status == Status.WAITING) {
                attestationStatus = 2
            } else {
                attestationStatus = -1
            }

            this.attestationStatus = attestationStatus
            Timber.d("****:: getCertificateValid $it")
            documentWithPhoto = it
            if (it.status != Status.VALID || it.status != Status.WAITING) {
                // The field millesimeId is used here rather than the parameter; after the
                // certificate load, the document type wanted is requested and passed to
                // updateCertificateState together with this entity.
                loadCertificateToProvide(
                    idCrm = idCrm,
                    millesimeId = this.millesimeId,
                    entity = documentWithPhoto
                )
            }
        }, {
            Timber.e(it, "attach onError")
        }).addTo(disposables)
    }

    private fun loadCitiesFromZip(zipCode: String) {
        Timber.d("getCitiesFromZip code = $zipCode")
        val zipCodeLength = zipCode.length
        // Only a five-character code with France selected reaches the network; any other input
        // clears the suggested cities and re-runs validate. For example, "7500" clears the list
        // and "75001" starts a lookup.
        if (isFranceSelected() && zipCodeLength == 5) {
            val param = GetCityFromZipCodeUseCase.Param(zipCode)
            getCityFromZipCodeUseCase.execute(param)
                .subscribe(::onCitiesFromZip, { e ->
                    if (!fftErrorManager.handleError(
                            e,
                            activity,
                            "getCitiesFromZip"
                        )
                    )
                        view?.showError(e.toErrorMessage(context))
                }).addTo(disposables)
            return
        }
        view?.showZipCities(emptyList())
        validate(validationAllowed)
    }

    /**
     * A current city that is missing from a non-empty list is replaced by the first city and
     * marked as coming from the zip code; an empty list clears the city. A list of exactly one
     * city always replaces the current value. For example, ["A", "B"] keeps "B" as the city, and
     * ["A"] turns "B" into "A".
     */
    private fun onCitiesFromZip(citiesResponse: List<CitiesResponse>) {
        cityListResponse = citiesResponse
        Timber.d("getCitiesFromZip onSuccess")
        val cities = citiesResponse.mapNotNull {
            it.ville
        }
        if (!cities.contains(city)) {
            if (cities.isNotEmpty()) {
                cityFromZip = true
                city = cities[0]
                view?.showCity(cities[0])
            } else {
                city = ""
                view?.showCity("")
            }
        }

        if (cities.size == 1) {
            cityFromZip = true
            city = cities[0]
            view?.showCity(cities[0])
        }
        view?.showZipCities(cities)
        validate(validationAllowed)
    }
}
