/*
 * Shows Epreuve entries in a RecyclerView and lets callers toggle a per-position checked state. A
 * checked row hides the c9 view, shows the a9 view and gets the open background; an unchecked row
 * does the reverse. toggleSelection records the position in checkedPositions, selectedPositions
 * and selectedItems, sets flippedPosition and requests a rebind. onBindViewHolder then binds the
 * data and calls updateCardFace, which plays FlipAnimator.flip when the bound position equals
 * flippedPosition and resets it to -1, so the flip plays once. submitItems replaces the list
 * through DiffUtil keyed on id, and a row click reports the epreuve id only when registration is
 * open.
 */
package com.beldalix.tenup.adapter

import android.app.AlertDialog
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.StyleSpan
import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.hide
import com.beldalix.show
import com.beldalix.tenup.R
import com.beldalix.tenup.ui.fragment.tournoi.TournoiFragmentContract.Epreuve
import com.beldalix.tenup.ui.view.FlipAnimator

/**
 * onItemClick receives an Epreuve id rather than the Epreuve itself, and handleItemClick calls it
 * only for rows whose isInscriptionOpened is true.
 */
class EpreuvesAdapter(private val onItemClick: (item: Any) -> Unit) :
    RecyclerView.Adapter<EpreuvesAdapter.GenericViewHolder>() {

    /**
     * Current list shown by the adapter, replaced wholesale by submitItems.
     */
    var items: MutableList<Epreuve> = mutableListOf()
    var selectedItems: MutableList<Epreuve> = mutableListOf()
    /**
     * Keyed by adapter position; toggleSelection deletes a key instead of storing false, so every
     * stored value is true and size() equals the number of checked rows.
     */
    var checkedPositions: SparseBooleanArray = SparseBooleanArray()
    /**
     * toggleSelection updates this together with checkedPositions; updateCardFace reads it only in
     * the unchecked branch, combined with selectionMode.
     */
    var selectedPositions: SparseBooleanArray = SparseBooleanArray()

    var selectionMode = false
    /**
     * -1 means no pending flip; toggleSelection sets it and updateCardFace resets it after
     * starting the animation, so a later rebind of the same row, for example on scroll, shows the
     * face without animating again.
     */
    var flippedPosition = -1


    /**
     * bind fills the texts first, then updateCardFace sets visibility, rotation and background;
     * isActivated mirrors the checked flag so activated-state drawables in the row follow it.
     */
    override fun onBindViewHolder(holder: GenericViewHolder, position: Int) {
        holder.bind(items[position])
        updateCardFace(holder, position)
        holder.itemView.isActivated = checkedPositions.get(position, false)
    }

    /**
     * Both branches set every face property explicitly because holders are recycled and a holder
     * last bound to a checked row may now show an unchecked one; rotationY is reset to 0 before
     * the view is made visible so a previous flip cannot leave it turned.
     */
    private fun updateCardFace(holder: GenericViewHolder, position: Int) {
        if (checkedPositions.get(position, false)) {

            holder.itemView.findViewById<TextView>(R.id.c9).visibility = View.GONE
            resetRotation(holder.itemView.findViewById<TextView>(R.id.a9))
            holder.itemView.findViewById<TextView>(R.id.a9).visibility = View.VISIBLE
            holder.itemView.findViewById<TextView>(R.id.a9).alpha = 1f
            holder.itemView.findViewById<CardView>(R.id.u1)
                .setCardBackgroundColor(
                    ContextCompat.getColor(
                        holder.itemView.context,
                        R.color.epreuve_open_background
                    )
                )

            // Animates only the row that was just toggled; the last argument is true when checking
            // and false in the unchecked branch below.
            if (flippedPosition == position) {

                FlipAnimator.flip(
                    holder.itemView.context,
                    holder.itemView.findViewById<TextView>(R.id.a9),
                    holder.itemView.findViewById<TextView>(R.id.c9),
                    true
                )


                clearFlippedPosition()
            }
        } else {
            holder.itemView.findViewById<TextView>(R.id.a9).visibility = View.GONE
            resetRotation(holder.itemView.findViewById<TextView>(R.id.c9))
            holder.itemView.findViewById<TextView>(R.id.c9).visibility = View.VISIBLE
            holder.itemView.findViewById<TextView>(R.id.c9).alpha = 1f
            holder.itemView.findViewById<CardView>(R.id.u1).setCardBackgroundColor(
                ContextCompat.getColor(
                    holder.itemView.context,
                    R.color.epreuve_closed_background
                )
            )
            // Besides the row just toggled, the flip also runs for a row that selectedPositions
            // still holds while selectionMode is true.
            if ((selectionMode && selectedPositions.get(position, false)) || flippedPosition == position) {
                FlipAnimator.flip(
                    holder.itemView.context,
                    holder.itemView.findViewById<TextView>(R.id.a9),
                    holder.itemView.findViewById<TextView>(R.id.c9),
                    false
                )

                clearFlippedPosition()
            }
        }
    }

    private fun clearFlippedPosition() {
        flippedPosition = -1
    }

    private fun resetRotation(view: View) {
        if (view.rotationY != 0f) {
            view.rotationY = 0f
        }
    }


    /**
     * Example: calling with 3 on an unchecked row puts 3 in both position arrays, adds items[3] to
     * selectedItems, sets flippedPosition to 3 and rebinds row 3, which then flips to the checked
     * face; calling with 3 again removes all three entries and flips back. position must index
     * into items.
     */
    fun toggleSelection(position: Int) {
        flippedPosition = position
        if (checkedPositions.get(position, false)) {
            checkedPositions.delete(position)
            // remove drops the first element equal to items[position] under Epreuve's equality.
            selectedItems.remove(items[position])
            selectedPositions.delete(position)
        } else {
            checkedPositions.put(position, true)
            selectedItems.add(items[position])
            selectedPositions.put(position, true)
        }
        notifyItemChanged(position)
    }

    fun getCheckedCount() = checkedPositions.size()


    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GenericViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_epreuves, parent, false)
        return ViewHolder(view)
    }

    /**
     * The diff is built against the old items before the field is reassigned; dispatchUpdatesTo
     * then sends targeted insert, remove, move and change notifications instead of a full refresh,
     * and calculateDiff runs on the calling thread.
     */
    fun submitItems(epreuves: List<Epreuve>) {
        val diffCallback = EpreuveDiffCallback(items, epreuves)
        val diffResult = DiffUtil.calculateDiff(diffCallback)
        // toMutableList makes a new list, so the adapter does not hold the caller's instance.
        items = epreuves.toMutableList()
        diffResult.dispatchUpdatesTo(this)
    }


    /**
     * inner so handleItemClick can reach the adapter's private onItemClick.
     */
    inner class ViewHolder(itemView: View) : GenericViewHolder(itemView) {

        /**
         * Captured once when the holder is created, so a closed row can restore the layout's
         * original status colours after this holder was tinted for an open row.
         */
        private val statusDefaultColors = itemView.findViewById<TextView>(R.id.T9).textColors

        private fun handleItemClick(epreuve: Epreuve, adapter: EpreuvesAdapter, view: View) {
            if (epreuve.isInscriptionOpened)
                adapter.onItemClick.invoke(epreuve.id)
        }

        /**
         * Every view is set or hidden on each bind because recycled holders keep earlier state;
         * the label and price start from the general text and tarifAdulte and may be overridden
         * below.
         */
        override fun bind(item: Any?) {
            val epreuve = item as Epreuve

            this.itemView.findViewById<TextView>(R.id.ui).text =
                itemView.context.getString(R.string.epreuves_text)

            this.itemView.findViewById<TextView>(R.id.ij)?.text = "${epreuve.tarifAdulte} €"

            // Three cases: a connected user gets their classement in the label, their tarif and a
            // hidden info icon; otherwise a non-empty popup message shows the icon, which opens
            // the detail dialog; in any other case the icon is hidden.
            if (epreuve.hasSpecificPrice) {
                if (epreuve.isUserConnected) {
                    this.itemView.findViewById<AppCompatImageView>(R.id.vi).hide()
                    this.itemView.findViewById<TextView>(R.id.ui).text =
                        itemView.context.getString(
                            R.string.epreuves_text_2,
                            epreuve.connectedUserClassement
                        )
                    this.itemView.findViewById<TextView>(R.id.ij)?.text =
                        "${epreuve.connectedUserTarif} €"
                } else
                    if (epreuve.specialTarifsPopupMessage?.isNotEmpty() == true)
                        this.itemView.findViewById<AppCompatImageView>(R.id.vi).let { ivInfos ->
                            ivInfos.show()
                            ivInfos.setOnClickListener { showDetailDialog(this, epreuve, it) }
                        }
                    else
                        this.itemView.findViewById<AppCompatImageView>(R.id.vi).hide()
            } else {
                this.itemView.findViewById<AppCompatImageView>(R.id.vi).hide()
            }

            this.itemView.findViewById<TextView>(R.id.c9)?.text = epreuve.code
            this.itemView.findViewById<TextView>(R.id.Jp)?.text = epreuve.libelle
            // A null formatMatch hides w7; otherwise the text is the label, a space, then the
            // value, with the bold span covering only the value's range, so text later inserted at
            // its start would be bold and at its end would not.
            epreuve.formatMatch?.let {
                this.itemView.findViewById<TextView>(R.id.w7).show()
                this.itemView.findViewById<TextView>(R.id.w7)?.let { tvFormatMatch ->
                    val ss = SpannableStringBuilder()
                    ss.append(itemView.context.getString(R.string.epreuves_text_3))
                    ss.append(" ")
                    // Only the format value after the label is bold
                    val start = ss.length
                    ss.append(epreuve.formatMatch)
                    ss.setSpan(
                        StyleSpan(Typeface.BOLD),
                        start,
                        ss.length,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    tvFormatMatch.text = SpannedString(ss)
                }
            } ?: run {
                this.itemView.findViewById<TextView>(R.id.w7).hide()
            }

            this.itemView.findViewById<TextView>(R.id.hj)?.text = "${epreuve.tarifJeune} €"
            // Uses categorieAgeJoueur when non-null, otherwise builds "min - max " from the age
            // bounds.
            this.itemView.findViewById<TextView>(R.id.N1)?.text = epreuve.categorieAgeJoueur
                ?: "${epreuve.ageJoueurMin} - ${epreuve.ageJoueurMax} "
            itemView?.context?.resources?.getString(R.string.epreuves_text_4)

            // A type that is neither null nor empty sets the first label and shows the type;
            // otherwise the second label is used with "classementMin - classementMax ".
            if (epreuve.type?.isNotEmpty() == true) {
                this.itemView.findViewById<TextView>(R.id.l2).setText(R.string.epreuves_set_text)

                this.itemView.findViewById<AppCompatTextView>(R.id.hs)?.text = epreuve.type
            } else {
                this.itemView.findViewById<TextView>(R.id.l2).setText(R.string.epreuves_set_text_2)

                this.itemView.findViewById<AppCompatTextView>(R.id.hs)?.text =
                    "${epreuve.classementMin} - ${epreuve.classementMax} "
            }


            // Posted so requestLayout runs after the current pass, once the new text has been set.
            this.itemView.findViewById<AppCompatTextView>(R.id.hs).post { relayoutText(this) }


            if (epreuve.isInscriptionOpened) {
                this.itemView.findViewById<TextView>(R.id.T9)
                    .setTextColor(ContextCompat.getColor(itemView.context, R.color.inscription_opened_text))
                this.itemView.findViewById<TextView>(R.id.T9)
                    .setBackgroundResource(R.drawable.epreuve_open_label)
            } else {
                this.itemView.findViewById<TextView>(R.id.T9)
                    .setTextColor(statusDefaultColors)
                this.itemView.findViewById<TextView>(R.id.T9)
                    .setBackgroundResource(R.drawable.epreuve_closed_label)
            }

            this.itemView.findViewById<TextView>(R.id.T9).text = epreuve.messageInscription
            // Re-set on every bind so the listener captures the epreuve now bound, not the one
            // from an earlier binding.
            this.itemView.setOnClickListener { view -> handleItemClick(epreuve, this@EpreuvesAdapter, view) }

        }

        private fun relayoutText(holder: ViewHolder) {
            holder.itemView.findViewById<AppCompatTextView>(R.id.hs).requestLayout()
        }

        private fun dismissDialog(dialog: AlertDialog, view: View) {
            dialog.dismiss()
        }

        /**
         * Reached only from the info icon, which bind shows only when specialTarifsPopupMessage is
         * non-empty; the view is inflated with a null parent because the dialog supplies its own,
         * s0 and X0 are hidden, and nf dismisses the dialog.
         */
        private fun showDetailDialog(holder: ViewHolder, item: Epreuve, view: View) {
            val dialogView =
                LayoutInflater.from(holder.itemView.context).inflate(R.layout.item_epreuves_2, null)
            val dialogBuilder = AlertDialog.Builder(holder.itemView.context)
                .setView(dialogView)


            val alertDialog = dialogBuilder.create()
            dialogView.findViewById<TextView>(R.id.Jp).text =
                holder.itemView.context.getString(R.string.epreuves_text_5)
            dialogView.findViewById<TextView>(R.id.s0).hide()

            dialogView.findViewById<TextView>(R.id.hd).text =
                item.specialTarifsPopupMessage

            dialogView.findViewById<Button>(R.id.nf).text =
                holder.itemView.context.getString(R.string.epreuves_text_6)
            dialogView.findViewById<Button>(R.id.X0).hide()

            dialogView.findViewById<Button>(R.id.nf)
                .setOnClickListener { button -> dismissDialog(alertDialog, button) }
            alertDialog.show()
        }
    }

    /**
     * Two rows count as the same item when their ids match; their contents count as unchanged only
     * when the Epreuve objects are equal, otherwise DiffUtil dispatches a change and the row is
     * rebound.
     */
    class EpreuveDiffCallback(
        private val oldItems: List<Epreuve>,
        private val newItems: List<Epreuve>
    ) : DiffUtil.Callback() {
        override fun getOldListSize() = oldItems.size

        override fun getNewListSize() = newItems.size

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
            oldItems[oldItemPosition].id == newItems[newItemPosition].id

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
            oldItems[oldItemPosition] == newItems[newItemPosition]
    }

    /**
     * Lets onBindViewHolder pass the item without knowing the concrete holder type.
     */
    abstract class GenericViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(item: Any?)
    }


}
