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

    private val disposables = CompositeDisposable()

    /**
     * Reports the distinct club codes already in the cart; on any failure the view gets an empty
     * list, so an error reads the same as an empty cart.
     */
    override fun checkCart() {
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

        // Builds the cart formula from the selected offer and tarif; for example an offer with no
        // ticket book gives carnetTickets 0.
        val formule = GetClubMetaOffersUseCase.Formule(
                offer.id,
                null,
                idTarif = tarif.id.toString(),
                idCrm = idCrm,
                libelle = tarif.nom,
                price = tarif.prix,
                description = offer.description,
                type = offer.type.toCode(),
                carnetTickets = offer.formulesGratuite?.nombreDeTicket ?: 0,
                maxAchatTotalUnique = offer.stock,
                paiementUnique = tarif.paiementEnLigne == true,
                paiementRecurrent = tarif.paiementEnPlusieursFois,
                onlyFFTLM = tarif.justificatif,
                numberEcheancesList = tarif.echeances.map { it.toDouble() },
                libelleVariable = offer.invitationLabel ?: "",
                ticketReservation = offer.invitation ?: "",
                echelons = offer.proposedLicenses,
                licenceVMA = GetClubMetaOffersUseCase.Echelon("", "", 0),
                licenceB = GetClubMetaOffersUseCase.Echelon("", "", 0),
                licence1GArb = GetClubMetaOffersUseCase.Echelon("", "", 0),
                licenceAutre = GetClubMetaOffersUseCase.Echelon("", "", 0),
                dateDebut = offer.dateDebut?.toString(),
                dateFin = offer.dateFin?.toString(),
                typePublic = offer.sexe,
                droitAdhesion = tarif.quantity,
                niveauMin = offer.niveauMin,
                ageMax = tarif.quantiteMaxParPersonne
        )

        addItemToCartUseCase.execute(AddItemToCartUseCase.Param(
                codeClub = codeClub,
                formule = formule,
                memberId = memberId,
                override = clearCart
        ))
                .doOnSubscribe { view?.showLoading(true) }
                .doOnTerminate { view?.showLoading(false) }
                .doOnError { Timber.d(it) }
                .subscribe {
                    view?.showItemAdded(tarif.quantity, showConfirmation, onSuccessCallback)
                }
                .addTo(disposables)
    }
}
