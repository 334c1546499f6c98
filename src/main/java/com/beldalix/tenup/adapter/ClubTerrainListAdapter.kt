/*
 * Shows a scrolling list that mixes three kinds of rows: a title row, a sport-type header, and a
 * court card. All three are built from one flat list of Cell values. getItemViewType maps each
 * cell class to a view-type number, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder passes the cell to that holder's bind, which casts it back to its own cell
 * class. Tapping a court card reports the court's id and slot count to the listener given to the
 * constructor. Holders are recycled, so the court card's bind first resets every view it may
 * change and then applies the row's availability state.
 */
package com.beldalix.tenup.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.hide
import com.beldalix.show
import com.beldalix.tenup.R

/**
 * The listener is handed only to court-card holders, and it is called each time an enabled court
 * card is tapped.
 */
class ClubTerrainListAdapter(private val listener: (idTerrain: String, slotCount: Int?) -> Unit) :
    RecyclerView.Adapter<ClubTerrainListAdapter.GenericViewHolder>() {
    /**
     * Stays empty until setItems is called, so the list shows no rows before that. getItemCount,
     * getItemViewType and onBindViewHolder all index this same list.
     */
    private var items = mutableListOf<Cell>()

    /**
     * These three numbers link getItemViewType to onCreateViewHolder. A view type other than these
     * makes onCreateViewHolder throw.
     */
    private val topViewType = 1
    private val terrainTypeViewType = 2
    private val terrainViewType = 3

    override fun getItemCount() = items.size

    @Suppress("ComplexMethod")
    override fun getItemViewType(position: Int): Int {
        // Example: a TerrainCell at position 3 gives 3, so onCreateViewHolder builds a
        // TerrainTypeViewHolder for it. A Cell of any other class gives 0, and creating a holder
        // for it throws UnhandledTypeException.
        return when (items[position]) {
            is TopCell -> topViewType
            is TerrainTypeCell -> terrainTypeViewType
            is TerrainCell -> terrainViewType
            else -> 0
        }
    }

    override fun onBindViewHolder(holder: GenericViewHolder, position: Int) {
        // This works only because the holder was created for the same view type as the cell. Each
        // bind casts its argument with `as`, so a cell of another class would throw
        // ClassCastException.
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GenericViewHolder {
        return when (viewType) {
            topViewType -> TopViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_club_terrain_list, parent, false)
            )
            terrainTypeViewType -> TerrainTypeTypeViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_club_terrain_list_2, parent, false)
            )
            // Despite its name, this holder shows court cards. It is the only holder that receives
            // the click listener.
            terrainViewType -> TerrainTypeViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_club_terrain_list_3, parent, false),
                listener
            )
            else -> throw UnhandledTypeException(viewType)
        }
    }

    /**
     * Thrown from onCreateViewHolder and carries the unmatched view-type number in its message.
     */
    class UnhandledTypeException(type: Int) : Exception("Unhandled type $type")

    inner class TopViewHolder(itemView: View) : GenericViewHolder(itemView) {
        @SuppressLint("SetTextI18n")
        override fun bind(o: Any?) {
            // Sets only the label, so a recycled title row keeps no other state from the row it
            // showed before.
            val cell = o as TopCell
            itemView.findViewById<TextView>(R.id.rq).text = cell.label
        }
    }

    @Suppress("ComplexMethod")
    inner class TerrainTypeTypeViewHolder(itemView: View) : GenericViewHolder(itemView) {
        @SuppressLint("SetTextI18n")
        override fun bind(o: Any?) {
            val cell = o as TerrainTypeCell
            // Like the court rows, an unknown type clears the icon, so a recycled header never
            // shows a stale icon.
            cell.typePratique?.lowercase()?.let {
                // Matching is done on the lowercased value, so "Padel" and "padel" both pick the
                // padel icon.
                when (it) {
                    "tennis" -> itemView.findViewById<ImageView>(R.id.W8)
                        .setImageDrawable(
                            ContextCompat.getDrawable(
                                itemView.context,
                                R.drawable.ic_club_terrain_list
                            )
                        )
                    "pickle" -> itemView.findViewById<ImageView>(R.id.W8)
                        .setImageDrawable(
                            ContextCompat.getDrawable(
                                itemView.context,
                                R.drawable.ic_club_terrain_list_2
                            )
                        )
                    "beach" -> itemView.findViewById<ImageView>(R.id.W8)
                        .setImageDrawable(
                            ContextCompat.getDrawable(
                                itemView.context,
                                R.drawable.ic_club_terrain_list_3
                            )
                        )
                    "padel" -> itemView.findViewById<ImageView>(R.id.W8)
                        .setImageDrawable(
                            ContextCompat.getDrawable(
                                itemView.context,
                                R.drawable.ic_club_terrain_list_4
                            )
                        )
                    else -> itemView.findViewById<ImageView>(R.id.W8).setImageDrawable(null)
                }
            }
            // The label is always overwritten, whatever icon branch was taken above.
            itemView.findViewById<TextView>(R.id.lp).text = cell.labelTypePratique
        }
    }

    @Suppress("ComplexMethod")
    inner class TerrainTypeViewHolder(
        itemView: View,
        private val listener: (idTerrain: String, slotCount: Int?) -> Unit
    ) : GenericViewHolder(itemView) {

        /**
         * Read once when the holder is created, from the freshly inflated layout, before any bind
         * changes F3. Every bind restores the banner's colours and text from these two fields.
         */
        private val defaultBannerTextColors = itemView.findViewById<TextView>(R.id.F3).textColors
        private val defaultBannerText: CharSequence = itemView.findViewById<TextView>(R.id.F3).text

        private fun onItemClick(holder: TerrainTypeViewHolder, item: TerrainCell, view: View) {
            // Passes the bound court's id and its possibly null slot count to the adapter's
            // listener.
            holder.listener.invoke(item.id, item.slotCount)
        }

        @SuppressLint("SetTextI18n")
        override fun bind(o: Any?) {
            val cell = o as TerrainCell
            itemView.findViewById<TextView>(R.id.Md).text = cell.name
            itemView.findViewById<TextView>(R.id.ba).text = cell.installationName
            itemView.findViewById<TextView>(R.id.Y9).text = cell.installationCity
            // Exactly one of the two cards p9 and Jf is visible after this, picked by the indoor
            // flag.
            if (cell.indoor) {
                itemView.findViewById<CardView>(R.id.p9).show()
                itemView.findViewById<CardView>(R.id.Jf).hide()
            } else {
                itemView.findViewById<CardView>(R.id.p9).hide()
                itemView.findViewById<CardView>(R.id.Jf).show()
            }
            itemView.findViewById<AppCompatTextView>(R.id.t5).text = cell.slotDuration
            // A null price hides the view. A non-null price sets the text and shows the view
            // again, undoing a hide left by an earlier row.
            if (cell.price == null) {
                itemView.findViewById<TextView>(R.id.ej).hide()
            } else {
                itemView.findViewById<TextView>(R.id.ej).text = cell.price
                itemView.findViewById<TextView>(R.id.ej).show()
            }
            // A null hideDistance counts as not hidden. Example: distance "2 km" with hideDistance
            // null shows it; with hideDistance true, or with distance null, the view is hidden.
            if (cell.distance != null && cell.hideDistance != true) {
                itemView.findViewById<TextView>(R.id.g5).show()
                itemView.findViewById<TextView>(R.id.g5).text = cell.distance
            } else {
                itemView.findViewById<TextView>(R.id.g5).hide()
            }
            // A null type or an unmatched type both set a transparent drawable. This keeps a
            // recycled card from showing the previous court's sport icon.
            cell.typePratique?.lowercase()?.let {
                when (it) {
                    "tennis" -> itemView.findViewById<ImageView>(R.id.e0)
                        .setImageDrawable(
                            ContextCompat.getDrawable(
                                itemView.context,
                                R.drawable.ic_club_terrain_list_5
                            )
                        )
                    "pickle" -> itemView.findViewById<ImageView>(R.id.e0)
                        .setImageDrawable(
                            ContextCompat.getDrawable(
                                itemView.context,
                                R.drawable.ic_club_terrain_list_6
                            )
                        )
                    "beach" -> itemView.findViewById<ImageView>(R.id.e0)
                        .setImageDrawable(
                            ContextCompat.getDrawable(
                                itemView.context,
                                R.drawable.ic_club_terrain_list_7
                            )
                        )
                    "padel" -> itemView.findViewById<ImageView>(R.id.e0)
                        .setImageDrawable(
                            ContextCompat.getDrawable(
                                itemView.context,
                                R.drawable.ic_club_terrain_list_8
                            )
                        )
                    else -> itemView.findViewById<ImageView>(R.id.e0)
                        .setImageDrawable(
                            ContextCompat.getDrawable(
                                itemView.context,
                                android.R.color.transparent
                            )
                        )
                }
            } ?: itemView.findViewById<ImageView>(R.id.e0).setImageDrawable(
                ContextCompat.getDrawable(
                    itemView.context,
                    android.R.color.transparent
                )
            )
            // The surface text is shown only for tennis courts, compared in lowercase. Courts of
            // every other sport, or with no sport, hide it.
            if (cell.typePratique?.lowercase() == "tennis") {
                itemView.findViewById<TextView>(R.id.zo).show()
                itemView.findViewById<TextView>(R.id.zo).text = cell.surface
            } else {
                itemView.findViewById<TextView>(R.id.zo).hide()
            }
            // The listener is set again on every bind so that its lambda captures this row's cell.
            // A recycled card therefore reports the court it now shows.
            itemView.findViewById<CardView>(R.id.o1).setOnClickListener {
                onItemClick(
                    this,
                    cell,
                    it
                )
            }

            // This block resets the card to its available look: full opacity, location icon,
            // default banner colour and text, enabled card. The branches below then change only
            // what their state needs.
            itemView.findViewById<ConstraintLayout>(R.id.e1).alpha = 1.0f
            itemView.findViewById<TextView>(R.id.F3)
                .setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_location_small, 0, 0, 0)
            itemView.findViewById<TextView>(R.id.F3).setTextColor(defaultBannerTextColors)
            itemView.findViewById<TextView>(R.id.F3).text = defaultBannerText
            itemView.isEnabled = true
            itemView.findViewById<CardView>(R.id.o1).isEnabled = true

            // The banner starts hidden with the open background. Only the three branches below
            // show it again.
            itemView.findViewById<FrameLayout>(R.id.G3).hide()
            itemView.findViewById<FrameLayout>(R.id.G3)
                .setBackgroundResource(R.drawable.terrain_header_open)
            // The checks run in order of precedence. Example: a cell with eligible false and surge
            // true takes only this first branch, so its banner shows the not-reservable text and
            // not the surge condition.
            if (!cell.eligible) {
                // Non reservable
                itemView.findViewById<ConstraintLayout>(R.id.e1).alpha = 0.5f // opacité
                // A disabled view performs no click, so taps on this card no longer reach the
                // listener.
                itemView.findViewById<CardView>(R.id.o1).isEnabled = false // clickable: false
                itemView.findViewById<TextView>(R.id.F3).text =
                    itemView.context.getString(R.string.club_terrain_list_text)
                itemView.findViewById<TextView>(R.id.F3).setTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.terrain_list_accent
                    )
                )
                itemView.findViewById<FrameLayout>(R.id.G3)
                    .setBackgroundResource(R.drawable.terrain_header_closed)
                itemView.findViewById<TextView>(R.id.F3)
                    .setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                itemView.findViewById<FrameLayout>(R.id.G3).show()
            } else if (!cell.mrtReservationAvailable) {
                // réservation non disponible
                itemView.findViewById<ConstraintLayout>(R.id.e1).alpha = 0.5f // opacité
                // Unlike the ineligible branch, this one keeps the open background, the default
                // text colour and the location icon from the reset above.
                itemView.findViewById<CardView>(R.id.o1).isEnabled = false // clickable: false
                itemView.findViewById<FrameLayout>(R.id.G3).show()
                // The banner text comes from the cell's own message and not from a string
                // resource.
                itemView.findViewById<TextView>(R.id.F3).text = cell.message
            } else if (cell.surge) {
                itemView.findViewById<FrameLayout>(R.id.G3).show()
                // With an empty or null condition the banner is shown with the layout's default
                // text, restored at the top of bind.
                if (!cell.conditionDisponibilite.isNullOrEmpty()) {
                    itemView.findViewById<TextView>(R.id.F3).text =
                        cell.conditionDisponibilite
                }
            }
        }
    }

    @Suppress("UtilityClassWithPublicConstructor")
    abstract class GenericViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Receives the cell at the holder's position. Each subclass casts it to the one cell class
         * it displays.
         */
        abstract fun bind(o: Any?)
    }

    fun setItems(items: MutableList<Cell>) {
        // Stores the given list itself, not a copy, and then redraws every row without item-level
        // animations.
        this.items = items
        notifyDataSetChanged()
    }

    interface Cell

    /**
     * The label is the only text of the title row.
     */
    data class TopCell(val label: String) : Cell

    /**
     * Both fields are non-null here. The header's icon comes from typePratique and its text from
     * labelTypePratique.
     */
    data class TerrainTypeCell(
        val labelTypePratique: String,
        val typePratique: String
    ) : Cell

    /**
     * Bind reads the availability flags in this order: eligible, then mrtReservationAvailable,
     * then surge. message is shown only when a court is eligible but not reservable, and
     * conditionDisponibilite only in the surge case.
     */
    @Suppress("LongParameterList")
    data class TerrainCell(
        val id: String,
        val name: String,
        val installationName: String,
        val installationCity: String,
        val distance: String?,
        val hideDistance: Boolean?,
        val slotDuration: CharSequence,
        val price: CharSequence?,
        val terrainType: String,
        val surface: String?,
        val typePratique: String?,
        val libelleTypePratique: String?,
        val indoor: Boolean,
        val conditionDisponibilite: String?,
        val surge: Boolean,
        val eligible: Boolean,
        val mrtReservationAvailable: Boolean,
        val message: CharSequence?,
        val ordreAffichage: Int?,
        val slotCount: Int?
    ) : Cell
}
