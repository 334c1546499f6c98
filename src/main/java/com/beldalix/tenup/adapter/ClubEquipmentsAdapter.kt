/*
 * Shows a club's equipment as a list of mixed rows in a RecyclerView: a practice banner,
 * indoor/outdoor counters and one row per court surface. getItemViewType maps each item's runtime
 * type to one of three view-type codes. onCreateViewHolder inflates the matching layout and holder
 * for that code, and onBindViewHolder hands the item to that holder's bind, which casts it back to
 * its expected type. updateItems diffs the current list against the new one with DiffUtil, swaps
 * the list, then dispatches the changes so only affected rows are redrawn.
 */
package com.beldalix.tenup.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.tenup.R
import com.beldalix.tenup.ui.fragment.club.equipments.ClubEquipmentsFragmentContract.ClubEquipments
import com.beldalix.tenup.ui.fragment.club.equipments.ClubEquipmentsFragmentContract.CourtsType
import com.beldalix.tenup.ui.fragment.club.equipments.ClubEquipmentsFragmentContract.IndoorOutdoorCards
import com.beldalix.tenup.ui.fragment.club.equipments.ClubEquipmentsFragmentContract.PracticalBanner
import java.util.Locale

class ClubEquipmentsAdapter : RecyclerView.Adapter<ClubEquipmentsAdapter.GenericViewHolder>() {

    /**
     * View-type codes. They must stay distinct and different from 0, because getItemViewType
     * returns 0 for an unknown item and onCreateViewHolder accepts only these three values.
     */
    private val bannerViewType = 1
    private val indoorOutdoorViewType = 2
    private val surfacesViewType = 3

    /**
     * Current rows, read by position in getItemViewType, onBindViewHolder and getItemCount.
     * Replace the list through updateItems so the RecyclerView is told what changed.
     */
    var items: List<ClubEquipments> = ArrayList()

    /**
     * Raised from onCreateViewHolder for any view type other than the three codes. That happens
     * when an item is not a PracticalBanner, IndoorOutdoorCards or CourtsType, so getItemViewType
     * returned 0.
     */
    class UnknownTypeItemException :
        Exception("ClubEquipmentsAdapter got an item which it doesn't know the type")

    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is PracticalBanner -> bannerViewType
        is IndoorOutdoorCards -> indoorOutdoorViewType
        is CourtsType -> surfacesViewType
        else -> 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GenericViewHolder =
        when (viewType) {
            bannerViewType -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.view_club_equipment_banner, parent, false)
                BannerViewHolder(view)
            }
            indoorOutdoorViewType -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.view_club_equipment_environment, parent, false)
                IndoorOutdoorViewHolder(view)
            }
            surfacesViewType -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.view_place_info_surface_type, parent, false)
                SurfacesViewHolder(view)
            }
            else -> throw UnknownTypeItemException()
        }

    /**
     * The holder was created for this position's view type, so the cast inside its bind matches
     * this item's type.
     */
    override fun onBindViewHolder(holder: GenericViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    /**
     * A common base lets one adapter type parameter cover all three holders. bind takes Any? and
     * each subclass casts the item to the single type it handles.
     */
    abstract class GenericViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(item: Any?)
    }

    inner class BannerViewHolder(itemView: View) : GenericViewHolder(itemView) {
        override fun bind(item: Any?) {
            item as PracticalBanner

            // Matching is on the lowercased practice; an unlisted or null practice clears the
            // image.
            when (item.practice?.lowercase(Locale.ROOT)) {
                "tennis" -> itemView.findViewById<ImageView>(R.id.equipmentBannerImage).setImageDrawable(
                    ContextCompat.getDrawable(
                        itemView.context,
                        R.drawable.ic_header_tennis
                    )
                )
                "padel" -> itemView.findViewById<ImageView>(R.id.equipmentBannerImage).setImageDrawable(
                    ContextCompat.getDrawable(
                        itemView.context,
                        R.drawable.ic_header_padel
                    )
                )
                "beach" -> itemView.findViewById<ImageView>(R.id.equipmentBannerImage).setImageDrawable(
                    ContextCompat.getDrawable(
                        itemView.context,
                        R.drawable.ic_header_beach_tennis
                    )
                )
                "pickleball" -> itemView.findViewById<ImageView>(R.id.equipmentBannerImage).setImageDrawable(
                    ContextCompat.getDrawable(
                        itemView.context,
                        R.drawable.ic_header_pickleball
                    )
                )
                else -> itemView.findViewById<ImageView>(R.id.equipmentBannerImage).setImageDrawable(null)
            }

            // The title shows the practice exactly as given, not lowercased; a null practice
            // leaves the title empty.
            itemView.findViewById<TextView>(R.id.equipmentBannerTitle).text = item.practice
        }
    }

    inner class IndoorOutdoorViewHolder(itemView: View) : GenericViewHolder(itemView) {
        override fun bind(item: Any?) {
            item as IndoorOutdoorCards

            // The two counters are filled from the first two field counts, by position
            itemView.findViewById<TextView>(R.id.firstFieldCount).text = item.fields[0].count.toString()
            // Requires fields to hold at least two entries, and any entries past the second are
            // not shown.
            itemView.findViewById<TextView>(R.id.secondFieldCount).text = item.fields[1].count.toString()
        }
    }

    inner class SurfacesViewHolder(itemView: View) : GenericViewHolder(itemView) {
        override fun bind(item: Any?) {
            item as CourtsType

            // A null surface leaves both the name and the count empty.
            itemView.findViewById<TextView>(R.id.surfaceName).text = item.surface?.surface
            // With a null surface the safe call yields null, and the count is left empty.
            itemView.findViewById<TextView>(R.id.surfaceCount).text = item.surface?.count?.toString()

            // Visibility is set in both cases on every bind, since a recycled holder would
            // otherwise keep the previous row's separator state.
            itemView.findViewById<View>(R.id.surfaceSeparator).visibility =
                if (item.separatorVisible) View.VISIBLE else View.GONE
        }
    }

    /**
     * The diff is computed against the old list before items is replaced, and dispatched only
     * after, so the adapter already reports the new list when notifications arrive. Example: going
     * from [A, B] to [A, C, B] is dispatched as one insertion at position 1.
     */
    fun updateItems(items: List<ClubEquipments>) {
        val diff = DiffUtil.calculateDiff(
            DiffCallback(
                this.items,
                items
            )
        )
        this.items = items
        diff.dispatchUpdatesTo(this)
    }

    class DiffCallback(
        val oldList: List<ClubEquipments>,
        val newList: List<ClubEquipments>
    ) : DiffUtil.Callback() {

        override fun getNewListSize(): Int = newList.size

        override fun getOldListSize(): Int = oldList.size

        /**
         * Identity uses full equality, the same test as contents. An entry whose fields changed is
         * therefore reported as a removal plus an insertion rather than an in-place change.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            oldList[oldItemPosition] == newList[newItemPosition]

        override fun areContentsTheSame(
            oldItemPosition: Int,
            newItemPosition: Int
        ): Boolean = oldList[oldItemPosition] == newList[newItemPosition]
    }
}
