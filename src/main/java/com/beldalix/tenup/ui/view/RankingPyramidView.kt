/*
 * Draws three adjacent ranking groups as a pyramid whose bands are bounded by guidelines placed at
 * fractions of the parent's width. At construction the layout is inflated and the outer guideline
 * pairs are placed from the startValue and endValue attributes without animation. Assigning
 * rankings calls bindRankings, which computes each group's share of the total, fills the texts and
 * animates the guideline pairs from where they stand to the new positions. setGuidelinePosition
 * moves every guideline that changes in this class, and setPinImage loads the avatar on its own.
 */
package com.beldalix.tenup.ui.view

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.beldalix.domain.usecase.competition.GetRankingPyramidUseCase
import com.beldalix.show
import com.beldalix.tenup.R
import com.beldalix.utils.formatIntAmount
import com.beldalix.utils.orZeroInt
import de.hdodenhof.circleimageview.CircleImageView
import kotlin.math.ceil

class RankingPyramidView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {
    /**
     * Every assignment rebinds the view. Assigning null makes bindRankings return at once, so the
     * views keep their last content.
     */
    var rankings: GetRankingPyramidUseCase.AllRankings? = null
        set(value) {
            field = value
            bindRankings()
        }

    init {
        // Initialise les attributs personnalisés
        initFromAttributes(context, attrs)
    }

    /**
     * Each animation frame writes the same value into both params and reassigns layoutParams.
     * Reassigning triggers a new layout pass, which mutating guidePercent alone would not do.
     */
    private fun ValueAnimator.animateGuideline(
        lp: LayoutParams, lp2: LayoutParams?,
        guideline: Guideline, line2: Guideline?,
    ) {
        addUpdateListener {
            lp.guidePercent = animatedValue as Float
            lp2?.guidePercent = animatedValue as Float
            guideline.layoutParams = lp
            line2?.layoutParams = lp2
        }
    }

    fun initFromAttributes(context: Context, attrs: AttributeSet?) {
        LayoutInflater.from(context).inflate(R.layout.view_ranking_pyramid, this, true)

        // If theme is null or an attribute is absent, the value becomes 0f, which puts that
        // guideline pair at the left edge.
        val ta = context.theme?.obtainStyledAttributes(attrs, R.styleable.RankingPyramidView, 0, 0)
        try {
            val start = ta?.getFloat(R.styleable.RankingPyramidView_startValue, 0f) ?: 0f
            setGuidelinePosition(
                findViewById(R.id.leftGuideline),
                findViewById(R.id.green_guideline_2),
                start,
                false
            )

            val end = ta?.getFloat(R.styleable.RankingPyramidView_endValue, 0f) ?: 0f
            setGuidelinePosition(
                findViewById(R.id.rightGuideline),
                findViewById(R.id.blue_guideline_2),
                end,
                false
            )
        } finally {
            ta?.recycle()
        }
    }

    fun bindRankings() {
        val rankings = rankings ?: return

        // The sum is converted to Float so the divisions give fractions that add up to 1. For
        // example, counts of 20, 50 and 30 give a total of 100 and ratios of 0.2, 0.5 and 0.3.
        val totalPlayer =
            (rankings.beforeClassement.nombre + rankings.currentClassement.nombre + rankings.afterClassement.nombre).toFloat()
        val prevRatio = rankings.beforeClassement.nombre / totalPlayer
        val currentRatio = rankings.currentClassement.nombre / totalPlayer
        val nextRatio = rankings.afterClassement.nombre / totalPlayer
        // Rounding up means any non-zero next share shows at least 1%. For example, 0.021 becomes
        // 2.1, which rounds up to 3, so that case takes the gold branch below.
        val currentEdge = ceil(nextRatio * 100).toInt()

        findViewById<TextView>(R.id.total_value).text = totalPlayer.toInt().toString()
        findViewById<TextView>(R.id.prev_ranking).text = "${(prevRatio * 100).toInt()}%"
        findViewById<TextView>(R.id.next_ranking).text = "${currentEdge}%"
        val guidelineBiPoint = (findViewById<View>(R.id.middle_guideline)
            .layoutParams as LayoutParams)
        // With a next share of 3% or less, the middle guideline sits 0.025 left of the current
        // band's midpoint. For example, prev 0.9 and current 0.08 give 0.9 + 0.03/2 = 0.915. The
        // 0.05 is a Double, hence the toFloat.
        if (currentEdge <= 3) {
            findViewById<View>(R.id.middle_pyramid)
                .background = this@RankingPyramidView.context.getDrawable(R.drawable.pyramide_gold)
            guidelineBiPoint.guidePercent = (prevRatio + (currentRatio - 0.05) / 2).toFloat()
        } else {
            // Otherwise the guideline sits at the midpoint of the current band: with prev 0.2 and
            // current 0.5, it is 0.2 + 0.25 = 0.45.
            guidelineBiPoint.guidePercent = prevRatio + currentRatio / 2
            findViewById<View>(R.id.middle_pyramid)
                .background = this@RankingPyramidView.context.getDrawable(R.drawable.pyramide_green)
        }
        findViewById<TextView>(R.id.medal_ranking).text =
            rankings?.classement?.libelle + "e"

        // Classement non nul dans les 10 % du total
        if (rankings?.classement?.libelle?.toInt().orZeroInt() < totalPlayer * 0.1 && rankings?.classement?.libelle?.toInt()
                .orZeroInt() != 0
        ) {
            // For example, with a total of 100, a libelle of "7" shows this text because 7 < 10,
            // while a parsed value of 0 hides it.
            findViewById<TextView>(R.id.textTotalMax).show()
        } else {
            findViewById<TextView>(R.id.textTotalMax).visibility = View.GONE
        }

        // The left pair moves to prevRatio and the right pair to prevRatio + currentRatio, so the
        // gap between them equals the current group's share. Each pair animates from its present
        // position.
        setGuidelinePosition(
            findViewById(R.id.leftGuideline),
            findViewById(R.id.green_guideline_2),
            prevRatio,
            true
        )
        setGuidelinePosition(
            findViewById(R.id.rightGuideline),
            findViewById(R.id.blue_guideline_2),
            currentRatio + prevRatio,
            true
        )

        // The middle guideline's new percent takes effect only when its params are reassigned
        // here, and it jumps without animation.
        findViewById<Guideline>(R.id.middle_guideline)
            .layoutParams = guidelineBiPoint

        // An exact comparison works here because 0 divided by a non-zero total is exactly 0f.
        // These inner guidelines snap to fixed positions (0 or 0.33, and 1 or 0.66 below),
        // whatever the actual shares are.
        if (prevRatio == 0f) {
            setGuidelinePosition(
                findViewById(R.id.leftGuideline3),
                null,
                0.0f,
                false
            )
        } else {
            setGuidelinePosition(
                findViewById(R.id.leftGuideline3),
                null, 0.33f,
                false
            )
        }

        if (nextRatio == 0f) {
            setGuidelinePosition(
                findViewById(R.id.rightGuideline3),
                null,
                1f,
                false
            )
        } else {
            setGuidelinePosition(
                findViewById(R.id.rightGuideline3),
                null,
                0.66f,
                false
            )
        }

        // Each count is formatted with formatIntAmount and placed into the member_count string.
        findViewById<TextView>(R.id.previous_label).text = rankings.beforeClassement.libelle
        findViewById<TextView>(R.id.previous_value).text =
            context.getString(R.string.member_count, rankings.beforeClassement.nombre.formatIntAmount())
        findViewById<TextView>(R.id.current_label).text = rankings.currentClassement.libelle
        findViewById<TextView>(R.id.current_value).text =
            context.getString(R.string.member_count, rankings.currentClassement.nombre.formatIntAmount())
        findViewById<TextView>(R.id.next_label).text = rankings.afterClassement.libelle
        findViewById<TextView>(R.id.next_value).text =
            context.getString(R.string.member_count, rankings.afterClassement.nombre.formatIntAmount())
    }

    /**
     * percentage is a fraction of the parent's width. With animate set, a 2-second animation runs
     * from the guideline's current guidePercent. Otherwise both params are written at once, and
     * line2 may be null to move a single guideline.
     */
    fun setGuidelinePosition(
        guideline: Guideline,
        line2: Guideline?,
        percentage: Float,
        animate: Boolean,
    ) {
        val lp = guideline.layoutParams as LayoutParams
        // The safe call together with the nullable cast yields null when there is no second
        // guideline.
        val lp2 = line2?.layoutParams as LayoutParams?
        if (animate) {
            ValueAnimator.ofFloat(lp.guidePercent, percentage).apply {
                duration = 2000
                interpolator = AccelerateDecelerateInterpolator()
                animateGuideline(lp, lp2, guideline, line2)
                start()
            }
        } else {
            lp.guidePercent = percentage
            lp2?.guidePercent = percentage
            guideline.layoutParams = lp
            line2?.layoutParams = lp2
        }
    }

    /**
     * Both the disk and memory caches are skipped, so every call fetches the image again. A null
     * or failing url shows matching_avatar, and the result is cropped to a circle.
     */
    fun setPinImage(url: String?) {
        Glide.with(this.findViewById<CircleImageView>(R.id.pin_image).context)
            .load(url)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true)
            .placeholder(R.drawable.matching_avatar)
            .error(R.drawable.matching_avatar)
            .apply(RequestOptions.circleCropTransform()).into(this.findViewById<CircleImageView>(R.id.pin_image))
    }
}
