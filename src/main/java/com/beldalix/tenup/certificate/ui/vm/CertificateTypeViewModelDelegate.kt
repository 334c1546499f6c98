/*
 * Drives the medical certificate screen for a chosen season, turning server data into view states
 * held in MutableLiveData. setSelectedSeason loads the user and groups, then the valid millesimes.
 * createCertificate or selectMilesime then loads the stored certificate and the document type
 * wanted, which buildCertificateState and updateTabs turn into card, form and tab states. If no
 * person id is known, a sync and a person lookup by idCrm run first. idPerson, idCrm, season,
 * certificate and milesimeValid are shared fields, so each request reads what earlier ones last
 * stored, and every subscription goes into one CompositeDisposable.
 */
package com.beldalix.tenup.certificate.ui.vm

import androidx.lifecycle.MutableLiveData
import com.beldalix.addTo
import com.beldalix.domain.model.Millesime
import com.beldalix.domain.usecase.GetMillesimeUseCase
import com.beldalix.domain.usecase.GetUserWithGroupUseCase
import com.beldalix.domain.usecase.Result
import com.beldalix.domain.usecase.SyncGdiUseCase
import com.beldalix.domain.usecase.account.GetPersonneUseCase
import com.beldalix.tenup.certificate.domain.model.CertificateEntity
import com.beldalix.tenup.certificate.domain.model.CertificateType
import com.beldalix.tenup.certificate.domain.model.DocumentTypeEntity
import com.beldalix.tenup.certificate.domain.model.Status
import com.beldalix.tenup.certificate.domain.usecase.GetMedicalCertificateToProvideUseCase
import com.beldalix.tenup.certificate.domain.usecase.GetMedicalCertificateUseCase
import com.beldalix.utils.getParisTimeZone
import com.beldalix.utils.isInPast
import com.beldalix.utils.orFalse
import com.beldalix.utils.parseDateWithOptionalMillis
import com.beldalix.utils.parseIsoToCalendar
import com.ua.evdatix.image.tracking.TrackingPlan
import io.reactivex.disposables.CompositeDisposable
import java.util.Calendar
import javax.inject.Inject
import timber.log.Timber

/**
 * Implements CertificateTypeViewModel with injected use cases and keeps all screen state in its
 * own fields, so one instance should serve one screen for its whole lifetime.
 */
class CertificateTypeViewModelDelegate @Inject constructor(
    private val getCertificateToProvideUseCase: GetMedicalCertificateToProvideUseCase,
    private val getCertificateUseCase: GetMedicalCertificateUseCase,
    private val getMillesimeUseCase: GetMillesimeUseCase,
    private val syncUseCase: SyncGdiUseCase,
    private val getUserWithGroupUseCase: GetUserWithGroupUseCase,
    private val getPersonneUseCase: GetPersonneUseCase,
    private val trackingPlan: TrackingPlan,
) : CertificateTypeViewModel {

    /**
     * Scratch flags that only updateTabs sets. fetchCertificateToProvide resets them right after
     * each tab update.
     */
    private var enableCertificate = false
    private var enableQuestionnaire = false
    /**
     * Stays 0 until setSeason, onMilesimesFetched or fetchCertificateToProvide stores a year.
     * clearSelection builds its label from this value.
     */
    private var season = 0
    private var certificate: CertificateEntity? = null

    private val disposables = CompositeDisposable()
    /**
     * Passed on to updateTabs and exposed through isDisplayed.
     */
    private var displayed = false
    private var enabled = true
    private val firstState = MutableLiveData<Boolean>()
    private val milesimes = MutableLiveData<CertificateTypeViewModel.MilesimmeViewObject>()
    private val medicalCertificateState = MutableLiveData<MedicalCertificateState>()
    private val healthFormState = MutableLiveData<HealthFormState>()
    private val tabState = MutableLiveData<TabState>()
    /**
     * Starts false so observers see no spinner before the first request subscribes. Each request
     * sets it true on subscribe and false in doFinally.
     */
    private val loadingState = MutableLiveData(false)
    private val errorMessage = MutableLiveData<String>()

    private val userAction = MutableLiveData<String>()
    private val createdState = MutableLiveData<TabSelected>()
    private val primaryState = MutableLiveData<Any>()
    private val retryRequested = MutableLiveData<Any>()
    /**
     * Has no value until updateMilesimeValidity posts one. Every reader goes through orFalse, so
     * until then all pending and milesime-selector flags are false.
     */
    private val milesimeValid = MutableLiveData<Boolean>()
    /**
     * Receives the season label posted by createCertificate and is exposed as documentLiveData.
     */
    private val selectedMilesime = MutableLiveData<Any>()

    private val userInformation = MutableLiveData<CertificateTypeViewModel.UserInformation>()
    private val questionnaireState = MutableLiveData<Any>()

    /**
     * Sends a touch-click event to the tracking plan with a fixed level-2 value and the given
     * label. The certificate-upgrade actions pass their own label instead of the default.
     */
    private fun trackClick(actionLabel: String = "envoyer_certificat_medical") {
        val dataLayer = mapOf(
            TrackingPlan.Event.Level2 to 3,
            TrackingPlan.Event.Label to actionLabel,
            TrackingPlan.Event.Type to TrackingPlan.ClickType.Touch,
        )
        trackingPlan.trackEvent(dataLayer)
    }

    /**
     * Both ids start empty. createCertificate treats an empty idPerson as meaning that a sync and
     * person lookup are needed first.
     */
    private var idPerson = ""
    private var idCrm = ""

    fun setCertificate(certificate: CertificateEntity?) {
        this.certificate = certificate
    }

    /**
     * Written by createCertificate from the spinner position.
     */
    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    fun setIdCrm(idCrm: String) {
        this.idCrm = idCrm
    }

    fun setIdPerson(idPerson: String) {
        this.idPerson = idPerson
    }

    fun setSeason(season: Int) {
        this.season = season
    }

    /**
     * Sets two outputs from the stored certificate and the document type the server wants.
     * healthFormState comes from type and status alone. medicalCertificateState also looks at the
     * wanted document.
     */
    private fun buildCertificateState(
        entity: CertificateEntity?,
        document: DocumentTypeEntity?,
        title: String,
        userInformation: CertificateTypeViewModel.UserInformation?,
    ) {
        // The type and status pairs below never overlap, so at most one of these if blocks runs.
        // Pairs with no block here, such as ATTESTATION with status NONE or CERTIFICATE with
        // status VALID, leave healthFormState at its previous value.
        if (entity?.type == DocumentTypeEntity.ATTESTATION && entity?.status == Status.VALID) {
            // Refused attestations get errorFlag false and refused certificates get errorFlag
            // true. Apart from that flag, both build the same Invalid state with the server
            // message.
            healthFormState.value = HealthFormState.Valid(title, milesimeValid.value.orFalse(), userInformation?.isMajor.orFalse())
        }
        if (entity?.type == DocumentTypeEntity.ATTESTATION && entity?.status == Status.REFUSED) {
            healthFormState.value =
                HealthFormState.Invalid(
                    title,
                    milesimeValid.value.orFalse(),
                    userInformation?.isMajor.orFalse(),
                    errorFlag = false,
                    entity?.message,
                )
        }

        if (entity?.type == DocumentTypeEntity.ATTESTATION && entity?.status == Status.WAITING) {
            healthFormState.value = HealthFormState.Waiting(title, milesimeValid.value.orFalse())
        }

        if (entity?.type == DocumentTypeEntity.CERTIFICATE && entity?.status == Status.REFUSED) {
            healthFormState.value =
                HealthFormState.Invalid(
                    title,
                    milesimeValid.value.orFalse(),
                    userInformation?.isMajor.orFalse(),
                    errorFlag = true,
                    entity?.message,
                )
        }

        if (entity?.type == DocumentTypeEntity.CERTIFICATE && entity?.status == Status.WAITING) {
            healthFormState.value = HealthFormState.Waiting(title, milesimeValid.value.orFalse())
        }

        // Any entity of type NONE counts as unsent whatever its status. The form title is then
        // empty rather than the season label.
        if (entity?.type == DocumentTypeEntity.NONE) {
            healthFormState.value = HealthFormState.Unsent(
                "",
                milesimeValid.value.orFalse(),
            )
        }

        if (entity?.type == DocumentTypeEntity.CERTIFICATE && entity?.status == Status.NONE) {
            healthFormState.value = HealthFormState.Unsent(
                "",
                milesimeValid.value.orFalse(),
            )
        }

        // Branch order matters. Refused and waiting attestations are caught first, so the
        // non-certificate branch below only sees attestations with another status, NONE types or a
        // null entity.
        val state: Any? = when {
            entity?.type == DocumentTypeEntity.ATTESTATION && entity?.status == Status.REFUSED -> MedicalCertificateState.RefusedAttestation(
                title,
                userInformation?.isMajor.orFalse(),
                pending = milesimeValid.value.orFalse(),
                primaryAction = {
                    trackClick()
                    retryRequested.value = true
                },
            )
            entity?.type == DocumentTypeEntity.ATTESTATION && entity?.status == Status.WAITING -> MedicalCertificateState.AttestationWaitingToBeApproved(
                title,
                pending = milesimeValid.value.orFalse(),
                primaryAction = {
                    trackClick()
                    retryRequested.value = true
                },
            )
            // Also taken when entity is null, because null is not CERTIFICATE. From here the
            // wanted document decides the card. With a null entity and document ATTESTATION,
            // status is null, so the inner else gives AddAttestation.
            entity?.type != DocumentTypeEntity.CERTIFICATE -> {
                when (document) {
                    // When the server wants a certificate or nothing, or returned no document, the
                    // user is always offered to add a certificate.
                    null, DocumentTypeEntity.CERTIFICATE, DocumentTypeEntity.NONE -> {
                        MedicalCertificateState.AddCertificate(
                            title,
                            pending = milesimeValid.value.orFalse(),
                            active = false,
                            primaryAction = {
                                trackClick()
                                retryRequested.value = true
                            },
                        )
                    }
                    DocumentTypeEntity.ATTESTATION -> {
                        when {
                            entity?.status == Status.VALID -> {
                                MedicalCertificateState.AddAttestationValid(
                                    title,
                                    userInformation?.isMajor.orFalse(),
                                    pending = milesimeValid.value.orFalse(),
                                    active = true,
                                    primaryAction = {
                                        trackClick()
                                        retryRequested.value = true
                                    },
                                )
                            }
                            entity?.status == Status.NONE -> {
                                MedicalCertificateState.AddCertificate(
                                    title,
                                    pending = milesimeValid.value.orFalse(),
                                    active = false,
                                    primaryAction = {
                                        trackClick()
                                        retryRequested.value = true
                                    },
                                )
                            }

                            // Reached only for entities whose type is not ATTESTATION, such as
                            // type NONE with status WAITING, since waiting attestations matched
                            // earlier.
                            entity?.status == Status.WAITING -> {
                                MedicalCertificateState.AttestationWaitingToBeApproved(
                                    title,
                                    pending = milesimeValid.value.orFalse(),
                                    primaryAction = {
                                        trackClick()
                                        retryRequested.value = true
                                    },
                                )
                            }

                            else -> {
                                MedicalCertificateState.AddAttestation(
                                    title,
                                    pending = milesimeValid.value.orFalse(),
                                    active = false,
                                    primaryAction = {
                                        trackClick()
                                        retryRequested.value = true
                                    },
                                )
                            }
                        }
                    }
                }
            }
            // The certificate branches use the upgrade tracking label, except the
            // refused-certificate branch, which keeps the default label.
            entity?.type == DocumentTypeEntity.CERTIFICATE && entity?.status == Status.WAITING -> MedicalCertificateState.CertificationWaitingToBeApproved(
                title,
                pending = milesimeValid.value.orFalse(),
                primaryAction = {
                    trackClick(actionLabel = "upgrade_certificat_medical_compet")
                    retryRequested.value = true
                },
            )

            entity?.type == DocumentTypeEntity.CERTIFICATE && entity?.status == Status.VALID -> {
                // A competition certificate gets no primary action. A fun certificate offers an
                // upgrade. Any other certificateType yields null.
                when (entity?.certificateType) {
                    CertificateType.COMPETITION -> {
                        MedicalCertificateState.ApprovedCompetitionCertificate(
                            title,
                            pending = milesimeValid.value.orFalse(),
                        )
                    }
                    CertificateType.FUN -> {
                        MedicalCertificateState.ApprovedFunCertificate(
                            title,
                            pending = milesimeValid.value.orFalse(),
                            primaryAction = {
                                trackClick(actionLabel = "upgrade_certificat_medical_compet")
                                retryRequested.value = true
                            },
                        )
                    }
                    else -> null
                }
            }
            entity?.type == DocumentTypeEntity.CERTIFICATE && entity?.status == Status.REFUSED -> MedicalCertificateState.RefusedCertificate(
                title,
                entity?.message,
                pending = milesimeValid.value.orFalse(),
                primaryAction = {
                    trackClick()
                    retryRequested.value = true
                },
            )
            else -> null
        }
        // A null state also goes through, which clears the certificate card instead of keeping the
        // previous one.
        medicalCertificateState.value = state as? MedicalCertificateState
    }

    /**
     * Chooses the tab layout from the stored certificate. The flags must be false on entry, so the
     * reset after each call in fetchCertificateToProvide is required. Without it, a CERTIFICATE
     * season followed by a waiting ATTESTATION would leave both flags true and show two tabs.
     */
    private fun updateTabs(certificate: CertificateEntity?, document: DocumentTypeEntity, displayed: Boolean, userInformation: CertificateTypeViewModel.UserInformation?) {
        when {
            certificate?.type == DocumentTypeEntity.ATTESTATION && certificate?.status == Status.REFUSED -> {
                enableCertificate = true
            }
            certificate?.type == DocumentTypeEntity.ATTESTATION && (
                certificate?.status == Status.VALID || certificate?.status == Status.WAITING ||
                    certificate?.status == Status.NONE
                ) -> {
                enableQuestionnaire = true
            }
            // Any CERTIFICATE status enables the certificate tab. Only a refused attestation also
            // points to the certificate fragment.
            certificate?.type == DocumentTypeEntity.CERTIFICATE -> {
                enableCertificate = true
            }
        }
        Timber.d("enableCertificate && enableQuestionnaire => $enableCertificate && $enableQuestionnaire:=> ${certificate?.type == DocumentTypeEntity.ATTESTATION && certificate?.status != Status.REFUSED}")
        Timber.d("enableCertificate && enableQuestionnaire documentWanted => ${document.name}//actualDocument?.status ${certificate?.status?.name}//actualDocument?.type=${certificate?.type?.name}")
        // Each layout carries the current milesime validity, which decides whether the season
        // selector is enabled.
        if (enableCertificate && enableQuestionnaire) {
            tabState.value = TabState.TwoTabs(
                tab1Name = com.beldalix.tenup.certificate.ui.R.string.N,
                tab2Name = com.beldalix.tenup.certificate.ui.R.string.N,
                enableMilesimeSelector = milesimeValid.value.orFalse(),
                tab1Enabled = true,
                tab2Enabled = true,
            )
        } else if (enableCertificate && !enableQuestionnaire) {
            tabState.value = TabState.NoTabs(
                enableMilesimeSelector = milesimeValid.value.orFalse(),
                fragmentType = FragmentType.CertificateFragment,
            )
        } else if (!enableCertificate && enableQuestionnaire) {
            tabState.value = TabState.NoTabs(
                milesimeValid.value.orFalse(),
                fragmentType = FragmentType.Questionnaire,
            )
        }

        // With a null certificate or a NONE type, neither flag is set, so the questionnaire
        // fragment is shown by default.
        if (!enableCertificate && !enableQuestionnaire) {
            tabState.value = TabState.NoTabs(
                milesimeValid.value.orFalse(),
                fragmentType = FragmentType.Questionnaire,
            )
        }
    }

    /**
     * Runs the sync first and only then asks the server for the person id. Failures are only
     * logged, so the screen gets no error message on this path.
     */
    private fun syncThenFetch(saison: Int) {
        syncUseCase.execute()
            .subscribe(
                {
                    refreshAfterSync(saison)
                },
                ::logPersonneIdError,
            )
            .addTo(disposables)
    }

    /**
     * Errors from the millesime source become an empty list, so the screen still gets a list and
     * validity turns false. The loading flag covers the whole request.
     */
    fun fetchMilesimes(saison: Int) {
        getMillesimeUseCase.execute(GetMillesimeUseCase.Param(true))
            .onErrorReturn { listOf() }
            .map { mapMillesimes(it) }
            .doOnSubscribe { loadingState.value = true }
            .doFinally { loadingState.value = false }
            .subscribe({ onMilesimesFetched(saison, it) }, ::logAttachError)
            .addTo(disposables)
    }

    /**
     * Keeps only entries that have a year and are flagged valid. Any missing or unparseable date
     * falls back to the current time in the Paris time zone. For example, an entry with no dateFin
     * gets the moment of mapping as its end date.
     */
    private fun mapMillesimes(listMilesime: List<Millesime>): List<CertificateTypeViewModel.Milesime> {
        val filter = listMilesime.asSequence()
            .filter { it.millesime != null && it.valide.orFalse() }
        return filter.map { milesime ->
            val year = milesime.millesime!!
            val startDate = milesime.dateDebut?.parseIsoToCalendar()?.timeInMillis
                ?: Calendar.getInstance(getParisTimeZone()).timeInMillis
            val endDate = milesime.dateFin?.parseIsoToCalendar()?.timeInMillis
                ?: Calendar.getInstance(getParisTimeZone()).timeInMillis
            val openCertificat = milesime.dateOuvertureCertificat?.parseDateWithOptionalMillis()
                ?: Calendar.getInstance(getParisTimeZone()).time
            CertificateTypeViewModel.Milesime(year, startDate, endDate, openCertificat)
        }.toList()
    }

    /**
     * The stored user keeps its empty person after the sync, so the person id is asked of the
     * server for the stored idCrm; uses the last posted user information.
     */
    private fun refreshAfterSync(saison: Int) {
        // A person without an id stores an empty idPerson, and the certificate request is still
        // sent with it.
        getPersonneUseCase.execute(GetPersonneUseCase.Param(idCrm))
            .subscribe(
                { personne ->
                    this.idPerson = personne.id ?: ""
                    submitUserInformation(idPerson, saison, userInformation.value)
                },
                ::logPersonneIdError,
            )
            .addTo(disposables)
    }

    private fun onCertificateFetched(saison: Int, userInformation: CertificateTypeViewModel.UserInformation?, certificate: CertificateEntity?) {
        Timber.i("[fft] $certificate")
        setCertificate(certificate)
        // Passes the stored fields rather than the parameter, so the certificate just set and the
        // current idPerson and idCrm are what the next request uses.
        fetchCertificateToProvide(idPerson, idCrm, saison, this.certificate, this.displayed, userInformation)
    }

    private fun logAttachError(error: Throwable) {
        Timber.e(error, "attach onError")
    }

    private fun onMilesimesFetched(saison: Int, milesimes: List<CertificateTypeViewModel.Milesime>) {
        // The first millesime's year becomes the selected season, replacing any earlier value.
        milesimes.firstOrNull()?.let { setSeason(it.millesime) }
        // With one millesime or none, the index is forced to 0. Otherwise the season argument is
        // used as the list index, so a two-entry list with argument 1 selects the second entry.
        val currentIndex = if (milesimes.size <= 1) 0 else saison
        this.milesimes.value = CertificateTypeViewModel.MilesimmeViewObject(currentIndex, listOfMilesimes = milesimes)
        updateMilesimeValidity(milesimes)
    }

    private fun updateMilesimeValidity(milesimes: List<CertificateTypeViewModel.Milesime>) {
        // With several millesimes the second one is checked, otherwise the only one. The result is
        // whether its start date passes isInPast.
        val milesime = if (milesimes.size > 1) milesimes[1] else milesimes.firstOrNull()
        val isValid = if (milesime != null) {
            milesime.startDate.isInPast()
        } else {
            false
        }
        // postValue delivers on the main thread later, so a state built right after this call may
        // still read the old validity.
        this.milesimeValid.postValue(
            if (milesimes.isNotEmpty()) {
                isValid
            } else {
                false
            },
        )
    }

    private fun logPersonneIdError(error: Throwable) {
        Timber.e(error, "create id Personne onError")
    }

    /**
     * These overrides expose the internal MutableLiveData instances themselves. Observers can
     * therefore write to them too, and the public names differ from the field names.
     */
    override val errorLiveData: MutableLiveData<String>
        get() = errorMessage

    override val sendStatusLiveData: MutableLiveData<TabState>
        get() = tabState

    override val actionStateLiveData: MutableLiveData<Boolean>
        get() = loadingState

    override val dialogLiveData: MutableLiveData<Boolean>
        get() = firstState

    override val loadingLiveData: MutableLiveData<Any>
        get() = questionnaireState

    override val datesLiveData: MutableLiveData<TabSelected>
        get() = createdState

    override val milesimesLiveData: MutableLiveData<CertificateTypeViewModel.MilesimmeViewObject>
        get() = milesimes

    /**
     * Every primaryAction lambda in this class sets this to true, so observers treat any emission
     * as a request to act again.
     */
    override val successLiveData: MutableLiveData<Any>
        get() = retryRequested

    override val navigationLiveData: MutableLiveData<HealthFormState>
        get() = healthFormState

    override val documentLiveData: MutableLiveData<Any>
        get() = selectedMilesime

    override val certificateLiveData: MutableLiveData<MedicalCertificateState>
        get() = medicalCertificateState

    override val questionnaireLiveData: MutableLiveData<Any>
        get() = primaryState

    override val userInformationLiveData: MutableLiveData<CertificateTypeViewModel.UserInformation>
        get() = userInformation

    override val selectedSeason: Int
        get() = season

    override val currentCertificate: CertificateEntity?
        get() = certificate

    override val currentIdCrm: String
        get() = idCrm

    override val currentIdPerson: String
        get() = idPerson

    override val uploadLiveData: MutableLiveData<String>
        get() = userAction

    /**
     * Forces the waiting-for-approval certificate card for the current season without any request.
     * For season 10 the label reads "9 - 10".
     */
    override fun clearSelection() {
        val saison = "${season - 1} - $season"
        val state = MedicalCertificateState.CertificationWaitingToBeApproved(
            saison,
            pending = milesimeValid.value.orFalse(),
            primaryAction = {
                trackClick()
                retryRequested.value = true
            },
        )
        medicalCertificateState.value = state
    }

    /**
     * After this, the composite stays disposed, so any later subscription added to it is cancelled
     * at once.
     */
    override fun dispose() {
        disposables.dispose()
    }

    /**
     * Looks up the stored certificate for the person and season, then hands the result on to fetch
     * the wanted document type. A failure is logged and its message shown as the error.
     */
    override fun submitUserInformation(idPerson: String, season: Int, userInformation: CertificateTypeViewModel.UserInformation?) {
        getCertificateUseCase.execute(GetMedicalCertificateUseCase.Param(idPerson, season))
            .doOnSubscribe { loadingState.value = true }
            .doFinally { loadingState.value = false }
            .subscribe(
                { fetchedCertificate -> onCertificateFetched(season, userInformation, fetchedCertificate) },
                { e ->
                    logAttachError(e)
                    // localizedMessage may be null, which is posted as is.
                    errorMessage.value = e.localizedMessage
                },
            )
            .addTo(disposables)
    }

    /**
     * The argument is not sent with the user request. It is passed on to fetchMilesimes, where it
     * serves as the millesime index.
     */
    override fun setSelectedSeason(id: Int) {
        Timber.i("[fft]fetchUserInformation saison = $id")
        getUserWithGroupUseCase.execute()
            .doOnSubscribe { loadingState.value = true }
            .doFinally { loadingState.value = false }
            .subscribe(
                { userInformation ->
                    onUserInformationFetched(id, userInformation!!)
                },
                ::logAttachError,
            )
            .addTo(disposables)
    }

    override fun selectMilesime(id: Int) {
        // The id is sent as the season, together with the stored idPerson and the last user
        // information.
        submitUserInformation(idPerson, id, userInformation.value)
    }

    /**
     * Posts the label for display, then loads certificates directly when a person id is known.
     * Otherwise it syncs first and looks up the person by idCrm.
     */
    override fun createCertificate(seasonLabel: String, season: Int, spinnerPosition: Int) {
        selectedMilesime.postValue(seasonLabel)
        when {
            idPerson.isNotEmpty() -> submitUserInformation(idPerson, season, userInformation.value)
            else -> syncThenFetch(season)
        }
        // Set after the request starts, so only later reads see the new flag. Spinner position 0
        // enables, and any other position disables.
        setEnabled(enabled = spinnerPosition == 0)
    }

    private fun onUserInformationFetched(id: Int, userinfo: Result) {
        Timber.i("[fft]fetchUserInformation userinfo = $userinfo")
        // Missing ids become empty strings, and an empty idPerson makes createCertificate take the
        // sync path.
        this.idPerson = userinfo.user.personne?.id ?: ""
        this.idCrm = userinfo.user.profilGdi?.idCRM ?: ""
        // A missing age counts as 0, so the user is treated as a minor. The threshold is 18 or
        // over.
        val age = userinfo.user.personne?.ageReel ?: 0
        val isMajor = age >= 18
        val licenceNumber = userinfo.user.personne?.typeCertificat ?: ""
        // Both group names must be present. Membership in only one of them does not make a leisure
        // licensee.
        val isLeisureLicensee = userinfo.groups.contains("Licencié") && userinfo.groups.contains("Loisir")
        this.userInformation.postValue(CertificateTypeViewModel.UserInformation(age, isMajor, licenceNumber, isLeisureLicensee))
        // Runs after the user information is posted, so the millesimes load always follows the
        // user data.
        fetchMilesimes(id)
    }

    /**
     * Stores the season and certificate before the request, so selectedSeason and
     * currentCertificate change even if the request fails. The label is built as "previous -
     * current" from the season.
     */
    fun fetchCertificateToProvide(idPerson: String, idCrm: String, season: Int, certificate: CertificateEntity?, displayed: Boolean, userInformation: CertificateTypeViewModel.UserInformation?) {
        val saison = "${season - 1} - $season"
        this.season = season
        setCertificate(certificate)
        val source = getCertificateToProvideUseCase.execute(
            GetMedicalCertificateToProvideUseCase.Param(idCrm, season),
        )
            .doOnSubscribe {
                loadingState.value = true
            }.doFinally {
                loadingState.value = false
            }.subscribe(
                { documentTypeWanted ->
                    buildCertificateState(certificate, documentTypeWanted, saison, userInformation)
                    updateTabs(certificate, documentTypeWanted, displayed, userInformation)
                    // The flags are cleared right after updateTabs so the next season starts from
                    // no enabled tab.
                    enableCertificate = false
                    enableQuestionnaire = false
                },
                { e -> errorMessage.value = e.localizedMessage },
            )
        source.addTo(disposables)
    }

    /**
     * Read-only view of the displayed flag passed to updateTabs.
     */
    val isDisplayed: Boolean
        get() = displayed
}
