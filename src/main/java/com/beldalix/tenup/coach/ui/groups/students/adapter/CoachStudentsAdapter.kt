/*
 * Shows a list of student cells in a RecyclerView, where each cell's layout resource id doubles as
 * its view type. onCreateViewHolder inflates that layout and builds the holder from the factory
 * registered in Cell.holderMap. updateStudents diffs the current list against the new one with
 * DiffCallback, swaps the list and then dispatches the changes. CoachStudentViewHolder fills a
 * PlayerItemView and passes the avatar view to the cell's onSelected callback when the row is
 * clicked.
 */
package com.beldalix.tenup.coach.ui.groups.students.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.tenup.coach.domain.model.LevelEntity
import com.beldalix.tenup.coach.domain.model.StudentsEntity
import com.beldalix.tenup.coach.ui.R
import com.beldalix.tenup.coreui.adapter.GenericViewHolder
import com.beldalix.tenup.coreui.view.PlayerItemView

class CoachStudentsAdapter : RecyclerView.Adapter<GenericViewHolder>() {

    /**
     * Replaced by updateStudents; assigning it directly bypasses the diff, so the RecyclerView
     * gets no change notifications.
     */
    var items: List<Cell> = mutableListOf()

    override fun getItemCount(): Int = items.size

    /**
     * For example, a CoachStudent cell returns
     * R.layout.coach_student_adapter_view_holder_item_view here.
     */
    override fun getItemViewType(position: Int) = items[position].viewType

    override fun onBindViewHolder(holder: GenericViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GenericViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        // A layout id with no entry in holderMap throws UnknownTypeItemException.
        return Cell.holderMap[viewType]?.invoke(view) ?: throw UnknownTypeItemException()
    }

    fun updateStudents(students: List<Cell>) {
        // The diff is computed while items still holds the old list, and it is dispatched only
        // after the swap, so getItemCount already matches the notified changes.
        DiffUtil.calculateDiff(DiffCallback(items, students))
                .let {
                    items = students
                    it.dispatchUpdatesTo(this)
                }
    }

    class CoachStudentViewHolder(itemView: View) : GenericViewHolder(itemView) {
        override fun bind(item: Any?) {
            // Any other cell type throws IllegalArgumentException.
            require(item is Cell.CoachStudent)
            itemView.findViewById<PlayerItemView>(R.id.player_item_view).apply {
                setName(item.firstName, item.name)
                // Set only when age is non-null; for example, age 30 shows "30 " followed by the
                // license_status_adult string.
                item.age?.let { setAge("$it ${context.getString(R.string.license_status_adult)}") }
                hideSubTitle()
                hideBadge()
                hideAddFriendButton()
                setOnClickListener {
                    // The avatar view is looked up again at click time and handed to the cell's
                    // callback.
                    item.onSelected(this@CoachStudentViewHolder.itemView.findViewById<PlayerItemView>(R.id.player_item_view).getAvatarView())
                }
            }
        }
    }

    class DiffCallback(val oldList: List<Cell>, val newList: List<Cell>) : DiffUtil.Callback() {
        /**
         * Compares each displayed field but not onSelected, so a new callback lambda alone does
         * not mark a row as changed; called only for pairs that areItemsTheSame has matched.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
                oldList[oldItemPosition].let {
                    it is Cell.CoachStudent && newList[newItemPosition].let { item ->
                        item is Cell.CoachStudent && item.id == it.id && item.firstName == it.firstName &&
                                item.name == it.name && item.age == it.age && item.level == it.level &&
                                item.ranking == it.ranking
                    }
                }

        override fun getOldListSize(): Int = oldList.size

        override fun getNewListSize(): Int = newList.size

        /**
         * Rows match by id alone, and a cell that is not a CoachStudent never matches, so such
         * cells are handled as removals and insertions.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
                oldList[oldItemPosition].let {
                    it is Cell.CoachStudent && newList[newItemPosition].let { item ->
                        item is Cell.CoachStudent && item.id == it.id
                    }
                }
    }

    /**
     * viewType is both the layout that gets inflated and the key into holderMap.
     */
    sealed class Cell(@LayoutRes val viewType: Int) {

        companion object {
            /**
             * Every Cell subtype's layout needs an entry here, or onCreateViewHolder throws.
             */
            val holderMap: Map<Int, (View) -> GenericViewHolder> = mapOf(
                    R.layout.coach_student_adapter_view_holder_item_view to { view -> CoachStudentViewHolder(view) })
        }

        data class CoachStudent(
                val id: Int,
                val firstName: String,
                val name: String,
                val age: Int?,
                val level: LevelEntity?,
                val ranking: StudentsEntity.Ranking?,
                val onSelected: (View) -> Unit) : Cell(R.layout.coach_student_adapter_view_holder_item_view)

    }

    /**
     * Thrown by onCreateViewHolder for a view type that has no holder factory.
     */
    class UnknownTypeItemException : Exception("AgendaAdapter got an item which it doesn't know the type")
}
