/*
 * RecyclerView adapter that shows a fixed list of speciality strings, one row each, filling the
 * commitments text view. The list is set once in the constructor and has no update method, so
 * showing other specialities takes a new adapter.
 */
package com.beldalix.tenup.ui.fragment.club.equipments

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.tenup.R
import kotlinx.android.synthetic.main.coach_speciality_item.view.*

class CoachSpecialitiesAdapter(private val specialities: List<String>) : RecyclerView.Adapter<CoachSpecialitiesAdapter.ViewHolder>() {

    override fun getItemCount(): Int = specialities.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindSpeciality(specialities[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.coach_speciality_item, parent, false))
    }

    class ViewHolder(itemView :View): RecyclerView.ViewHolder(itemView) {
        fun bindSpeciality(speciality: String) {
            // The speciality string is shown unchanged, with no prefix or formatting.
            itemView.commitments.text = speciality
        }
    }
}
