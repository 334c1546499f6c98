package com.beldalix.tenup.ui.view

import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.content.Context
import android.view.View
import com.beldalix.tenup.R

/**
 * Singleton, so the four sets below are shared by every caller, filled on each flip call and
 * cleared once the chosen set has started.
 */
object FlipAnimator {

    private val TAG = FlipAnimator::class.java.simpleName

    private var frontFlipOut: AnimatorSet? = null
    private var backFlipIn: AnimatorSet? = null
    private var frontFlipIn: AnimatorSet? = null
    private var backFlipOut: AnimatorSet? = null


    // Plays the "in" animations when showBack is true, the "out" animations otherwise
    fun flip(context: Context, back: View, front: View, showBack: Boolean) {

        // Animators are reinflated on every call, so a set still running from an earlier flip
        // keeps its own instance and targets.
        frontFlipOut = AnimatorInflater.loadAnimator(context, R.animator.front_flip_out) as AnimatorSet
        backFlipIn = AnimatorInflater.loadAnimator(context, R.animator.back_flip_in) as AnimatorSet
        frontFlipIn = AnimatorInflater.loadAnimator(context, R.animator.front_flip_in) as AnimatorSet
        backFlipOut = AnimatorInflater.loadAnimator(context, R.animator.back_flip_out) as AnimatorSet


        val flipIn = AnimatorSet()
        val flipOut = AnimatorSet()

        backFlipIn!!.setTarget(back)
        frontFlipOut!!.setTarget(front)
        // Back and front animate as one set so both halves of the flip start together.
        flipIn.playTogether(backFlipIn, frontFlipOut)

        backFlipOut!!.setTarget(back)
        frontFlipIn!!.setTarget(front)
        flipOut.playTogether(frontFlipIn, backFlipOut)

        // Only one of the two composed sets is started; the other is built and dropped.
        if (showBack) {
            flipIn.start()
        } else {
            flipOut.start()
        }

        frontFlipOut = null
        backFlipIn = null
        frontFlipIn = null
        backFlipOut = null
    }
}
