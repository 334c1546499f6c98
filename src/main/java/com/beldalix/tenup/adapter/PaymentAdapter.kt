package com.beldalix.tenup.adapter

import com.beldalix.tenup.ui.activity.tournoi.payment.ConfirmTournoiRegistrationActivityContract.Epreuve

/**
 * Lists the events being paid for, one label per row.
 */
class PaymentAdapter : TextListAdapter<Epreuve>({ it.libelle }) {

    fun setItems(data: List<Epreuve>) = replaceItems(data)
}
