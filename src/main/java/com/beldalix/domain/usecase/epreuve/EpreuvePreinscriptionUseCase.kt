/*
 * Loads the pre-registration data for one epreuve by its id and joins it with the current user's
 * contact details. The user is read first, because the person id from that user is needed to fetch
 * the pre-inscription. The fetched PreInscriptionEpreuve is then wrapped with the home phone,
 * mobile phone and email from the user's profilGdi. A null id fails the Single instead of calling
 * either repository.
 */
package com.beldalix.domain.usecase.epreuve

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.model.PreInscriptionEpreuve
import com.beldalix.domain.repository.EpreuveRepository
import com.beldalix.domain.repository.UserRepository
import com.beldalix.domain.usecase.SingleUseCase
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject

class EpreuvePreinscriptionUseCase @Inject constructor(@Worker worker: Scheduler,
                                                       @UI ui: Scheduler,

                                                       private val epreuveRepository: EpreuveRepository,
                                                       private val userRepository: UserRepository)
    : SingleUseCase<String, EpreuvePreinscriptionUseCase.PreInscriptionData>(worker, ui)
{


    override fun createObservable(idEpreuve: String?): Single<PreInscriptionData> {

        // The flatMap makes the pre-inscription fetch wait for the user lookup. If the user has no
        // personne or no id, an empty string is sent as the person id.
        return when (idEpreuve) {
            null -> Single.error(IllegalArgumentException("Params cannot be null"))
            else -> userRepository
                .getUser()
                .flatMap { user ->
                    epreuveRepository
                        .fetchPreInscription(idEpreuve, user.personne?.id ?: "")
                        .map { epreuve ->
                            PreInscriptionData(epreuve,
                                               user.profilGdi?.telephoneDomicle,
                                               user.profilGdi?.telephonePortable,
                                               user.profilGdi?.email)
                        }
                }
        }
    }


    /**
     * The three contact fields are nullable because any of them is null whenever profilGdi is null
     * or that profile field is missing.
     */
    data class PreInscriptionData(
        val preInscriptionEpreuve: PreInscriptionEpreuve,
        val domicilePhone: String?,
        val mobilePhone: String?,
        val email: String?
    )
}
