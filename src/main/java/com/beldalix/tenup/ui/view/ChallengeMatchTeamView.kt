/*
 * Renders one team's side of a challenge match: a title header, a user row, a partner row and
 * separate winner and loser score lists. The layout is inflated in init, and the two
 * ScoreTeamAdapters are attached to their RecyclerViews at the same time. Callers then fill each
 * row with bindUser or bindPartner and adjust pieces through the setters. Every child lookup goes
 * through findCachedView, which memoizes findViewById results in viewCache. Rank and level
 * interact: a non-empty rank keeps the level badge from being shown during bind, and the rank-text
 * setters hide it.
 */
package com.beldalix.tenup.ui.view

import android.content.Context
import android.text.Spannable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.beldalix.showView
import com.beldalix.tenup.R
import com.beldalix.tenup.coreui.getLevelColor
import com.beldalix.tenup.coreui.getLevelTitle
import com.beldalix.utils.setVisibleOrGone
import de.hdodenhof.circleimageview.CircleImageView

class ChallengeMatchTeamView(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    /**
     * Keyed by view id. A null lookup result is stored, but getOrPut treats a null value as
     * absent, so an id missing from the layout is searched again on every call.
     */
    private val viewCache = mutableMapOf<Int, View?>()

    @Suppress("UNCHECKED_CAST")
    private fun <T : View> findCachedView(@IdRes id: Int): T? {
        // The cast to T is unchecked here. A wrong type argument only fails with
        // ClassCastException where the caller uses the result, and each `!!` at the call sites
        // throws if the id is not in the inflated layout.
        return viewCache.getOrPut(id) { findViewById<T?>(id) } as T?
    }

    /**
     * Winner and loser rows use separate adapters so each keeps its own list; only the winner
     * adapter is built with forceBlackText = true.
     */
    private val winnerAdapter = ScoreTeamAdapter(forceBlackText = true)
    private val loserAdapter = ScoreTeamAdapter()

    init {
        // Must run during construction, because every public method below dereferences child views
        // that exist only after inflation.
        setupViews(context)
    }

    private fun setupViews(context: Context) {
        // attachToRoot = true makes the inflated children direct descendants of this view, which
        // is what findViewById in findCachedView searches.
        LayoutInflater.from(context).inflate(R.layout.view_challenge_match_team, this, true)
        // Each adapter stays bound to its RecyclerView for the view's lifetime. setWinnerScore and
        // setLooserScore only hand new lists to these same instances.
        findCachedView<RecyclerView>(R.id.winnerScoreRecyclerView)!!.adapter = winnerAdapter
        findCachedView<RecyclerView>(R.id.looserScoreRecyclerView)!!.adapter = loserAdapter
    }

    fun bindPartner(
        imageUrl: String?,
        partnerName: String,
        rank: String?,
        message: String? = null,
        isCurrentPlayer: Boolean,
        partnerLevel: Int?,
        onClick: (() -> Unit)? = null
    ) {
        // When isCurrentPlayer is true, the local profile_current_user drawable is loaded and
        // imageUrl is ignored. Disk and memory caches are both skipped, so every bind fetches the
        // image again, with the silhouette shown as the placeholder.
        Glide.with(this@ChallengeMatchTeamView)
            .load(if (isCurrentPlayer) R.drawable.profile_current_user else imageUrl)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true)
            .apply(
                RequestOptions().placeholder(R.drawable.silhouette_user_male)
            ).into(findCachedView<CircleImageView>(R.id.partnerImageView)!!)

        findCachedView<TextView>(R.id.partnerNameTextView)!!.text = partnerName
        findCachedView<TextView>(R.id.partnerRankTextView)!!.text = rank
        // A null or empty rank hides the rank label; a rank such as "15/2" shows it.
        findCachedView<TextView>(R.id.partnerRankTextView)!!.setVisibleOrGone(rank?.isNotEmpty() == true)
        findCachedView<CircleImageView>(R.id.partnerImageView)!!.isVisible = true
        findCachedView<TextView>(R.id.partnerNameTextView)!!.isVisible = true
        // The status line is reset to hidden on every bind. setPartnerMessage is the only method
        // here that shows it again.
        findCachedView<TextView>(R.id.partnerStatusTextView)!!.isVisible = false

        // With no message, the text is cleared, the background made transparent and the view set
        // INVISIBLE rather than GONE, so it still takes up its space in the layout.
        if (message.isNullOrEmpty()) {
            findCachedView<TextView>(R.id.partnerMessageTextView)!!.text = ""
            findCachedView<TextView>(R.id.partnerMessageTextView)!!.background = ContextCompat.getDrawable(
                context,
                android.R.color.transparent
            )
            findCachedView<TextView>(R.id.partnerMessageTextView)!!.isInvisible = true
        } else {
            findCachedView<TextView>(R.id.partnerMessageTextView)!!.text = message
            // Only the current player's message gets the golden frame. Everyone else's message
            // sits on a transparent background.
            findCachedView<TextView>(R.id.partnerMessageTextView)!!.background = ContextCompat.getDrawable(
                context,
                if (isCurrentPlayer) R.drawable.challenge_message_cadre_golden else android.R.color.transparent
            )
            findCachedView<TextView>(R.id.partnerMessageTextView)!!.isVisible = true
        }

        // The level badge is shown only when the level is known (not null and not -1) and there is
        // no rank. For example, level 3 with rank "" shows the badge, while level 3 with rank
        // "15/2" does not.
        if (partnerLevel != null && partnerLevel != -1 && rank.isNullOrEmpty()) {
            findCachedView<LinearLayout>(R.id.partnerLevelContainer)!!.showView()
            // getLevelTitle's result goes to setText(Int), so it is a string resource id.
            // getLevelColor's result is resolved by ContextCompat.getColor, so it is a colour
            // resource id.
            findCachedView<TextView>(R.id.partnerLevelTextView)!!.setText(getLevelTitle(partnerLevel))
            findCachedView<ImageView>(R.id.partnerLevelImageView)!!.setColorFilter(
                ContextCompat.getColor(
                    context,
                    getLevelColor(partnerLevel)
                )
            )
        }

        findCachedView<ConstraintLayout>(R.id.partnerContainer)!!.isVisible = true
        // The lambda wraps onClick, so a null onClick still leaves the container clickable, but
        // tapping it does nothing.
        findCachedView<ConstraintLayout>(R.id.partnerContainer)!!.setOnClickListener { onClick?.invoke() }
    }

    /**
     * Mirrors bindPartner step for step on the user-side views. The one difference is that
     * isCurrentPlayer defaults to false here.
     */
    fun bindUser(
        imageUrl: String?,
        username: String,
        rank: String?,
        message: String? = null,
        isCurrentPlayer: Boolean = false,
        userLevel: Int?,
        onClick: (() -> Unit)? = null
    ) {
        Glide.with(this@ChallengeMatchTeamView)
            .load(if (isCurrentPlayer) R.drawable.profile_current_user else imageUrl)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true)
            .apply(
                RequestOptions().placeholder(R.drawable.silhouette_user_male)
            ).into(findCachedView<CircleImageView>(R.id.userImageView)!!)

        findCachedView<TextView>(R.id.userNameTextView)!!.text = username

        findCachedView<TextView>(R.id.userRankTextView)!!.text = rank
        findCachedView<TextView>(R.id.userRankTextView)!!.setVisibleOrGone(rank?.isNotEmpty() == true)
        findCachedView<CircleImageView>(R.id.userImageView)!!.isVisible = true
        findCachedView<TextView>(R.id.userNameTextView)!!.isVisible = true
        findCachedView<TextView>(R.id.userStatusTextView)!!.isVisible = false

        if (message.isNullOrEmpty()) {
            findCachedView<TextView>(R.id.userMessageTextView)!!.text = ""
            findCachedView<TextView>(R.id.userMessageTextView)!!.background = ContextCompat.getDrawable(
                context,
                android.R.color.transparent
            )
            findCachedView<TextView>(R.id.userMessageTextView)!!.isInvisible = true
        } else {
            findCachedView<TextView>(R.id.userMessageTextView)!!.text = message
            findCachedView<TextView>(R.id.userMessageTextView)!!.background = ContextCompat.getDrawable(
                context,
                if (isCurrentPlayer) R.drawable.challenge_message_cadre_golden else android.R.color.transparent
            )
            findCachedView<TextView>(R.id.userMessageTextView)!!.isVisible = true
        }

        // Same gating as the partner badge: the level must be known and the rank empty.
        if (userLevel != null && userLevel != -1 && rank.isNullOrEmpty()) {
            findCachedView<LinearLayout>(R.id.userLevelContainer)!!.showView()
            findCachedView<TextView>(R.id.userLevelTextView)!!.setText(getLevelTitle(userLevel))
            findCachedView<ImageView>(R.id.userLevelImageView)!!.setColorFilter(
                ContextCompat.getColor(
                    context,
                    getLevelColor(userLevel)
                )
            )
        }

        findCachedView<ConstraintLayout>(R.id.userContainer)!!.isVisible = true
        findCachedView<ConstraintLayout>(R.id.userContainer)!!.setOnClickListener { onClick?.invoke() }
    }

    /**
     * Recolours the title, both names and both ranks to black, and swaps the header and rank
     * backgrounds. The bind methods never touch these colours or backgrounds, so the theme
     * survives later rebinding and can be applied before or after binding.
     */
    fun applyBlackTheme() {
        findCachedView<TextView>(R.id.titleTextView)!!.setTextColor(
            ContextCompat.getColor(
                context,
                android.R.color.black
            )
        )
        findCachedView<ConstraintLayout>(R.id.headerContainer)!!.background = ContextCompat.getDrawable(
            context,
            R.drawable.message_bubble_grey
        )
        findCachedView<TextView>(R.id.userNameTextView)!!.setTextColor(
            ContextCompat.getColor(
                context,
                android.R.color.black
            )
        )
        findCachedView<TextView>(R.id.userRankTextView)!!.setTextColor(ContextCompat.getColor(context, android.R.color.black))
        findCachedView<TextView>(R.id.userRankTextView)!!.background = ContextCompat.getDrawable(
            context,
            R.drawable.rank_cadre_black
        )
        findCachedView<TextView>(R.id.partnerNameTextView)!!.setTextColor(
            ContextCompat.getColor(
                context,
                android.R.color.black
            )
        )
        findCachedView<TextView>(R.id.partnerRankTextView)!!.setTextColor(ContextCompat.getColor(context, android.R.color.black))
        findCachedView<TextView>(R.id.partnerRankTextView)!!.background = ContextCompat.getDrawable(
            context,
            R.drawable.rank_cadre_black
        )
    }


    /**
     * This toggles the container only. setWinnerScore makes the RecyclerView inside it visible but
     * leaves this container's visibility unchanged.
     */
    fun setWinnerScoreVisible(visible: Boolean) {
        findCachedView<LinearLayout>(R.id.winnerScoreContainer)!!.isVisible = visible
    }

    fun setLoserScoreVisible(visible: Boolean) {
        findCachedView<LinearLayout>(R.id.looserScoreContainer)!!.isVisible = visible
    }

    /**
     * Hiding sets the message to INVISIBLE so the row keeps its height. Showing sets the message
     * VISIBLE even when bindPartner left it empty, in which case it shows no text on a transparent
     * background.
     */
    fun setPartnerVisible(visible: Boolean) {
        findCachedView<ConstraintLayout>(R.id.partnerContainer)!!.isVisible = visible
        findCachedView<CircleImageView>(R.id.partnerImageView)!!.isVisible = visible
        findCachedView<TextView>(R.id.partnerNameTextView)!!.isVisible = visible
        findCachedView<TextView>(R.id.partnerMessageTextView)!!.isInvisible = !visible
    }

    fun setTitleVisible(visible: Boolean) {
        findCachedView<TextView>(R.id.titleTextView)!!.isVisible = visible
    }

    fun setUserVisible(visible: Boolean) {
        findCachedView<ConstraintLayout>(R.id.userContainer)!!.isVisible = visible
        findCachedView<CircleImageView>(R.id.userImageView)!!.isVisible = visible
        findCachedView<TextView>(R.id.userNameTextView)!!.isVisible = visible
        findCachedView<TextView>(R.id.userMessageTextView)!!.isInvisible = !visible
    }

    /**
     * This writes to the status line, not to partnerMessageTextView. A null text keeps the
     * previous status text while still applying the visibility flag.
     */
    fun setPartnerMessage(visible: Boolean, text: String?) {
        text?.let { findCachedView<TextView>(R.id.partnerStatusTextView)!!.text = it }
        findCachedView<TextView>(R.id.partnerStatusTextView)!!.isVisible = visible
    }

    /**
     * A non-empty rank hides the level badge. An empty or null rank hides the rank label but
     * leaves the badge in whatever state it was already in.
     */
    fun setPartnerRankText(text: String?) {
        findCachedView<TextView>(R.id.partnerRankTextView)!!.text = text
        findCachedView<TextView>(R.id.partnerRankTextView)!!.setVisibleOrGone(text?.isNotEmpty() == true)
        if (!text.isNullOrEmpty()) findCachedView<LinearLayout>(R.id.partnerLevelContainer)!!.isVisible = false
    }

    fun setUserRankText(text: String?) {
        findCachedView<TextView>(R.id.userRankTextView)!!.text = text
        findCachedView<TextView>(R.id.userRankTextView)!!.setVisibleOrGone(text?.isNotEmpty() == true)
        if (!text.isNullOrEmpty()) findCachedView<LinearLayout>(R.id.userLevelContainer)!!.isVisible = false
    }

    fun setUserMessage(visible: Boolean, text: String?) {
        text?.let { findCachedView<TextView>(R.id.userStatusTextView)!!.text = it }
        findCachedView<TextView>(R.id.userStatusTextView)!!.isVisible = visible
    }

    /**
     * Forces the loser RecyclerView visible, then passes the list to loserAdapter. Visibility of
     * the surrounding looserScoreContainer is left to setLoserScoreVisible.
     */
    fun setLooserScore(setsScore: List<Spannable>) {
        findCachedView<RecyclerView>(R.id.looserScoreRecyclerView)!!.isVisible = true
        loserAdapter.submitItems(setsScore)
    }

    fun setTitle(title: String) {
        findCachedView<TextView>(R.id.titleTextView)!!.text = title
    }

    /**
     * Unlike setPartnerRankText, this updates only the rank label and never touches the partner
     * level badge.
     */
    fun setUserPartnerRank(text: String?) {
        findCachedView<TextView>(R.id.partnerRankTextView)!!.text = text
        findCachedView<TextView>(R.id.partnerRankTextView)!!.setVisibleOrGone(text?.isNotEmpty() == true)
    }

    fun setUserRank(text: String?) {
        findCachedView<TextView>(R.id.userRankTextView)!!.text = text
        findCachedView<TextView>(R.id.userRankTextView)!!.setVisibleOrGone(text?.isNotEmpty() == true)
    }

    /**
     * Same flow as setLooserScore, but uses winnerAdapter, which was built with forceBlackText =
     * true.
     */
    fun setWinnerScore(setsScore: List<Spannable>) {
        findCachedView<RecyclerView>(R.id.winnerScoreRecyclerView)!!.isVisible = true
        winnerAdapter.submitItems(setsScore)
    }
}
