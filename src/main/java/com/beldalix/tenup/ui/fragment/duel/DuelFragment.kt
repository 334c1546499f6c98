/*
 * Shows a head-to-head comparison between the current player and another player whose details
 * arrive as fragment arguments. newInstance stores those details in a Bundle, and onViewCreated
 * reads them back under the same keys and hands them to the injected presenter. The presenter
 * later calls either showDuels, with one DuelInfo per side, or showError. Both callbacks return
 * early once the view is gone, because they may arrive after the view is destroyed. Each side is
 * filled by bindDuelInfo into its own sub-view, including a circular chart animated to the win
 * percentage, and onDestroy releases the presenter.
 */
package com.beldalix.tenup.ui.fragment.duel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.beldalix.di.Injectable
import com.beldalix.tenup.R
import com.beldalix.utils.setTextOrGone
import com.beldalix.utils.setTextOrInvisible
import com.beldalix.utils.setVisibleOrGone
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.hookedonplay.decoviewlib.DecoView
import com.hookedonplay.decoviewlib.charts.SeriesItem
import com.hookedonplay.decoviewlib.events.DecoEvent
import de.hdodenhof.circleimageview.CircleImageView
import javax.inject.Inject

class DuelFragment : Fragment(), DuelFragmentContract.View, Injectable {

    /**
     * DuelFragmentModule binds DuelFragmentPresenter to this interface. The field is first used in
     * onViewCreated, so injection has to have happened by then.
     */
    @Inject
    lateinit var presenter: DuelFragmentContract.Presenter;


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_duel, container, false)
    }

    /**
     * Release runs here rather than in onDestroyView, so it happens once per fragment instead of
     * once per view.
     */
    override fun onDestroy() {
        presenter.release()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These keys must match the ones written in newInstance. With no arguments every value is
        // null, and the presenter is still called.
        val idCrm = arguments?.getString("EXTRA_OTHER_PLAYER_ID_CRM")
        val firstname = arguments?.getString("EXTRA_OTHER_PLAYER_FIRSTNAME")
        val lastname = arguments?.getString("EXTRA_OTHER_PLAYER_LASTNAME")
        val avatar = arguments?.getString("EXTRA_OTHER_PLAYER_AVATAR")
        val cityOrClub = arguments?.getString("EXTRA_OTHER_PLAYER_CLUB_OR_CITY")

        presenter.loadOtherPlayer(idCrm, firstname, lastname, avatar, cityOrClub)
    }

    /**
     * Invoked by the presenter. Nothing is shown once the view has been destroyed.
     */
    override fun showError(message: String?) {
        if (view == null) return
        // Shows i6 and hides r5 and s5, so any duel content that showDuels made visible earlier is
        // hidden again.
        view?.findViewById<View>(R.id.i6)!!.setVisibleOrGone(true)
        view?.findViewById<LinearLayout>(R.id.r5)!!.setVisibleOrGone(false)
        view?.findViewById<LinearLayout>(R.id.s5)!!.setVisibleOrGone(false)
        // A null message skips only the toast; the visibility changes above happen either way.
        message?.let {
            Toast.makeText(requireContext(), it, Toast.LENGTH_LONG).show()
        }
    }

    private fun bindDuelInfo(
        duelInfoView: View,
        duelInfo: DuelFragmentPresenter.Companion.DuelInfo
    ) {
        duelInfoView.setVisibleOrGone(true)

        // Loads the player's photo into g2 as a circle crop. The member placeholder is shown while
        // the photo loads and stays if the load fails.
        var imageViewBuilder = Glide.with(duelInfoView).load(duelInfo.getPlayerInformations().photoUrl)
        imageViewBuilder = imageViewBuilder.placeholder(R.drawable.ic_member_placeholder)
        imageViewBuilder = imageViewBuilder.error(R.drawable.ic_member_placeholder)
        imageViewBuilder = imageViewBuilder.apply(RequestOptions.circleCropTransform())
        imageViewBuilder.into(duelInfoView.findViewById<CircleImageView>(R.id.g2))


        // The I7 button is shown only when the player is a friend.
        duelInfoView.findViewById<FloatingActionButton>(R.id.I7).setVisibleOrGone(duelInfo.getPlayerInformations().isFriend)

        duelInfoView.findViewById<TextView>(R.id.Oq).text = duelInfo.getPlayerInformations().getFirstname()
        duelInfoView.findViewById<TextView>(R.id.Qq).text = duelInfo.getPlayerInformations().getLastname()
        duelInfoView.findViewById<TextView>(R.id.Sq).setTextOrInvisible(duelInfo.getPlayerInformations().location)
        duelInfoView.findViewById<TextView>(R.id.cr).setTextOrInvisible(duelInfo.getPlayerInformations().rank)
        duelInfoView.findViewById<TextView>(R.id.Lq).setTextOrInvisible(duelInfo.getPlayerInformations().bestRank)
        duelInfoView.findViewById<TextView>(R.id.Rq).text = duelInfo.getPlayerPratique().getLaterality()
        duelInfoView.findViewById<TextView>(R.id.Pq).text = duelInfo.getPlayerPratique().getGameType()
        duelInfoView.findViewById<TextView>(R.id.Nq).text = duelInfo.getPlayerPratique().getFavoriteShot()

        duelInfoView.findViewById<View>(R.id.Vi).setVisibleOrGone(duelInfo.getPlayerPerfs().isDisplayTennisStats())

        // Background track with a range of 0 to 100 that starts full at 100, so it covers the
        // whole arc behind the win series.
        val seriesItem1 = SeriesItem.Builder(ContextCompat.getColor(requireContext(), R.color.duel_track_background))
            .setRange(0f, 100f, 100f).setLineWidth(duelInfoView.resources.getDimension(R.dimen.duel_series_line_width)).build()

        // Win series with the same 0 to 100 range and a two-colour gradient. It starts at 0 and
        // stays empty until event1 moves it.
        val seriesItem2 = SeriesItem.Builder(
            ContextCompat.getColor(requireContext(), R.color.series_start),
            ContextCompat.getColor(requireContext(), R.color.duel_series_end)
        )
            .setRange(0f, 100f, 0f).setLineWidth(duelInfoView.resources.getDimension(R.dimen.duel_series_line_width)).build()

        // Rn follows the same flag as Vi above, while Sn follows isDisplayTopPerfs.
        duelInfoView.findViewById<LinearLayout>(R.id.Rn).setVisibleOrGone(duelInfo.getPlayerPerfs().isDisplayTennisStats())
        duelInfoView.findViewById<LinearLayout>(R.id.Sn).setVisibleOrGone(duelInfo.getPlayerPerfs().isDisplayTopPerfs())
        duelInfoView.findViewById<TextView>(R.id.Vq).setTextOrGone(duelInfo.getPlayerPerfs().getEmptyPerfLabel())

        // addSeries returns the index of the series it adds. The track is added first, and only
        // the win series' index is kept, so the event below moves only the win series.
        duelInfoView.findViewById<DecoView>(R.id.E4).addSeries(seriesItem1)
        val series1Index =
            duelInfoView.findViewById<DecoView>(R.id.E4).addSeries(seriesItem2)


        // Moves the win series from 0 to getWinPercent with no delay. For example, a win percent
        // of 65 fills 65 of the 100 units, about two thirds of the arc.
        val event1 =
            DecoEvent.Builder(
                duelInfo.getPlayerPerfs().getWinPercent()
            ).setIndex(series1Index).setDelay(0.toLong()).build()

        duelInfoView.findViewById<DecoView>(R.id.E4).addEvent(event1)

        duelInfoView.findViewById<TextView>(R.id.dr).text = duelInfo.getPlayerPerfs().getTitleLabel()
        duelInfoView.findViewById<TextView>(R.id.gr).text = duelInfo.getPlayerPerfs().getGamePlayedLabel()
        duelInfoView.findViewById<TextView>(R.id.fr).text = duelInfo.getPlayerPerfs().getWinPercentLabel()
        duelInfoView.findViewById<TextView>(R.id.er).text = duelInfo.getPlayerPerfs().getTopGameDate()
        duelInfoView.findViewById<TextView>(R.id.Wq).text = duelInfo.getPlayerPerfs().getTopGameOpponentFirstname()
        duelInfoView.findViewById<TextView>(R.id.Xq).text = duelInfo.getPlayerPerfs().getTopGameOpponentLastname()
        duelInfoView.findViewById<TextView>(R.id.Yq).text = duelInfo.getPlayerPerfs().getTopGameOpponentRank()
    }

    override fun showDuels(
        player: DuelFragmentPresenter.Companion.DuelInfo,
        opponent: DuelFragmentPresenter.Companion.DuelInfo
    ) {
        if (view == null) return
        // Makes s5 visible again, undoing what showError hides.
        view?.findViewById<LinearLayout>(R.id.s5)!!.setVisibleOrGone(true)

        // Nh gets the current player and zf gets the opponent. Both go through bindDuelInfo, so
        // each sub-view needs the same child ids.
        bindDuelInfo(view?.findViewById<View>(R.id.Nh)!!, player)
        bindDuelInfo(view?.findViewById<View>(R.id.zf)!!, opponent)
    }

    override fun onDestroyView() {

        super.onDestroyView()
    }

    companion object {

        fun newInstance(
            idCrm: String,
            firstname: String?,
            lastname: String?,
            avatar: String?,
            clubOrCity: String?
        ): DuelFragment =
            DuelFragment().apply {
                // The keys must stay identical to those read in onViewCreated. Keeping the values
                // in arguments lets the system restore them when it recreates the fragment.
                val bundle = Bundle()
                bundle.putString("EXTRA_OTHER_PLAYER_ID_CRM", idCrm)
                bundle.putString("EXTRA_OTHER_PLAYER_FIRSTNAME", firstname)
                bundle.putString("EXTRA_OTHER_PLAYER_LASTNAME", lastname)
                bundle.putString("EXTRA_OTHER_PLAYER_AVATAR", avatar)
                bundle.putString("EXTRA_OTHER_PLAYER_CLUB_OR_CITY", clubOrCity)

                arguments = bundle
            }
    }
}
