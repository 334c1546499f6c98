/*
 * Builds a display-ready player profile by fetching the stored profile and then resolving its raw
 * codes into labels from seven reference lists. createObservable first runs
 * GetPlayerProfileUseCase for the given id. Once that profile arrives, combineFilters zips the
 * reference Singles into one array. buildPlayer picks each list out of that array by type and
 * fills a Player. Tennis, padel and beach are tried in that order as the main practice. The first
 * one flagged main fills the primary fields, and the other practices present become secondary
 * entries.
 */
package com.beldalix.domain.usecase.profile

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.model.profile.Profile
import com.beldalix.domain.repository.FiltersRepository
import com.beldalix.domain.repository.FiltersRepository.Backhands
import com.beldalix.domain.repository.FiltersRepository.GameTypes
import com.beldalix.domain.repository.FiltersRepository.Lateralities
import com.beldalix.domain.repository.FiltersRepository.PracticeEnum
import com.beldalix.domain.repository.FiltersRepository.Proficiencies
import com.beldalix.domain.repository.FiltersRepository.Shots
import com.beldalix.domain.repository.FiltersRepository.Surface
import com.beldalix.domain.repository.FiltersRepository.TypesPratique
import com.beldalix.domain.usecase.SingleUseCase
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject

class GetCompletePlayerProfileUseCase @Inject constructor(
    private val filtersRepository: FiltersRepository,
    private val getPlayerProfileUseCase: GetPlayerProfileUseCase,
    @Worker worker: Scheduler,
    @UI ui: Scheduler
) : SingleUseCase<GetCompletePlayerProfileUseCase.Param, GetCompletePlayerProfileUseCase.Player>(worker, ui) {
    /**
     * Fails through the returned Single rather than throwing, so callers see a missing Param in
     * onError like any other failure.
     */
    override fun createObservable(params: Param?): Single<Player> {
        if (params == null) {
            return Single.error(IllegalArgumentException("Params cannot be null"))
        } else {
            // These seven Singles are only declared here; they are subscribed when the zip in
            // combineFilters is subscribed, after the profile has emitted.
            val practicesWS = filtersRepository.getRefTypePratique()
            val proficienciesWS = filtersRepository.getProficiencies()
            val lateralitiesWS = filtersRepository.getLateralities()
            val shotsWS = filtersRepository.getShots()
            val backhandsWS = filtersRepository.getBackhands()
            val gameTypesWS = filtersRepository.getGameTypes()
            // The surface source is turned into a Single of one list by casting each item to
            // Surface and collecting with toList, so it can join the zip.
            val surfacesWS = filtersRepository.getRefNatureTerrain(null).cast(Surface::class.java).toList()

            // Get the user profile
            val playerProfileWS = getPlayerProfileUseCase.execute(GetPlayerProfileUseCase.Param(params.idCrm))
                .flatMap { profile ->
                    combineFilters(practicesWS, proficienciesWS, lateralitiesWS, shotsWS, backhandsWS, gameTypesWS, surfacesWS, params, profile)
                }

            // Any error from the profile call or from any reference source ends this Single with
            // that error.
            return playerProfileWS
        }
    }



    /**
     * filters holds the zip results in the order given in combineFilters, but each one is found by
     * its type instead of by index. A missing type makes first throw NoSuchElementException, which
     * the zip passes downstream as an error. Surfaces are taken as the first List in the array,
     * with an unchecked cast.
     */
    private fun buildPlayer(profile: Profile, params: Param, filters: Array<Any>): Player {
        val practices = filters.first { it is TypesPratique } as TypesPratique
        val proficiencies = filters.first { it is Proficiencies } as Proficiencies
        val lateralities = filters.first { it is Lateralities } as Lateralities
        val shots = filters.first { it is Shots } as Shots
        val backhands = filters.first { it is Backhands } as Backhands
        val gameTypes = filters.first { it is GameTypes } as GameTypes
        val surfaces = filters.first { it is List<*> } as? List<Surface>

        var res = Player()

        // Laterality is resolved before any practice branch, so it is filled even when no practice
        // is marked main.
        res.laterality = lateralities.lateralities.firstOrNull { it.code == profile.laterality }?.label

        // The practice reference data must contain TENNIS, PADEL and BEACH codes, whatever the
        // profile holds, or first throws here.
        val tennisEnum = practices.typesPratiques.first { it.code == PracticeEnum.TENNIS.name }
        val padelEnum = practices.typesPratiques.first { it.code == PracticeEnum.PADEL.name }
        val beachEnum = practices.typesPratiques.first { it.code == PracticeEnum.BEACH.name }

        // TENNIS IS THE MAIN PRACTICE
        val tennis = profile.practices?.tennis
        // Tennis is checked first, so if several practices are flagged main, tennis wins, then
        // padel.
        if (tennis?.mainPractice == true) {
            res.mainPractice = tennisEnum.label
            // A ranked player gets no proficiency label here; isRanked is only consulted in this
            // tennis-main branch.
            res.proficiency = if(!params.isRanked) proficiencies.proficiencies.firstOrNull { it.code == tennis.proficiency }?.label else null
            res.favoriteShot = shots.shotsPerPractice.firstOrNull { it.practice == tennisEnum.code }?.shots?.firstOrNull { it.code == tennis.favoriteShot }?.label
            res.backhand = backhands.backhands.firstOrNull { it.code == tennis.backhand }?.label
            res.favoriteGameType = gameTypes.gameTypesPerPractice.firstOrNull { it.practice == tennisEnum.code }?.gameTypes?.firstOrNull { it.code == tennis.favoriteGameType }?.label
            // Matches a surface whose codes equal the tennis favoriteSurfaces value and stores
            // that surface's code, not a label.
            res.favoriteSurface = surfaces?.firstOrNull { it.codes == tennis.favoriteSurfaces }?.code

            // Add secondary practices
            val padel = profile.practices?.padel
            val beach = profile.practices?.beach
            // Slot order follows the list: with both present, padel fills proficiencySecondary1
            // and beach fills proficiencySecondary2. With only beach present, beach takes slot 1.
            // For example, tennis main with padel null and beach set gives secondaryPractice
            // [beach label] and proficiencySecondary1 from beach.
            if (padel != null && beach != null) {
                res.secondaryPractice = listOf(padelEnum.label, beachEnum.label)
                res.proficiencySecondary1 = proficiencies.proficiencies.firstOrNull { it.code == padel.proficiency }?.label
                res.proficiencySecondary2 = proficiencies.proficiencies.firstOrNull { it.code == beach.proficiency }?.label
            } else if (padel != null) {
                res.secondaryPractice = listOf(padelEnum.label)
                res.proficiencySecondary1 = proficiencies.proficiencies.firstOrNull { it.code == padel.proficiency }?.label
            } else if (beach != null) {
                res.secondaryPractice = listOf(beachEnum.label)
                res.proficiencySecondary1 = proficiencies.proficiencies.firstOrNull { it.code == beach.proficiency }?.label
            }

            return res
        }

        // PADEL IS THE MAIN PRACTICE
        val padel = profile.practices?.padel
        // Padel as main practice sets no backhand or favourite surface; those primary fields stay
        // null.
        if (padel?.mainPractice == true) {
            res.mainPractice = padelEnum.label
            res.proficiency = proficiencies.proficiencies.firstOrNull { it.code == padel.proficiency }?.label
            res.favoriteShot = shots.shotsPerPractice.firstOrNull { it.practice == padelEnum.code }?.shots?.firstOrNull { it.code == padel.favoriteShot }?.label
            res.favoriteGameType = gameTypes.gameTypesPerPractice.firstOrNull { it.practice == padelEnum.code }?.gameTypes?.firstOrNull { it.code == padel.favoriteGameType }?.label

            // Add secondary practices
            val tennis = profile.practices?.tennis
            val beach = profile.practices?.beach
            // Only a secondary tennis practice contributes secondaryBackhand and
            // secondaryFavoriteSurface; padel and beach have no such fields filled.
            if (tennis != null && beach != null) {
                res.secondaryPractice = listOf(tennisEnum.label, beachEnum.label)
                res.proficiencySecondary1 = proficiencies.proficiencies.firstOrNull { it.code == tennis.proficiency }?.label
                res.secondaryBackhand = backhands.backhands.firstOrNull { it.code == tennis.backhand }?.label
                res.secondaryFavoriteSurface = surfaces?.firstOrNull { it.codes == tennis.favoriteSurfaces }?.code
                res.proficiencySecondary2 = proficiencies.proficiencies.firstOrNull { it.code == beach.proficiency }?.label
            } else if (tennis != null) {
                res.secondaryPractice = listOf(tennisEnum.label)
                res.proficiencySecondary1 = proficiencies.proficiencies.firstOrNull { it.code == tennis.proficiency }?.label
                res.secondaryBackhand = backhands.backhands.firstOrNull { it.code == tennis.backhand }?.label
                res.secondaryFavoriteSurface = surfaces?.firstOrNull { it.codes == tennis.favoriteSurfaces }?.code
            } else if (beach != null) {
                res.secondaryPractice = listOf(beachEnum.label)
                res.proficiencySecondary1 = proficiencies.proficiencies.firstOrNull { it.code == beach.proficiency }?.label
            }

            return res
        }

        // BEACH IS THE MAIN PRACTICE
        val beach = profile.practices?.beach
        // Reached only when neither tennis nor padel is flagged main.
        if (beach?.mainPractice == true) {
            res.mainPractice = beachEnum.label
            res.proficiency = proficiencies.proficiencies.firstOrNull { it.code == beach.proficiency }?.label
            res.favoriteShot = shots.shotsPerPractice.firstOrNull { it.practice == beachEnum.code }?.shots?.firstOrNull { it.code == beach.favoriteShot }?.label
            res.favoriteGameType = gameTypes.gameTypesPerPractice.firstOrNull { it.practice == beachEnum.code }?.gameTypes?.firstOrNull { it.code == beach.favoriteGameType }?.label

            // Add secondary practices
            val tennis = profile.practices?.tennis
            val padel = profile.practices?.padel
            if (tennis != null && padel != null) {
                res.secondaryPractice = listOf(tennisEnum.label, padelEnum.label)
                res.proficiencySecondary1 = proficiencies.proficiencies.firstOrNull { it.code == tennis.proficiency }?.label
                res.secondaryBackhand = backhands.backhands.firstOrNull { it.code == tennis.backhand }?.label
                res.secondaryFavoriteSurface = surfaces?.firstOrNull { it.codes == tennis.favoriteSurfaces }?.code
                res.proficiencySecondary2 = proficiencies.proficiencies.firstOrNull { it.code == padel.proficiency }?.label
            } else if (tennis != null) {
                res.secondaryPractice = listOf(tennisEnum.label)
                res.proficiencySecondary1 = proficiencies.proficiencies.firstOrNull { it.code == tennis.proficiency }?.label
                res.secondaryBackhand = backhands.backhands.firstOrNull { it.code == tennis.backhand }?.label
                res.secondaryFavoriteSurface = surfaces?.firstOrNull { it.codes == tennis.favoriteSurfaces }?.code
            } else if (padel != null) {
                res.secondaryPractice = listOf(padelEnum.label)
                res.proficiencySecondary1 = proficiencies.proficiencies.firstOrNull { it.code == padel.proficiency }?.label
            }

            return res
        }

        // No practice is flagged main, so only laterality may be set.
        return res
    }

    /**
     * Every field is a nullable var defaulting to null. A label whose code has no match in the
     * reference data stays null rather than failing.
     */
    data class Player(
        var mainPractice: String? = null,
        var proficiency: String? = null,
        var laterality: String? = null,
        var favoriteShot: String? = null,
        var backhand: String? = null,
        var favoriteGameType: String? = null,
        var favoriteSurface: String? = null,
        var secondaryPractice: List<String?>? = null,
        var proficiencySecondary1: String? = null,
        var secondaryBackhand: String? = null,
        var secondaryFavoriteSurface: String? = null,
        var proficiencySecondary2: String? = null
    )

    /**
     * Single.zip waits for all seven sources and then calls buildPlayer once with their values.
     * The first source error cancels the rest and becomes the result. The list order here is the
     * array order buildPlayer receives, though it selects entries by type.
     */
    fun combineFilters(practicesWS: Single<TypesPratique>, proficienciesWS: Single<Proficiencies>, lateralitiesWS: Single<Lateralities>,
                       shotsWS: Single<Shots>, backhandsWS: Single<Backhands>, gameTypesWS: Single<GameTypes>, surfacesWS: Single<List<Surface>>, params: Param, profile: Profile): Single<Player> {
        val list: List<Single<*>> = listOf(practicesWS, proficienciesWS, lateralitiesWS, shotsWS, backhandsWS, gameTypesWS, surfacesWS)
        return Single.zip(list) { arr -> buildPlayer(profile, params, arr) }
    }

    /**
     * idCrm is passed through to GetPlayerProfileUseCase; isRanked only hides the main proficiency
     * when tennis is the main practice.
     */
    data class Param(
            val idCrm: String,
            val isRanked: Boolean
    )
}
