/*
 * A ListAdapter fed through submitList, which diffs the cells with DiffCallback. Each cell's view
 * type is its layout id, so onCreateViewHolder inflates that id directly and picks the holder from
 * it. The header shows the title, label and situation in the header colour and lists every level
 * offered to the student; choosing another level calls onLevelSelected. Each teaching item binds
 * its label and checkbox and reports a tick through onChecked with the item id. Titles are plain
 * text.
 */
package com.beldalix.tenup.coach.ui.studentdetails.teaching.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.Spinner
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.beldalix.tenup.coach.domain.model.LevelEntity
import com.beldalix.tenup.coach.domain.model.StudentLevelEntity
import com.beldalix.tenup.coach.ui.R
import com.beldalix.tenup.coreui.adapter.GenericViewHolder

/**
 * A student's level header with its level picker, then each domain title followed by its
 * competences, which the coach ticks or unticks.
 */
class StudentTeachingAdapter : ListAdapter<StudentTeachingAdapter.Cell, GenericViewHolder>(DiffCallback) {

    /**
     * The when is exhaustive over the sealed Cell. A new subclass needs its own layout here and a
     * holder in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int) = when (getItem(position)) {
        is Cell.StudentLevelHeader -> R.layout.item_adapter_spinner
        is Cell.StudentTitle -> R.layout.item_simple
        is Cell.StudentTeachingItem -> R.layout.item_multi_choice
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GenericViewHolder {
        // viewType is a layout resource id, so it can be inflated as is.
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return when (viewType) {
            R.layout.item_adapter_spinner -> HeaderViewHolder(view)
            R.layout.item_simple -> TitleViewHolder(view)
            else -> ItemViewHolder(view)
        }
    }

    override fun onBindViewHolder(holder: GenericViewHolder, position: Int) = holder.bind(getItem(position))

    class HeaderViewHolder(itemView: View) : GenericViewHolder(itemView) {
        override fun bind(data: Any?) {
            val header = data as Cell.StudentLevelHeader
            itemView.findViewById<TextView>(R.id.adapterSpinnerLabel).apply {
                // Two lines: the title string and the label separated by a space, then the
                // situation below.
                text = "${context.getString(header.titleRes)} ${header.label}\n${header.situation}"
                setTextColor(ContextCompat.getColor(context, header.color))
            }
            // Levels are matched by id rather than by instance. The result is -1 when the selected
            // level is not offered.
            val current = header.levels.indexOfFirst { it.level.id == header.selectedLevel.id }
            itemView.findViewById<Spinner>(R.id.adapterSpinner).apply {
                // Detached first, so that swapping the adapter and setting the selection on a
                // recycled row cannot report the previous header's level.
                onItemSelectedListener = null
                adapter = ArrayAdapter(context, android.R.layout.simple_spinner_item, header.levels.map { it.level.label })
                if (current >= 0) setSelection(current, false)
                onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                        // The position is compared with the index taken at bind time, so
                        // re-selecting the current level does nothing. When current is -1, every
                        // selection is reported, the spinner's automatic first one included.
                        if (position != current) header.onLevelSelected(header.levels[position])
                    }

                    override fun onNothingSelected(parent: AdapterView<*>?) {}
                }
            }
        }
    }

    class TitleViewHolder(itemView: View) : GenericViewHolder(itemView) {
        override fun bind(data: Any?) {
            itemView.findViewById<TextView>(R.id.text_item).text = (data as Cell.StudentTitle).title
        }
    }

    class ItemViewHolder(itemView: View) : GenericViewHolder(itemView) {
        override fun bind(data: Any?) {
            val item = data as Cell.StudentTeachingItem
            itemView.findViewById<TextView>(R.id.lp).text = item.label
            itemView.findViewById<CheckBox>(R.id.c2).apply {
                // Detached before setting isChecked, so the programmatic check on a recycled row
                // is not reported as a tick.
                setOnCheckedChangeListener(null)
                isChecked = item.selected
                // Ticking does not change item.selected. The row keeps its bound value until the
                // owner submits a new list.
                setOnCheckedChangeListener { _, checked -> item.onChecked(item.id, checked) }
            }
        }
    }

    object DiffCallback : DiffUtil.ItemCallback<Cell>() {
        /**
         * Teaching items with the same id count as the same row, so a tick change becomes a
         * content change and the row rebinds in place. All other cells are identified by full
         * equality, so any change to them is treated as a removal plus an insertion.
         */
        override fun areItemsTheSame(oldItem: Cell, newItem: Cell) =
            if (oldItem is Cell.StudentTeachingItem && newItem is Cell.StudentTeachingItem) oldItem.id == newItem.id
            else oldItem == newItem

        /**
         * Data class equality includes the callback properties, and those compare by reference.
         * Cells rebuilt with new lambda instances therefore count as changed and rebind.
         */
        override fun areContentsTheSame(oldItem: Cell, newItem: Cell) = oldItem == newItem
    }

    sealed class Cell {
        data class StudentLevelHeader(
            val label: String,
            @StringRes val titleRes: Int,
            @ColorRes val color: Int,
            val situation: String,
            val selectedLevel: LevelEntity,
            val levels: List<StudentLevelEntity>,
            val onLevelSelected: (StudentLevelEntity) -> Unit
        ) : Cell()

        data class StudentTitle(val title: String) : Cell()

        data class StudentTeachingItem(
            val id: Int,
            var selected: Boolean,
            val label: String,
            val onChecked: (Int, Boolean) -> Unit
        ) : Cell()
    }
}
