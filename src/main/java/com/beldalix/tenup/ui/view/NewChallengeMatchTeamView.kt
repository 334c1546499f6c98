/*
 * Team card for a challenge match with a user slot and a partner slot, each holding an avatar, a
 * name and a rank, plus a row of set scores and a status label. Colours and backgrounds come from
 * the Q1 attributes at construction, and resetStyle sets a fixed background with black text.
 * bindUser and bindPartner fill their slot, make it visible and attach the click callback.
 * setSetScores installs a new ScoreTeamAdapter2 on each call.
 */
package com.beldalix.tenup.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.beldalix.makeVisible
import com.beldalix.tenup.R
import com.beldalix.tenup.ui.activity.stats.match.StatsMatchActivityContract
import com.beldalix.utils.setVisibleOrGone
import de.hdodenhof.circleimageview.CircleImageView

class NewChallengeMatchTeamView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {

    companion object {
        /**
         * The clicked view is ignored; a null callback makes the slot's tap do nothing.
         */
        private fun onPartnerClick(onClick: (() -> Unit)?, v: View) {
            onClick?.invoke()
        }

        private fun onUserClick(onClick: (() -> Unit)?, v: View) {
            onClick?.invoke()
        }
    }

    init {
        applyStyle(context, attrs)
    }

    private fun applyStyle(
        context: Context,
        attrs: AttributeSet?
    ) {
        // The attributes are obtained before inflation, but every read below writes into inflated
        // children, so the reads must stay after inflate.
        val styledAttributes = context.theme?.obtainStyledAttributes(attrs, R.styleable.Q1, 0, 0)
        LayoutInflater.from(context).inflate(R.layout.view_new_challenge_match_team, this, true)

        try {

            val defaultColor = ContextCompat.getColor(context, R.color.unselected_content)

            // If teamImage is not set, getDrawable yields null and Z1 is left without a
            // background.
            findViewById<ConstraintLayout>(R.id.Z1).background =
                styledAttributes?.getDrawable(R.styleable.Q1_teamImage)
            // The same drawable is shared by both frames
            val cardBackground = styledAttributes?.getDrawable(R.styleable.Q1_teamCardBackground)
            // One drawable instance is shared, so a state or bounds change made through one frame
            // also affects the other.
            findViewById<FrameLayout>(R.id.Ej).background = cardBackground
            findViewById<FrameLayout>(R.id.vg).background = cardBackground

            // The colour goes to the rank and name of both slots: wg and ug for the partner, Vr
            // and Xr for the user. unselected_content is used when teamTextColor is absent.
            val textColor = styledAttributes?.getColor(R.styleable.Q1_teamTextColor, defaultColor)!!

            findViewById<TextView>(R.id.wg).setTextColor(textColor)
            findViewById<TextView>(R.id.ug).setTextColor(textColor)

            findViewById<TextView>(R.id.Vr).setTextColor(textColor)
            findViewById<TextView>(R.id.Xr).setTextColor(textColor)

        } finally {
            styledAttributes?.recycle()
        }
    }

    fun bindPartner(
        imageUrl: String?,
        partnerName: String,
        rank: String?,
        playerAbbr: String?,
        isGuest: Boolean,
        clubNumber: Int?,
        onClick: (() -> Unit)?
    ) {

        // Guests get the fixed guest drawable instead of the URL. Disk and memory caches are both
        // bypassed, so each bind loads the image again while the placeholder shows.
        Glide.with(this)
            .load(if (isGuest) R.drawable.ic_guest else imageUrl)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true)
            .apply(RequestOptions().placeholder(R.drawable.ic_member_placeholder))
            .into(findViewById<CircleImageView>(R.id.ng))
        findViewById<TextView>(R.id.ug).text = partnerName

        findViewById<TextView>(R.id.wg).text = rank
        // A null or empty rank passes false, which takes the rank view out of sight; any other
        // rank shows it.
        findViewById<TextView>(R.id.wg).setVisibleOrGone(!rank.isNullOrEmpty())

        findViewById<CircleImageView>(R.id.ng).visibility = View.VISIBLE
        findViewById<TextView>(R.id.ug).visibility = View.VISIBLE

        // jg wraps the partner slot; setPartnerVisible(false) hides it again along with the avatar
        // and name.
        findViewById<ConstraintLayout>(R.id.jg).visibility = View.VISIBLE
        findViewById<ConstraintLayout>(R.id.jg).setOnClickListener { onPartnerClick(onClick, it) }
    }

    fun setSetScores(
        setsScore: ArrayList<StatsMatchActivityContract.ScoreSet>,
        boldScore: Boolean = false,
        abondon: Boolean = false, disqualified: Boolean = false
    ) {

        findViewById<RecyclerView>(R.id.Dl).visibility = View.VISIBLE
        // A new adapter replaces the previous one on every call, so earlier scores are dropped,
        // not merged.
        val scoreTeam2Adapter = ScoreTeamAdapter2(
            boldScore
        )

        findViewById<RecyclerView>(R.id.Dl).adapter = scoreTeam2Adapter
        scoreTeam2Adapter.submitItems(
            setsScore
        )

        // The status label is shown only for an abandoned or disqualified match and hidden
        // otherwise.
        if (abondon || disqualified)
            findViewById<TextView>(R.id.Ec).makeVisible()
        else
            findViewById<TextView>(R.id.Ec).setVisibleOrGone(false)

        // Abandon takes priority: with both flags true the label reads "abandon". With neither
        // flag set the old text stays but the label is hidden.
        if (abondon)
            findViewById<TextView>(R.id.Ec).text = "abandon"
        else if (disqualified)
            findViewById<TextView>(R.id.Ec).text = "disqualification"
    }

    /**
     * Only the container, avatar and name are toggled; the rank view wg keeps whatever visibility
     * bindPartner gave it.
     */
    fun setPartnerVisible(boolean: Boolean) {
        findViewById<ConstraintLayout>(R.id.jg).visibility = if (boolean) View.VISIBLE else View.GONE
        findViewById<CircleImageView>(R.id.ng).visibility =
            if (boolean) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.ug).visibility = if (boolean) View.VISIBLE else View.GONE
    }

    fun bindUser(
        imageUrl: String?,
        username: String,
        rank: String?,
        playerAbbr: String?,
        isGuest: Boolean,
        clubNumber: Int?,
        onClick: (() -> Unit)?
    ) {

        Glide.with(this)
            .load(if (isGuest) R.drawable.ic_guest else imageUrl)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true)
            .apply(RequestOptions().placeholder(R.drawable.ic_member_placeholder))

            .into(findViewById<CircleImageView>(R.id.Pr))

        findViewById<TextView>(R.id.Xr).text = username

        findViewById<TextView>(R.id.Vr).text = rank
        findViewById<TextView>(R.id.Vr).setVisibleOrGone(!rank.isNullOrEmpty())

        findViewById<CircleImageView>(R.id.Pr).visibility = View.VISIBLE
        findViewById<TextView>(R.id.Xr).visibility = View.VISIBLE


        findViewById<ConstraintLayout>(R.id.Or).visibility = View.VISIBLE
        findViewById<ConstraintLayout>(R.id.Or).setOnClickListener { onUserClick(onClick, it) }
    }

    /**
     * Only Z1 and the four name and rank colours are reset; the frames Ej and vg keep the card
     * background from the attributes.
     */
    fun resetStyle() {
        findViewById<ConstraintLayout>(R.id.Z1).background =
            ContextCompat.getDrawable(context, R.drawable.team_card_background)
        findViewById<TextView>(R.id.Xr).setTextColor(
            ContextCompat.getColor(
                context,
                android.R.color.black
            )
        )
        findViewById<TextView>(R.id.Vr).setTextColor(
            ContextCompat.getColor(
                context,
                android.R.color.black
            )
        )
        findViewById<TextView>(R.id.ug).setTextColor(
            ContextCompat.getColor(
                context,
                android.R.color.black
            )
        )
        findViewById<TextView>(R.id.wg).setTextColor(
            ContextCompat.getColor(
                context,
                android.R.color.black
            )
        )
    }

    fun setCompact(compact: Boolean) {
        // No-op
    }

    fun setTitle(title: String) {
        // No-op
    }
}
