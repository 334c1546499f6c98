/*
 * Lists a club's teachers with name, first name and diploma. A tap on a row passes that teacher's
 * name to the constructor's listener. New lists go through updateItems, which uses DiffUtil so
 * only the rows that changed are rebound. DiffCallback first matches rows by id, then compares
 * whole cells for equality to decide whether a matched row needs a rebind.
 */
package com.beldalix.tenup.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.tenup.R
import com.beldalix.tenup.ui.fragment.club.members.ClubMembersFragmentContract.TeacherCell

class ClubTeacherAdapter(private val listener: ((String) -> Unit)) : RecyclerView.Adapter<ClubTeacherAdapter.GenericViewHolder>() {
    var items: List<TeacherCell> = ArrayList()

    abstract class GenericViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(item: Any?)
    }

    inner class ViewHolder(itemView: View) : GenericViewHolder(itemView) {
        /**
         * Forwards the name, not the id, so the listener receives the same string shown in
         * teacherNameTextView.
         */
        private fun onItemClick(adapter: ClubTeacherAdapter, item: TeacherCell, it: View) {
            adapter.listener.invoke(item.name)
        }
        override fun bind(item: Any?) {
            val data = item as TeacherCell
            itemView.findViewById<TextView>(R.id.teacherNameTextView).text = data.name
            itemView.findViewById<TextView>(R.id.teacherFirstNameTextView).text = data.firstName
            itemView.findViewById<TextView>(R.id.teacherDiplomaTextView).text = data.diploma

            // Set again on every bind, so a reused view reports the teacher it now shows.
            itemView.setOnClickListener { onItemClick(this@ClubTeacherAdapter, data, it) }
        }
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: GenericViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GenericViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.club_teachers_item_list, parent, false)
        return ViewHolder(view)
    }

    fun updateItems(teachers: List<TeacherCell>) {
        // The diff is computed against the old items before they are replaced. items must then
        // hold the new list before dispatchUpdatesTo runs, because the insert, remove and change
        // calls it makes cause RecyclerView to read from this adapter.
        val diffResult = DiffUtil.calculateDiff(DiffCallback(items, teachers))

        items = teachers

        diffResult.dispatchUpdatesTo(this)
    }

    class DiffCallback(
        private val oldList: List<TeacherCell>,
        private val newList: List<TeacherCell>
    ) : DiffUtil.Callback() {

        override fun getOldListSize(): Int = oldList.size

        override fun getNewListSize(): Int = newList.size

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition].id == newList[newItemPosition].id
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition] == newList[newItemPosition]
        }
    }
}
