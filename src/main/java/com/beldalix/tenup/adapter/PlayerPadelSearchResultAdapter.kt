/*
 * Shows padel player search results in a RecyclerView, one row per PlayerResCell. setItems
 * replaces the whole list and rebinds every row; onCreateViewHolder inflates item_player_type into
 * a PlayerTypeViewHolder, and onBindViewHolder hands it the cell at that position. bind fills the
 * PlayerResItemView found by id Vh from the cell and reports taps on the row and on its add-friend
 * button to the two constructor callbacks, each with the cell id as a String.
 */
package com.beldalix.tenup.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.domain.model.padelplayer.DernierNiveauPadel
import com.beldalix.domain.repository.PlayerRepository
import com.beldalix.tenup.R
import com.beldalix.tenup.coreui.view.PlayerResItemView

class PlayerPadelSearchResultAdapter(
    private val clickListener: (id: String) -> Unit,
    private val friendRequestListener: (id: String) -> Unit
) : RecyclerView.Adapter<PlayerPadelSearchResultAdapter.GenericViewHolder>() {

    /**
     * Replaced wholesale by setItems; it starts empty, so getItemCount is 0 until the first call.
     */
    private var cells: List<Cell> = mutableListOf()

    abstract class GenericViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        // Takes Any?, so each holder must cast the item to its own cell type.
        abstract fun bind(item: Any?)
    }

    /**
     * Marker type for rows; every holder in this adapter casts it to PlayerResCell.
     */
    interface Cell

    /**
     * friendStatus, idInvitation and isDisabledPlayerForSelection are mutable, but a change shows
     * only once the row is rebound.
     */
    data class PlayerResCell(
        val id: Long?,
        val idPersonne: Long?,
        val nom: String?,
        val prenom: String?,
        val age: Int?,
        val photo: String?,
        val dernierClassementPadel: Int?,
        val dernierNiveauPadel: DernierNiveauPadel?,
        var friendStatus: PlayerRepository.FriendStatus,
        var idInvitation: String?,
        var isDisabledPlayerForSelection: Boolean?
    ) : Cell

    inner class PlayerTypeViewHolder(itemView: View) : GenericViewHolder(itemView) {
        override fun bind(item: Any?) {

            // Throws ClassCastException if any other Cell implementation reaches this holder.
            val cell = item as PlayerResCell
            val playerResItemView: PlayerResItemView = itemView.findViewById(R.id.Vh)

            // Disable the click listener if the player to be selected is disabled
            playerResItemView.isEnabled = cell.isDisabledPlayerForSelection != true
            // Lower opacity if the player to be selected is disabled
            playerResItemView.alpha = if (cell.isDisabledPlayerForSelection == true) 0.5f else 1.0f

            if (cell.photo != null) playerResItemView.setPicture(cell.photo)
            playerResItemView.setFullName(cell.prenom ?: "", cell.nom ?: "")
            // For age 34 this gives "34 " followed by the age label string; a null age gives an
            // empty string.
            playerResItemView.setAge(cell.age?.let { "$it ${itemView.context.getString(R.string.playerSearch_display_ageLabel)}" } ?: "")
            // The level line is visible only when libelle is non-null and non-empty; the text is
            // still set, e.g. id 5 with libelle "A" gives "5 - A".
            playerResItemView.setPadelLevelVisible(cell.dernierNiveauPadel?.libelle.isNullOrEmpty().not())
            playerResItemView.setPadelLevel("${cell.dernierNiveauPadel?.id} - ${cell.dernierNiveauPadel?.libelle}")
            playerResItemView.setRank(cell.dernierClassementPadel)

            // FRIEND hides the add-friend button, PENDING shows it disabled and gray, and ASKED
            // and NOT_FRIEND show it enabled; any other value leaves the button as it was.
            when (cell.friendStatus) {
                PlayerRepository.FriendStatus.FRIEND -> {
                    playerResItemView.hideAddFriendButton()
                }

                PlayerRepository.FriendStatus.PENDING -> {
                    playerResItemView.showAddFriendButton()
                    playerResItemView.disableAddFriendButton()
                    playerResItemView.setAddFriendButtonTintList(
                        itemView.context
                            .resources
                            .getColorStateList(R.color.gray)
                    )
                }

                PlayerRepository.FriendStatus.ASKED, PlayerRepository.FriendStatus.NOT_FRIEND -> {
                    playerResItemView.enableAddFriendButton()
                    playerResItemView.showAddFriendButton()
                }

                else -> {}
            }

            // Both callbacks receive cell.id turned into a String, so id 42 is reported as "42".
            playerResItemView.setOnClickListener {
                clickListener.invoke(cell.id.toString())
            }
            playerResItemView.setAddFriendButtonClickListener {
                friendRequestListener.invoke(cell.id.toString())
            }
        }
    }

    override fun getItemCount(): Int {
        return cells.size
    }

    override fun onBindViewHolder(holder: GenericViewHolder, position: Int) {
        holder.bind(cells[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GenericViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return PlayerTypeViewHolder(inflater.inflate(R.layout.item_player_type, parent, false))
    }

    /**
     * toMutableList copies the input, so later changes to the caller's list do not reach the
     * adapter; notifyDataSetChanged then rebinds all rows.
     */
    fun setItems(items: List<Cell>) {
        cells = items.toMutableList()
        notifyDataSetChanged()
    }
}
