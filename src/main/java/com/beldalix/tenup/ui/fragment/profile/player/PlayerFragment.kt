/*
 * Shows a player's game profile as a list of icon-and-two-label rows, or an error or empty panel,
 * by hosting a view that an injected presenter drives. newInstance stores the player id and ranked
 * flag in the arguments. onViewCreated attaches the adapter and then asks the presenter to load,
 * and the presenter answers through the View callbacks. onDestroyView disposes the presenter's
 * work before the views go away.
 */
package com.beldalix.tenup.ui.fragment.profile.player

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.beldalix.di.Injectable
import com.beldalix.tenup.R
import com.beldalix.tenup.adapter.SingleLineImageTwoLabelsAdapter
import kotlinx.android.synthetic.main.fragment_player.*
import java.lang.ref.WeakReference
import javax.inject.Inject

class PlayerFragment : Fragment(), PlayerFragmentContract.View, Injectable {

    @Inject
    lateinit var presenter: PlayerFragmentContract.Presenter

    /**
     * Created in onViewCreated, so a showCells call before that point would throw because this
     * lateinit field is still unset.
     */
    lateinit var adapter: SingleLineImageTwoLabelsAdapter

    override fun showEmpty() {
        emptyImageView.setImageResource(R.drawable.ic_player)
        errorSubtitleTextView.text = getString(R.string.player_game_no_profile)
        errorLayout.visibility = View.VISIBLE
    }

    override fun showCells(cells: List<SingleLineImageTwoLabelsAdapter.Cell>) {
        adapter.updateCells(cells)
    }

    override fun showLoading(isLoading: Boolean) {
        loadingProgressBar.visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    companion object {
        private const val EXTRA_PLAYER_ID_CRM = "EXTRA_PLAYER_ID_CRM"
        private const val EXTRA_PLAYER_IS_RANKED = "EXTRA_PLAYER_IS_RANKED"

        fun newInstance(idCrm: String, isRanked: Boolean) =
            PlayerFragment().apply {
                arguments = Bundle().apply {
                    putString(EXTRA_PLAYER_ID_CRM, idCrm)
                    putBoolean(EXTRA_PLAYER_IS_RANKED, isRanked)
                }
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_player, container, false)
    }

    override fun onDestroyView() {
        // Clearing the presenter's subscriptions before super stops a pending result from reaching
        // views that are being destroyed.
        presenter.dispose()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter must be attached before loadProfile, since the presenter may call showCells
        // as soon as its data arrives.
        adapter = SingleLineImageTwoLabelsAdapter()
        recyclerView.adapter = adapter
        // A missing player id fails at once with IllegalArgumentException, while a missing ranked
        // flag counts as false.
        presenter.loadProfile(arguments?.getString(EXTRA_PLAYER_ID_CRM) ?: throw IllegalArgumentException("idCrm should not be null"), arguments?.getBoolean(EXTRA_PLAYER_IS_RANKED) ?: false, WeakReference(requireActivity()))
    }


    override fun showError(errorImageId: Int, errorTitleLabel: String, error: String) {
        emptyImageView.setImageResource(errorImageId)
        errorTitleTextView.text = errorTitleLabel
        errorSubtitleTextView.text = error
        errorLayout.visibility = View.VISIBLE
    }

}
