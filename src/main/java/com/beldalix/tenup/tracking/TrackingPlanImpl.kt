/*
 * Sends analytics to the AT Internet tracker (gestures, screen views, visitor identity and custom
 * variables), and sends screen names to WonderPush. Every send first passes through a consent
 * callback from didomiUtils. Event data arrives as loosely typed maps keyed by TrackingPlan keys
 * and is cast to the expected types inside that callback. Screen views first fetch the current
 * user through getUserUseCase, then build and send the view. Those fetches share one
 * CompositeDisposable, and each entry removes itself when its stream ends. The persisted isEnabled
 * flag lives in SharedPreferences and is not read by any of the send methods shown here.
 */
package com.beldalix.tenup.tracking

import android.content.SharedPreferences
import com.atinternet.tracker.ATInternet
import com.atinternet.tracker.CustomVar
import com.atinternet.tracker.Tracker
import com.beldalix.data.datasource.WonderPushDataSource
import com.beldalix.domain.model.User
import com.beldalix.domain.usecase.GetUserUseCase
import com.beldalix.utils.DidomiUtils
import com.ua.evdatix.image.tracking.TrackingPlan
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.SerialDisposable
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.HashMap
import java.util.Locale
import timber.log.Timber

class TrackingPlanImpl(
    private val prefs: SharedPreferences,
    private val getUserUseCase: GetUserUseCase,
    private val wonderPushDataSource: WonderPushDataSource,
    private val didomiUtils: DidomiUtils
) : TrackingPlan {

    /**
     * Subscriptions are kept here and never cleared in this class; screen-view subscriptions
     * remove themselves once they finish.
     */
    private val disposables = CompositeDisposable()
    /**
     * The ATInternet singleton's default tracker is fetched on first use rather than at
     * construction.
     */
    private val trackerLazy = lazy { ATInternet.getInstance().defaultTracker }
    private val tracker: Tracker by trackerLazy

    /**
     * Passed to subscribe in trackScreen as the error handler for the user fetch.
     */
    private fun logOnError(throwable: Throwable) {
        Timber.e(throwable, "getUser onError should not happen")
    }

    /**
     * Null when the user has never chosen, so callers can tell "not asked yet" apart from an
     * explicit false.
     */
    override var isEnabled: Boolean?
        get() = if (prefs.contains(IS_TRACKING_ENABLED)) {
            // The default of true is never returned, because the key's presence is checked first.
            prefs.getBoolean(IS_TRACKING_ENABLED, true)
        } else null
        set(isEnabled) {
            // A null choice is stored as false, so after any call isEnabled never returns null
            // again.
            prefs.edit().putBoolean(IS_TRACKING_ENABLED, isEnabled ?: false).apply()
        }



    /**
     * Clicks take exactly the same path as events, including the consent gate and the casts.
     */
    override fun trackClick(click: Map<*, Any>) = trackEvent(click)

    override fun trackEvent(info: Map<*, Any>) {
        // Tracking is sent only when consent is given; a failing consent check skips tracking
        try {
            // The catch only covers exceptions thrown before checkAtInterneConsent returns, so
            // cast failures inside the callback are caught only if the callback runs
            // synchronously.
            didomiUtils.checkAtInterneConsent { isAdvertisingEnabled ->
                if (!isAdvertisingEnabled) {
                    Timber.d("Tracking is disabled")
                    return@checkAtInterneConsent
                }

                // Label, level2 and type are cast to non-null types, so a missing key throws. The
                // chapter keys may be absent.
                val label = info[TrackingPlan.Event.Label.key] as String
                val chapter = info[TrackingPlan.Event.Chapter.key] as String?
                val subChapter = info[TrackingPlan.Event.SubChapter.key] as String?
                val subSubChapter = info[TrackingPlan.Event.SubSubChapter.key] as String?
                val level2 = info[TrackingPlan.Event.Level2.key] as Int
                val clickType = info[TrackingPlan.Event.Type.key] as TrackingPlan.ClickType

                // Chooses the most specific add overload that the non-null chapters allow. A
                // subSubChapter without a subChapter is dropped: chapter "a", subChapter null and
                // subSubChapter "c" give add(label, "a").
                val gesture =
                    if (chapter != null && subChapter != null && subSubChapter != null)
                        tracker.Gestures().add(label, chapter, subChapter, subSubChapter)
                            .setLevel2(level2)
                    else if (chapter != null && subChapter != null)
                        tracker.Gestures().add(label, chapter, subChapter).setLevel2(level2)
                    else if (chapter != null) tracker.Gestures().add(label, chapter).setLevel2(level2)
                    else tracker.Gestures().add(label).setLevel2(level2)

                // Each ClickType maps to exactly one send method on the gesture.
                when (clickType) {
                    TrackingPlan.ClickType.Touch -> gesture.sendTouch()
                    TrackingPlan.ClickType.Download -> gesture.sendDownload()
                    TrackingPlan.ClickType.Exit -> gesture.sendExit()
                    TrackingPlan.ClickType.Navigation -> gesture.sendNavigation()
                    TrackingPlan.ClickType.Search -> gesture.sendSearch()
                }
            }
        } catch (e: Exception) {
            // Failures are only logged at debug level, and the caller gets no signal that nothing
            // was sent.
            Timber.d(e)
            return
        }
    }

    /**
     * Behaves like trackVisitor but expects a Long id, so passing a String id throws
     * ClassCastException.
     */
    fun trackIdentifiedUser(info: Map<*, Any>) {
        try {
            didomiUtils.checkAtInterneConsent { isAdvertisingEnabled ->
                if (!isAdvertisingEnabled) {
                    Timber.d("Tracking is disabled")
                    return@checkAtInterneConsent
                }
                val identified = info[TrackingPlan.Visitor.Id.key] as Long
                val category = info[TrackingPlan.Visitor.Category.key] as Int
                tracker.IdentifiedVisitor().set(identified, category)
            }
        } catch (e: Exception) {
            Timber.d(e)
            return
        }
    }

    override fun trackVisitor(info: Map<*, Any>) {
        try {
            didomiUtils.checkAtInterneConsent { isAdvertisingEnabled ->
                if (!isAdvertisingEnabled) {
                    Timber.d("Tracking is disabled")
                    return@checkAtInterneConsent
                }
                // Here the id must be a String; a Long id throws ClassCastException.
                val identified = info[TrackingPlan.Visitor.Id.key] as String
                val category = info[TrackingPlan.Visitor.Category.key] as Int
                tracker.IdentifiedVisitor().set(identified, category)
            }
        } catch (e: Exception) {
            Timber.d(e)
            return
        }
    }

    /**
     * Builds the screen from the most specific chapter combination, optionally attaches custom
     * variables at ranks 1, 2, 3 and 5, then sends the view.
     */
    private fun trackScreenForUser(
        chapter: String?,
        subChapter: String?,
        subSubChapter: String?,
        page: String,
        level2: Int,
        sendCustomVars: Boolean,
        user: User
    ) {
        val idCrm = user.profilGdi?.idCRM

        val screen = if (chapter != null && subChapter != null && subSubChapter != null)
            tracker.Screens().add(page, chapter, subChapter, subSubChapter).setLevel2(level2)
        else if (chapter != null && subChapter != null)
        tracker.Screens().add(page, chapter, subChapter).setLevel2(level2)
        else if (chapter != null)
            tracker.Screens().add(page, chapter).setLevel2(level2)
        else
            tracker.Screens().add(page).setLevel2(level2)

        val calendar = Calendar.getInstance()
        val dateFormat = SimpleDateFormat("yyyyMMdd", Locale.getDefault())

        //PROFILE STATUS
        val profileRank = "1"
        // Profile status is "1" when a CRM id exists and "2" otherwise.
        val profileValue = if (idCrm != null) "1" else "2"
        Timber.d("trackCustomVars: rank='$profileRank', value='$profileValue'")
        if (sendCustomVars) screen.CustomVars()
            .add(profileRank.toInt(), profileValue, CustomVar.CustomVarType.Screen)

        //DATE WITHOUT TIME
        val dateRank = "2"
        // Today's date in the device's default time zone, formatted as eight digits: year, month
        // and day with no separators.
        val dateValue = dateFormat.format(calendar.time)
        Timber.d("trackCustomVars: rank='$dateRank', value='$dateValue'")
        if (sendCustomVars) screen.CustomVars().add(dateRank.toInt(), dateValue, CustomVar.CustomVarType.Screen)

        //COUNTRY
        val countryRank = "3"
        // The country part of the default locale, not a value taken from the user's profile.
        val countryValue = Locale.getDefault().country
        Timber.d("trackCustomVars: rank='$countryRank', value='$countryValue'")
        if (sendCustomVars) screen.CustomVars().add(countryRank.toInt(), countryValue, CustomVar.CustomVarType.Screen)

        //USER ID
        val userIdRank = "5"
        // Calling toString on a null idCrm yields the text "null", so a user without a CRM id
        // sends "null" at rank 5.
        val userIdValue = idCrm.toString()
        Timber.d("trackCustomVars: rank='$userIdRank', value='$userIdValue'")
        if (sendCustomVars) screen.CustomVars().add(userIdRank.toInt(), userIdValue, CustomVar.CustomVarType.Screen)

        //ALL VARS ARE SENT
        screen.sendView()
    }

    override fun trackScreen(info: Map<*, Any>, sendCustomVars: Boolean) {
        try {
            didomiUtils.checkAtInterneConsent { isAdvertisingEnabled ->
                if (!isAdvertisingEnabled) {
                    Timber.d("Tracking is disabled")
                    return@checkAtInterneConsent
                }

                val level2 = info[TrackingPlan.Screen.Level2.key] as Int
                val chapter = info[TrackingPlan.Screen.Chapter.key] as String?
                val subChapter = info[TrackingPlan.Screen.SubChapter.key] as String?
                val subSubChapter = info[TrackingPlan.Screen.SubSubChapter.key] as String?
                val page = info[TrackingPlan.Screen.Page.key] as String

                // The SerialDisposable is added to the composite before the stream is set, so it
                // is tracked from the start.
                val subscription = SerialDisposable()
                disposables.add(subscription)
                // If the user fetch fails, it is replaced by an empty User, so the screen view is
                // still sent.
                subscription.set(getUserUseCase.execute()
                    .onErrorReturnItem(User())
                    .doFinally { disposables.delete(subscription) }
                    .subscribe(
                        {
                            // The page fields were read from info before the asynchronous fetch,
                            // so later changes to the map do not affect this view.
                            trackScreenForUser(chapter, subChapter, subSubChapter, page, level2, sendCustomVars, it)
                        }, ::logOnError))
            }
        } catch (e: Exception) {
            Timber.d(e)
            return
        }
    }

    override fun trackVars(info: Map<*, Any>) {
        try {
            didomiUtils.checkAtInterneConsent { isAdvertisingEnabled ->
                if (!isAdvertisingEnabled) {
                    Timber.d("Tracking is disabled")
                    return@checkAtInterneConsent
                }

                val rank = info[TrackingPlan.Vars.Rank.key] as Int
                val value = info[TrackingPlan.Vars.Value.key] as String

                Timber.d("trackCustomVars: rank='$rank', value='$value'")
                // The variable is added to the tracker itself rather than to a screen, at the rank
                // chosen by the caller.
                tracker.CustomVars().add(rank, value, CustomVar.CustomVarType.Screen)
            }
        } catch (e: Exception) {
            Timber.d(e)
            return
        }
    }

    override fun trackWonderPushScreen(screen: TrackingPlan.WonderPushTrackingScreen) {
        // Uses checkTraceurConsent rather than the AT Internet consent check, and has no try/catch
        // around it.
        didomiUtils.checkTraceurConsent { isAdvertisingEnabled ->
        if (isAdvertisingEnabled) {

                val subscription = SerialDisposable()
                disposables.add(subscription)
                // doOnError logs the failure before onErrorReturnItem replaces it with an empty
                // User.
                subscription.set(getUserUseCase.execute()
                    .doOnError(::logOnError)
                    .onErrorReturnItem(User())
                    .doFinally { disposables.delete(subscription) }
                    .subscribe(
                        { user ->
                            val canSendTrack = user.profilGdi?.attributes?.optinPublicationDonnee ?: false
                            // Sends only when the profile's optinPublicationDonnee is true. A
                            // missing profile or missing attributes count as false.
                            if (canSendTrack) {
                                wonderPushDataSource.trackEvent(screen.screenName)
                                Timber.d("trackWonderPushScreen(${screen.screenName}) - success")
                            }else{
                                Timber.d("can not trackWonderPushScreen(${screen.screenName})")
                            }
                        },
                        {
                            Timber.d(it)
                        }
                    ))
            } else Timber.d("Tracking is disabled")
        }
    }

    companion object {
        /**
         * The SharedPreferences key for the persisted tracking choice.
         */
        private const val IS_TRACKING_ENABLED = "IS_TRACKING_ENABLED"
    }

}
