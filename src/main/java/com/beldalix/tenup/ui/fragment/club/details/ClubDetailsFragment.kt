/*
 * Shows one club. onViewCreated asks the injected presenter to load the club whose code came in
 * the arguments, passing the fragment only through a WeakReference. The View methods below receive
 * the outcome: showLoading and showMessage report progress and errors, showClub fills the header
 * and builds the four tab fragments in a ViewPager linked to the TabLayout, and showRankings
 * forwards rankings to the members tab. The presenter is released in onDestroy.
 */
package com.beldalix.tenup.ui.fragment.club.details

import android.app.Activity
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.beldalix.di.Injectable
import com.beldalix.di.viewmodel.ViewModelFactory
import com.beldalix.domain.usecase.statistics.GetClubRankingsUseCase
import com.beldalix.tenup.R
import com.beldalix.tenup.adapter.AgendaAdapter
import com.beldalix.tenup.adapter.ClubDetailsAdapter
import com.beldalix.tenup.ui.fragment.club.detailclub.contacts.ContactsFragment
import com.beldalix.tenup.ui.fragment.club.equipments.ClubEquipmentsFragment
import com.beldalix.tenup.ui.fragment.club.members.ClubMembersFragment
import com.beldalix.tenup.ui.fragment.club.offers.OfferListFragment
import com.google.android.material.tabs.TabLayout
import com.ua.evdatix.image.tracking.TrackingPlan
import java.lang.ref.WeakReference
import javax.inject.Inject

/** A club: its header, then the tabs club (0), offers (1), members (2) and contacts (3). */
class ClubDetailsFragment : Fragment(), ClubDetailsFragmentContract.View, Injectable {

    @Inject lateinit var trackingPlan: TrackingPlan
    @Inject lateinit var presenter: ClubDetailsFragmentContract.Presenter
    @Inject lateinit var viewModelFactory: ViewModelFactory

    companion object {
        private const val ARG_CLUB_CODE = "ARG_CLUB_CODE"
        private const val ARG_TAB = "ARG_TAB"
        private const val ARG_META_OFFRE_ID = "ARG_META_OFFRE_ID"
        /**
         * Index of the members page in the pages list built by showClub; it must follow that
         * list's order.
         */
        private const val TAB_MEMBERS = 2

        /**
         * tab is the page showClub opens first, and metaOffreId is passed on to the offers page.
         */
        fun newInstance(clubCode: String, tab: Int, metaOffreId: Int) = ClubDetailsFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_CLUB_CODE, clubCode)
                putInt(ARG_TAB, tab)
                putInt(ARG_META_OFFRE_ID, metaOffreId)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_club_details, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing club code becomes an empty string. The WeakReference does not keep the
        // fragment reachable on its own.
        presenter.loadClub(requireArguments().getString(ARG_CLUB_CODE).orEmpty(), WeakReference(this))
    }

    override fun onDestroy() {
        presenter.release()
        super.onDestroy()
    }

    fun showMembersTab() {
        view?.findViewById<ViewPager>(R.id.clubDetailsPager)?.currentItem = TAB_MEMBERS
    }

    override fun showLoading(loading: Boolean) {
        view?.findViewById<View>(R.id.clubDetailsProgress)?.visibility = if (loading) View.VISIBLE else View.GONE
    }

    override fun showMessage(messageResId: String) {
        Toast.makeText(requireContext(), messageResId, Toast.LENGTH_LONG).show()
    }

    override fun getActivity2(): Activity = requireActivity()

    override fun getFragment(): Fragment = this

    override fun showClub(club: ClubDetailsFragmentContract.Club) {
        // Returns quietly when the club arrives after the view is gone.
        val root = view ?: return
        root.findViewById<TextView>(R.id.clubDetailsName).text = club.name
        // Blank parts are dropped before joining; parts "A", "" and "B" give "A · B".
        root.findViewById<TextView>(R.id.clubDetailsInfo).text =
            listOf(club.mainInstallation.address, club.mainInstallation.additionalAddress, club.mainInstallation.distance)
                .filter { it.isNotBlank() }.joinToString(" · ")
        // This order fixes the tab indexes used by TAB_MEMBERS and ARG_TAB, and the titles below
        // must follow it. The contacts page gets the main installation first, then the others.
        val pages = listOf(
            ClubEquipmentsFragment.newInstance(club.codeClub, club.name, club.fdtEvent, club.listOfClubsEvents),
            OfferListFragment.newInstance(club.codeClub, club.name, requireArguments().getInt(ARG_META_OFFRE_ID)),
            ClubMembersFragment.newInstance(club.codeClub),
            ContactsFragment.newInstance(
                club.phoneNumber, club.email, club.website, club.facebook, club.instagram,
                ArrayList<Parcelable>(listOf(club.mainInstallation) + club.otherInstallations), club.name, club.codeClub
            )
        )
        val titles = listOf(R.string.club_details_tab_equipments, R.string.club_details_tab_offers,
            R.string.club_details_tab_members, R.string.club_details_tab_contacts).map { getString(it) }
        val pager = root.findViewById<ViewPager>(R.id.clubDetailsPager)
        pager.adapter = ClubDetailsAdapter(pages, titles, childFragmentManager)
        // Keeps all four pages alive, so the members fragment stays among
        // childFragmentManager.fragments, where showRankings looks for it.
        pager.offscreenPageLimit = pages.size
        root.findViewById<TabLayout>(R.id.clubDetailsTabs).setupWithViewPager(pager)
        // Set after the tabs are linked; ViewPager clamps an index outside 0..3 to the nearest
        // page.
        pager.currentItem = requireArguments().getInt(ARG_TAB)
    }

    /** The events reach the club tab through the club's event list. */
    override fun showEvents(agendaEvents: List<AgendaAdapter.Cell.Agenda>) = Unit

    /**
     * Rankings go to every ClubMembersFragment currently added as a child; if none is attached
     * yet, they are dropped.
     */
    override fun showRankings(model: GetClubRankingsUseCase.RankingResult) =
        childFragmentManager.fragments.filterIsInstance<ClubMembersFragment>().forEach { it.setRankings(model) }
}
