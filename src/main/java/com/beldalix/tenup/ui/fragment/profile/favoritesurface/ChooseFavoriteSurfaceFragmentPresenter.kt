/*
 * Holds the surface list for the favourite-surface screen and keeps at most one surface selected.
 * loadSurfaces passes the current favourite codes to the use case, stores the result, asks the
 * view to bind its listeners and then draws every card. Each toggle changes one surface in place
 * and redraws all cards. It then reports that surface's codes, or an empty list when the surface
 * was deselected.
 */
package com.beldalix.tenup.ui.fragment.profile.favoritesurface

import android.content.Context
import com.beldalix.addTo
import com.beldalix.domain.repository.FiltersRepository
import com.beldalix.domain.usecase.profile.GetSurfacesTypeUseCase
import com.beldalix.utils.toErrorMessage
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber
import javax.inject.Inject

class ChooseFavoriteSurfaceFragmentPresenter @Inject constructor(
    var view: ChooseFavoriteSurfaceFragmentContract.View?,
    private val getSurfacesTypeUseCase: GetSurfacesTypeUseCase,
    private val context: Context
) : ChooseFavoriteSurfaceFragmentContract.Presenter {

    private val disposables = CompositeDisposable()

    override fun detach() {
        // Cancels a load still in flight, so its callbacks do not run after the view is gone.
        disposables.dispose()
        view = null
    }

    /**
     * Stays empty until the first load succeeds. The toggles call first on it, which throws if the
     * matching surface type is absent.
     */
    private var surfaces: List<FiltersRepository.Surface> = emptyList()

    private fun onSurfacesLoaded(surfacesLoaded: List<FiltersRepository.Surface>) {

        Timber.d("getSurfacesTypeUseCase onSuccess $surfacesLoaded")

        // Stored before the listeners are bound, so any tap that follows already finds the loaded
        // surfaces.
        surfaces = surfacesLoaded

        view?.bindListeners()

        updateViews(surfaces)
    }

    private fun onSurfacesError(e: Throwable) {
        Timber.e(e, "getSurfacesTypeUseCase onError ")

        view?.showError(e.toErrorMessage(context))
    }

    override fun loadSurfaces(favoriteSurfaces: List<String>?) {

        getSurfacesTypeUseCase.execute(GetSurfacesTypeUseCase.Param(favoriteSurfaces))
            .subscribe(
                { surfacesLoaded -> onSurfacesLoaded(surfacesLoaded) },
                { e -> onSurfacesError(e) }
            )
            .addTo(disposables)

    }

    override fun toggleTerreBattue() {

        // Example: with Dure selected, tapping TerreBattue clears every flag, sets TerreBattue,
        // redraws all three cards and reports its codes. Tapping it again only clears its flag and
        // reports an empty list.
        val surfaceToUpdate = surfaces.first { it.type is FiltersRepository.SurfaceType.TerreBattue }

        if (surfaceToUpdate.selected) {
            surfaceToUpdate.selected = false

            updateViews(surfaces)
            view?.onSurfacesChosen(emptyList())
        } else {
            surfaces.forEach { it.selected = false }

            surfaceToUpdate.selected = true
            updateViews(surfaces)
            view?.onSurfacesChosen(surfaceToUpdate.codes)
        }
    }

    override fun toggleDure() {

        // The same single-choice toggle as toggleTerreBattue, matched on the Dure type.
        val surfaceToUpdate = surfaces.first { it.type is FiltersRepository.SurfaceType.Dure }

        if (surfaceToUpdate.selected) {
            surfaceToUpdate.selected = false

            updateViews(surfaces)
            view?.onSurfacesChosen(emptyList())
        } else {
            surfaces.forEach { it.selected = false }

            surfaceToUpdate.selected = true
            updateViews(surfaces)
            view?.onSurfacesChosen(surfaceToUpdate.codes)
        }
    }

    override fun toggleAutre() {

        // The same single-choice toggle, matched on the Autre type.
        val surfaceToUpdate = surfaces.first { it.type is FiltersRepository.SurfaceType.Autre }

        if (surfaceToUpdate.selected) {
            surfaceToUpdate.selected = false

            updateViews(surfaces)
            view?.onSurfacesChosen(emptyList())
        } else {
            surfaces.forEach { it.selected = false }

            surfaceToUpdate.selected = true
            updateViews(surfaces)
            view?.onSurfacesChosen(surfaceToUpdate.codes)
        }
    }

    private fun updateViews(surfaces: List<FiltersRepository.Surface>) {

        // Draws from the flags held in the list, so the first draw after a load shows whatever
        // selection the use case returned.
        surfaces.forEach {
            when (it.type) {
                FiltersRepository.SurfaceType.TerreBattue -> view?.setTerreBattueSelected(it.selected)
                FiltersRepository.SurfaceType.Dure -> view?.setDureSelected(it.selected)
                FiltersRepository.SurfaceType.Autre -> view?.setAutreSelected(it.selected)
            }
        }
    }
}
