/*
 * Shows one category of the user's payments in a list, acting as the passive view for an injected
 * presenter. newInstance stores the payment state as a string argument. onViewCreated builds the
 * adapter, which sends item and add-to-cart clicks to the presenter by position, then attaches the
 * presenter with the host activity and the decoded state. onResume reloads the cells, and the
 * presenter pushes back progress, cells, empty state, messages and navigation.
 */
package com.beldalix.tenup.ui.fragment.userpayments

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.beldalix.di.Injectable
import com.beldalix.domain.usecase.profile.GetUserPaymentsUseCase
import com.beldalix.domain.usecase.profile.paymentStateFromCode
import com.beldalix.tenup.R
import com.beldalix.tenup.adapter.UserPaymentsAdapter
import com.beldalix.tenup.ui.activity.userpayments.details.UserPaymentDetailsActivity
import java.lang.ref.WeakReference
import javax.inject.Inject
import kotlinx.android.synthetic.main.dialog_add_to_cart.view.*
import kotlinx.android.synthetic.main.fragment_user_payments.*
import timber.log.Timber

class UserPaymentsFragment : Fragment(), UserPaymentsFragmentContract.View, Injectable {

    @Inject lateinit var presenter: UserPaymentsFragmentContract.Presenter

    private lateinit var adapter: UserPaymentsAdapter

    companion object {

        private const val EXTRA_USER_PAYMENTS_TYPE = "EXTRA_USER_PAYMENTS_TYPE"

        /**
         * The state is stored as its toString() text and decoded in onViewCreated by
         * paymentStateFromCode, so the two must agree for the fragment to start.
         */
        fun newInstance(type: GetUserPaymentsUseCase.PaymentState) = UserPaymentsFragment().apply {
            arguments = Bundle().apply {
                putString(EXTRA_USER_PAYMENTS_TYPE, type.toString())
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_user_payments, container, false)
    }

    override fun onDestroyView() {
        // Detaching before the view hierarchy is destroyed stops the presenter from calling the
        // view methods below, which use synthetic view references, after those views are gone.
        presenter.detachView()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, including the return from the details activity, with the default
        // refreshPayments = true.
        presenter.refreshPaymentCells()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter = UserPaymentsAdapter({ position ->
            Timber.i("User payment item clicked at position $position")
            presenter.onItemClicked(position)
        }, { position ->
            Timber.i("User payment item addToCart clicked at position $position")
            presenter.onAddWaitingPaymentToCartClicked(position)
        })

        // The adapter must be set before attachView, because any cells the presenter pushes go
        // through adapter.setItems, and that lateinit field would otherwise throw.
        recyclerView.adapter = adapter

        // If activity is null, the presenter is never attached. The !! throws when the argument is
        // missing or paymentStateFromCode returns null.
        activity?.let { presenter.attachView(WeakReference(it), paymentStateFromCode(arguments?.getString(EXTRA_USER_PAYMENTS_TYPE))!!) }
    }

    override fun showProgress(show: Boolean) {
        progressBar.isVisible = show
    }

    override fun showAddToCartDialog(position: Int) {
        // Inflated with a null parent because the AlertDialog provides the container.
        val rootView = LayoutInflater.from(context).inflate(R.layout.dialog_add_to_cart, null)
        val popup = AlertDialog.Builder(context).setView(rootView).create()

        rootView.title_textview.text = getString(R.string.FFT_AddToCart_Modal_Title)
        rootView.subtitle_textview.apply { isGone = true }
        rootView.description_textview.text = getString(R.string.FFT_AddToCart_Modal_Description)
        rootView.keep_payment_now_btn.text = getString(R.string.FFT_Global_ContinueBuying)
        rootView.move_to_cart_btn.text = getString(R.string.FFT_Global_AddAsanadItem)

        // Only this button repeats the call with addToCart = true for the same position; the other
        // button only closes the dialog.
        rootView.keep_payment_now_btn.setOnClickListener {
            presenter.onAddWaitingPaymentToCartClicked(position, true)
            popup.dismiss()
        }
        rootView.move_to_cart_btn.setOnClickListener { popup.dismiss() }

        popup.show()
    }

    /**
     * Public entry point for a host to supply payments. The presenter takes chefDeFamilleMemberId
     * before currentUserMemberId, the reverse of this method's parameter order.
     */
    fun loadPayments(payments: List<GetUserPaymentsUseCase.PaymentItem>, currentUserMemberId: String, chefDeFamilleMemberId: String) {
        presenter.setPaymentCells(payments, chefDeFamilleMemberId, currentUserMemberId)
    }

    override fun showEmptyState(title: String, label: String) {
        // showEmptyState and showPaymentCells switch recyclerView and emptyState as a pair, so
        // only one of them is visible at a time.
        recyclerView.isGone = true
        emptyState.isVisible = true
        emptyStateTitleTextView.text = title
        emptyStateSubtitleTextView.text = label
    }

    override fun showPaymentCells(paymentCells: List<UserPaymentsAdapter.Cell>) {
        recyclerView.isVisible = true
        emptyState.isGone = true
        adapter.setItems(paymentCells)
    }

    override fun showMessage(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
    }

    override fun openPaymentDetails(payment: GetUserPaymentsUseCase.PaymentItem, currentUserMemberId: String, isChefFamille: Boolean) {
        startActivity(UserPaymentDetailsActivity.newIntent(requireContext(), payment, currentUserMemberId, isChefFamille))
    }
}
