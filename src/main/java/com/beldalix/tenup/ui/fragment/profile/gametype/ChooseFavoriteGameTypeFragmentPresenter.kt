/*
 * Loads the game types of a practice through the use case, turns them into Items that mark the
 * current favorite, and keeps at most one selected. detach sets the view reference to null and
 * each load restores it from boundView, so every callback goes through a nullable view and is
 * skipped while detached. Subscriptions are collected in disposables, which detach clears.
 */
package com.beldalix.tenup.ui.fragment.profile.gametype

import android.content.Context
import com.beldalix.addTo
import com.beldalix.domain.repository.FiltersRepository
import com.beldalix.domain.usecase.profile.GetGameTypesPerPracticeUseCase
import com.beldalix.utils.toErrorMessage
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber
import javax.inject.Inject

class ChooseFavoriteGameTypeFragmentPresenter @Inject constructor(
    private var view: ChooseFavoriteGameTypeFragmentContract.View?,
    private val getGameTypesPerPracticeUseCase: GetGameTypesPerPracticeUseCase,
    private val context: Context
) : ChooseFavoriteGameTypeFragmentContract.Presenter {

    private val disposables = CompositeDisposable()
    /**
     * Keeps the injected view so that loadGameTypes can attach it again after detach has set view
     * to null.
     */
    private val boundView = view
    /**
     * Each successful load replaces the contents of this list.
     */
    private val gameTypes = mutableListOf<ChooseFavoriteGameTypeFragmentContract.Item>()

    private fun onGameTypesLoaded(favoriteGameType: String?, loadedGameTypes: List<FiltersRepository.GameType>) {
        Timber.d("getShotsPerPracticeUseCase onSuccess $loadedGameTypes")

        gameTypes.clear()

        loadedGameTypes
            .forEach {
                // Example: a favorite of "A" with loaded codes A and B gives A selected and B not
                // selected, while a null favorite selects none.
                gameTypes.add(ChooseFavoriteGameTypeFragmentContract.Item(
                    it.code, it.label, favoriteGameType == it.code)
                )
            }

        view?.showGameTypes(gameTypes)
    }

    private fun onGameTypesError(error: Throwable) {
        Timber.e(error, "getShotsPerPracticeUseCase onError ")
        view?.showError(error.toErrorMessage(context))
    }

    override fun detach() {
        // Clearing keeps the container usable, so the presenter can be reused after detach.
        disposables.clear()
        view = null
    }

    override fun loadGameTypes(favoriteGameType: String?, practice: String) {
        // Attaching again here is what lets the same presenter serve a recreated view after
        // detach.
        view = boundView
        getGameTypesPerPracticeUseCase
            .execute(GetGameTypesPerPracticeUseCase.Param(practice))
            .subscribe(
                { onGameTypesLoaded(favoriteGameType, it) },
                { onGameTypesError(it) }
            )
            .addTo(disposables)
    }

    override fun selectGameType(favoriteGameType: String) {
        // Tapping the selected item clears the choice; tapping another one makes it the only selected item.
        gameTypes.first { it.code == favoriteGameType }
            .apply {
                if (isSelected) {
                    gameTypes.first { it.code ==  favoriteGameType}.isSelected = false
                    view?.showGameTypes(gameTypes)
                    // When the choice is cleared, the host receives an empty string as the
                    // favorite.
                    view?.goToEnrichProfile("")
                } else {
                    gameTypes.forEach { it.isSelected = false }
                    gameTypes.first { it.code == favoriteGameType }.isSelected = true
                    view?.showGameTypes(gameTypes)
                    view?.goToEnrichProfile(favoriteGameType)
                }
            }
    }
}
