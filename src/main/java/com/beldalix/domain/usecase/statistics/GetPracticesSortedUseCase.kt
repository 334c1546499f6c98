/*
 * Fetches the practice reference list, keeps only valid entries other than PICKLE, then reads
 * either the signed-in user's profile or another player's profile and returns the tennis, padel
 * and beach labels ordered around that profile's main practice, paired with the filtered list.
 * createObservable starts the chain, and the companion helpers receive the use case instance to
 * reach its injected dependencies. If loading the user or the profile fails, the labels fall back
 * to tennis, padel, beach order.
 */
package com.beldalix.domain.usecase.statistics

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.model.User
import com.beldalix.domain.model.profile.Profile
import com.beldalix.domain.repository.FiltersRepository
import com.beldalix.domain.repository.UserRepository
import com.beldalix.domain.usecase.SingleUseCase
import com.beldalix.domain.usecase.profile.GetPlayerProfileUseCase
import com.beldalix.domain.usecase.profile.GetUserProfileUseCase
import io.reactivex.Scheduler
import io.reactivex.Single
import timber.log.Timber
import javax.inject.Inject

/**
 * The first element of the result always holds three entries, and an entry is null when no
 * reference type with that code exists.
 */
class GetPracticesSortedUseCase @Inject constructor(
    private val getUserProfileUseCase: GetUserProfileUseCase,
    private val filtersRepository: FiltersRepository,
    private val userRepository: UserRepository,
    private val getOtherPlayerProfileUseCase: GetPlayerProfileUseCase,
    @Worker worker: Scheduler,
    @UI ui: Scheduler
) : SingleUseCase<GetPracticesSortedUseCase.Param, Pair<List<String?>, List<FiltersRepository.TypePratique>>>(worker, ui) {

    data class Param(val idCrm: String)

    companion object {
        /**
         * Drops entries whose validity is false and any whose code equals the PICKLE enum name
         * exactly; this comparison does not uppercase the code, unlike the label lookups below.
         */
        private fun filterAvailablePractices(typesPratique: FiltersRepository.TypesPratique): List<FiltersRepository.TypePratique> = typesPratique.typesPratiques.filter { typePratique ->
            typePratique.validity && typePratique.code != FiltersRepository.PracticeEnum.PICKLE.name
        }

        /**
         * The onErrorReturn covers failures from getUser, the profile fetch and the ordering step,
         * but not from getRefTypePratique, which runs earlier in createObservable.
         */
        private fun loadPracticesForUser(
            useCase: GetPracticesSortedUseCase,
            param: Param,
            typesPratique: List<FiltersRepository.TypePratique>
        ): Single<Pair<List<String?>, List<FiltersRepository.TypePratique>>> = useCase.userRepository.getUser()
            .flatMap { selectProfileSource(param, useCase, it) }
            .map { buildPracticeNames(typesPratique, it) }
            .onErrorReturn { onPracticesError(typesPratique, it) }

        /**
         * When the user has no profilGdi, the right side is null and never equals the non-null
         * idCrm, so the other-player path is taken.
         */
        private fun selectProfileSource(
            param: Param,
            useCase: GetPracticesSortedUseCase,
            user: User
        ): Single<Profile> = if (param.idCrm == user.profilGdi?.idCRM) {
            useCase.getUserProfileUseCase.execute()
        } else {
            useCase.getOtherPlayerProfileUseCase.execute(
                GetPlayerProfileUseCase.Param(param.idCrm)
            )
        }

        // Orders the practice labels with the profile's main practice first
        private fun buildPracticeNames(
            typesPratique: List<FiltersRepository.TypePratique>,
            profile: Profile
        ): Pair<List<String?>, List<FiltersRepository.TypePratique>> {
            // Uppercases the reference code before comparing, so a code "padel" matches PADEL and
            // yields its label.
            fun getPracticeName(practiceEnumName: String) =
                typesPratique.find { it.code.uppercase() == practiceEnumName }?.label

            val tennis = FiltersRepository.PracticeEnum.TENNIS.name
            val padel = FiltersRepository.PracticeEnum.PADEL.name
            val beach = FiltersRepository.PracticeEnum.BEACH.name
            // The branches are checked in the order tennis, padel, beach, so if several practices
            // are flagged main, the first one wins. In the tennis and padel branches, beach moves
            // to second place only when the profile has a beach entry; for example, padel main
            // with a beach entry gives padel, beach, tennis.
            return when {
                profile.practices?.tennis?.mainPractice == true -> if (profile.practices?.beach != null) {
                    listOf(
                        getPracticeName(tennis),
                        getPracticeName(beach),
                        getPracticeName(padel)
                    )
                } else {
                    listOf(
                        getPracticeName(tennis),
                        getPracticeName(padel),
                        getPracticeName(beach)
                    )
                }

                profile.practices?.padel?.mainPractice == true -> if (profile.practices?.beach != null) {
                    listOf(
                        getPracticeName(padel),
                        getPracticeName(beach),
                        getPracticeName(tennis)
                    )
                } else {
                    listOf(
                        getPracticeName(padel),
                        getPracticeName(tennis),
                        getPracticeName(beach)
                    )
                }

                // For beach as main practice, it is the presence of a padel entry that moves padel
                // to second place; without one the order is beach, tennis, padel.
                profile.practices?.beach?.mainPractice == true -> if (profile.practices?.padel != null) {
                    listOf(
                        getPracticeName(beach),
                        getPracticeName(padel),
                        getPracticeName(tennis)
                    )
                } else {
                    listOf(
                        getPracticeName(beach),
                        getPracticeName(tennis),
                        getPracticeName(padel)
                    )
                }

                else -> listOf(
                    getPracticeName(tennis),
                    getPracticeName(padel),
                    getPracticeName(beach)
                )
            } to typesPratique
        }

        private fun onPracticesError(
            typesPratique: List<FiltersRepository.TypePratique>,
            it: Throwable
        ): Pair<List<String?>, List<FiltersRepository.TypePratique>> {
            // The error is logged at debug level and swallowed, so subscribers still receive the
            // default order with the filtered types.
            Timber.d(it)
            return listOf(
                typesPratique.find { type ->
                    type.code.uppercase() == FiltersRepository.PracticeEnum.TENNIS.name
                }?.label,
                typesPratique.find { type ->
                    type.code.uppercase() == FiltersRepository.PracticeEnum.PADEL.name
                }?.label,
                typesPratique.find { type ->
                    type.code.uppercase() == FiltersRepository.PracticeEnum.BEACH.name
                }?.label
            ) to typesPratique
        }
    }

    override fun createObservable(param: Param?): Single<Pair<List<String?>,
            List<FiltersRepository.TypePratique>>> {
        // A null param is reported through the returned Single rather than thrown.
        if (param == null) return Single.error(IllegalArgumentException("Params cannot be null"))

        // A failure here reaches the subscriber unchanged, because the fallback is attached only
        // inside loadPracticesForUser.
        return filtersRepository.getRefTypePratique()
            .map { filterAvailablePractices(it) }
            .flatMap { loadPracticesForUser(this, param, it) }
    }
}
