/*
 * Validates the fields of a card payment for a court reservation slot, then calls
 * createMrtReservation on the court repository with the card data and a timestamp, loads the
 * current user, and passes the reservation result and the user to updateReservation. A missing
 * field ends the flow with a Completable error before any repository call. The three steps are
 * chained with flatMapCompletable, so a failure in reservation creation or user loading means
 * updateReservation is never reached.
 */
package com.beldalix.domain.usecase.payment

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.model.User
import com.beldalix.domain.repository.CourtRepository
import com.beldalix.domain.usecase.CompletableUseCase
import com.beldalix.domain.usecase.GetUserUseCase
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Scheduler
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject
import timber.log.Timber

class PayMrtUseCase @Inject constructor(
    @Worker worker: Scheduler,
    @UI ui: Scheduler,
    val courtRepository: CourtRepository,
    val getUserUseCase: GetUserUseCase,
): CompletableUseCase<PayMrtUseCase.Param>(worker, ui) {

    /**
     * The checks run in the order written and the first null field decides the error, so a Param
     * with both codeClub and cvv null fails with the codeClub check's message. Errors are returned
     * as Completable.error rather than thrown, so subscribers receive them through onError.
     */
    override fun createObservable(param: Param?): Completable {

        if (param == null) {
            return Completable.error(IllegalArgumentException("Params cannot be null"))
        }

        if (param.codeClub == null) {
            Timber.w("codeClub is null")
            return Completable.error(IllegalArgumentException("Le nom de la carte est obligatoire"))
        }

        if (param.cardType == null) {
            Timber.w("cardType is null")
            return Completable.error(IllegalArgumentException("Le type de la carte est obligatoire"))
        }

        if (param.montant == null) {
            Timber.w("montant is null")
            return Completable.error(IllegalArgumentException("Le montant est obligatoire"))
        }

        if (param.codeCarte == null) {
            Timber.w("codeCarte is null")
            return Completable.error(IllegalArgumentException("Le code de la carte est obligatoire"))
        }

        if (param.dateValCarte == null) {
            Timber.w("dateValCarte is null")
            return Completable.error(IllegalArgumentException("La date de validité de la carte est obligatoire"))
        }

        if (param.cvv == null) {
            Timber.w("cvv is null")
            return Completable.error(IllegalArgumentException("Le cvv de la carte est obligatoire"))
        }

        if (param.start == null) {
            Timber.w("start is null")
            return Completable.error(IllegalArgumentException("Le début du créneau est obligatoire"))
        }

        if (param.end == null) {
            Timber.w("end is null")
            return Completable.error(IllegalArgumentException("La fin du créneau est obligatoire"))
        }

        // Unlike the checks above, the slot and court checks fail with a plain Exception rather
        // than IllegalArgumentException, which matters to callers that branch on the error type.
        if (param.idCreneauReservation == null) {
            Timber.w("idCreneauReservation is null")
            return Completable.error(Exception("Impossible d'identifier le créneau de réservation"))
        }

        if (param.courtId == null) {
            Timber.w("courtId is null")
            return Completable.error(Exception("Impossible d'identifier le court de la réservation"))
        }

        // Reached only when every checked field is non-null, which lets Kotlin smart-cast the
        // nullable Param fields passed below.
        Timber.d("payMrt => execute")
        // dateq is the current time in the device locale formatted as ddMMyyyyHHmmss, a 14-digit
        // string of day, month, four-digit year, hour, minute and second with no separators; id3D
        // is forwarded as hmac even when it is null.
        return courtRepository.createMrtReservation(
            codeClub = param.codeClub,
            codeCarte = param.codeCarte,
            dateValCarte = param.dateValCarte,
            cvv = param.cvv,
            dateq = SimpleDateFormat("ddMMyyyyHHmmss", Locale.getDefault()).format(
                Calendar.getInstance(Locale.getDefault()).time
            ),
            hmac = param.id3D,
            url = param.url
        ).flatMapCompletable { mrtResult ->
            getUserUseCase.execute().flatMapCompletable { user ->
                submitMrtPayment(mrtResult, user)
            }
        }
    }

    /**
     * Reports the reservation result back through updateReservation, copying each field of the
     * result one to one and adding the user's email as the subscriber id; a missing profilGdi or
     * email is sent as the literal "???", as in the other payment use cases.
     */
    private fun submitMrtPayment(
        result: CourtRepository.MrtReservationResult,
        user: User,
    ): CompletableSource {
        return courtRepository.updateReservation(
            PBX_CMD = result.PBX_CMD,
            NUMAPPEL = result.NUMAPPEL,
            typeDeCarte = result.PBX_TYPECARTE,
            CODEREPONSE = result.CODEREPONSE,
            PBX_TOTAL = result.PBX_TOTAL,
            PBX_TYPEPAIEMENT = result.PBX_TYPEPAIEMENT,
            COMMENTAIRE = result.COMMENTAIRE,
            userEmail = user.profilGdi?.email ?: "???",
            NUMTRANS = result.NUMTRANS,
            AUTORISATION = result.AUTORISATION,
            STATUS = result.STATUS
        )
    }

    /**
     * Only url is non-null by type; createObservable rejects a null in every other field except
     * cardName and id3D.
     */
    data class Param(
        val idCreneauReservation: String?,
        val courtId: String?,
        val start: Calendar?,
        val end: Calendar?,
        val codeClub: String?,
        val montant: Double?,
        val cardType: String?,
        val codeCarte: String?,
        val cardName: String?,
        val dateValCarte: String?,
        val cvv: String?,
        val id3D: String?,
        val url: String,
    )
}
