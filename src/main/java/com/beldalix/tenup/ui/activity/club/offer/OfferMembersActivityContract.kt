/*
 * Pairs the offer members screen with its presenter: the View shows progress, a cart failure or
 * the cart, and the Presenter adds an offer with a tarif, club and members to the cart.
 */
package com.beldalix.tenup.ui.activity.club.offer

import com.beldalix.tenup.ui.fragment.club.offers.OfferListFragmentContract

class OfferMembersActivityContract {


    interface View {
        fun showCartError()
        fun openCart()
        fun showProgress(show: Boolean)
    }

    interface Presenter {
        fun addToCart(
            offer: OfferListFragmentContract.OfferCell,
            selectedTarif: OfferListFragmentContract.Tarif,
            clubId: String,
            members: List<OfferListFragmentContract.FamilyMember>,
            quantity: Int?
        )
    }

}
