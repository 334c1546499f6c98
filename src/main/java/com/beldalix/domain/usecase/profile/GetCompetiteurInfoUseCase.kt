/*
 * Loads a Competiteur from the competiteur repository by CRM id. The id comes from the given Param
 * or, when no Param is passed, from the profilGdi of the user returned by UserDataSource. On
 * either path a missing id becomes an IllegalArgumentException error instead of a repository call.
 */
package com.beldalix.domain.usecase.profile

import com.beldalix.data.datasource.UserDataSource
import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.model.User
import com.beldalix.domain.model.profile.Competiteur
import com.beldalix.domain.repository.CompetiteurRepository
import com.beldalix.domain.usecase.SingleUseCase
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject

class GetCompetiteurInfoUseCase @Inject constructor(
    private val competiteurRepository: CompetiteurRepository,
    private val userDataSource: UserDataSource,
    @Worker workerScheduler: Scheduler,
    @UI mainThreadScheduler: Scheduler
) : SingleUseCase<GetCompetiteurInfoUseCase.Param, Competiteur>(workerScheduler, mainThreadScheduler) {
    data class Param(val idCrm: String?)

    override fun createObservable(param: Param?): Single<Competiteur> {
        /**
         * A null param means the UserDataSource user's id is used. A Param whose idCrm is null
         * does not fall back to that user and fails at once.
         */
        return if (param == null) {
            userDataSource.getUser().flatMap {
                validateIdCrmAndGetCompetiteur(it)
            }
        } else {
            param.idCrm?.let { competiteurRepository.getCompetiteur(it) }
                ?: Single.error(IllegalArgumentException("ID CRM is null"))
        }
    }

    private fun validateIdCrmAndGetCompetiteur(user: User): Single<Competiteur> {
        return user.profilGdi?.idCRM?.let { competiteurRepository.getCompetiteur(it) }
            ?: Single.error(IllegalArgumentException("ID CRM is null"))
    }
}
