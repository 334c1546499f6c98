/*
 * Turns one payment item into display text for the details view: a date title, an amount, a
 * payment type label for completed payments and a split note, then a list of product cells.
 * showPaymentDetails stores the current member id and the grouping flag first, because
 * buildCellsByMember reads currentUserMemberId while it builds cells. When grouping by person,
 * formules are grouped per member. The current user's group comes first under a localized "me"
 * header, and other members are named from the payment's products.
 */
package com.beldalix.tenup.ui.activity.userpayments.details

import android.content.Context
import com.beldalix.domain.usecase.club.GetClubMetaOffersUseCase.Formule
import com.beldalix.domain.usecase.profile.GetUserPaymentsUseCase.PaymentItem
import com.beldalix.domain.usecase.profile.GetUserPaymentsUseCase.PaymentProduct
import com.beldalix.domain.usecase.profile.GetUserPaymentsUseCase.PaymentState
import com.beldalix.tenup.R
import com.beldalix.tenup.adapter.UserPaymentProductsAdapter
import com.beldalix.utils.formatAmountTwoDecimals
import com.beldalix.utils.formatDateSlashes
import javax.inject.Inject

/**
 * Builds the payment details shown by the [UserPaymentDetailsActivityContract.View].
 */
class UserPaymentDetailsActivityPresenter @Inject constructor(
    private var view: UserPaymentDetailsActivityContract.View?,
    private val context: Context
) : UserPaymentDetailsActivityContract.Presenter {

    /**
     * Set on every showPaymentDetails call before any cell is built, since buildCellsByMember
     * compares member keys against it.
     */
    private lateinit var currentUserMemberId: String
    private var groupByMember: Boolean = false

    fun showPaymentDetails(item: PaymentItem?, userId : String?, displayByPersons: Boolean) {

        // Kotlin's nullable toString stores a null userId as the string "null".
        this.currentUserMemberId = userId.toString()
        this.groupByMember = displayByPersons

        var paymentTypeText: String? = null
        val dateText = item?.date?.formatDateSlashes()
        // A positive amount is shown as it is; otherwise totalAmount is used, so amount 0.0 with
        // totalAmount 45.5 shows 45.5. item must not be null here, because amount is
        // force-unwrapped.
        val amountText = "${(if (item?.amount!! > 0.0) item.amount else item.totalAmount).formatAmountTwoDecimals()} €"
        if (item.type == PaymentState.Done) {
            // Only completed payments get a type label, and a type without a label resource yields
            // an empty string rather than null.
            paymentTypeText = item.donePaymentType.labelRes?.let { context.getString(it) } ?: ""
        }
        // Waiting payments and single-part payments get no split note; splitIndex 2 with
        // splitsTotal 3 gives "2/3".
        val splitText: String? = if (item.type == PaymentState.Waiting || item.splitsTotal <= 1) {
            null
        } else {
            "${item.splitIndex}/${item.splitsTotal}"
        }

        view?.run {
            setTitle(context.getString(R.string.activity_user_payment_detail_title, dateText))

            showDetails(
                title = dateText,
                amount = amountText,
                reference = paymentTypeText,
                note = splitText
            )

            val productsOrMembers: List<UserPaymentProductsAdapter.Cell> =
                if (displayByPersons) {
                    // Formules are grouped by idCrm (the purchase's member id) as a string so the
                    // keys can be compared with currentUserMemberId.
                    item.formules.groupBy { it.idCrm.toString() }.buildCellsByMember(item.products)
                } else {
                    item.formules.toProductCells()
                }

            showProducts(productsOrMembers)
        }
    }

    /**
     * Maps each formule to a cell of its label and its price with a euro sign, keeping list order;
     * an empty list gives no cells.
     */
    private fun List<Formule>.toProductCells(): List<UserPaymentProductsAdapter.ProductCell> {
        val productCells = mutableListOf<UserPaymentProductsAdapter.ProductCell>()

        forEach { formule ->
            productCells.run {
                add(
                    UserPaymentProductsAdapter.ProductCell(
                        name = formule.label,
                        amount = "${formule.price.formatAmountTwoDecimals()} €",
                    )
                )
            }
        }

        return productCells
    }
    private fun Map<String, List<Formule>>.buildCellsByMember(products: List<PaymentProduct>): List<UserPaymentProductsAdapter.Cell> {
        val productsOrMembers = mutableListOf<UserPaymentProductsAdapter.Cell>()

        // When the only group belongs to the current user, member headers are skipped and a flat
        // product list is returned, the same as the ungrouped case.
        if (this.keys.size == 1 && this[currentUserMemberId] != null) {
            productsOrMembers.addAll(this[currentUserMemberId]!!.toProductCells())
        } else {
            // The comparator ranks the current user's key before all others. sortedWith is stable,
            // so the other members keep groupBy's first-seen order: keys [b, me, c] become [me, b,
            // c].
            val sorted = this.keys.sortedWith { o1, o2 ->
                (o2 == currentUserMemberId).compareTo(o1 == currentUserMemberId)
            }

            sorted.forEach { memberId ->
                productsOrMembers.add(
                    UserPaymentProductsAdapter.MemberCell(
                        if (memberId == currentUserMemberId){
                            context.getString(R.string.general_me)
                        } else {
                            // Other members take the name of the first product whose member id
                            // matches as a string, or "unknown" if no product matches.
                            products.firstOrNull { it.memberId.toString() == memberId }?.memberName ?: "unknown"
                        }
                    )
                )

                this[memberId]?.forEach { formule ->
                    productsOrMembers.run {
                        add(
                            UserPaymentProductsAdapter.ProductCell(
                                name = formule.label,
                                amount = "${formule.price.formatAmountTwoDecimals()} €",
                            )
                        )
                    }
                }
            }
        }

        return productsOrMembers
    }

}
