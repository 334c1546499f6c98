/*
 * Scrolls a NestedScrollView to its bottom, posting the scroll so it runs after work already
 * queued on the view, such as pending layout.
 */
package com.beldalix.tenup.ui.activity.datacollection.new_account

import android.view.View
import androidx.core.widget.NestedScrollView

fun NestedScrollView.scrollToBottom() {
    post {
        runScrollToBottom(this)
    }
}

private fun runScrollToBottom(nestedScrollView: NestedScrollView) {

    nestedScrollView.fullScroll(View.FOCUS_DOWN)

}
