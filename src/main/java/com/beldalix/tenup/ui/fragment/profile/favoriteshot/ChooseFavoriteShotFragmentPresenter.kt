/*
 * Shows the shots of one practice as a single-choice list for picking a favourite shot. loadShots
 * fetches the shots, wraps each one with a flag set where its code equals the current favourite,
 * and sends the list to the view. selectFavoriteShot then edits those same wrappers in place and
 * reports the new choice. detachView clears the subscriptions rather than disposing them, so a
 * later load can still be added.
 */
package com.beldalix.tenup.ui.fragment.profile.favoriteshot

import android.content.Context
import com.beldalix.addTo
import com.beldalix.domain.repository.FiltersRepository
import com.beldalix.domain.usecase.profile.GetShotsPerPracticeUseCase
import com.beldalix.utils.toErrorMessage
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber
import javax.inject.Inject

class ChooseFavoriteShotFragmentPresenter @Inject constructor(
    var view: ChooseFavoriteShotFragmentContract.View?,
    private val getShotsPerPracticeUseCase: GetShotsPerPracticeUseCase,
    private val context: Context
) : ChooseFavoriteShotFragmentContract.Presenter {

    private val disposables = CompositeDisposable()
    /**
     * Holds the injected view so loadShots can put it back after detachView has set view to null.
     */
    private val boundView = view

    override fun detachView() {
        disposables.clear()
        view = null
    }

    private val shots = mutableListOf<ChooseFavoriteShotFragmentContract.Shot>()

    private fun onShotsLoaded(favoriteShot: String?, shotsLoaded: List<FiltersRepository.Shot>) {

        Timber.d("getShotsPerPracticeUseCase onSuccess $shotsLoaded")

        shots.clear()
        shotsLoaded.forEach {
            shots.add(ChooseFavoriteShotFragmentContract.Shot(it, it.code == favoriteShot))
        }

        // Each successful load replaces the shots, so a reload for a recreated view lists them once.
        view?.showShots(shots)
    }

    private fun onShotsError(e: Throwable) {
        Timber.e(e, "getShotsPerPracticeUseCase onError ")

        view?.showError(e.toErrorMessage(context))
    }

    override fun loadShots(favoriteShot: String?, practice: String) {
        view = boundView
        getShotsPerPracticeUseCase.execute(GetShotsPerPracticeUseCase.Param(practice))
            .subscribe(
                { shotsLoaded -> onShotsLoaded(favoriteShot, shotsLoaded) },
                { e -> onShotsError(e) }
            )
            .addTo(disposables)

    }

    override fun selectFavoriteShot(favoriteShot: String) {

        // first throws NoSuchElementException if no loaded shot has this code, as happens when
        // this runs before any load has succeeded.
        val favoriteShotToUpdate = shots.first { it.shot.code == favoriteShot }

        // Example: with A selected, tapping B clears every flag, selects B and reports B. Tapping
        // B again only clears its flag and reports an empty code.
        if (favoriteShotToUpdate.isSelected) {
            favoriteShotToUpdate.isSelected = false

            view?.showShots(shots)
            view?.onFavoriteShotSelected("")
        } else {
            shots.forEach { it.isSelected = false }

            favoriteShotToUpdate.isSelected = true

            view?.showShots(shots)
            view?.onFavoriteShotSelected(favoriteShot)
        }
    }
}
