/*
 * Turns one club's repository record into a flat result of feature flags, displayable equipment
 * codes and opening slots grouped by weekday. createObservable checks the param, calls
 * ClubRepository.getClubInfos and maps the emitted ClubHit through toResult. toResult runs
 * groupSlotsByDay on each hours list, and that helper orders the groups with dayIndex.
 */
package com.beldalix.domain.usecase.club

import com.beldalix.capitalize
import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.model.clubs.ClubHit
import com.beldalix.domain.model.clubs.Creneau
import com.beldalix.domain.repository.ClubRepository
import com.beldalix.domain.usecase.SingleUseCase
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject

/**
 * Fetches a club's main installation equipment flags, the codes of its other
 * equipments shown on the club sheet (`affichageFicheClub = true`), and the
 * club house, bar and restaurant opening hours grouped by weekday.
 */
class GetClubSuplEquipmentsUseCase @Inject constructor(
    @Worker worker: Scheduler,
    @UI ui: Scheduler,
    private val clubRepository: ClubRepository
) : SingleUseCase<GetClubSuplEquipmentsUseCase.Param, GetClubSuplEquipmentsUseCase.Result>(worker, ui) {

    override fun createObservable(param: Param?): Single<Result> {
        // A null param yields an error Single instead of throwing, so the failure reaches the
        // subscriber's error path.
        if (param == null) {
            return Single.error(IllegalArgumentException("Param cannot be null"))
        }
        return clubRepository.getClubInfos(param.codeClub).map(::toResult)
    }

    data class Param(val codeClub: String)

    data class Slot(
        val start: String,
        val end: String
    )

    /** `day` = formatted French weekday of the slots, or "???" when missing. */
    data class Day(
        val day: String,
        val slots: List<Slot>
    )

    data class Result(
        val parking: Boolean,
        val bar: Boolean,
        val wifi: Boolean,
        val vestiaires: Boolean,
        val television: Boolean,
        val restaurant: Boolean,
        val clubHouse: Boolean,
        val pmrAcces: Boolean,
        val autresEquipements: List<String>,
        val clubHouseHours: List<Day>,
        val barHours: List<Day>,
        val restaurantHours: List<Day>
    )

    private fun toResult(hit: ClubHit): Result {
        val principale = hit.installationPrincipale
        /**
         * An entry is kept only when all three conditions hold, and codes that are null are
         * dropped afterwards, so the list can be shorter than the number of matching entries.
         */
        val autres = principale?.autresEquipements.orEmpty().filterNotNull()
            .filter { it.affichageFicheClub == true && (it.typeEquipement?.valide == true) && !it.typeEquipement?.libelle.isNullOrBlank() }
            .mapNotNull { it.code }

        /**
         * Each flag is true only when the installation exists and the field is exactly true; a
         * null installation or field gives false, and missing hours give empty lists.
         */
        return Result(
            parking = principale?.parking == true,
            bar = principale?.bar == true,
            wifi = principale?.wifi == true,
            vestiaires = principale?.vestiaires == true,
            television = principale?.television == true,
            restaurant = principale?.restaurant == true,
            clubHouse = principale?.clubHouse == true,
            pmrAcces = principale?.pmrAcces == true,
            autresEquipements = autres,
            clubHouseHours = principale?.horaires?.clubHouse.orEmpty().groupSlotsByDay(),
            barHours = principale?.horaires?.bar.orEmpty().groupSlotsByDay(),
            restaurantHours = principale?.horaires?.restaurant.orEmpty().groupSlotsByDay()
        )
    }

    /**
     * groupBy keeps first-seen day order and slot order within a day, and a null jour forms its
     * own group; the stable sort then reorders groups, e.g. "mardi" then "lundi" gives 1 - 0 = 1,
     * so lundi comes first.
     */
    private fun List<Creneau>.groupSlotsByDay(): List<Day> =
        groupBy { it.jour }
            // Order days from lundi to dimanche; a missing day on the left compares as equal,
            // a missing day on the right counts as index 0.
            .toList()
            .sortedWith { a, b ->
                val first = a.first ?: return@sortedWith 0
                dayIndex(first) - (b.first?.let { dayIndex(it) } ?: 0)
            }
            .map { (jour, creneaux) ->
                Day(
                    day = jour?.capitalize() ?: "???",
                    slots = creneaux.map { Slot(start = it.debut ?: "???", end = it.fin ?: "???") }
                )
            }

    /**
     * Matching is exact and case-sensitive, so "Lundi" or any unknown string gets 7 and sorts
     * after dimanche.
     */
    private fun dayIndex(jour: String): Int = when (jour) {
        "lundi" -> 0
        "mardi" -> 1
        "mercredi" -> 2
        "jeudi" -> 3
        "vendredi" -> 4
        "samedi" -> 5
        "dimanche" -> 6
        else -> 7
    }
}
