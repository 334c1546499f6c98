/*
 * Shows a user's payments in three swipeable tabs (waiting, coming, done), each backed by its own
 * UserPaymentsFragment, with a club spinner above them and a cart button. onCreate builds the
 * pager and fragments first, then asks the injected presenter to load clubs. The presenter calls
 * back through the contract's View methods to fill the spinner, toggle progress, show messages or
 * swap in the empty state. Choosing a club, or coming back from the cart screen, passes the
 * spinner position to the presenter. Payment lists then arrive in showPayments and are handed to
 * the matching fragment, while tab changes and onStart report screens to the tracking plan.
 */
package com.beldalix.tenup.ui.activity.userpayments

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.beldalix.tenup.R
import com.beldalix.base.BaseAppCompatActivity
import com.beldalix.di.Injectable
import com.beldalix.di.viewmodel.ViewModelFactory
import com.beldalix.domain.usecase.profile.GetUserPaymentsUseCase.PaymentState
import com.beldalix.domain.usecase.profile.GetUserPaymentsUseCase
import com.beldalix.hideView
import com.beldalix.showView
import com.beldalix.tenup.coreui.view.CustomViewPagerAdapter
import com.beldalix.di.viewmodel.observeNonNull
import com.beldalix.tenup.ui.activity.basket.CartActivity
import com.beldalix.tenup.ui.activity.basket.CartFabViewModel
import com.beldalix.tenup.ui.fragment.userpayments.UserPaymentsFragment
import com.beldalix.utils.addPageSelectedListener
import com.ua.evdatix.image.tracking.TrackingPlan
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.support.HasSupportFragmentInjector
import kotlinx.android.synthetic.main.activity_user_payments.*
import java.lang.ref.WeakReference
import java.util.HashMap
import javax.inject.Inject

class UserPaymentsActivity : BaseAppCompatActivity(), HasSupportFragmentInjector, Injectable, UserPaymentsActivityContract.View {

    @Inject
    lateinit var fragmentDispatchingAndroidInjector: DispatchingAndroidInjector<Fragment>
    @Inject
    lateinit var presenter: UserPaymentsActivityPresenter
    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    @Inject internal lateinit var trackingPlan: TrackingPlan

    /**
     * Created in setupViewPager and read by showPayments, so onCreate must build the pager before
     * the presenter can deliver any payments.
     */
    lateinit var waitingUserPaymentsFragment: UserPaymentsFragment
    lateinit var comingUserPaymentsFragment: UserPaymentsFragment
    lateinit var doneUserPaymentsFragment: UserPaymentsFragment

    companion object {


        /**
         * Request code used when launching the cart screen; onActivityResult reacts only to this
         * code.
         */
        const val REQUEST_SELECTION_CLUB = 100
    }

    override fun showTitle(value: String) {
        titleTv.text = value
    }

    /**
     * Lance le Spinner quand l'id "clubSelectorLayout" est click√©
     */
    private fun openSpinner(view: View) {
        clubsSpinner.performClick()
    }

    private fun openCart(view: View) {
        startActivityForResult(CartActivity.createIntent(applicationContext), REQUEST_SELECTION_CLUB)
    }

    override fun supportFragmentInjector() = fragmentDispatchingAndroidInjector

    private fun setupViewPager() {
        viewPager.run {
            // With three pages, a limit of 2 keeps every other page alive from any position, so no
            // tab's fragment is destroyed while swiping.
            offscreenPageLimit = 2
        }
        waitingUserPaymentsFragment = UserPaymentsFragment.newInstance(PaymentState.Waiting)
        comingUserPaymentsFragment = UserPaymentsFragment.newInstance(PaymentState.Coming)
        doneUserPaymentsFragment = UserPaymentsFragment.newInstance(PaymentState.Done)
        // Fragments and titles are paired by index, so both lists must keep the same order:
        // waiting, coming, done.
        viewPager.adapter = CustomViewPagerAdapter(
                listOf(waitingUserPaymentsFragment, comingUserPaymentsFragment, doneUserPaymentsFragment),
                listOf(getString(R.string.com_beldalix_tenup_invoice_state_waiting), getString(R.string.com_beldalix_tenup_invoice_state_coming), getString(R.string.com_beldalix_tenup_invoice_state_done)),
                supportFragmentManager)
        // Each tab change sends that tab's page name to the tracking plan; a position outside 0..2
        // still makes the call, with an empty map.
        viewPager.addPageSelectedListener { position ->
            val attributes = when (position) {

                0 ->
                    hashMapOf(
                            TrackingPlan.Screen.Level2 to 3,
                            TrackingPlan.Screen.Chapter to "transaction",
                            TrackingPlan.Screen.Page to "paiements_en_attente"
                    )
                1 ->
                    hashMapOf(
                            TrackingPlan.Screen.Level2 to 3,
                            TrackingPlan.Screen.Chapter to "transaction",
                            TrackingPlan.Screen.Page to "paiements_a_venir"
                    )
                2 ->
                    hashMapOf(
                            TrackingPlan.Screen.Level2 to 3,
                            TrackingPlan.Screen.Chapter to "transaction",
                            TrackingPlan.Screen.Page to "paiements_effectues"
                    )

                else ->
                    HashMap()
            }
            this.trackingPlan.trackScreen(attributes)

        }
        tabLayout.setupWithViewPager(viewPager)
    }

    override fun showMessage(message: String) {
        Toast.makeText(applicationContext, message, Toast.LENGTH_LONG).show()
    }

    override fun showProgress(show: Boolean) {
        progress.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun showEmptyState() {
        // Hides the club selector, spinner, tabs and pager and shows only the empty view; nothing
        // in this class makes them visible again.
        emptyTitleTv.text = getString(R.string.com_beldalix_tenup_user_payments_empty)
        clubSelectorLayout.visibility = View.GONE
        clubsSpinner.visibility = View.GONE
        tabLayout.visibility = View.GONE
        viewPager.visibility = View.GONE
        emptyView.visibility = View.VISIBLE
    }

    /**
     * Parameters come in the order waiting, done, coming, unlike the tab order, so each list is
     * routed by name to its own fragment.
     */
    override fun showPayments(waitingPayments: List<GetUserPaymentsUseCase.PaymentItem>, donePayments: List<GetUserPaymentsUseCase.PaymentItem>, comingPayments: List<GetUserPaymentsUseCase.PaymentItem>, currentUserMemberId: String, chefDeFamilleMemberId: String) {
        waitingUserPaymentsFragment.loadPayments(waitingPayments, currentUserMemberId, chefDeFamilleMemberId)
        comingUserPaymentsFragment.loadPayments(comingPayments, currentUserMemberId, chefDeFamilleMemberId)
        doneUserPaymentsFragment.loadPayments(donePayments, currentUserMemberId, chefDeFamilleMemberId)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_SELECTION_CLUB) {
            // On return from the cart, the spinner's current position is sent to the presenter
            // again; -1 means nothing is selected and is skipped.
            val selectedClubPosition = clubsSpinner.selectedItemPosition
            if (selectedClubPosition > -1) {
                presenter.onClubSelected(selectedClubPosition)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_payments)
        setSupportActionBar(toolbar)
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
        }
        setupViewPager()
        clubSelectorLayout.setOnClickListener { this.openSpinner(it) }

        // The cart badge follows the count from CartFabViewModel; the button is hidden while the
        // count is 0 and shown otherwise.
        ViewModelProviders.of(this, viewModelFactory).get(CartFabViewModel::class.java).apply {
            observeNonNull(this@UserPaymentsActivity, this.cartCount) { cmt ->
                cartFab.count = cmt
                cartFab.run { if(cmt==0) this.hideView() else this.showView() }

            }
        }

        cartFab.setOnClickListener { openCart(it) }
        // Passed as a WeakReference, so the presenter's reference alone does not keep this
        // activity from being garbage-collected.
        presenter.loadClubs(WeakReference(this))
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        // The toolbar's up arrow closes the screen; super still supplies the return value.
        if (menuItem.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(menuItem)
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, including the return from the cart, so the screen is reported each
        // time it becomes visible.
        this.trackingPlan.trackWonderPushScreen(TrackingPlan.WonderPushTrackingScreen.MyPaymentList)
    }

    override fun showClubs(clubs: List<String>, selectedClubPosition: Int) {
        val adapter = ArrayAdapter(applicationContext, R.layout.spinner_item_layout, clubs)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        clubsSpinner.adapter = adapter
        // The listener is attached before setSelection, so restoring the presenter's chosen
        // position also reaches onClubSelected.
        clubsSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {
            }

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                presenter.onClubSelected(position)
            }
        }
        // A position of -1 leaves the spinner's default selection in place.
        if (selectedClubPosition > -1) {
            clubsSpinner.setSelection(selectedClubPosition)
        }
    }
}
