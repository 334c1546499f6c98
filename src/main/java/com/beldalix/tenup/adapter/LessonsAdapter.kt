/*
 * Shows lessons as rows with an image loaded by Glide, a label and a canceled marker. submitList
 * diffs the new list against the current one with DiffCallback, then swaps the list and dispatches
 * the computed updates. Rows count as the same lesson when their labels match, and their contents
 * are compared with the Lesson type's equals.
 */
package com.beldalix.tenup.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.beldalix.tenup.R
import com.beldalix.tenup.ui.activity.lesson.LessonDetailsActivityContract

class LessonsAdapter :
    RecyclerView.Adapter<LessonsAdapter.GenericViewHolder>() {

    /**
     * Setting this directly skips the diff and sends no change notification.
     */
    var items: List<LessonDetailsActivityContract.Cell.Lesson> = listOf()

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: GenericViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GenericViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return ParticipantViewHolder(
            inflater.inflate(
                R.layout.item_lessons,
                parent,
                false
            )
        )
    }

    inner class ParticipantViewHolder(itemView: View) :
        GenericViewHolder(itemView) {

        override fun bind(item: Any?) {
            with(item as LessonDetailsActivityContract.Cell.Lesson) {
                // Glide loads image into the row's ImageView on each bind, and the same call
                // replaces any earlier request into that view.
                Glide.with(itemView.context)
                    .load(image)
                    .into(itemView.findViewById<ImageView>(R.id.lessonImage))

                itemView.findViewById<TextView>(R.id.lessonLabel).text = label
                // Set in both cases so a recycled row does not keep the canceled marker.
                itemView.findViewById<TextView>(R.id.lessonCanceled).visibility = if (isCanceled) View.VISIBLE else View.GONE
            }
        }
    }

    fun submitList(lessons: List<LessonDetailsActivityContract.Cell.Lesson>) {
        // The diff runs on the calling thread, and its cost grows with the sizes of both lists.
        val diffResult = DiffUtil.calculateDiff(
            DiffCallback(items, lessons)
        )
        // The list must be swapped before dispatching, because RecyclerView may query getItemCount
        // and bind rows while it applies the updates.
        items = lessons
        diffResult.dispatchUpdatesTo(this)
    }

    class DiffCallback(
        private val oldItems: List<LessonDetailsActivityContract.Cell.Lesson>,
        private val newItems: List<LessonDetailsActivityContract.Cell.Lesson>
    ) : DiffUtil.Callback() {

        override fun getOldListSize(): Int = oldItems.size

        override fun getNewListSize(): Int = newItems.size

        /**
         * Identity is the label, so two lessons with the same label are matched as one item, and a
         * renamed lesson appears as a removal plus an insertion.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            oldItems[oldItemPosition].label == newItems[newItemPosition].label

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            oldItems[oldItemPosition] == newItems[newItemPosition]
    }

    abstract class GenericViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(item: Any?)
    }
}
