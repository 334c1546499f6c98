/*
 * Shows tournament table entries as cards with the event name, the name of the split and its type,
 * and reports a tapped card's cell to onClick. Cell is an empty marker interface, and bind casts
 * every item to CellDecoupage, so the list may hold only that type. updateItems diffs with
 * DiffUtil, then replaces the list and dispatches the changes.
 */
package com.beldalix.tenup.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.tenup.databinding.ItemDecoupageBinding

/**
 * onClick receives the Cell at the tapped card's current position.
 */
class TournamentTableAdapter(
    val onClick: (item: Cell) -> Unit,
) : RecyclerView.Adapter<TournamentTableAdapter.GenericViewHolder>() {

    private var items: List<Cell> = ArrayList()
    private val currentList: List<Cell> get() = items

    override fun getItemCount(): Int = currentList.size
    companion object

    /**
     * The new list is stored as given, without copying.
     */
    fun updateItems(cells: List<Cell>) {
        val diffCallback = DiffCallback(currentList, cells)
        val diffResult = DiffUtil.calculateDiff(diffCallback)
        items = cells
        diffResult.dispatchUpdatesTo(this)
    }

    class DiffCallback(
        private val oldList: List<Cell>,
        private val newList: List<Cell>
    ) : DiffUtil.Callback() {
        override fun getOldListSize(): Int = oldList.size
        override fun getNewListSize(): Int = newList.size
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            oldList[oldItemPosition] == newList[newItemPosition]
        /**
         * Identity uses full equality here, so a cell whose fields change counts as one removal
         * plus one insertion rather than as an in-place change.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            oldList[oldItemPosition] == newList[newItemPosition]
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): GenericViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemDecoupageBinding.inflate(inflater, parent, false)
        // Each row is inflated through the generated view binding, which the holder keeps for
        // direct view access.
        return DecoupageViewHolder(binding)
    }

    override fun onBindViewHolder(holder: GenericViewHolder, position: Int) {
        holder.bind(currentList[position])
    }

    inner class DecoupageViewHolder(private val binding: ItemDecoupageBinding) : GenericViewHolder(
        binding.root) {
        /**
         * The position is read when the card is tapped, not when the row is bound, so the reported
         * cell follows later list updates.
         */
        init {
            binding.cardView.setOnClickListener {
                onClick(items[bindingAdapterPosition])
            }
        }

        /**
         * Any item that is not a CellDecoupage makes this cast throw.
         */
        override fun bind(item: Any?) {
            (item as CellDecoupage).let {
                binding.descriptionText.text = it.nomEpreuve
                binding.titleText.text = it.decoupageName
                binding.subtitleText.text = it.decoupageType

                binding.cardView.setOnClickListener {
                    onClick(items[bindingAdapterPosition])
                }
            }
        }
    }



    interface Cell {
    }
    /**
     * tableId, epreuveId and the other fields all take part in equality, so they drive the diff.
     */
    data class CellDecoupage(
        val id: Long,
        val epreuveId: Int,
        val tableId: Long,
        val nomEpreuve: String,
        val decoupageName: String,
        val decoupageType: String,
        val decoupageTypeRef: String,
    ) : Cell

    abstract class GenericViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        abstract fun bind(item: Any?)
    }
}
