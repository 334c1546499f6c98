/*
 * Shows a club's time slots in a RecyclerView, mixing slot rows with "show more" rows. Each ISlot
 * item maps to a view type, the view type picks the holder class and layout, and that holder's
 * bind fills the row. setSlots swaps in the whole list and redraws every row. Both holder types
 * send clicks through the one listener given to the constructor, passing either a slot's id or the
 * ShowMore id.
 */
package com.beldalix.tenup.adapter

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.isGone
import com.beldalix.isVisible
import com.beldalix.tenup.R
import java.util.ArrayList
import java.util.Locale

/**
 * The listener only receives an id string, so the caller tells a slot click from a "show more"
 * click by that value alone.
 */
class ClubTerrainSlotAdapter(private val listener: (String) -> Unit) :
    RecyclerView.Adapter<ClubTerrainSlotAdapter.GenericViewHolder>() {
    companion object {
        private const val TERRAIN_SLOT_VIEW_TYPE = 0
        private const val SHOW_MORE_VIEW_TYPE = 1
    }

    /**
     * Starts empty, so getItemCount is 0 until setSlots is called.
     */
    private var slots: List<ISlot> = ArrayList()

    override fun getItemCount() = slots.size

    /**
     * Only TimeSlot and ShowMore are mapped; any other ISlot implementation throws here before a
     * holder is ever created.
     */
    override fun getItemViewType(position: Int): Int = when (slots[position]) {
        is TimeSlot -> TERRAIN_SLOT_VIEW_TYPE
        is ShowMore -> SHOW_MORE_VIEW_TYPE
        else -> throw IllegalArgumentException("This view type is not handled")
    }

    override fun onBindViewHolder(holder: GenericViewHolder, position: Int) {
        holder.bind(slots[position])
    }

    /**
     * The view type comes from getItemViewType, so the holder class built here always matches the
     * item class that bind casts to.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GenericViewHolder {
        return when (viewType) {
            TERRAIN_SLOT_VIEW_TYPE -> {
                TerrainSlotViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.cell_item_terrain_slot, parent, false)
                )
            }
            SHOW_MORE_VIEW_TYPE -> {
                MoreViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.cell_show_more_slot, parent, false)
                )
            }
            else -> {
                throw IllegalArgumentException("This view type is not handled")
            }
        }
    }

    /**
     * The adapter does no diffing, so every call rebinds every visible row.
     */
    fun setSlots(slots: List<ISlot>) {
        this.slots = slots
        notifyDataSetChanged()
    }

    /**
     * bind takes Any?, so each subclass casts the item itself; if an item reached a holder of the
     * wrong type, the cast would throw ClassCastException.
     */
    abstract class GenericViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(item: Any?)
    }

    /**
     * Declared inner so that click handling can reach the adapter's listener.
     */
    inner class TerrainSlotViewHolder(itemView: View) : GenericViewHolder(itemView) {
        override fun bind(item: Any?) {
            val slot = (item as TimeSlot)

            // The else branch clears the text because holders are recycled; without it, a reused
            // row could keep the day name from an earlier slot.
            if (slot.isFirstOfDay) {
                itemView.findViewById<TextView>(R.id.y4).text = slot.dayName
            } else {
                itemView.findViewById<TextView>(R.id.y4).text = ""
            }

            itemView.findViewById<TextView>(R.id.I8).text = slot.hour

            val availableTerrain = SpannableStringBuilder()
            // Only exactly 1 uses the singular strings; 0 and every count above 1 take the _X
            // variants (for example, 0 terrains uses placesAvailable_X and bookingAvailable_X).
            val firstPart = if (slot.nbAvailableTerrains == 1) {
                itemView.context.getString(R.string.placesAvailable, "${slot.nbAvailableTerrains}")
            } else {
                itemView.context.getString(R.string.placesAvailable_X, "${slot.nbAvailableTerrains}")
            }
            val secondPart = if (slot.nbAvailableTerrains == 1) {
                itemView.context.getString(R.string.bookingAvailable)
            } else {
                itemView.context.getString(R.string.bookingAvailable_X)
            }

            // SPAN_EXCLUSIVE_EXCLUSIVE keeps the bold from spreading to text appended later, so
            // only the count line is bold and the newline and second line stay regular.
            availableTerrain.append(firstPart, StyleSpan(Typeface.BOLD), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            availableTerrain.append("\n")
            availableTerrain.append(secondPart)

            itemView.findViewById<TextView>(R.id.Wd).text = availableTerrain

            // Background shows which sports the terrain type covers, most specific combination first
            itemView.findViewById<ConstraintLayout>(R.id.e1).background =
                slot.terrainType.lowercase(Locale.getDefault()).let { terrainType ->
                    when {
                        // Matching is by substring on the lowercased type. For example, "Padel /
                        // Beach" fails every tennis test and the padel-beach-pickle test, then
                        // matches padel_beach. A plain "Tennis" or an unrecognised type reaches
                        // the else branch, because no case tests tennis on its own.
                        terrainType.contains("tennis") && terrainType.contains("padel") && terrainType.contains("beach") && terrainType.contains(
                            "pickle"
                        ) -> ContextCompat.getDrawable(itemView.context, R.drawable.tennis_padel_beach_pickle)
                        terrainType.contains("tennis") && terrainType.contains("padel") && terrainType.contains(
                            "beach"
                        ) -> ContextCompat.getDrawable(itemView.context, R.drawable.tennis_padel_beach)
                        terrainType.contains("tennis") && terrainType.contains("padel") && terrainType.contains(
                            "pickle"
                        ) -> ContextCompat.getDrawable(itemView.context, R.drawable.tennis_padel_pickle)
                        terrainType.contains("tennis") && terrainType.contains("beach") && terrainType.contains(
                            "pickle"
                        ) -> ContextCompat.getDrawable(itemView.context, R.drawable.tennis_beach_pickle)
                        terrainType.contains("padel") && terrainType.contains("beach") && terrainType.contains(
                            "pickle"
                        ) -> ContextCompat.getDrawable(itemView.context, R.drawable.padel_beach_pickle)
                        terrainType.contains("tennis") && terrainType.contains("padel") -> ContextCompat.getDrawable(itemView.context, R.drawable.tennis_padel)
                        terrainType.contains("tennis") && terrainType.contains("beach") -> ContextCompat.getDrawable(itemView.context, R.drawable.tennis_beach)
                        terrainType.contains("tennis") && terrainType.contains("pickle") -> ContextCompat.getDrawable(itemView.context, R.drawable.tennis_pickle)
                        terrainType.contains("padel") && terrainType.contains("beach") -> ContextCompat.getDrawable(itemView.context, R.drawable.padel_beach)
                        terrainType.contains("padel") && terrainType.contains("pickle") -> ContextCompat.getDrawable(itemView.context, R.drawable.padel_pickle)
                        terrainType.contains("beach") && terrainType.contains("pickle") -> ContextCompat.getDrawable(itemView.context, R.drawable.beach_pickle)
                        terrainType.contains("padel") -> ContextCompat.getDrawable(itemView.context, R.drawable.padel)
                        terrainType.contains("beach") -> ContextCompat.getDrawable(itemView.context, R.drawable.beach)
                        terrainType.contains("pickle") -> ContextCompat.getDrawable(itemView.context, R.drawable.pickle)
                        else -> ContextCompat.getDrawable(itemView.context, R.drawable.tennis)
                    }
                }

            // When reservation is not available, the row is disabled and F3 shows the slot's
            // message, or club_closed when the message is null or empty.
            if (!slot.mrtReservationAvailable) {
                itemView.findViewById<TextView>(R.id.F3).isVisible()

                itemView.findViewById<TextView>(R.id.F3).text = if (slot.message.isNullOrEmpty()) {
                    itemView.context.getString(R.string.club_closed)
                } else {
                    slot.message
                }
                itemView.isEnabled = false
            } else {
                // Every branch sets isEnabled explicitly, so a recycled row that was disabled for
                // a closed slot is enabled again.
                if (slot.surge) {
                    itemView.isEnabled = true
                    itemView.findViewById<TextView>(R.id.F3).isGone()
                } else {
                    itemView.findViewById<TextView>(R.id.F3).isVisible()
                    itemView.isEnabled = true
                }
            }

            // The listener is attached on every bind, replacing the one from the holder's previous
            // item, so clicks always report the slot bound now.
            itemView.setOnClickListener {
                onSlotClicked(slot, it)
            }
        }

        private fun onSlotClicked(slot: TimeSlot, view: View) {
            listener(slot.id)
        }
    }

    inner class MoreViewHolder(itemView: View) : GenericViewHolder(itemView) {
        override fun bind(item: Any?) {
            val moreSlot = (item as ShowMore)

            itemView.setOnClickListener {
                onMoreClicked(moreSlot, it)
            }
        }

        private fun onMoreClicked(moreSlot: ShowMore, view: View) {
            listener(moreSlot.id)
        }
    }

    /**
     * Row data for one time slot. isFirstOfDay decides whether dayName is shown, and the surge and
     * mrtReservationAvailable flags decide the enabled state and the visibility of F3.
     */
    data class TimeSlot(
        val id: String,
        val dayName: String,
        val isFirstOfDay: Boolean,
        val hour: String,
        val nbAvailableTerrains: Int,
        val terrainType: String,
        val surge: Boolean,
        val mrtReservationAvailable: Boolean,
        val message: String?,
    ) : ISlot

    /**
     * Its id defaults to "MORE", and that string is what the listener receives when this row is
     * clicked.
     */
    data class ShowMore(val id: String = "MORE") : ISlot

    /**
     * Marker type for the mixed list; getItemViewType handles only the two implementations above.
     */
    interface ISlot
}
