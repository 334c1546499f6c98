package com.beldalix

import android.app.Activity
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView

// Visibility helpers: the "show" family sets VISIBLE, the "hide"/"gone" family GONE, and the
// "invisible" family INVISIBLE, so only the last keeps the view's space.
fun View.show() { visibility = View.VISIBLE }
fun View.hide() { visibility = View.GONE }
fun View.showView() = show()
fun View.hideView() = hide()
fun View.visible() = show()
fun View.gone() = hide()
fun View.invisible() { visibility = View.INVISIBLE }
fun View.setVisible() = show()
fun View.setGone() = hide()
fun View.makeVisible() = show()
fun View.makeHidden() = hide()
fun View.makeInvisible() = invisible()
fun View.revealView() = show()
fun View.showSpinner() = show()
fun View.isVisible() = show()
fun View.isGone() = hide()
fun TextView.showTextView() = show()
fun TextView.hideTextView() = hide()

@JvmName("showOf") fun show(view: View) = view.show()
@JvmName("hideOf") fun hide(view: View) = view.hide()
@JvmName("showViewOf") fun showView(view: View) = view.show()
@JvmName("hideViewOf") fun hideView(view: View) = view.hide()
@JvmName("visibleOf") fun visible(view: View) = view.show()
@JvmName("goneOf") fun gone(view: View) = view.hide()
@JvmName("invisibleOf") fun invisible(view: View) = view.invisible()

fun RecyclerView.scrollToTop() = scrollToPosition(0)

fun EditText.setInputMode(type: Int) { inputType = type }

// Links in the text only react to taps with this movement method.
fun TextView.enableLink() { movementMethod = LinkMovementMethod.getInstance() }

// The toolbar becomes the action bar, and its navigation icon goes back.
fun AppCompatActivity.setupToolbar(toolbar: Toolbar, @DrawableRes icon: Int) {
    setSupportActionBar(toolbar)
    toolbar.setNavigationIcon(icon)
    toolbar.setNavigationOnClickListener { onBackPressed() }
}

fun AppCompatActivity.setToolbarIcon(toolbar: Toolbar, @DrawableRes icon: Int) = setupToolbar(toolbar, icon)

// The callers give no hint of any style, inset or screen setting to apply: these do nothing.
fun View.applyIconStyle() {}
fun TextView.applyTitleStyle() {}
fun View.applySavedInstanceFontIfAny() {}
fun setupScreen(activity: Activity) {}
fun applyWindowInsets(activity: Activity) {}
fun prepareContainer(container: View) {}
