/*
 * Loads a club's offers for the signed-in user's family and turns the API responses into display
 * cells for an offer list view. setClubInfo must run before loadOffers, because each offer request
 * reads the stored club code. loadOffers first fetches the club family members and hands them to
 * the view. If that list is empty or the request fails, it falls back to the user's own profile.
 * It then requests the club's offers for the members' CRM ids and maps them through toOfferCells.
 * Every subscription goes into one CompositeDisposable that detach clears, and all view calls use
 * the nullable view, so callbacks do nothing once it is null.
 */
package com.beldalix.tenup.ui.fragment.club.offers

import android.content.Context
import com.beldalix.addTo
import com.beldalix.domain.model.User
import com.beldalix.domain.model.tournoi.offers.OffersResponse
import com.beldalix.domain.usecase.GetUserUseCase
import com.beldalix.domain.usecase.IsUserConnectedUseCase
import com.beldalix.domain.usecase.club.GetAllClubOffersUseCase
import com.beldalix.domain.usecase.club.GetClubMembersUseCase
import com.beldalix.domain.usecase.myclub.MyClubWithoutLocationUseCase
import com.beldalix.tenup.R
import com.beldalix.tenup.ui.fragment.club.offers.OfferListFragmentContract.Classement
import com.beldalix.tenup.ui.fragment.club.offers.OfferListFragmentContract.FormuleGratuite
import com.beldalix.tenup.ui.fragment.club.offers.OfferListFragmentContract.LicenceEnAttente
import com.beldalix.tenup.ui.fragment.club.offers.OfferListFragmentContract.LicenseProposed
import com.beldalix.tenup.ui.fragment.club.offers.OfferListFragmentContract.Niveau
import com.beldalix.tenup.ui.fragment.club.offers.OfferListFragmentContract.OfferCell
import com.beldalix.tenup.ui.fragment.club.offers.OfferListFragmentContract.Serie
import com.beldalix.tenup.ui.fragment.club.offers.OfferListFragmentContract.Tarif
import com.beldalix.tenup.ui.fragment.club.offers.OfferListFragmentContract.TarifLicense
import com.beldalix.utils.computeAgeFromDate
import com.beldalix.utils.formatAmountTwoDecimals
import com.beldalix.utils.formatDateSlashes
import com.beldalix.utils.formatTimeHhMm
import com.beldalix.utils.isInPast
import com.beldalix.utils.orZeroDouble
import com.beldalix.utils.parseIsoDate
import com.beldalix.utils.parseIsoDateOnly
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import timber.log.Timber

/**
 * The application Context is only used to read string resources for the price and free-drink
 * labels in toOfferCells.
 */
class OfferListFragmentPresenter @Inject constructor(
    var view: OfferListFragmentContract.View?,
    private val allClubOffersUseCase: GetAllClubOffersUseCase,
    private val myClubWithoutLocationUseCase: MyClubWithoutLocationUseCase,
    private val clubMembersUseCase: GetClubMembersUseCase,
    private val isUserConnectedUseCase: IsUserConnectedUseCase,
    private val userUseCase : GetUserUseCase,
    private val context: Context
) : OfferListFragmentContract.Presenter {

    /**
     * Being lateinit, reading it through getCodeClub before setClubInfo or setCodeClub has run
     * throws UninitializedPropertyAccessException, so loadOffers fails at once if called first.
     */
    private lateinit var codeClub: String
    private var clubName: String = ""
    /**
     * clear() disposes the current subscriptions but keeps the container usable, so loads started
     * after a detach are still added and tracked.
     */
    val disposables = CompositeDisposable()

    fun getCodeClub(): String = codeClub
    fun setCodeClub(codeClub: String) {
        this.codeClub = codeClub
    }


    /**
     * Clearing cancels pending loads, so no late result reaches the destroyed view; the next view
     * loads again.
     */
    override fun detach() {
        disposables.clear()
    }

    /**
     * The code stored here is what the member and offer requests in loadOffers send.
     */
    override fun setClubInfo(codeClub: String, clubName: String) {
        setCodeClub(codeClub)
        this.clubName = clubName
    }

    /**
     * type does not filter anything; it is passed unchanged to showOffers on both the success and
     * the failure path, so the view decides what to do with it.
     */
    override fun loadOffers(type: String?) {
        // 1) Famille du club
        clubMembersUseCase
            .execute(GetClubMembersUseCase.Param(getCodeClub()))
            .doOnSubscribe {
                // Progress is shown when the member request is subscribed; the matching hide is
                // the doFinally further down, which runs after success, error or disposal alike.
                view?.showProgress(true)
            }
            .onErrorReturn {
                // A failed member request becomes an empty result, which then takes the
                // empty-family branch below, so a member error still ends with the user's own
                // profile being tried.
                Timber.w(it.stackTraceToString(), "getClubMembersUseCase onError")
                GetClubMembersUseCase.MembersResult(emptyList(), false)
            }
            .doOnError { Timber.w(it.stackTraceToString(), "getClubMembersUseCase onError") }
            // si pas de famille on affiche l'utilisateur connecté
            .flatMapSingle { result ->
                if(result.familyMembers.isEmpty()) {
                    // For example, a club answering with no family members gives a one-entry list
                    // built from the connected user, or an empty list if the user cannot be read
                    // either.
                    Timber.i("from empty family")
                    fetchUserFamily()
                } else {
                    Timber.i("from not empty family")
                    Single.just(result)
                }
            }
            .flatMap { membersResult ->
                Timber.d("getClubMembersUseCase onSuccess $membersResult")
                // The view receives the members before the offers are requested. Members whose
                // idCrm is null are still shown but left out of the ids sent with the offer
                // request.
                view?.setFamilyMembers(membersResult.familyMembers.map {
                    // Elvis binds tighter than >=, so eligible is (age ?: 0) >= 18: a member aged
                    // 18 is eligible, while one aged 17 or without a birth date is not.
                    OfferListFragmentContract.FamilyMember(idMembre = it.idMembre, idCrm = it.idCrm, chefDeFamille = it.chefDeFamille, id = it.id,
                        nom = it.nom, prenom = it.prenom, telPortable = it.telPortable, telBureau = it.telBureau,
                        telDomicile = it.telDomicile, email = it.email, isMe = it.isMe, photo = it.photo,
                        dateNaissance = it.dateNaissance, eligible = (it.dateNaissance?.let { bd -> computeAgeFromDate(bd) } ?: 0 >= 18),
                        clubLicenceEnAttente = it.clubDeLicenceEnAttente)
                })

                // 2) Offres du club
                allClubOffersUseCase.execute(
                    GetAllClubOffersUseCase.Param(
                        getCodeClub(),
                        membersResult.familyMembers.mapNotNull { it.idCrm }
                    )
                )

            }
            .doFinally { view?.showProgress(false) }
            .subscribe(
                { offerResponses ->
                    val offers = toOfferCells(offerResponses)
                    // The cell list can be empty even on success when every offer is filtered out
                    // by toOfferCells.
                    view?.showOffers(offers, type)
                },
                { err ->
                    Timber.w(err.stackTraceToString(), "getAllClubOffersUseCase onError")
                    // Errors not already replaced upstream, such as a failed offers request, end
                    // here, and the view gets an empty list with the same type.
                    view?.showOffers(emptyList(), type) // fallback
                }
            ).addTo(disposables)
    }

    override fun loadMyClubs() {
        // Only the club ids reach the view. An error is logged by doOnError, and the empty error
        // handler leaves the view unchanged while keeping RxJava from treating the error as
        // unhandled.
        myClubWithoutLocationUseCase.execute()
            .doOnError { Timber.w(it.stackTraceToString(), "getAllUserClubs onError") }
            .subscribe(
                { clubs ->
                    Timber.d("getAllUserClubs onSuccess $clubs")
                    view?.setClubIds(clubs.map { it.id })
                },
                {}
            ).addTo(disposables)
    }

    /**
     * Builds a members result from the connected user alone. It holds at most one member, and only
     * when both personne and profilGdi are present.
     */
    private fun fetchUserFamily(): Single<GetClubMembersUseCase.MembersResult> {
        return userUseCase.execute()
            .onErrorReturn {
                Timber.w(it.stackTraceToString(), "getUserUseCase onError")
                // A failed user request becomes a user with all-null fields, which the null check
                // below turns into an empty list instead of an error.
                User(null, null, null, null)
            }.flatMap {
                val resultList = mutableListOf<GetClubMembersUseCase.FamilyMember>()

                Timber.i("*** clubDeLicenceEnAttente= ${it.personne?.clubDeLicenceEnAttente}")
                val personne = it.personne
                val profilGdi = it.profilGdi

                if (profilGdi != null && personne != null) {
                // The entry is marked isMe and not head of family, and uses personne.id for both
                // idMembre and id. The birth date is parsed from its ISO date-only form so age can
                // be computed later in loadOffers.
                resultList.add(
                        GetClubMembersUseCase.FamilyMember(
                            idMembre = personne.id,
                            idCrm = profilGdi.idCRM,
                            chefDeFamille = false,
                            id = personne.id,
                            nom = profilGdi.nom,
                            prenom = profilGdi.prenom,
                            telPortable = profilGdi.telephonePortable,
                            telBureau = null,
                            telDomicile = profilGdi.telephoneDomicle,
                            email = profilGdi.email,
                            isMe = true,
                            photo = profilGdi.picture,
                            dateNaissance = profilGdi.dateNaissance?.parseIsoDateOnly(),
                            clubDeLicenceEnAttente = personne.clubDeLicenceEnAttente
                        )
                    )
                }
                // The second MembersResult argument is false, the same value as the error fallback
                // in loadOffers.
                Single.just(GetClubMembersUseCase.MembersResult(resultList, false))
            }
    }

    /**
     * The connection result goes to setMember; on error the view's family list is cleared with an
     * empty list instead.
     */
    override fun checkUserConnected() {
        isUserConnectedUseCase.execute()
            .doOnError { Timber.w(it.stackTraceToString(), "isUserConnectedUseCase onError") }
            .subscribe(
                {
                    Timber.d( "isUserConnectedUseCase onSuccess $it")
                    view?.setMember(it)
                },
                {
                    view?.setFamilyMembers(emptyList())
                }
            ).addTo(disposables)
    }

    /** Mappings API -> UI **/
    private fun toOfferCells(offers: List<OffersResponse>): List<OfferCell> {
        // An offer is kept only if, after dropping tariffs with repeated ids, at least one tariff
        // has an end date not in the past; an offer with no tariffs is therefore dropped.
        val cells = offers
            .filter { offer ->
                // Offre non expirée (au moins un tarif encore valide)
                val uniqueTarifs = offer.tarifs.distinctBy { it.id }
                val activeTarifsExists = uniqueTarifs.any { t ->
                    val end = t.dateFin.parseIsoDateOnly()
                    !end.isInPast()
                }
                // Si PR et stock <= 0 → exclure
                val prAvailable = if (offer.type == "PR") {
                    // Only type "PR" is stock-checked: a null stock or 3 keeps the offer, 0 or -1
                    // drops it, and other types ignore stock.
                    offer.stock == null || (offer.stock ?: 0) > 0
                } else true
                activeTarifsExists && prAvailable
            }
            .map { dto ->
                val uniqueTarifs = dto.tarifs.distinctBy { it.id }
                // The cheapest tariff still running gives the displayed price. For example, tariffs at 120.0 and
                // 90.0 show 90.00 with the "from" wording.
                val basePrice = uniqueTarifs
                    .filter { !it.dateFin.parseIsoDateOnly().isInPast() }
                    .minByOrNull { it.prix }
                    ?.prix.orZeroDouble()
                // For example, 1 ticket gives the singular label, 4 gives the plural label with
                // "4", and no formula or 0 tickets leave the invitation text empty.
                val ticketCount = dto.formuleGratuite?.nombreDeTicket ?: 0
                val oneTicket = when {
                    ticketCount == 1 -> context.resources.getString(R.string.free_drink_label, ticketCount.toString())
                    ticketCount > 1 -> context.resources.getString(R.string.free_drinks_label, ticketCount.toString())
                    else -> ""
                }


                // The "from" price wording depends on the count of id-unique tariffs, expired ones
                // included, while the amount uses only running ones. So two unique tariffs with
                // one expired still show "from" with the remaining price. The validity start is
                // "01/09/" followed by anneeAdhesion minus one, so a membership year of N gives
                // 01/09/(N-1).
                OfferCell(
                    anneeAdhesion = dto.anneeAdhesion,
                    description = dto.description ?: "",
                    lieu = dto.lieu,
                    formulesGratuite = dto.formuleGratuite?.let { f ->
                        FormuleGratuite(
                            intitule = f.intitule,
                            nombreDeTicket = f.nombreDeTicket
                        )
                    },
                    nombreDeTicket = dto.nombreDeTicket,
                    id = dto.id.toString(),
                    title = dto.intitule,
                    proposedLicenses = dto.proposedLicenses.map { license -> LicenseProposed(
                        changementDeClubNecessaire = license.changementDeClubNecessaire,
                        code = license.code,
                        dejaLicencie = license.dejaLicencie,
                        idCrm = license.idCrm,
                        idPersonne = license.idPersonne,
                        libelle = license.libelle,
                        licenceEnAttente = license.licenceEnAttente?.let { la ->
                            LicenceEnAttente(
                                code = "",
                                libelle = "",
                                nouveauLicencie = false,
                                valide = false
                            )
                        },
                        millesime = license.millesime,
                        tarif = license.tarif?.let { tarif ->
                            TarifLicense(codeNature = tarif.codeNature, idCategorie = tarif.idCategorie, montant = tarif.montant)
                        },
                        typeDocumentNecessaire = license.typeDocumentNecessaire ?: "",
                        dateDebutValidite = "01/09/" + (dto.anneeAdhesion - 1),
                        dateFinValidite = license.dateFinValidite?.parseIsoDateOnly()?.formatDateSlashes() ?: ""
                    ) },
                    offreSante = dto.offreSante,
                    pratiques = dto.pratiques,
                    ageMin = dto.ageMin,
                    ageMax = dto.ageMax,
                    sexe = dto.sexe,
                    price = if(uniqueTarifs.size > 1) context.resources.getString(R.string.price_fromString, basePrice.formatAmountTwoDecimals()) + " €" else context.resources.getString(R.string.price_String, basePrice.formatAmountTwoDecimals()) + " €",
                    classementMin = dto.classementMin?.let { classement ->
                        Classement(
                            echelon = classement.echelon,
                            id = classement.id,
                            libelle = classement.libelle,
                            nature = classement.nature,
                            poidsDouble = classement.poidsDouble,
                            serie = classement.serie.let { s ->
                                Serie(s.code, s.libelle, s.valide)
                            },
                            sexe = classement.sexe,
                            valide = classement.valide
                        )
                    },
                    classementMax = dto.classementMax?.let { classement ->
                        Classement(
                            echelon = classement.echelon,
                            id = classement.id,
                            libelle = classement.libelle,
                            nature = classement.nature,
                            poidsDouble = classement.poidsDouble,
                            serie = classement.serie.let { s ->
                                Serie(s.code, s.libelle, s.valide)
                            },
                            sexe = classement.sexe,
                            valide = classement.valide
                        )
                    },
                    niveauMin = dto.niveauMin?.let { niveau ->
                        Niveau(
                            ageMax = niveau.ageMax,
                            ageMin = niveau.ageMin,
                            echelon = niveau.echelon,
                            id = niveau.id,
                            libelle = niveau.libelle,
                            valide = niveau.valide
                        )
                    },
                    niveauMax = dto.niveauMax?.let { niveau ->
                        Niveau(
                            ageMax = niveau.ageMax,
                            ageMin = niveau.ageMin,
                            echelon = niveau.echelon,
                            id = niveau.id,
                            libelle = niveau.libelle,
                            valide = niveau.valide
                        )
                    },
                    stage = dto.stage,
                    tarifs = dto.tarifs.filter { tarif ->
                        val end = tarif.dateFin.parseIsoDateOnly()
                        // This list filters the raw tariffs rather than the id-deduplicated ones,
                        // so repeated ids stay here; expired tariffs are removed with the same
                        // end-date test as the price.
                        end.isInPast().not()
                    }.map { t ->
                        Tarif(
                            dateDebut = t.dateDebut.parseIsoDateOnly().formatDateSlashes(),
                            dateFin = t.dateFin.parseIsoDateOnly().formatDateSlashes(),
                            id = t.id,
                            idCrm = t.idCrm,
                            description = t.description ?: "",
                            justificatif = t.justificatif,
                            justificatifDescription = t.justificatifDescription,
                            nom = t.nom,
                            eligible = t.eligible,
                            paiementEnLigne = t.paiementEnLigne,
                            paiementEnPlusieursFois = t.paiementEnPlusieursFois,
                            prix = t.prix,
                            validationParLeClub = t.validationParLeClub,
                            cible = t.cible,
                            echeances = t.echeances ?: emptyList(),
                            placeDispo = t.placeDispo,
                            quantiteMaxParPersonne = t.quantiteMaxParPersonne
                        )
                    },
                    type = dto.type.fromCode(),
                    dateDebut = dto.dateDebut?.parseIsoDateOnly()?.formatDateSlashes(),
                    dateFin = dto.dateFin?.parseIsoDateOnly()?.formatDateSlashes(),
                    heureDebut = dto.heureDebut?.parseIsoDate()?.formatTimeHhMm(),
                    heureFin = dto.heureFin?.parseIsoDate()?.formatTimeHhMm(),
                    licenceObligatoire = dto.licenceObligatoire ?: false,
                    invitation = oneTicket,
                    invitationLabel = dto.formuleGratuite?.intitule,
                    stock = dto.stock
                )
            }
        // Cells follow the order of the API response, because filter and map remove offers but
        // never reorder them.
        return cells
    }
}
