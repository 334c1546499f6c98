/*
 * Loading overlay that inflates a Lottie animation into itself, plays it whenever a visibility
 * change reports VISIBLE and cancels it otherwise. Being clickable, it takes the touches that land
 * on it instead of letting them reach views beneath.
 */
package com.beldalix.tenup.coreui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.IdRes
import com.airbnb.lottie.LottieAnimationView
import com.beldalix.tenup.coreui.R

class FftProgressBar(context: Context, attributeSet: AttributeSet?) : FrameLayout(context, attributeSet) {

    /**
     * Kotlin runs initializers in declaration order, so this block runs before the views map below
     * is assigned.
     */
    init {
        initView(context)
    }

    private val views = mutableMapOf<Int, View>()

    private fun findViewCached(@IdRes id: Int): View? {
        // The base constructor can call in here before the views map has been assigned.
        @Suppress("SENSELESS_COMPARISON")
        if (views == null) return findViewById(id)
        var view = views[id]
        view ?: run {
            view = findViewById(id)
            view ?: return@run
            views[id] = view!!
        }
        return view
    }

    fun initView(context: Context?) {
        LayoutInflater.from(context).inflate(R.layout.view_fft_progress_bar, this, true)
        isClickable = true
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // changedView may be this view or an ancestor; only the reported visibility decides
        // between play and cancel, and the nullable cast skips a missing animation view.
        if (visibility == View.VISIBLE){
            (findViewCached(R.id.progressAnimationView) as LottieAnimationView?)?.playAnimation()
        } else {
            (findViewCached(R.id.progressAnimationView) as LottieAnimationView?)?.cancelAnimation()
        }
    }
}
