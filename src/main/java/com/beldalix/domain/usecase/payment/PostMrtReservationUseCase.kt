/*
 * Books a court slot for the current user and completes once the repository call succeeds,
 * dropping the value the call emits. The user is fetched first, and its profilGdi supplies the
 * person id, CRM id and email. A missing CRM id or email is sent as "???", while a missing ppino
 * is sent as null.
 */
package com.beldalix.domain.usecase.payment

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.model.User
import com.beldalix.domain.repository.CourtRepository
import com.beldalix.domain.usecase.CompletableUseCase
import com.beldalix.domain.usecase.GetUserUseCase
import com.beldalix.utils.toIsoParisString
import io.reactivex.Completable
import io.reactivex.Scheduler
import java.util.Calendar
import javax.inject.Inject

class PostMrtReservationUseCase @Inject constructor(
    @Worker worker: Scheduler,
    @UI ui: Scheduler,
    private val courtRepository: CourtRepository,
    private val getUserUseCase: GetUserUseCase
) : CompletableUseCase<PostMrtReservationUseCase.Param>(worker, ui) {

    data class Param(
        val idCreneauReservation: String,
        val courtId: String,
        val start: Calendar,
        val end: Calendar,
        val montant: Double,
        val cardType: String?,
        val inSitePayment: Boolean
    )

    /**
     * A null Param fails at once with no I/O. ignoreElement turns the emitted value into plain
     * completion; errors from either the user lookup or the booking still propagate.
     */
    override fun createObservable(params: PostMrtReservationUseCase.Param?): Completable =
        when {
            params == null ->
                Completable.error(IllegalArgumentException("Params cannot be null"))
            else -> getUserUseCase.execute().flatMap { postReservation(params, it) }.ignoreElement()
        }

    /**
     * slotDate and slotStartHour both come from params.start, formatted the same way. cardType is
     * sent as nameReservation, and inSitePayment decides useFormule.
     */
    private fun postReservation(params: Param, user: User) =
        courtRepository.createFormuleReservation(
            idCreneauReservation = params.idCreneauReservation,
            price = params.montant,
            courtId = params.courtId,
            slotDate = params.start.time.toIsoParisString(),
            slotStartHour = params.start.time.toIsoParisString(),
            slotEndHour = params.end.time.toIsoParisString(),
            personId = user.profilGdi?.ppino,
            idCrm = user.profilGdi?.idCRM ?: "???",
            email = user.profilGdi?.email ?: "???",
            nameReservation = params.cardType,
            useFormule = params.inSitePayment
        )


}
