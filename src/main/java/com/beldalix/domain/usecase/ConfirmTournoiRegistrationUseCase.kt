/*
 * Builds the payment summary shown when confirming a tournament registration. It zips three
 * sources (the competition, the selected epreuves and the stored inscription data) and pairs
 * epreuves with inscription entries by position. The inscription amounts are treated as running
 * totals: each epreuve's own amounts come from subtracting the previous entry, and the last entry
 * supplies the overall totals.
 */
package com.beldalix.domain.usecase

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.repository.EpreuveRepository
import com.beldalix.domain.usecase.competition.GetCompetitionUseCase
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.functions.Function3
import javax.inject.Inject

class ConfirmTournoiRegistrationUseCase @Inject constructor(
    private val epreuveRepository: EpreuveRepository,
    private val getCompetitionUseCase: GetCompetitionUseCase,
    @Worker worker: Scheduler,
    @UI ui: Scheduler
) : SingleUseCase<ConfirmTournoiRegistrationUseCase.Param, ConfirmTournoiRegistrationUseCase.Result>(
    worker,
    ui
) {

    override fun createObservable(params: Param?): Single<Result> {
        // A null Param fails the Single instead of throwing.
        if (params == null) return Single.error(IllegalArgumentException("Params cannot be null"))

        // firstOrError keeps only the first value of each observed stream, and if either completes
        // without emitting, the zip fails with NoSuchElementException. Ids that are not numeric
        // become null before they reach observeEpreuves.
        return Single.zip(
            getCompetitionUseCase.execute(params.idTournoi)
                .firstOrError(),
            epreuveRepository.observeEpreuves(params.idTournoi, params.idEpreuves.map { it.toIntOrNull() }).firstOrError(),
            epreuveRepository.loadEpreuves(),
            Function3 { it, epreuves, inscriptionData ->
                val competition = it.competition
                val epreuveWrappers = epreuves.mapIndexed { index, epreuve ->
                    val epreuveData = if (inscriptionData.size > index) inscriptionData[index] else null
                    val paiementData = epreuveData?.paiement

                    EpreuveWrapper(
                        epreuve = epreuve,
                        montantDu = paiementData?.montantDu ?: 0.0,
                        montantDuBase = paiementData?.montantDuBase ?: 0.0,
                        montantReductionAdherent = paiementData?.montantReductionAdherent ?: 0.0,
                        montantReductionEpreuveSuppl = paiementData?.montantReductionEpreuveSuppl
                            ?: 0.0,
                        status = epreuveData?.statut ?: "???"
                    )
                }
                // epreuves.first() and epreuveWrappers.last() throw on an empty list, so the
                // Single errors unless at least one epreuve is returned. Totals are taken from the
                // last cumulative entry; for example, base 50, adherent 5 and suppl 10 give
                // totalMinusReductions 35.
                Result(
                    competitionName = competition.title ?: "???",
                    paymentMode = when {
                        // Order matters: mandatory online payment wins over optional payment, and
                        // a competition with none of the three flags set makes the zip function
                        // throw, which fails the Single.
                        competition.paiementEnLigneObligatoire -> PaymentMode.Mandatory
                        competition.paiementEnLigne -> PaymentMode.Optional
                        competition.inscriptionEnLigne -> PaymentMode.Unavailable
                        else -> throw IllegalArgumentException("Should not happen")
                    },
                    codeClub = epreuves.first().codeClub,
                    epreuves = epreuveWrappers.mapIndexed { index, epreuveWrapper ->
                        // Il faut déduire les montants des épreuves précédantes
                        // Pour calculer le montant de l'épreuve à payer.
                        val previousEpreuve = if (index > 0) epreuveWrappers[index - 1] else null
                        // The subtraction uses the undifferenced epreuveWrappers, so cumulative
                        // montantDu 20, 35, 45 becomes 20, 15, 10, and the other three amounts are
                        // split the same way.
                        epreuveWrapper.copy(
                            montantDu = epreuveWrapper.montantDu - (previousEpreuve?.montantDu ?: 0.0),
                            montantDuBase = epreuveWrapper.montantDuBase - (previousEpreuve?.montantDuBase
                                ?: 0.0),
                            montantReductionAdherent = epreuveWrapper.montantReductionAdherent -
                                (previousEpreuve?.montantReductionAdherent ?: 0.0),
                            montantReductionEpreuveSuppl = epreuveWrapper.montantReductionEpreuveSuppl -
                                (previousEpreuve?.montantReductionEpreuveSuppl ?: 0.0)
                        )
                    },
                    totalRaw = epreuveWrappers.last().montantDuBase,
                    totalReductionAdherent = epreuveWrappers.last().montantReductionAdherent,
                    totalMinusReductions = epreuveWrappers.last().montantDuBase -
                        epreuveWrappers.last().montantReductionAdherent -
                        epreuveWrappers.last().montantReductionEpreuveSuppl,
                    totalReductionSuppl = epreuveWrappers.last().montantReductionEpreuveSuppl
                )
            }
        )
    }

    /**
     * Exactly one mode is chosen for each result, from the competition's online payment flags.
     */
    sealed class PaymentMode {
        object Mandatory : PaymentMode()
        object Optional : PaymentMode()
        object Unavailable : PaymentMode()
    }

    data class Param(
        val idEpreuves: List<String>,
        val idTournoi: String
    )

    /**
     * Amounts in epreuves are per-epreuve shares, while the four totals are the cumulative values
     * of the last entry.
     */
    data class Result(
        val competitionName: String,
        val paymentMode: PaymentMode,
        val epreuves: List<EpreuveWrapper>,
        val totalReductionAdherent: Double,
        val totalReductionSuppl: Double,
        val totalRaw: Double,
        val totalMinusReductions: Double,
        val codeClub: String?
    )

    /**
     * Built first with cumulative amounts, then copied with per-epreuve amounts before it is
     * placed in Result.
     */
    data class EpreuveWrapper(
        val epreuve: EpreuveRepository.Epreuve,
        val montantDu: Double,
        val montantDuBase: Double,
        val montantReductionAdherent: Double,
        val montantReductionEpreuveSuppl: Double,
        val status: String
    )
}
