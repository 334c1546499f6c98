/*
 * Shows a list of club messages, one row per message. Each message's HTML is turned into plain
 * trimmed text, and the e3 view is hidden on the last row only. setMessages replaces the whole
 * list and redraws every row.
 */
package com.beldalix.tenup.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.tenup.R
import com.beldalix.tenup.coreui.adapter.GenericViewHolder
import com.beldalix.tenup.ui.fragment.home.connected.HomeConnectedFragmentContract

class ClubsMessagesAdapter : RecyclerView.Adapter<GenericViewHolder>() {

    private var messages: List<HomeConnectedFragmentContract.ClubMessage> = emptyList()

    override fun getItemCount() = messages.size

    override fun onBindViewHolder(holder: GenericViewHolder, position: Int) {
        holder.bind(messages[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GenericViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.cell_item_clubs_messages, parent, false)
        )
    }

    /**
     * The list is replaced outright with no diffing, so all rows are rebound.
     */
    fun setMessages(clubsMessages: List<HomeConnectedFragmentContract.ClubMessage>) {
        this.messages = clubsMessages
        notifyDataSetChanged()
    }

    inner class ViewHolder(itemView: View) :
        GenericViewHolder(itemView) {

        override fun bind(item: Any?) {
            val clubMessage = (item as HomeConnectedFragmentContract.ClubMessage)

            // fromHtml parses the markup, and toString then drops all styling. trim removes the
            // leading and trailing whitespace that block tags such as paragraphs can leave.
            itemView.findViewById<TextView>(R.id.f3).text = HtmlCompat.fromHtml(clubMessage.message, HtmlCompat.FROM_HTML_MODE_LEGACY).toString().trim()

            // The check uses the holder's current adapter position against the last index. Both
            // branches set visibility because rows are recycled: a holder once used for the last
            // row would otherwise keep e3 hidden. Setting isVisible to false makes the view GONE,
            // so it takes no space.
            if (adapterPosition == messages.size - 1) {
                itemView.findViewById<View>(R.id.e3).isVisible = false
            } else {
                itemView.findViewById<View>(R.id.e3).isVisible = true
            }
        }
    }
}
