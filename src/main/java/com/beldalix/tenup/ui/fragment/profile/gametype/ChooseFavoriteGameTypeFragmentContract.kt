/*
 * Defines the two sides that the fragment and presenter talk through, plus the row model Item,
 * whose mutable isSelected the presenter changes in place when the user taps.
 */
package com.beldalix.tenup.ui.fragment.profile.gametype

interface ChooseFavoriteGameTypeFragmentContract {

    interface Presenter {
        fun detach()
        fun loadGameTypes(inputValue: String?, practice: String)
        fun selectGameType(favoriteGameType: String)
    }

    interface View {
        fun showError(message: String?)
        fun showGameTypes(gameTypes: List<Item>)
        fun goToEnrichProfile(inputValue: String)
    }

    data class Item(val code: String, val label: String, var isSelected: Boolean)
}
