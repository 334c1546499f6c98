/*
 * Loads a club's recent partners as a Single by passing the club code and CRM id straight to
 * ClubRepository.getRecentPartners.
 */
package com.beldalix.domain.usecase.club

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.repository.ClubRepository
import com.beldalix.domain.usecase.SingleUseCase
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject

class SearchRecentPartnerUseCase @Inject constructor(@Worker worker: Scheduler,
                                                     @UI ui: Scheduler,
                                                     private val repository: ClubRepository) :
        SingleUseCase<SearchRecentPartnerUseCase.Param, List<ClubRepository.Partner>>(
                worker, ui
        ) {

    /**
     * A null param never reaches the repository. It becomes an errored Single, so subscribers get
     * IllegalArgumentException in onError rather than a thrown exception.
     */
    override fun createObservable(param: Param?): Single<List<ClubRepository.Partner>> = param?.let { p ->
        repository.getRecentPartners(p.codeClub, p.idCrm)
    } ?: Single.error(
            IllegalArgumentException("Param cannot be null")
    )

    /**
     * codeClub is passed first and idCrm second, both unchanged.
     */
    data class Param(val codeClub: String, val idCrm: String)
}
