package com.beldalix.domain.repository

import com.beldalix.domain.model.court.partner.ReserverCreneauBody
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Declares court lookups, reservation creation, modification and cancellation; every call returns
 * an Rx Single or Completable, so nothing runs until subscribed.
 */
interface CourtRepository {
    /**
     * The Single is typed with a star projection, so callers must cast the emitted value
     * themselves.
     */
    fun fetchClub(clubCode: String?): Single<*>

    /**
     * Money travels as a String in montant, not a number; callers format it before passing.
     */
    fun deleteReservation(
        commandeId: String,
        operationId: String,
        montant: String
    ): Completable

    /**
     * Cancels by commande GUID alone, unlike deleteReservation which also needs operationId and
     * montant.
     */
    fun deleteMrtReservation(commandeGuid: String): Completable

    fun fetchReservations(
        clubCode: String?,
        furnitureType: String?,
        playDate: String?,
        startTime: String?,
        endTime: String?,
        operationId: String?
    ): Single<*>

    fun searchCourts(criteria: CourtSearchCriteria?): Single<*>

    /**
     * Takes a non-null criteria, whereas searchCourts accepts null.
     */
    fun searchAvailableCourts(criteria: CourtSearchCriteria): Single<*>

    fun reserveCourt(
        commandeId: String?,
        operationId: String?,
        montant: String?,
        status: String?,
        mail: String?,
        firstname: String?,
        lastname: String?
    ): Single<*>

    fun createMrtReservation(
        currency: String?,
        paymentType: String?,
        commandeId: String?,
        operationId: String?,
        status: String?,
        montant: String?,
        mail: String?
    ): Single<*>

    /**
     * tariffAmount is a Double and isEligible a Boolean; both are required even though every other
     * argument may be null.
     */
    fun createReservation(
        tariffAmount: Double,
        currency: String?,
        paymentType: String?,
        commandeId: String?,
        operationId: String?,
        status: String?,
        montant: String?,
        formuleCode: String?,
        nom: String?,
        prenom: String?,
        phone: String?,
        mail: String?,
        isEligible: Boolean,
        clubCode: String?,
        courtCode: String?,
        playDate: String?,
        startTime: String?,
        endTime: String?,
        token: String?
    ): Single<*>

    fun fetchFormules(clubCode: String?, courtCode: String?): Single<*>

    fun createFormuleReservation(
        commandeId: String?,
        prix: Double,
        operationId: String?,
        montantReservation: String?,
        status: String?,
        nom: String?,
        prenom: String?,
        formuleCode: String?,
        id: String?,
        mail: String?,
        isEligible: Boolean
    ): Single<*>

    /**
     * Completes without a value, so callers cannot read an updated reservation from this call.
     */
    fun updateReservation(
        key: String?,
        commandeId: String?,
        operationId: String?,
        montant: String?,
        phone: String?,
        code: String?,
        mail: String?,
        firstname: String?,
        lastname: String?,
        token: String?,
        clubCode: String?
    ): Completable

    fun modifyFormuleReservation(
        operationId: String?,
        clubCode: String?,
        courtCode: String?,
        furnitureType: String?,
        operationActuelle: String?,
        commandeId: String?,
        furnitureUuid: String?,
        firstname: String?,
        lastname: String?,
        nom: String?,
        prix: Double,
        prenom: String?,
        phone: String?,
        mail: String?,
        playDate: String?,
        startTime: String?,
        endTime: String?
    ): Single<*>

    fun notifyPartner(commandeId: String?, operationId: String?): Completable

    fun reservationCreneau(body: ReserverCreneauBody?): Single<*>

    /**
     * Every field defaults to null, so an empty instance is valid; the date fields and club lists
     * are var and may be changed after construction.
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
     * ticketsRestants and label are mutable, so the remaining ticket count can be adjusted on an
     * existing instance.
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
     * Property names keep the upper-case PBX_ and response keys exactly, so they line up field for
     * field with the payment response they hold.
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
