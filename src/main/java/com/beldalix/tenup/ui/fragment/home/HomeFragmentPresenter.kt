/*
 * Loads a user through use cases and pushes the name, club, picture and pager setup into the view.
 * loadUser starts the user and notification requests. onUserLoaded caches the user in currentUser,
 * fills the view and, when the person has no attached club code, fetches member clubs so that
 * onClubsLoaded can fill the view again with the first club's code. onPhotoPicked uploads a
 * picture using the cached user's idCRM and updates the cache. Every subscription joins one
 * CompositeDisposable that release() disposes.
 */
package com.beldalix.tenup.ui.fragment.home

import android.content.Context
import com.beldalix.addTo
import com.beldalix.domain.model.User
import com.beldalix.domain.usecase.ChangeUserPictureUseCase
import com.beldalix.domain.usecase.GetUserUseCase
import com.beldalix.domain.usecase.GetUserWithGroupUseCase
import com.beldalix.domain.usecase.notification.GetNotificationsUseCase
import com.beldalix.domain.usecase.terrain.GetMemberClubsUseCase
import com.beldalix.utils.toErrorMessage
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber
import java.io.File
import javax.inject.Inject

class HomeFragmentPresenter @Inject constructor(
    private var view: HomeFragmentContract.View?,
    private var changeUserPictureUseCase: ChangeUserPictureUseCase,
    private val getUserUseCase: GetUserUseCase,
    private val getMemberClubsUseCase: GetMemberClubsUseCase,
    private val getNotificationsUseCase: GetNotificationsUseCase,
    private val getUserWithGroupUseCase: GetUserWithGroupUseCase,
    private val context: Context
) : HomeFragmentContract.Presenter {
    /**
     * After release() disposes this container, RxJava disposes any subscription added to it at
     * once, so loads started later never reach the view.
     */
    private val disposables = CompositeDisposable()
    /**
     * Null until the first successful user load. It is read by the user getter, onClubsLoaded and
     * onPhotoPicked.
     */
    private var currentUser: User? = null

    override fun release() {
        disposables.dispose()
        // Callbacks that arrive after release reach only the view?. safe calls, so they touch
        // nothing.
        view = null
    }

    override fun loadUser() {
        getUserUseCase.execute()
            .subscribe(::onUserLoaded, ::onUserError)
            .addTo(disposables)

        // The result is ignored; an error here is only logged by this presenter.
        getNotificationsUseCase.execute(GetNotificationsUseCase.Param(false))
            .subscribe({}, { Timber.e(it, "getNotificationsUseCase onError ") })
            .addTo(disposables)
    }

    private fun onUserLoaded(user: User) {
        Timber.d("getUserUseCase onSuccess $user")
        currentUser = user

        view?.apply {
            // First fill of the view. When codeClubRattachement is null, "" is passed here and the
            // club may be filled in later by onClubsLoaded.
            fillUserInformations(
                "${user.profilGdi?.prenom} ${user.profilGdi?.nom}",
                user.personne?.nomClubRattachement ?: "",
                user.profilGdi?.picture,
                user.personne?.codeClubRattachement ?: ""
            )
        }

        view?.refreshPicture(user.profilGdi?.picture)

        // No club attached to the person: look up the member clubs instead
        if (user.personne?.codeClubRattachement.isNullOrEmpty()) {
            // ppino may be null here when profilGdi is missing.
            getMemberClubsUseCase.execute(user.profilGdi?.ppino)
                .subscribe(::onClubsLoaded, ::onClubsError)
                .addTo(disposables)
        }

        // An empty id is passed when profilGdi or idCRM is null.
        view?.setViewPager(
            user.profilGdi?.idCRM ?: "",
            user.profilGdi?.ppino,
            user.profilGdi?.attributes?.optinPublicationDonnee,
            null
        )
    }

    private fun onUserError(e: Throwable) {
        Timber.e(e, "getUserUseCase onError ")
        view?.showToast(e.toErrorMessage(context))
    }

    private fun onClubsLoaded(clubs: GetMemberClubsUseCase.Clubs) {
        view?.apply {
            // Repeats the first fill from the cached user and replaces only the club code. An
            // empty club list gives "".
            fillUserInformations(
                "${currentUser?.profilGdi?.prenom} ${currentUser?.profilGdi?.nom}",
                currentUser?.personne?.nomClubRattachement ?: "",
                currentUser?.profilGdi?.picture,
                clubs.clubs.firstOrNull()?.code ?: ""
            )
        }
    }

    private fun onClubsError(e: Throwable) {
        // Only logged, so the view keeps the empty club code from the first fill.
        Timber.e(e.stackTraceToString())
    }

    override val user: User?
        get() = currentUser

    override fun onPhotoPicked(photoFile: File) {
        // Uses the cached user's idCRM. If no user has loaded yet, "" is sent.
        changeUserPictureUseCase.execute(
            ChangeUserPictureUseCase.Param(
                currentUser?.profilGdi?.idCRM ?: "",
                photoFile
            )
        )
            .subscribe(
                { result ->
                    Timber.d("changeUserPictureUseCase OnNext")
                    view?.refreshPicture(result.pictureUrl)
                    // Keeps the cache in line with the upload, so the user getter and a later
                    // onClubsLoaded use the new URL. If currentUser is null, it stays null.
                    currentUser =
                        currentUser?.copy(profilGdi = currentUser?.profilGdi?.copy(picture = result.pictureUrl))
                },
                {
                    Timber.e(it, "changeUserPictureUseCase Error")
                    view?.showToast(it.toErrorMessage(context))
                },
                {
                    Timber.d("changeUserPictureUseCase onComplete")
                    // When the stream completes, null is passed to the view. For a stream that
                    // emitted, this runs after the onNext refresh.
                    view?.refreshPicture(null)
                })
            .addTo(disposables)
    }
}
