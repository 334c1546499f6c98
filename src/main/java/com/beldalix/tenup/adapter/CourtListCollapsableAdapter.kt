/*
 * Shows a list of court time slots in a RecyclerView and reports taps as slot ids. setItems swaps
 * in a new list and redraws every row. onCreateViewHolder inflates item_court_list and hands it
 * the listener given to the adapter. onBindViewHolder passes each slot to ViewHolder.bind, which
 * fills the text views and chooses a card background from the terrain type. bind also sets
 * availability styling and wires the row click so the row's id reaches the listener.
 */
package com.beldalix.tenup.adapter

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.hide
import com.beldalix.show
import com.beldalix.tenup.R
import java.util.Locale

class CourtListCollapsableAdapter(private val listener: (id: String) -> Unit) :
    RecyclerView.Adapter<CourtListCollapsableAdapter.GenericViewHolder>() {

    /**
     * Holds the exact list reference passed to setItems, not a copy, so the row count always
     * follows that list.
     */
    private var items: List<CourtListSlotItem> = ArrayList()

    /**
     * nbFieldsAvailable equal to 1 selects the singular strings; any other value, 0 included,
     * selects the plural ones. message is only read when mrtReservationAvailable is false.
     */
    data class CourtListSlotItem(val id: String, val hour: String, val nbFieldsAvailable: Int, val extra: String,
                                 val terrainType: String, val surge: Boolean, val mrtReservationAvailable: Boolean, val message: String?)

    inner class ViewHolder(itemView: View, val listener: (id: String) -> Unit) :
        GenericViewHolder(itemView) {

        // Only the item's id reaches the listener, so callers identify the tapped slot by id
        // alone.
        private fun handleClick(holder: ViewHolder, item: CourtListSlotItem, view: View) {
            holder.listener(item.id)
        }

        override fun bind(item: Any) {
            // The cast always succeeds here because onBindViewHolder only passes elements of a
            // List<CourtListSlotItem>.
            item as CourtListSlotItem
            itemView.findViewById<TextView>(R.id.I8).text = item.hour

            // Example: nbFieldsAvailable 3 gives court_list_collapsable_text_2 formatted with "3"
            // in bold, a newline, then court_list_collapsable_text_4 in plain style.
            val style: SpannableStringBuilder = SpannableStringBuilder()
            // Bold count line followed by a plain suffix line, singular or plural
            val countLine = if (item.nbFieldsAvailable == 1) itemView.context.getString(R.string.court_list_collapsable_text, item.nbFieldsAvailable.toString()) else itemView.context.getString(R.string.court_list_collapsable_text_2, item.nbFieldsAvailable.toString())
            val suffixLine = if (item.nbFieldsAvailable == 1) itemView.context.getString(R.string.court_list_collapsable_text_3) else itemView.context.getString(R.string.court_list_collapsable_text_4)
            // With SPAN_EXCLUSIVE_EXCLUSIVE the bold span does not grow over text appended at its
            // end, so the newline and suffix stay regular weight.
            style.append(countLine, StyleSpan(Typeface.BOLD), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            style.append("\n")
            style.append(suffixLine)

            itemView.findViewById<TextView>(R.id.Xd).text = style

            itemView.findViewById<TextView>(R.id.T6).text = item.extra

            val card = itemView.findViewById<ConstraintLayout>(R.id.e1)

            // Lowercasing makes the substring checks case-insensitive, e.g. "Tennis / Padel"
            // becomes "tennis / padel".
            val selectedDTerrainType = item.terrainType.lowercase(Locale.getDefault())
            // when takes the first true branch, so checks run from all four names down to single
            // names. Moving a shorter check higher would hide the combinations below it. Example:
            // "tennis, beach" fails every four- and three-name test, then matches tennis+beach and
            // gets card_tennis_and_beach. A type with only tennis, or none of the four names,
            // reaches else and gets card_tennis.
            val background = when {
                selectedDTerrainType.contains("tennis") && selectedDTerrainType.contains("padel") && selectedDTerrainType.contains("beach") && selectedDTerrainType.contains("pickle") -> ContextCompat.getDrawable(itemView.context, R.drawable.ic_court_list_collapsable)
                selectedDTerrainType.contains("tennis") && selectedDTerrainType.contains("padel") && selectedDTerrainType.contains("beach") -> ContextCompat.getDrawable(
                    itemView.context, R.drawable.card_tennis_and_padel_and_beach)
                selectedDTerrainType.contains("tennis") && selectedDTerrainType.contains("padel") && selectedDTerrainType.contains("pickle") -> ContextCompat.getDrawable(
                    itemView.context, R.drawable.card_tennis_and_padel_and_pickleball)
                selectedDTerrainType.contains("tennis") && selectedDTerrainType.contains("beach") && selectedDTerrainType.contains("pickle") -> ContextCompat.getDrawable(itemView.context, R.drawable.card_tennis_and_beach_and_pickleball)
                selectedDTerrainType.contains("padel") && selectedDTerrainType.contains("beach") && selectedDTerrainType.contains("pickle") -> ContextCompat.getDrawable(itemView.context, R.drawable.card_padel_and_beach_and_pickleball)
                selectedDTerrainType.contains("tennis") && selectedDTerrainType.contains("padel") -> ContextCompat.getDrawable(
                    itemView.context, R.drawable.card_tennis_and_padel)
                selectedDTerrainType.contains("tennis") && selectedDTerrainType.contains("beach") -> ContextCompat.getDrawable(
                    itemView.context, R.drawable.card_tennis_and_beach)
                selectedDTerrainType.contains("tennis") && selectedDTerrainType.contains("pickle") -> ContextCompat.getDrawable(
                    itemView.context, R.drawable.card_tennis_and_pickleball)
                selectedDTerrainType.contains("padel") && selectedDTerrainType.contains("beach") -> ContextCompat.getDrawable(
                    itemView.context, R.drawable.card_padel_and_beach)
                selectedDTerrainType.contains("padel") && selectedDTerrainType.contains("pickle") -> ContextCompat.getDrawable(
                    itemView.context, R.drawable.card_padel_and_pickleball)
                selectedDTerrainType.contains("beach") && selectedDTerrainType.contains("pickle") -> ContextCompat.getDrawable(itemView.context, R.drawable.card_beach_and_pickleball)
                selectedDTerrainType.contains("padel") -> ContextCompat.getDrawable(itemView.context, R.drawable.card_padel)
                selectedDTerrainType.contains("beach") -> ContextCompat.getDrawable(itemView.context, R.drawable.card_beach)
                selectedDTerrainType.contains("pickle") -> ContextCompat.getDrawable( itemView.context, R.drawable.card_pickleball)
                else -> ContextCompat.getDrawable(itemView.context, R.drawable.card_tennis)
            }
            card.background = background
            card.alpha = 1f

            // Each branch sets the visibility of G3 explicitly because recycled holders keep state
            // from their previous item. Only the unavailable branch sets alpha to 0.5; alpha is
            // reset to 1 above so a reused view does not stay dimmed.
            if (!item.mrtReservationAvailable) {
                // This is the same view as card, which was just reset to full opacity.
                itemView.findViewById<ConstraintLayout>(R.id.e1).alpha = .5f
                itemView.findViewById<FrameLayout>(R.id.G3).hide()

                // A null or empty message falls back to the court_list_mrt_not_available string.
                if (item.message?.isNotEmpty() == true) {
                    itemView.findViewById<TextView>(R.id.F3).text = item.message
                } else {
                    itemView.findViewById<TextView>(R.id.F3).text = itemView.context.getString(R.string.court_list_mrt_not_available)
                }
            } else if (item.surge) {
                itemView.findViewById<FrameLayout>(R.id.G3).hide()
            } else {
                itemView.findViewById<FrameLayout>(R.id.G3).show()
            }

            // The click listener is replaced on every bind, so a recycled row reports its current
            // item rather than the one it showed before.
            itemView.setOnClickListener{ handleClick(this, item, it)}
        }

    }

    /**
     * bind takes Any, so each subclass casts to its own item type.
     */
    abstract class GenericViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        abstract fun bind(item: Any)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: GenericViewHolder, position: Int) {
        holder.bind(items[position])
    }

    /**
     * viewType is ignored; every row uses the same layout. attachToRoot is false because
     * RecyclerView attaches the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GenericViewHolder {
        val itemBinding =
            LayoutInflater.from(parent.context).inflate(R.layout.item_court_list, parent, false)
        return ViewHolder(itemBinding, listener)
    }

    fun setItems(slots: List<CourtListSlotItem>) {
        this.items = slots
        // Rebinds every visible row, since no per-item change information is kept.
        notifyDataSetChanged()
    }

}
