/*
 * Loads account settings, keeps a saved and a current copy of each one, and enables saving only
 * when the two copies differ. loadSettings runs one RxJava chain: general notification status,
 * then the user (age-gated search visibility), then notification options, and writes the saved
 * copies from the results. The current copies change through the setters. Every setter calls
 * updateSaveState, which compares the pairs and toggles the save button. save() pushes the current
 * values and then reloads. attachView must run first, because both error handlers read the
 * lateinit activity.
 */
package com.beldalix.tenup.ui.activity.parameters

import android.content.Context

import com.beldalix.addTo
import com.beldalix.domain.model.profile.UserVisibility
import com.beldalix.domain.usecase.GetUserUseCase
import com.beldalix.domain.usecase.notification.ChangeGeneralNotificationsStatus
import com.beldalix.domain.usecase.notification.GetGeneralNotificationsStatus
import com.beldalix.domain.usecase.notification.GetNotificationOptionUseCase
import com.beldalix.domain.usecase.notification.SaveNotificationOptionUseCase
import com.beldalix.domain.usecase.profile.GetSearchVisibilityUseCase
import com.beldalix.domain.usecase.profile.UpdateProfileVisibilityUseCase
import com.beldalix.tenup.di.module.NetModule
import com.beldalix.utils.computeAge
import com.beldalix.utils.toErrorMessage
import com.ua.evdatix.image.tracking.TrackingPlan

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable

import java.lang.ref.WeakReference

import javax.inject.Inject

import timber.log.Timber

class AccountProfileSettingsActivityPresenter @Inject constructor(
        private var view: AccountProfileSettingsActivityContract.View?,
        private var getSearchVisibilityUseCase: GetSearchVisibilityUseCase,
        private var updateProfileVisibilityUseCase: UpdateProfileVisibilityUseCase,
        private var getNotificationOptionUseCase: GetNotificationOptionUseCase,
        private var saveNotificationOptionUseCase: SaveNotificationOptionUseCase,
        private var errorManager: NetModule.FftErrorManager,
        private var trackingPlan: TrackingPlan,
        private val getGeneralNotificationsStatusUseCase: GetGeneralNotificationsStatus,
        private val changeGeneralNotificationsStatusUseCase: ChangeGeneralNotificationsStatus,
        private val getUserUseCase: GetUserUseCase,
        private val context: Context,
) : AccountProfileSettingsActivityContract.Presenter {

    /**
     * Set only by attachView and passed to errorManager on failures; reading it before attachView
     * throws UninitializedPropertyAccessException.
     */
    lateinit var activity: WeakReference<*>

    /**
     * Written only by updateSaveState; save() reads it to decide whether to send the visibility
     * update.
     */
    private var visibilityChanged = false
    /**
     * Becomes true once the general status step succeeds; until then load() does nothing.
     */
    private var generalLoaded = false
    /**
     * Current values, as edited through the setters below; null until set.
     */
    private var visibility: String? = null
    private var clubs: List<String>? = null
    private var notifActuFft: Boolean? = null
    private var community: Boolean? = null
    private var club: Boolean? = null
    private var trackingStatus: Boolean? = null
    private var adTrackingStatus: Boolean? = null
    private var avantagesLicensee: Boolean? = null
    private var generalNotifications: Boolean? = null

    /**
     * Saved values, as last loaded or given by the view; updateSaveState compares each one with
     * its current counterpart.
     */
    private var savedVisibility: String? = null
    private var savedClubs: List<String>? = null
    private var savedNotifActuFft: Boolean? = null
    private var savedCommunity: Boolean? = null
    private var savedClub: Boolean? = null
    private var savedTrackingStatus: Boolean? = null
    private var savedAvantagesLicensee: Boolean? = null
    private var savedGeneralNotifications: Boolean? = null
    private var savedAdTrackingStatus: Boolean? = null

    private val disposables = CompositeDisposable()

    fun getTrackingStatus(): Boolean? {
        return trackingStatus
    }

    fun getVisibility(): String? {
        return visibility
    }

    fun getGeneralNotifications(): Boolean? {
        return generalNotifications
    }

    fun getCommunity(): Boolean? {
        return community
    }

    fun getClub(): Boolean? {
        return club
    }

    fun getAvantagesLicensee(): Boolean? {
        return avantagesLicensee
    }

    fun getNotifActuFft(): Boolean? {
        return notifActuFft
    }

    fun getSavedVisibility(): String? {
        return savedVisibility
    }

    fun getSavedClubs(): List<String>? {
        return savedClubs
    }

    fun getClubs(): List<String>? {
        return clubs
    }

    fun getAdTrackingStatus(): Boolean? {
        return adTrackingStatus
    }

    /**
     * The chain starts as soon as the reference is stored, so the view must be ready to receive
     * loading and setter calls.
     */
    override fun attachView(activity: WeakReference<AccountProfileSettingsActivityContract.View>) {
        this.activity = activity
        this.loadSettings()
    }

    fun loadSettings() {
        // Steps run in sequence, each after the previous one succeeds. A failure in the general
        // status, user or options step skips the rest and goes to the error callback.
        getGeneralNotificationsStatusUseCase.execute()
                .doOnSuccess {
                    Timber.d(
                            "general=${it.isActive}, isDeviceNotificationsEnabled=${it.isDeviceNotificationsEnabled}"
                    )
                    // Notifications count as on only when the account setting and the device
                    // setting are both on; active true with device off gives false. The saved and
                    // current values get the same value here, so this pair starts equal.
                    savedGeneralNotifications = it.isActive && it.isDeviceNotificationsEnabled
                    setGeneralNotifications(it.isActive && it.isDeviceNotificationsEnabled)

                    // Set only on success, so a failed first load keeps load() inert.
                    generalLoaded = true
                }.flatMap {
                    // If the user has no birth date, an empty UserVisibility is used so the
                    // notification options below still load.
                    getUserUseCase.execute().flatMap { user ->
                        // Without a birth date an empty UserVisibility is returned
                        user.profilGdi?.dateNaissance?.let { dateNaissance ->
                            val isMinor = dateNaissance.computeAge() < 16
                            // When the age from computeAge is below 16 (e.g. 15), partner search
                            // is hidden and the visibility request is skipped; at 16 it is
                            // fetched.
                            if (isMinor) {
                                view?.setPartnerSearchVisible(false)
                                Timber.i(" isMinor $isMinor ")
                                Single.just(UserVisibility())
                            } else {
                                getSearchVisibilityUseCase.execute()
                                        .onErrorReturn {
                                            Timber.e(it)
                                            Timber.i("isMinor $isMinor onErrorReturn")
                                            UserVisibility()
                                        }
                                        .doOnSuccess {
                                            view?.setPartnerSearchVisible(true)
                                            Timber.i("isMinor $isMinor doOnSuccess")
                                            view?.showSearchFragment(it)
                                        }
                            }
                        } ?: Single.just(UserVisibility())
                    }
                }
                .flatMap {
                    // The visibility result is dropped here; the subscriber receives only the
                    // notification options.
                    getNotificationOptionUseCase.execute()
                }
                .doOnSubscribe { view?.setLoading(true) }
                .doFinally { view?.setLoading(false) }
                .subscribe({
                    Timber.d("init onSuccess $it")

                    // Only the saved value of each opt-in is written here; the current value
                    // changes only through this presenter's setters.
                    view?.setNotifActuFft(it.optinActuFft)
                    savedNotifActuFft = it.optinActuFft

                    view?.setNotifAvantagesLicensee(it.optinAvantagesLicencies)
                    savedAvantagesLicensee = it.optinAvantagesLicencies

                    view?.setNotifCommunity(it.optinCommunaute)
                    savedCommunity = it.optinCommunaute

                    view?.setNotifClub(it.optinClub)
                    savedClub = it.optinClub

                    // Tracking status is read from the tracking plan, not from the loaded options.
                    // Both the saved and the current value are seeded here, so the pair starts
                    // equal.
                    val trackingEnabled = trackingPlan.isEnabled
                    savedTrackingStatus = trackingEnabled
                    trackingStatus = trackingEnabled
                    view?.setTrackingEnabled(trackingEnabled)

                    // The saved values just changed, so the save button state is recomputed.
                    updateSaveState()
                }, {
                    // The error manager gets the error first; a message is shown only when it
                    // returns false.
                    if (!errorManager.handleError(it, activity, "init"))
                        view?.showMessage(it.toErrorMessage(context))
                })
                .addTo(disposables)
    }

    /**
     * Cancels pending loads and saves. A disposed CompositeDisposable also disposes anything added
     * to it later, and dropping the view turns later view?. calls into no-ops.
     */
    override fun detachView() {
        disposables.dispose()
        view = null
    }

    /**
     * The initial scope becomes the saved visibility that setScope's value is compared with.
     */
    override fun setInitialScope(initialScope: String?) {
        savedVisibility = initialScope
        updateSaveState()
    }

    override fun setNotifActuFft(notifActuFft: Boolean?) {
        this.notifActuFft = notifActuFft
        updateSaveState()
    }

    override fun setNotifCommunity(community: Boolean?) {
        this.community = community
        updateSaveState()
    }

    override fun setNotifClub(club: Boolean?) {
        this.club = club
        updateSaveState()
    }

    override fun setNotifAvantagesLicensee(avantagesLicensee: Boolean?) {
        this.avantagesLicensee = avantagesLicensee
        updateSaveState()
    }

    /**
     * The view's form and general notifications choice follow this value; null counts as off.
     */
    override fun setGeneralNotifications(enabled: Boolean?) {
        // The saved value is left untouched, so turning the switch off and back on again makes the
        // pair match once more.
        generalNotifications = enabled
        view?.setFormEnabled(enabled ?: false)
        view?.setGeneralNotificationsChoice(enabled ?: false)
        updateSaveState()
    }

    override fun setScope(scope: String?) {
        visibility = scope
        updateSaveState()
    }

    override fun setClubRestrictions(clubRestrictions: List<String>?) {
        clubs = clubRestrictions
        updateSaveState()
    }

    /**
     * The saved club list is compared only while the current visibility is "CLUB".
     */
    override fun setClubVisibilityCodes(list: List<String>?) {
        savedClubs = list
        updateSaveState()
    }

    override fun save() {
        // Built only when scope or clubs changed. It then needs a non-null visibility and club
        // list, because !! throws at once, before anything is subscribed.
        val updateVisibility = if (visibilityChanged)
            updateProfileVisibilityUseCase.execute(
                    UpdateProfileVisibilityUseCase.Param(
                            this.getVisibility()!!,
                            this.getClubs()!!
                    )
            )
        else Completable.complete()

        // Tracking is written to the plan straight away, before the remote chain runs and whatever
        // its outcome.
        getTrackingStatus()?.let {
            trackingPlan.isEnabled = it
        }
        // andThen runs general status, then visibility, then options, each after the previous one
        // completes; a failure skips the later steps. A null general value is sent as false.
        changeGeneralNotificationsStatusUseCase.execute(
                ChangeGeneralNotificationsStatus.Param(
                        getGeneralNotifications() ?: false
                )
        ).andThen(updateVisibility)
                .andThen(
                        saveNotificationOptionUseCase.execute(
                                SaveNotificationOptionUseCase.Param(
                                        notifActuFft = getNotifActuFft(),
                                        notifAvantagesLicensee = getAvantagesLicensee(),
                                        notifCommunity = getCommunity(),
                                        notifClub = getClub()
                                )
                        )
                )
                .doOnSubscribe { view?.setLoading(true) }
                .doFinally { view?.setLoading(false) }
                .subscribe({

                    Timber.d("updateVisibility onSuccess")
                    view?.showSavedMessage()
                    // Reloading writes the saved values again from the server, so the pairs can
                    // match and the save button can turn off.
                    loadSettings()
                }, {
                    if (!errorManager.handleError(
                                    it,
                                    activity,
                                    "updateVisibility"
                            )
                    ) {
                        view?.showMessage(it.toErrorMessage(context))
                    }
                })
                .addTo(disposables)
    }

    /**
     * Ignored until the first general status load has succeeded.
     */
    override fun load() {
        if (!generalLoaded)
            return

        loadSettings()
    }

    /**
     * Each pair is compared with !=, which uses equals: lists compare by contents, and null versus
     * false counts as a change. For example, saved club true and current false make notifClub
     * true, which enables saving.
     */
    fun updateSaveState() {
        val notifGeneralChanged = (savedGeneralNotifications != getGeneralNotifications())
        val notifActuFftChanged = (savedNotifActuFft != getNotifActuFft())
        val notifAvantagesLicenseeChanged = (savedAvantagesLicensee != getAvantagesLicensee())
        val notifCommunity = (savedCommunity != getCommunity())
        val notifClub = (savedClub != getClub())
        val trackingStatusChanged = (savedTrackingStatus != getTrackingStatus())
        val adTrackingStatusChanged = (savedAdTrackingStatus != getAdTrackingStatus())
        val scopeChanged = (getVisibility() != getSavedVisibility())
        // Club lists matter only for the "CLUB" scope. With scope "CLUB", saved [a] and current
        // [a, b], clubsChanged is true; under another scope the same lists are ignored.
        val clubsChanged: Boolean =
                (getVisibility() == "CLUB" && getClubs() != getSavedClubs())

        // This is the only flag stored for later, because save() needs it.
        visibilityChanged = scopeChanged || clubsChanged

        val builder = StringBuilder()
        if (notifGeneralChanged) {
            builder.appendLine("notifGeneralChanged")
        }
        if (notifActuFftChanged) {
            builder.appendLine("notifActuFftChanged")
        }
        if (notifAvantagesLicenseeChanged) {
            builder.appendLine("notifAvantagesLicenseeChanged")
        }
        if (notifCommunity) {
            builder.appendLine("notifCommunityChanged")
        }
        if (notifClub) {
            builder.appendLine("notifClubChanged")
        }
        if (trackingStatusChanged) {
            builder.appendLine("trackingStatusChanged")
        }
        if (adTrackingStatusChanged) {
            builder.appendLine("adTrackingStatusChanged")
        }
        if (scopeChanged) {
            builder.appendLine("scopeChanged")
        }
        if (clubsChanged) {
            builder.appendLine("clubsChanged")
        }
        if (visibilityChanged) {
            builder.appendLine("visibilityChanged")
        }

        // The text is only logged; it has no effect on the save state.
        if (builder.isEmpty()) {
            builder.append("Nothing changed ! Yet")
        }
        Timber.d(builder.toString())
        // Saving is enabled when any one pair differs, and disabled once every pair matches.
        val saveEnabled =
                (notifGeneralChanged || notifActuFftChanged || notifAvantagesLicenseeChanged || notifCommunity || notifClub || trackingStatusChanged || adTrackingStatusChanged || visibilityChanged)

        view?.setSaveEnabled(saveEnabled)
    }
}
