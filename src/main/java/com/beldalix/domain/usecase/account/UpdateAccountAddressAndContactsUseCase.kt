/*
 * Sends a user's address and phone details for one idCrm to UserRepository as a Completable,
 * passing each Param field straight through in the repository's argument order. A null Param gives
 * an IllegalArgumentException error.
 */
package com.beldalix.domain.usecase.account

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.repository.UserRepository
import com.beldalix.domain.usecase.CompletableUseCase
import io.reactivex.Completable
import io.reactivex.Scheduler
import javax.inject.Inject

class UpdateAccountAddressAndContactsUseCase @Inject constructor(private val userRepository: UserRepository, @Worker worker: Scheduler, @UI ui: Scheduler)
    :CompletableUseCase<UpdateAccountAddressAndContactsUseCase.Param>(worker, ui) {
    override fun createObservable(param: Param?): Completable {
        param?.let {
            return userRepository.updateUserDetails(it.idCrm, it.addressLine1, it.addressLine2, it.city, it.postalCode,
                    it.country, it.cellPhone, it.phone, it.nationality)
        } ?: return Completable.error(IllegalArgumentException("Param cannot be null"))

    }
    /**
     * addressLine2 and cellPhone must be given even when null, while phone and nationality default
     * to null and can be left out.
     */
    data class Param(val idCrm: String, val addressLine1: String, val addressLine2: String?, val city: String,
                     val postalCode: String, val country: String, val cellPhone: String?, val phone: String? = null, val nationality: String? = null)
}
