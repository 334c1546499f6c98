package android.content

import android.view.View

/**
 * Called as ViewKt.a(view): hides the keyboard shown for the view.
 */
object ViewKt {
    fun a(view: View) = view.hideKeyboard()
}
