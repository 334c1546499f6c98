/*
 * Shows license cells as cards in a RecyclerView and reports taps on cards not already licensed to
 * the caller's onCardClicked. Callers pass a whole new list to updateItems, which diffs it against
 * the current one and dispatches the changes. onBindViewHolder then has ViewHolder.bind fill each
 * card from its LicenseCell. The adapter never changes isSelected itself, so a tap only alters a
 * card's look once the caller passes in an updated list.
 */
package com.beldalix.tenup.adapter

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.tenup.R
import com.beldalix.tenup.ui.activity.licence.licencechoice.LicenceChoiceActivityContract.LicenseCell

class LicenseCardAdapter(
    private val onCardClicked: (itemClicked: LicenseCell) -> Unit
) : RecyclerView.Adapter<LicenseCardAdapter.GenericViewHolder>() {

    /**
     * Starts empty, so the first updateItems diff reports every new cell as an insertion.
     */
    private var items = mutableListOf<LicenseCell>()

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: GenericViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GenericViewHolder {
        return LayoutInflater.from(parent.context).inflate(R.layout.item_cell_licence, parent, false).let {
            ViewHolder(it, parent.context, onCardClicked)
        }
    }

    /**
     * The caller's list is kept by reference rather than copied, so later changes to it reach the
     * adapter only through another updateItems call.
     */
    fun updateItems(licenceCells: MutableList<LicenseCell>) {
        // The diff is computed against the old list, and items is swapped before dispatch because
        // the dispatched notifications rebind rows that read from items.
        DiffUtil.calculateDiff(DiffCallback(items, licenceCells)).let {
            items = licenceCells
            it.dispatchUpdatesTo(this)
        }
    }

    inner class ViewHolder(
        itemView: View,
        private val context: Context,
        private val onCardClicked: (licenceChoiceCell: LicenseCell) -> Unit
    ) : GenericViewHolder(itemView) {

        override fun bind(t: LicenseCell) {
            // Shows the season as the previous and current millesime, so a millesime of 5 is shown
            // as "4/5".
            itemView.findViewById<TextView>(R.id.sd).text = "${t.millesime - 1}/${t.millesime}"
            itemView.findViewById<TextView>(R.id.dj).text = t.price
            itemView.findViewById<TextView>(R.id.q4).text = t.date
            if (t.isAlreadyLicensed) {
                itemView.findViewById<ImageButton>(R.id.k).visibility = View.GONE
                // The two leading spaces leave room for the icon: the span below covers only the
                // first character, and the second space stays as a gap before the text.
                val alreadyTakenText = "  ${context.getString(R.string.licence_already_taken)}"
                val spannableString1: Spannable = SpannableString(alreadyTakenText)
                val image = ContextCompat.getDrawable(context, R.drawable.logo_check_covid_small)
                // The icon is made a square one text line high, so it lines up with the label's
                // text.
                val textSize = itemView.findViewById<TextView>(R.id.K).lineHeight
                // If getDrawable returns null, the !! throws here.
                image!!.setBounds(0, 0, textSize, textSize)
                val imageSpan = ImageSpan(image)
                spannableString1.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                itemView.findViewById<TextView>(R.id.K).text = spannableString1
                itemView.findViewById<TextView>(R.id.K).visibility = View.VISIBLE
            }
            if (t.isSelected) {
                // A selected card gets a border foreground and a check icon; the else branch puts
                // back the chevron and a transparent foreground.
                itemView.findViewById<CardView>(R.id.dc).foreground = context.getDrawable(R.drawable.border)
                itemView.findViewById<ImageButton>(R.id.k).setImageResource(R.drawable.ic_baseline_check_circle_blue_24)
                itemView.findViewById<ImageButton>(R.id.k).setBackgroundResource(R.drawable.background_round_border)
            } else {
                itemView.findViewById<CardView>(R.id.dc).foreground = context.getDrawable(R.color.line_separator_transparent)
                itemView.findViewById<ImageButton>(R.id.k).setImageResource(R.drawable.ic_chevron)
                itemView.findViewById<ImageButton>(R.id.k).setBackgroundResource(R.drawable.background_ligth_grey_radius)
            }
            // The listener is set again on every bind, so it always holds the cell this holder is
            // currently showing.
            itemView.findViewById<CardView>(R.id.dc).setOnClickListener { onCardClick(t, this, it) }
        }

        private fun onCardClick(
            item: LicenseCell,
            holder: ViewHolder,
            view: View
        ) {
            // Taps on cells already licensed are ignored and never reach the callback.
            if (item.isAlreadyLicensed.not()){
                holder.onCardClicked(item)
            }
        }
    }

    abstract class GenericViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(item: LicenseCell)
    }

    /**
     * Reports every pair of positions as the same item with changed contents. Each position both
     * lists share is therefore rebound, and only a difference in size shows up as insertions or
     * removals at the end.
     */
    class DiffCallback(
        private val oldList: MutableList<LicenseCell>,
        private val newList: MutableList<LicenseCell>
    ) : DiffUtil.Callback() {
        override fun getOldListSize(): Int {
            return oldList.size
        }

        override fun getNewListSize(): Int {
            return newList.size
        }

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return true
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return false
        }
    }

}
