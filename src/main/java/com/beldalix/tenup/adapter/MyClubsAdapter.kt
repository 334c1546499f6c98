/*
 * Shows a mixed list of club rows in a RecyclerView: club cards, section headers, a search button
 * at the top, message rows, error rows and separators. Each Cell subtype maps to a layout resource
 * in getItemViewType, and onCreateViewHolder uses that same layout id as the view type to inflate
 * the view and pick the matching holder. onBindViewHolder passes the cell to the holder's bind,
 * which casts it back to its subtype and fills in the views. Clicks on cards, book buttons and the
 * top button go out through the three constructor lambdas, while message rows call the lambda
 * carried in their own cell.
 */
package com.beldalix.tenup.adapter

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.hide
import com.beldalix.show
import com.beldalix.tenup.R

/**
 * clubDetailsListener and bookSlotsListener receive the clicked Card's id; searchClubListener
 * takes no argument.
 */
class MyClubsAdapter(
    private val clubDetailsListener: (String) -> Unit,
    private val bookSlotsListener: (String) -> Unit,
    private val searchClubListener: () -> Unit
) : RecyclerView.Adapter<MyClubsAdapter.GenericViewHolder>() {

    // Data source
    var clubs: List<Cell> = arrayListOf()
        set(value) {
            // Only assigning a new list runs this setter, so callers must replace the list rather
            // than change its contents.
            field = value
            // Refreshes every row at once, with no diffing, so each visible holder is rebound from
            // the new list.
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int {
        return clubs.size
    }

    override fun getItemViewType(position: Int): Int {
        // The when covers every subtype of the sealed Cell, so adding a subtype will not compile
        // until it gets a layout here. Layout ids serve as view types because each subtype has its
        // own layout.
        return when (clubs[position]) {
            is Cell.Card -> R.layout.card_my_club
            is Cell.Header -> R.layout.card_my_club_header
            is Cell.TopButton -> R.layout.card_my_club_top_button
            is Cell.Message -> R.layout.card_my_club_message
            is Cell.Error -> R.layout.card_error
            is Cell.Separator -> R.layout.recycler_view_separator
        }
    }

    override fun onBindViewHolder(holder: GenericViewHolder, position: Int) {
        holder.bind(clubs[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GenericViewHolder {
        // viewType is always one of the ids returned by getItemViewType. The else branch throws
        // only if a layout is added there but not here.
        return when (viewType) {
            R.layout.card_my_club -> CardViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.card_my_club, parent, false
                )
            )
            R.layout.card_my_club_header -> HeaderViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.card_my_club_header, parent, false
                )
            )
            R.layout.card_my_club_message -> MessageViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.card_my_club_message, parent, false
                )
            )
            R.layout.card_my_club_top_button -> TopButtonViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.card_my_club_top_button, parent, false
                )
            )
            R.layout.card_error -> ErrorViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.card_error, parent, false
                )
            )
            R.layout.recycler_view_separator -> SeparatorViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.recycler_view_separator,
                    parent,
                    false
                )
            )
            else -> throw IllegalArgumentException("Case not handled")
        }
    }

    inner class TopButtonViewHolder(itemView: View) : GenericViewHolder(itemView) {

        /**
         * The cell carries no data, so bind only sets the listener, which forwards the click to
         * searchClubListener.
         */
        override fun bind(cell: Any) {
            itemView.setOnClickListener(::onTopButtonClick)
        }

        private fun onTopButtonClick(view: View) {
            searchClubListener.invoke()
        }

    }

    inner class HeaderViewHolder(itemView: View) : GenericViewHolder(itemView) {

        override fun bind(cell: Any) {
            // The cast cannot fail while getItemViewType and onCreateViewHolder agree, since only
            // Header cells get this holder.
            with(cell as Cell.Header) {
                itemView.findViewById<TextView>(R.id.has_bookmarked_club_header).text = label
            }
        }

    }

    inner class SeparatorViewHolder(itemView: View) : GenericViewHolder(itemView) {

        /**
         * A separator has no data to show.
         */
        override fun bind(cell: Any) {
        }

    }

    inner class ErrorViewHolder(itemView: View) : GenericViewHolder(itemView) {

        override fun bind(cell: Any) {
            with(cell as Cell.Error) {
                // A null icon clears the ImageView, so a recycled error row never shows a
                // previously set icon.
                itemView.findViewById<ImageView>(R.id.error_icon).setImageDrawable(icon)
                itemView.findViewById<TextView>(R.id.error_title).text = title
                itemView.findViewById<TextView>(R.id.error_label).text = label
            }
        }

    }

    inner class MessageViewHolder(itemView: View) : GenericViewHolder(itemView) {

        override fun bind(cell: Any) {
            with(cell as Cell.Message) {

                // Both branches set the view's visibility, so a recycled holder never keeps the
                // state of the message it showed before. Both a null and an empty clubName hide
                // the name.
                if (!clubName.isNullOrEmpty()) {
                    itemView.findViewById<TextView>(R.id.messageClubNameTextView).apply {
                        show()
                        text = clubName
                    }
                } else {
                    itemView.findViewById<TextView>(R.id.messageClubNameTextView).hide()
                }

                itemView.findViewById<CardView>(R.id.message_container).apply {
                    // this@with is the Cell.Message being bound, so the listener captures that
                    // cell, and the next bind replaces it.
                    setOnClickListener { onMessageClick(this@with) }
                }

            }
        }

        private fun onMessageClick(message: Cell.Message) {
            message.onClicked.invoke()
        }

    }

    inner class CardViewHolder(itemView: View) : GenericViewHolder(itemView) {

        override fun bind(cell: Any) {
            with(cell as Cell.Card) {

                itemView.findViewById<TextView>(R.id.club_name).text = clubName
                itemView.findViewById<TextView>(R.id.club_street).text = clubAddress
                itemView.findViewById<TextView>(R.id.club_state).text = clubLocation

                // An empty distance string means there is no distance to show. For example, ""
                // makes the view invisible, while "2 km" makes it visible with that text.
                if (distance.isNotEmpty()) {
                    itemView.findViewById<TextView>(R.id.club_distance).visibility = View.VISIBLE
                    itemView.findViewById<TextView>(R.id.club_distance).text = distance
                } else {
                    // The view is made INVISIBLE, not GONE, so it keeps its space in the layout.
                    // The other branch sets it back to VISIBLE, so a recycled holder that once
                    // hid the distance shows it again for later cards.
                    itemView.findViewById<TextView>(R.id.club_distance).visibility = View.INVISIBLE
                }


                val layout = itemView.findViewById<ConstraintLayout>(R.id.card_my_club_terrains)


                // Lowercasing makes the keyword checks below case-insensitive. For example,
                // "Tennis / Padel" becomes "tennis / padel".
                val tertypeTerrain = typeTerrain.lowercase()

                // The first matching branch wins, so the branches go from all four keywords, to
                // three, to two, to one, and each combination comes before its subsets. For
                // example, "tennis, padel, beach" fails the first branch because it has no
                // "pickle", then matches the second. The checks look for substrings, so
                // "pickleball" counts as "pickle".
                val drawable: Drawable? = when {
                    tertypeTerrain.contains("tennis") && tertypeTerrain.contains("padel") && tertypeTerrain.contains(
                        "beach"
                    ) && tertypeTerrain.contains("pickle") -> ContextCompat.getDrawable(
                        itemView.context, R.drawable.ic_terrain_tennis_padel_beach_pickle
                    )

                    tertypeTerrain.contains("tennis") && tertypeTerrain.contains("padel") && tertypeTerrain.contains(
                        "beach"
                    ) -> ContextCompat.getDrawable(
                        itemView.context, R.drawable.ic_terrain_tennis_padel_beach
                    )

                    tertypeTerrain.contains("tennis") && tertypeTerrain.contains("padel") && tertypeTerrain.contains(
                        "pickle"
                    ) -> ContextCompat.getDrawable(
                        itemView.context, R.drawable.ic_terrain_tennis_padel_pickle
                    )

                    tertypeTerrain.contains("tennis") && tertypeTerrain.contains("beach") && tertypeTerrain.contains(
                        "pickle"
                    ) -> ContextCompat.getDrawable(
                        itemView.context, R.drawable.ic_terrain_tennis_beach_pickle
                    )

                    tertypeTerrain.contains("padel") && tertypeTerrain.contains("beach") && tertypeTerrain.contains(
                        "pickle"
                    ) -> ContextCompat.getDrawable(
                        itemView.context, R.drawable.ic_terrain_padel_beach_pickel
                    )

                    tertypeTerrain.contains("tennis") && tertypeTerrain.contains("padel") -> ContextCompat.getDrawable(
                        itemView.context, R.drawable.ic_terrain_tennis_padel
                    )

                    tertypeTerrain.contains("tennis") && tertypeTerrain.contains("beach") -> ContextCompat.getDrawable(
                        itemView.context, R.drawable.ic_terrain_tennis_beach
                    )

                    tertypeTerrain.contains("tennis") && tertypeTerrain.contains("pickle") -> ContextCompat.getDrawable(
                        itemView.context, R.drawable.ic_terrain_tennis_pickle
                    )

                    tertypeTerrain.contains("padel") && tertypeTerrain.contains("beach") -> ContextCompat.getDrawable(
                        itemView.context, R.drawable.ic_terrain_padel_beach
                    )

                    tertypeTerrain.contains("padel") && tertypeTerrain.contains("pickle") -> ContextCompat.getDrawable(
                        itemView.context, R.drawable.ic_terrain_padel_pickel
                    )

                    tertypeTerrain.contains("beach") && tertypeTerrain.contains("pickle") -> ContextCompat.getDrawable(
                        itemView.context, R.drawable.ic_terrain_beach_pickel
                    )

                    // All six pairs and all four triples are handled above, so the single-keyword
                    // branches run only when exactly one keyword is present, and their order makes
                    // no difference. Text with none of the keywords, including an empty string,
                    // reaches the transparent fallback.
                    tertypeTerrain.contains("padel") -> ContextCompat.getDrawable(
                        itemView.context, R.drawable.ic_terrain_padel
                    )

                    tertypeTerrain.contains("beach") -> ContextCompat.getDrawable(
                        itemView.context, R.drawable.ic_terrain_beach
                    )

                    tertypeTerrain.contains("tennis") -> ContextCompat.getDrawable(
                        itemView.context, R.drawable.ic_terrain_tennis
                    )

                    tertypeTerrain.contains("pickle") -> ContextCompat.getDrawable(
                        itemView.context, R.drawable.ic_terrain_pickel
                    )

                    else -> ContextCompat.getDrawable(
                        itemView.context, android.R.color.transparent
                    )
                }

                // The background is set on every bind, so a recycled card never keeps the terrain
                // image of the card it showed before.
                layout.background = drawable


                // The favorite icon is hidden on every card, whatever the cell holds.
                itemView.findViewById<ImageView>(R.id.favorite).hide()

                itemView.findViewById<TextView>(R.id.club_terrain).text = terrain


                // A click anywhere on the card opens the club details. The book button has its own
                // listener below, so clicks on it go to bookSlotsListener instead.
                itemView.setOnClickListener { onClubClick(this@with) }

                itemView.findViewById<Button>(R.id.book_slots).apply {
                    // GONE removes the button from the layout, unlike the distance view, which
                    // stays INVISIBLE and keeps its space.
                    visibility = if (showBookSlotsButton) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                    setOnClickListener { onBookSlotsClick(this@with) }
                }

            }
        }

        /**
         * Passes only the card's id, so the listener has to look up any other club data itself.
         */
        private fun onBookSlotsClick(card: Cell.Card) {
            bookSlotsListener.invoke(card.id)
        }

        private fun onClubClick(card: Cell.Card) {
            clubDetailsListener.invoke(card.id)
        }

    }

    /**
     * bind takes Any, so each subclass casts the cell to the type it expects. A holder given the
     * wrong cell type throws ClassCastException.
     */
    abstract class GenericViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(any: Any)
    }

    /**
     * Each subtype is one kind of row, and each maps to its own layout in getItemViewType.
     */
    sealed class Cell {

        /**
         * Separator and TopButton carry no data, so each is a single object instance.
         */
        object Separator : Cell()

        object TopButton : Cell()

        /**
         * Card holds display strings that are already formatted. typeTerrain is searched for
         * keywords to choose the background image, and terrain is shown as plain text.
         */
        data class Card(
            val id: String,
            val clubName: String,
            val clubAddress: String,
            val clubLocation: String,
            val distance: String,
            val terrain: String,
            val typeTerrain: String,
            val committeeName: String,
            val showBookSlotsButton: Boolean,
        ) : Cell()

        data class Header(
            val label: String
        ) : Cell()

        /**
         * icon may be null, and binding a null clears the ImageView.
         */
        data class Error(
            val icon: Drawable?,
            val title: String,
            val label: String,
        ) : Cell()

        /**
         * Each message carries its own click action, and MessageViewHolder calls it directly
         * instead of going through the adapter's listeners.
         */
        data class Message(
            val id: Int,
            val message: String,
            val clubName: String?,
            val onClicked: () -> Unit
        ) : Cell()

    }

}
