/*
 * Defines the view and presenter roles for an offer detail screen. The presenter reports which
 * clubs already have cart items and adds a chosen tariff to a member's cart.
 */
package com.beldalix.tenup.ui.fragment.club.offers.dialog.detail

import com.beldalix.tenup.ui.fragment.club.offers.OfferListFragmentContract

interface OfferDetailsFragmentContract {

    interface View {
        fun showLoading(inProgress: Boolean)
        fun showCartClubs(codeClubs: List<String>)
        /**
         * The presenter fills droitAdhesion with the tariff quantity and passes onSuccessCallback
         * through without calling it.
         */
        fun showItemAdded(droitAdhesion: Int, showConfirmation: Boolean, onSuccessCallback: () -> Unit)
    }

    interface Presenter {
        fun checkCart()
        fun addToCart(codeClub: String,
                      idCrm: String,
                      memberId: String,
                      offer: OfferListFragmentContract.OfferCell,
                      tarif: OfferListFragmentContract.Tarif,
                      clearCart: Boolean = false,
                      showConfirmation: Boolean,
                      onSuccessCallback: () -> Unit)
    }
}
