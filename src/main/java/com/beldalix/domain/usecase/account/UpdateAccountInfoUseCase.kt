/*
 * Builds an UpdateAccountBody from the Param and sends it with the idCrm to
 * UserRepository.updateAccount, returning a Completable that errors with IllegalArgumentException
 * when Param is null. The optin flags are copied directly, the contact values become a contact
 * list and the optional address becomes a one-entry address list.
 */
package com.beldalix.domain.usecase.account

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.model.connection.UpdateAccountBody
import com.beldalix.domain.repository.UserRepository
import com.beldalix.domain.usecase.CompletableUseCase
import io.reactivex.Completable
import io.reactivex.Scheduler
import javax.inject.Inject

class UpdateAccountInfoUseCase @Inject constructor(private val userRepository: UserRepository, @Worker worker: Scheduler, @UI ui: Scheduler)
    : CompletableUseCase<UpdateAccountInfoUseCase.Param>(worker, ui) {

    override fun createObservable(param: Param?): Completable {
        return param?.let {
            // Contacts are null only when cellPhone, phone and email are all null. Otherwise
            // listOfNotNull keeps the present ones in the order mobile, home, email, so setting
            // only email gives a one-item list. A null address sends null addresses.
            userRepository.updateAccount(it.idCrm,
                    UpdateAccountBody(it.optinPublicationDonnee, it.optinFFT, it.optinPartners,
                            if (it.cellPhone == null && it.phone == null && it.email == null) null
                            else listOfNotNull(it.cellPhone?.let { UpdateAccountBody.Contact(it, false, "MOBILE") }, it.phone?.let { UpdateAccountBody.Contact(it, false, "HOME") }, it.email?.let { UpdateAccountBody.Contact(it) }),
                            it.address?.let {
                        // an empty first address line is sent as "XXX"
                        listOf(UpdateAccountBody.IdentityAddress((it.addressLine1 ?: "").ifEmpty { "XXX" }, it.addressLine2, null,
                                it.postalCode,
                                it.country,
                                it.city))
                    }))
        } ?: return Completable.error(IllegalArgumentException("Param cannot be null"))
    }

    data class Param(val idCrm: String, val email: String?, val optinFFT: Boolean?, val optinPartners: Boolean?,
                     val optinPublicationDonnee: Boolean?, val address: Address? = null,
                     val cellPhone: String? = null, val phone: String? = null, val nationality: String? = null){
        /**
         * Of the address fields, only addressLine1 and addressLine2 are nullable, and addressLine2
         * is sent as given, including null.
         */
        data class Address(val addressLine1: String?, val addressLine2: String?, val city: String, val postalCode: String, val country: String)
    }


}
