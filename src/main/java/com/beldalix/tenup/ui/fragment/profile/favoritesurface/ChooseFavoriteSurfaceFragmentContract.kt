/*
 * Splits the favourite-surface screen into two roles. The presenter loads surfaces and handles
 * three toggles, while the view binds clicks, draws each card's state and receives the chosen
 * codes.
 */
package com.beldalix.tenup.ui.fragment.profile.favoritesurface

interface ChooseFavoriteSurfaceFragmentContract {
    interface View {

        fun bindListeners()
        fun onSurfacesChosen(favoriteSurface: List<String>)
        fun setTerreBattueSelected(selected: Boolean)
        fun setDureSelected(selected: Boolean)
        fun setAutreSelected(selected: Boolean)
        fun showError(message: String)
    }

    interface Presenter {

        fun loadSurfaces(code: List<String>?)

        fun toggleTerreBattue()
        fun toggleDure()
        fun toggleAutre()

        fun detach()
    }
}
