/*
 * Builds a CartPaymentBody from one of two fixed JSON strings picked by Param.case, turns its
 * formules into CartRepository.Formula values, then confirms the cart and saves installments for
 * them. The steps run in order: parse, map to a formulas and club pair, then confirmCart followed
 * by saveInstallments. Each step runs on subscription, and any thrown exception arrives as an
 * error of the Completable.
 */
package com.beldalix.domain.usecase.cart

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.model.cart.CartPaymentBody
import com.beldalix.domain.repository.CartRepository
import com.beldalix.domain.repository.CartRepository.Formula
import com.beldalix.domain.usecase.CompletableUseCase
import com.google.gson.Gson
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Scheduler
import javax.inject.Inject

class TestSaveToCartUseCase @Inject constructor(
    @Worker worker: Scheduler,
    @UI ui: Scheduler,
    private val cartRepository: CartRepository
) : CompletableUseCase<TestSaveToCartUseCase.Param>(worker, ui) {

    override fun createObservable(param: Param?): Completable {
        if (param == null) {
            return Completable.error(IllegalArgumentException("Params cannot be null"))
        }
        return Observable.fromCallable {
            // The when is exhaustive over the sealed ExampleTest, so adding a subclass requires
            // adding its JSON here.
            val json = when (param.case) {
                ExampleTest.FFT -> """{"achats":{"formules":[],"produits":[{"idMembre":3230486,"idProduit":15941,"idTarif":19162,"quantite":1}]},"codeClub":"57750513","idMembre":"3230486"}"""
                ExampleTest.CARNOUX -> """{"achats":{"formules":[{"idMembre":3537350,"idFormule":124255,"idTarif":293445}],"produits":[]},"codeClub":"62130102","idMembre":"3537350"}"""
            }
            // A body that does not parse makes Gson throw, and fromCallable turns that into an
            // error.
            val cartPaymentBody = Gson().fromJson(json, CartPaymentBody::class.java)
            return@fromCallable cartPaymentBody
        }
            .map { cartPaymentBody ->
                val formulas = cartPaymentBody.achats?.formules?.map { achatFormule ->
                    Formula(
                        id = achatFormule.idFormule ?: "???",
                        codeClub = cartPaymentBody.codeClub ?: "???",
                        idMembre = achatFormule.idMembre ?: "???",
                        idTarif = achatFormule.idTarif ?: "???",
                        tarifLabel = "",
                        season = "season",
                        idCrm = ""
                    )
                } ?: emptyList()

                // codeClub!! errors the stream when the JSON has no codeClub; both shown strings
                // set it.
                ArrayList(formulas) to cartPaymentBody.codeClub!!
            }
            .flatMapCompletable {
                val (formulas, clubId) = it
                cartRepository
                    .confirmCart()
                    .andThen(cartRepository.saveInstallments(formulas, clubId))
            }
    }

    data class Param(
        val case: ExampleTest
    )

    sealed class ExampleTest {
        object FFT : ExampleTest()
        object CARNOUX : ExampleTest()
    }
}
