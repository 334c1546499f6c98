/*
 * Defines the calls in both directions between the settings screen and its presenter. The view
 * sends user choices and scope data to the presenter, and the presenter sends display state back
 * to the view.
 */
package com.beldalix.tenup.ui.activity.parameters

import com.beldalix.domain.model.profile.UserVisibility
import java.lang.ref.WeakReference

/**
 * MVP contract between the settings screen and its presenter. A nullable Boolean on the notification
 * setters means the value is unknown, and the view leaves that control unchanged.
 */
interface AccountProfileSettingsActivityContract {
    /**
     * Rendering calls from the presenter. In the activity, each setNotif call may echo its value
     * back through the radio listeners.
     */
    interface View {

        fun setSaveEnabled(enabled: Boolean)

        fun setNotifAvantagesLicensee(enabled: Boolean?)

        fun setNotifActuFft(enabled: Boolean?)

        fun setNotifCommunity(enabled: Boolean?)

        fun setNotifClub(enabled: Boolean?)

        fun showMessage(message: String?)

        fun showSavedMessage()

        fun setTrackingEnabled(value: Boolean?)

        fun setLoading(loading: Boolean)

        fun setGeneralNotificationsChoice(enabled: Boolean)

        fun setFormEnabled(enabled: Boolean)

        fun setPartnerSearchVisible(visible: Boolean)

        fun showSearchFragment(userVisibility: UserVisibility)

    }

    interface Presenter {
        /**
         * The view is held weakly, and the activity calls detachView from onDestroy.
         */
        fun attachView(view: WeakReference<View>)
        fun detachView()

        fun load()

        fun save()

        fun setNotifAvantagesLicensee(enabled: Boolean?)

        fun setNotifActuFft(enabled: Boolean?)

        fun setNotifCommunity(enabled: Boolean?)

        fun setNotifClub(enabled: Boolean?)

        /**
         * The activity passes only true or false here, from its radio listener and its two
         * dialogs.
         */
        fun setGeneralNotifications(enabled: Boolean?)

        fun setInitialScope(initialScope: String?)

        fun setScope(scope: String?)

        fun setClubVisibilityCodes(codes: List<String>?)

        fun setClubRestrictions(codes: List<String>?)

    }
}
