/*
 * Implements the offer detail presenter on RxJava use cases. checkCart reduces the cart to its
 * distinct club codes for the view. addToCart turns an offer and one of its tariffs into a cart
 * formula and submits it. Both subscriptions go into one CompositeDisposable, and every view call
 * goes through a nullable reference, so a missing view skips updates without error.
 */
package com.beldalix.tenup.ui.fragment.club.offers.dialog.detail

import com.beldalix.addTo
import com.beldalix.domain.usecase.cart.GetCartUseCase
import com.beldalix.domain.usecase.club.AddItemToCartUseCase
import com.beldalix.domain.usecase.club.GetClubMetaOffersUseCase
import com.beldalix.tenup.ui.fragment.club.offers.OfferListFragmentContract
import com.beldalix.tenup.ui.fragment.club.offers.toCode
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import timber.log.Timber

class OfferDetailsFragmentPresenter @Inject constructor(
        val view: OfferDetailsFragmentContract.View?,
        private val addItemToCartUseCase: AddItemToCartUseCase,
        private val getCartUseCase: GetCartUseCase
) : OfferDetailsFragmentContract.Presenter {

    /**
     * Collects the subscriptions from both methods so they can be disposed together.
     */
    private val disposables = CompositeDisposable()

    override fun checkCart() {
        // Cart items from clubs "A", "A" and "B" give ["A", "B"]; distinct keeps the order in
        // which codes are first seen.
        getCartUseCase.execute()
                .map { items ->
                    items.map { item ->
                        item.codeClub
                    }.distinct()
                }
                .subscribe({
                    Timber.v("checkCart onSuccess")
                    view?.showCartClubs(it)
                }, {
                    // A failed cart load reaches the view as an empty club list, not as an error.
                    view?.showCartClubs(emptyList())
                })
                .addTo(disposables)
    }

    override fun addToCart(codeClub: String,
                           idCrm: String,
                           memberId: String,
                           offer: OfferListFragmentContract.OfferCell,
                           tarif: OfferListFragmentContract.Tarif,
                           clearCart: Boolean,
                           showConfirmation: Boolean,
                           onSuccessCallback: () -> Unit) {

        // Nullable tariff flags become false unless they are exactly true, and a missing
        // free-formula ticket count becomes 0. A null invitation label or date becomes an empty
        // string, and instalments are widened to Double.
        val formule = GetClubMetaOffersUseCase.Formule(
                offer.id,
                null,
                idTarif = tarif.id.toString(),
                idCrm = idCrm,
                label = tarif.nom,
                price = tarif.prix,
                description = offer.description,
                type = offer.type.toCode(),
                nombreDeTicket = offer.formulesGratuite?.nombreDeTicket ?: 0,
                stock = offer.stock,
                paiementEnLigne = tarif.paiementEnLigne == true,
                paiementEnPlusieursFois = tarif.paiementEnPlusieursFois,
                validationParLeClub = tarif.validationParLeClub == true,
                echeances = tarif.echeances.map { it.toDouble() },
                invitationLabel = offer.invitationLabel ?: "",
                millesime = offer.anneeAdhesion,
                practices = offer.pratiques,
                dateDebut = offer.dateDebut.orEmpty(),
                dateFin = offer.dateFin.orEmpty(),
                sexe = offer.sexe,
                quantity = tarif.quantity,
                quantiteMaxParPersonne = tarif.quantiteMaxParPersonne
        )

        // clearCart is passed through as the use case's override flag. The loading indicator is
        // shown on subscribe and hidden on both success and error.
        addItemToCartUseCase.execute(AddItemToCartUseCase.Param(
                codeClub = codeClub,
                formule = formule,
                memberId = memberId,
                override = clearCart
        ))
                .doOnSubscribe { view?.showLoading(true) }
                .doOnTerminate { view?.showLoading(false) }
                .doOnError { Timber.d(it) }
                .subscribe({
                    // Because the error consumer is empty, a failure is only logged through
                    // doOnError and never reaches the view.
                    view?.showItemAdded(tarif.quantity, showConfirmation, onSuccessCallback)
                }, { })
                .addTo(disposables)
    }
}
