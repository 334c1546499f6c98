/*
 * Defines the two-way contract between the registration contact-details screen and its presenter.
 * The View side is what the presenter may call: pre-fill fields, show a message or loading state,
 * toggle the submit button, show or hide the optional section, and move on. The Presenter side
 * receives the view's lifecycle, each field edit as a string, acceptance and submit events, and
 * exposes the terms URL.
 */
package com.beldalix.tenup.ui.fragment.tournoi.registration.userinfosinput

import androidx.fragment.app.FragmentActivity

import java.lang.ref.WeakReference

interface TournoiRegistrationUserInfosInputFragmentContract {
    interface View {
        fun navigateToNext()

        fun setAddress(value: String?)

        fun setPhone(value: String?)

        fun showLoading(value:Boolean)

        fun showMessage(value:String?)

        fun setMobilePhone(value:String?)
        fun setCity(value:String?)
        fun setPostalCode(value:String?)
        fun setSubmitEnabled(enabled:Boolean)

        fun showOptionalSection(value:Boolean)

    }

    interface Presenter {
        fun onViewDestroyed()
        fun onAddressChanged(s: String)

        /**
         * Receives the event ids, the tournament id parsed to a number, and the host activity. The
         * activity is wrapped in a WeakReference, so this reference alone does not keep it from
         * being garbage-collected.
         */
        fun initialize(epreuveIds: ArrayList<Int>, idTournoi: Long, activity: WeakReference<android.app.Activity>)
        fun onSubmitClicked()
        fun onPhoneChanged(toString: String)
        fun onCommentChanged(s:String)
        fun onPostalCodeChanged(s:String)

        fun onCityChanged(toString: String)

        fun onMobilePhoneChanged(toString: String)

        /**
         * Read each time the terms icon is tapped. An empty value makes the tap do nothing.
         */
        val cguUrl: String

        fun onAcceptChanged(accepted: Boolean)
    }

}
