/*
 * Pushes the three sharing optins for an idCrm to UserRepository. Only after that completes, it
 * reads the locally stored User, copies the same optins onto its profilGdi attributes and saves it
 * back through UserDataSource. The Completable finishes once the save has run, and a null Param
 * yields an IllegalArgumentException error.
 */
package com.beldalix.domain.usecase.account

import com.beldalix.data.datasource.UserDataSource
import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.model.User
import com.beldalix.domain.repository.UserRepository
import com.beldalix.domain.usecase.CompletableUseCase
import io.reactivex.Completable
import io.reactivex.Scheduler
import javax.inject.Inject

class UpdateAttributeUseCase @Inject constructor(private val userRepository: UserRepository,
                                                 private val userDataSource: UserDataSource,
                                                 @Worker worker: Scheduler,
                                                 @UI ui: Scheduler)
    : CompletableUseCase<UpdateAttributeUseCase.Param>(worker,ui){
    /**
     * Each assignment is skipped when profilGdi or its attributes is null, so such a user is saved
     * unchanged.
     */
    private fun updateAttributes(param: Param, user : User) {


        user.profilGdi?.attributes?.optinPublicationDonnee = param.optinPublicationDonnee
        user.profilGdi?.attributes?.optinPartenaire = param.optinPartenaire
        user.profilGdi?.attributes?.optinFFT = param.optinFFT


    }

    private fun saveUser(it: User) {
        userDataSource.saveUser(it)
    }

    override fun createObservable(param: Param?): Completable {
        return param?.let {



                // andThen subscribes to the local read only after the remote update completes, so
                // a failed update leaves the stored user untouched.
                userRepository.updateSharingOptions(it.idCrm, it.optinPublicationDonnee, it.optinFFT, it.optinPartenaire)
                .andThen(userDataSource.getUser().doOnSuccess { user ->
                    updateAttributes(it, user)
                }.map {
                    saveUser(it)
                }.ignoreElement())


        } ?: Completable.error(IllegalArgumentException("Param cannot be null"))
    }


    data class Param(var idCrm : String, var optinPublicationDonnee : Boolean?, var optinFFT : Boolean?, var optinPartenaire : Boolean?)

}
