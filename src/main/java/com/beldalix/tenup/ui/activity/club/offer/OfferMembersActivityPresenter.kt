package com.beldalix.tenup.ui.activity.club.offer

import com.beldalix.addTo
import com.beldalix.domain.usecase.club.AddItemToCartUseCase
import com.beldalix.domain.usecase.club.GetClubMetaOffersUseCase
import com.beldalix.domain.usecase.club.GetClubMetaOffersUseCase.Echelon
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
     * Holds the add-to-cart subscription; nothing in this class disposes it.
     */
    val disposables = CompositeDisposable()

    override fun addToCart(offer: OfferCell, tarif: Tarif, codeClub: String, beneficiaires: List<FamilyMember>, categoryId: Int?) {
        Timber.d("member addToCart $categoryId")
        // Each beneficiary becomes its own add-to-cart call; merge runs them concurrently, so the
        // cart opens only after all succeed, and the first failure shows a single error instead.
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
     * Builds one cart formule for a single contact; tarifId stays null while the tarif's id
     * travels as tarifCode, and all four charge echelons are blank placeholders.
     */
    private fun createFormule(offer: OfferCell, tarif: Tarif, contactId: String, categoryId: Int?): GetClubMetaOffersUseCase.Formule {
        return GetClubMetaOffersUseCase.Formule(
                formuleId = offer.id,
                tarifId = null,
                tarifCode = tarif.id.toString(),
                tarifLabel = tarif.label,
                price = tarif.price,
                label = offer.invitationLabel,
                contactId = contactId,
                idJustificatif = offer.idJustificatif ?: tarif.label,
                justificatifPrice = tarif.price,
                description = offer.description,
                codeActionEvenement = offer.offerType.toCode(),
                nombreDeSemaines = offer.formuleGratuite?.nombreDeTicket ?: 0,
                quantity = offer.quantity,
                isPaiementFractionne = (tarif.paiementEnPlusieursFois == true),
                isPaiementEligible = tarif.paiementEnLigne,
                isGestionEchange = (tarif.validationParLeClub == true),
                practiceIdAllowed = tarif.practices.map { it.toDouble() },
                comment = offer.comment ?: "",
                justificatifLabel = offer.stockLabel ?: "",
                practiceIdRequired = offer.practices,
                upgradeCharge = Echelon(label = "", prix = "", remise = 0),
                downgradeCharge = Echelon(label = "", prix = "", remise = 0),
                changeCharge = Echelon(label = "", prix = "", remise = 0),
                renewCharge = Echelon(label = "", prix = "", remise = 0),
                maxQuantity = offer.maxQuantity?.toString(),
                minQuantity = offer.minQuantity?.toString(),
                formuleCategoryTarif = offer.tarifCode,
                categoryId = categoryId,
                maxQuantityTarif = offer.quantiteMax,
                maxQuantityByPerson = tarif.quantiteMaxParPersonne,
                null
        )
    }

    /**
     * A null member list yields no calls, and merging an empty list completes at once, so the cart
     * still opens with nothing added.
     */
    private fun createCartItems(item: OfferCell, tarif: Tarif, codeClub: String, familyMembers: List<FamilyMember>?, categoryId: Int?): List<Completable> {
        // Pair.first holds gender() and is passed where createFormule expects a contactId, while
        // contactId() goes into the use case param; a null gender throws on the non-null assertion
        // below.
        return (familyMembers ?: listOf()).map { Pair(it.gender(), it.contactId()) }.map {
            val formule = createFormule(item, tarif, it.first!!, categoryId)
            val justif = formule.idJustificatif
            Timber.d("justif $justif")
            addItemToCartUseCase.execute(AddItemToCartUseCase.Param(
                    codeClub, formule, null, null,
                    null, it.second, false, null))
        }
    }
}
