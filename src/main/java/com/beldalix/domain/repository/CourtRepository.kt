/*
 * Declares the court reservation contract with RxJava types. Queries return a Single that emits
 * one value or an error, and calls that only succeed or fail return a Completable. Search uses a
 * CourtSearchCriteria, and formule lookups use ReservationFormule. createMrtReservation and
 * modifyFormuleReservation return an MrtReservationResult.
 */
package com.beldalix.domain.repository

import com.beldalix.domain.model.reservation.ReservationResult
import com.beldalix.domain.model.mrt.MrtReservationResponse
import com.beldalix.domain.model.reservation.GetReservationResponse
import com.beldalix.domain.model.court.partner.ReserverCreneauBody
import io.reactivex.Completable
import io.reactivex.Single
import com.beldalix.domain.model.court.CourtResponse

interface CourtRepository {

    /**
     * Takes the same club, person, court and slot arguments as hasReservationFormules plus
     * userName, and emits the full list rather than a yes or no.
     */
    fun fetchReservationFormules(codeClub: String, idPersonne: String, idCourt: String, date: String, heureDebut: String, heureFin: String, userName: String): Single<List<CourtRepository.ReservationFormule>>

    fun searchCourts(criteria: CourtRepository.CourtSearchCriteria): Single<CourtResponse>

    fun fetchUserReservations(idPersonne: String): Single<List<GetReservationResponse>>

    fun hasReservationFormules(codeClub: String, idPersonne: String, idCourt: String, date: String, heureDebut: String, heureFin: String): Single<Boolean>

    fun deleteMrtReservation(idReservation: String): Completable

    /**
     * Unlike deleteMrtReservation, which needs only the reservation id, this delete also takes the
     * club code and the person id.
     */
    fun deleteReservation(codeClub: String, idReservation: String, idPersonne: String): Completable

    fun searchAvailableCourts(criteria: CourtRepository.CourtSearchCriteria): Single<Int>

    fun fetchReservation(idPersonne: String, idReservation: String): Single<GetReservationResponse>

    /**
     * personId and nameReservation may be null, and the result has the same MrtReservationResponse
     * type that createReservation emits.
     */
    fun createFormuleReservation(idCreneauReservation: String, price: Double, courtId: String, slotDate: String, slotStartHour: String, slotEndHour: String, personId: String?, idCrm: String, email: String, nameReservation: String?, useFormule: Boolean): Single<MrtReservationResponse>

    /**
     * Only mail, prixTotal, the slot fields, personneId, adresse and inSitePayment are non-null;
     * every other argument may be null.
     */
    fun createReservation(mail: String, prixTotal: Double, slotId: String, slotDate: String, slotHourStart: String, slotHourEnd: String, personneId: String, crmId: String?, adresse: String, dateNaissance: String?, codePostal: String?, codePays: String?, nom: String?, prenom: String?, ville: String?, typeCarte: String?, parametrageId: String?, inSitePayment: Boolean, url: String?): Single<MrtReservationResponse>

    fun createMrtReservation(codeClub: String, codeCarte: String, dateValCarte: String, cvv: String, dateq: String, hmac: String?, url: String): Single<CourtRepository.MrtReservationResult>

    /**
     * Combines the slot arguments of createFormuleReservation with the card arguments of
     * createMrtReservation; personId, hmac and data are the only nullable ones.
     */
    fun modifyFormuleReservation(codeClub: String, idCrm: String, email: String, personId: String?, typeCarte: String, idCreneauReservation: String, courtId: String, slotDate: String, slotStartHour: String, slotEndHour: String, price: Double, codeCarte: String, dateValCarte: String, cvv: String, dateq: String, hmac: String?, data: String?): Single<CourtRepository.MrtReservationResult>

    fun notifyPartner(emailPartner: String, idReservation: String): Completable

    fun reservationCreneau(body: ReserverCreneauBody): Single<ReservationResult>

    /**
     * Every parameter except typeDeCarte and userEmail has a namesake field in
     * MrtReservationResult, so such a result can supply most of the arguments.
     */
    fun updateReservation(PBX_CMD: String, NUMAPPEL: String, typeDeCarte: String, CODEREPONSE: String, PBX_TOTAL: String, PBX_TYPEPAIEMENT: String, COMMENTAIRE: String, userEmail: String, NUMTRANS: String, AUTORISATION: String, STATUS: String): Completable















    /**
     * Every field defaults to null, so callers set only the filters they need; dateDebut, dateFin,
     * the club code lists, include and frenchRegionCode can still be changed after construction.
     */
    data class CourtSearchCriteria(
        val lat: Double? = null,
        val lon: Double? = null,
        val distance: Int? = null,
        val codesTypePratique: List<String>? = null,
        var dateDebut: String? = null,
        val heureDebut: String? = null,
        var dateFin: String? = null,
        val heureFin: String? = null,
        val terrainCouvert: Boolean? = null,
        val codeNatureTerrain: List<String>? = null,
        var codeClubExclus: List<String>? = null,
        var codeClubInclus: List<String>? = null,
        var include: List<String>? = null,
        var frenchRegionCode: String? = null
    )


    /**
     * ticketsRestants and label can be changed on an existing instance, and userName, userId,
     * ticketsRestants and priceUnitTicket may be null.
     */
    data class ReservationFormule(
        val id: String,
        val userName: String? = null,
        val userId: String? = null,
        var ticketsRestants: Int? = null,
        val priceUnitTicket: Double? = null,
        var label: String,
        val isEligible: Boolean,
        val nbPlayers: Int,
        val formuleSub: FormuleSub,
        val bonusNextSlot: Boolean
    ) {
        data class FormuleSub(
            val id: Int,
            val type: String,
            val intitule: String
        )
    }

    /**
     * All sixteen fields are non-null Strings, so a value such as PBX_TOTAL is carried as text.
     */
    data class MrtReservationResult(
        val PBX_TYPECARTE: String,
        val PBX_TYPEPAIEMENT: String,
        val PBX_TIME: String,
        val PBX_RANG: String,
        val PBX_PORTEUR: String,
        val PBX_IDENTIFIANT: String,
        val PBX_CMD: String,
        val PBX_TOTAL: String,
        val PBX_SITE: String,
        val PBX_DEVISE: String,
        val NUMAPPEL: String,
        val NUMTRANS: String,
        val AUTORISATION: String,
        val CODEREPONSE: String,
        val COMMENTAIRE: String,
        val STATUS: String
    )
}
