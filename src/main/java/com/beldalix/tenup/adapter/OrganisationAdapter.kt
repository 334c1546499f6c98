/*
 * Shows organisation entries in a RecyclerView as three kinds of row: a plain entry, an entry
 * whose description is rendered from HTML with tappable links, and an entry with a button that
 * runs a callback carried by the cell. The cell's class picks the view type, and the view type
 * picks the layout and the holder. Each holder then casts the cell back to its own class, so these
 * three mappings must stay in step. New lists arrive through updateCells, which diffs them against
 * the current list.
 */
package com.beldalix.tenup.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.tenup.R

class OrganisationAdapter : RecyclerView.Adapter<OrganisationAdapter.GenericViewHolder>() {

    data class CellOrganisation(
        val id: Long,
        val icon: String,
        val titre: String,
        val description: String
    ) : Cell

    data class CellComplement(
        val id: Long,
        val icon: String,
        val titre: String,
        val description: String
    ) : Cell

    /**
     * Data-class equality includes onButtonClicked, and lambdas compare by identity. A cell
     * rebuilt with a new lambda therefore never equals the old one, and the diff sees it as
     * removed and re-added.
     */
    data class CellOrganisationWithButton(
        val id: Long,
        val icon: String,
        val titre: String,
        val description: String,
        val buttonText: String,
        val onButtonClicked: () -> Unit
    ) : Cell

    /**
     * Assigning this directly sends no change notification; updateCells replaces it and notifies
     * RecyclerView.
     */
    var items: List<Cell> = ArrayList()

    /**
     * Has no members; getItemViewType accepts only the three cell classes above and throws for any
     * other implementation.
     */
    interface Cell

    abstract class GenericViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(item: Any?)
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is CellOrganisation -> TYPE_ORGANISATION
        is CellComplement -> TYPE_COMPLEMENT
        is CellOrganisationWithButton -> TYPE_ORGANISATION_WITH_BTN
        else -> throw IllegalArgumentException("Nope")
    }

    // Resolves a drawable resource from its name
    private fun loadDrawable(context: Context, icon: String): Drawable? {
        // icon must be the resource name of a drawable in this app's package, because
        // getIdentifier looks it up by name at runtime.
        return ContextCompat.getDrawable(
            context,
            context.resources.getIdentifier(icon, "drawable", context.packageName)
        )
    }

    override fun onBindViewHolder(holder: GenericViewHolder, position: Int) {
        holder.bind(items[position])
    }

    inner class OrganisationWithButtonViewHolder(itemView: View) : GenericViewHolder(itemView) {
        override fun bind(item: Any?) {
            val cell = item as CellOrganisationWithButton
            itemView.findViewById<ImageView>(R.id.organisation_icon)
                .setImageDrawable(loadDrawable(itemView.context, cell.icon))
            itemView.findViewById<TextView>(R.id.organisation_title).text = cell.titre
            itemView.findViewById<TextView>(R.id.organisation_description).text = cell.description
            itemView.findViewById<Button>(R.id.organisation_button).text = cell.buttonText
            // Set on every bind, so it replaces the listener left by this recycled view's previous
            // row and a tap reaches the current cell's callback.
            itemView.findViewById<Button>(R.id.organisation_button).setOnClickListener { view -> onButtonClick(cell, view) }
        }

        private fun onButtonClick(cell: CellOrganisationWithButton, view: View?) {
            cell.onButtonClicked.invoke()
        }
    }

    inner class OrganisationViewHolder(itemView: View) : GenericViewHolder(itemView) {
        override fun bind(item: Any?) {
            val cell = item as CellOrganisation
            itemView.findViewById<ImageView>(R.id.organisation_icon)
                .setImageDrawable(loadDrawable(itemView.context, cell.icon))
            itemView.findViewById<TextView>(R.id.organisation_title).text = cell.titre
            itemView.findViewById<TextView>(R.id.organisation_description).text = cell.description
        }
    }

    inner class ComplementViewHolder(itemView: View) : GenericViewHolder(itemView) {
        override fun bind(item: Any?) {
            val cell = item as CellComplement
            itemView.findViewById<ImageView>(R.id.organisation_icon)
                .setImageDrawable(loadDrawable(itemView.context, cell.icon))
            itemView.findViewById<TextView>(R.id.organisation_title).text = cell.titre
            // The description may carry markup, unlike the other cell kinds.
            itemView.findViewById<TextView>(R.id.organisation_description).autoLinkMask = Linkify.ALL
            itemView.findViewById<TextView>(R.id.organisation_description).text = HtmlCompat.fromHtml(cell.description, HtmlCompat.FROM_HTML_MODE_LEGACY)
            itemView.findViewById<TextView>(R.id.organisation_description).setLinkTextColor(
                itemView.context.resources.getColor(R.color.link_text)
            )
            // Without LinkMovementMethod the links are drawn but tapping them does nothing.
            itemView.findViewById<TextView>(R.id.organisation_description).movementMethod = LinkMovementMethod.getInstance()
        }
    }

    /**
     * viewType comes from getItemViewType. Each layout must contain the view ids its holder looks
     * up, for example organisation_button for the button kind.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GenericViewHolder {
        return when (viewType) {
            TYPE_ORGANISATION -> OrganisationViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_organisation, parent, false
                )
            )
            TYPE_COMPLEMENT -> ComplementViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_organisation_2, parent, false
                )
            )
            TYPE_ORGANISATION_WITH_BTN -> OrganisationWithButtonViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_organisation_3, parent, false
                )
            )
            else -> throw IllegalArgumentException("Nope")
        }
    }

    fun updateCells(cells: List<Cell>) {
        // The diff is computed against the old list before items is replaced, and the updates are
        // dispatched afterwards. This way RecyclerView already reads the new list through
        // getItemCount and onBindViewHolder when it handles the notifications.
        val diff = DiffCallback(items, cells)
        val diffResult = DiffUtil.calculateDiff(diff)
        items = cells
        diffResult.dispatchUpdatesTo(this)
    }

    class DiffCallback(
        val oldList: List<Cell>,
        val newList: List<Cell>
    ) : DiffUtil.Callback() {
        override fun areItemsTheSame(oldItemPos: Int, newItemPos: Int): Boolean {
            // Both checks use data-class equality. For example, two CellOrganisation with the same
            // id but different titre count as different items and show up as a removal plus an
            // insertion.
            return oldList[oldItemPos] == newList[newItemPos]
        }

        override fun getOldListSize(): Int = oldList.size

        override fun getNewListSize(): Int = newList.size

        override fun areContentsTheSame(oldItemPos: Int, newItemPos: Int): Boolean {
            return oldList[oldItemPos] == newList[newItemPos]
        }
    }

    companion object {
        private const val TYPE_ORGANISATION = 0
        private const val TYPE_COMPLEMENT = 1
        private const val TYPE_ORGANISATION_WITH_BTN = 2
    }
}
