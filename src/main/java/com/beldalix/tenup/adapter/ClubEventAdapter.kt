/*
 * Lists a club's agenda events, with each row showing a title and a date range. Tapping a row
 * passes its event to the callback given to the constructor. Rows use ClubPlusAdapter's
 * GenericViewHolder as their base type, and updateEvents replaces the whole list and redraws every
 * row.
 */
package com.beldalix.tenup.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.domain.usecase.agenda.GetUserAgendaUseCase.Agenda
import com.beldalix.tenup.R
import com.beldalix.tenup.adapter.ClubPlusAdapter.GenericViewHolder
import com.beldalix.utils.formatDayMonth

class ClubEventAdapter(
    private val clickListener: (Agenda.Event.ClubEvent) -> Unit
) : RecyclerView.Adapter<GenericViewHolder>() {

    var events: List<Agenda.Event.ClubEvent> = ArrayList()

    data class Plus(
        var id: String,
        var label: String,
        var date: String?
    )

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GenericViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.viewholder_event_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: GenericViewHolder, position: Int) {
        holder.bind(events[position])
    }

    override fun getItemCount(): Int = events.size

    inner class ViewHolder(itemView: View) : GenericViewHolder(itemView) {

        override fun bind(item: Any?) {
            val data = item as Agenda.Event.ClubEvent

            itemView.findViewById<TextView>(R.id.eventTitle).text = data.title

            // Shows "start - end" only when both dates exist and dayCount is above 1, for example
            // dayCount 3 gives two formatted dates joined by " - ". Otherwise it shows just the
            // start date, or empty text when there is no start date.
            itemView.findViewById<TextView>(R.id.eventDates).text =
                data.startDate?.let { startDate ->
                    data.endDate?.let { endDate ->
                        if (data.dayCount > 1) {
                            "${startDate.formatDayMonth()} - ${endDate.formatDayMonth()}"
                        } else {
                            startDate.formatDayMonth()
                        }
                    } ?: run {
                        startDate.formatDayMonth()
                    }
                } ?: run {
                    ""
                }

            // The listener is set again on every bind so that a recycled row reports the event it
            // currently shows.
            itemView.setOnClickListener { onItemClick(data, it) }
        }

        private fun onItemClick(item: Agenda.Event.ClubEvent, view: View) =
            clickListener.invoke(item)
    }

    fun updateEvents(events: List<Agenda.Event.ClubEvent>) {
        // Every row is rebound, with no diffing and no item animations.
        this.events = events
        notifyDataSetChanged()
    }
}
