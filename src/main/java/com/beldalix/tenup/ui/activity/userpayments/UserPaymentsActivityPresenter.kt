/*
 * Loads the user's clubs, lets the view pick one, then fetches that club's family members and
 * payments and hands the payments to the view in three ordered groups. loadClubs must run first.
 * It stores the activity reference and fills the club list that onClubSelected indexes by
 * position. For a selected club, the family lookup sets both member ids before the payment request
 * starts, so onPaymentsLoaded can read them. Every subscription goes into one CompositeDisposable,
 * and progress shows while the family and payment chain runs.
 */
package com.beldalix.tenup.ui.activity.userpayments

import android.app.Activity
import android.content.Context
import com.beldalix.addTo
import com.beldalix.domain.usecase.cart.GetUserMembreForClubUseCase
import com.beldalix.domain.usecase.profile.GetUserClubsWithVisibilityUseCase
import com.beldalix.domain.usecase.profile.GetUserPaymentsUseCase
import com.beldalix.tenup.R
import com.beldalix.tenup.di.module.NetModule
import com.beldalix.utils.toErrorMessage
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.lang.ref.WeakReference
import javax.inject.Inject
import timber.log.Timber

class UserPaymentsActivityPresenter @Inject constructor(
    var view: UserPaymentsActivityContract.View?,
    private val context: Context,
    private val clubsUseCase: GetUserClubsWithVisibilityUseCase,
    private val membreForClubUseCase: GetUserMembreForClubUseCase,
    private val paymentsUseCase: GetUserPaymentsUseCase,
    private val errorManager: NetModule.FftErrorManager
) : UserPaymentsActivityContract.Presenter {

    /**
     * Holds the subscriptions made by loadClubs and onClubSelected.
     */
    private val disposables = CompositeDisposable()
    /**
     * Only ever appended to, and onClubSelected reads it by the position the view reports.
     */
    private val clubs = mutableListOf<GetUserClubsWithVisibilityUseCase.Club>()

    /**
     * Set by loadClubs and read by onPaymentsError, so a payment error before loadClubs would
     * throw on the uninitialized lateinit.
     */
    lateinit var activity: WeakReference<Activity>

    /**
     * Filled by onFamilyLoaded for the selected club and read in onPaymentsLoaded.
     */
    var currentUserMemberId: String? = null
    var familyHeadMemberId: String? = null


    private fun onClubsLoaded(list: List<GetUserClubsWithVisibilityUseCase.Club>) {
        if (list.isNotEmpty()) {
            clubs.addAll(list)
            // The second argument is the position of the first club marked selected, or -1 when
            // none is.
            view?.showClubs(clubs.map { it.name }, clubs.indexOfFirst { it.isSelected })
        } else {
            view?.showEmptyState()
        }
    }

    private fun onClubsError(activity: WeakReference<Activity>, e: Throwable) {
        Timber.e(e, "getUserClubsWithVisibilityUseCase onError ")
        if (!errorManager.handleError(
                e, activity,
                "getUserClubsWithVisibilityUseCase"
            )
        ) {
            view?.showMessage(
                e.toErrorMessage(
                    context
                )
            )
        } else {
            view?.showMessage(context.getString(R.string.error_unknown))
        }
    }

    private fun onPaymentsLoaded(payments: List<GetUserPaymentsUseCase.PaymentItem>) {
        // Items whose type is none of the three states read below are not shown. Example: waiting
        // dates 5 and 2 show as 2, 5, while done dates 5 and 2 show as 5, 2, newest first.
        payments.groupBy { it.type }.let { types ->
            val waitingPayments = types[GetUserPaymentsUseCase.PaymentState.Waiting].orEmpty().sortedBy { it.date }
            val donePayments = types[GetUserPaymentsUseCase.PaymentState.Done].orEmpty().sortedByDescending { it.date }
            val comingPayments = types[GetUserPaymentsUseCase.PaymentState.Coming].orEmpty().sortedBy { it.date }
            view?.showPayments(
                waitingPayments,
                donePayments,
                comingPayments,
                currentUserMemberId!!,
                familyHeadMemberId!!
            )
        }
    }

    private fun onPaymentsError(e: Throwable) {
        Timber.e(e, "getUserPaymentsUseCase onError ")
        if (!errorManager.handleError(e, activity, "getUserPaymentsUseCase")) {
            view?.showMessage(e.toErrorMessage(context))
        } else {
            view?.showMessage(context.getString(R.string.error_unknown))
        }
    }

    /**
     * Falls back to "???" when no family member matches, so the member ids passed to showPayments are
     * never null on this path.
     */
    private fun onFamilyLoaded(it: GetUserMembreForClubUseCase.FamilyForClub) {
        currentUserMemberId = it.familly
            .find {
                it.isUser
            }?.idMembre ?: "???"
        familyHeadMemberId = it.familly
            .find {
                it.chefDeFamille
            }?.idMembre ?: "???"
    }

    private fun fetchPayments(codeClub: String, family: GetUserMembreForClubUseCase.FamilyForClub) =
        paymentsUseCase.execute(
            GetUserPaymentsUseCase.Param(
                codeClub
            )
        )

    /**
     * Called when the family and payment chain is subscribed, so the progress indicator covers
     * both requests.
     */
    private fun onPaymentsStarted(disposable: Disposable) {
        view?.showProgress(true)
    }

    /**
     * Runs from doFinally, so progress is hidden after success, error or disposal.
     */
    private fun onPaymentsFinished() {
        view?.showProgress(false)
    }


    fun loadClubs(activity: WeakReference<Activity>) {
        this.activity = activity
        clubsUseCase.execute()
            .subscribe(
                { it -> onClubsLoaded(it) },
                { it -> onClubsError(activity, it) })
            .addTo(disposables)
    }

    fun onClubSelected(clubPosition: Int) {
        // Throws if the position is outside the loaded club list.
        val club = clubs[clubPosition]
        view?.showTitle(club.name)
        val codeClub = club.code

        // Order matters: the family ids are stored before flatMap starts the payment request, and
        // an error in either request reaches onPaymentsError.
        membreForClubUseCase.execute(GetUserMembreForClubUseCase.Param(codeClub))
            .doOnSuccess { onFamilyLoaded(it) }
            .flatMap { fetchPayments(codeClub, it) }
            .doOnSubscribe { onPaymentsStarted(it) }
            .doFinally { onPaymentsFinished() }
            .subscribe(
                { onPaymentsLoaded(it) },
                { onPaymentsError(it) })
            .addTo(disposables)
    }
}
