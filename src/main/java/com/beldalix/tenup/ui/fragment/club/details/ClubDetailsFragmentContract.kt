package com.beldalix.tenup.ui.fragment.club.details

import android.app.Activity
import android.os.Parcel
import android.os.Parcelable

import androidx.fragment.app.Fragment

import com.beldalix.domain.usecase.agenda.GetUserAgendaUseCase
import com.beldalix.tenup.adapter.AgendaAdapter
import com.beldalix.domain.usecase.statistics.GetClubRankingsUseCase

import java.lang.ref.WeakReference

/**
 * The Contract class for implementing MVP
 */
interface ClubDetailsFragmentContract {

    /**
     * The View interface for the Presenter
     */
    interface View {
        /**
         * Display a loading wheel (if true) or hide it (false)
         */
        fun showLoading(loading: Boolean)

        /**
         * Display a message
         */
        fun showMessage(messageResId: String)

        /**
         * Get the activity from Fragment
         */
        fun getActivity2(): Activity

        /**
         * Get the view fragment
         */
        fun getFragment(): Fragment

        /**
         * Show club card in fragment
         */
        fun showClub(club: Club)

        /**
         * Show club event's in club fragment
         */
        fun showEvents(agendaEvents: List<AgendaAdapter.Cell.Agenda>)

        /**
         * Show club ranking in club fragment
         */
        fun showRankings(model: GetClubRankingsUseCase.RankingResult)
    }

    /**
     * The Presenter interface to manage UI
     */
    interface Presenter {
        /**
         * Release the presenter: pending loads are disposed and the view is dropped
         */
        fun release()

        /**
         * Load details for this club
         */
        fun loadClub(codeClub: String, fragment: WeakReference<Fragment>?)
    }

    /**
     * Hold all information for the club view
     */
    data class Club(
        val codeClub: String,
        val name: String,
        val practices: String,
        val committee: String,
        val league: String,
        val mainInstallation: InstallationAddress,
        val otherInstallations: List<InstallationAddress>,
        val website: String,
        val facebook: String,
        val instagram: String,
        val email: String,
        val phoneNumber: String,
        val fdtEvent: GetUserAgendaUseCase.Agenda.Event.ClubEvent?,
        val listOfClubsEvents: ArrayList<GetUserAgendaUseCase.Agenda.Event.ClubEvent>
    )

    /**
     * Hold info about an installation
     */
    data class InstallationAddress(
        val nom: String,
        val address: String,
        val additionalAddress: String,
        val distance: String,
        val lat: Double,
        val lng: Double
    ) : Parcelable {
        /**
         * Reads the fields back in the same order writeToParcel writes them. Adding, removing or
         * reordering a field must change both places together, or values shift into the wrong
         * properties.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readDouble(),
            parcel.readDouble()
        )

        /**
         * The four strings go first, then the two coordinates. This order is what the parcel
         * constructor expects.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(nom)
            parcel.writeString(address)
            parcel.writeString(additionalAddress)
            parcel.writeString(distance)
            parcel.writeDouble(lat)
            parcel.writeDouble(lng)
        }

        /**
         * Returns zero because the parcel carries only strings and doubles, with no file
         * descriptors.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Android finds this creator through a static field named CREATOR. Naming the companion
         * object CREATOR is what exposes it under that name.
         */
        companion object CREATOR : Parcelable.Creator<InstallationAddress> {
            override fun createFromParcel(parcel: Parcel): InstallationAddress {
                return InstallationAddress(parcel)
            }

            /**
             * Returns an array of nulls with the given size. The platform fills it in when it
             * reads an array of installations.
             */
            override fun newArray(size: Int): Array<InstallationAddress?> {
                return arrayOfNulls(size)
            }
        }
    }
}
