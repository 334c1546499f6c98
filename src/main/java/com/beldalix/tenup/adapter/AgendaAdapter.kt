/*
 * Feeds a RecyclerView with a flat list of agenda rows. A sealed Cell type describes date
 * separators, an optional top header, a reservation header and event rows. getItemViewType maps
 * each cell to a layout id, which onCreateViewHolder inflates and wraps in the matching holder.
 * Each update method builds a new list, diffs it against the current one with DiffUtil, swaps the
 * list in and then dispatches the changes. Event rows take their badge, colours and tap target
 * from boolean flags on the cell, and each tap goes to one of the optional callbacks given to the
 * constructor, while Date cells are reported to StickyHeaders as the pinned headers.
 */
package com.beldalix.tenup.adapter

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.utils.isInPast
import com.beldalix.domain.usecase.agenda.GetUserAgendaUseCase
import com.beldalix.tenup.R
import com.beldalix.utils.formatDayMonth
import com.jay.widget.StickyHeaders

/**
 * Every callback is optional and defaults to null. The holders call them with ?.invoke, so a
 * missing callback turns the matching tap into a no-op rather than a crash. The (id, type)
 * callbacks receive the cell id and a type label read from string resources when the tap happens.
 */
class AgendaAdapter(
    private val onTrainingClick: ((id: String, type: String) -> Unit)? = null,
    private val onBookingClick: ((id: String, type: String) -> Unit)? = null,
    private val onBookingMrtClick: ((id: String, type: String) -> Unit)? = null,
    private val onIndividualCompetitionClick: ((id: String, type: String) -> Unit)? = null,
    private val onTeamCompetitionClick: ((id: String, type: String) -> Unit)? = null,
    private val onChallengeClick: ((id: String, type: String) -> Unit)? = null,
    private val onHeaderInfoClick: (() -> Unit)? = null,
    private val onHeaderCardClick: (() -> Unit)? = null,
    private val onSecondaryClick: (() -> Unit)? = null,
    private val onReservationHeaderClick: (() -> Unit)? = null,
    private val onClubEventClick: ((event: GetUserAgendaUseCase.Agenda.Event) -> Unit)? = null,
) : RecyclerView.Adapter<AgendaAdapter.GenericViewHolder>(), StickyHeaders, StickyHeaders.ViewSetup {

    /**
     * Sealed so that getItemViewType can match every subtype without an else branch. Adding a
     * subtype needs a layout mapping there and a holder in onCreateViewHolder, or binding cannot
     * work.
     */
    sealed class Cell {
        /**
         * One event row. The flags are independent booleans, but bind checks them in a fixed order
         * and applies only the first that is true, so a cell with two flags set shows the earlier
         * type. The order is training, reservation, MRT reservation, competition, team
         * competition, challenge, club event, club animation. All constructor properties take part
         * in the generated equals, including the var displayDate, and DiffCallback relies on that
         * equals.
         */
        data class Agenda(
            val id: String,
            val day: String,
            val month: String,
            val label: String,
            val time: String,
            val dateRange: String? = null,
            val isPrior: Boolean = false,
            val club: String,
            var displayDate: Boolean,
            //  Indicates that this Agenda cell represents a Reservation event
            val isReservation: Boolean,

            val isReservationMRT: Boolean,
            //  Indicates that this Agenda cell represents a Competition event
            val isCompetition: Boolean,
            //  Indicates that this Agenda cell represents a free match Competition event
            val isCompetitionMatchLibre: Boolean,
            //  Indicates that this Agenda cell represents a team Competition event
            val isTeamCompetition: Boolean,
            //  Indicates that this Agenda cell represents a Challenge event
            val isChallenge: Boolean,

            val event: GetUserAgendaUseCase.Agenda.Event,

            val isWaiting: Boolean = false,
        ): Cell() {
            /**
             * These are derived in init from the runtime type of event rather than passed in. As
             * body properties they are left out of equals, hashCode and copy, but they always
             * agree with event, which is compared.
             */
            val isClubAnimation: Boolean
            val isClubEvent: Boolean
            val isTrainingEvent: Boolean

            init {
                isClubAnimation = event is GetUserAgendaUseCase.Agenda.Event.ClubAnimationEvent
                isClubEvent = event is GetUserAgendaUseCase.Agenda.Event.ClubEvent
                isTrainingEvent = event is GetUserAgendaUseCase.Agenda.Event.TrainingEvent
            }
        }
        data class Date(val date: String): Cell()
        /**
         * Header and ReservationHeader are singletons, so each equals only itself and the diff
         * matches them across lists by identity.
         */
        object Header: Cell()

        object ReservationHeader : Cell()
    }

    /**
     * bind takes Any so the adapter can call it uniformly. Each subclass casts to the cell type
     * its layout belongs to, and the pairing kept by getItemViewType and onCreateViewHolder is
     * what makes those casts hold; a mismatch would surface as a ClassCastException.
     */
    abstract class GenericViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(item: Any)
    }

    /**
     * This list is replaced as a whole by addHeaderIfAbsent, removeHeaders and setItems rather
     * than edited in place. That keeps the old list handed to DiffCallback intact while the diff
     * is computed.
     */
    private var items = mutableListOf<Cell>()

    override fun getItemCount(): Int = items.size

    /**
     * The layout resource id doubles as the view type, so onCreateViewHolder can inflate viewType
     * directly without a second lookup table.
     */
    override fun getItemViewType(position: Int): Int = when(items[position]) {
        is Cell.Agenda -> R.layout.item_agenda
        is Cell.Date -> R.layout.item_date
        is Cell.Header -> R.layout.item_header
        is Cell.ReservationHeader -> R.layout.item_agenda_header
    }

    /**
     * Uses the same indexing as the adapter, so a position outside 0 until itemCount throws
     * IndexOutOfBoundsException.
     */
    fun getCell(position: Int): Cell = items[position]

    override fun onBindViewHolder(holder: GenericViewHolder, position: Int) {
        holder.bind(items[position])
    }

    /**
     * Called only when RecyclerView has no recycled holder of this type; filling in the data is
     * left to onBindViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GenericViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because RecyclerView attaches the view itself when it lays out the
        // row.
        val itemView = inflater.inflate(viewType, parent, false)
        // The final else throws UnknownTypeException. getItemViewType only returns the four
        // layouts listed here, so it is reached only if a new view type is added there without a
        // holder here.
        return when (viewType) {
            R.layout.item_agenda -> AgendaViewHolder(itemView)
            R.layout.item_header -> HeaderViewHolder(
                itemView,
                onCardClick = onHeaderCardClick,
                onInfoClick = onHeaderInfoClick,
            )
            R.layout.item_date -> DateViewHolder(itemView)
            R.layout.item_agenda_header -> HeaderReservationViewHolder(
                itemView,
                onClick = onReservationHeaderClick,
            )
            else -> throw UnknownTypeException()
        }
    }

    /**
     * Only Date cells are pinned by the StickyHeaders layout. Header, ReservationHeader and event
     * rows scroll normally.
     */
    override fun isStickyHeader(position: Int): Boolean = items[position] is Cell.Date

    /**
     * The pinned view is shown exactly as bound, so both hooks leave it unchanged.
     */
    override fun setupStickyHeaderView(view: View) {
        // nothing
    }

    override fun teardownStickyHeaderView(view: View) {
        // nothing
    }

    /**
     * Keeps at most one Header, always at index 0. For example, [Date, Agenda] becomes [Header,
     * Date, Agenda] and the diff dispatches a single insertion at position 0. If a Header is
     * already present, nothing is computed or dispatched.
     */
    fun addHeaderIfAbsent() {
        if (items.firstOrNull{ it is Cell.Header } != null) return
        val newItems = items.toMutableList().apply {
            add(0, Cell.Header)
        }
        // The diff is computed while items still holds the old list. items is then swapped before
        // dispatchUpdatesTo, so any bind triggered by the notifications reads the new list.
        // Dispatching before the swap would bind stale cells at the new positions.
        DiffUtil.calculateDiff(DiffCallback(items, newItems))
            .also { items = newItems }
            .dispatchUpdatesTo(this)
    }

    fun removeHeaders() {
        // Drops every Header wherever it sits. With none present the diff is empty and no change
        // is reported.
        val newItems = items.filter { it !is Cell.Header }.toMutableList()

        DiffUtil.calculateDiff(DiffCallback(items, newItems))
            .also { items = newItems }
            .dispatchUpdatesTo(this)
    }

    /**
     * Keeps the header state across refreshes: if the current list shows a Header, one is
     * prepended to the incoming cells. cells is modified in place and then kept as the backing
     * list, so the caller hands it over and must not change it afterwards. It also should not
     * already hold a Header while one is shown, since another is added at index 0.
     */
    fun setItems(cells: MutableList<Cell>) {
        if (items.firstOrNull { it is Cell.Header } != null) {
            cells.add(0, Cell.Header)
        }
        DiffUtil.calculateDiff(DiffCallback(items, cells))
            .also { items = cells }
            .dispatchUpdatesTo(this)
    }

    /**
     * The header cell carries no data, so bind only wires the two taps. The listeners are set
     * again on each bind, replacing those from an earlier binding of the same view.
     */
    inner class HeaderViewHolder(
        itemView: View, private val onCardClick: (() -> Unit)? = null,
        private val onInfoClick: (() -> Unit)? = null
    ) : GenericViewHolder(itemView) {

        override fun bind(item: Any) {
            itemView.findViewById<CardView>(R.id.T1).setOnClickListener { view ->
                onCardClick?.invoke()
            }
            itemView.findViewById<ImageView>(R.id.u2).setOnClickListener { view ->
                onInfoClick?.invoke()
            }
        }

    }

    /**
     * Like HeaderViewHolder, this ignores the bound item and only forwards taps on its button to
     * onClick.
     */
    inner class HeaderReservationViewHolder(itemView: View,
                                            private val onClick: (() -> Unit)? = null)
        : GenericViewHolder(itemView) {
        override fun bind(item: Any) {
            itemView.findViewById<Button>(R.id.Mk).setOnClickListener {
                onClick?.invoke()
            }
        }

    }

    /**
     * Binds a Cell.Agenda by setting every view it touches on each call, because a recycled row
     * still carries the state of the cell it showed before.
     */
    inner class AgendaViewHolder(itemView: View) : GenericViewHolder(itemView) {

        override fun bind(item: Any) {
            item as Cell.Agenda
            itemView.findViewById<TextView>(R.id.v4).text = item.day
            itemView.findViewById<TextView>(R.id.wd).text = item.month

            // Reset to GONE up front. Only the competition branch can show it again, and only when
            // the cell is waiting.
            itemView.findViewById<TextView>(R.id.us).visibility = View.GONE

            if (item.displayDate) {
                itemView.findViewById<TextView>(R.id.v4).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.wd).visibility = View.VISIBLE
            } else {
                // hide day/month but keep their space
                itemView.findViewById<TextView>(R.id.v4).visibility = View.INVISIBLE
                itemView.findViewById<TextView>(R.id.wd).visibility = View.INVISIBLE
            }

            itemView.findViewById<TextView>(R.id.Sa).text = item.label
            // A non-empty time wins: Cp shows the time and the group o4 is hidden. An empty time
            // shows the group instead and fills n4 with dateRange, or else with the event date
            // passed through formatDayMonth when that date is not in the past. A past date with no
            // range leaves n4 empty.
            if (item.time.isNotEmpty()) {
                itemView.findViewById<Group>(R.id.o4).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.Cp).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.Cp).text = item.time
            } else {
                // Nothing in this bind resets the gravity again. A recycled row may keep start
                // gravity after it is bound to a row that has a range.
                itemView.findViewById<TextView>(R.id.Cp).visibility = View.GONE
                itemView.findViewById<Group>(R.id.o4).visibility = View.VISIBLE
                if (item.dateRange == null) {
                    itemView.findViewById<TextView>(R.id.n4).gravity = Gravity.START
                }
                itemView.findViewById<TextView>(R.id.n4).text = item.dateRange ?: run {
                    val itemDate = item.event
                        .date
                        .time
                        .takeIf { !it.isInPast() }
                        ?.formatDayMonth()
                        .orEmpty()
                    itemDate
                }
            }

            // Shows the club line only for a non-empty club and removes it from the layout
            // otherwise, so rows without a club collapse.
            if (item.club.isNotEmpty()) {
                itemView.findViewById<TextView>(R.id.v2).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.v2).text = item.club

                itemView.findViewById<TextView>(R.id.us).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.v2).requestLayout()
            } else {
                itemView.findViewById<TextView>(R.id.v2).visibility = View.GONE
            }

            when {
                // Branches are checked top to bottom and only the first true flag applies. Each
                // branch sets the badge text, colour, background and leading icon, then replaces
                // the row's click listener so a recycled row does not keep the previous cell's
                // target. If no flag is true, this bind leaves the badge and the listener as they
                // were.
                item.isTrainingEvent -> {
                    itemView.findViewById<TextView>(R.id.K6).text = itemView.context.getString(R.string.schedule_training_type)
                    itemView.findViewById<TextView>(R.id.K6).setTextColor(ContextCompat.getColor(itemView.context, R.color.theme_results))
                    itemView.findViewById<TextView>(R.id.K6).background = ContextCompat.getDrawable(itemView.context, R.drawable.circle_blue)
                    val drawable = ContextCompat.getDrawable(itemView.context,
                        R.drawable.ic_agenda_trainings
                    )?.apply {
                        setTint(ContextCompat.getColor(itemView.context, R.color.theme_results))
                    }
                    itemView.findViewById<TextView>(R.id.K6).setCompoundDrawablesWithIntrinsicBounds(
                        drawable,
                        null,
                        null,
                        null
                    )

                    // The type string passed with the id is the same resource the badge shows,
                    // read again when the tap happens.
                    itemView.findViewById<CardView>(R.id.s1).setOnClickListener { view ->
                        onTrainingClick?.invoke(item.id, itemView.context.getString(R.string.schedule_training_type))
                    }
                }
                // Plain reservations and MRT reservations render identically. Only the callback
                // they reach differs.
                item.isReservation -> {
                    itemView.findViewById<TextView>(R.id.K6).text = itemView.context.getString(R.string.schedule_booking_type)
                    itemView.findViewById<TextView>(R.id.K6).setTextColor(ContextCompat.getColor(itemView.context, R.color.theme_reservations))
                    itemView.findViewById<TextView>(R.id.K6).background = ContextCompat.getDrawable(itemView.context, R.drawable.circle_green)
                    val drawable = ContextCompat.getDrawable(itemView.context, R.drawable.ic_agenda_reservations)?.apply {
                        setTint(ContextCompat.getColor(itemView.context, R.color.theme_reservations))
                    }
                    itemView.findViewById<TextView>(R.id.K6).setCompoundDrawablesWithIntrinsicBounds(
                        drawable,
                        null,
                        null,
                        null
                    )

                    itemView.findViewById<CardView>(R.id.s1).setOnClickListener { view ->

                        onBookingClick?.invoke(item.id, itemView.context.getString(R.string.schedule_booking_type))
                    }
                }
                item.isReservationMRT -> {
                    itemView.findViewById<TextView>(R.id.K6).text = itemView.context.getString(R.string.schedule_booking_type)
                    itemView.findViewById<TextView>(R.id.K6).setTextColor(ContextCompat.getColor(itemView.context, R.color.theme_reservations))
                    itemView.findViewById<TextView>(R.id.K6).background = ContextCompat.getDrawable(itemView.context, R.drawable.circle_green)
                    val drawable = ContextCompat.getDrawable(itemView.context, R.drawable.ic_agenda_reservations)?.apply {
                        setTint(ContextCompat.getColor(itemView.context, R.color.theme_reservations))
                    }
                    itemView.findViewById<TextView>(R.id.K6).setCompoundDrawablesWithIntrinsicBounds(
                        drawable,
                        null,
                        null,
                        null
                    )

                    // Forwarded to onBookingMrtClick rather than onBookingClick, so a caller tells
                    // the two reservation kinds apart only by which callback fires.
                    itemView.findViewById<CardView>(R.id.s1).setOnClickListener { view ->

                        onBookingMrtClick?.invoke(item.id, itemView.context.getString(R.string.schedule_booking_type))
                    }
                }
                // Free-match competitions share the individual-competition badge, colour and icon
                // with ordinary competitions.
                item.isCompetition || item.isCompetitionMatchLibre -> {
                    itemView.findViewById<TextView>(R.id.K6).text = itemView.context.getString(R.string.schedule_individual_competition_type)
                    itemView.findViewById<TextView>(R.id.K6).setTextColor(ContextCompat.getColor(itemView.context, R.color.theme_competition))

                    // The only place where us can become visible, and only for competition cells
                    // that are waiting.
                    itemView.findViewById<TextView>(R.id.us).visibility = if(item.isWaiting) View.VISIBLE else View.GONE

                    itemView.findViewById<TextView>(R.id.K6).background = ContextCompat.getDrawable(itemView.context, R.drawable.circle_purple)
                    val drawable = ContextCompat.getDrawable(itemView.context, R.drawable.ic_agenda_competitions)?.apply {
                        setTint(ContextCompat.getColor(itemView.context, R.color.theme_competition))
                    }
                    itemView.findViewById<TextView>(R.id.K6).setCompoundDrawablesWithIntrinsicBounds(
                        drawable,
                        null,
                        null,
                        null
                    )

                    // Chosen once per bind: free-match cells go to onChallengeClick, while other
                    // individual competitions go to onIndividualCompetitionClick, both with the
                    // individual-competition label as type. For example, a free-match cell with id
                    // "42" calls onChallengeClick("42", that label).
                    val competitionViewOnClick: (id: String) -> Unit = if (item.isCompetitionMatchLibre) {
                        { i -> onChallengeClick?.invoke(i, itemView.context.getString(R.string.schedule_individual_competition_type)) }
                    } else {
                        { i -> onIndividualCompetitionClick?.invoke(i, itemView.context.getString(R.string.schedule_individual_competition_type)) }
                    }

                    itemView.findViewById<CardView>(R.id.s1).setOnClickListener { view ->
                        competitionViewOnClick(item.id)
                    }
                }
                item.isTeamCompetition -> {
                    itemView.findViewById<TextView>(R.id.K6).text = itemView.context.getString(R.string.schedule_team_competition_type)
                    itemView.findViewById<TextView>(R.id.K6).setTextColor(ContextCompat.getColor(itemView.context, R.color.theme_team_competition))
                    itemView.findViewById<TextView>(R.id.K6).background = ContextCompat.getDrawable(itemView.context, R.drawable.circle_red)
                    val drawable = ContextCompat.getDrawable(itemView.context, R.drawable.ic_agenda_team_competitions)?.apply {
                        setTint(ContextCompat.getColor(itemView.context, R.color.theme_team_competition))
                    }
                    itemView.findViewById<TextView>(R.id.K6).setCompoundDrawablesWithIntrinsicBounds(
                        drawable,
                        null,
                        null,
                        null
                    )

                    itemView.findViewById<CardView>(R.id.s1).setOnClickListener { view ->
                        onTeamCompetitionClick?.invoke(item.id, itemView.context.getString(R.string.schedule_team_competition_type))
                    }
                }
                // Challenges route to onChallengeClick with the challenge label, whereas
                // free-match competitions reach the same callback with the competition label.
                item.isChallenge -> {
                    itemView.findViewById<TextView>(R.id.K6).text = itemView.context.getString(R.string.schedule_challenge_match_type)
                    itemView.findViewById<TextView>(R.id.K6).setTextColor(ContextCompat.getColor(itemView.context, R.color.theme_challenges))
                    itemView.findViewById<TextView>(R.id.K6).background = ContextCompat.getDrawable(itemView.context, R.drawable.circle_yellow)
                    // Unlike the other branches, this icon is used as drawn, without a tint.
                    val drawable = ContextCompat.getDrawable(itemView.context, R.drawable.ic_accueil_defis)
                    itemView.findViewById<TextView>(R.id.K6).setCompoundDrawablesWithIntrinsicBounds(
                        drawable,
                        null,
                        null,
                        null
                    )

                    itemView.findViewById<CardView>(R.id.s1).setOnClickListener { view ->
                        onChallengeClick?.invoke(item.id, itemView.context.getString(R.string.schedule_challenge_match_type))
                    }
                }
                // Club events and club animations share the grey badge and the calendar icon, and
                // differ only in their label text.
                item.isClubEvent -> {
                    itemView.findViewById<TextView>(R.id.K6).text = itemView.context.getString(R.string.agenda_club_event)
                    itemView.findViewById<TextView>(R.id.K6).setTextColor(ContextCompat.getColor(itemView.context, R.color.grey))
                    itemView.findViewById<TextView>(R.id.K6).background = ContextCompat.getDrawable(itemView.context, R.drawable.circle_grey)
                    val drawable = ContextCompat.getDrawable(itemView.context, R.drawable.ic_calendar)?.apply {
                        setTint(ContextCompat.getColor(itemView.context, R.color.grey))
                    }
                    itemView.findViewById<TextView>(R.id.K6).setCompoundDrawablesWithIntrinsicBounds(
                        drawable,
                        null,
                        null,
                        null
                    )

                    itemView.findViewById<CardView>(R.id.s1).setOnClickListener { view ->
                        val event = item.event as GetUserAgendaUseCase.Agenda.Event.ClubEvent
                        onClubEventClick?.invoke(event)
                    }
                }
                item.isClubAnimation -> {
                    itemView.findViewById<TextView>(R.id.K6).text = itemView.context.getString(R.string.agenda_club_animation)
                    itemView.findViewById<TextView>(R.id.K6).setTextColor(ContextCompat.getColor(itemView.context, R.color.grey))
                    itemView.findViewById<TextView>(R.id.K6).background = ContextCompat.getDrawable(itemView.context, R.drawable.circle_grey)
                    val drawable = ContextCompat.getDrawable(itemView.context, R.drawable.ic_calendar)?.apply {
                        setTint(ContextCompat.getColor(itemView.context, R.color.grey))
                    }
                    itemView.findViewById<TextView>(R.id.K6).setCompoundDrawablesWithIntrinsicBounds(
                        drawable,
                        null,
                        null,
                        null
                    )

                    // Club animations reuse onClubEventClick, so the receiver tells the two apart
                    // by the event's type.
                    itemView.findViewById<CardView>(R.id.s1).setOnClickListener { view ->
                        onClubEventClick?.invoke(item.event as GetUserAgendaUseCase.Agenda.Event.GlobalClubEvent)
                    }
                }
            }
        }

    }

    /**
     * Date rows show the cell's date string exactly as given, with no parsing or formatting.
     */
    inner class DateViewHolder(itemView: View) : GenericViewHolder(itemView) {

        override fun bind(item: Any) {
            item as Cell.Date
            itemView.findViewById<TextView>(R.id.d4).text = item.date
        }

    }

    /**
     * Both checks use full equality. A cell whose fields change is therefore seen as a different
     * item, and the diff reports a removal plus an insertion rather than a change. Equal cells are
     * reported as unchanged and are not rebound.
     */
    class DiffCallback(val oldList: List<Cell>, val newList: List<Cell>): DiffUtil.Callback() {

        override fun getNewListSize(): Int = newList.size

        override fun getOldListSize(): Int = oldList.size

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition] == newList[newItemPosition]
        }

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition] == newList[newItemPosition]
        }
    }

    /**
     * Thrown by onCreateViewHolder for a view type it has no holder for.
     */
    class UnknownTypeException: IllegalArgumentException("AgendaAdapter got an item which it doesn't know the type")

    companion object {
        /**
         * Each constant's type string is identical to its name.
         */
        enum class TypeEvents(val type: String) {
            ALL("ALL"),
            EVENT_OR_ANIMATION("EVENT_OR_ANIMATION"),
            TRAINING("TRAINING"),
            RESERVATION("RESERVATION"),
            COMPETITION_INDIVIDUELLE("COMPETITION_INDIVIDUELLE"),
            COMPETITION_EQUIPE("COMPETITION_EQUIPE"),
            DEFI("DEFI"),
        }
    }

}
