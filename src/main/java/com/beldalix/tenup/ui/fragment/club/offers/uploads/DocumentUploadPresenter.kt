/*
 * Presenter for a screen where family members pick a licence, upload justificatifs and medical
 * certificates, and then add an offer to the cart. onSubmit fetches the cart, and onCartLoaded
 * builds the licence choices, totals and certificate entries from it. Document actions first
 * record pendingResourceId and pendingResourceType; onFileSelected and the upload callbacks then
 * act on that member and clear both fields. Every state change passes through applyUploadState or
 * onLicenseSelected, which call onContinueClicked to recompute whether the upload action is
 * enabled. All RxJava subscriptions are collected in one CompositeDisposable.
 */
package com.beldalix.tenup.ui.fragment.club.offers.uploads

import android.content.Context
import android.net.Uri
import com.beldalix.addTo
import com.beldalix.domain.repository.CartRepository
import com.beldalix.domain.usecase.GetImageBitmapFromUriUseCase
import com.beldalix.domain.usecase.cart.GetCartUseCase
import com.beldalix.domain.usecase.club.AddItemToCartUseCase
import com.beldalix.domain.usecase.club.GenerateJustificatifIdUseCase
import com.beldalix.domain.usecase.club.GetClubMetaOffersUseCase
import com.beldalix.domain.usecase.club.UploadJustificatifUseCase
import com.beldalix.tenup.R
import com.beldalix.tenup.certificate.domain.model.CertificateDocumentEntity
import com.beldalix.tenup.certificate.domain.usecase.SendMedicalCertificateUseCase
import com.beldalix.tenup.ui.fragment.club.offers.OfferListFragmentContract.FamilyMember
import com.beldalix.tenup.ui.fragment.club.offers.OfferListFragmentContract.License
import com.beldalix.tenup.ui.fragment.club.offers.OfferListFragmentContract.LicenseProposed
import com.beldalix.tenup.ui.fragment.club.offers.OfferListFragmentContract.OfferCell
import com.beldalix.tenup.ui.fragment.club.offers.OfferListFragmentContract.Tarif
import com.beldalix.tenup.ui.fragment.club.offers.toCode
import com.beldalix.tenup.ui.fragment.club.offers.uploads.DocumentUploadContract.JustificatifMember
import com.beldalix.tenup.ui.fragment.club.offers.uploads.DocumentUploadContract.LicenseMember
import com.beldalix.tenup.ui.fragment.club.offers.uploads.DocumentUploadContract.MedicalCertificateMember
import com.beldalix.tenup.ui.fragment.club.offers.uploads.DocumentUploadContract.QuantityForMember
import com.beldalix.tenup.ui.fragment.club.offers.uploads.DocumentUploadContract.ResourceType
import com.beldalix.tenup.ui.fragment.club.offers.uploads.DocumentUploadContract.UploadState
import com.beldalix.tenup.ui.utils.getDisplayName
import com.beldalix.utils.orFalse
import com.beldalix.utils.orZeroLong
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.io.FileNotFoundException
import java.io.InputStream
import java.math.BigDecimal
import javax.inject.Inject
import timber.log.Timber

/**
 * Context serves both the content resolver used to read picked files and string resources; every
 * UI change goes through mAttachedView.
 */
class DocumentUploadPresenter @Inject constructor(
    val context: Context,
    val mAttachedView: DocumentUploadContract.View,
    private val generateJustificatifIdUseCase: GenerateJustificatifIdUseCase,
    private val uploadJustificatifUseCase: UploadJustificatifUseCase,
    private val getImageBitmapFromUriUseCase: GetImageBitmapFromUriUseCase,
    private val sendMedicalCertificateUseCase: SendMedicalCertificateUseCase,
    private val addItemToCartUseCase: AddItemToCartUseCase,
    private val getCartUseCase: GetCartUseCase
) : DocumentUploadContract.Presenter {

    /**
     * Assigned in onCartLoaded; buildCartItems creates no items while it is null, and
     * totalQuantity then counts zero members.
     */
    var familyMembers: List<FamilyMember>? = null
    /**
     * Overwritten from canAddLicence on each cart load; when false, NoLicense is offered to every
     * member and onContinueClicked's licence condition always passes.
     */
    var licenceEnabled: Boolean = false

    /**
     * Holds only members with at least one licence option, rebuilt on each cart load; the License
     * checked flags inside are mutated in place by onLicenseSelected.
     */
    private var licenseMembers: List<LicenseMember> = emptyList()
    /**
     * Replaced wholesale by refreshMedicalCertificates, while single entries are swapped for
     * copies, so the list keeps its order between rebuilds.
     */
    private var medicalCertificateMembers: MutableList<MedicalCertificateMember> = mutableListOf()
    /**
     * One entry per member given to onLicensesLoaded; justificatifUrl keeps the generated
     * justificatif id so a later upload for the same member reuses it.
     */
    private var justificatifMembers: MutableList<JustificatifMember> = mutableListOf()
    /**
     * Empty until onUploadResult runs; while empty, totalQuantity counts familyMembers and
     * buildCartItems uses a quantity of 1.
     */
    private var quantityForMembers: List<QuantityForMember> = mutableListOf()

    /**
     * idCrm of the member whose document action is in progress; read by every upload callback and
     * set back to null after each success, failure or medical form answer.
     */
    private var pendingResourceId: String? = null
    /**
     * Chooses the branch in onFileSelected and applyUploadState; when null both do nothing except
     * the final onContinueClicked call.
     */
    private var pendingResourceType: ResourceType? = null
    /**
     * True when any available licence is dejaLicencie; only forwarded to showUploadedDocuments.
     */
    private var hasProposedLicenses: Boolean = false
    private var hasSelectedMembers: Boolean = false
    private val disposables = CompositeDisposable()
    /**
     * Set by onItemRemoved and sent as millesime in sendMedicalCertificate, which unwraps it with
     * !!, so it must be set before a certificate is sent.
     */
    var selectedSeason: Int? = null

    /**
     * Every member restarts from the initial justificatif state, so calling this again drops
     * earlier upload states.
     */
    override fun onLicensesLoaded(members: List<FamilyMember>) {
        justificatifMembers = members.map {
            JustificatifMember(
                member = it,
                justificatifState = createInitialUploadState(ResourceType.Justificatif)
            )
        }.toMutableList()
        mAttachedView.showJustificatifs(justificatifMembers)
    }

    override fun onLicenseSelected(license: License, memberIdCrm: String) {
        // Members are matched by idCrm; an unknown member leaves everything untouched.
        val index = licenseMembers.indexOfFirst { it.member.idCrm == memberIdCrm }
        if (index == -1) return

        val licenses = licenseMembers[index].licenses
        // A lone option is always checked whatever license was passed. Otherwise the choice is
        // exclusive: with options [NoLicense, A, B], selecting B clears all three and checks only
        // B, and a code not in the list leaves none checked.
        if (licenses.size == 1) {
            licenses[0].checked = true
        } else {
            licenses.forEach { it.checked = false }

            val licenseIndex = licenses.indexOfFirst { it.code == license.code }
            if (licenseIndex != -1) {
                licenses[licenseIndex].checked = true
            }
        }

        // The member's certificate entry gets the newly checked licence before totals and the
        // summary toast are recomputed, and onContinueClicked then re-evaluates the upload action.
        assignLicenseToMember(licenseMembers[index])
        refreshTotals()
        updateLicenceSummary()
        onContinueClicked()
    }

    override fun onSubmit(
        availableLicenses: List<LicenseProposed>,
        canAddLicence: Boolean,
        beneficiaires: List<FamilyMember>
    ) {

        // Nothing is stored until the cart arrives; all three arguments are passed on unchanged to
        // onCartLoaded.
        getCartUseCase.execute()
            .doOnSubscribe { showCartLoading(it) }
            .doFinally { hideCartLoading() }
            .subscribe(
                { onCartLoaded(beneficiaires, canAddLicence, availableLicenses, it) },
                { onCartError(it) }
            )
            .addTo(disposables)
    }

    override fun onOfferSelected(offer: OfferCell, tarif: Tarif, codeClub: String, s: String?) {
        // Completable.merge subscribes to every member's add-to-cart call together; it completes,
        // and the screen navigates back, only when all of them complete, and the first error goes
        // to onAddToCartError.
        Completable.merge(buildCartItems(offer, tarif, codeClub, s))
            .doOnSubscribe { showAddToCartLoading(it) }
            .doFinally { hideAddToCartLoading() }
            .subscribe(
                { onAddToCartSuccess() },
                { onAddToCartError(it) }
            )
            .addTo(disposables)

    }

    private fun showAddToCartLoading(it: Disposable?) {
        mAttachedView.setSubmitEnabled(true)
    }

    private fun hideAddToCartLoading() {
        mAttachedView.setSubmitEnabled(false)
    }

    private fun onAddToCartSuccess() {
        mAttachedView.navigateBack()
    }

    /**
     * The error is only logged and the loading hidden; the screen stays open so the user can try
     * again.
     */
    private fun onAddToCartError(throwable: Throwable) {
        Timber.e(throwable, "addToCart error ")
        mAttachedView.hideLoading()
    }

    private fun showCartLoading(disposable: Disposable?) {
        mAttachedView.setSubmitEnabled(true)
    }

    /**
     * Without a cart, licenseMembers is not rebuilt and the upload action is turned off.
     */
    private fun onCartError(throwable: Throwable?) {
        mAttachedView.setUploadEnabled(false)
    }

    private fun hideCartLoading() {
        mAttachedView.setSubmitEnabled(false)

    }

    private fun onCartLoaded(
        beneficiaires: List<FamilyMember>,
        licenceEnabled: Boolean,
        availableLicenses: List<LicenseProposed>,
        cartItems: List<*>
    ) {
        // Only licences already in the cart matter here; other cart item types are ignored.
        val licences = cartItems.filterIsInstance<CartRepository.Licence>()
        this.familyMembers = beneficiaires
        this.licenceEnabled = licenceEnabled

        licenseMembers = buildList {
            // Proposals are grouped by idCrm so each member's options are looked up by its own
            // idCrm.
            val licencesBySeason = availableLicenses.groupBy { it.idCrm }
            beneficiaires.forEach { member ->
                val season = member.id
                // member.id is compared as a Long with each cart licence's idPersonne; a null id
                // yields null, which the next check treats as no licence in the cart.
                val hasAlreadyLicence = season?.let { s ->
                    licences.any { it.idPersonne == s.toLong() }
                }

                // Members whose licence is already in the cart get no entry, so they cannot pick
                // one twice.
                val memberLicenseMember = if (hasAlreadyLicence != true) {
                    // A member with a pending club licence (clubLicenceEnAttente not null) keeps
                    // only proposals without a tarif; any other member keeps only proposals with
                    // one.
                    val licences =
                        licencesBySeason[member.idCrm ?: ""].orEmpty().filter { proposed ->
                            (member.clubLicenceEnAttente != null && proposed.tarif == null) || (member.clubLicenceEnAttente == null && proposed.tarif != null)
                        }.toMutableList<License>().apply {
                            addNoLicenseIfNeeded(this, licenceEnabled)
                        }
                    LicenseMember(member, licences)
                } else null

                memberLicenseMember?.let { add(it) }
            }
        }.filter { it.licenses.isNotEmpty() }
        Timber.i("[app]licencie $licenseMembers")

        // hasSelectedMembers and hasProposedLicenses are set before refreshMedicalCertificates
        // passes them to the view, and that rebuild runs before onContinueClicked so the button
        // reflects the new lists.
        updateSelectedMembers()
        mAttachedView.showMembers(licenseMembers)

        refreshTotals()
        updateHasProposedLicenses(availableLicenses)
        checkMembersComplete(beneficiaires)
        refreshMedicalCertificates(licenseMembers)
        onContinueClicked()
    }

    private fun addNoLicenseIfNeeded(
        licenses: MutableList<License>,
        licenceEnabled: Boolean
    ) {
        // The cast holds because the list holds only proposals at this point; NoLicense is
        // inserted after the check, at index 0 so it is listed first.
        val hasOptionalLicense = licenses.any { (it as LicenseProposed).dejaLicencie }
        if (hasOptionalLicense || !licenceEnabled) {
            licenses.add(index = 0, element = License.NoLicense)
        }
    }

    private fun updateSelectedMembers() {
        val selectedMembers =
            licenseMembers.filter { member -> member.licenses.any { (it as? LicenseProposed)?.licenseEnCours == true } }
        // A single selected member who is the current user is shown as the literal "me"; otherwise
        // each selected member is shown as first name plus last name.
        val names = if (selectedMembers.size == 1 && selectedMembers.first().member.isMe) {
            listOf("me")
        } else {
            selectedMembers.map { "${it.member.prenom} ${it.member.nom}" }
        }
        // Read later by assignLicenseToMember and refreshMedicalCertificates when they refresh the
        // certificate list.
        hasSelectedMembers = selectedMembers.isNotEmpty()
        mAttachedView.showLicenses(names)
    }

    /**
     * Maps an offer cell and a tarif to a cart Formule: contreIndication fills quantity,
     * justificatifFileName fills comment, a missing free-formula ticket count becomes 0, and a
     * null validationParLeClub becomes false.
     */
    private fun buildFormule(
        cell: OfferCell,
        tarif: Tarif,
        memberId: String,
        idJustificatif: String?,
        contreIndication: Int?,
        justificatifFileName: String?
    ): GetClubMetaOffersUseCase.Formule {
        return GetClubMetaOffersUseCase.Formule(
            id = cell.id,
            idJustificatif = idJustificatif,
            idTarif = tarif.id.toString(),
            tarifLabel = tarif.nom,
            tarifAmount = tarif.prix,
            invitationLabel = cell.invitationLabel,
            idCrm = memberId,
            label = tarif.nom,
            price = tarif.prix,
            description = cell.description,
            type = cell.type.toCode(),
            nombreDeTicket = cell.formulesGratuite?.nombreDeTicket ?: 0,
            millesime = cell.anneeAdhesion,
            validationParLeClub = tarif.validationParLeClub == true,
            paiementEnLigne = tarif.paiementEnLigne,
            paiementEnPlusieursFois = tarif.paiementEnPlusieursFois,
            echeances = tarif.echeances.map { it.toDouble() },
            dateDebut = tarif.dateDebut,
            dateFin = tarif.dateFin,
            practices = cell.pratiques,
            ageMin = cell.ageMin?.toString(),
            ageMax = cell.ageMax?.toString(),
            sexe = cell.sexe,
            quantity = contreIndication,
            stock = cell.stock,
            quantiteMaxParPersonne = tarif.quantiteMaxParPersonne,
            comment = justificatifFileName
        )
    }

    /**
     * The id comes from the use case alone.
     */
    private fun generateJustificatifId(uri: Uri): Single<String> {
        return generateJustificatifIdUseCase.execute()
    }

    private fun buildCartItems(
        cell: OfferCell,
        tarif: Tarif,
        codeClub: String?,
        uploadId: String?
    ): List<Completable> {

        // Produces one Completable per family member, so the merged add-to-cart in onOfferSelected
        // adds the offer once for each member.
        return familyMembers.orEmpty().map { member ->

            val memberId = member.idCrm
            val idMembre = member.idMembre

            val justificatifMember = justificatifMembers.find { it.member.idCrm == memberId }


            Timber.d("justif id : ${justificatifMembers.map { it.justificatifUrl }}")
            val quantityMember = quantityForMembers.find { it.member.idCrm == memberId }
            // A member with no QuantityForMember entry orders 1.
            val quantity = quantityMember?.quantity ?: 1



            // Following buildFormule's parameter order, the member's justificatif file name goes
            // in idJustificatif and the caller's uploadId in comment; memberId must not be null
            // here.
            val formule = buildFormule(
                cell, tarif, memberId!!, justificatifMember?.getFileName(), quantity, uploadId
            )


            val licenseMember = licenseMembers.find { it.member.idCrm == memberId }
            // The first checked option decides; NoLicense or no checked option leaves licence
            // null, so only the formule is added for that member.
            val selectedLicense = licenseMember?.licenses?.firstOrNull { it.checked }
            val season = licenseMember?.member?.id


            val licence = when (selectedLicense) {
                is LicenseProposed -> {
                    Timber.d("ppp selectedLicense for idMember = $season $selectedLicense//${selectedLicense.idPersonne}-")

                    // Nature, category and amount come from the proposal's tarif, but idTarif
                    // comes from the offer tarif; a missing idPersonne becomes 0 through
                    // orZeroLong.
                    AddItemToCartUseCase.Licence(
                        codeNature = selectedLicense.tarif!!.codeNature,
                        codeType = selectedLicense.code,
                        idCategorie = selectedLicense.tarif!!.idCategorie,
                        idPersonne = selectedLicense.idPersonne?.toLong().orZeroLong(),
                        idTarif = tarif.id.toString(),
                        millesime = selectedLicense.millesime,
                        montant = selectedLicense.tarif!!.montant,
                        libelle = selectedLicense.libelle,
                        idMember = season,
                        idCRM = memberId
                    )
                }

                else -> null
            }
            Timber.d("justif ${formule.idJustificatif}")

            // The cart item is keyed by idMembre, while the formule and licence carry idCrm.
            addItemToCartUseCase.execute(
                AddItemToCartUseCase.Param(
                    codeClub = codeClub.orEmpty(),
                    formule = formule,
                    memberId = idMembre,
                    override = false,
                    licence = licence,
                )
            )
        }

    }

    override fun onUploadResult(
        quantity: Int,
        position: Int,
        beneficiaires: List<FamilyMember>
    ) {
        // Every beneficiary gets the same quantity, replacing earlier entries; for example 3
        // beneficiaries with quantity 2 make totalQuantity 6.
        quantityForMembers = beneficiaires.map { QuantityForMember(it, quantity) }
        refreshTotals()
        mAttachedView.showItemAt(quantityForMembers, position)
    }

    // Stores the generated justificatif id on the member whose document is being uploaded
    private fun setJustificatifId(url: String) {
        Timber.d("justif set id = $justificatifMembers")
        // The match uses pendingResourceId, so this only works while an upload is pending; members
        // with a null idCrm never match.
        val justificatifMember =
            justificatifMembers.indexOfFirst { it.member.idCrm != null && it.member.idCrm == pendingResourceId }
        if (justificatifMember != -1) {
            justificatifMembers[justificatifMember].justificatifUrl = url
            Timber.d("******* is => ${justificatifMembers[justificatifMember].justificatifUrl}")
        }
    }

    override fun onItemRemoved(k: Int?) {
        // Only records k; sendMedicalCertificate later reads it as the millesime.
        selectedSeason = k
    }


    private fun checkMembersComplete(members: List<FamilyMember>) {
        // A null hasMedicalCertificate counts as missing; an empty member list enables the
        // actions.
        val allComplete = members.all { member ->
            member.hasMedicalCertificate.orFalse()
        }
        mAttachedView.setActionsEnabled(allComplete)
    }

    override fun onMedicalCertificateClicked(medicalCertificateMember: MedicalCertificateMember) {
        // The answer comes back through onMedicalFormAnswered, which reads these two fields to
        // find the member.
        pendingResourceId = medicalCertificateMember.member.idCrm
        pendingResourceType = ResourceType.MedicalForm
        mAttachedView.showAlert(pendingResourceId!!)
    }

    override fun onMedicalCertificateRemoved(medicalCertificateMember: MedicalCertificateMember) {
        pendingResourceId = medicalCertificateMember.member.idCrm
        // The type recorded here makes the next onFileSelected upload a certificate for this
        // member.
        pendingResourceType = ResourceType.Certificate
        mAttachedView.showEmptyState()
    }

    override fun onMedicalCertificateReset(medicalCertificateMember: MedicalCertificateMember) {
        // Only the displayed state returns to initial; the pending fields are not touched.
        applyUploadState(
            medicalCertificateMember.member.idCrm,
            ResourceType.Certificate,
            createInitialUploadState(ResourceType.Certificate)
        )
    }

    override fun onJustificatifReset(justificatif: JustificatifMember) {
        applyUploadState(
            justificatif.member.idCrm,
            ResourceType.Justificatif,
            createInitialUploadState(ResourceType.Justificatif)
        )
    }

    override fun onJustificatifRemoved(justificatif: JustificatifMember) {
        // The type recorded here makes the next onFileSelected upload a justificatif for this
        // member.
        pendingResourceId = justificatif.member.idCrm
        pendingResourceType = ResourceType.Justificatif
        mAttachedView.showEmptyState()
    }

    override fun onFileSelected(uri: Uri) {
        Timber.d("justif : $uri")

        // MedicalForm or a null type has no file to upload and is only logged.
        when (pendingResourceType) {
            ResourceType.Certificate -> {
                Timber.d("justif : certif")

                uploadCertificate(uri)
            }

            ResourceType.Justificatif -> {
                Timber.d("justif : justif")

                uploadJustificatif(uri)
            }

            else -> {
                Timber.d("justif : else no type")

            }
        }
    }

    private fun uploadJustificatif(uri: Uri) {
        Timber.d("justif uploadJustificatif $uri")

        // A file that cannot be opened yields a null stream, which createUploadSingle turns into
        // an error, so the failure path still runs and resets the pending fields.
        val inputStream = try {
            context.contentResolver.openInputStream(uri)
        } catch (e: FileNotFoundException) {
            null
        }
        val justificatifUrl =
            justificatifMembers.find { it.member.idCrm == pendingResourceId }?.justificatifUrl

        // This variable is updated inside flatMap before the upload emits, so the success callback
        // receives the newly generated id rather than the empty starting value.
        var newJustificatifId = justificatifUrl ?: ""
        val uploadSingle: Single<BigDecimal> = if (justificatifUrl == null) {
            // Pas de justificatif id -> on le créé
            generateJustificatifId(uri).flatMap { justificatifId ->
                newJustificatifId = justificatifId
                // The id is stored on the member before the upload starts.
                setJustificatifId(justificatifId)
                Timber.d("justif flatMap $justificatifId")
                createUploadSingle(justificatifId, inputStream)
            }
        } else {
            createUploadSingle(justificatifUrl, inputStream)
        }

        uploadSingle
            .doOnSubscribe { showJustificatifLoading(it) }
            .doFinally { hideJustificatifLoading() }
            .subscribe(
                { size -> onJustificatifUploaded(uri, newJustificatifId, size) },
                { throwable -> onJustificatifUploadError(throwable) }
            )
            .addTo(disposables)
    }

    private fun createUploadSingle(
        justificatifId: String,
        inputStream: InputStream?
    ): Single<BigDecimal> {
        Timber.d("justif set url = $justificatifId")

        // The use case's BigDecimal result is shown by onJustificatifUploaded as the size in Mo.
        return if (inputStream != null) {
            uploadJustificatifUseCase.execute(
                UploadJustificatifUseCase.Param(
                    url = justificatifId,
                    file = inputStream
                )
            )
        } else {
            Single.error(Exception("Impossible de récuperer le fichier"))
        }
    }

    private fun uploadCertificate(uri: Uri) {
        // The picked image is read, sent, then emitted unchanged so the success handler can show
        // its size.
        getImageBitmapFromUriUseCase.execute(GetImageBitmapFromUriUseCase.Param(uri))
            .doOnSubscribe { showCertificateLoading(it) }
            .doFinally { hideCertificateLoading() }
            .flatMap { sendMedicalCertificate(it) }
            .subscribe(
                { image -> onCertificateUploaded(uri, image) },
                { throwable -> onCertificateUploadError(throwable) }
            )
            .addTo(disposables)
    }

    private fun showCertificateLoading(disposable: Disposable?) {
        mAttachedView.setSubmitEnabled(true)
    }

    private fun hideCertificateLoading() {
        mAttachedView.setSubmitEnabled(false)
    }

    private fun sendMedicalCertificate(image: GetImageBitmapFromUriUseCase.MedicalCertification): Single<GetImageBitmapFromUriUseCase.MedicalCertification> {
        // The image is sent as a jpg named medical_certification; pendingResourceId and
        // selectedSeason are unwrapped with !!, and the Completable is turned into a Single that
        // re-emits the original image.
        return sendMedicalCertificateUseCase.execute(
            SendMedicalCertificateUseCase.Param(
                CertificateDocumentEntity(
                    fileName = "medical_certification",
                    fileExtension = "jpg",
                    dataBase64 = image.image,
                ),
                idCrm = pendingResourceId!!,
                millesime = selectedSeason!!
            )
        ).toSingle { returnCertification(image) }
    }

    private fun returnCertification(image: GetImageBitmapFromUriUseCase.MedicalCertification) = image

    private fun onCertificateUploaded(uri: Uri, image: GetImageBitmapFromUriUseCase.MedicalCertification) {
        // The picked file's display name is the title, falling back to a placeholder when none is
        // found.
        val fileName = getDisplayName(uri, context) ?: "???"
        val state = UploadState.Completed(
            iconResId = R.drawable.ic_document,
            title = fileName,
            subTitle = "${image.size} Mo"
        )
        // State is applied before the pending fields are cleared, since applyUploadState uses them
        // to find the member.
        applyUploadState(pendingResourceId, pendingResourceType, state)
        pendingResourceId = null
        pendingResourceType = null
    }

    private fun onCertificateUploadError(throwable: Throwable) {
        Timber.e(throwable.stackTraceToString())

        // Same target resolution as success; the failed state replaces the card so the user can
        // pick another file.
        applyUploadState(
            pendingResourceId,
            pendingResourceType,
            UploadState.Failed(
                iconResId = R.drawable.ic_document_error,
                title = "Ajouter votre certificat médical",
                subTitle = "PDF, JPG, PNG / 5 Mo max",
                alertMessage = "Le fichier ne respecte pas le format ou le poids maximum demandé"
            )
        )
        pendingResourceId = null
        pendingResourceType = null
    }

    private fun showJustificatifLoading(disposable: Disposable?) {
        mAttachedView.setSubmitEnabled(true)
    }

    private fun hideJustificatifLoading() {
        mAttachedView.setSubmitEnabled(false)
    }

    private fun onJustificatifUploaded(
        uri: Uri,
        justificatifId: String?,
        bytesSize: BigDecimal?
    ) {
        Timber.d("justif $bytesSize")
        val fileName = getDisplayName(uri, context) ?: "???"
        val state = UploadState.Completed(
            iconResId = R.drawable.ic_document,
            title = fileName,
            subTitle = "$bytesSize Mo"
        )
        // Passing justificatifId stores it as the member's justificatifUrl, so later uploads for
        // this member reuse the id.
        applyUploadState(
            pendingResourceId,
            pendingResourceType,
            state,
            false,
            justificatifId
        )
        pendingResourceId = null
        pendingResourceType = null
    }

    private fun onJustificatifUploadError(throwable: Throwable) {
        Timber.e(throwable.stackTraceToString())

        // No id is passed, so the Justificatif branch of applyUploadState clears the member's
        // stored justificatifUrl and the next upload generates a new id.
        applyUploadState(
            pendingResourceId,
            pendingResourceType,
            UploadState.Failed(
                iconResId = R.drawable.ic_document_error,
                title = "Ajouter votre justificatif",
                subTitle = "PDF, JPG, PNG / 5 Mo max",
                alertMessage = "Le fichier ne respecte pas le format ou le poids maximum demandé"
            )
        )
        pendingResourceId = null
        pendingResourceType = null
    }

    override fun onMedicalFormAnswered(md: Boolean) {
        // A null state is fine only for the MedicalForm branch, which does not read it; this
        // records that the form was filled plus the yes answer.
        applyUploadState(
            memberId = pendingResourceId,
            type = pendingResourceType,
            state = null,
            isMedicalFormFilledWithYes = md,
        )

        pendingResourceId = null
        pendingResourceType = null
    }

    override fun onResourceUploaded(idCrm: String, count: Int) {
        // The quantity is changed in place and totals refreshed; an unknown idCrm changes nothing.
        quantityForMembers.find { it.member.idCrm == idCrm }?.also { member ->
            member.quantity = count
            refreshTotals()
        }

    }

    /**
     * Sums the tarif amount of every checked proposal; NoLicense is dropped by filterIsInstance
     * and a null tarif counts 0. Two members checking 30.0 and 20.0 give 50.0.
     */
    private fun computeTotalPrice(): Double = licenseMembers
        .flatMap(LicenseMember::licenses)
        .filter { it.checked }
        .filterIsInstance<LicenseProposed>()
        .sumOf { it.tarif?.montant ?: 0.0 }

    private fun totalQuantity(): Int {
        // With quantities 2 and 1 this returns 3; with no entries it falls back to the number of
        // family members.
        return if (quantityForMembers.isNotEmpty()) {
            quantityForMembers.sumOf { it.quantity }
        } else {
            (familyMembers ?: emptyList()).size
        }
    }

    private fun updateHasProposedLicenses(
        availableLicenses: List<LicenseProposed>
    ) {
        hasProposedLicenses = availableLicenses.any {
            it.dejaLicencie
        }
    }

    private fun refreshTotals() = mAttachedView.showProgress(computeTotalPrice(), totalQuantity())

    private fun assignLicenseToMember(member: LicenseMember) {
        // first { it.checked } expects the member to have a checked licence, which
        // onLicenseSelected guarantees for a lone option or a known code.
        val index = medicalCertificateMembers.indexOfFirst { it.member.idCrm == member.member.idCrm }
        if (index != -1) {
            val entry = medicalCertificateMembers[index]
            medicalCertificateMembers[index] = entry.copy(
                selectedLicense = member.licenses.first { it.checked }
            )
        }
        mAttachedView.showUploadedDocuments(
            medicalCertificateMembers.filter {
                // Only members whose entry requires a certificate and who do not already have one
                // are shown.
                it.isCertificateRequired &&
                        it.member.hasMedicalCertificate.orFalse().not()
            },
            hasProposedLicenses,
            hasSelectedMembers
        )
    }

    private fun refreshMedicalCertificates(members: List<LicenseMember>) {
        // The rebuild drops every earlier certificate state and medical form answer.
        medicalCertificateMembers = members.map { item ->
            MedicalCertificateMember(
                member = item.member,
                selectedLicense = item.licenses.firstOrNull { it.checked },
                justificatifState = createInitialUploadState(ResourceType.Certificate),
                isMedicalFormFilled = false
            )
        }.toMutableList()

        mAttachedView.showUploadedDocuments(
            medicalCertificateMembers.filter {
                it.isCertificateRequired &&
                        it.member.hasMedicalCertificate.orFalse().not()
            },
            hasProposedLicenses,
            hasSelectedMembers
        )
    }

    override fun onContinueClicked() {
        val allLicensesChosen =
            licenseMembers.all { item -> item.licenses.isEmpty() || item.licenses.any { it.checked } }
        val hasLicenceNumber = familyMembers?.any { !it.clubLicenceEnAttente.isNullOrEmpty() }.orFalse()

        val allLicensed = licenseMembers.any {
            it.licenses.any { license -> license is LicenseProposed }
        }
        Timber.d("info licence $licenceEnabled/$allLicensesChosen/$hasLicenceNumber/$allLicensed")
        // The licence check only applies when licenceEnabled: it then fails if any member has not
        // chosen or any family member has a non-empty clubLicenceEnAttente. allLicensed is only
        // logged.
        val licenceOk = !(licenceEnabled && (!allLicensesChosen || hasLicenceNumber))
        val justificatifsCompleted =
            justificatifMembers.all { it.justificatifState is UploadState.Completed }

        Timber.d("***justificatifMembers = ${justificatifMembers.map { it.justificatifUrl }}")


        mAttachedView.setUploadEnabled(justificatifsCompleted && licenceOk)
    }

    fun applyUploadState(
        memberId: String?,
        type: ResourceType?,
        state: UploadState?,
        isMedicalFormFilledWithYes: Boolean? = false,
        justificatifId: String? = null
    ) {
        // Each branch finds its member by idCrm and swaps the entry for a copy; an unknown member
        // or a null type changes nothing.
        when (type) {
            ResourceType.Certificate -> {
                val index = medicalCertificateMembers.indexOfFirst { it.member.idCrm == memberId }
                if (index != -1) {
                    val entry = medicalCertificateMembers[index]
                    // The Certificate branch needs a non-null state.
                    medicalCertificateMembers[index] = entry.copy(justificatifState = state!!)
                    mAttachedView.showUploadedDocuments(
                        medicalCertificateMembers.filter { it.member.hasMedicalCertificate.orFalse().not() }, hasProposedLicenses, hasSelectedMembers
                    )
                }
            }

            ResourceType.MedicalForm -> {
                val index = medicalCertificateMembers.indexOfFirst { it.member.idCrm == memberId }
                if (index != -1) {
                    val entry = medicalCertificateMembers[index]
                    medicalCertificateMembers[index] = entry.copy(
                        isMedicalFormFilled = true,
                        isMedicalFormFilledWithYes = isMedicalFormFilledWithYes == true,
                    )
                    mAttachedView.showUploadedDocuments(
                        medicalCertificateMembers.filter { it.member.hasMedicalCertificate.orFalse().not() }, hasProposedLicenses, hasSelectedMembers
                    )
                }
            }

            ResourceType.Justificatif -> {
                val index = justificatifMembers.indexOfFirst { it.member.idCrm == memberId }
                if (index != -1) {
                    val entry = justificatifMembers[index]
                    // justificatifUrl is always overwritten with justificatifId, so a call without
                    // an id, such as reset or failure, clears the stored id.
                    justificatifMembers[index] =
                        entry.copy(justificatifState = state!!, justificatifUrl = justificatifId)
                    mAttachedView.showJustificatifs(justificatifMembers)
                }
            }

            else -> Unit
        }

        // Runs in every case so the upload action follows the latest states.
        onContinueClicked()
    }

    private fun createInitialUploadState(type: ResourceType): UploadState.Initial {
        // Justificatif gets its own card text; every other type gets the certificate text.
        return when (type) {
            is ResourceType.Justificatif ->
                UploadState.Initial(
                    iconResId = R.drawable.ic_upload_document,
                    title = "Ajouter votre justificatif",
                    subTitle = "PDF, JPG, PNG / 5 Mo max"
                )

            else -> {
                UploadState.Initial(
                    iconResId = R.drawable.ic_upload_document,
                    title = "Ajouter votre certificat médical",
                    subTitle = "PDF, JPG, JEG : 1,95 MO"
                )
            }
        }
    }

    private fun updateLicenceSummary() {
        // Only checked proposals are summarised, grouped by licence code; with none,
        // buildLicenseSummary returns null and that is passed to showToast.
        val selectedLicenses = licenseMembers.flatMap { it.licenses }
            .filter { it.checked }
            .filterIsInstance<LicenseProposed>()

        mAttachedView.showToast(buildLicenseSummary(selectedLicenses.groupBy { it.code }))

    }

    private fun buildLicenseSummary(grouped: Map<String, List<License>>): String? {
        if (grouped.keys.isEmpty()) return null
        // One code gives the single or multiple string with the libelle and, for more than one,
        // the count, e.g. 3 of code A gives "3" and A's libelle.
        if (grouped.keys.size == 1) {
            val group = grouped[grouped.keys.toList().first()].orEmpty()
            val count = group.size
            // Values come from filterIsInstance<LicenseProposed> in updateLicenceSummary, so the
            // cast holds for that caller.
            val license = group.first() as LicenseProposed
            val libelle = license.libelle
            return if (count == 1) {
                context.getString(R.string.club_offer2_license_summary_single, libelle)
            } else {
                context.getString(R.string.club_offer2_license_summary_multiple, count.toString(), libelle)
            }
        }
        val parts = mutableListOf<String>()
        var total = 0
        // Several codes build one part per code plus a running total; A×2 and B×1 give total "3"
        // and "(2 libA, 1 libB)" in the multiple string.
        grouped.forEach { (_, licenses) ->
            val count = licenses.size
            val license = licenses.first() as LicenseProposed
            parts.add("$count ${license.libelle}")
            total += count
        }
        return context.getString(
            R.string.club_offer2_license_summary_multiple,
            total.toString(),
            "(${parts.joinToString(", ")})"
        )
    }
}
