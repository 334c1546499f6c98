/*
 * Displays a player's statistics screen. In onViewCreated the fragment inflates fragment_stats,
 * wires the click listeners, the rank list adapter and two animated DecoView rings, then hands its
 * arguments to the presenter through bindView. From then on control runs the other way: the
 * presenter calls the View contract methods, and each one looks its views up again through
 * requireView to toggle visibility, set texts or start another activity. Three pieces of state are
 * shared across calls. rankAdapter must exist before any rank list is pushed, isTennis is written
 * by the practice spinner and read when homologated statistics arrive, and classementJoueur is set
 * by showTennisRank and later read by showCompetitionDetails. Arguments come only from
 * newInstance, which always stores the CRM id that onViewCreated requires.
 */
package com.beldalix.tenup.ui.fragment.stats

import android.app.AlertDialog
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.beldalix.tenup.R
import com.beldalix.di.Injectable
import com.beldalix.domain.model.licence.FormulateLicenceResult
import com.beldalix.domain.usecase.competition.GetRankingPyramidUseCase
import com.beldalix.domain.usecase.statistics.GetHomologatedStatisticsUseCase
import com.beldalix.domain.usecase.statistics.RankingLevel
import com.beldalix.tenup.adapter.RankAdapter
import com.beldalix.tenup.constants.padelLevels
import com.beldalix.tenup.coreui.view.FftProgressBar
import com.beldalix.tenup.ui.activity.licence.request.LicenceRequestActivity
import com.beldalix.tenup.ui.activity.ranking.RankingHistoryActivity
import com.beldalix.tenup.ui.activity.rankingsimulation.RankingSimulationActivity
import com.beldalix.tenup.ui.activity.reclassification.ReclassificationActivity
import com.beldalix.tenup.ui.activity.stats.certifiedrecords.CertifiedRecordsActivity
import com.beldalix.tenup.ui.activity.stats.certifiedrecords.MyCompetitionsActivity
import com.beldalix.tenup.ui.activity.stats.leisurerecords.LeisureRecordsActivity
import com.beldalix.tenup.ui.activity.webview.WebviewActivity
import com.beldalix.tenup.ui.view.RankingPyramidView
import com.beldalix.tenup.ui.view.RankingPyramidViewTennis
import com.beldalix.utils.formatIntAmount
import com.beldalix.utils.setVisibleOrGone
import com.beldalix.showView
import com.beldalix.hideView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.hookedonplay.decoviewlib.DecoView
import com.hookedonplay.decoviewlib.charts.SeriesItem
import com.ua.evdatix.image.tracking.TrackingPlan

import de.hdodenhof.circleimageview.CircleImageView

import java.lang.ref.WeakReference
import java.util.Locale

import javax.inject.Inject

import timber.log.Timber

/**
 * Every contract method resolves its views through requireView, so the presenter may only call
 * them between onCreateView and the destruction of the view; outside that window requireView
 * throws IllegalStateException.
 */
class StatisticsFragment : Fragment(), StatisticsFragmentContract.View, Injectable {

    /**
     * Filled by injection before onViewCreated records the screen view; every click handler below
     * also reports its event through it.
     */
    @Inject
    lateinit var trackingPlan: TrackingPlan

    /**
     * Bound to this screen with the fragment arguments in onViewCreated and released in onDestroy.
     */
    @Inject
    lateinit var presenter: StatisticsFragmentContract.Presenter
    /**
     * Written on every spinner selection: true only when the chosen practice, upper-cased with the
     * root locale, equals "TENNIS", so both "Tennis" and "tennis" give true.
     * showHomologatedStatistics reads it to decide whether to call presenter.onTabSelected.
     */
    var isTennis: Boolean = false

    /**
     * Created in onViewCreated before bindView. Both showHomologatedStatistics and showTennisRank
     * replace its ranks wholesale rather than appending.
     */
    private lateinit var rankAdapter: RankAdapter
    /**
     * Assigned only in showTennisRank from the tennis rank cell. showCompetitionDetails forwards
     * it, so that call must come after a tennis rank has been shown, or the lateinit read throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var classementJoueur: String

    /**
     * Fills two rows inside the Cb container, the first from lastYearMatches and the second from
     * currentYearMatches, positioning each bar with its own guideline before revealing the cd
     * group.
     */
    override fun showLeisureStats(
        lastYearMatches: StatisticsFragmentContract.LeisureMatches,
        currentYearMatches: StatisticsFragmentContract.LeisureMatches
    ) {
        requireView().findViewById<View>(R.id.Cb).apply {
            visibility = View.VISIBLE
            findViewById<TextView>(R.id.Us).text = lastYearMatches.statsLabel
            findViewById<TextView>(R.id.Zd).text = lastYearMatches.victoryPercentageLabel
            // The plural choice depends only on last year's count: 2 or more gives
            // statistics_text, while 1 or 0 gives statistics_text_2.
            findViewById<TextView>(R.id.bd).text =
                if (lastYearMatches.matches > 1) getString(R.string.statistics_text) else getString(R.string.statistics_text_2)
            // guidePercent is a fraction of the parent's size. Writing the params back through
            // layoutParams makes the guideline request a new layout; changing the field alone
            // would leave the bar where it was.
            findViewById<Guideline>(R.id.ad).also { guideline ->
                val params = guideline.layoutParams as ConstraintLayout.LayoutParams
                params.guidePercent = lastYearMatches.ratePercent
                guideline.layoutParams = params
            }

            findViewById<TextView>(R.id.Vs).text = currentYearMatches.statsLabel
            findViewById<TextView>(R.id.ae).text = currentYearMatches.victoryPercentageLabel
            findViewById<Guideline>(R.id.Zc).also { guideline ->
                val params = guideline.layoutParams as ConstraintLayout.LayoutParams
                params.guidePercent = currentYearMatches.ratePercent
                guideline.layoutParams = params
            }

            findViewById<Group>(R.id.cd).visibility = View.VISIBLE
        }
    }


    /**
     * The icon and text of the status block are reset to the sync state on every call, whatever
     * the flag, and only the visibility of i6 follows isLoading. A sync call therefore also
     * overwrites the error icon and empty text that showEmptyMessage places in the same block.
     */
    override fun showProgress(isLoading: Boolean) {
        requireView().findViewById<ImageView>(R.id.b6).setImageResource(R.drawable.ic_stat_sync_progress)
        requireView().findViewById<TextView>(R.id.d6).apply {
            text = getString(R.string.stat_sync)
        }
        requireView().findViewById<View>(R.id.i6).visibility =
            if (isLoading) View.VISIBLE else View.GONE
    }


    /**
     * Tints Ab grey and xb with blue_fft. showDoubleFormatSelected applies the reverse, so after
     * either call exactly one of the two icons carries the highlight colour.
     */
    override fun showSimpleFormatSelected() {
        requireView().findViewById<ImageView>(R.id.Ab)
            .setColorFilter(
                ContextCompat.getColor(requireContext(), R.color.gris_icono)
            )
        requireView().findViewById<ImageView>(R.id.xb).setColorFilter(
            ContextCompat.getColor(requireContext(), R.color.blue_fft)
        )
    }

    /**
     * Sets the label and also reveals E8 and i5, which showError and showAvatar may have hidden.
     */
    override fun showTitle(label: String) {
        requireView().findViewById<TextView>(R.id.D8).text = label

        requireView().findViewById<TextView>(R.id.E8).showView()
        requireView().findViewById<View>(R.id.i5).showView()
    }


    /**
     * For another player's profile the Ed button is relabelled see_results before its visibility
     * changes. For the owner it keeps the label it already has. Its click is wired in
     * onViewCreated to open MyCompetitionsActivity.
     */
    override fun setRefreshing(isRefreshing: Boolean) {
        if (this.arguments?.getBoolean(ARG_IS_OTHER_PLAYER, false) == true) {
            requireView().findViewById<Button>(R.id.Ed).text = getString(R.string.see_results)
        }
        requireView().findViewById<Button>(R.id.Ed).visibility =
            if (isRefreshing) View.VISIBLE else View.GONE
    }

    /**
     * Reveals the Gd block and fills its four texts.
     */
    override fun showTopPerformance(topPerf: StatisticsFragmentContract.TopPerf) {
        requireView().findViewById<View>(R.id.Gd).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.mq).text = topPerf.date
        requireView().findViewById<TextView>(R.id.oq).text = topPerf.name
        requireView().findViewById<TextView>(R.id.lq).text = topPerf.age
        requireView().findViewById<TextView>(R.id.pq).text = topPerf.rank
        requireView().findViewById<TextView>(R.id.mq).text = topPerf.date
        requireView().findViewById<CircleImageView>(R.id.nq).apply {
            // Glide skips both the disk and the memory cache here, so each call fetches the avatar
            // again. The default avatar is used while loading and on failure, and the image is
            // cropped to a circle.
            Glide.with(context).load(topPerf.avatar).diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true).placeholder(R.drawable.ic_avatar_default)
                .error(R.drawable.ic_avatar_default).apply(RequestOptions.circleCropTransform())
                .into(this)
        }
    }

    /**
     * Applies the certified-results wording to views that showTabPosition fills with
     * ranking-history wording, so the later of the two calls decides what is displayed. The label
     * inside G8 is plural only when countVictory is above 1.
     */
    override fun showCounts(countTournament: Int, countVictory: Int) {
        requireView().findViewById<TextView>(R.id.E8).text = getString(R.string.home_label_stats)
        requireView().findViewById<TextView>(R.id.V1).text =
            getString(R.string.stats_certifiedTitle)
        // The `is` id needs backticks because it is a Kotlin keyword, and it is looked up inside
        // G8 rather than from the root.
        requireView().findViewById<View>(R.id.G8).findViewById<TextView>(R.id.`is`).text =
            if (countVictory > 1) getString(R.string.stats_sets_games_won) else getString(R.string.stats_sets_game_won)
        requireView().findViewById<TextView>(R.id.qq).text =
            getString(R.string.stats_tournament_won)
        requireView().findViewById<Button>(R.id.C8).text = getString(R.string.tournaments_history)
        requireView().findViewById<Button>(R.id.zb).text = getString(R.string.stats_leisureTitle)
    }

    /**
     * Builds a one-off dialog from warning_message. With s0 and X0 gone, nf is the only button
     * left and it simply dismisses the dialog.
     */
    override fun hideContent() {
        val dialogView = LayoutInflater.from(context).inflate(R.layout.warning_message, null)
        val builder = AlertDialog.Builder(context).setView(dialogView)
        val dialog = builder.create()
        dialogView.findViewById<TextView>(R.id.Jp).text =
            getString(R.string.tournaments_warning_title)
        dialogView.findViewById<TextView>(R.id.s0).visibility = View.GONE
        dialogView.findViewById<TextView>(R.id.hd).text =
            getString(R.string.tournaments_warning_message)
        dialogView.findViewById<Button>(R.id.X0).visibility = View.GONE
        dialogView.findViewById<Button>(R.id.nf).setOnClickListener {
            dialog.dismiss()
        }
        dialogView.findViewById<Button>(R.id.X0).setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * Reached only from showHomologatedStatistics when the rank list is empty and the level should
     * be shown. The card becomes visible in every case, but the text and icon below are filled
     * only while shouldDisplayPlayerLevel is true.
     */
    private fun showHomologatedLevel(statistics: GetHomologatedStatisticsUseCase.Statistics) {
        requireView().findViewById<CardView>(R.id.Lb).visibility = View.VISIBLE

        if (statistics.shouldDisplayPlayerLevel) {
            // INVISIBLE rather than GONE keeps the list's space in the layout while the level card
            // is shown.
            requireView().findViewById<RecyclerView>(R.id.Fj).visibility = View.INVISIBLE

            // let is called without ?., so the block also runs for a null label. Each branch
            // returns the same localized string it matched, so with a context attached the text
            // equals the label; a null label with a context falls to else and sets null, which
            // TextView shows as empty.
            statistics.level?.libelle.let {
                requireView().findViewById<TextView>(R.id.pp).text = when (it) {
                    context?.getString(RankingLevel.White.getLabelRes()) -> context?.getString(
                        RankingLevel.White.getLabelRes()
                    )
                    context?.getString(RankingLevel.Purple.getLabelRes()) -> context?.getString(
                        RankingLevel.Purple.getLabelRes()
                    )
                    context?.getString(RankingLevel.Red.getLabelRes()) -> context?.getString(
                        RankingLevel.Red.getLabelRes()
                    )
                    context?.getString(RankingLevel.Orange.getLabelRes()) -> context?.getString(
                        RankingLevel.Orange.getLabelRes()
                    )
                    context?.getString(RankingLevel.Green.getLabelRes()) -> context?.getString(
                        RankingLevel.Green.getLabelRes()
                    )
                    else -> {
                        statistics.level?.libelle
                    }
                }
            }

            // Chooses the logo by comparing the label with the localized label of each
            // RankingLevel. For example, a label equal to the current-locale Green label gives
            // ic_logo_green, while any unmatched label sets a null drawable and clears the image.
            statistics.level?.libelle.let {
                requireView().findViewById<ImageView>(R.id.Kb).setImageDrawable(
                    when (it) {
                        context?.getString(RankingLevel.White.getLabelRes()) -> context?.getDrawable(
                            R.drawable.ic_logo_white
                        )
                        context?.getString(RankingLevel.Purple.getLabelRes()) -> context?.getDrawable(
                            R.drawable.ic_logo_purple
                        )
                        context?.getString(RankingLevel.Green.getLabelRes()) -> context?.getDrawable(
                            R.drawable.ic_logo_green
                        )
                        context?.getString(RankingLevel.Red.getLabelRes()) -> context?.getDrawable(
                            R.drawable.ic_logo_red
                        )
                        context?.getString(RankingLevel.Orange.getLabelRes()) -> context?.getDrawable(
                            R.drawable.ic_logo_orange
                        )
                        else -> null
                    }
                )
            }
        }
    }


    /**
     * Toggles the Bb group with GONE, so hiding it also frees its space.
     */
    override fun setFilterEnabled(isEnable: Boolean) {
        requireView().findViewById<Group>(R.id.Bb).visibility =
            if (isEnable) View.VISIBLE else View.GONE
    }

    /**
     * Applies the same label and logo mapping as showHomologatedLevel to a plain string. When
     * shouldDisplayPlayerLevel is false, nothing is touched at all, not even the card.
     */
    private fun showLevel(level: String, shouldDisplayPlayerLevel: Boolean) {
        if (shouldDisplayPlayerLevel) {
            requireView().findViewById<CardView>(R.id.Lb).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.Fj).visibility = View.INVISIBLE

            // As in the homologated variant, every matched branch yields the string it was
            // compared with, and unmatched levels are shown verbatim through else.
            requireView().findViewById<TextView>(R.id.pp).text = when (level) {
                context?.getString(RankingLevel.White.getLabelRes()) -> context?.getString(
                    RankingLevel.White.getLabelRes()
                )
                context?.getString(RankingLevel.Purple.getLabelRes()) -> context?.getString(
                    RankingLevel.Purple.getLabelRes()
                )
                context?.getString(RankingLevel.Red.getLabelRes()) -> context?.getString(
                    RankingLevel.Red.getLabelRes()
                )
                context?.getString(RankingLevel.Orange.getLabelRes()) -> context?.getString(
                    RankingLevel.Orange.getLabelRes()
                )
                context?.getString(RankingLevel.Green.getLabelRes()) -> context?.getString(
                    RankingLevel.Green.getLabelRes()
                )
                else -> {
                    level
                }
            }

            // Unmatched levels clear the logo with a null drawable.
            requireView().findViewById<ImageView>(R.id.Kb).setImageDrawable(
                when (level) {
                    context?.getString(RankingLevel.White.getLabelRes()) -> context?.getDrawable(
                        R.drawable.ic_logo_white
                    )
                    context?.getString(RankingLevel.Purple.getLabelRes()) -> context?.getDrawable(
                        R.drawable.ic_logo_purple
                    )
                    context?.getString(RankingLevel.Green.getLabelRes()) -> context?.getDrawable(
                        R.drawable.ic_logo_green
                    )
                    context?.getString(RankingLevel.Red.getLabelRes()) -> context?.getDrawable(
                        R.drawable.ic_logo_red
                    )
                    context?.getString(RankingLevel.Orange.getLabelRes()) -> context?.getDrawable(
                        R.drawable.ic_logo_orange
                    )
                    else -> null
                }
            )
        }
    }

    /**
     * A warning dialog with the title and secondary button hidden, showing statistics_text_3, and
     * with nf relabelled statistics_set_text.
     */
    override fun showNoData() {
        val dialogView = LayoutInflater.from(context).inflate(R.layout.warning_message, null)
        val dialog = AlertDialog.Builder(context).setView(dialogView).create()
        dialogView.findViewById<TextView>(R.id.Jp).visibility = View.GONE
        dialogView.findViewById<TextView>(R.id.s0).visibility = View.GONE
        dialogView.findViewById<TextView>(R.id.hd).text = getString(R.string.statistics_text_3)
        dialogView.findViewById<Button>(R.id.X0).visibility = View.GONE
        dialogView.findViewById<Button>(R.id.nf).setText(R.string.statistics_set_text)
        // The confirm button opens the reclassification screen without closing the dialog
        dialogView.findViewById<Button>(R.id.nf).setOnClickListener {
            startActivity(Intent(requireContext(), ReclassificationActivity::class.java))
        }
        dialogView.findViewById<Button>(R.id.X0).setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * Hides the card, buttons, titles, charts and top-performance block, including the groups
     * nested under G8. The spinner, the rank list and the level card are left as they are.
     */
    override fun showError() {
        requireView().findViewById<CardView>(R.id.xe).visibility = View.GONE
        requireView().findViewById<Button>(R.id.C8).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.E8).visibility = View.GONE
        requireView().findViewById<View>(R.id.hb).visibility = View.GONE
        requireView().findViewById<View>(R.id.i5).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.D8).visibility = View.GONE
        requireView().findViewById<View>(R.id.G8).visibility = View.GONE
        requireView().findViewById<View>(R.id.F8).visibility = View.GONE
        // The text and the two groups are resolved inside G8 because their ids are looked up in
        // that subtree.
        requireView().findViewById<View>(R.id.G8).findViewById<TextView>(R.id.`is`).visibility =
            View.GONE
        requireView().findViewById<View>(R.id.G8).findViewById<Group>(R.id.fb).visibility =
            View.GONE
        requireView().findViewById<View>(R.id.G8).findViewById<Group>(R.id.b4).visibility =
            View.GONE
        requireView().findViewById<View>(R.id.Gd).visibility = View.GONE
    }

    /**
     * Not part of the contract: showRankingRow and its two click listeners call it. It shows the
     * match-detail views, hides G8, F8 and D8, and shows Gd only when top performances are allowed
     * and at least one victory exists.
     */
    fun showMatchDetails(victories: Int, matches: Int, canSeeTopPerf: Boolean) {
        Timber.d("showMatchDetails: $victories/$matches")
        requireView().findViewById<TextView>(R.id.E8).showView()
        requireView().findViewById<TextView>(R.id.Kj).showView()
        requireView().findViewById<Button>(R.id.C8).showView()
        requireView().findViewById<TextView>(R.id.zr).showView()
        requireView().findViewById<ImageView>(R.id.O8).showView()
        requireView().findViewById<View>(R.id.Im).showView()
        requireView().findViewById<ImageView>(R.id.N8).showView()
        requireView().findViewById<TextView>(R.id.Jj).showView()
        requireView().findViewById<TextView>(R.id.Qk).showView()
        requireView().findViewById<View>(R.id.i5).showView()
        requireView().findViewById<ConstraintLayout>(R.id.a2).showView()
        requireView().findViewById<Button>(R.id.C8).showView()

        requireView().findViewById<View>(R.id.G8).visibility = View.GONE
        requireView().findViewById<View>(R.id.F8).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.D8).visibility = View.GONE
        requireView().findViewById<View>(R.id.Gd).visibility =
            if (canSeeTopPerf)
                if (victories > 0) View.VISIBLE else View.GONE else View.GONE


        // Singular or plural wording for each count. For example, victories 1 and matches 3 give
        // the singular victory string and the plural match string.
        val victoryLabel = if (victories > 1) getString(
            R.string.ranking_received_games,
            victories.toString()
        ) else getString(R.string.ranking_received_game, victories.toString())
        val matchesLabel = if (matches > 1) getString(
            R.string.ranking_playing_games,
            matches.toString()
        ) else getString(R.string.ranking_playing_game, matches.toString())

        // A float ratio of wins to matches. With 3 of 4 the ratio is 0.75, which places the
        // guideline at 75% and prints "75%". Zero matches yields 0 because 0f/0 would be NaN.
        val victoryPercent = if (matches > 0) victories.toFloat() / matches else 0f
        requireView().findViewById<TextView>(R.id.Qk).text = "$victoryLabel / $matchesLabel"
        // Moves the guideline so the bar reflects the win ratio
        requireView().findViewById<Guideline>(R.id.Yc).also { guideline ->
            val params = guideline.layoutParams as ConstraintLayout.LayoutParams
            params.guidePercent = victoryPercent
            guideline.layoutParams = params
        }
        // toInt truncates rather than rounds, so 2 of 3 gives 66.66… and prints "66%", while the
        // ring labels in onViewCreated round with %.0f.
        requireView().findViewById<TextView>(R.id.Wg).text =
            "${(victoryPercent * 100).toInt()}%"
    }

    /**
     * Opens RankingHistoryActivity and forwards this fragment's CRM id under the same extra key,
     * which may be null if the fragment has no arguments.
     */
    override fun showNetworkError() {
        val intent = Intent(requireContext(), RankingHistoryActivity::class.java).apply {
            putExtra(ARG_ID_CRM, arguments?.getString(ARG_ID_CRM))
        }
        startActivity(intent)
    }

    /**
     * Only the visibility of the xe card changes. Its click, wired in onViewCreated, asks the
     * presenter to refresh.
     */
    override fun setButtonsEnabled(isEnable: Boolean) {
        requireView().findViewById<CardView>(R.id.xe).visibility =
            if (isEnable) View.VISIBLE else View.GONE
    }

    /**
     * The web page opens with the pyramid button's string as its title.
     */
    override fun openPyramidPage(url: String) {
        startActivity(
            WebviewActivity.createIntent(
                requireContext(),
                url,
                getString(R.string.stats_ranking_pyramid_button)
            )
        )
    }

    /**
     * Shares the Cb container with showLeisureStats. This fills the year and match count, both in
     * grey, and then reveals the Xc group.
     */
    override fun showMatches(matches: StatisticsFragmentContract.Matches) {
        requireView().findViewById<View>(R.id.Cb).apply {
            visibility = View.VISIBLE
            findViewById<TextView>(R.id.Ts).text = matches.year
            findViewById<TextView>(R.id.Ts).setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.gris_icono
                )
            )
            findViewById<TextView>(R.id.Yd).text = matches.nbMatches
            findViewById<TextView>(R.id.Yd).setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.gris_icono
                )
            )
            findViewById<Group>(R.id.Xc).visibility = View.VISIBLE
        }
    }

    /**
     * Starts with O8 selected and the single-format figures. Each call re-registers both
     * listeners, so a tap always uses the numbers from the latest call.
     */
    override fun showRankingRow(
        weekOfYear: String,
        doubleMatches: Int,
        doubleVictories: Int,
        simpleMatches: Int,
        simpleVictories: Int
    ) {
        requireView().findViewById<ImageView>(R.id.O8).isSelected = true
        requireView().findViewById<TextView>(R.id.Jj).text = weekOfYear
        showMatchDetails(simpleVictories, simpleMatches, true)
        requireView().findViewById<ImageView>(R.id.O8).setOnClickListener {
            requireView().findViewById<ImageView>(R.id.O8).isSelected = true
            requireView().findViewById<ImageView>(R.id.N8).isSelected = false
            showMatchDetails(simpleVictories, simpleMatches, true)
        }
        // The double-format tap hides Gd right after showMatchDetails has set it, so top
        // performances appear only with the single-format figures.
        requireView().findViewById<ImageView>(R.id.N8).setOnClickListener {
            requireView().findViewById<ImageView>(R.id.O8).isSelected = false
            requireView().findViewById<ImageView>(R.id.N8).isSelected = true
            showMatchDetails(doubleVictories, doubleMatches, true)
            requireView().findViewById<View>(R.id.Gd).visibility = View.GONE
        }
    }

    /**
     * Builds a spinner over the practice names. Each selection notifies the presenter with the
     * position and recomputes isTennis from the selected name.
     */
    override fun showStatisticsList(practices: List<String>, positionPractice: Int) {
        val statsArrayAdapter = ArrayAdapter(
            requireContext(),
            R.layout.ranking_spinnner, practices
        )
        statsArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        requireView().findViewById<Spinner>(R.id.pn).adapter = statsArrayAdapter
        requireView().findViewById<Spinner>(R.id.pn).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    v: View?,
                    position: Int,
                    id: Long
                ) {
                    presenter.onPageChanged(position)
                    // position comes from the adapter built over practices, so it always indexes
                    // within that list.
                    isTennis =
                        practices[position].uppercase(Locale.ROOT) == "TENNIS"

                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }
        // The listener is attached before the selection is set, so a selection change triggered by
        // this call reaches the presenter.
        requireView().findViewById<Spinner>(R.id.pn).setSelection(positionPractice)
    }

    /**
     * Controls the Pj button, whose click is forwarded to presenter.onPyramidClicked.
     */
    override fun setRankingVisible(isVisible: Boolean) {
        requireView().findViewById<Button>(R.id.Pj).visibility =
            if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * A null level is ignored entirely. A null flag counts as false, which turns the showLevel
     * call into a no-op.
     */
    override fun showSearchHint(level: String?, shouldDisplayPlayerLevel: Boolean?) {
        Timber.d("level ==> $level/$shouldDisplayPlayerLevel")
        level?.let {
            showLevel(level, shouldDisplayPlayerLevel ?: false)
        }
    }

    /**
     * Shown as a long toast. The leisure-records button also uses it for its fallback message.
     */
    override fun showSubtitle(subtitle: String) {
        Toast.makeText(context, subtitle, Toast.LENGTH_LONG).show()
    }

    /**
     * Toggles the oj progress bar with GONE.
     */
    override fun setSwipeEnabled(isEnable: Boolean) {
        requireView().findViewById<FftProgressBar>(R.id.oj).visibility =
            if (isEnable) View.VISIBLE else View.GONE
    }

    /**
     * setVisibleOrGone shows the Cq row only when showFlag is true, while the count text is always
     * replaced.
     */
    override fun showLabelWithFlag(nbTournaments: String, showFlag: Boolean) {
        requireView().findViewById<LinearLayout>(R.id.Cq).setVisibleOrGone(showFlag)
        requireView().findViewById<TextView>(R.id.Uq).text =
            nbTournaments
    }

    /**
     * Besides toggling C8 and i5, the selection is reset to O8, the same starting state that
     * showRankingRow uses, without recomputing the displayed figures.
     */
    override fun setChartVisible(isVisible: Boolean) {
        requireView().findViewById<Button>(R.id.C8).setVisibleOrGone(isVisible)
        requireView().findViewById<View>(R.id.i5).setVisibleOrGone(isVisible)
        requireView().findViewById<ImageView>(R.id.O8).isSelected = true
        requireView().findViewById<ImageView>(R.id.N8).isSelected = false
    }

    /**
     * Opens the licence request screen with launchFromAccountScreen set to false and the form
     * result passed through unchanged.
     */
    override fun showLicenceResult(
        userFullName: String,
        hasOldAddress: Boolean,
        licenceForm: FormulateLicenceResult
    ) {
        startActivity(
            LicenceRequestActivity.createIntent(
                context = requireContext(),
                userFullName = userFullName,
                isMale = hasOldAddress,
                launchFromAccountScreen = false,
                result = licenceForm
            )
        )
    }

    override fun showDoubleFormatSelected() {
        requireView().findViewById<ImageView>(R.id.Ab)
            .setColorFilter(
                ContextCompat.getColor(requireContext(), R.color.blue_fft)
            )
        requireView().findViewById<ImageView>(R.id.xb)
            .setColorFilter(
                ContextCompat.getColor(requireContext(), R.color.gris_icono)
            )
    }

    /**
     * Hides the selector, spinner and scrolling content and reuses the i6 block with the error
     * icon and empty text. A later showProgress call overwrites that icon and text.
     */
    override fun showEmptyMessage() {
        requireView().findViewById<ConstraintLayout>(R.id.rn).visibility = View.GONE
        requireView().findViewById<Spinner>(R.id.pn).visibility = View.GONE
        requireView().findViewById<NestedScrollView>(R.id.ge).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.b6)
            .setImageResource(R.drawable.ic_stat_error_search)
        requireView().findViewById<TextView>(R.id.d6).text =
            getString(R.string.home_label_empty)
        requireView().findViewById<View>(R.id.i6).visibility = View.VISIBLE
    }

    /**
     * Looks up the padel level whose levelId equals currentItem and shows its id, a dash and its
     * localized title. padelLevels.last throws NoSuchElementException if that list is empty.
     */
    override fun showPageNumber(currentItem: Int) {
        // Falls back to the last level when no level matches
        val selectedLevel = padelLevels.firstOrNull { level ->
            level.levelId == currentItem
        } ?: padelLevels.last()

        requireView().findViewById<LinearLayout>(R.id.Sf).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.Rf).text =
            "${selectedLevel.levelId} - ${context?.getString(selectedLevel.title)}"
    }

    /**
     * Bundle keys shared by newInstance and every argument read in this class.
     */
    companion object {

        private const val ARG_ID_CRM = "ARG_ID_CRM"
        private const val ARG_IS_OWNER = "isOwner"
        private const val ARG_PLAYER_AVATAR = "ARG_PLAYER_AVATAR"
        private const val ARG_IS_OTHER_PLAYER = "ARG_IS_OTHER_PLAYER"
        private const val ARG_PPINO = "ARG_PPINO"
        private const val ARG_FULLNAME = "ARG_FULLNAME"
        private const val ARG_SEXE = "ARG_SEXE"
        private const val ARG_CATEGORIE = "ARG_CATEGORIE"
        private const val ARG_LEVEL_ID = "ARG_LEVEL_ID"

        /**
         * Packs the arguments into a Bundle. A null isOwner is stored as false, and levelId is
         * written only when present, so readers using getInt(ARG_LEVEL_ID, -1) get -1 without it.
         * idCrm is non-null here, which satisfies the check in onViewCreated.
         */
        fun newInstance(
            idCrm: String,
            playerAvatar: String?,
            isOtherPlayer: Boolean,
            ppino: String?,
            fullName: String? = null,
            levelId: Int?,
            isOwner: Boolean? = false,
            sexe: String?,
            categorie: String?
        ): StatisticsFragment {
            val fragment = StatisticsFragment()
            val args = Bundle()
            args.putString(ARG_ID_CRM, idCrm)
            args.putBoolean(ARG_IS_OWNER, isOwner ?: false)
            args.putString(ARG_PLAYER_AVATAR, playerAvatar)
            args.putBoolean(ARG_IS_OTHER_PLAYER, isOtherPlayer)
            args.putString(ARG_PPINO, ppino)
            args.putString(ARG_FULLNAME, fullName)
            args.putString(ARG_SEXE, sexe)
            args.putString(ARG_CATEGORIE, categorie)
            levelId?.let {
                args.putInt(
                    ARG_LEVEL_ID,
                    levelId
                )
            }
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_stats, container, false)
    }


    /**
     * The presenter is released once, when the fragment itself is destroyed, although bindView
     * runs again on every onViewCreated.
     */
    override fun onDestroy() {
        presenter.release()
        super.onDestroy()
    }


    /**
     * The index DecoView returned when the gradient series was added to E4. It stays -1 until
     * onViewCreated runs.
     */
    var donutSeriesIndex = -1

    /**
     * The index of the gradient series added to F4, also -1 until onViewCreated.
     */
    var rankSeriesIndex = -1
    /**
     * Setup order matters. The adapter, charts and most listeners are prepared before
     * presenter.bindView, so presenter callbacks made during binding already find rankAdapter
     * initialised.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<FloatingActionButton>(R.id.V6).isEnabled = false

        // isOwner is null when the fragment has no arguments. Only an explicit true takes the
        // owner branch; null and false are tracked as another player's sheet.
        val isOwner = this.arguments?.getBoolean(ARG_IS_OWNER)
        if (isOwner == true) {
            trackingPlan.trackScreen(
                mapOf(
                    TrackingPlan.Screen.Level2 to 1,
                    TrackingPlan.Screen.Page to "historique_de_classement_tennis",
                    TrackingPlan.Screen.Chapter to "mes_stats",
                )
            )
        } else {
            trackingPlan.trackScreen(
                mapOf(
                    TrackingPlan.Screen.Level2 to 7,
                    TrackingPlan.Screen.Page to "historique_de_classement_tennis",
                    TrackingPlan.Screen.Chapter to "fiche_joueur",
                    TrackingPlan.Screen.SubChapter to "ses_stats",
                )
            )
        }

        // The adapter receives the possibly null owner flag and a callback that logs, tracks a
        // navigation event and lets the presenter handle the ranking simulation.
        rankAdapter = RankAdapter(isOwner) {
            Timber.i("SimulateRanking button clicked")

            trackingPlan.trackEvent(
                mapOf(
                    TrackingPlan.Event.Level2 to 1,
                    TrackingPlan.Event.Chapter to "home_stats",
                    TrackingPlan.Event.Label to "simulation_classement",
                    TrackingPlan.Event.Type to TrackingPlan.ClickType.Navigation,
                )
            )

            presenter.onSimulateRankingClicked()
        }

        val rankingRecycler: RecyclerView = requireView().findViewById(R.id.Fj)
        rankingRecycler.adapter = rankAdapter

        // The backdrop ring for E4 runs from 0 to 100 and starts at 100, so it is drawn as a full
        // circle.
        val series = SeriesItem.Builder(ContextCompat.getColor(requireContext(), R.color.stats_track_background))
            .setRange(0F, 100f, 100f)
            .setLineWidth(resources.getDimension(R.dimen.dimen_7))
            .build()

        requireView().findViewById<View>(R.id.G8).findViewById<DecoView>(R.id.E4)
            .addSeries(series)

        // The foreground donut fades from rank_up to stats_series_end and starts at 0, so it
        // begins empty.
        val serieDecoChart1 = SeriesItem.Builder(
            ContextCompat.getColor(requireContext(), R.color.rank_up),
            ContextCompat.getColor(requireContext(), R.color.stats_series_end)
        )
            .setRange(0f, 100f, 0f)
            .setChartStyle(SeriesItem.ChartStyle.STYLE_DONUT)
            .setLineWidth(resources.getDimension(R.dimen.dimen_7))
            .build()

        donutSeriesIndex =
            requireView().findViewById<View>(R.id.G8).findViewById<DecoView>(R.id.E4)
                .addSeries(serieDecoChart1)

        // Keeps the percentage label in sync with the animated arc
        serieDecoChart1.addArcSeriesItemListener(object : SeriesItem.SeriesItemListener {

            override fun onSeriesItemDisplayProgress(percentComplete: Float) {}

            override fun onSeriesItemAnimationProgress(percentComplete: Float, currentPosition: Float) {
                // The reported position is rescaled against the series' two bounds and printed
                // with no decimals. For example, a ratio of 0.425 prints as "43%".
                val percentFilled =
                    (currentPosition - serieDecoChart1.getMinValue()) / (serieDecoChart1.getMaxValue() - serieDecoChart1.getMinValue())
                // The nullable view is used instead of requireView, so animation frames arriving
                // after the view is gone do nothing rather than throwing.
                this@StatisticsFragment.view?.findViewById<View>(R.id.G8)?.findViewById<TextView>(R.id.js)
                    ?.let { labelWatcher ->
                        labelWatcher.text = String.format("%.0f%%", percentFilled * 100f)
                    }
            }
        })

        // The backdrop ring for F4, full from the start like the one on E4.
        val series1 = SeriesItem.Builder(ContextCompat.getColor(requireContext(), R.color.bleu))
            .setRange(0F, 100f, 100f)
            .setLineWidth(resources.getDimension(R.dimen.dimen_7))
            .build()

        requireView().findViewById<View>(R.id.G8).findViewById<DecoView>(R.id.F4).addSeries(series1)

        // The F4 foreground fades from series_start to jaune and starts empty. Unlike the E4
        // series, it sets no chart style.
        val serieDecoChart11 = SeriesItem.Builder(
            ContextCompat.getColor(requireContext(), R.color.series_start),
            ContextCompat.getColor(requireContext(), R.color.jaune)
        )
            .setRange(0f, 100f, 0f)
            .setLineWidth(resources.getDimension(R.dimen.dimen_7))
            .build()

        rankSeriesIndex =
            requireView().findViewById<View>(R.id.G8).findViewById<DecoView>(R.id.F4)
                .addSeries(serieDecoChart11)

        serieDecoChart11.addArcSeriesItemListener(object : SeriesItem.SeriesItemListener {

            override fun onSeriesItemDisplayProgress(percentComplete: Float) {}

            override fun onSeriesItemAnimationProgress(percentComplete: Float, currentPosition: Float) {
                // With a range of 0 to 100, a position of 37.6 gives 0.376, which is printed in ks
                // as "38%".
                val percentFilled =
                    (currentPosition - serieDecoChart11.getMinValue()) / (serieDecoChart11.getMaxValue() - serieDecoChart11.getMinValue())
                this@StatisticsFragment.view?.findViewById<View>(R.id.G8)?.findViewById<TextView>(R.id.ks)
                    ?.let { labelWatcher ->
                        labelWatcher.text = String.format("%.0f%%", percentFilled * 100f)
                    }
            }
        })

        // Tracks a touch event and then asks the presenter to refresh.
        requireView().findViewById<CardView>(R.id.xe).setOnClickListener {
            trackingPlan.trackEvent(
                mapOf(
                    TrackingPlan.Event.Level2 to 1,
                    TrackingPlan.Event.Chapter to "home_stats",
                    TrackingPlan.Event.Label to "pas_encore_de_licence",
                    TrackingPlan.Event.Type to TrackingPlan.ClickType.Touch,
                )
            )

            presenter.onRefresh()
        }

        // Taps anywhere on rn open the spinner's dropdown through performClick.
        requireView().findViewById<ConstraintLayout>(R.id.rn).setOnClickListener {
            requireView().findViewById<Spinner>(R.id.pn).performClick()
        }

        // Tracks the tap and opens CertifiedRecordsActivity with the player's name, CRM id, ppino,
        // the current licence, the level id and the other-player flag.
        requireView().findViewById<Button>(R.id.C8).setOnClickListener {

            trackingPlan.trackEvent(
                mapOf(
                    TrackingPlan.Event.Level2 to 1,
                    TrackingPlan.Event.Chapter to "home_stats",
                    TrackingPlan.Event.Label to "mon_palmares_homologue",
                    TrackingPlan.Event.Type to TrackingPlan.ClickType.Navigation,
                )
            )

            // A stored ppino such as "12345" becomes 12345, and a missing one becomes null and is
            // passed as 0 below. A non-numeric string makes toInt throw NumberFormatException.
            val ppino = arguments?.getString(ARG_PPINO)?.toInt()

            startActivity(
                CertifiedRecordsActivity.createIntent(
                    requireContext(),
                    arguments?.getString(ARG_FULLNAME),
                    arguments?.getString(ARG_ID_CRM)!!,
                    ppino ?: 0,
                    presenter.getCurrentLicenceId(),
                    arguments?.getInt(ARG_LEVEL_ID, -1),
                    arguments?.getBoolean(ARG_IS_OTHER_PLAYER, false) ?: false
                )
            )
        }

        // Opens leisure records only when a CRM id exists and the presenter's title is not blank.
        // Otherwise the home_label_empty text is shown as a toast.
        requireView().findViewById<Button>(R.id.zb).setOnClickListener {
            trackingPlan.trackEvent(
                mapOf(
                    TrackingPlan.Event.Level2 to 1,
                    TrackingPlan.Event.Chapter to "home_stats",
                    TrackingPlan.Event.Label to "mon_palmares_loisir",
                    TrackingPlan.Event.Type to TrackingPlan.ClickType.Navigation,
                )
            )

            val title = presenter.getTitle()
            if (arguments?.getString(ARG_ID_CRM) != null &&
                !title.isNullOrBlank()
            ) {
                Timber.d("leisureRecordsButton click ${presenter.getCurrentLicenceId()}")
                startActivity(
                    LeisureRecordsActivity.createIntent(
                        context = requireContext(),
                        startDate = arguments?.getString(ARG_FULLNAME),
                        idCrm = arguments?.getString(ARG_ID_CRM)!!,
                        titleProfileHeader = title,
                        currentLicenceId = presenter.getCurrentLicenceId(),
                        isOtherPlayer = arguments?.getBoolean(ARG_IS_OTHER_PLAYER, false) ?: false
                    )
                )
            } else {
                showSubtitle(getString(R.string.home_label_empty))
            }
        }

        // Both format icons hand the choice to the presenter and change no views directly.
        requireView().findViewById<ImageView>(R.id.Ab).setOnClickListener {
            presenter.onSimpleFormatSelected()
        }
        requireView().findViewById<ImageView>(R.id.xb).setOnClickListener {
            presenter.onDoubleFormatSelected()
        }

        // The presenter receives the activity through a WeakReference, so this hand-off does not
        // keep the activity strongly reachable.
        val weakActivity = WeakReference(requireActivity())
        // The CRM id is mandatory: a missing one aborts view creation with
        // IllegalArgumentException.
        val playerIdCrm = arguments?.getString(ARG_ID_CRM) ?: throw IllegalArgumentException(
            "idCRM should not be null"
        )
        val photo = arguments?.getString(ARG_PLAYER_AVATAR)
        val isOtherPlayer = arguments?.getBoolean(ARG_IS_OTHER_PLAYER, false) ?: false
        val sexe = arguments?.getString(ARG_SEXE)
        val categorie = arguments?.getString(ARG_CATEGORIE)

        presenter.bindView(
            weakActivity,
            playerIdCrm,
            photo,
            isOtherPlayer,
            sexe,
            categorie
        )

        // The years and category are read from the presenter at tap time, with nulls turned into
        // empty strings by orEmpty before reaching MyCompetitionsActivity.
        requireView().findViewById<Button>(R.id.Ed).setOnClickListener {
            val yearSelectedSaison = presenter.getSelectedYear()
            val yearSaison = presenter.getCurrentYear()
            val categorieSelected = presenter.getSelectedCategory()

            startActivity(
                MyCompetitionsActivity.createIntent(
                    requireContext(),
                    yearSaison.orEmpty(),
                    yearSelectedSaison.orEmpty(),
                    "200",
                    categorieSelected.orEmpty(),
                    arguments?.getBoolean(ARG_IS_OTHER_PLAYER, false) ?: false
                )
            )
        }

        requireView().findViewById<Button>(R.id.Pj).setOnClickListener {
            presenter.onPyramidClicked()
        }
    }

    /**
     * Sets the value text and image and shows or hides hb and D8 together with displayLevel. It
     * hides the same views that showMatchDetails reveals, except E8.
     */
    override fun showAvatar(value: String, drawable: Drawable?, displayLevel: Boolean) {
        requireView().findViewById<TextView>(R.id.zn).text = value
        requireView().findViewById<ImageView>(R.id.un).setImageDrawable(drawable)
        requireView().findViewById<View>(R.id.hb).setVisibleOrGone(displayLevel)
        requireView().findViewById<TextView>(R.id.D8).setVisibleOrGone(displayLevel)
        requireView().findViewById<TextView>(R.id.Kj).hideView()
        requireView().findViewById<Button>(R.id.C8).hideView()
        requireView().findViewById<TextView>(R.id.zr).hideView()
        requireView().findViewById<ImageView>(R.id.O8).hideView()
        requireView().findViewById<View>(R.id.Im).hideView()
        requireView().findViewById<ImageView>(R.id.N8).hideView()
        requireView().findViewById<TextView>(R.id.Jj).hideView()
        requireView().findViewById<TextView>(R.id.Qk).hideView()
        requireView().findViewById<View>(R.id.i5).hideView()
        requireView().findViewById<ConstraintLayout>(R.id.a2).hideView()
    }

    /**
     * Decides between the level card and the rank list. An empty list with the level flag set
     * shows the card. Any other combination shows the list with a mutable copy of ranks and hides
     * the card; for example, an empty list with the flag false leaves an empty list on screen.
     */
    override fun showHomologatedStatistics(
        ranks: List<RankAdapter.Cell>,
        stats: GetHomologatedStatisticsUseCase.Statistics
    ) {
        requireView().findViewById<CardView>(R.id.Lb).setVisibleOrGone(stats.shouldDisplayPlayerLevel)
        if (ranks.isEmpty() && stats.shouldDisplayPlayerLevel) {
            showHomologatedLevel(stats)
        } else {
            requireView().findViewById<RecyclerView>(R.id.Fj).visibility = View.VISIBLE
            requireView().findViewById<CardView>(R.id.Lb).visibility = View.GONE
            rankAdapter.ranks = ranks.toMutableList()
        }
        // Only when tennis is the selected practice is the presenter told to refresh its tab.
        if (isTennis) presenter.onTabSelected()
    }

    /**
     * Hides the Sf row that showPageNumber reveals.
     */
    override fun hideRanking() {
        requireView().findViewById<LinearLayout>(R.id.Sf).visibility = View.GONE
    }

    /**
     * The pyramid block is shown only when rankings exist and their three counts are not all zero.
     * For example, 0 + 0 + 0 hides it, while 0 + 1 + 0 shows it.
     */
    override fun showRankingPyramid(
        photo: String?,
        typePratice: String,
        rankings: GetRankingPyramidUseCase.AllRankings?
    ) {
        if (rankings != null &&
            rankings.beforeClassement.nombre + rankings.currentClassement.nombre + rankings.afterClassement.nombre != 0
        ) {
            requireView().findViewById<View>(R.id.Fd).visibility = View.VISIBLE

            // Any practice name containing "tennis" in any case uses the Qj view; every other
            // practice uses Oj. In both cases the other view is hidden.
            if (typePratice.contains("tennis", ignoreCase = true)) {
                requireView().findViewById<RankingPyramidView>(R.id.Oj).visibility = View.GONE
                requireView().findViewById<RankingPyramidViewTennis>(R.id.Qj).apply {
                    visibility = View.VISIBLE
                    this.rankings = rankings
                    setPinImage(photo)
                }
            } else {
                requireView().findViewById<RankingPyramidView>(R.id.Oj).apply {
                    visibility = View.VISIBLE
                    requireView().findViewById<RankingPyramidViewTennis>(R.id.Qj).visibility =
                        View.GONE
                    this.rankings = rankings
                    setPinImage(photo)
                }
            }


            // The caption is split across two texts: uj holds "(", the age label and " - ", and vj
            // holds the closing ") : " and the player total.
            requireView().findViewById<TextView>(R.id.uj).text = "(${rankings.ageLibelle} - "

            // A null total is shown as "0"; otherwise formatIntAmount formats the number.
            val nbTotalPlayersLabel =
                rankings.nbTotalPlayers?.formatIntAmount() ?: "0"
            requireView().findViewById<TextView>(R.id.vj).text =
                ") : ${getString(R.string.ranking_nbTotalPlayers, nbTotalPlayersLabel)}"

            // The icon follows isMale, with the male drawable when it is true and the female
            // drawable otherwise.
            requireView().findViewById<ImageView>(R.id.T7).setImageResource(
                if (rankings.isMale) R.drawable.ic_male_tennis
                else R.drawable.ic_female_tennis
            )
        } else {
            requireView().findViewById<View>(R.id.Fd).visibility = View.GONE
        }
    }

    /**
     * For another player's profile the first space-separated word of the stored full name is
     * forwarded, so "A B" becomes "A". The owner's own profile sends null. classementJoueur must
     * already be set by showTennisRank.
     */
    override fun showCompetitionDetails(categorieLevelPradoId: Long, gender: String, categorieAgeId: String) {
        val fullName = if (arguments?.getBoolean(ARG_IS_OTHER_PLAYER, false) == true) {
            arguments?.getString(ARG_FULLNAME)?.split(" ")?.first()
        } else {
            null
        }
        Timber.i("[fft]gender = $gender")
        startActivity(
            RankingSimulationActivity.createIntent(
                context = requireContext(),
                idCrm = categorieLevelPradoId,
                gender = gender,
                categorieAgeId = categorieAgeId,
                classementJoueur = classementJoueur,
                isOtherPlayer = this.arguments?.getBoolean(ARG_IS_OTHER_PLAYER, false) ?: false,
                isOtherPlayerName = fullName
            )
        )
    }

    /**
     * Fills the same labels as showCounts with the ranking-history wording; the text inside G8 is
     * plural only when tabCount is above 1.
     */
    override fun showTabPosition(mode: Int, tabCount: Int) {
        requireView().findViewById<TextView>(R.id.E8).text = getString(R.string.home_label_stats)
        requireView().findViewById<TextView>(R.id.V1).text =
            getString(R.string.ranking_histo_title)

        requireView().findViewById<View>(R.id.G8).findViewById<TextView>(R.id.`is`).text =
            if (tabCount > 1) getString(R.string.statistics_text) else getString(R.string.statistics_text_2)

        requireView().findViewById<TextView>(R.id.qq).text = getString(R.string.stats_rank_histo)
        requireView().findViewById<Button>(R.id.C8).text = getString(R.string.btn_simulate_ranking)
        requireView().findViewById<Button>(R.id.zb).text = getString(R.string.stats_leisureTitle)
    }

    /**
     * Replaces the adapter's contents with this single cell and keeps its actual rank for the
     * ranking simulation. The list is hidden when displayLevel is true and shown otherwise.
     */
    override fun showTennisRank(result: RankAdapter.Cell.TennisRank) {
        rankAdapter.ranks = mutableListOf(result)
        Timber.d("setTennisStats => ${result.actualRank}")
        classementJoueur = result.actualRank

        if (result.displayLevel) requireView().findViewById<RecyclerView>(R.id.Fj).visibility = View.GONE
        else requireView().findViewById<RecyclerView>(R.id.Fj).visibility = View.VISIBLE
    }
}
