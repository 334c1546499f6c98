/*
 * Shows family members with a photo, name and eligibility label, and lets the user tick eligible
 * ones. updateItems diffs the old and new lists by member id and pushes the changes, and
 * onBindViewHolder hands each item to ViewHolder.bind. Each checkbox toggle updates checkedIds,
 * then calls the constructor's listener with the member id and the new state. checkedIds belongs
 * to the adapter, so ticks outlive rebinding and list updates.
 */
package com.beldalix.tenup.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.beldalix.hideView
import com.beldalix.showView
import com.beldalix.tenup.R
import com.beldalix.tenup.ui.fragment.club.offers.OfferListFragmentContract.FamilyMember

import de.hdodenhof.circleimageview.CircleImageView

class ClubOfferMembersAdapter (private val listener: (String, Boolean) -> Unit) : RecyclerView.Adapter<ClubOfferMembersAdapter.GenericViewHolder>() {

    /**
     * Typed as Any, but bind and DiffCallback both cast each entry to FamilyMember, so any other
     * type throws ClassCastException.
     */
    private var items: List<Any> = ArrayList()
    /**
     * Holds the ids ticked so far, and bind reads it to restore each box. Nothing clears it, so an
     * id stays ticked after updateItems even if its member has left the list.
     */
    private val checkedIds = mutableSetOf<String>()

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: GenericViewHolder, position: Int) {
        holder.bind(items[position])
    }

    /** Creates the ViewHolder */

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GenericViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_club_offer_members, parent, false)
        return ViewHolder(view, listener)
    }

    /** View holder for a family member. */
    inner class ViewHolder(itemView: View, private val listener: (String, Boolean) -> Unit) : GenericViewHolder(itemView) {

        @SuppressLint("SetTextI18n")
        override fun bind(item: Any) {
            item as FamilyMember
            // Disk and memory caching are both off, so the photo is loaded again on each bind. The
            // placeholder shows while loading and after a failure.
            Glide.with(itemView.context)
                .load(item.photo)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .placeholder(R.drawable.ic_member_placeholder)
                .error(R.drawable.ic_member_placeholder)
                .apply(RequestOptions.circleCropTransform())
                .into(itemView.findViewById<CircleImageView>(R.id.memberAvatar))

            itemView.findViewById<TextView>(R.id.memberName).text = item.displayName()

            // Only an explicit false hides the box. A null eligible falls to the else branch and
            // is shown as eligible.
            if (item.eligible == false) {
                itemView.findViewById<CheckBox>(R.id.checkBox).hideView()
                itemView.findViewById<TextView>(R.id.eligibilityLabel).text = "Non éligible à cette offre ou ce tarif"
                itemView.findViewById<TextView>(R.id.eligibilityLabel).setTextColor(ContextCompat.getColor(itemView.context, R.color.not_eligible_text))
            } else {
                itemView.findViewById<CheckBox>(R.id.checkBox).showView()
                itemView.findViewById<TextView>(R.id.eligibilityLabel).text = "Éligible"
                itemView.findViewById<TextView>(R.id.eligibilityLabel).setTextColor(ContextCompat.getColor(itemView.context, R.color.eligible_text))
            }

            // A recycled view keeps its earlier listener and checked state, so the listener is
            // cleared before the box takes the bound person's state, and toggles then report the
            // person bound now.
            itemView.findViewById<CheckBox>(R.id.checkBox).setOnCheckedChangeListener(null)
            // A null id is read as an empty id here and in the toggle below, so members without an
            // id share one ticked state.
            itemView.findViewById<CheckBox>(R.id.checkBox).isChecked = (item.id ?: "") in checkedIds
            itemView.findViewById<CheckBox>(R.id.checkBox)
                .setOnCheckedChangeListener { _, isChecked ->
                    if (isChecked) checkedIds.add(item.id ?: "") else checkedIds.remove(item.id ?: "")
                    listener(item.id ?: "", isChecked)
                }
        }
    }

    /** Generic ViewHolder. */
    abstract class GenericViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(item: Any)
    }

    /** Update the list of items. */

    fun updateItems(itemsOffer: List<Any>) {
        val diffCallback = DiffCallback(items, itemsOffer)
        // The diff runs against the old list. items is swapped before dispatch, so the adapter
        // reports the new list when RecyclerView rebinds the changed rows.
        val diffResult = DiffUtil.calculateDiff(diffCallback)
        items = itemsOffer
        diffResult.dispatchUpdatesTo(this)
    }

    class DiffCallback(val oldList: List<Any>, val newList: List<Any>) : DiffUtil.Callback() {

        override fun getOldListSize() = oldList.size

        override fun getNewListSize() = newList.size

        /**
         * Decides whether a row whose id matched needs rebinding; equality is whatever
         * FamilyMember.equals defines.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Instead of computing the diff outselves, call equals.
            return oldList[oldItemPosition] == newList[newItemPosition]
        }

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Matches rows across the two lists by id, so a member whose other fields changed
            // counts as the same row and gets a change rather than a remove and insert.
            return (oldList[oldItemPosition] as FamilyMember).id == (newList[newItemPosition] as FamilyMember).id
        }

    }

}
