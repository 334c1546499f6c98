package com.beldalix.tenup.ui.fragment.club.players

import android.annotation.SuppressLint
import android.content.Context
import com.beldalix.addTo
import com.beldalix.domain.model.User
import com.beldalix.domain.model.clubs.Member
import com.beldalix.domain.usecase.GetUserUseCase
import com.beldalix.domain.usecase.club.GetMemberClubListUseCase
import com.beldalix.tenup.R
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import timber.log.Timber
import javax.inject.Inject

/**
 * Presenter of [ClubPlayersListFragment]
 *
 * @property context Context of application to get data from Strings.xml
 * @property getUserUseCase [GetUserUseCase]
 * @property getMemberClubListUseCase [GetMemberClubListUseCase]
 * @property view [ClubPlayersListFragmentContract.View]
 */
class ClubPlayersListFragmentPresenter @Inject constructor(
    private val context: Context,
    private val getUserUseCase: GetUserUseCase,
    private val getMemberClubListUseCase: GetMemberClubListUseCase,
    private var view: ClubPlayersListFragmentContract.View?) : ClubPlayersListFragmentContract.Presenter {

    /** Main disposables used in presenter */
    private val disposables = CompositeDisposable()

    /**
     * Combine list of member and logged user.
     * User is not necessary, if there is an error we can still load member list
     *
     * @param members List<Member>
     * @param user [User]
     * @return Pair<List<Member>, [User]>
     */
    private fun combineMembersAndUser(members: List<Member>, user: User) = Pair(members, user)

    /**
     * Show progress bar
     * @param it [Disposable]
     */
    private fun onLoadingStarted(it: Disposable) {
        // The disposable is not used; the hook only toggles the progress bar.
        view?.showProgress(true)
    }

    /**
     * Hide progress bar
     */
    private fun onLoadingFinished() = view?.showProgress(false)

    /**
     * Filter member list and sort it by first name.
     * Filtering : [User] cannot be in [Member] list
     * If list is empty show empty view.
     * Pass filtered list to view.
     *
     * @param pair Pair<List<Member>, [User]>
     */
    private fun onMembersLoaded(pair: Pair<List<Member>, User>) {
        // When the user request failed, user is an empty User() and its profile id may be null, so
        // no member is excluded on id.
        val (members, user) = pair

        // Only members with cnil set to true are shown; a null cnil counts as false. Sorting by a
        // nullable firstname places null names first.
        val sortedMembersList = members
            .filter { it.cnil == true && it.idCrm != user.profilGdi?.idCRM }
            .sortedBy { it.firstname }

        // An empty result after filtering is shown as the error view; the empty list is still
        // passed on to clear any earlier rows.
        view?.showErrorView(sortedMembersList.isEmpty())
        view?.showMembers(sortedMembersList)
    }

    /**
     *  Show error view and toast
     * @param e [Throwable]
     */
    private fun onLoadError(e: Throwable) {
        // Logged at debug level only, so load failures are not reported as errors.
        Timber.d(e)
        view?.showErrorView(true)
        view?.showToast(e.message)
    }

    /**
     * Load members
     *
     * @param codeClub String? : Code of the club
     */
    @SuppressLint("CheckResult")
    fun loadMembers(codeClub: String?) {
        codeClub?.apply {
            // The user request falls back to an empty User, so only a member-list failure reaches
            // onLoadError.
            Single.zip<List<Member>, User, Pair<List<Member>, User>>(
                getMemberClubListUseCase.execute(GetMemberClubListUseCase.Param(this)),
                getUserUseCase.execute().onErrorReturnItem(User()),
                BiFunction { members, user -> combineMembersAndUser(members, user) })
                .doOnSubscribe { onLoadingStarted(it) }
                .doFinally { onLoadingFinished() }
                .subscribe({ onMembersLoaded(it) }, { onLoadError(it) })
                .addTo(disposables)
        } ?: run {
            // No request is made without a club code; the user sees a generic error instead.
            Timber.e("CodeClub must not be null")
            view?.showToast(context.getString(R.string.error_world_down))
            view?.showErrorView(true)
        }
    }

    /**
     * Cancels pending loads; the presenter stays usable, so loadMembers can run again.
     */
    fun stop() = disposables.clear()

    /**
     * Called when job is done, disposables are released
     */
    fun release() {
        // After dispose the composite refuses new work, so the presenter cannot be reused after
        // release.
        disposables.dispose()
        // Dropping the view stops late callbacks from touching a destroyed fragment.
        view = null
    }
}
