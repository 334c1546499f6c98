/*
 * Describes the favorite-shot screen: the presenter loads shots for a practice and handles
 * selection, the view shows them or an error, and Shot pairs a repository shot with its selected
 * flag.
 */
package com.beldalix.tenup.ui.fragment.profile.favoriteshot

import com.beldalix.domain.repository.FiltersRepository

interface ChooseFavoriteShotFragmentContract {

    interface View {

        fun showShots(shots: List<Shot>)

        fun showError(message: String?)

        fun onFavoriteShotSelected(favoriteShot: String)
    }

    interface Presenter {

        fun detachView()

        fun loadShots(favoriteShot: String?, practice: String)

        fun selectFavoriteShot(favoriteShot: String)
    }

    /**
     * isSelected is a var, so a Shot's selection can change without building a new instance.
     */
    data class Shot(val shot: FiltersRepository.Shot, var isSelected: Boolean) {

        override fun toString(): String {
            return "Shot(shot=" + shot + ", isSelected=" + isSelected + ")"
        }
    }
}
