/*
 * Lists a club's teams by age category, each row showing the category's label followed by its team
 * count in parentheses. A tap on a row hands its CategoryAgeType to the constructor's listener.
 * setItems replaces the list and redraws every row. The row indicator is hidden only on the last
 * row.
 */
package com.beldalix.tenup.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.domain.repository.CategoryAgeType
import com.beldalix.tenup.R
import com.beldalix.tenup.coreui.adapter.GenericViewHolder
import com.beldalix.tenup.coreui.view.AccountOptionsView

class ClubTeamsAdapter(private val listener: ((CategoryAgeType) -> Unit)) : RecyclerView.Adapter<GenericViewHolder>() {
    private var items: List<Pair<CategoryAgeType, Int>> = ArrayList()

    inner class ViewHolder(itemView: View) : GenericViewHolder(itemView) {
        private fun onItemClick(adapter: ClubTeamsAdapter, item: CategoryAgeType, it: View) {
            adapter.listener.invoke(item)
        }
        override fun bind(item: Any?) {
            // Each item is a Pair of category and count. The star projection avoids an unchecked
            // generic cast, and the two parts are then cast one by one.
            val data = item as Pair<*, *>
            val category = data.first as CategoryAgeType
            val number = data.second as Int

            // The check uses the current items size. Because setItems redraws every row, the row
            // that used to be last is rebound as well.
            if (adapterPosition == items.size - 1) {
                itemView.findViewById<AccountOptionsView>(R.id.clubTeamOptionsView).hideIndicator()
            } else {
                itemView.findViewById<AccountOptionsView>(R.id.clubTeamOptionsView).showIndicator()
            }

            itemView.setOnClickListener { onItemClick(this@ClubTeamsAdapter, category, it) }
            // A label L with a count of 3 gives "L (3)".
            itemView.findViewById<AccountOptionsView>(R.id.clubTeamOptionsView)
                .setText(itemView.context.getString(category.labelRes) + " (${number})")
        }
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: GenericViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GenericViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.club_teams_item_list, parent, false)
        return ViewHolder(view)
    }

    fun setItems(teams: List<Pair<CategoryAgeType, Int>>) {
        this.items = teams
        notifyDataSetChanged()
    }
}
