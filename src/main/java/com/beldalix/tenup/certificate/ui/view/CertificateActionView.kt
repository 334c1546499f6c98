/*
 * Compound row view that inflates its layout into itself and offers setters for a title, subtitle,
 * image, reset control and drop-down marker. Each public method fetches its child through a
 * per-instance id cache and casts it to a fixed widget type, so the layout must supply each id
 * with that type. The state field only stores a value for callers; changing it redraws nothing.
 */
package com.beldalix.tenup.certificate.ui.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible

import com.beldalix.tenup.certificate.ui.R

import de.hdodenhof.circleimageview.CircleImageView

class CertificateActionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {
    companion object {

        enum class STATE { SUCCESS, ERROR, WAITING }
    }

    private val viewCache = mutableMapOf<Int, View>()

    /**
     * Attaching to root makes the layout's children children of this view, so findViewById in the
     * later setters can reach them.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.g, this, true)
    }

    // Looks up a child view once and keeps it by id for later calls.
    private fun findViewByIdCached(id: Int): View? {
        // A null lookup is not stored, so a missing id is searched again on every call.
        return viewCache[id] ?: findViewById<View>(id)?.also { viewCache[id] = it }
    }

    var state = STATE.WAITING

    val isSuccessState: Boolean
        get() = state == STATE.SUCCESS

    fun enableTitleMarquee() {
        (findViewByIdCached(R.id.N) as TextView).ellipsize = TextUtils.TruncateAt.MARQUEE
    }

    fun setResetVisibility(visible: Boolean) {
        (findViewByIdCached(R.id.d) as CircleImageView).isVisible = visible
    }

    /**
     * A null argument clears the child's background with resource 0; a non-null one is treated as
     * a color resource and resolved before being applied to the child rather than to this view.
     */
    fun setBackgroundColor(@ColorRes backgroundColor: Int?) {
        if (backgroundColor != null) {
            (findViewByIdCached(R.id.a) as ConstraintLayout).setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    backgroundColor
                )
            )
        } else {
            (findViewByIdCached(R.id.a) as ConstraintLayout).setBackgroundResource(0)
        }
    }

    fun setClickListener(clickListener: () -> Unit) {
        (findViewByIdCached(R.id.a) as ConstraintLayout).setOnClickListener { clickListener() }
    }

    /**
     * The two images swap: true shows the drop-down image and hides the one set by
     * setImageResource, false does the reverse.
     */
    fun setDropDownVisibility(visible: Boolean) {
        (findViewByIdCached(R.id.c) as CircleImageView).isVisible = visible
        (findViewByIdCached(R.id.b) as CircleImageView).isVisible = !visible
    }

    fun setImageResource(@DrawableRes drawable: Int) {
        (findViewByIdCached(R.id.b) as CircleImageView).setImageResource(drawable)
    }

    fun setImageResourceClickListener(clickListener: () -> Unit) {
        (findViewByIdCached(R.id.b) as CircleImageView).setOnClickListener { clickListener() }
    }

    fun setResetListener(resetListener: () -> Unit) {
        (findViewByIdCached(R.id.d) as CircleImageView).setOnClickListener { resetListener() }
    }

    fun setTitleMaxlines(maxlines: Int) {
        (findViewByIdCached(R.id.N) as TextView).maxLines = maxlines
    }

    fun setTextColor(@ColorRes color: Int) {
        (findViewByIdCached(R.id.r) as TextView).setTextColor(ContextCompat.getColor(context, color))
        (findViewByIdCached(R.id.N) as TextView).setTextColor(ContextCompat.getColor(context, color))
    }

    /**
     * Setting a subtitle also makes it visible, and nothing in this class hides it again.
     */
    fun setSubTitleText(@StringRes label: Int) {
        (findViewByIdCached(R.id.r) as TextView).setText(label)
        (findViewByIdCached(R.id.r) as TextView).isVisible = true
    }

    fun setTitleText(@StringRes title: Int) {
        (findViewByIdCached(R.id.N) as TextView).setText(title)
    }

    fun setTitleText(title: String) {
        (findViewByIdCached(R.id.N) as TextView).text = title
    }

    fun setSubTitleText(subTitle: String) {
        (findViewByIdCached(R.id.r) as TextView).text = subTitle
        (findViewByIdCached(R.id.r) as TextView).isVisible = true
    }
}
