// Stand-in for MPAndroidChart's ChartAnimator: no chart animation is ever started, so both phases stay complete.
package com.github.mikephil.charting.animation

class ChartAnimator {
    /** Horizontal phase (0..1). */
    fun a() = 1f
    /** Vertical phase (0..1). */
    fun b() = 1f
}
