/*
 * Builds a PracticeInfo by fetching the practice types, then the proficiencies, then the user, one
 * after another through nested flatMaps, and derives from the user whether they count as ranked.
 * Each request starts only after the previous one succeeds, and an error from any of them fails
 * the whole Single.
 */
package com.beldalix.domain.usecase.profile

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.model.User
import com.beldalix.domain.repository.FiltersRepository
import com.beldalix.domain.repository.FiltersRepository.Proficiencies
import com.beldalix.domain.repository.FiltersRepository.TypesPratique
import com.beldalix.domain.repository.UserRepository
import com.beldalix.domain.usecase.SingleUseCase
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject

class GetPracticeInfoUseCase @Inject constructor(
    private val filtersRepository: FiltersRepository,
    private val userRepository: UserRepository,
    @Worker worker: Scheduler,
    @UI ui: Scheduler
) : SingleUseCase<Void, GetPracticeInfoUseCase.PracticeInfo>(worker, ui) {

    data class PracticeInfo(val typesPratique: TypesPratique, val proficiencies: Proficiencies, val isRanked: Boolean)

    /**
     * The parameter is unused, and the chain starts from the practice types reference.
     */
    override fun createObservable(param: Void?): Single<PracticeInfo> {
        return filtersRepository.getRefTypePratique().flatMap {
            fetchProficiencies(it)
        }
    }

    private fun fetchProficiencies(typesPratique: TypesPratique): Single<PracticeInfo>{
        return filtersRepository.getProficiencies().flatMap {
            fetchUserPracticeInfo(typesPratique, it)
        }
    }

    private fun fetchUserPracticeInfo(typesPratique: TypesPratique, proficiencies: Proficiencies): Single<PracticeInfo>{
        return userRepository.getUser().flatMap {
            buildPracticeInfo(typesPratique, proficiencies, it)
        }
    }

    private fun buildPracticeInfo(typesPratique: TypesPratique, proficiencies: Proficiencies, user: User?): Single<PracticeInfo>{
        // isRanked is true only when classement.valide is true and echelon is not 60. For example,
        // echelon 40 with valide true gives true, echelon 60 gives false, and a null user,
        // personne or classement gives false.
        return Single.just(
                PracticeInfo(typesPratique, proficiencies,
                        isRanked = !(user?.personne?.classement?.echelon == 60
                                || user?.personne?.classement?.valide != true)))
    }
}
