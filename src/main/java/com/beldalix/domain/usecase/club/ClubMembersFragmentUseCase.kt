/*
 * Gathers what a club members screen shows: the club's teachers, its team counts per age category
 * and its member numbers for one season. createObservable reads the user first and treats the user
 * as connected only when the profile has a non-blank idCRM, nom and prenom. It then fetches the
 * current millesime and zips three club repository calls, skipping the teams call when the user is
 * not connected. buildResult turns the zipped values into a Result. An error from the millesime or
 * from any zipped call fails the whole Single.
 */
package com.beldalix.domain.usecase.club

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.model.Millesime
import com.beldalix.domain.model.User
import com.beldalix.domain.model.clubs.Equipe
import com.beldalix.domain.repository.CategoryAgeType
import com.beldalix.domain.repository.ClubRepository
import com.beldalix.domain.repository.LicenceRepository
import com.beldalix.domain.repository.UserRepository
import com.beldalix.domain.usecase.SingleUseCase
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject
import timber.log.Timber

class ClubMembersFragmentUseCase @Inject constructor(
    @Worker worker: Scheduler,
    @UI ui: Scheduler,
    private val clubRepository: ClubRepository,
    private val licenceRepository: LicenceRepository,
    private val userRepository: UserRepository
) : SingleUseCase<ClubMembersFragmentUseCase.Param, ClubMembersFragmentUseCase.Result>(worker, ui) {
    companion object {
        /**
         * Used with onErrorReturn, so any failure reading the user becomes a blank User, which
         * isProfileComplete then reports as not connected; the throwable is dropped.
         */
        private fun defaultUser(throwable: Throwable): User {
            return User()
        }

        /**
         * A null profilGdi makes all three checks false, so the user counts as not connected.
         */
        private fun isProfileComplete(user: User): Boolean {
            return user.profilGdi?.idCRM.isNullOrBlank().not() &&
                user.profilGdi?.nom.isNullOrBlank().not() &&
                user.profilGdi?.prenom.isNullOrBlank().not()
        }

        private fun loadWithMillesime(
            useCase: ClubMembersFragmentUseCase,
            param: Param,
            connected: Boolean
        ): Single<Result> {
            return useCase.licenceRepository.getMillesimeEnCours()
                .flatMap { millesime ->
                    loadMembers(useCase, param, connected, millesime)
                }
        }

        private fun loadMembers(
            useCase: ClubMembersFragmentUseCase,
            param: Param,
            connected: Boolean,
            millesime: Millesime
        ): Single<Result> {
            Timber.d("getMillesimeEnCours ${millesime.millesime}")
            // zip emits only after all three sources succeed, and the first error from any of them
            // fails the result.
            return Single.zip(
                useCase.clubRepository.getClubTeachers(param.codeClub),
                if (connected) {
                    useCase.clubRepository.getClubTeams(param.codeClub, millesime.millesime.toString())
                } else {
                    // Without a connection no team request is made, so the team counts in the
                    // Result come out empty.
                    useCase.emptyListSingle()
                },
                useCase.clubRepository.getNumbers(param.codeClub)
            ) { teachers, teams, numbers ->
                buildResult(param, millesime, teachers, teams, numbers)
            }
        }

        private fun buildResult(
            param: Param,
            millesime: Millesime,
            teachers: List<*>,
            teams: List<Equipe>,
            numbers: List<ClubRepository.Numbers>
        ): Result {
            // Teams from the repository are filtered again, keeping only those whose millesime
            // equals the current one.
            val filteredEquipes = teams.filter { it.millesime == millesime.millesime }
            var jeune = 0
            var senior = 0
            var seniorPlus = 0
            filteredEquipes.forEach { equipe ->
                val categoryAge = try {
                    // A missing or non-numeric category id becomes -1, which is counted only if
                    // one of the age ranges contains it.
                    equipe.categorieAge?.id?.toInt() ?: -1
                } catch (e: NumberFormatException) {
                    -1
                }
                when {
                    // The first matching range wins, so a team is counted once, checked in the
                    // order Jeune, Senior, SeniorPlus; a value in no range is not counted.
                    CategoryAgeType.Jeune.ageRange.contains(categoryAge) -> jeune++
                    CategoryAgeType.Senior.ageRange.contains(categoryAge) -> senior++
                    CategoryAgeType.SeniorPlus.ageRange.contains(categoryAge) -> seniorPlus++
                }
            }

            // Only categories with at least one team are listed, in fixed order; for example 2
            // Jeune, 0 Senior and 1 SeniorPlus gives [(Jeune, 2), (SeniorPlus, 1)].
            val teamsCount = buildList {
                if (jeune > 0) add(Pair(CategoryAgeType.Jeune, jeune))
                if (senior > 0) add(Pair(CategoryAgeType.Senior, senior))
                if (seniorPlus > 0) add(Pair(CategoryAgeType.SeniorPlus, seniorPlus))
            }

            // The previous season is the current one minus one, for example 2023 when the current
            // millesime is 2024.
            val previousNumbers = numbers.find { it.millesime == millesime.millesime?.minus(1) }
            val currentNumbers = numbers.find { it.millesime == millesime.millesime }
            // Falls back to the previous vintage when the current one has no numbers
            val shownNumbers = if ((param.previousVintage && previousNumbers != null) ||
                ((!param.previousVintage || previousNumbers != null) && currentNumbers == null)
            ) {
                // Previous numbers are shown when they were asked for and exist, or when the
                // current ones are missing; for example previousVintage true with no previous
                // entry still shows current, and false with no current entry shows previous, which
                // may be null.
                previousNumbers
            } else {
                currentNumbers
            }

            // Zero stands in the Result for a null current millesime, and for shownMillesime when
            // no numbers are shown.
            return Result(
                currentMillesime = millesime.millesime ?: 0,
                shownMillesime = shownNumbers?.millesime ?: 0,
                teachers = teachers,
                teams = teamsCount,
                numbers = shownNumbers,
                hasPreviousMillesime = previousNumbers != null,
                hasCurrentMillesime = currentNumbers != null
            )
        }
    }

    /**
     * A null param yields an error Single instead of throwing.
     */
    override fun createObservable(param: Param?): Single<Result> {
        return if (param == null) {
            Single.error(IllegalArgumentException("Param cannot be null"))
        } else {
            userRepository.getUser()
                .onErrorReturn(::defaultUser)
                .map(::isProfileComplete)
                .flatMap { connected ->
                    loadWithMillesime(this, param, connected)
                }
        }
    }

    fun emptyListSingle(): Single<List<Equipe>> {
        return Single.just(emptyList())
    }

    /**
     * previousVintage asks for the previous season's numbers instead of the current ones.
     */
    data class Param(
        val codeClub: String,
        val previousVintage: Boolean
    )

    /**
     * teams holds Pair(CategoryAgeType, count) entries rather than Equipe objects; the two has
     * flags tell which seasons have numbers.
     */
    data class Result(
        val currentMillesime: Int,
        val shownMillesime: Int,
        val teachers: List<*>,
        val teams: List<*>,
        val numbers: ClubRepository.Numbers?,
        val hasPreviousMillesime: Boolean,
        val hasCurrentMillesime: Boolean
    )
}
