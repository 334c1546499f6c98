/*
 * Decides whether an account's publication data should be updated by fetching the person's
 * identity for idCrm. It returns true only when that person is an adult and their "millesime"
 * licensed attribute matches the requested value. A null Param gives an error Single.
 */
package com.beldalix.domain.usecase.account

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.model.IdentityResponse
import com.beldalix.domain.repository.UserRepository
import com.beldalix.domain.usecase.SingleUseCase
import com.beldalix.utils.parseIsoDateOnly
import io.reactivex.Scheduler
import io.reactivex.Single
import java.util.Calendar
import javax.inject.Inject

class CreateAccountShouldUpdatePublicationDonneeUseCase @Inject constructor(
    private val userRepository: UserRepository,
    @Worker worker: Scheduler,
    @UI ui: Scheduler
) : SingleUseCase<CreateAccountShouldUpdatePublicationDonneeUseCase.Param, Boolean>(worker, ui) {

    override fun createObservable(param: Param?): Single<Boolean> {
        param ?: return Single.error(IllegalArgumentException("Params cannot be null"))

        // The identity is fetched first because both the birth date and the population attributes
        // come from it.
        return userRepository.getPersonneInfo(param.idCrm)
            .flatMap { shouldUpdatePublication(param, it) }
    }

    companion object {
        // True when the person is at least 18 years old and the "millesime" attribute matches the requested one
        fun shouldUpdatePublication(param: Param, response: IdentityResponse): Single<Boolean> {
            val dateOfBirth: Calendar = Calendar.getInstance().also { it.time = parseIsoDateOnly(response.birthDate) }
            // Subtracting 18 years from now keeps the current time of day.
            val eighteenYearsAgo: Calendar = Calendar.getInstance().also { it.add(Calendar.YEAR, -18) }
            // Calendar is Comparable, so <= compares instants, and a birth instant equal to
            // eighteenYearsAgo still counts as adult.
            val isAdult: Boolean = dateOfBirth <= eighteenYearsAgo

            // Only the first matching attribute is used; if none matches, the value is null and
            // isGoodMillesime is false.
            val millesimeAttribute: IdentityResponse.Population.LicensedAttribute? =
                response.populations.licencie.firstOrNull { it.populationKey == "millesime" }

            // This is a plain string comparison, so a stored "07" does not match millesime 7,
            // which becomes "7".
            val isGoodMillesime: Boolean = millesimeAttribute?.populationValue == param.millesime.toString()

            return Single.just(isAdult && isGoodMillesime)
        }
    }

    data class Param(val idCrm: String, val millesime: Int)
}
