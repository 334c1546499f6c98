package com.beldalix.tenup.coreui.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Paint
import android.text.Spannable
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.text.style.ReplacementSpan
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.Space
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.beldalix.tenup.coreui.R

import de.hdodenhof.circleimageview.CircleImageView

import java.util.Locale

/**
 * Custom view for displaying player information with a circular profile picture, name, age, level, and optional button.
 */
class PlayerResItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Views looked up once by ID are kept here, so repeated setter calls skip the tree search.
     */
    private val viewCache = mutableMapOf<Int, View>()

    init {
        // Inflates the layout straight into this FrameLayout, so every ID looked up below must
        // exist in that layout.
        inflate(context, R.layout.f, this)
        // The layout also serves the coach's next-level dialog (its title, message and two buttons, under the row's
        // views in b, which the dialog hides): a row shows none of them.
        listOf(R.id.t0, R.id.N, R.id.c, R.id.T).forEach { findViewById<View>(it).visibility = View.GONE }
    }


    /**
     * Finds and caches a view by its ID.
     * @param viewId The ID of the view to find.
     * @return The cached or newly found view, or null if not found.
     */
    private fun findCachedView(viewId: Int): View? {
        // Only non-null results are cached, so a missing ID is searched again on every call.
        return viewCache[viewId] ?: findViewById<View>(viewId)?.also { viewCache[viewId] = it }
    }


    /**
     * Sets the player's full name.
     * @param firstname First name.
     * @param lastname Last name.
     */
    fun setFullName(firstname: String, lastname: String) {
        // Lowercasing with Locale.ROOT keeps the result the same on every device locale; "jEAN"
        // becomes "Jean". An empty name stays empty.
        val formattedFirstName = firstname.lowercase(Locale.ROOT).replaceFirstChar { it.uppercase() }
        val formattedLastName = lastname.lowercase(Locale.ROOT).replaceFirstChar { it.uppercase() }
        (findCachedView(R.id.m) as TextView).text = "$formattedFirstName $formattedLastName"
    }

    /**
     * Sets the profile picture from a URL.
     * @param picture URL of the profile picture.
     */
    fun setPicture(picture: String) {
        // The same drawable is passed to both U and i, and the result is loaded into the
        // CircleImageView cast from R.id.l.
        Glide.with(context)
            .load(picture)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true)
            .placeholder(R.drawable.e)
            .error(R.drawable.e)
            .apply(RequestOptions.circleCropTransform())
            .into(findCachedView(R.id.l) as CircleImageView)
    }

    /**
     * Sets the player's age.
     * @param age Age as a string.
     */
    fun setAge(age: String) {
            (findCachedView(R.id.k) as TextView).text = age
    }
    /**
     * Sets the player's padel level.
     * @param level Level as a string.
     */
    fun setPadelLevel(level: String) {
        (findCachedView(R.id.n) as TextView).text = level
    }

    /**
     * Custom ReplacementSpan that draws its text raised like a superscript.
     */
    class CustomSuperscriptSpan(private val scale: Float) : ReplacementSpan() {
        /**
         * Draws the text shifted upward by the font ascent times scale; since ascent is negative,
         * adding it raises the baseline.
         */
        override fun draw(
            canvas: Canvas,
            text: CharSequence,
            start: Int,
            end: Int,
            x: Float,
            top: Int,
            y: Int,
            bottom: Int,
            paint: Paint
        ) {
            val metrics = paint.fontMetricsInt
            // For example, with ascent -40 and scale 0.3, the text is drawn 12 pixels above y.
            val newY = y + (metrics.ascent * scale).toInt()
            canvas.drawText(text, start, end, x, newY.toFloat(), paint)
        }

        /**
         * The width is the measured text width truncated to an int. fm is left untouched, so the
         * line height is not changed by the raise.
         */
        override fun getSize(
            paint: Paint,
            text: CharSequence,
            start: Int,
            end: Int,
            fm: Paint.FontMetricsInt?
        ): Int {
            return paint.measureText(text, start, end).toInt()
        }
    }

    /**
     * Rank 1 gets "er" and every other value, including 0 and negatives, gets "ème"; 3 becomes
     * "3ème" with "ème" raised and shrunk.
     */
    fun formatRankSuffix(rank: Int): SpannableString {
        val suffix = if (rank == 1) "er" else "ème"
        val text = "$rank$suffix"
        val spannable = SpannableString(text)
        // The suffix contains no digits, so indexOf always finds it right after the number.
        val suffixStart = text.indexOf(suffix)
        spannable.setSpan(
            CustomSuperscriptSpan(0.3f),
            suffixStart,
            text.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Both spans cover the same range, so the suffix is drawn at 80% size and raised by 30% of
        // the ascent of that smaller paint.
        spannable.setSpan(
            RelativeSizeSpan(0.8f),
            suffixStart,
            text.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannable
    }

    /**
     * Sets the player's rank.
     * @param rank Rank as an integer.
     */
    fun setRank(rank: Int?){
        // A null rank hides both the rank text and the spacer R.id.p, the same spacer that
        // hideAddFriendButton hides.
        if(rank == null) {
            (findCachedView(R.id.o) as TextView).visibility = View.GONE
            (findCachedView(R.id.p) as Space).visibility = View.GONE
        }else{
            (findCachedView(R.id.o) as TextView).text = formatRankSuffix(rank)
            (findCachedView(R.id.o) as TextView).visibility = View.VISIBLE
            (findCachedView(R.id.p) as Space).visibility = View.VISIBLE
        }
    }

    /**
     * Sets a click listener for the Add Friend button.
     * @param onClick Lambda function to execute on click.
     */
    fun setAddFriendButtonClickListener(onClick: () -> Unit) {
        (findCachedView(R.id.q) as Button).setOnClickListener { dispatchClick(onClick, it) }
    }

    /**
     * Sets the tint list for the Add Friend button's background.
     * @param colorStateList ColorStateList to apply.
     */
    fun setAddFriendButtonTintList(colorStateList: ColorStateList) {
        (findCachedView(R.id.q) as Button).backgroundTintList = colorStateList
    }

    /**
     * Sets the padel level TextView's visibility.
     * @param visible Whether to show or hide the padel level.
     */
    fun setPadelLevelVisible(visible: Boolean) {
        (findCachedView(R.id.n) as TextView).visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Enables the Add Friend button.
     */
    fun enableAddFriendButton() {
        (findCachedView(R.id.q) as Button).isEnabled = true
    }

    /**
     * Disables the Add Friend button.
     */
    fun disableAddFriendButton() {
        (findCachedView(R.id.q) as Button).isEnabled = false
    }

    /**
     * Shows the Add Friend button.
     */
    fun showAddFriendButton() {
        (findCachedView(R.id.q) as Button).visibility = View.VISIBLE
    }

    /**
     * Hides the Add Friend button and its spacer.
     */
    fun hideAddFriendButton() {
        (findCachedView(R.id.q) as Button).visibility = View.GONE
        (findCachedView(R.id.p) as Space).visibility = View.GONE
    }

    /**
     * The clicked view is ignored; only the lambda runs.
     */
    private fun dispatchClick(onClick: () -> Unit, it: View?) {
        onClick()
    }
}
