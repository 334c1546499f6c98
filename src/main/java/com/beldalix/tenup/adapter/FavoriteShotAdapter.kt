/*
 * Shows shots as cards coloured by each shot's isSelected flag and reports the tapped shot's code
 * through onItemClick. submitShots replaces the whole list and redraws every row. The adapter
 * keeps no selection state, so a changed selection appears only after the caller submits a new
 * list.
 */
package com.beldalix.tenup.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.tenup.R
import com.beldalix.tenup.ui.fragment.profile.favoriteshot.ChooseFavoriteShotFragmentContract

class FavoriteShotAdapter (private val onItemClick: (item: String) -> Unit) :
	RecyclerView.Adapter<FavoriteShotAdapter.GenericViewHolder>() {

	var items: MutableList<ChooseFavoriteShotFragmentContract.Shot> = mutableListOf()

	override fun onBindViewHolder(holder: GenericViewHolder, position: Int) {
		holder.bind(items[position])
	}

	override fun getItemCount(): Int {
		return items.size
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GenericViewHolder {
		val view = LayoutInflater.from(parent.context).inflate(R.layout.item_favorite_shot, parent, false)
		// The adapter's callback is handed to the holder, which invokes it when the card is
		// tapped.
		return FavoriteShotViewHolder(view, onItemClick)
	}

	fun submitShots(shots: List<ChooseFavoriteShotFragmentContract.Shot>) {
		items = shots.toMutableList()
		// Rebinds all rows at once, with no per-item animations.
		notifyDataSetChanged()
	}

	abstract class GenericViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
		abstract fun bind(item: Any?)
	}

	inner class FavoriteShotViewHolder(
		itemView: View,
		private val onItemClick: (item: String) -> Unit
		) : GenericViewHolder(itemView) {

		override fun bind(item: Any?) {
			val elem = item as ChooseFavoriteShotFragmentContract.Shot

			itemView.findViewById<TextView>(R.id.Sa).text = (elem.shot.label)

			// Both branches set background and text colour so a recycled holder does not keep the
			// previous row's colours.
			if (elem.isSelected) {
				itemView.findViewById<CardView>(R.id.b1).setCardBackgroundColor(
					ContextCompat.getColor(
						itemView.context, R.color.selected_card_background
					)
				)
				itemView.findViewById<TextView>(R.id.Sa)
					.setTextColor(ContextCompat.getColor(itemView.context, R.color.selected_text))


			} else if (!elem.isSelected){
				itemView.findViewById<CardView>(R.id.b1).setCardBackgroundColor(
					ContextCompat.getColor(
						itemView.context, R.color.card_unselected_background
					)
				)
				itemView.findViewById<TextView>(R.id.Sa)
					.setTextColor(ContextCompat.getColor(itemView.context, android.R.color.white))
			}

			// A tap reports shot.code rather than the label or the position.
			itemView.findViewById<CardView>(R.id.b1).setOnClickListener { view -> handleShotClick(this, elem, view) }
		}

		private fun handleShotClick(holder: FavoriteShotViewHolder, player: ChooseFavoriteShotFragmentContract.Shot, view: View) {
			holder.onItemClick(player.shot.code)
		}

	}
}
