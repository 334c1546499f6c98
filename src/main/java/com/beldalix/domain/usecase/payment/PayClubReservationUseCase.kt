/*
 * Pays for a club court reservation: createObservable checks the request, sends the payment and
 * reservation change through CourtRepository, then records the outcome with a second repository
 * call. It checks each required Param field in turn, and the first null gives a failed
 * Completable, so no user load or repository call is made. Otherwise it loads the user and passes
 * the club, user profile, slot, court, times, amount and card data to modifyFormuleReservation,
 * whose result goes on to updateReservation. The worker and UI schedulers are passed to the
 * CompletableUseCase base class.
 */
package com.beldalix.domain.usecase.payment

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.repository.CourtRepository
import com.beldalix.domain.usecase.CompletableUseCase
import com.beldalix.domain.usecase.GetUserUseCase
import com.beldalix.utils.toIsoParisString
import io.reactivex.Completable
import io.reactivex.Scheduler
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject
import timber.log.Timber

class PayClubReservationUseCase @Inject constructor(
    @Worker worker: Scheduler, @UI ui: Scheduler,
    private val courtRepository: CourtRepository,
    private val getUserUseCase: GetUserUseCase
) : CompletableUseCase<PayClubReservationUseCase.Param>(worker, ui) {

    /**
     * Because the checks run in a fixed order, only the first missing field is reported: with both
     * codeClub and montant null, the caller gets the codeClub error and never the montant one.
     */
    override fun createObservable(params: Param?): Completable {
        if (params == null) return Completable.error(IllegalArgumentException("Params cannot be null"))
        if (params.codeClub == null) {
            Timber.w("codeClub is null")
            return Completable.error(IllegalArgumentException("Le nom de la carte est obligatoire"))
        }
        if (params.cardType == null) {
            Timber.w("cardType is null")
            return Completable.error(IllegalArgumentException("Le type de la carte est obligatoire"))
        }
        if (params.montant == null) {
            Timber.w("montant is null")
            return Completable.error(IllegalArgumentException("Le montant est obligatoire"))
        }
        if (params.codeCarte == null) {
            Timber.w("codeCarte is null")
            return Completable.error(IllegalArgumentException("Le code de la carte est obligatoire"))
        }
        if (params.dateValCarte == null) {
            Timber.w("dateValCarte is null")
            return Completable.error(IllegalArgumentException("La date de validité de la carte est obligatoire"))
        }
        if (params.cvv == null) {
            Timber.w("cvv is null")
            return Completable.error(IllegalArgumentException("Le cvv de la carte est obligatoire"))
        }
        // From here start and end are known to be non-null, which the later !! on them rely on.
        if (params.start == null) {
            Timber.w("start is null")
            return Completable.error(IllegalArgumentException("Le début du créneau est obligatoire"))
        }
        if (params.end == null) {
            Timber.w("end is null")
            return Completable.error(IllegalArgumentException("La fin du créneau est obligatoire"))
        }
        // These last two checks fail with a plain Exception rather than IllegalArgumentException,
        // so a caller that filters errors by type must handle both.
        if (params.idCreneauReservation == null) {
            Timber.w("idCreneauReservation is null")
            return Completable.error(Exception("Impossible d'identifier le créneau de réservation"))
        }
        if (params.courtId == null) {
            Timber.w("courtId is null")
            return Completable.error(Exception("Impossible d'identifier le court de la réservation"))
        }

        // The user's idCRM and email fall back to "???" when profilGdi or that field is null,
        // while ppino is passed on as null. The slot start is formatted twice with
        // toIsoParisString and fills two consecutive arguments. The request timestamp is the
        // device's current time in the pattern ddMMyyyyHHmmss: two digits each for day, month,
        // hour, minute and second and four for the year, 14 characters in all.
        return getUserUseCase.execute().flatMap { user ->
            courtRepository.modifyFormuleReservation(
                params.codeClub,
                user.profilGdi?.idCRM ?: "???",
                user.profilGdi?.email ?: "???",
                user.profilGdi?.ppino,
                params.cardType,
                params.idCreneauReservation,
                params.courtId,
                params.start!!.time.toIsoParisString(),
                params.start.time.toIsoParisString(),
                params.end!!.time.toIsoParisString(),
                params.montant,
                params.codeCarte,
                params.dateValCarte,
                params.cvv,
                SimpleDateFormat("ddMMyyyyHHmmss", Locale.getDefault()).format(Calendar.getInstance(Locale.getDefault()).time),
                params.id3D,
                params.urlPaiement,
            )
            }.flatMapCompletable { mrtReservationResult ->
                getUserUseCase.execute().flatMapCompletable {
                    // The update only runs once modifyFormuleReservation has emitted a result. It
                    // uses the email from the second user load, or "???" if profilGdi or its email
                    // is null, as in the reservation request.
                    courtRepository.updateReservation(
                        mrtReservationResult.PBX_CMD,
                        mrtReservationResult.NUMAPPEL,
                        mrtReservationResult.PBX_TYPECARTE,
                        mrtReservationResult.CODEREPONSE,
                        mrtReservationResult.PBX_TOTAL,
                        mrtReservationResult.PBX_TYPEPAIEMENT,
                        mrtReservationResult.COMMENTAIRE,
                        it.profilGdi?.email ?: "???",
                        mrtReservationResult.NUMTRANS,
                        mrtReservationResult.AUTORISATION,
                        mrtReservationResult.STATUS,
                    )
                }
            }
    }


    /**
     * All fields are nullable so that createObservable, not the constructor, decides what is
     * missing; id3D and urlPaiement are never checked and reach modifyFormuleReservation as given,
     * null included.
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
        val urlPaiement: String?
    )

}
