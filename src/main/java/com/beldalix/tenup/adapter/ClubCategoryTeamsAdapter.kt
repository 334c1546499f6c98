/*
 * Lists a club's teams, one row per Cell. Each row shows a gender icon and label taken from
 * TeamCategorySexe, plus age and division text. setTeams replaces the whole list and redraws every
 * row. A tap passes the team's URL to the constructor callback when the cell has one.
 */
package com.beldalix.tenup.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.beldalix.domain.usecase.club.TeamCategorySexe
import com.beldalix.tenup.R
import com.beldalix.tenup.coreui.adapter.GenericViewHolder

class ClubCategoryTeamsAdapter(private val clickListener: (String) -> Unit) : RecyclerView.Adapter<GenericViewHolder>() {
    private var teams = listOf<Cell>()

    override fun getItemCount() = teams.size

    override fun onBindViewHolder(holder: GenericViewHolder, position: Int) {
        holder.bind(teams[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GenericViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.content_category_team, parent, false))
    }

    fun setTeams(data: List<Cell>) {
        // There is no diffing here: notifyDataSetChanged rebinds all visible rows and drops item
        // animations, whatever actually changed.
        teams = data
        notifyDataSetChanged()
    }

    inner class ViewHolder(itemView: View) : GenericViewHolder(itemView) {

        private fun onItemClick(cell: Cell, adapter: ClubCategoryTeamsAdapter, view: View) {
            // A row whose teamUrl is null still takes the click but calls nothing.
            cell.teamUrl?.let { adapter.clickListener(it) }
        }

        override fun bind(data: Any?) {
            val cell = data as Cell
            val adapter = this@ClubCategoryTeamsAdapter
            itemView.setOnClickListener { view ->
                onItemClick(cell, adapter, view)
            }

            // Display the correct sexe icon thanks to glide
            Glide.with(itemView.context)
                .load(cell.teamCategorySexe.iconRes)
                .into(itemView.findViewById<ImageView>(R.id.team_sexe_icon))

            itemView.findViewById<TextView>(R.id.team_sexe).text = itemView.context.getString(cell.teamCategorySexe.labelRes)
            // Age and division may be null; the TextView then shows no text.
            itemView.findViewById<TextView>(R.id.team_age).text = cell.teamCategoryAge
            itemView.findViewById<TextView>(R.id.team_division).text = cell.teamCategoryDivision
        }
    }

    data class Cell(
        val teamUrl: String?,
        val teamCategorySexe: TeamCategorySexe,
        val teamCategoryAge: String?,
        val teamCategoryDivision: String?
    )
}
