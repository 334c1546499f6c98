/*
 * Player row that shows a circular avatar loaded with Glide, a name, age, subtitle with optional
 * icon, label, badge and an add-friend button. The init block inflates the layout and sets the
 * label from XML; each public setter then updates one child found through findViewCached, a map
 * caching findViewById results by id. @JvmOverloads generates the one-, two- and three-argument
 * constructors.
 */
package com.beldalix.tenup.coreui.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.beldalix.tenup.coreui.R
import de.hdodenhof.circleimageview.CircleImageView

class PlayerItemView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defsStyleAttr: Int = 0) : FrameLayout(context, attributeSet, defsStyleAttr) {

    /**
     * Each level object carries a color resource id.
     */
    sealed class Level(@ColorRes val color: Int) {
        object Green : Level(R.color.level_green)
        object Orange : Level(R.color.level_orange)
        object Red : Level(R.color.level_red)
        object Purple : Level(R.color.level_purple)
        object White : Level(R.color.level_white)
    }

    /**
     * Declared before the init block, so it is assigned when init looks up the label view.
     */
    private val views = mutableMapOf<Int, View>()

    init {
        View.inflate(context, R.layout.view_player_item, this)
        val typedArray = context.theme?.obtainStyledAttributes(attributeSet, R.styleable.PlayerItemView, 0, 0)
        try {
            // An absent label attribute gives an empty label.
            val text = typedArray?.getString(R.styleable.PlayerItemView_label) ?: ""
            (findViewCached(R.id.labelTextView) as TextView).text = text
        } finally {
            typedArray?.recycle()
        }
    }

    private fun findViewCached(@IdRes id: Int): View? {
        var view = views[id]
        view ?: run {
            view = findViewById(id)
            // Misses are not cached, so a lookup for an absent id repeats the search each time.
            view ?: return@run
            views[id] = view!!
        }
        return view
    }

    fun disableAddFriendButton(){
        (findViewCached(R.id.addFriendButton) as Button).isEnabled = false
    }

    fun enableAddFriendButton(){
        (findViewCached(R.id.addFriendButton) as Button).isEnabled = true
    }

    fun hideAddFriendButton() {
        (findViewCached(R.id.addFriendButton) as Button).visibility = View.GONE
    }

    fun showAddFriendButton() {
        (findViewCached(R.id.addFriendButton) as Button).visibility = View.VISIBLE
    }

    /**
     * Throws ClassCastException if the avatar child is not a CircleImageView, though callers only
     * get a View.
     */
    fun getAvatarView(): View =
        findViewCached(R.id.playerImageView) as CircleImageView

    fun setName(firstname: String, lastname: String) {
        // Lowercases then uppercases the first character: "jEAN" and "DUPONT" give "Jean Dupont",
        // "jean-pierre" gives "Jean-pierre", and an empty first name leaves a leading space.
        val firstNameFullCapitalizeLetter = firstname.lowercase().replaceFirstChar { it.uppercase() }
        val lastnameFullCapitalizeLetter = lastname.lowercase().replaceFirstChar { it.uppercase() }
        (findViewCached(R.id.nameTextView) as TextView).text = "$firstNameFullCapitalizeLetter $lastnameFullCapitalizeLetter"
    }

    fun hideBadge(){
        (findViewCached(R.id.badgeImageView) as ImageView).visibility = View.GONE
    }

    fun showBadge(){
        (findViewCached(R.id.badgeImageView) as ImageView).visibility = View.VISIBLE
    }

    fun hideSubTitle(){
        (findViewCached(R.id.subTitleTextView) as TextView).visibility = View.GONE
    }

    fun showSubTitle(){
        (findViewCached(R.id.subTitleTextView) as TextView).visibility = View.VISIBLE
    }

    fun setLabelVisible(visible: Boolean) {
        if (visible)
            (findViewCached(R.id.labelTextView) as TextView).visibility = View.VISIBLE
        else
            (findViewCached(R.id.labelTextView) as TextView).visibility = View.GONE
    }

    /**
     * Each call replaces the listener set by the previous one.
     */
    fun setAddFriendButtonClickListener(onClick: () -> Unit) {
        (findViewCached(R.id.addFriendButton) as Button).setOnClickListener { onClick() }
    }

    fun setAddFriendButtonTintList(colorStateList: ColorStateList) {
        (findViewCached(R.id.addFriendButton) as Button).backgroundTintList = colorStateList
    }

    fun setAge(age: String) {
        (findViewCached(R.id.ageTextView) as TextView).text = age
    }

    /**
     * The !! throws if the layout lacks the stroke view.
     */
    fun setAvatarStroke(@DrawableRes drawableId: Int) {
        findViewCached(R.id.avatarStrokeView)!!.setBackgroundResource(drawableId)
    }

    /**
     * true dims the whole row, children included, to half opacity; false restores full opacity.
     */
    fun setEnabledAlpha(disabled: Boolean) {
        this.alpha = if (disabled) {
            0.5f
        } else {
            1f
        }
    }

    fun setPicture(picture: String) {
        // Disk and memory caching are both off, so each call fetches the picture again; the
        // placeholder shows while loading and on failure.
        Glide.with(context).load(picture)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true)
            .placeholder(R.drawable.avatar_placeholder)
            .error(R.drawable.avatar_placeholder)
            .apply(RequestOptions.circleCropTransform())
            .into((findViewCached(R.id.playerImageView) as CircleImageView))
    }

    fun setSubTitle(clubName: String) {
        (findViewCached(R.id.subTitleTextView) as TextView).text = clubName
    }

    /**
     * The icon goes in the left slot; the zeros clear the top, right and bottom slots.
     */
    fun setSubTitleIcon(@DrawableRes image: Int) {
        (findViewCached(R.id.subTitleTextView) as TextView).setCompoundDrawablesWithIntrinsicBounds(image, 0, 0, 0)
    }
}
