// Stand-in for MPAndroidChart's ChartAnimator: no chart animation is ever started, so both phases stay complete.
package com.github.mikephil.charting.animation

class ChartAnimator {
    /** Horizontal phase (0..1). */
    fun getPhaseX() = 1f
    /** Vertical phase (0..1). */
    fun getPhaseY() = 1f
}
