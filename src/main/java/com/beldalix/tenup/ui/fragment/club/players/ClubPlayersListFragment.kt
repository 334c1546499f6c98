/*
 * Shows the members of one club in a list. newInstance stores the club code in the arguments, and
 * onViewCreated passes it to the injected presenter. The presenter loads the members, drops any
 * that fail its filter and sorts the rest by first name, then drives this screen through
 * showProgress, showErrorView, showMembers and showToast. onDestroyView calls stop so that pending
 * loads end while the view is gone, and onDestroy calls release so the presenter drops its view
 * reference.
 */
package com.beldalix.tenup.ui.fragment.club.players

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.di.Injectable
import com.beldalix.domain.model.clubs.Member
import com.beldalix.tenup.R
import com.beldalix.tenup.coreui.adapter.ArrayItem
import com.beldalix.tenup.coreui.adapter.GenericAdapter
import com.beldalix.tenup.coreui.view.FftProgressBar
import com.beldalix.utils.setTextOrGone
import com.beldalix.utils.setVisibleOrGone
import javax.inject.Inject

class ClubPlayersListFragment : Fragment(), ClubPlayersListFragmentContract.View, Injectable {

    /**
     * Must be injected before onViewCreated runs, or the lateinit access throws.
     */
    @Inject
    lateinit var presenter: ClubPlayersListFragmentPresenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_club_list_players, container, false)
    }

    override fun onDestroy() {
        // After release the presenter's disposables are disposed and its view is null, so no
        // further callbacks reach this fragment.
        presenter.release()
        super.onDestroy()
    }

    override fun onDestroyView() {
        // The view can be destroyed while the fragment stays on the back stack; pending loads are
        // cancelled here and onViewCreated loads again when the view comes back.
        presenter.stop()
        super.onDestroyView()
    }

    @SuppressLint("DefaultLocale")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Null when the fragment was not built through newInstance; the presenter then shows a
        // toast and the error view instead of loading.
        val codeClub = arguments?.getString(EXTRA_CODE_CLUB)

        presenter.loadMembers(codeClub)

        view.findViewById<Toolbar>(R.id.toolbar).apply {
            setNavigationOnClickListener { onNavigationClick(it) }
        }

        // The error view holds this empty-list text, but it is also shown, together with a toast,
        // when loading fails.
        view.findViewById<View>(R.id.errorView)
            .findViewById<TextView>(R.id.tvErrorMessage)
            .text = getString(R.string.club_ranking_empty_content)

        // The layout manager is set only while the fragment is attached to an activity.
        activity?.let { activity ->
            view.findViewById<RecyclerView>(R.id.rvPlayersList)
                .layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        }
    }

    override fun showMembers(members: List<Member>) {
        // requireView throws if called after onDestroyView; callbacks rely on stop() in
        // onDestroyView cancelling pending loads.
        requireView().findViewById<RecyclerView>(R.id.rvPlayersList).apply {
            // Each call builds a new adapter whose dataSource lambda returns this exact list.
            adapter = GenericAdapter(
                listOf(
                    ArrayItem(
                        viewType = R.layout.view_club_player,
                        dataSource = { members },
                        bindData = { itemView, item -> bindMember(itemView, item) }
                    )))

            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * The list and the error view are exclusive; the presenter passes true when the filtered list
     * is empty and calls this before showMembers.
     */
    override fun showErrorView(show: Boolean) {
        requireView().findViewById<RecyclerView>(R.id.rvPlayersList)
            .setVisibleOrGone(!show)

        requireView().findViewById<View>(R.id.errorView)
            .setVisibleOrGone(show)
    }

    override fun showProgress(show: Boolean) {
        requireView().findViewById<FftProgressBar>(R.id.progressBar)
            .setVisibleOrGone(show)
    }

    /**
     * The message may be null, because the presenter passes Throwable.message.
     */
    override fun showToast(message: String?) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
    }

    private fun bindMember(view: View, member: Member) {
        view.apply {
            findViewById<TextView>(R.id.tvFirstname)
                .setTextOrGone(member.firstname)

            findViewById<TextView>(R.id.tvLastname)
                .setTextOrGone(member.lastname)

            findViewById<TextView>(R.id.tvRanking)
                .setTextOrGone(member.ranking?.libelle)
        }
    }

    private fun onNavigationClick(view: View) {
        // The toolbar's navigation icon uses the host activity's back handling.
        activity?.onBackPressed()
    }

    companion object {
        /** String : code of club*/
        private val EXTRA_CODE_CLUB = "EXTRA_CODE_CLUB"

        /**
         * Keeping the code in the arguments lets Android restore it when the fragment is
         * recreated.
         */
        fun newInstance(codeClub: String): ClubPlayersListFragment {
            val bundle = Bundle().apply {
                putString(EXTRA_CODE_CLUB, codeClub)
            }
            val fragment = ClubPlayersListFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
