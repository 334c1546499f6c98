/*
 * Shows club offers as cards: a type icon and label, a background picked from the practices, a
 * title, an HTML description, a price and an optional invitation line. Tapping a card passes its
 * OfferCell to the listener given to the constructor, which each ViewHolder receives when it is
 * created. updateOffers diffs the old and new lists with DiffUtil, keying items on id plus
 * pratiques, then swaps the list and dispatches only the changes.
 */
package com.beldalix.tenup.adapter

import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.hide
import com.beldalix.show
import com.beldalix.tenup.R
import com.beldalix.tenup.ui.fragment.club.offers.OfferListFragmentContract.OfferCell
import com.beldalix.tenup.ui.fragment.club.offers.OfferType
import com.beldalix.tenup.ui.utils.getPracticeIconRes

class ClubOfferListAdapter(
    private val listener: (OfferCell) -> Unit
) : RecyclerView.Adapter<ClubOfferListAdapter.GenericViewHolder>() {

    var offers: List<OfferCell> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GenericViewHolder =
        with(LayoutInflater.from(parent.context)) {
            val view = this.inflate(R.layout.viewholder_offerlist_item, parent, false)
            // The holder keeps its own reference to the same listener the adapter was built with.
            ViewHolder(view, listener)
        }

    override fun onBindViewHolder(holder: GenericViewHolder, position: Int) =
        holder.bind(offers[position])

    override fun getItemCount(): Int = offers.size

    abstract class GenericViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(item: Any?)
    }

    inner class ViewHolder(
        itemView: View,
        val listener: (OfferCell) -> Unit
    ) : GenericViewHolder(itemView) {

        override fun bind(item: Any?) {
            item as OfferCell

            itemView.findViewById<ImageView>(R.id.offerTypeIcon).setImageResource(item.type.iconRes)
            // Teaching offers show the free label unless stage is exactly true, which shows paid.
            // A null stage therefore counts as free. Every other type uses its own labelRes.
            if (item.type is OfferType.Enseignement) {
                if (item.stage != true) {
                    itemView.findViewById<TextView>(R.id.offerTypeLabel)
                        .text = itemView.context.getString(R.string.offer_free)
                } else {
                    itemView.findViewById<TextView>(R.id.offerTypeLabel)
                        .text = itemView.context.getString(R.string.offer_paid)
                }
            } else {
                itemView.findViewById<TextView>(R.id.offerTypeLabel)
                    .text = itemView.context.getString(item.type.labelRes)
            }

            // The card background is the drawable that getPracticeIconRes returns for this offer's
            // practices.
            itemView.findViewById<ConstraintLayout>(R.id.offerContainer).background =
                ContextCompat.getDrawable(
                    itemView.context,
                    getPracticeIconRes(item.pratiques)
                )

            itemView.findViewById<TextView>(R.id.offerTitle).text = item.title
            // Visibility is set in both branches because holders are recycled. Without that, a
            // card with a description could stay hidden after showing one that had none.
            if (item.description.isEmpty()) {
                itemView.findViewById<TextView>(R.id.offerDescription).visibility = View.GONE
            } else {
                itemView.findViewById<TextView>(R.id.offerDescription).visibility = View.VISIBLE
            }
            // The description is parsed as HTML, so markup in it is rendered as styled text rather
            // than shown as raw tags.
            itemView.findViewById<TextView>(R.id.offerDescription).text =
                Html.fromHtml(item.description)
            itemView.findViewById<TextView>(R.id.offerSubtitle).text = item.price
            // The click handler is reattached on every bind so a recycled card reports its current
            // offer.
            itemView.setOnClickListener { onItemClick(item, it) }

            // The invitation line appears only for non-empty text. It is hidden otherwise so a
            // recycled card does not keep an earlier offer's text.
            if (item.invitation.length > 0) {
                itemView.findViewById<TextView>(R.id.offerInvitations).show()
                itemView.findViewById<TextView>(R.id.offerInvitations).text = item.invitation
            } else {
                itemView.findViewById<TextView>(R.id.offerInvitations).hide()
            }
        }

        private fun onItemClick(item: OfferCell, view: View) = listener.invoke(item)
    }

    /**
     * The diff reads the old list, so it must be computed before offers is replaced. It is then
     * dispatched after the swap, when the adapter already reports the new list.
     */
    fun updateOffers(itemsOffer: List<OfferCell>) {
        val diff = DiffUtil.calculateDiff(
            DiffCallback(
                this.offers,
                itemsOffer
            )
        )
        this.offers = itemsOffer
        diff.dispatchUpdatesTo(this)
    }

    class DiffCallback(
        val oldList: List<OfferCell>,
        val newList: List<OfferCell>
    ) : DiffUtil.Callback() {

        override fun getNewListSize(): Int = newList.size

        override fun getOldListSize(): Int = oldList.size

        /**
         * Two cells are the same entry only when both id and pratiques match. If the same id
         * appears with different pratiques, DiffUtil treats it as a removal plus an insertion
         * rather than one moved or updated row.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            oldList[oldItemPosition].id == newList[newItemPosition].id &&
                oldList[oldItemPosition].pratiques == newList[newItemPosition].pratiques

        /**
         * Uses full equality. An entry that keeps its id and pratiques but changes any other field
         * is reported as changed, and only that card is rebound.
         */
        override fun areContentsTheSame(
            oldItemPosition: Int,
            newItemPosition: Int
        ): Boolean = oldList[oldItemPosition] == newList[newItemPosition]
    }
}
