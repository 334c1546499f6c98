/*
 * Shows a club's member sections in a RecyclerView and serves as the view half of the members
 * contract. onViewCreated reads the club code from the arguments set by newInstance, builds the
 * adapter with its click callbacks, attaches it and calls presenter.start. From then on the
 * presenter drives showLoading, showCells and showError. A team click is tracked and opens the
 * category teams screen, the numbers toggle goes back to the presenter for a reload, and
 * onDestroyView detaches the presenter.
 */
package com.beldalix.tenup.ui.fragment.club.members

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.di.Injectable
import com.beldalix.domain.usecase.statistics.GetClubRankingsUseCase
import com.beldalix.tenup.R
import com.beldalix.tenup.adapter.ClubMembersAdapter
import com.beldalix.tenup.coreui.view.FftProgressBar
import com.beldalix.tenup.ui.activity.club.teams.ClubCategoryTeamsActivity
import com.beldalix.tenup.ui.activity.main.MainActivity
import com.ua.evdatix.image.tracking.TrackingPlan
import javax.inject.Inject
import timber.log.Timber

class ClubMembersFragment : Fragment(),
    ClubMembersFragmentContract.View,
    Injectable {

    @Inject
    lateinit var trackingPlan: TrackingPlan

    @Inject
    lateinit var presenter: ClubMembersFragmentContract.Presenter

    /**
     * Assigned in onViewCreated, so calling setRankings or showCells before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var clubMembersAdapter: ClubMembersAdapter

    override fun showLoading(loading: Boolean) {
        // requireView throws when the fragment has no view, so this must only be called while the
        // view exists.
        requireView().findViewById<FftProgressBar>(R.id.progress_bar).visibility =
            if (loading) View.VISIBLE else View.GONE
    }

    fun setRankings(result: GetClubRankingsUseCase.RankingResult) {
        clubMembersAdapter.updateRankings(result)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_club_members, container, false)
    }

    override fun onDestroyView() {
        // Detaching first cancels any pending load before the superclass tears down the fragment's
        // view.
        presenter.detach()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // requireNotNull throws IllegalArgumentException with this message when the fragment was
        // created without newInstance's arguments.
        val codeClub: String = requireNotNull(arguments?.getString("EXTRA_CODE_CLUB")) { "EXTRA_CODE_CLUB cannot be null" }

        // Rebuilt on every view creation because the callbacks capture this codeClub.
        clubMembersAdapter = ClubMembersAdapter(
            teacherListener = { name -> Timber.d("click Teacher:$name") },

            teamListener = { category ->
                val categoryName: String = getString(category.labelRes)
                trackingPlan.trackEvent(
                        mapOf(
                                TrackingPlan.Event.Level2 to 6,
                                TrackingPlan.Event.Chapter to "fiche_club",
                                TrackingPlan.Event.SubChapter to "membres",
                                TrackingPlan.Event.Label to categoryName,
                                TrackingPlan.Event.Type to TrackingPlan.ClickType.Navigation
                        )
                )
                Timber.d("click Team:$categoryName")

                val intent =
                    ClubCategoryTeamsActivity.newIntent(requireContext(), codeClub, category)
                startActivity(intent)
            },

            numbersListener = { fromCurrentSeason ->
                Timber.d("click numbers, previousVintage:$fromCurrentSeason")
                presenter.onVintageToggled(fromCurrentSeason)
            },

            onMembersListClick = {
                (activity as MainActivity).showClubPlayers(codeClub)
            }
        )

        val recyclerView: RecyclerView = requireView().findViewById(R.id.recycler_view)
        recyclerView.adapter = clubMembersAdapter
        // Started after the adapter is attached, so the first showCells has an adapter to fill.
        presenter.start(codeClub)
    }

    override fun showCells(cells: List<ClubMembersAdapter.Cell>) {
        clubMembersAdapter.setClubs(cells)
    }

    override fun showError(errorMessage: String) {
        Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show()
    }

    companion object {

        /**
         * Stores the club code under the key that onViewCreated reads, and fragment arguments are
         * kept when the system recreates the fragment.
         */
        fun newInstance(clubCode: String): ClubMembersFragment {
            val fragment = ClubMembersFragment()
            val args = Bundle()
            args.putString("EXTRA_CODE_CLUB", clubCode)
            fragment.arguments = args
            return fragment
        }
    }
}
