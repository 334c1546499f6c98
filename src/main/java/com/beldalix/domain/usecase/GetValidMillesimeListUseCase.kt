package com.beldalix.domain.usecase

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.model.Millesime
import com.beldalix.domain.repository.LicenceRepository
import com.beldalix.utils.getParisTimeZone2
import io.reactivex.Scheduler
import io.reactivex.Single
import java.util.Calendar
import javax.inject.Inject

class GetValidMillesimeListUseCase @Inject constructor(
    @Worker
    worker: Scheduler,
    @UI
    ui: Scheduler,
    private val licenceRepository: LicenceRepository
) : SingleUseCase<Void, List<Millesime>>(
    worker,
    ui
) {

    override fun createObservable(input: Void?): Single<List<Millesime>> =
        licenceRepository.getMillesimeList()
            .map { items -> filterValidMillesimes(items) }

    companion object {
        /**
         * Filtre la liste des millésimes licence pour ne conserver que ceux
         * valides et dont l'année est supérieure ou égale à l'année en cours.
         * Liste triée par ordre croissant.
         */
        private fun filterValidMillesimes(items: List<Millesime>): List<Millesime> {
            // The year is taken in the Paris time zone, so around New Year it can differ from the
            // device's local year.
            val currentYear = Calendar.getInstance(getParisTimeZone2())[Calendar.YEAR]
            // Millesimes that are null or fail toInt are mapped to -1, so they never pass the year
            // test; valide must be exactly true.
            return items
                .filter { millesime ->
                    (millesime.millesime?.toInt() ?: -1) >= currentYear && millesime.valide == true
                }
                .sortedBy { millesime -> millesime.millesime }
        }
    }
}
