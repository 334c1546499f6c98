/*
 * Charges a card for a tournament entry and then registers the user for that tournament, emitting
 * the user's email and the tournament's idHomologation. The path runs in sequence: the parameters
 * are checked, the user is loaded, the club code is looked up from idHomologation, the payment
 * request is sent, and registration uses the payment response. Each step is chained with flatMap,
 * so a failure at any point ends the Single with that error and skips every later step. A missing
 * profilGdi or email on the user never causes a failure here; each is sent as "???".
 */
package com.beldalix.domain.usecase.payment

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.model.User
import com.beldalix.domain.repository.CompetitionRepository
import com.beldalix.domain.usecase.GetUserUseCase
import com.beldalix.domain.usecase.SingleUseCase
import com.beldalix.domain.usecase.competition.GetTournamentClubCodeUseCase
import io.reactivex.Scheduler
import io.reactivex.Single
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject
import timber.log.Timber

/**
 * Checks its inputs before doing any I/O. On success it emits Pair(email or "???",
 * idHomologation).
 */
class PayTournoiUseCase @Inject constructor(
    @Worker worker: Scheduler,
    @UI ui: Scheduler,
    private val competitionRepository: CompetitionRepository,
    private val getTournamentClubCodeUseCase: GetTournamentClubCodeUseCase,
    private val getUserUseCase: GetUserUseCase
) : SingleUseCase<PayTournoiUseCase.Param, Pair<String, String?>>(worker, ui) {

    /**
     * dateLot and id3D are passed to the repository as they are, even when null. url is the only
     * property the type itself makes non-null.
     */
    data class Param(
        val idHomologation: String?,
        val idJoueur: Long?,
        val dateLot: String?,
        val cardType: String?,
        val codeCarte: String?,
        val dateValCarte: String?,
        val cvv: String?,
        val id3D: String?,
        val url: String
    )

    /**
     * The checks run top to bottom, and only the first null found is reported. For example, if
     * both cardType and cvv are null, the error is "Le type de la carte est obligatoire".
     */
    override fun createObservable(params: Param?): Single<Pair<String, String?>> {
        return when {
            params == null ->
                Single.error(IllegalArgumentException("Params cannot be null"))
            // Each failed check logs through Timber and returns an error Single. No repository
            // call is made.
            params.idHomologation == null -> {
                Timber.e("idHomologation is null")
                Single.error(IllegalArgumentException("Impossible d'identifier le tournoi"))
            }
            params.cardType == null -> {
                Timber.e("cardType is null")
                Single.error(IllegalArgumentException("Le type de la carte est obligatoire"))
            }
            params.codeCarte == null -> {
                Timber.e("codeCarte is null")
                Single.error(IllegalArgumentException("Le code de la carte est obligatoire"))
            }
            params.dateValCarte == null -> {
                Timber.e("dateValCarte is null")
                Single.error(IllegalArgumentException("La date de validité de la carte est obligatoire"))
            }
            params.cvv == null -> {
                Timber.e("cvv is null")
                Single.error(IllegalArgumentException("Le cvv de la carte est obligatoire"))
            }
            else -> getUserUseCase.execute()
                .flatMap { user -> payWithClubCode(params, user) }
        }
    }

    /**
     * The `!!` assertions here and in requestPayment depend on createObservable having already
     * rejected null values. Calling these helpers any other way would throw NullPointerException.
     */
    private fun payWithClubCode(params: Param, user: User): Single<Pair<String, String?>> {
        return getTournamentClubCodeUseCase.execute(GetTournamentClubCodeUseCase.Param(params.idHomologation!!))
            .flatMap { requestPayment(params, user, it) }
            .flatMap { response -> completePayment(user, params, response) }
    }

    /**
     * Sends the club code and idHomologation, the user's ppino and email (or "???" when missing),
     * and the four card fields. It also sends a 14-digit timestamp made of day, month, four-digit
     * year, then hour, minute and second on a 24-hour clock. The timestamp is taken when this
     * method runs, using the default locale and time zone.
     */
    private fun requestPayment(params: Param, user: User, club: String): Single<CompetitionRepository.PayResponse> =
        competitionRepository.createCompetition(
            club,
            params.idHomologation!!,
            user.profilGdi?.ppino ?: "???",
            user.profilGdi?.email ?: "???",
            params.cardType!!,
            params.codeCarte!!,
            params.dateValCarte!!,
            params.cvv!!,
            SimpleDateFormat("ddMMyyyyHHmmss", Locale.getDefault()).format(Calendar.getInstance(Locale.getDefault()).time),
            params.dateLot,
            params.id3D,
            params.url
        )

    /**
     * Registration uses the fields of the payment response, so it can start only after
     * requestPayment succeeds; a missing profilGdi or email is sent as the literal "???", as in
     * requestPayment.
     */
    private fun completePayment(user: User, param: Param, payResponse: CompetitionRepository.PayResponse): Single<Pair<String, String?>> =
        competitionRepository.registerForCompetition(
            reference = payResponse.reference,
            numeroAppel = payResponse.numeroAppel,
            typeDeCarte = payResponse.typeDeCarte,
            codeRetour = payResponse.codeRetour,
            montant = payResponse.montant,
            typeDePaiement = payResponse.typeDePaiement,
            statut = payResponse.statut,
            userEmail = user.profilGdi?.email ?: "???",
            idTransaction = payResponse.idTransaction,
            autorisation = payResponse.autorisation,
            commentaire = payResponse.commentaire
        ).andThen(Single.just(Pair(user.profilGdi?.email ?: "???", param.idHomologation)))

}
