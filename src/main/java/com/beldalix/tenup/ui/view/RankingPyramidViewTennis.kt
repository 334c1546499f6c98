/*
 * Draws a three-band ranking display (before, current and after) inside an inflated layout by
 * placing guidelines at fractions of the layout. The initial guideline positions come from the
 * beforeBar and currentBar XML attributes. Each assignment to rankings recomputes the bands from
 * their point counts and animates the guideline pairs to the new boundaries. An outer band whose
 * share is zero has its icon and texts hidden, and all six labels are filled from the ranking
 * data. setPinImage loads an avatar into the circular image with Glide and does not depend on
 * rankings.
 */
package com.beldalix.tenup.ui.view

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.beldalix.domain.usecase.competition.GetRankingPyramidUseCase
import com.beldalix.hide
import com.beldalix.show
import com.beldalix.tenup.R
import com.beldalix.utils.formatIntAmount
import de.hdodenhof.circleimageview.CircleImageView

class RankingPyramidViewTennis constructor(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    /**
     * Every assignment redraws through updatePyramid, so repeated sets restart the animations.
     * Assigning null leaves the views as they were.
     */
    var rankings: GetRankingPyramidUseCase.AllRankings? = null
        set(value) {
            field = value
            updatePyramid()
        }

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_ranking_pyramid_view_tennis, this, true)
        // This must run after inflation, because the guidelines it moves are looked up in the
        // inflated layout.
        initAttributes(context, attrs)
    }

    private fun initAttributes(context: Context, attrs: AttributeSet?) {
        val typedArray = context.theme?.obtainStyledAttributes(attrs, R.styleable.h2, 0, 0)

        try {
            // Both attributes default to 0f, so both guideline pairs start at the leading edge
            // when nothing is set in XML.
            var beforeBar = typedArray?.getFloat(R.styleable.h2_beforeBar, 0f) ?: 0f
            // Each pair moves its two guidelines to the same percent without animation, so the
            // pair marks a single boundary.
            moveGuidelines(findViewById(R.id.mb), findViewById(R.id.nb), beforeBar)
            val currentBar = typedArray?.getFloat(R.styleable.h2_currentBar, 0f) ?: 0f
            moveGuidelines(findViewById(R.id.Xk), findViewById(R.id.Yk), currentBar)
        } finally {
            typedArray?.recycle()
        }
    }

    private fun updatePyramid() {
        rankings?.let { ranking ->
            val totalPoints = ranking.beforeClassement.nombre + ranking.currentClassement.nombre + ranking.afterClassement.nombre
            val beforePercent : Float = ranking.beforeClassement.nombre / totalPoints.toFloat()
            val currentPercent = ranking.currentClassement.nombre / totalPoints.toFloat()
            val afterPercent = ranking.afterClassement.nombre / totalPoints.toFloat()

            moveGuidelines(findViewById<Guideline>(R.id.mb), findViewById<Guideline>(R.id.nb), percent = beforePercent, animated =  true)
            // This uses the cumulative share, which is the end of the current band. In the example
            // above that is 0.1 + 0.3 = 0.4.
            moveGuidelines(findViewById<Guideline>(R.id.Xk), findViewById<Guideline>(R.id.Yk), percent = beforePercent + currentPercent,animated =  true)
            val params = findViewById<Guideline>(R.id.hh).layoutParams as ConstraintLayout.LayoutParams
            // This places hh at the middle of the current band without animation. In the example,
            // 0.1 + 0.3 / 2 = 0.25.
            params.guidePercent = beforePercent + (currentPercent / 2)
            // The modified params are assigned back so that ConstraintLayout lays out again with
            // the new percent.
            findViewById<Guideline>(R.id.hh).layoutParams = params

            // The exact float comparison holds when beforeClassement.nombre is 0, because the
            // numerator is zero.
            if(beforePercent == 0f) {
                // hide before
                moveGuidelines(findViewById<Guideline>(R.id.ob), null, percent = 0f)
                findViewById<ImageView>(R.id.tb).hide()
                findViewById<TextView>(R.id.kb).hide()
                findViewById<TextView>(R.id.lb).hide()
            } else {
                // The ob guideline uses a fixed 0.33 whenever the before band is shown, whatever
                // its share.
                moveGuidelines(findViewById<Guideline>(R.id.ob), null, percent = 0.33f)
                findViewById<ImageView>(R.id.tb).show()
                findViewById<TextView>(R.id.kb).show()
                findViewById<TextView>(R.id.lb).show()
            }
            if(afterPercent == 0f) {
                // hide after
                moveGuidelines(findViewById<Guideline>(R.id.Zk), null, percent = 1f)
                findViewById<ImageView>(R.id.el).hide()
                findViewById<TextView>(R.id.Vk).hide()
                findViewById<TextView>(R.id.Wk).hide()
            } else {
                // The Zk guideline uses a fixed 0.66 for a visible after band. When the band is
                // hidden it moves to 1f.
                moveGuidelines(findViewById<Guideline>(R.id.Zk), null, percent = 0.66f)
                findViewById<ImageView>(R.id.el).show()
                findViewById<TextView>(R.id.Vk).show()
                findViewById<TextView>(R.id.Wk).show()
            }

            // Texts are set even for hidden bands, so they are already filled if a later ranking
            // shows the band again.
            findViewById<TextView>(R.id.kb).text =  ranking.beforeClassement.libelle
            findViewById<TextView>(R.id.lb).text = context.getString(R.string.rank_points, ranking.beforeClassement.nombre.formatIntAmount())
            findViewById<TextView>(R.id.P1).text = ranking.currentClassement.libelle
            findViewById<TextView>(R.id.Q1).text = context.getString(R.string.rank_points, ranking.currentClassement.nombre.formatIntAmount())
            findViewById<TextView>(R.id.Vk).text = ranking.afterClassement.libelle
            findViewById<TextView>(R.id.Wk).text = context.getString(R.string.rank_points, ranking.afterClassement.nombre.formatIntAmount())
        }
    }

    /**
     * This sets guidePercent on the left guideline and, if one is given, the right guideline.
     * Animated moves run for 2000 ms from the left guideline's current percent, so the right
     * guideline jumps to that value on the first frame. Every frame reassigns layoutParams so the
     * layout updates.
     */
    private fun moveGuidelines(leftGuideline: Guideline, rightGuideline: Guideline?, percent : Float, animated : Boolean = false ) {
        val leftParams = leftGuideline.layoutParams as ConstraintLayout.LayoutParams
        // A null right guideline gives null params here, and every later use of them is skipped
        // through the ?. calls.
        val rightParams = rightGuideline?.layoutParams as ConstraintLayout.LayoutParams?

        if (animated) {
            val animator = ValueAnimator.ofFloat(leftParams.guidePercent, percent)
            animator.duration = 2000
            animator.interpolator = AccelerateDecelerateInterpolator()

            animator.addUpdateListener { animation ->
                leftParams.guidePercent = animation.animatedValue as Float
                rightParams?.guidePercent = animation.animatedValue as Float
                leftGuideline.layoutParams = leftParams
                rightGuideline?.layoutParams = rightParams
            }
            animator.start()
        } else {
            leftParams.guidePercent = percent
            rightParams?.guidePercent = percent
            leftGuideline.layoutParams = leftParams
            rightGuideline?.layoutParams = rightParams
        }
    }

    /**
     * Both the disk cache and the memory cache are skipped, so each call fetches the url again. A
     * null or failing url shows the male avatar drawable, which is also shown while loading, and
     * the result is circle-cropped.
     */
    fun setPinImage(url: String?) {
        findViewById<CircleImageView>(R.id.ih).let { imageView ->
            Glide.with(imageView.context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .placeholder(R.drawable.ic_male_avatar_100)
                .error(R.drawable.ic_male_avatar_100)
                .apply(RequestOptions.circleCropTransform())
                .into(imageView)
        }
    }
}
