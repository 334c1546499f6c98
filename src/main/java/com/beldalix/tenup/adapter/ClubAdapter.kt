/*
 * Shows clubs as RecyclerView rows: name, address, location, distance, terrain text, a favorite
 * heart and a background picked from the sport keywords in typeTerrain. Callers push new lists
 * through updateClubs, which diffs them by id and sends only the changes to RecyclerView. Each
 * bind refreshes every view and sets the click handlers again. Those handlers pass the row's
 * current adapter position, plus the id or the whole Cell, to the two constructor callbacks.
 */
package com.beldalix.tenup.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.applyIconStyle
import com.beldalix.tenup.R
import java.util.Locale

/**
 * Both callbacks get the holder's adapter position at click time. The first also gets the club id;
 * the second gets the whole Cell, isFavorite included.
 */
class ClubAdapter(val onItemClickListener: (Int, String) -> Unit, val onFavoriteClickListener: (Int, Cell) -> Unit) : RecyclerView.Adapter<ClubAdapter.GenericViewHolder>() {

    /**
     * Row model. As a data class, its equality covers all nine fields, and DiffCallback relies on
     * this. isFavorite is mutable: if one instance is flipped in place and then sits in both the
     * old and the new list, it equals itself, so no rebind is sent.
     */
    data class Cell(
        val id: String,
        val clubName: String,
        val clubAddress: String,
        val clubLocation: String,
        val distance: String,
        val terrain: String,
        val typeTerrain: String,
        var isFavorite: Boolean,
        val committeeName: String
    )

    /**
     * Rows read by getItemCount and onBindViewHolder. Assigning this field directly sends no
     * change notification; updateClubs does.
     */
    var clubs: List<Cell> = arrayListOf()

    override fun getItemCount() = clubs.size

    override fun onBindViewHolder(holder: GenericViewHolder, position: Int) {
        holder.bind(clubs[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GenericViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.content_club_resume, parent, false),
            onItemClickListener,
            onFavoriteClickListener
        )
    }

    fun updateClubs(clubs: List<Cell>) {
        // The diff must be computed before the field is replaced, because DiffCallback needs the
        // old list. The assignment comes before dispatchUpdatesTo, so RecyclerView already sees
        // the new list when it reacts. calculateDiff runs on the calling thread.
        val result = DiffUtil.calculateDiff(DiffCallback(this.clubs, clubs))
        this.clubs = clubs
        result.dispatchUpdatesTo(this)
    }

    /**
     * Lets bind take untyped data; ViewHolder casts it to Cell.
     */
    abstract class GenericViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(data: Any)
    }

    inner class ViewHolder(itemView: View, private val itemClickListener: (Int, String) -> Unit, private val favoriteClickListener: (Int, Cell) -> Unit) : GenericViewHolder(itemView) {

        private fun onFavoriteClick(cell: Cell, view: View) {
            // adapterPosition is read when the click happens, not captured at bind, so it follows
            // moves made since then. It can be RecyclerView.NO_POSITION (-1) if the row is no
            // longer tied to an item.
            favoriteClickListener(adapterPosition, cell)
        }

        override fun bind(data: Any) {
            // Any data that is not a Cell throws ClassCastException here.
            val cell = data as Cell
            // Set text data
            itemView.findViewById<TextView>(R.id.club_name).text = cell.clubName
            // Both branches set visibility and text because holders are recycled. An empty address
            // collapses the view and clears old text; a non-empty one must undo a GONE left by an
            // earlier cell.
            if (cell.clubAddress.isNotEmpty()) {
                itemView.findViewById<TextView>(R.id.club_address).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.club_address).text = cell.clubAddress
            } else {
                itemView.findViewById<TextView>(R.id.club_address).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.club_address).text = ""
            }
            itemView.findViewById<TextView>(R.id.club_location).text = cell.clubLocation

            // When distance is empty the view is hidden but keeps its space; the shown branch
            // sets it back to VISIBLE, so a recycled holder that once hid it shows it again
            // for later cells.
            if (cell.distance.isNotEmpty()) {
                itemView.findViewById<TextView>(R.id.distance).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.distance).text = cell.distance
            }
            else
                itemView.findViewById<TextView>(R.id.distance).visibility = View.INVISIBLE

            // Set favorite button data
            if (cell.isFavorite) {
                itemView.findViewById<ImageView>(R.id.favorite).setImageResource(R.drawable.ic_heart_black_24dp)
            } else {
                itemView.findViewById<ImageView>(R.id.favorite).setImageResource(R.drawable.ic_heart_24dp)
            }
            itemView.findViewById<ImageView>(R.id.favorite).applyIconStyle()

            // Set background terrain icon
            val background = itemView.findViewById<ConstraintLayout>(R.id.club_container)
            val context = itemView.context
            // Chooses one background from the keywords found anywhere in the lowercased
            // typeTerrain. Branches run from four keywords down to one, and when takes the first
            // match, so each combination must stay above its subsets. Example: "Tennis, Padel"
            // becomes "tennis, padel". The four- and three-keyword branches fail because beach and
            // pickle are absent, and tennis && padel matches, giving the tennis_padel background.
            // Matching is by substring, so "pickleball" counts as pickle.
            background.background = when {
                cell.typeTerrain.lowercase(Locale.getDefault()).contains("tennis") && cell.typeTerrain.lowercase(Locale.getDefault()).contains("padel") && cell.typeTerrain.lowercase(Locale.getDefault()).contains("beach") && cell.typeTerrain.lowercase(Locale.getDefault()).contains("pickle") -> {
                    ContextCompat.getDrawable(context, R.drawable.bottom_background_all)
                }
                cell.typeTerrain.lowercase(Locale.getDefault()).contains("tennis") && cell.typeTerrain.lowercase(Locale.getDefault()).contains("padel") && cell.typeTerrain.lowercase(Locale.getDefault()).contains("beach") -> {
                    ContextCompat.getDrawable(context, R.drawable.bottom_background_terrain_tennis_padel_beach)
                }
                cell.typeTerrain.lowercase(Locale.getDefault()).contains("tennis") && cell.typeTerrain.lowercase(Locale.getDefault()).contains("padel") && cell.typeTerrain.lowercase(Locale.getDefault()).contains("pickle") -> {
                    ContextCompat.getDrawable(context, R.drawable.bottom_background_terrain_tennis_padel_pickle)
                }
                cell.typeTerrain.lowercase(Locale.getDefault()).contains("tennis") && cell.typeTerrain.lowercase(Locale.getDefault()).contains("beach") && cell.typeTerrain.lowercase(Locale.getDefault()).contains("pickle") -> {
                    ContextCompat.getDrawable(context, R.drawable.bottom_background_terrain_tennis_beach_pickle)
                }
                cell.typeTerrain.lowercase(Locale.getDefault()).contains("padel") && cell.typeTerrain.lowercase(Locale.getDefault()).contains("beach") && cell.typeTerrain.lowercase(Locale.getDefault()).contains("pickle") -> {
                    ContextCompat.getDrawable(context, R.drawable.bottom_background_terrain_padel_beach_pickle)
                }
                cell.typeTerrain.lowercase(Locale.getDefault()).contains("tennis") && cell.typeTerrain.lowercase(Locale.getDefault()).contains("padel") -> {
                    ContextCompat.getDrawable(context, R.drawable.bottom_background_terrain_tennis_padel)
                }
                cell.typeTerrain.lowercase(Locale.getDefault()).contains("tennis") && cell.typeTerrain.lowercase(Locale.getDefault()).contains("beach") -> {
                    ContextCompat.getDrawable(context, R.drawable.bottom_background_terrain_tennis_beach)
                }
                cell.typeTerrain.lowercase(Locale.getDefault()).contains("tennis") && cell.typeTerrain.lowercase(Locale.getDefault()).contains("pickle") -> {
                    ContextCompat.getDrawable(context, R.drawable.bottom_background_terrain_tennis_pickle)
                }
                cell.typeTerrain.lowercase(Locale.getDefault()).contains("padel") && cell.typeTerrain.lowercase(Locale.getDefault()).contains("beach") -> {
                    ContextCompat.getDrawable(context, R.drawable.bottom_background_terrain_padel_beach)
                }
                cell.typeTerrain.lowercase(Locale.getDefault()).contains("padel") && cell.typeTerrain.lowercase(Locale.getDefault()).contains("pickle") -> {
                    ContextCompat.getDrawable(context, R.drawable.bottom_background_terrain_padel_pickle)
                }
                cell.typeTerrain.lowercase(Locale.getDefault()).contains("beach") && cell.typeTerrain.lowercase(Locale.getDefault()).contains("pickle") -> {
                    ContextCompat.getDrawable(context, R.drawable.bottom_background_terrain_beach_pickle)
                }
                // All six pairs are tested above, so the single-keyword branches are reached only
                // when one keyword at most is present. Their order among themselves does not
                // change the result.
                cell.typeTerrain.lowercase(Locale.getDefault()).contains("padel") -> {
                    ContextCompat.getDrawable(context, R.drawable.bottom_background_terrain_padel)
                }
                cell.typeTerrain.lowercase(Locale.getDefault()).contains("beach") -> {
                    ContextCompat.getDrawable(context, R.drawable.bottom_background_terrain_beach)
                }
                cell.typeTerrain.lowercase(Locale.getDefault()).contains("tennis") -> {
                    ContextCompat.getDrawable(context, R.drawable.bottom_background_terrain_tennis)
                }
                cell.typeTerrain.lowercase(Locale.getDefault()).contains("pickle") -> {
                    ContextCompat.getDrawable(context, R.drawable.bottom_background_terrain_pickle)
                }
                else -> {
                    // Reached when no keyword is present, including when typeTerrain is empty.
                    ContextCompat.getDrawable(context, android.R.color.transparent)
                }
            }

            // Handlers are set on every bind so each lambda captures this cell; otherwise a
            // recycled holder would report the previous club.
            itemView.findViewById<ImageView>(R.id.favorite).setOnClickListener { view ->
                onFavoriteClick(cell, view)
            }

            itemView.findViewById<TextView>(R.id.terrain).text = cell.terrain

            itemView.setOnClickListener { view ->
                onItemClick(cell, view)
            }
        }

        private fun onItemClick(cell: Cell, view: View) {
            itemClickListener(adapterPosition, cell.id)
        }
    }

    /**
     * Two items are the same row when their ids match. Contents are compared with the data class
     * equals, so a change to any field, such as distance or isFavorite, makes DiffUtil rebind that
     * row.
     */
    class DiffCallback(private val oldList: List<Cell>, private val newList: List<Cell>) : DiffUtil.Callback() {
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
            oldList[oldItemPosition].id == newList[newItemPosition].id

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
            oldList[oldItemPosition] == newList[newItemPosition]

        override fun getNewListSize() = newList.size

        override fun getOldListSize() = oldList.size
    }
}
