/*
 * Asks the user repository to send a forgotten login, identifying the person by first name, last
 * name, civility and birth date. The slash-separated birth date is reordered into dash-separated
 * form before sending. A null Param yields an error Single.
 */
package com.beldalix.domain.usecase.account

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.model.user.ResetPasswordResponse
import com.beldalix.domain.repository.UserRepository
import com.beldalix.domain.usecase.SingleUseCase
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject

class ForgottenLoginUseCase @Inject constructor(private val userRepository: UserRepository, @Worker worker: Scheduler, @UI ui: Scheduler) : SingleUseCase<ForgottenLoginUseCase.Param, ResetPasswordResponse>(worker, ui) {

    data class Param(
        val firstName: String,
        val lastName: String,
        val male: Boolean,
        val birthDate: String
    )

    override fun createObservable(param: Param?): Single<ResetPasswordResponse> {
        return if (param == null) {
            Single.error(IllegalArgumentException("Param cannot be null"))
        } else {
            // These arguments are evaluated when createObservable runs, so a malformed birth date
            // throws there instead of producing an error Single.
            userRepository.sendForgottenLogin(
                param.firstName,
                param.lastName,
                if (param.male) "M" else "MME",
                formatBirthDate(param.birthDate)
            )
        }
    }

    /**
     * Reverses the three slash-separated parts, so "a/b/c" becomes "c-b-a". Fewer than three parts
     * throws IndexOutOfBoundsException, and parts after the third are dropped.
     */
    fun formatBirthDate(birthDate: String): String = birthDate.split("/").let { "${it[2]}-${it[1]}-${it[0]}" }
}
