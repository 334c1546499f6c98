/*
 * Shows padel levels as tappable cards, one per PadelLevelBtn, and styles the card, title and
 * badge by the button's isSelected flag. A tap only reports the level id to the listener given to
 * the constructor. The highlight moves only when the caller then calls selectLevel, which rewrites
 * every flag and rebinds all rows. setLevels must run first, since the list starts empty.
 */
package com.beldalix.tenup.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.tenup.R
import com.beldalix.tenup.ui.fragment.profile.padellevel.ChoosePadelLevelFragmentContract.PadelLevelBtn

class PadelLevelAdapter(
    private val listener: (levelId: Int) -> Unit
) : RecyclerView.Adapter<PadelLevelAdapter.GenericViewHolder>() {

    abstract class GenericViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        abstract fun bind(item: Any?)
    }

    /**
     * Receives the adapter's own listener from onCreateViewHolder; it shadows the outer property
     * of the same name.
     */
    inner class PadelLevelViewHolder(
        itemView: View, private val listener: (levelId: Int) -> Unit
    ) : GenericViewHolder(itemView) {

        override fun bind(item: Any?) {
            val ctx = itemView.context
            val btn = item as PadelLevelBtn

            itemView.findViewById<TextView>(R.id.padel_level_title).text =
                itemView.context.getString(btn.level.title)
            // The number view is looked up inside the padel_level_badge view, so its id only has
            // to be unique within the badge's subtree.
            itemView.findViewById<View>(R.id.padel_level_badge)
                .findViewById<TextView>(R.id.padel_level_badge_number).text = btn.level.levelId.toString()

            // Both branches set the same four properties, so a recycled card never keeps the
            // colours or badge icon of the level it showed before.
            if (btn.isSelected) {
                itemView.findViewById<CardView>(R.id.padel_level_card).setCardBackgroundColor(
                    ContextCompat.getColor(ctx, R.color.selected_background)
                )
                itemView.findViewById<TextView>(R.id.padel_level_title)
                    .setTextColor(ContextCompat.getColor(ctx, R.color.selected_text))
                itemView.findViewById<View>(R.id.padel_level_badge)
                    .findViewById<ImageView>(R.id.padel_level_badge_icon).setImageDrawable(
                        ContextCompat.getDrawable(ctx, R.drawable.ic_padel_level_badge)
                    )
                itemView.findViewById<View>(R.id.padel_level_badge)
                    .findViewById<TextView>(R.id.padel_level_badge_number).setTextColor(
                        ContextCompat.getColor(ctx, R.color.unselected_content)
                    )
            } else {
                itemView.findViewById<CardView>(R.id.padel_level_card).setCardBackgroundColor(
                    ContextCompat.getColor(ctx, R.color.card_default_background)
                )
                itemView.findViewById<TextView>(R.id.padel_level_title).setTextColor(
                    ContextCompat.getColor(ctx, android.R.color.white)
                )
                itemView.findViewById<View>(R.id.padel_level_badge)
                    .findViewById<ImageView>(R.id.padel_level_badge_icon).setImageDrawable(
                        ContextCompat.getDrawable(ctx, R.drawable.ic_padel_level_badge_off)
                    )
                itemView.findViewById<View>(R.id.padel_level_badge)
                    .findViewById<TextView>(R.id.padel_level_badge_number).setTextColor(
                        ContextCompat.getColor(ctx, R.color.terrain_list_accent)
                    )
            }

            // Reassigned on each bind, so the click reports the level now shown rather than one
            // from an earlier binding of this recycled view.
            itemView.findViewById<CardView>(R.id.padel_level_card).setOnClickListener { view ->
                onItemClick(btn, view)
            }
        }

        private fun onItemClick(btn: PadelLevelBtn, view: View?) {
            listener.invoke(btn.level.levelId)
        }
    }

    private var levels: List<PadelLevelBtn> = ArrayList()

    override fun getItemCount(): Int = levels.size

    override fun onBindViewHolder(holder: GenericViewHolder, position: Int) {
        holder.bind(levels[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GenericViewHolder {
        return PadelLevelViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_padel_level, parent, false
            ), listener
        )
    }

    /**
     * Sets isSelected on every entry: true for each entry whose levelId matches and false for the
     * rest. An id that matches none clears the selection.
     */
    fun selectLevel(levelId: Int) {
        for (level in levels) {
            level.isSelected = level.level.levelId == levelId
        }
        // Every row is rebound because any row's flag may have flipped.
        notifyDataSetChanged()
    }

    fun setLevels(levels: List<PadelLevelBtn>) {
        // The list is copied, but its PadelLevelBtn elements are still the caller's objects, so
        // the caller can see the flags that selectLevel changes.
        this.levels = ArrayList(levels)
        notifyDataSetChanged()
    }
}
