/*
 * Shows clubs as headers, each with a collapsible nested list of installations drawn by
 * ClubTerrainAdapter. setClubs stores the full list and the date, and displays only clubs marked
 * visible; showAllClubs then swaps in the full list. Each bind builds an inner adapter that
 * forwards slot and more-slots taps to the constructor callbacks. Header taps send the club id to
 * titleClickListener; this adapter reads isExpanded but never changes it.
 */
package com.beldalix.tenup.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.hide
import com.beldalix.show
import com.beldalix.tenup.R
import java.util.ArrayList
import java.util.Date

class ClubTerrainMRTAdapter(
    private val titleClickListener: (clubId: String) -> Unit,
    private val terrainListener: (installationId: String, slotId: String) -> Unit,
    private val moreSlotsListener: (installationId: String) -> Unit
) : RecyclerView.Adapter<ClubTerrainMRTAdapter.GenericViewHolder>() {

    /**
     * Handed to every inner adapter on bind, and a null date is passed on as is.
     */
    private var selectedDate: Date? = null
    private var displayedClubs: List<Club> = ArrayList()

    /**
     * Ignores isVisible, and before any setClubs call allClubs is empty, so nothing is shown.
     */
    fun showAllClubs() {
        displayedClubs = allClubs
        notifyDataSetChanged()
    }

    private var allClubs: List<Club> = ArrayList()

    fun setClubs(clubs: List<Club>, selectedDate: Date?) {
        allClubs = clubs
        this.selectedDate = selectedDate
        // For example, five clubs with two visible give an item count of two until showAllClubs is
        // called.
        displayedClubs = clubs.filter { it.isVisible }.toMutableList()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GenericViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.reservation_list_club_terrain_item_mrt, parent, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: GenericViewHolder, position: Int) {
        holder.bind(displayedClubs[position])
    }

    override fun getItemCount(): Int {
        return displayedClubs.size
    }

    /**
     * bind takes Any, so the concrete holder must cast, and anything other than a Club would fail
     * there.
     */
    abstract class GenericViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(item: Any)
    }

    inner class ViewHolder(itemView: View) : GenericViewHolder(itemView) {

        /**
         * Only reports the id, so the arrow and list change only after the caller updates
         * isExpanded and rebinds.
         */
        private fun onClubClick(adapter: ClubTerrainMRTAdapter, club: Club, v: View) {
            adapter.titleClickListener.invoke(club.id)
        }

        override fun bind(item: Any) {
            val club = item as Club
            // itemCount is the number of displayed clubs, not installations, and the listener is
            // cleared because a recycled row may still hold one.
            if (itemCount == 1) {
                // A single club is always shown expanded and cannot be collapsed
                itemView.findViewById<ImageView>(R.id.arrow).hide()
                itemView.findViewById<RecyclerView>(R.id.installationsRecyclerView).show()
                itemView.findViewById<ConstraintLayout>(R.id.titleLayout).setOnClickListener(null)
            } else {
                itemView.findViewById<ImageView>(R.id.arrow).show()
                if (club.isExpanded) {
                    itemView.findViewById<RecyclerView>(R.id.installationsRecyclerView).show()
                    itemView.findViewById<ImageView>(R.id.arrow)
                        .setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.ic_arrow_up_swipe))
                } else {

                    itemView.findViewById<RecyclerView>(R.id.installationsRecyclerView).hide()
                    itemView.findViewById<ImageView>(R.id.arrow)
                        .setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.ic_arrow_down_swipe))
                }

                // Setting the listener on each bind replaces the old one, so a recycled row
                // reports its current club.
                itemView.findViewById<ConstraintLayout>(R.id.titleLayout).setOnClickListener {
                    onClubClick(this@ClubTerrainMRTAdapter, club, it)
                }
            }

            itemView.findViewById<TextView>(R.id.titleText).text = club.name
            // A new inner adapter is built per bind, and its lambdas forward to the outer
            // listeners.
            val adapter = ClubTerrainAdapter(
                { installationId, slotId -> terrainListener.invoke(installationId, slotId) },
                { installationId -> moreSlotsListener.invoke(installationId) }
            )
            val list = itemView.findViewById<RecyclerView>(R.id.installationsRecyclerView)
            list.adapter = adapter
            adapter.updateItems(club.installations.toMutableList(), selectedDate)
        }
    }

    /**
     * setClubs reads isVisible only when it is called, so later changes take effect on the next
     * setClubs.
     */
    data class Club(val id: String,
                    val name: String,
                    var isExpanded: Boolean,
                    var isVisible: Boolean,
                    val installations: List<ClubTerrainAdapter.Terrain>)
}
