/*
 * Shows player search results in a RecyclerView, one row per PlayerResultCell. setItems replaces
 * the whole list and rebinds every row; onCreateViewHolder inflates item_player_type_2 into a
 * PlayerTypeViewHolder, and onBindViewHolder passes it the cell at that position. bind fills the
 * PlayerItemView found by id Rh: picture, name, age, optional club subtitle, and an avatar stroke,
 * badge and add-friend button chosen by friendStatus. Row taps and add-friend taps go to the two
 * callbacks with the cell id. When showFriendActions is false, the add-friend button is hidden on
 * every row after the status styling is applied.
 */
package com.beldalix.tenup.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.domain.repository.PlayerRepository
import com.beldalix.tenup.R
import com.beldalix.tenup.coreui.view.PlayerItemView

/**
 * showFriendActions defaults to true; when false, bind hides the add-friend button whatever the
 * friend status.
 */
class PlayerSearchResultAdapter(
    private val showFriendActions: Boolean = true,
    private val clickListener: (id: String) -> Unit,
    private val friendRequestListener: (id: String) -> Unit
) : RecyclerView.Adapter<PlayerSearchResultAdapter.GenericViewHolder>() {

    /**
     * Replaced wholesale by setItems; it starts empty, so getItemCount is 0 until the first call.
     */
    private var cells: List<Cell> = mutableListOf()

    abstract class GenericViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(item: Any?)
    }

    interface Cell

    /**
     * friendStatus is the only mutable field, and a change shows only once the row is rebound.
     */
    data class PlayerResultCell(
        val id: String,
        val picture: String,
        val firstname: String,
        val lastname: String,
        val age: Int?,
        val clubLabel: String?,
        val isSameClub: Boolean = false,
        val isMatchFreeLabelEnabled: Boolean = false,
        val isDisableAddCommunityButton: Boolean = false,
        val ranking: String?,
        val proficiencyLabel: String?,
        var friendStatus: PlayerRepository.FriendStatus,
        val isDisabledForSelection: Boolean = false,
        val showMatchLibreLabel: Boolean = false,
        val license : Int? = null,
        val ppino : String? = null,
    ) : Cell

    inner class PlayerTypeViewHolder(itemView: View) : GenericViewHolder(itemView) {
        override fun bind(item: Any?) {

            // Throws ClassCastException if any other Cell implementation reaches this holder.
            val cell = item as PlayerResultCell
            val playerItemView: PlayerItemView = itemView.findViewById(R.id.Rh)

            playerItemView.setEnabledAlpha(cell.isDisabledForSelection)

            playerItemView.setPicture(cell.picture)
            playerItemView.setName(cell.firstname, cell.lastname)
            // For age 34 this gives "34 " followed by the age label string; a null age gives an
            // empty string.
            playerItemView.setAge(cell.age?.let { "$it ${itemView.context.getString(R.string.playerSearch_display_ageLabel)}" } ?: "")

            // A null or blank club label hides the subtitle; otherwise the icon is ic_icon_like
            // for the same club and ic_icon_padel for any other.
            if (!cell.clubLabel.isNullOrBlank()) {
                playerItemView.setSubTitle(cell.clubLabel)
                playerItemView.showSubTitle()
                playerItemView.setSubTitleIcon(
                    if (cell.isSameClub) R.drawable.ic_icon_like
                    else R.drawable.ic_icon_padel
                )
            } else {
                playerItemView.hideSubTitle()
            }

            // FRIEND gets the brand stroke, a hidden and disabled button and the badge; PENDING
            // gets a gray, disabled button; ASKED and NOT_FRIEND get a purple, enabled button. Any
            // other value leaves the view as last bound.
            when (cell.friendStatus) {
                PlayerRepository.FriendStatus.FRIEND -> {
                    playerItemView.setAvatarStroke(R.drawable.background_circle_brand_900)
                    playerItemView.hideAddFriendButton()
                    playerItemView.disableAddFriendButton()
                    playerItemView.showBadge()
                }

                PlayerRepository.FriendStatus.PENDING -> {
                    playerItemView.setAvatarStroke(R.drawable.background_circle_black_0_shade_100)
                    playerItemView.showAddFriendButton()
                    playerItemView.disableAddFriendButton()
                    playerItemView.setAddFriendButtonTintList(
                        itemView.context
                            .resources
                            .getColorStateList(R.color.gray)
                    )
                    playerItemView.hideBadge()
                }

                PlayerRepository.FriendStatus.ASKED, PlayerRepository.FriendStatus.NOT_FRIEND -> {
                    playerItemView.enableAddFriendButton()
                    playerItemView.setAvatarStroke(R.drawable.background_circle_black_0_shade_100)
                    playerItemView.setAddFriendButtonTintList(
                        itemView.context
                            .resources
                            .getColorStateList(R.color.purple)
                    )
                    playerItemView.showAddFriendButton()
                    playerItemView.hideBadge()
                }

                else -> {}
            }
            // Disabled rows have their listener cleared, so a recycled view does not keep the
            // click handler of the row it showed before.
            if (!cell.isDisabledForSelection) {
                playerItemView.setOnClickListener {
                    clickListener.invoke(cell.id)
                }
            } else {
                playerItemView.setOnClickListener(null)
            }
            // Set whatever the selection state is, so the add-friend button can still fire on a
            // disabled row if it is shown.
            playerItemView.setAddFriendButtonClickListener {
                friendRequestListener.invoke(cell.id)
            }
            playerItemView.setLabelVisible(cell.showMatchLibreLabel)

            // Runs after the status branch, so it overrides the showAddFriendButton calls made
            // there.
            if (!showFriendActions) {
                playerItemView.hideAddFriendButton()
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
        return PlayerTypeViewHolder(inflater.inflate(R.layout.item_player_type_2, parent, false))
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
