/*
 * Builds the list of payment cells for one payment state, marks waiting payments already in the
 * cart, and adds waiting payments to the cart. setPaymentCells stores the payments and member ids,
 * then triggers a refresh. A refresh reads the cart, maps each payment to a
 * UserPaymentsAdapter.Cell, and hands the cells to the view, with a progress indicator shown
 * around the request. attachView must run before any refresh or error callback, because
 * paymentType and activity are lateinit. All subscriptions share one CompositeDisposable that
 * detachView clears, and detachView also drops the view so later callbacks show nothing.
 */
package com.beldalix.tenup.ui.fragment.userpayments

import android.content.Context
import com.beldalix.addTo
import com.beldalix.data.datasource.CartDataSourceImpl
import com.beldalix.domain.repository.CartRepository
import com.beldalix.domain.usecase.cart.GetCartUseCase
import com.beldalix.domain.usecase.club.AddItemToCartUseCase
import com.beldalix.domain.usecase.profile.GetUserPaymentsUseCase.PaymentItem
import com.beldalix.domain.usecase.profile.GetUserPaymentsUseCase.PaymentState
import com.beldalix.tenup.R
import com.beldalix.tenup.adapter.UserPaymentsAdapter
import com.beldalix.tenup.di.module.NetModule
import com.beldalix.utils.formatAmountTwoDecimals
import com.beldalix.utils.formatNonPaddedDate
import com.beldalix.utils.orFalse
import com.beldalix.utils.toErrorMessage
import io.reactivex.disposables.CompositeDisposable
import java.lang.ref.WeakReference
import javax.inject.Inject
import timber.log.Timber

class UserPaymentsFragmentPresenter @Inject constructor(
    private var view: UserPaymentsFragmentContract.View?,
    private val addItemToCartUseCase: AddItemToCartUseCase,
    private val getCartUseCase: GetCartUseCase,
    private val context: Context,
    private val fftErrorManager: NetModule.FftErrorManager,
) : UserPaymentsFragmentContract.Presenter {

    private val disposables = CompositeDisposable()
    /**
     * Passed to fftErrorManager.handleError with each error; it holds any type, so nothing here
     * depends on what it references.
     */
    private lateinit var activity: WeakReference<*>

    private lateinit var paymentType: PaymentState

    private var payments: List<PaymentItem>? = null
    private var currentUserMemberId: String? = null
    private var chefDeFamilleMemberId: String? = null
    override fun attachView(activity: WeakReference<*>, type: PaymentState) {
        this.activity = activity
        paymentType = type
    }

    override fun detachView() {
        view = null
        disposables.clear()
    }

    override fun onItemClicked(position: Int) {
        view?.run {
            // Requires setPaymentCells to have run, since payments and currentUserMemberId are
            // force-unwrapped. The third argument is true only when the current member id is
            // non-empty and equals the chef de famille id.
            val payment = payments!![position]
            this.openPaymentDetails(
                payment,
                currentUserMemberId!!,
                (currentUserMemberId?.isEmpty() == false) && currentUserMemberId == chefDeFamilleMemberId,
            )
        }
    }

    override fun onAddWaitingPaymentToCartClicked(position: Int, override: Boolean) {
        // Returns when no payments are stored or the list is empty; a non-empty list still needs
        // position within range.
        if (payments.isNullOrEmpty()) return

        val waitingPayment = payments!![position].also {
            Timber.d("onAddWaitingPaymentToCartClicked $it")
        }

        waitingPayment.formules.map { formula ->
            formula.copy(
                paiementEnLigne = waitingPayment.paiementEnLigne.orFalse(),
                paiementEnPlusieursFois = waitingPayment.paiementEnPlusieursFois.orFalse(),
            )
        }.also {
            Timber.d("onAddWaitingPaymentToCartClicked $it")
        }

        // Uses the payment's own amount as the price and the chef de famille member id. A
        // ClubChangedException is handled in onAddToCartError, which is why the position travels
        // with the error.
        addItemToCartUseCase.execute(AddItemToCartUseCase.Param(waitingPayment.codeClub,
            formulaPrice = waitingPayment.amount,
            waitingPayment = waitingPayment,
            memberId = chefDeFamilleMemberId,
            override = override))
            .subscribe(::onAddToCartSuccess, { onAddToCartError(position, it) }).addTo(disposables)
    }

    override fun setPaymentCells(
        payments: List<PaymentItem>,
        chefDeFamilleMemberId: String,
        currentUserMemberId: String,
    ) {
        this.payments = payments
        this.chefDeFamilleMemberId = chefDeFamilleMemberId
        this.currentUserMemberId = currentUserMemberId
        refreshPaymentCells()
    }

    override fun refreshPaymentCells(shouldShowLoading: Boolean) {
        // Does nothing before setPaymentCells has stored a list.
        val payments = payments ?: return
        if (payments.isNotEmpty()) {
            // The loader shows on subscribe only if requested. doFinally hides it after success,
            // after error and on dispose, so it cannot stay visible.
            getCartUseCase.execute().map { cartItems ->
                val cartWaitingPayments = cartItems.filterIsInstance<CartRepository.WaitingPayment>()
                // A positive amount is shown as is; zero or a negative value falls back to
                // totalAmount, so amount 0 with totalAmount 120 shows 120.
                payments.map { paymentItem ->
                    val amount = paymentItem.let { if (it.amount > 0) it.amount else it.totalAmount }

                    // Number of splits, only shown for split payments that are not done yet
                    val splitLabel = if (paymentItem.splitsTotal > 1 && paymentType != PaymentState.Done) {
                        context.getString(R.string.waiting_payment_subtitle,
                            paymentItem.splitsTotal.toString())
                    } else null

                    // Cart ids are strings, so the payment id is converted before comparing. Only
                    // the Waiting tab marks payments as in the cart.
                    val isWaintingPaymentInCart = paymentType == PaymentState.Waiting && cartWaitingPayments.any { it.id == paymentItem.id.toString() }

                    val items = paymentItem.formules
                    UserPaymentsAdapter.Cell(paymentItem.date.formatNonPaddedDate(),
                        "${amount.formatAmountTwoDecimals()} €",
                        null,
                        splitLabel,
                        paymentType == PaymentState.Waiting,
                        isWaintingPaymentInCart,
                        paymentItem.dueDate,
                        items)
                }
            }.doOnSubscribe { showLoading(shouldShowLoading) }
                .doFinally { hideLoading() }
                .subscribe(::onCheckCartSuccess, ::onCheckCartError).addTo(disposables)
        } else {
            // An empty list skips the cart request and shows the empty-state texts for the current
            // tab.
            when (paymentType) {
                PaymentState.Waiting -> view?.showEmptyState(context.getString(R.string.payments_list_no_data_title_waiting),
                    context.getString(R.string.payments_list_no_data_message_waiting))
                PaymentState.Coming -> view?.showEmptyState(context.getString(R.string.payments_list_no_data_title_coming),
                    context.getString(R.string.payments_list_no_data_message_coming))
                PaymentState.Done -> view?.showEmptyState(context.getString(R.string.payments_list_no_data_title_done),
                    context.getString(R.string.payments_list_no_data_message_done))
            }
        }
    }

    private fun showLoading(show: Boolean = true) {
        view?.showProgress(show)
    }

    private fun hideLoading() {
        view?.showProgress(false)
    }

    private fun onCheckCartSuccess(onCheckCartSuccess: List<UserPaymentsAdapter.Cell>) {
        Timber.d("checkCart onSuccess")
        view?.showPaymentCells(onCheckCartSuccess)
    }

    private fun onCheckCartError(throwable: Throwable) {
        // Shows a message only when the error manager did not handle the error.
        if (!fftErrorManager.handleError(throwable, activity, "checkCart")) {
            view?.showMessage(throwable.toErrorMessage(context))
        }
    }

    private fun onAddToCartSuccess() {
        Timber.d("addToCart onSuccess")
        // Reloads the cells without the loader, so the added payment gets its in-cart flag from
        // the new cart contents.
        refreshPaymentCells(shouldShowLoading = false)
    }

    private fun onAddToCartError(position: Int, it: Throwable) {
        // A club change does not produce an error message. Instead it asks the view for the
        // add-to-cart dialog for the same position.
        if (it is CartDataSourceImpl.ClubChangedException) {
            view?.showAddToCartDialog(position)
        } else if (!fftErrorManager.handleError(it, activity, "addWatingPaymentToCart")) {
            view?.showMessage(it.toErrorMessage(context))
        }
    }
}
