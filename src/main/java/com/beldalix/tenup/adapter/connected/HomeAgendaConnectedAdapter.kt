/*
 * Shows the signed-in home agenda as a RecyclerView list, with one row per Agenda entry giving its
 * day, short month, a start time or a date range, its title, a type badge, its place and a
 * waiting-list icon. The adapter keeps the current list in items. updateAgenda diffs that list
 * against a new one with DiffCallback, swaps it in and dispatches the row changes.
 * onBindViewHolder gives each holder its entry plus the list's last entry, which the holder
 * compares by id to hide the separator. A click is routed by the entry's type string to one of the
 * optional constructor callbacks.
 */
package com.beldalix.tenup.adapter.connected

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.domain.model.homeConnected.Agenda
import com.beldalix.tenup.R
import com.beldalix.utils.formatDayPadded
import com.beldalix.utils.formatHourMinuteNoPad
import com.beldalix.utils.formatMonthPadded
import com.beldalix.utils.getMonthNumber
import com.beldalix.utils.parseDateWithOptionalMillis
import com.beldalix.utils.parseIsoUtc
import com.useradgents.calendarlib.view.dayOfMonth
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * Every callback may be null, in which case its click does nothing; all but onItemClick receive an
 * identifier string and a localized type label, while onItemClick receives the whole Agenda.
 */
class HomeAgendaConnectedAdapter(
    private val onTrainingClick: ((String, String) -> Unit)? = null,
    private val onBookingClick: ((String, String) -> Unit)? = null,
    private val onBookedClick: ((String, String) -> Unit)? = null,
    private val onIndividualCompetitionClick: ((String, String) -> Unit)? = null,
    private val onTeamCompetitionClick: ((String, String) -> Unit)? = null,
    private val onChallengeMatchClick: ((String, String) -> Unit)? = null,
    private val onItemClick: ((Agenda) -> Unit)? = null,

): RecyclerView.Adapter<HomeAgendaConnectedAdapter.GenericViewHolder>(){


    /**
     * This is the only holder type, because onCreateViewHolder ignores viewType.
     */
    inner class ViewHolder(itemView: View) : GenericViewHolder(itemView) {

        /**
         * Each branch sets both the visible and the hidden state of its views, since a recycled
         * row otherwise keeps whatever the previously bound entry left in it.
         */
        override fun bind(item: Any?, previous: Any?){
            val event = item as Agenda
            val dateDebut = parseDateWithOptionalMillis(event.dateDebut,isFft = false)
            val endTime = parseDateWithOptionalMillis(event.dateFin,isFft = false)

            val previousEv = previous as Agenda
            itemView.findViewById<TextView>(R.id.Ve).text = formatDayPadded(dateDebut)
            itemView.findViewById<TextView>(R.id.Xe).text = formatMonth(getMonthNumber(dateDebut))
            // Shows a single start time when start and end fall in the same month and agree on
            // dayOfMonth(); otherwise the time view is hidden and a "dd/MM - dd/MM" range is shown instead.
            if(dateDebut.dayOfMonth() == endTime.dayOfMonth() && getMonthNumber(dateDebut) == getMonthNumber(endTime)){
                // Match events take their time from the raw dateDebut parsed as ISO UTC; every
                // other type uses dateDebut as a local date-time.
                itemView.findViewById<TextView>(R.id.r4).text = if (event.type == MATCH_TYPE) formatHourMinuteNoPad(parseIsoUtc(event.dateDebut)) else formatHourMinuteNoPad(dateDebut)
                itemView.findViewById<TextView>(R.id.r4).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.kh).visibility = View.GONE
            } else {
                // The time view is hidden and the date range shown; the other branch restores both.
                itemView.findViewById<TextView>(R.id.r4).visibility = View.GONE
                // The range is built from the start and end dates, each as day and month joined by
                // "/", with " - " between the two dates.
                itemView.findViewById<TextView>(R.id.kh).text = formatDayPadded(dateDebut)+"/"+formatMonthPadded(dateDebut)+" - "+formatDayPadded(endTime)+"/"+formatMonthPadded(endTime)
                itemView.findViewById<TextView>(R.id.kh).visibility = View.VISIBLE


            }
            itemView.findViewById<TextView>(R.id.Pp).text = event.libelle
            // Comparing with true makes a null listeAttente count as not waiting.
            if(event.listeAttente == true){
                // The waiting-list icon is shown only for events on a waiting list.
                itemView.findViewById<ImageView>(R.id.vs).visibility = View.VISIBLE
            } else {
                itemView.findViewById<ImageView>(R.id.vs).visibility = View.GONE
            }
            itemView.findViewById<TextView>(R.id.Hr).text = event.type
            itemView.findViewById<TextView>(R.id.k2).text = event.lieu
            // The place text is set even when it is empty, but the view is hidden when lieu is
            // null or empty, so the row does not keep a blank line.
            itemView.findViewById<TextView>(R.id.k2).visibility = if (event.lieu.isNullOrEmpty()) View.GONE else View.VISIBLE

            // Both calls run on every bind, so a recycled row's badge and listener match the new
            // entry's type.
            setTypeBackground(event.type)
            bindClickListener(event)
            // "previous" is the last item of the list: no separator below it
            if(previousEv.id == event.id){
                itemView.findViewById<View>(R.id.os).visibility = View.GONE
            } else {
                itemView.findViewById<View>(R.id.os).visibility = View.VISIBLE
            }


        }

        /**
         * Only the six known type strings set a background; any other value leaves the badge with
         * whatever background it already had, from the layout or the last bound entry.
         */
        fun setTypeBackground(type: String?) {
            when (type) {
                EVENT_TYPE -> {
                    itemView.findViewById<TextView>(R.id.Hr).background = itemView.resources.getDrawable(R.drawable.event_type_bg)
                }
                MATCH_TYPE -> {
                    itemView.findViewById<TextView>(R.id.Hr).background = itemView.resources.getDrawable(R.drawable.match_type_bg)
                }
                TRAINING_TYPE -> {
                    itemView.findViewById<TextView>(R.id.Hr).background = itemView.resources.getDrawable(R.drawable.training_type_bg)
                }
                RESERVATION_TYPE -> {
                    itemView.findViewById<TextView>(R.id.Hr).background = itemView.resources.getDrawable(R.drawable.booking_type_bg)
                }
                TEAM_TYPE -> {
                    itemView.findViewById<TextView>(R.id.Hr).background = itemView.resources.getDrawable(R.drawable.team_competition_type)
                }
                COMPETITION_TYPE -> {
                    itemView.findViewById<TextView>(R.id.Hr).background = itemView.resources.getDrawable(R.drawable.challenge_type_bg)
                }
            }
        }

        /**
         * Types outside the six constants clear the click listener.
         */
        fun bindClickListener(event: Agenda) {
            // The type is matched exactly, case and accents included, against the companion
            // constants.
            when (event.type) {
                EVENT_TYPE -> {
                    itemView.findViewById<ConstraintLayout>(R.id.r1).setOnClickListener { handleItemClick(this@HomeAgendaConnectedAdapter, event, it) }
                }
                RESERVATION_TYPE -> {
                    itemView.findViewById<ConstraintLayout>(R.id.r1).setOnClickListener { handleBookingClick(event, this@HomeAgendaConnectedAdapter, this, it) }
                }
                TRAINING_TYPE -> {
                    itemView.findViewById<ConstraintLayout>(R.id.r1).setOnClickListener { handleTrainingClick(this@HomeAgendaConnectedAdapter, event, this, it) }
                }
                COMPETITION_TYPE -> {
                    itemView.findViewById<ConstraintLayout>(R.id.r1).setOnClickListener { handleIndividualCompetitionClick(this@HomeAgendaConnectedAdapter, event, this, it) }
                }
                TEAM_TYPE -> {
                    itemView.findViewById<ConstraintLayout>(R.id.r1).setOnClickListener { handleTeamCompetitionClick(this@HomeAgendaConnectedAdapter, event, this, it) }
                }
                MATCH_TYPE -> {
                    itemView.findViewById<ConstraintLayout>(R.id.r1).setOnClickListener { handleChallengeMatchClick(this@HomeAgendaConnectedAdapter, event, this, it) }
                }
                else -> {
                    itemView.findViewById<ConstraintLayout>(R.id.r1).setOnClickListener(null)
                }
            }
        }

        /**
         * Forwards the entire Agenda rather than an id.
         */
        private fun handleItemClick(adapter: HomeAgendaConnectedAdapter, item: Agenda, view: View) {
            adapter.onItemClick?.let {
                it(item)
            }
        }

        /**
         * A locationHoraire of true goes to onBookedClick; false or null goes to onBookingClick;
         * both receive the entry id and the same booking label.
         */
        private fun handleBookingClick(event: Agenda, adapter: HomeAgendaConnectedAdapter, viewHolder: ViewHolder, view: View) {
            when {
                event.locationHoraire == true -> {
                    adapter.onBookedClick?.let {
                        it(event.id, viewHolder.itemView.context.getString(R.string.schedule_booking_type))
                    }
                }
                else -> {
                    adapter.onBookingClick?.let {
                        it(event.id, viewHolder.itemView.context.getString(R.string.schedule_booking_type))
                    }
                }
            }
        }

        /**
         * Unlike the other handlers, this one sends the entry's idGroupe converted to a string
         * instead of its id.
         */
        private fun handleTrainingClick(adapter: HomeAgendaConnectedAdapter, item: Agenda, viewHolder: ViewHolder, view: View){
            adapter.onTrainingClick?.let {
                it(item.idGroupe.toString(), viewHolder.itemView.context.getString(R.string.schedule_training_type))
            }
        }

        /**
         * Reached from COMPETITION_TYPE rows.
         */
        private fun handleIndividualCompetitionClick(adapter: HomeAgendaConnectedAdapter, item: Agenda, viewHolder: ViewHolder, view: View){
            adapter.onIndividualCompetitionClick?.let {
                it(item.id, viewHolder.itemView.context.getString(R.string.schedule_individual_competition_type))
            }
        }

        /**
         * Reached from TEAM_TYPE rows.
         */
        private fun handleTeamCompetitionClick(adapter: HomeAgendaConnectedAdapter, item: Agenda, viewHolder: ViewHolder, view: View){
            adapter.onTeamCompetitionClick?.let {
                it(item.id, viewHolder.itemView.context.getString(R.string.schedule_team_competition_type))
            }
        }

        /**
         * Reached from MATCH_TYPE rows, which get the challenge-match label.
         */
        private fun handleChallengeMatchClick(adapter: HomeAgendaConnectedAdapter, item: Agenda, viewHolder: ViewHolder, view: View){

            adapter.onChallengeMatchClick?.let {
                it(item.id, viewHolder.itemView.context.getString(R.string.schedule_challenge_match_type))
            }

        }

        /**
         * Takes a 1-based month number: for example 3 sets Calendar.MONTH to 2 and is formatted
         * with the "MMM" pattern as that month's short name.
         */
        fun formatMonth(month: Int): String {
            // The day of the month is set to 1 so that setting a shorter month does not roll over.
            val calendar = Calendar.getInstance()
            calendar.set(Calendar.DAY_OF_MONTH, 1)
            // The pattern is formatted in the device's default locale, so month names follow the
            // system language.
            val sdf = SimpleDateFormat("MMM")

            calendar.set(Calendar.MONTH, month - 1)  // Month is 0-based (January is 0)
            return sdf.format(calendar.time)
        }
    }


    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: GenericViewHolder, position: Int) {
        // items.last() is safe here because a position can only be bound while items is non-empty.
        holder.bind(items[position], items.last())
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): GenericViewHolder {
    val inflater = LayoutInflater.from(parent.context)
    // attachToRoot is false because the RecyclerView attaches the row itself.
    val view = inflater.inflate(R.layout.adapter_agenda_connected_item, parent, false)
    return ViewHolder(view)
}

    /**
     * updateAgenda replaces this list as a whole; assigning it directly skips the diff and sends
     * no change notifications to the RecyclerView.
     */
    var items: List<Agenda> = mutableListOf()
    /**
     * These strings are compared with Agenda.type to pick both the badge background and the click
     * handler.
     */
    companion object {
        val RESERVATION_TYPE = "Réservation"
        val COMPETITION_TYPE = "Compétition"
        val TEAM_TYPE = "Equipe"
        val MATCH_TYPE = "Match"
        val EVENT_TYPE = "Evènement"
        val TRAINING_TYPE = "Enseignement"
    }
    /**
     * The diff is computed against the old list before items is replaced, and updates are
     * dispatched only afterwards, so rows rebound by the dispatch read the new list.
     */
    fun updateAgenda(agenda: List<Agenda>) {
        val diffCallback = DiffCallback(items, agenda)
        val diffResult = DiffUtil.calculateDiff(diffCallback)

        items = agenda
        diffResult.dispatchUpdatesTo(this)
    }

    class DiffCallback(
        private val oldList: List<Agenda>,
        private val newList: List<Agenda>
    ) : DiffUtil.Callback() {

        override fun getOldListSize(): Int = oldList.size

        override fun getNewListSize(): Int = newList.size

        /**
         * Entries with the same id are treated as the same row, which lets DiffUtil report moves
         * and changes instead of removals and insertions.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition].id == newList[newItemPosition].id
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Relies on Agenda's equals to decide whether a row must be rebound.
            return oldList[oldItemPosition] == newList[newItemPosition]
        }
    }
    /**
     * The adapter is typed on this base so that every holder exposes bind, which takes the entry
     * and the list's last entry as untyped values.
     */
    abstract class GenericViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(modeRdv: Any?, previous: Any?)
    }


}
