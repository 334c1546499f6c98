/*
 * Shows competition cells in a RecyclerView, filling each row from one Cell and wiring it to three
 * caller-supplied click callbacks. Data only enters through submitItems, which diffs the current
 * list against the new one with DiffCallback, swaps the list, and then dispatches fine-grained
 * change events. Every position uses the same row layout, and bind resets texts, visibility and
 * listeners each time, so recycled rows keep nothing from their previous cell.
 */
package com.beldalix.tenup.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.hide
import com.beldalix.show
import com.beldalix.tenup.R
import com.beldalix.tenup.ui.fragment.competition.CompetitionFragmentContract
import kotlinx.android.synthetic.main.layout_item_list_compet_item.view.*
import timber.log.Timber

class CompetitionsAdapter(
    private val inscriptionClicked: (CompetitionFragmentContract.Cell) -> Unit,
    private val consultationClicked: (CompetitionFragmentContract.Cell) -> Unit,
    private val favoriteClicked: (CompetitionFragmentContract.Cell) -> Unit
) : RecyclerView.Adapter<CompetitionsAdapter.GenericViewHolder>() {

    /**
     * Starts empty, so the first submitItems call reports every new cell as an insertion.
     */
    private var items: List<CompetitionFragmentContract.Cell> = arrayListOf()

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: GenericViewHolder, position: Int) {
        holder.apply {
            bind(items[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GenericViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_item_list_compet_item, parent, false)

        // The favorite callback is not passed in here; the inner ViewHolder reads favoriteClicked
        // from the enclosing adapter.
        return ViewHolder(view, inscriptionClicked, consultationClicked)
    }

    fun submitItems(competitionCell: List<CompetitionFragmentContract.Cell>) {
        // The diff must be computed before items is reassigned, because it needs the old list, and
        // dispatched after the swap, so getItemCount already returns the new size when
        // RecyclerView applies the events.
        val diffResult = DiffUtil.calculateDiff(DiffCallback(items, competitionCell))
        items = competitionCell
        diffResult.dispatchUpdatesTo(this)
    }

    inner class ViewHolder(
        itemView: View,
        private val inscriptionClicked: (CompetitionFragmentContract.Cell) -> Unit,
        private val consultationClicked: (CompetitionFragmentContract.Cell) -> Unit
    ) : GenericViewHolder(itemView) {

        override fun bind(cell: CompetitionFragmentContract.Cell) {
            with(itemView) {
                title.text = cell.title
                club_name.text = cell.clubName
                location.text = cell.clubLocation
                dates.text = cell.dates
                val isFavorite = cell.isFavorite
                // A null isFavorite hides the heart, true shows the filled icon and false shows
                // the outline.
                if (isFavorite != null) {
                    favorite.show()
                    favorite.setImageResource(if (isFavorite) R.drawable.ic_heart else R.drawable.ic_heart_outline)
                } else {
                    favorite.hide()
                }
                // The literal "N/A" marks a missing distance, which hides the view instead of
                // showing that text.
                if (cell.distance == "N/A") distance.hide() else {
                    distance.show()
                    distance.text = cell.distance
                }
                Timber.d("*paiementEnLigne: item label = ${cell.title}//${cell.paiementEnLigne}//${cell.inscriptionEnLigne}")
                cb_registration.visibility =
                    if (cell.inscriptionEnLigne) View.VISIBLE else View.GONE
                cb_payment.visibility =
                    if (cell.paiementEnLigne) View.VISIBLE else View.GONE
                action_button.apply {
                    // The button's label and callback follow possibleInscriptionEnLigne, and
                    // listeners are set again on every bind, so a recycled row never calls back
                    // with a stale cell.
                    if (cell.possibleInscriptionEnLigne) {
                        text =
                            this.context.getString(R.string.registrationOnlineRegistrations)
                        setOnClickListener {
                            inscriptionClicked.invoke(cell)
                        }
                    } else {
                        text =
                            this.context.getString(R.string.consultationOnlineRegistrations)
                        setOnClickListener {
                            consultationClicked.invoke(cell)
                        }
                    }
                }
                favorite.setOnClickListener {
                    favoriteClicked.invoke(cell)
                }
                // A tap elsewhere on the row always goes to consultation, even when the button
                // offers registration.
                setOnClickListener {
                    consultationClicked.invoke(cell)
                }
            }
        }
    }

    class DiffCallback(
        private val oldList: List<CompetitionFragmentContract.Cell>,
        private val newList: List<CompetitionFragmentContract.Cell>
    ) : DiffUtil.Callback() {

        /**
         * Identity is the id, so a cell with the same id but changed fields counts as a change
         * rather than as a removal plus an insertion.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            oldList[oldItemPosition].id == newList[newItemPosition].id

        /**
         * Uses Cell's ==, so which field changes cause a rebind depends on how Cell defines
         * equality.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            oldList[oldItemPosition] == newList[newItemPosition]

        override fun getNewListSize(): Int = newList.size

        override fun getOldListSize(): Int = oldList.size
    }

    abstract class GenericViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(cell: CompetitionFragmentContract.Cell)
    }
}
