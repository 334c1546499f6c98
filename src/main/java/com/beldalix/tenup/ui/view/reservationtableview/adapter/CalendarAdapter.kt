/*
 * Feeds a RecyclerView laid out by a StaggeredGridLayoutManager with calendar slot cells, and puts
 * one full-span spacer row at adapter position 0 ahead of them, so the cell at adapter position p
 * is cells[p-1]. getItemViewType maps each Cell subtype to a view type, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder passes the cell to the holder's bind. Each
 * bind first sizes the row from the cell's units and slotGap, then fills in its content. Taps go
 * back out through the three optional callbacks given at construction. A ComposedSlot is drawn by
 * building child holders inside its own container, and setCells swaps the whole list and rebinds
 * every row.
 */
package com.beldalix.tenup.ui.view.reservationtableview.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.beldalix.tenup.R
import com.beldalix.utils.toIsoParisString
import timber.log.Timber
import java.util.Date

/**
 * The callbacks are nullable; when one is null, a tap on that kind of slot only writes the Timber
 * log line.
 */
class CalendarAdapter(
    context: Context,
    private var cells: List<Cell>,
    val onMemberSlotClick: ((Cell.ReservedMemberSlot) -> Unit)?,
    val onClubSlotClick: ((Cell.ReservedClubSlot) -> Unit)?,
    val onReservableClick: ((Cell.ReservableSlot) -> Unit)?
) : RecyclerView.Adapter<CalendarAdapter.GenericViewHolder>() {

    /**
     * Base for every holder: bind takes Any? and casts it to Cell, so any other value throws
     * ClassCastException. Subclasses call super.bind first so the row height is set before the
     * content is filled in.
     */
    abstract inner class GenericViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        open fun bind(item: Any?) {
            val cell = item as Cell
            // slotGap is read when bind runs; it is set in the adapter's constructor even though
            // it is declared after the inner classes.
            itemView.setViewHeight(cell.units, slotGap)
        }
    }

    inner class SpaceTypeViewHolder(view: View) : GenericViewHolder(view) {
        /**
         * The spacer is a plain View created in onCreateViewHolder and never bound, because
         * onBindViewHolder skips position 0, so all of its sizing happens here, once.
         */
        init {
            val layoutParams = StaggeredGridLayoutManager.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            // isFullSpan makes the spacer stretch across every column of the staggered grid
            // instead of taking a single column.
            layoutParams.isFullSpan = true
            view.layoutParams = layoutParams
            // Sized with one unit and the separator dimension, which takes the place of slotGap.
            view.setViewHeight(1f, view.resources.getDimensionPixelSize(R.dimen.calendar_slot_separator))
        }
    }

    inner class ReservableViewHolder(view: View) : GenericViewHolder(view) {
        override fun bind(item: Any?) {
            super.bind(item)
            val cell = item as Cell.ReservableSlot
            // Surchargeable
            val clockLayout = itemView.findViewById<FrameLayout>(R.id.F3)
            // Visibility is set in both directions on every bind because a recycled view keeps the
            // state of the cell it showed before.
            clockLayout.visibility = if (cell.isSurchargeable) View.VISIBLE else View.GONE
            val text = cell.availabilityCondition
            // A null or empty condition falls back to the calendar_text_2 string.
            if (text.isNullOrEmpty().not())
                itemView.findViewById<TextView>(R.id.E3)?.text = cell.availabilityCondition
            else
                itemView.findViewById<TextView>(R.id.E3)?.text = itemView.context?.getString(R.string.calendar_text_2)
            // The listener is replaced on each bind, so it captures the current item and not one
            // from an earlier binding of this view.
            itemView.findViewById<CardView>(R.id.k1).setOnClickListener {
                Timber.i("ReservableSlot clicked")
                onReservableClick?.invoke(item)
            }
        }
    }

    inner class ReservedViewHolder(view: View) : GenericViewHolder(view) {
        /**
         * Read once when the holder is created, before any bind changes them, so a paid slot can
         * restore the layout's own start, top, end and bottom drawables after a recycled view had
         * them cleared.
         */
        private val defaultDrawables = itemView.findViewById<TextView>(R.id.ao).compoundDrawablesRelative
        /**
         * Kept for the same reason: club slots reset the card to this color after a member slot
         * may have tinted it.
         */
        private val defaultCardColor = itemView.findViewById<CardView>(R.id.m1).cardBackgroundColor

        override fun bind(item: Any?) {
            super.bind(item)
            if (item is Cell.ReservedMemberSlot) {
                itemView.findViewById<TextView>(R.id.ao).visibility =
                    if (item.detail.isNullOrBlank().not()) View.VISIBLE else View.GONE
                itemView.findViewById<TextView>(R.id.Sa).text = item.label
                (itemView.findViewById<TextView>(R.id.ao)).text = item.detail ?: ""
                if (!item.isPaid) {
                    itemView.findViewById<TextView>(R.id.ao).setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                } else {
                    itemView.findViewById<TextView>(R.id.ao).setCompoundDrawablesRelativeWithIntrinsicBounds(defaultDrawables[0], defaultDrawables[1], defaultDrawables[2], defaultDrawables[3])
                }
                // The first match wins, so a slot that is both highlighted and the user's own
                // reservation gets calendar_slot_highlighted.
                val colorId = when {
                    item.isHighlighted -> R.color.calendar_slot_highlighted
                    item.isCurrentUserReservation -> R.color.calendar_slot_user_reservation
                    else -> R.color.calendar_slot_default
                }
                itemView.findViewById<CardView>(R.id.m1).setCardBackgroundColor(ContextCompat.getColor(itemView.context, colorId))
            } else if (item is Cell.ReservedClubSlot) {
                // Club slots never show the detail line, and its text is cleared so a recycled
                // member view leaves nothing behind.
                itemView.findViewById<TextView>(R.id.ao).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.Sa).text = item.label
                itemView.findViewById<TextView>(R.id.ao).text = ""
                itemView.findViewById<CardView>(R.id.m1).setCardBackgroundColor(defaultCardColor)
            }
            // Taps on anonymous member slots are ignored, while club slots always reach
            // onClubSlotClick if it is set.
            itemView.findViewById<CardView>(R.id.m1).setOnClickListener {
                Timber.i("ReservedSlot clicked")
                when (item) {
                    is Cell.ReservedMemberSlot -> if (!item.isAnonym) onMemberSlotClick?.invoke(item)
                    is Cell.ReservedClubSlot -> onClubSlotClick?.invoke(item)
                }
            }
        }
    }

    inner class NonReservableViewHolder(view: View) : GenericViewHolder(view) {
        override fun bind(item: Any?) {
            super.bind(item)
            val cell = item as Cell.NonReservableSlot
            // A null or blank label becomes an empty string, so a recycled view does not keep an
            // older label.
            itemView.findViewById<TextView>(R.id.Sa).text = cell.label.takeIf { it.isNullOrBlank().not() } ?: ""
            // Passed slots use a color resource loaded as a drawable; all others use
            // calendar_cell_default.
            itemView.background = when {
                cell.isPassed -> ContextCompat.getDrawable(itemView.context, R.color.calendar_cell_passed)
                else -> ContextCompat.getDrawable(itemView.context, R.drawable.calendar_cell_default)
            }
        }
    }

    inner class ComposedViewHolder(view: View) : GenericViewHolder(view) {
        /**
         * Inner cells use the same layouts as top-level rows: reservable cells use item_calendar,
         * both reserved kinds use item_calendar_2, and NonReservableSlot cells take the else
         * branch with item_calendar_3.
         */
        override fun bind(item: Any?) {
            super.bind(item)
            // Children added by an earlier bind of this recycled holder are removed first; without
            // this, every rebind would add another set of rows.
            itemView.findViewById<LinearLayout>(R.id.z3).removeAllViews()
            (item as Cell.ComposedSlot).innerCells.forEach { cell ->
                val holder: GenericViewHolder = when (cell) {
                    is Cell.ReservableSlot -> ReservableViewHolder(
                        LayoutInflater.from(itemView.context).inflate(
                            R.layout.item_calendar,
                            itemView.findViewById<LinearLayout>(R.id.z3),
                            false
                        )
                    )
                    is Cell.ReservedMemberSlot -> ReservedViewHolder(
                        LayoutInflater.from(itemView.context).inflate(
                            R.layout.item_calendar_2,
                            itemView.findViewById<LinearLayout>(R.id.z3),
                            false
                        )
                    )
                    is Cell.ReservedClubSlot -> ReservedViewHolder(
                        LayoutInflater.from(itemView.context).inflate(
                            R.layout.item_calendar_2,
                            itemView.findViewById<LinearLayout>(R.id.z3),
                            false
                        )
                    )
                    else -> NonReservableViewHolder(
                        LayoutInflater.from(itemView.context).inflate(
                            R.layout.item_calendar_3,
                            itemView.findViewById<LinearLayout>(R.id.z3),
                            false
                        )
                    )
                }
                // Each inner cell gets a new holder that RecyclerView does not manage, so nothing
                // is reused. Its layout was inflated with attachToRoot false and is attached here
                // at full width.
                itemView.findViewById<LinearLayout>(R.id.z3).addView(holder.itemView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
                // Bound after it is attached, so each child runs GenericViewHolder.bind and is
                // sized from its own units.
                holder.bind(cell)
            }
        }
    }

    /**
     * View type ids returned by getItemViewType and matched in onCreateViewHolder; they only need
     * to be distinct.
     */
    companion object {
        private const val TYPE_RESERVABLE = 0
        private const val TYPE_RESERVED = 1
        private const val TYPE_NON_RESERVABLE = 2
        private const val TYPE_COMPOSED = 3
        private const val TYPE_SPACE = 4
    }

    /**
     * Pixel gap passed along with each cell's units when rows are sized, read once from resources
     * at construction.
     */
    private var slotGap: Int = context.resources.getDimensionPixelSize(R.dimen.calendar_slot_gap)

    /**
     * Adds one item for the spacer, so three cells give a count of 4.
     */
    override fun getItemCount() = cells.size + 1

    /**
     * Position 0 is always the spacer and later positions are shifted by one, so position 2 reads
     * cells[1]. The inner when covers every subtype because Cell is sealed, so a new subtype needs
     * a branch here.
     */
    override fun getItemViewType(position: Int) = when (position) {
        0 -> TYPE_SPACE
        else -> when (cells[position-1]) {
            is Cell.ReservableSlot -> TYPE_RESERVABLE
            is Cell.ReservedMemberSlot, is Cell.ReservedClubSlot -> TYPE_RESERVED
            is Cell.NonReservableSlot -> TYPE_NON_RESERVABLE
            is Cell.ComposedSlot -> TYPE_COMPOSED
        }
    }

    override fun onBindViewHolder(holder: GenericViewHolder, position: Int) {
        // The spacer has no cell behind it, so it is never bound.
        if (position > 0)
            holder.bind(cells[position-1])
    }


    /**
     * The layout for each type matches the mapping inside ComposedViewHolder, and any unknown type
     * gets a spacer.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GenericViewHolder = when (viewType) {
        TYPE_RESERVABLE -> ReservableViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_calendar, parent, false)
        )
        TYPE_RESERVED -> ReservedViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_calendar_2, parent, false)
        )
        TYPE_NON_RESERVABLE -> NonReservableViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_calendar_3, parent, false)
        )
        TYPE_SPACE -> SpaceTypeViewHolder(View(parent.context))
        TYPE_COMPOSED -> ComposedViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_calendar_4, parent, false)
        )
        else -> SpaceTypeViewHolder(View(parent.context))
    }

    /**
     * Keeps the given list reference and rebinds every row, the spacer included, since no finer
     * change notification is sent.
     */
    fun setCells(data: List<Cell>) {
        cells = data
        notifyDataSetChanged()
    }

    /**
     * Holds what every slot shares: its time range, its court and units, the height factor passed
     * to setViewHeight. isSurchargeable is private here, so of the subtypes only ReservableSlot,
     * which declares its own public property, exposes it.
     */
    sealed class Cell(
        val id: String?,
        val startDate: Date,
        val endDate: Date,
        val court: AxisCourtsAdapter.CourtCell,
        val units: Float,
        private val isSurchargeable: Boolean
    ) {

        //Cellule réservable
        class ReservableSlot(
            id: String,
            startDate: Date,
            endDate: Date,
            court: AxisCourtsAdapter.CourtCell,
            units : Float,
            val isSurchargeable: Boolean,
            val availabilityCondition: String?
        ) : Cell(id, startDate, endDate, court, units, isSurchargeable) {

            /**
             * Both dates are formatted with toIsoParisString for log output.
             */
            override fun toString(): String =
                "ReservableSlot[${court.id}|${id}] ${startDate.toIsoParisString()} -> ${endDate.toIsoParisString()}, surchargeable=${isSurchargeable}, conditionDisponibilite=${availabilityCondition}, units:$units"
        }

        //Cellule réservée à un membre
        class ReservedMemberSlot(
            id: String? = null,
            startDate: Date,
            endDate: Date,
            court: AxisCourtsAdapter.CourtCell,
            units : Float,
            val label: String,
            val detail: String?,
            val subDetail: String?,
            val extra: String?,
            val extra2: String?,
            val extra3: String?,
            val isAnonym : Boolean,
            val isPending : Boolean,
            val isPaid : Boolean = false,
            val isCurrentUserReservation : Boolean,
            isSurchargeable: Boolean = false,
            val isHighlighted: Boolean = false,
            val note: String? = null,
            val isLocked: Boolean = false
        ) : Cell(id, startDate, endDate, court, units, isSurchargeable) {
            override fun toString(): String = "ReservedMemberSlot[${court.id}|${id}] ${startDate.toIsoParisString()} -> ${endDate.toIsoParisString()}, label=${label}, isAnonym=${isAnonym}, isCurrentUserReservation=${isCurrentUserReservation}, units:$units"
        }

        //Cellule réservée par un club
        class ReservedClubSlot(
            id: String? = null,
            startDate: Date,
            endDate: Date,
            court: AxisCourtsAdapter.CourtCell,
            units : Float,
            val label: String,
            val isOwn : Boolean,
            val note: String? = null,
            isSurchargeable: Boolean = false,
            val isLocked: Boolean = false
        ) : Cell(id, startDate, endDate, court, units, isSurchargeable) {

            override fun toString(): String =
                "ReservedClubSlot[${court.id}|${id}] ${startDate.toIsoParisString()} -> ${endDate.toIsoParisString()}, label=${label}, units:$units"
        }

        //Créneau non réservable
        class NonReservableSlot(
            id: String? = null,
            startDate: Date,
            endDate: Date,
            court: AxisCourtsAdapter.CourtCell,
            val isPassed: Boolean,
            val label: String? = null,
            isSurchargeable: Boolean = false,
        ) : Cell(id, startDate, endDate, court, 1f, isSurchargeable) {
            /**
             * units always prints 1 here, because the NonReservableSlot constructor passes 1f to
             * Cell.
             */
            override fun toString(): String = "NonReservableSlot[${court.id}|${id}] ${startDate.toIsoParisString()} -> ${endDate.toIsoParisString()}, isPassed=${isPassed}, label=${label}, units:$units"
        }

        class ComposedSlot(
            id: String? = null,
            startDate: Date,
            endDate: Date,
            court: AxisCourtsAdapter.CourtCell,
            units : Float,
            val innerCells: List<Cell>,
            isSurchargeable: Boolean = false
        ) : Cell(id, startDate, endDate, court, units, isSurchargeable) {
            /**
             * innerCells prints through each child's own toString, and unlike the other subtypes
             * this string leaves out units.
             */
            override fun toString(): String = "ComposedSlot[${court.id}|${id}] ${startDate.toIsoParisString()} -> ${endDate.toIsoParisString()}, innerCells=${innerCells}"
        }
    }
}
