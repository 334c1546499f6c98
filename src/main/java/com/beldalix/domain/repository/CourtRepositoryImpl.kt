/*
 * Implements CourtRepository by passing court search, reservation, deletion and partner requests
 * to FFTAPIService, and reshapes some replies into CourtRepository model types. The two
 * card-payment methods, createMrtReservation and modifyFormuleReservation, share one path. They
 * read payment fields from a query string, get the club's payment configuration from
 * clubPayboxDataSource, call PayBoxAPIService.pay, and parse its query-string reply into an
 * MrtReservationResult. When the cache cannot load a configuration, they fetch it from
 * FFTAPIService and save it. updateReservation reports such result fields back through
 * mrtPaiementValidation, and the payment-configuration cache is the only state that calls share.
 */
package com.beldalix.domain.repository

import android.content.Context
import com.beldalix.data.datasource.CacheDataSource
import com.beldalix.data.network.FFTAPIService
import com.beldalix.data.network.PayBoxAPIService
import com.beldalix.data.network.PayboxErrorException
import com.beldalix.data.network.pay
import com.beldalix.di.scope.PerApplication
import com.beldalix.domain.model.court.CourtBody
import com.beldalix.domain.model.court.CourtResponse
import com.beldalix.domain.model.court.partner.ReserverCreneauBody
import com.beldalix.domain.model.paybox.PayBoxConfigResponse
import com.beldalix.domain.usecase.payment.parseQueryParams
import com.beldalix.utils.formatIsoMidnightLogged
import com.beldalix.utils.getParisTimeZone
import io.reactivex.Completable
import io.reactivex.Single
import java.util.Calendar
import javax.inject.Inject
import timber.log.Timber

/**
 * Scoped with PerApplication, so every payment call made through this instance shares the same
 * injected clubPayboxDataSource cache.
 */
@PerApplication
class CourtRepositoryImpl @Inject constructor(
    private val fftAPIService: FFTAPIService,
    private val clubPayboxDataSource: CacheDataSource<PayBoxConfigResponse>,
    private val payBoxAPIService: PayBoxAPIService,
    private val context: Context
) : CourtRepository {

    /**
     * Builds one ReservationFormule for each entry the service returns and tags each with the
     * caller's userName, which the service call does not receive. A missing id or label becomes
     * "???", eligibility defaults to false and the player count to 0. bonusNextSlot is true only
     * when the service value is exactly true, so null counts as false.
     */
    override fun fetchReservationFormules(
        codeClub: String,
        idPersonne: String,
        idCourt: String,
        date: String,
        heureDebut: String,
        heureFin: String,
        userName: String
    ) = fftAPIService.reservationFormules(codeClub, idPersonne, idCourt, date, heureDebut, heureFin)
        .map { resas ->
            resas.map { resa ->
                CourtRepository.ReservationFormule(
                    id = resa.id ?: "???",
                    userName = userName,
                    formuleSub = resa.formule.let {
                        // formule may be null, but a FormuleSub is still built with id 0 and an
                        // empty type and title. formuleSub is therefore never null, even when
                        // label falls back to "???".
                        CourtRepository.ReservationFormule.FormuleSub(
                            id = it?.id ?: 0,
                            type = it?.type ?: "",
                            intitule = it?.intitule ?: ""
                        )
                    },
                    ticketsRestants = resa.ticketsRestants,
                    priceUnitTicket = resa.prixUnitaireTicket,
                    isEligible = resa.eligible ?: false,
                    label = resa.formule?.intitule ?: "???",
                    nbPlayers = resa.nombreJoueurs ?: 0,
                    bonusNextSlot = resa.bonusCreneauSuivant == true
                )
            }
        }

    /**
     * Copies the criteria into a CourtBody for searchCourtMrt and returns the CourtResponse
     * unchanged. Unlike searchAvailableCourts, it sends codeClubInclus and sets no include list.
     */
    override fun searchCourts(criteria: CourtRepository.CourtSearchCriteria): Single<CourtResponse> {
        Timber.d("getMRTClubs")
        return fftAPIService.searchCourtMrt(
            CourtBody(
                distance = criteria.distance, dateDebut = criteria.dateDebut,
                dateFin = criteria.dateFin, codesTypePratique = criteria.codesTypePratique,
                courtCouvert = criteria.terrainCouvert, codeNatureTerrain = criteria.codeNatureTerrain,
                codeClubInclus = criteria.codeClubInclus,
                lng = criteria.lon,
                lat = criteria.lat
            ))
    }

    /**
     * Returns the person's reservations as the service gives them. fetchReservation reuses this
     * same call and then picks one entry.
     */
    override fun fetchUserReservations(idPersonne: String) = fftAPIService.getReservation(idPersonne)

    /**
     * True when at least one returned entry has a non-null formule, and an empty list gives false.
     * It calls checkeservationFormules rather than the call behind fetchReservationFormules, and
     * needs no userName because no model objects are built.
     */
    override fun hasReservationFormules(
        codeClub: String,
        idPersonne: String,
        idCourt: String,
        date: String,
        heureDebut: String,
        heureFin: String
    ) = fftAPIService.checkeservationFormules(codeClub, idPersonne, idCourt, date, heureDebut, heureFin)
        .map { resas ->
            resas.any { it.formule != null }
        }

    /**
     * Needs only the reservation id, while deleteReservation below also sends the club code and
     * the person id.
     */
    override fun deleteMrtReservation(idReservation: String) =
        fftAPIService.deleteMrtReservation(idReservation)

    override fun deleteReservation(codeClub: String, idReservation: String, idPersonne: String) =
        fftAPIService.deleteReservation(codeClub, idReservation, idPersonne)

    /**
     * Returns a count of free slots rather than the slots themselves, and uses include to ask only
     * for idCourt. codeClubInclus is not sent here, so the club filter used by searchCourts does
     * not apply to this count.
     */
    override fun searchAvailableCourts(criteria: CourtRepository.CourtSearchCriteria): Single<Int> {
        Timber.d("countSearchClub")
        val dataRequired = listOf("idCourt")

        return fftAPIService.searchCourtMrt(
            CourtBody(
                distance = criteria.distance, dateDebut = criteria.dateDebut,
                dateFin = criteria.dateFin, include = dataRequired,
                courtCouvert = criteria.terrainCouvert, codeNatureTerrain = criteria.codeNatureTerrain,
                codesTypePratique = criteria.codesTypePratique,
                lng = criteria.lon,
                lat = criteria.lat
            ))
            .map { courtResponse ->
                courtResponse.installations.flatMap {
                    // Flattens installations to courts to slots before counting. Only slots whose
                    // disponible is exactly true are counted, so null is treated as unavailable.
                    // Example: slots flagged true, false, null and true across two installations
                    // give 2.
                    it.courts.flatMap { court ->
                        court.creneaux
                    }
                }
                    .count { creneau -> creneau.disponible == true }
            }
    }

    override fun fetchReservation(idPersonne: String, idReservation: String) =
        fftAPIService.getReservation(idPersonne).map {
            // If no reservation has the requested id, first throws NoSuchElementException, so the
            // Single fails instead of emitting null.
            it.first { reservation ->  reservation.id == idReservation }
        }

    /**
     * Creates a reservation through mrtReservation, passing idCreneauReservation as parametrageId
     * and nameReservation as typeCarte. The return URL is sent only when useFormule is false; when
     * a formule is used, retourUrl is null.
     */
    override fun createFormuleReservation(
        idCreneauReservation: String,
        price: Double,
        courtId: String,
        slotDate: String,
        slotStartHour: String,
        slotEndHour: String,
        personId: String?,
        idCrm: String,
        email: String,
        nameReservation: String?,
        useFormule: Boolean
    ) = fftAPIService.mrtReservation(
            parametrageId = idCreneauReservation, prix = price, courtId = courtId, date = slotDate,
        heureDebut = slotStartHour, heureFin = slotEndHour, idPersonne1 = personId, idCrm1 = idCrm, email = email,
        typeCarte = nameReservation, retourUrl = CourtRepositoryImpl.URL_RETOUR.takeIf { !useFormule }
    )

    /**
     * Forwards the buyer and slot details to mrtReservationV2 by position, so this argument order
     * must match that method's parameter order exactly.
     */
    override fun createReservation(
        mail: String,
        prixTotal: Double,
        slotId: String,
        slotDate: String,
        slotHourStart: String,
        slotHourEnd: String,
        personneId: String,
        crmId: String?,
        adresse: String,
        dateNaissance: String?,
        codePostal: String?,
        codePays: String?,
        nom: String?,
        prenom: String?,
        ville: String?,
        typeCarte: String?,
        parametrageId: String?,
        inSitePayment: Boolean,
        url: String?
    ) = fftAPIService.mrtReservationV2(
        personneId, mail, parametrageId, slotDate, slotId, slotHourStart, slotHourEnd, prixTotal, typeCarte, url,
        dateNaissance, codePostal, nom, prenom, adresse, ville, codePays
    )

    /**
     * Pays for a reservation by card and returns the gateway's answer merged with fields taken
     * from url. The url fields are checked before any stream is built, so a missing field makes
     * this call throw IllegalArgumentException directly instead of failing the returned Single.
     */
    override fun createMrtReservation(
        codeClub: String,
        codeCarte: String,
        dateValCarte: String,
        cvv: String,
        dateq: String,
        hmac: String?,
        url: String
    ): Single<CourtRepository.MrtReservationResult> {

        // Each PBX_ value is looked up in the map that parseQueryParams builds from url, and an
        // absent key becomes an empty string.
        val ressult = url.parseQueryParams()
        val typeCarte = ressult[KEY_PAYMENT_TYPECARTE] ?: ""
        val typePaiement = ressult[KEY_PAYMENT_TYPEPAIEMENT] ?: ""
        val time = ressult[KEY_PAYMENT_TIME] ?: ""
        val rang = ressult[KEY_PAYMENT_RANG] ?: ""
        val porteur = ressult[KEY_PAYMENT_PORTEUR] ?: ""
        val identifiant = ressult[KEY_PAYMENT_IDENTIFIANT] ?: ""
        val cmd = ressult[KEY_PAYMENT_CMD] ?: ""
        val pbxTotal = ressult[KEY_PAYMENT_PBX_TOTAL] ?: ""
        val site = ressult[KEY_PAYMENT_SITE] ?: ""
        val devise = ressult[KEY_PAYMENT_DEVISE] ?: ""
        // All ten url fields are required. A key that is present with an empty value fails the
        // same way as a missing key.
        if (devise.isEmpty() || cmd.isEmpty() || typeCarte.isEmpty() || typePaiement.isEmpty() || time.isEmpty() || rang.isEmpty() || porteur.isEmpty() || identifiant.isEmpty() || pbxTotal.isEmpty() || site.isEmpty()) {
            throw IllegalArgumentException("Could not parse mrt ressrevation results")
        }

        // The cached configuration is tried first. The FFTAPIService fallback is subscribed only
        // when load errors, and the Single returned by save is what feeds the payment. Inside pay,
        // numquestion is the current Unix time in seconds (1700000000123 ms gives "1700000000").
        // montant, devise and reference come from url, while porteur is the card number codeCarte,
        // not url's PBX_PORTEUR. Configuration fields that are missing are sent as "???".
        return clubPayboxDataSource.load(codeClub).onErrorResumeNext(
            fftAPIService.getPayboxConfig(codeClub).flatMap { config ->
                clubPayboxDataSource.save(codeClub, config)
            }
        ).flatMap { payboxConfig ->
            payBoxAPIService.pay(
                version = payboxConfig.version ?: "???",
                type = "00003",
                site = payboxConfig.site ?: "???",
                rang = payboxConfig.rang ?: "???",
                cle = payboxConfig.cle ?: "???",
                numquestion = (System.currentTimeMillis() / 1000).toString(),
                montant = pbxTotal,
                devise = devise,
                reference = cmd,
                porteur = codeCarte,
                dateval = dateValCarte,
                cvv = cvv,
                activite = "024",
                dateq = dateq,
                pays = "FRA",
                id3d = hmac
            )
        }
            .doOnError { throw it }
            .map {
                // The gateway's reply body is a query string, which is parsed into a key-to-value
                // map.
                val result = it.string().parseQueryString()
                val numAppel = result[KEY_NUMAPPEL] ?: ""
                val numTrans = result[KEY_NUMTRANS] ?: ""
                val codeRep = result[KEY_CODE_REPONSE] ?: ""
                val autorisation = result[KEY_AUTORISATION] ?: ""
                val commentaire = result[KEY_COMMENTAIRE] ?: ""
                val status = result[KEY_STATUS] ?: ""

                // Payment counts as accepted only when the call number, transaction number,
                // authorisation and comment are all non-empty and CODEREPONSE is exactly "00000".
                // In every other case PayboxErrorException carries the code, which may itself be
                // empty. STATUS is not checked and may be empty in the result.
                if (numAppel.isEmpty() || numTrans.isEmpty() || codeRep.isEmpty() || autorisation.isEmpty() || commentaire.isEmpty() || codeRep != "00000") {
                    Timber.d("error in payment: $commentaire / $codeRep")
                    throw PayboxErrorException(codeRep)
                }

                // Combines the ten fields echoed from url with the six read from the reply. Its
                // field names match the parameter names of updateReservation.
                CourtRepository.MrtReservationResult(
                    PBX_TYPECARTE = typeCarte,
                    PBX_TYPEPAIEMENT = typePaiement,
                    PBX_TIME = time,
                    PBX_RANG = rang,
                    PBX_PORTEUR = porteur,
                    PBX_IDENTIFIANT = identifiant,
                    PBX_CMD = cmd,
                    PBX_TOTAL = pbxTotal,
                    PBX_SITE = site,
                    PBX_DEVISE = devise,
                    NUMAPPEL = numAppel,
                    NUMTRANS = numTrans,
                    AUTORISATION = autorisation,
                    CODEREPONSE = codeRep,
                    COMMENTAIRE = commentaire,
                    STATUS = status
                )
            }
    }

    /**
     * Follows the same payment flow as createMrtReservation, but reads the query string from data
     * instead of url. Because data may be null, a null value leaves every field empty and ends in
     * the IllegalArgumentException below.
     */
    override fun modifyFormuleReservation(
        codeClub: String,
        idCrm: String,
        email: String,
        personId: String?,
        typeCarte: String,
        idCreneauReservation: String,
        courtId: String,
        slotDate: String,
        slotStartHour: String,
        slotEndHour: String,
        price: Double,
        codeCarte: String,
        dateValCarte: String,
        cvv: String,
        dateq: String,
        hmac: String?,
        data: String?
    ) : Single<CourtRepository.MrtReservationResult> {
        // ressult is null when data is null, and each lookup then falls back to an empty string.
        val ressult = data?.parseQueryParams()
        val typeCarte = ressult?.get(KEY_PAYMENT_TYPECARTE) ?: ""
        val typePaiement = ressult?.get(KEY_PAYMENT_TYPEPAIEMENT) ?: ""
        val time = ressult?.get(KEY_PAYMENT_TIME) ?: ""
        val rang = ressult?.get(KEY_PAYMENT_RANG) ?: ""
        val porteur = ressult?.get(KEY_PAYMENT_PORTEUR) ?: ""
        val identifiant = ressult?.get(KEY_PAYMENT_IDENTIFIANT) ?: ""
        val cmd = ressult?.get(KEY_PAYMENT_CMD) ?: ""
        val pbxTotal = ressult?.get(KEY_PAYMENT_PBX_TOTAL) ?: ""
        val site = ressult?.get(KEY_PAYMENT_SITE) ?: ""
        val devise = ressult?.get(KEY_PAYMENT_DEVISE) ?: ""
        if (devise.isEmpty() || cmd.isEmpty() || typeCarte.isEmpty() || typePaiement.isEmpty() || time.isEmpty() || rang.isEmpty() || porteur.isEmpty() || identifiant.isEmpty() || pbxTotal.isEmpty() || site.isEmpty()) {
            throw IllegalArgumentException("Could not parse mrt ressrevation results")
        }

        return clubPayboxDataSource.load(codeClub).onErrorResumeNext(
            fftAPIService.getPayboxConfig(codeClub).flatMap { config ->
                clubPayboxDataSource.save(codeClub, config)
            }
        ).flatMap { payboxConfig ->
            payBoxAPIService.pay(
                version = payboxConfig.version ?: "???",
                type = "00003",
                site = payboxConfig.site ?: "???",
                rang = payboxConfig.rang ?: "???",
                cle = payboxConfig.cle ?: "???",
                numquestion = (System.currentTimeMillis() / 1000).toString(),
                montant = pbxTotal,
                devise = devise,
                reference = cmd,
                porteur = codeCarte,
                dateval = dateValCarte,
                cvv = cvv,
                activite = "024",
                dateq = dateq,
                pays = "FRA",
                id3d = hmac
            )
        }
            .doOnError { throw it }
            .map {
                // From here on, parsing and validation are the same as in createMrtReservation:
                // any CODEREPONSE other than "00000", or any empty required reply field, raises
                // PayboxErrorException.
                val result = it.string().parseQueryString()
                val numAppel = result[KEY_NUMAPPEL] ?: ""
                val numTrans = result[KEY_NUMTRANS] ?: ""
                val codeRep = result[KEY_CODE_REPONSE] ?: ""
                val autorisation = result[KEY_AUTORISATION] ?: ""
                val commentaire = result[KEY_COMMENTAIRE] ?: ""
                val status = result[KEY_STATUS] ?: ""
                if (numAppel.isEmpty() || numTrans.isEmpty() || codeRep.isEmpty() || autorisation.isEmpty() || commentaire.isEmpty() || codeRep != "00000") {
                    Timber.d("error in payment: $commentaire / $codeRep")
                    throw PayboxErrorException(codeRep)
                }
                CourtRepository.MrtReservationResult(
                    PBX_TYPECARTE = typeCarte,
                    PBX_TYPEPAIEMENT = typePaiement,
                    PBX_TIME = time,
                    PBX_RANG = rang,
                    PBX_PORTEUR = porteur,
                    PBX_IDENTIFIANT = identifiant,
                    PBX_CMD = cmd,
                    PBX_TOTAL = pbxTotal,
                    PBX_SITE = site,
                    PBX_DEVISE = devise,
                    NUMAPPEL = numAppel,
                    NUMTRANS = numTrans,
                    AUTORISATION = autorisation,
                    CODEREPONSE = codeRep,
                    COMMENTAIRE = commentaire,
                    STATUS = status
                )
            }
    }

    /**
     * Turns the reply body into a Completable. A body whose text is exactly "false" fails it with
     * a generic Exception. Any other body, including an empty one, completes it.
     */
    override fun notifyPartner(emailPartner: String, idReservation: String) =
        fftAPIService.notifyPartner(emailPartner, idReservation).flatMapCompletable {
            if (it.string() == "false") {
                Completable.error(Exception("Error !!!"))
            } else {
                Completable.complete()
            }
        }

    /**
     * Sends the body to reservationCreneau and returns the service result without change.
     */
    override fun reservationCreneau(body: ReserverCreneauBody) =
        fftAPIService.reservationCreneau(body)

    /**
     * Reports payment fields to mrtPaiementValidation. The arguments are positional, so their
     * order must follow that method's parameters, including the fixed "0" placed between
     * dateTransaction and PBX_TYPEPAIEMENT.
     */
    override fun updateReservation(
        PBX_CMD: String,
        NUMAPPEL: String,
        typeDeCarte: String,
        CODEREPONSE: String,
        PBX_TOTAL: String,
        PBX_TYPEPAIEMENT: String,
        COMMENTAIRE: String,
        userEmail: String,
        NUMTRANS: String,
        AUTORISATION: String,
        STATUS: String
    ): Completable {

        Timber.d("PBX_TOTAL = $PBX_TOTAL")

        // date and dateTransaction are both built the same way, from a Paris-zone Calendar at call
        // time formatted by formatIsoMidnightLogged.
        val date =
            Calendar.getInstance(getParisTimeZone()).time.formatIsoMidnightLogged()
        val dateTransaction =
            Calendar.getInstance(getParisTimeZone()).time.formatIsoMidnightLogged()

        return fftAPIService.mrtPaiementValidation(
            PBX_CMD,
            date,
            NUMAPPEL,
            typeDeCarte,
            CODEREPONSE,
            PBX_TOTAL,
            dateTransaction,
            "0",
            PBX_TYPEPAIEMENT,
            STATUS,
            userEmail,
            NUMTRANS,
            AUTORISATION,
            COMMENTAIRE
        )
    }

    /**
     * Query-string keys. The first group is read from the gateway's reply, and the PBX_ group is
     * read from the url or data string passed to the payment methods.
     */
    companion object {
        /**
         * Payment results
         */
        private const val KEY_NUMAPPEL = "NUMAPPEL"
        private const val KEY_NUMTRANS = "NUMTRANS"
        private const val KEY_CODE_REPONSE = "CODEREPONSE"
        private const val KEY_AUTORISATION = "AUTORISATION"
        private const val KEY_COMMENTAIRE = "COMMENTAIRE"
        private const val KEY_STATUS = "STATUS"

        /**
         * Payment get datas
         */
        private const val KEY_PAYMENT_TYPECARTE = "PBX_TYPECARTE"
        private const val KEY_PAYMENT_TYPEPAIEMENT = "PBX_TYPEPAIEMENT"
        private const val KEY_PAYMENT_TIME = "PBX_TIME"
        private const val KEY_PAYMENT_RANG = "PBX_RANG"
        private const val KEY_PAYMENT_PORTEUR = "PBX_PORTEUR"
        private const val KEY_PAYMENT_IDENTIFIANT = "PBX_IDENTIFIANT"
        private const val KEY_PAYMENT_CMD = "PBX_CMD"
        private const val KEY_PAYMENT_PBX_TOTAL = "PBX_TOTAL"
        private const val KEY_PAYMENT_SITE = "PBX_SITE"
        private const val KEY_PAYMENT_DEVISE = "PBX_DEVISE"
        /**
         * Sent by createFormuleReservation as retourUrl, and only when useFormule is false.
         */
        private const val URL_RETOUR = "http://mat"
    }
}
