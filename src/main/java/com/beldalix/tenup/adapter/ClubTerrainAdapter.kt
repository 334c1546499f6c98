/*
 * Lists a club's courts with name and address. Under each court it shows either a nested list of
 * its bookable slots or, when it has none, a no-slot message with a button. A slot tap reaches
 * listener with the court id and the slot's string, while the button sends the court id to
 * moreSlotsListener. updateItems sets the courts and the date used in the message together, then
 * redraws every row.
 */
package com.beldalix.tenup.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.hide
import com.beldalix.show
import com.beldalix.tenup.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ClubTerrainAdapter(private val listener: ((String, String)-> Unit),
                         private val moreSlotsListener: ((String)-> Unit)) : RecyclerView.Adapter<ClubTerrainAdapter.GenericViewHolder>() {
    var items: List<Terrain> = ArrayList()
    /**
     * Only read when a court has no slots, to put the day into the no-slot message.
     */
    private var date: Date? = null

    abstract class GenericViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(item: Any?)
    }

    inner class ViewHolder(itemView: View) : GenericViewHolder(itemView) {
        private fun onItemClick(adapter: ClubTerrainAdapter, item: Terrain, it: View) {
            adapter.moreSlotsListener.invoke(item.id)
        }
        override fun bind(item: Any?) {
            val data = item as Terrain
            itemView.findViewById<TextView>(R.id.clubNameTextView).text = data.name
            itemView.findViewById<TextView>(R.id.clubAddressTextView).text = data.address
            // A new slot adapter is created on each bind. Its callback pairs the slot's string
            // with this court's id.
            val adapter = ClubTerrainSlotAdapter(listener = { listener.invoke(data.id, it) })

            // Both branches set the visibility of the list, the message and the button, since a
            // reused row may have shown the other case.
            if (data.slots.isEmpty()) {
                itemView.findViewById<RecyclerView>(R.id.clubSlotRecyclerView).hide()
                itemView.findViewById<TextView>(R.id.clubSlotNoSlotTextView).show()
                date?.let {
                    // Formats as day/month/four-digit year in the device locale. Passing the epoch
                    // millis works because DateFormat.format accepts a Number.
                    val strDate = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(it.time)
                    itemView.findViewById<TextView>(R.id.clubSlotNoSlotTextView).text =
                        itemView.context.getString(R.string.no_reservation, strDate)
                }
                itemView.findViewById<Button>(R.id.clubNoSlotButton).show()
                itemView.findViewById<Button>(R.id.clubNoSlotButton).setOnClickListener { onItemClick(this@ClubTerrainAdapter, data,it) }
            } else {
                itemView.findViewById<RecyclerView>(R.id.clubSlotRecyclerView).show()
                itemView.findViewById<TextView>(R.id.clubSlotNoSlotTextView).hide()
                // toList hands the slot adapter its own copy of the slots.
                adapter.setSlots(data.slots.toList())
                itemView.findViewById<Button>(R.id.clubNoSlotButton).hide()
                itemView.findViewById<RecyclerView>(R.id.clubSlotRecyclerView).setAdapter(adapter)
            }
        }
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: GenericViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GenericViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.club_terrain_slots_item_list, parent, false)
        return ViewHolder(view)
    }

    /**
     * date defaults to null, and then the no-slot message text is not set on bind.
     */
    fun updateItems(terrains: List<Terrain>, date: Date? = null) {
        this.items = terrains
        this.date = date
        notifyDataSetChanged()
    }

    data class Terrain(val id: String, val name: String, val address: String, val slots: List<ClubTerrainSlotAdapter.ISlot>)
}
