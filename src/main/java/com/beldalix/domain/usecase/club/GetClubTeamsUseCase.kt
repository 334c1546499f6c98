/*
 * Fetches the current millesime from the licence repository, then asks the club repository for the
 * club's teams of that millesime. It keeps only the teams whose own millesime matches and whose
 * age id falls in the requested category's range, and maps each one to a Team. A missing club code
 * or category fails at once with IllegalArgumentException and calls neither repository. The sex
 * code and the category together choose the TeamCategorySexe, and teamUrl is left null.
 */
package com.beldalix.domain.usecase.club

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.model.clubs.Equipe
import com.beldalix.domain.repository.CategoryAgeType
import com.beldalix.domain.repository.ClubRepository
import com.beldalix.domain.repository.LicenceRepository
import com.beldalix.domain.usecase.SingleUseCase
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject

/**
 * The club's teams of the current millesime in one age group, counted the same way as on the
 * club members screen.
 */
class GetClubTeamsUseCase @Inject constructor(
    private val clubRepository: ClubRepository,
    private val licenceRepository: LicenceRepository,
    @Worker worker: Scheduler,
    @UI ui: Scheduler
) : SingleUseCase<GetClubTeamsUseCase.Param, List<GetClubTeamsUseCase.Team>>(worker, ui) {

    /**
     * Both fields are nullable here, but createObservable rejects the call when either one is
     * null.
     */
    data class Param(val codeClub: String?, val categoryType: CategoryAgeType?)

    data class Team(val division: String?, val teamUrl: String?, val categorySexe: TeamCategorySexe, val ageRange: String?)

    override fun createObservable(input: Param?): Single<List<Team>> =
        if (input?.codeClub == null || input.categoryType == null) Single.error(IllegalArgumentException("Params cannot be null"))
        else licenceRepository.getMillesimeEnCours().flatMap { millesime ->
            clubRepository.getClubTeams(input.codeClub, millesime.millesime.toString()).map { teams ->
                teams.filter { it.millesime == millesime.millesime && input.categoryType.ageRange.contains(it.ageId()) }
                    .map { Team(it.division, null, it.sexeCategory(input.categoryType), it.categorieAge?.libelle) }
            }
        }

    /**
     * An age id that is missing or is not an integer becomes -1, so such a team is kept only if
     * the category's range contains -1.
     */
    private fun Equipe.ageId() = categorieAge?.id?.toIntOrNull() ?: -1

    /**
     * "H" and "M" both count as male. For example, "F" with Jeune gives Girl and "F" with any
     * other type gives Woman. Any other code, null included, gives Mixte.
     */
    private fun Equipe.sexeCategory(type: CategoryAgeType) = when (sexe) {
        "H", "M" -> if (type == CategoryAgeType.Jeune) TeamCategorySexe.Boy else TeamCategorySexe.Man
        "F" -> if (type == CategoryAgeType.Jeune) TeamCategorySexe.Girl else TeamCategorySexe.Woman
        else -> TeamCategorySexe.Mixte
    }
}
