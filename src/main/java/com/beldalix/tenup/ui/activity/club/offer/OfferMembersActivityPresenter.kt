/*
 * Adds one offer tariff to the cart once for each selected family member and reports the outcome
 * to the attached view. addToCart gets one AddItemToCartUseCase Completable per member from
 * createCartItems. Each of these is built from a Formule made by createFormule. They are merged so
 * that the progress indicator covers the whole batch. The view opens the cart only after every add
 * completes, and any single failure shows the cart error instead.
 */
package com.beldalix.tenup.ui.activity.club.offer

import com.beldalix.addTo
import com.beldalix.domain.usecase.club.AddItemToCartUseCase
import com.beldalix.domain.usecase.club.GetClubMetaOffersUseCase
import com.beldalix.tenup.ui.fragment.club.offers.OfferListFragmentContract.FamilyMember
import com.beldalix.tenup.ui.fragment.club.offers.OfferListFragmentContract.OfferCell
import com.beldalix.tenup.ui.fragment.club.offers.OfferListFragmentContract.Tarif
import com.beldalix.tenup.ui.fragment.club.offers.toCode
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber
import javax.inject.Inject

class OfferMembersActivityPresenter @Inject constructor(val addItemToCartUseCase: AddItemToCartUseCase,
                                                        val mAttachedView: OfferMembersActivityContract.View) : OfferMembersActivityContract.Presenter {
    /**
     * Collects the cart subscriptions made by addToCart.
     */
    val disposables = CompositeDisposable()

    override fun addToCart(offer: OfferCell, tarif: Tarif, codeClub: String, beneficiaires: List<FamilyMember>, categoryId: Int?) {
        Timber.d("member addToCart $categoryId")
        // merge subscribes to all adds together and completes only when every one finishes. It
        // errors as soon as one fails and disposes the rest. With no members, the merged
        // Completable completes at once and the cart opens with nothing added.
        Completable.merge(createCartItems(offer, tarif, codeClub, beneficiaires, categoryId))
                .doOnSubscribe { mAttachedView.showProgress(true) }
                .doOnTerminate { mAttachedView.showProgress(false) }
                .subscribe({
                    mAttachedView.openCart()
                }, {
                    Timber.i(it.stackTraceToString())
                    mAttachedView.showCartError()
                })
                .addTo(disposables)
    }

    /**
     * Copies offer and tariff data into a Formule for one contact. Nullable flags become false
     * unless exactly true, a missing free-formula block gives zero tickets, and the instalment
     * amounts are widened to Double.
     */
    private fun createFormule(offer: OfferCell, tarif: Tarif, contactId: String, categoryId: Int?): GetClubMetaOffersUseCase.Formule {
        return GetClubMetaOffersUseCase.Formule(
                id = offer.id,
                idTarif = tarif.id.toString(),
                tarifLabel = tarif.nom,
                tarifAmount = tarif.prix,
                invitationLabel = offer.invitationLabel,
                idCrm = contactId,
                label = tarif.nom,
                price = tarif.prix,
                description = offer.description,
                type = offer.type.toCode(),
                nombreDeTicket = offer.formulesGratuite?.nombreDeTicket ?: 0,
                millesime = offer.anneeAdhesion,
                validationParLeClub = (tarif.validationParLeClub == true),
                paiementEnLigne = tarif.paiementEnLigne,
                paiementEnPlusieursFois = (tarif.paiementEnPlusieursFois == true),
                echeances = tarif.echeances.map { it.toDouble() },
                dateDebut = tarif.dateDebut,
                dateFin = tarif.dateFin,
                practices = offer.pratiques,
                quantity = categoryId,
                stock = offer.stock,
                quantiteMaxParPersonne = tarif.quantiteMaxParPersonne
        )
    }

    private fun createCartItems(item: OfferCell, tarif: Tarif, codeClub: String, familyMembers: List<FamilyMember>?, categoryId: Int?): List<Completable> {
        return (familyMembers ?: listOf()).map { Pair(it.idCrm, it.idMembre) }.map {
            // Each member needs a non-null idCrm. A null makes the !! throw from addToCart itself,
            // outside the subscribe error handler.
            val formule = createFormule(item, tarif, it.first!!, categoryId)
            val justif = formule.idJustificatif
            Timber.d("justif $justif")
            addItemToCartUseCase.execute(AddItemToCartUseCase.Param(
                    codeClub, formule, null, null,
                    null, it.second, false, null))
        }
    }
}
