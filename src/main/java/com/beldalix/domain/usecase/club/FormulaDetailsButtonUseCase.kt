/*
 * Decides which action the formula details button offers for a club product. createObservable
 * first asks whether the user is a member of the club, then loads the user and passes both to
 * resolveState. A UserNotConnected error from either step is recovered into the state for the
 * product alone, and any other error fails the Single. Club members always get AddToCart, and
 * otherwise the user's age decides between the pre-registration states.
 */
package com.beldalix.domain.usecase.club

import com.beldalix.data.datasource.UserDataSourceImpl
import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.model.User
import com.beldalix.domain.usecase.GetUserUseCase
import com.beldalix.domain.usecase.SingleUseCase
import com.beldalix.utils.computeAge
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject

class FormulaDetailsButtonUseCase @Inject constructor(
    @Worker worker: Scheduler,
    @UI ui: Scheduler,
    private val getUserUseCase: GetUserUseCase,
    private val isUserMemberOfTheClubUseCase: IsUserMemberOfTheClubUseCase,
    private val specificClubSearchUseCase: SpecificClubSearchUseCase
) : SingleUseCase<FormulaDetailsButtonUseCase.Param, FormulaDetailsButtonUseCase.State>(worker, ui) {
    companion object {
        private fun fetchUserAndState(
            useCase: FormulaDetailsButtonUseCase,
            param: Param,
            userIsMemberOfClub: Boolean
        ): Single<State> {
            // Runs only after the membership check succeeds, so the membership flag is known here.
            return useCase.getUserUseCase.execute().map { user ->
                computeState(useCase, param, userIsMemberOfClub, user)
            }
        }

        private fun computeState(
            useCase: FormulaDetailsButtonUseCase,
            param: Param,
            userIsMemberOfClub: Boolean,
            user: User
        ): State {
            return useCase.resolveState(param.product, user, userIsMemberOfClub)
        }

        /**
         * Rethrowing from inside onErrorReturn makes the Single fail instead of emitting a state.
         */
        private fun recoverState(
            useCase: FormulaDetailsButtonUseCase,
            param: Param,
            throwable: Throwable
        ): State {
            return when (throwable) {
                is UserDataSourceImpl.UserNotConnected -> useCase.resolveState(param.product)
                else -> throw throwable
            }
        }
    }

    override fun createObservable(param: Param?): Single<State> {
        return if (param == null) {
            Single.error(IllegalArgumentException("Param cannot be null"))
        } else {
            isUserMemberOfTheClubUseCase.execute(IsUserMemberOfTheClubUseCase.Param(param.codeClub))
                .flatMap { userIsMemberOfClub ->
                    fetchUserAndState(this, param, userIsMemberOfClub)
                }
                .onErrorReturn { throwable ->
                    recoverState(this, param, throwable)
                }
        }
    }

    /**
     * Example: a non-member with a product whose computed age is 15 gets PreInscriptionKo, and
     * with 16 or more gets PreInscriptionOkProduct; a missing product or birth date gives
     * PreInscriptionOk.
     */
    fun resolveState(
        product: GetClubOffersUseCase.Product?,
        user: User? = null,
        userIsMemberOfClub: Boolean = false
    ): State {
        return if (userIsMemberOfClub) {
            State.AddToCart
        } else if (user != null && product != null && user.profilGdi?.dateNaissance != null) { // Products offers
            // This is reached only when a user with a birth date and a product are both present;
            // otherwise the state resolves as for the product alone.
            val age = user.profilGdi?.dateNaissance!!.computeAge()
            // The limit is inclusive, so an age of exactly 16 is accepted.
            if (age >= 16) {
                State.PreInscriptionOkProduct
            } else {
                State.PreInscriptionKo
            }
        } else {
            State.PreInscriptionOk
        }
    }

    data class Param(
        val codeClub: String,
        val product: GetClubOffersUseCase.Product?
    )

    /**
     * Four singleton states, so callers can compare by identity or match exhaustively with when.
     */
    sealed class State {
        object AddToCart : State()
        object PreInscriptionOk : State()
        object PreInscriptionOkProduct : State()
        object PreInscriptionKo : State()
    }
}
