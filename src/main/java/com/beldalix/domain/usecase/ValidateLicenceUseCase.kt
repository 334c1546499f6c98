/*
 * Validates a licence for the current user: it loads the user, takes the idCRM from their
 * profilGdi and sends it, with the caller's Param, to the licence repository. A null Param ends in
 * an error Single before either repository is called. The helpers sit in the companion object, so
 * validateLicence receives the use case to reach licenceRepository.
 */
package com.beldalix.domain.usecase

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.model.Documents
import com.beldalix.domain.model.User
import com.beldalix.domain.model.ValidateLicenceResponse
import com.beldalix.domain.repository.LicenceRepository
import com.beldalix.domain.repository.UserRepository
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject
import timber.log.Timber

class ValidateLicenceUseCase @Inject constructor(private val licenceRepository: LicenceRepository, private val userRepository: UserRepository, @Worker worker: Scheduler, @UI ui: Scheduler) : SingleUseCase<ValidateLicenceUseCase.Param, ValidateLicenceResponse>(worker, ui) {
    /**
     * Caller input copied into ValidateLicenceModel; idClassementEstime holds a number as text and
     * may be null.
     */
    data class Param(
        val demandeDeClassement: Boolean,
        val idClassementEstime: String?,
        val commentaire: String,
        val documents: Documents?,
        val typeCertificat: String
    )

    override fun createObservable(param: Param?): Single<ValidateLicenceResponse> {
        return if (param == null) {
            Single.error(java.lang.IllegalArgumentException("Param cannot be null"))
        } else {
            userRepository.getUser()
                .flatMap { extractGdiId(it) }
                .flatMap { validateLicence(param, this, it) }
        }
    }

    companion object {

        /**
         * With RxJava 2, a null profilGdi or idCRM makes Single.just throw, and flatMap turns that
         * into the stream's error.
         */
        private fun extractGdiId(user: User): Single<String> = Single.just(user.profilGdi?.idCRM)

        private fun validateLicence(param: Param, useCase: ValidateLicenceUseCase, id: String): Single<ValidateLicenceResponse> {
            // idClassementEstime "42" becomes 42L and null stays null; non-numeric text throws
            // NumberFormatException, which flatMap also emits as an error.
            val validateLicenceModel = LicenceRepository.ValidateLicenceModel(
                id,
                param.demandeDeClassement,
                param.idClassementEstime?.toLong(),
                param.commentaire,
                param.typeCertificat,
                param.documents
            )

            Timber.d("validateLicence use case $validateLicenceModel")
            // The repository's Single is returned unchanged, so its result or error reaches the
            // subscriber.
            return useCase.licenceRepository.validateLicence(validateLicenceModel)
        }
    }
}
