/*
 * Animates an onboarding page while it is swiped. For positions between -1 and 1, other than 0,
 * the welcome text fades and the image and description shift sideways by 1.2 times the page's
 * offset.
 */
package com.beldalix.tenup.ui.view

import android.view.View
import androidx.viewpager.widget.ViewPager
import com.beldalix.tenup.R

class OnboardingPageTransformer : ViewPager.PageTransformer {
    public override fun transformPage(page: View , position: Float ) {
        val pageWidth = page.width
        val pageWidthTimesPosition = pageWidth * position
        val absPosition = Math.abs(position)

        if (position <= -1.0f || position >= 1.0f) {
            // Page is off-screen: nothing to animate
        } else if (position == 0.0f) {
            // Page is centered: nothing to animate
        } else {
            // Alpha reaches 0 at half a page: position 0.25 gives 0.5, 0.5 gives 0, and larger
            // offsets give negative values.
            page.findViewById<View>(R.id.welcome_tv).setAlpha(1.0f - 2 * absPosition)
            page.findViewById<View>(R.id.image_fl).setTranslationX(pageWidthTimesPosition * 1.2f)
            page.findViewById<View>(R.id.description_tv).setTranslationX(pageWidthTimesPosition * 1.2f)
        }
    }
}
