/*
 * Builds one Result from the offer category list and a flag telling whether the club has product
 * offers. The category request and the product check are two Singles zipped together, so the
 * Result is emitted only once both have succeeded.
 */
package com.beldalix.domain.usecase.club

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.repository.ClubRepository
import com.beldalix.domain.usecase.SingleUseCase
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject

class GetClubOffersCategoriesUseCase @Inject constructor(
    @Worker worker: Scheduler,
    @UI ui: Scheduler,
    private val clubRepository: ClubRepository,
    private val checkClubHasProductsOffersUseCase: CheckClubHasProductsOffersUseCase,
) : SingleUseCase<GetClubOffersCategoriesUseCase.Param, GetClubOffersCategoriesUseCase.Result>(worker, ui) {

    override fun createObservable(param: Param?): Single<Result> {
        if (param == null) return Single.error(IllegalArgumentException("Param cannot be null"))

        // An offer categories error is not caught and fails the zipped Single.
        val categories = clubRepository.getOfferCategories()
        // A failing product check is turned into false, so the categories still come through with
        // showProductsAndServices off.
        val hasProducts = checkClubHasProductsOffersUseCase
            .execute(CheckClubHasProductsOffersUseCase.Param(param.codeClub))
            .onErrorReturnItem(false)

        return Single.zip(categories, hasProducts) { categoryList, canDisplay ->
            Result(categoryList, canDisplay)
        }
    }

    /**
     * The categories are passed through untyped, exactly as the repository returns them.
     */
    data class Result(val categories: List<*>, val showProductsAndServices: Boolean)
    data class Param(var codeClub: String)
}
