/*
 * Shows one payment's details. The payment, the member id and the family-head flag travel in the
 * intent built by newIntent, and onCreate hands them to the injected presenter, which fills the
 * screen through setTitle, showDetails and showProducts. The layout must be set and the adapter
 * attached before that call, because those callbacks write into the views. A collapsing app bar
 * reveals the toolbar title only when it is nearly fully collapsed.
 */
package com.beldalix.tenup.ui.activity.userpayments.details

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.beldalix.di.Injectable
import com.beldalix.domain.usecase.profile.GetUserPaymentsUseCase
import com.beldalix.tenup.R
import android.widget.TextView
import com.beldalix.tenup.adapter.UserPaymentProductsAdapter
import com.google.android.material.appbar.AppBarLayout
import com.ua.evdatix.image.tracking.TrackingPlan
import javax.inject.Inject
import kotlin.math.abs
import kotlinx.android.synthetic.main.activity_user_payment_details.*

class UserPaymentDetailsActivity : AppCompatActivity(), Injectable, UserPaymentDetailsActivityContract.View {

    @Inject
    lateinit var presenter: UserPaymentDetailsActivityPresenter

    @Inject
    lateinit var trackingPlan: TrackingPlan

    // Created with the activity so showProducts can replace its items at any time after onCreate.
    private val productsAdapter = UserPaymentProductsAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_payment_details)
        setSupportActionBar(toolbar)

        with(supportActionBar) {
            // Cleared so only the custom toolbarTitle and toolbarMessage views show text.
            this?.title = ""
            this?.setDisplayHomeAsUpEnabled(true)
            this?.setDisplayShowHomeEnabled(true)
        }

        appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            onAppBarOffsetChanged(appBarLayout, verticalOffset)
        })

        products.adapter = productsAdapter

        // Missing extras arrive as a null payment or member id and as false for the flag.
        presenter.showPaymentDetails(getPayment(intent), getMemberId(intent), isChefFamille(intent))
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == android.R.id.home) {
            // Closes the screen on the toolbar up arrow, and super is still called.
            finish();
        }
        return super.onOptionsItemSelected(menuItem)
    }

    override fun showProducts(cells: List<UserPaymentProductsAdapter.Cell>) {
        productsAdapter.setItems(cells)
    }

    override fun showDetails(title: String?, amount: String, reference: String?, note: String?) {
        findViewById<TextView>(R.id.title).text = title
        this.amount.text = amount
        // A null or empty reference hides the whole reference row rather than showing a blank
        // value.
        if (reference.isNullOrEmpty()) {
            this.referenceGroup.visibility = View.GONE
        } else {
            this.referenceGroup.visibility = View.VISIBLE
            this.reference.text = reference
        }
        if (note.isNullOrEmpty()) {
            this.noteGroup.visibility = View.GONE
        } else {
            this.noteGroup.visibility = View.VISIBLE
            this.note.text = note
        }
    }

    // Writes the same text to both the collapsed toolbar title and the expanded message.
    override fun setTitle(title: String) {
        this.toolbarTitle.text = title
        this.toolbarMessage.text = title;
    }

    private fun onAppBarOffsetChanged(
        appBarLayout: AppBarLayout,
        verticalOffset: Int
    ) {
        val totalScrollRange: Int = appBarLayout.totalScrollRange
        // verticalOffset is 0 when expanded and negative while collapsing. Example: range 200 and
        // offset -170 give 0.85, so the title shows, while offset -100 gives 0.5 and hides it. A
        // range of 0 with offset 0 gives NaN, which fails the test and hides the title.
        if (abs(verticalOffset).toFloat() / totalScrollRange >= 0.85f) {
            toolbarTitle?.visibility = View.VISIBLE
        } else {
            toolbarTitle?.visibility = View.GONE
        }
    }

    companion object {
        private const val EXTRA_CURRENT_USER_MEMBER_ID = "EXTRA_CURRENT_USER_MEMBER_ID"
        private const val EXTRA_CURRENT_USER_CHEF_FAMILLE = "EXTRA_CURRENT_USER_CHEF_FAMILLE"
        private const val EXTRA_USER_PAYMENT = "EXTRA_USER_PAYMENT"

        /**
         * Builds the intent whose extras the private readers below decode, and the payment is
         * stored as a Parcelable.
         */
        fun newIntent(
            context: Context,
            payment: GetUserPaymentsUseCase.PaymentItem,
            currentUserMemberId: String,
            isChefFamille: Boolean
        ): Intent {
            val intent = Intent(context, UserPaymentDetailsActivity::class.java)
            intent.putExtra(EXTRA_USER_PAYMENT, payment)
            intent.putExtra(EXTRA_CURRENT_USER_MEMBER_ID, currentUserMemberId)
            intent.putExtra(EXTRA_CURRENT_USER_CHEF_FAMILLE, isChefFamille)
            return intent
        }

        private fun isChefFamille(intent: Intent): Boolean {
            return intent.getBooleanExtra(EXTRA_CURRENT_USER_CHEF_FAMILLE, false)
        }

        private fun getMemberId(intent: Intent): String? {
            return intent.getStringExtra(EXTRA_CURRENT_USER_MEMBER_ID)
        }

        private fun getPayment(intent: Intent): GetUserPaymentsUseCase.PaymentItem? {
            return intent.getParcelableExtra(EXTRA_USER_PAYMENT)
        }
    }
}
