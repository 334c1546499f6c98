/*
 * Runs the two use cases of the logged-out home and publishes their lists through clubs and
 * articles, each with a trailing "see more" entry. Every load adds its subscription to one
 * CompositeDisposable, and onCleared disposes it. Errors are only logged, so a failed load leaves
 * the LiveData unchanged.
 */
package com.beldalix.tenup.ui.fragment.home.notconnected

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.beldalix.addTo
import com.beldalix.domain.model.homeDisconnected.HomeDisconnectedResponse
import com.beldalix.domain.usecase.home.GetArticleHomeDisconnectedUseCase
import com.beldalix.domain.usecase.home.GetSearchHomeDisconnectedUseCase
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import timber.log.Timber

/**
 * Clubs near a position for one practice, and the articles, each list ending with its "see more"
 * entry.
 */
class HomeNotConnectedViewModel @Inject constructor(
    private val searchHomeDisconnectedUseCase: GetSearchHomeDisconnectedUseCase,
    private val articleHomeDisconnectedUseCase: GetArticleHomeDisconnectedUseCase
) : ViewModel() {
    val clubs = MutableLiveData<List<HomeDisconnectedResponse>>()
    val articles = MutableLiveData<List<HomeDisconnectedResponse>>()
    private val disposables = CompositeDisposable()

    fun loadClubs(long: Double?, lat: Double?, practice: String?) {
        // The whole list is replaced; for example, three clubs arrive as four items, the last one
        // being seeMore(moreClubs).
        searchHomeDisconnectedUseCase.execute(GetSearchHomeDisconnectedUseCase.Param(long, lat, practice))
            .subscribe({ clubs.value = it + seeMore(HomeNotConnectedFragment.moreClubs) }, { Timber.e(it, "searchHomeDisconnected onError") })
            .addTo(disposables)
    }

    fun loadArticles() {
        articleHomeDisconnectedUseCase.execute(null)
            .subscribe({ articles.value = it + seeMore(HomeNotConnectedFragment.moreArticle) }, { Timber.e(it, "articleHomeDisconnected onError") })
            .addTo(disposables)
    }

    /**
     * An entry carrying only the code, with its other three fields null.
     */
    private fun seeMore(code: String) = HomeDisconnectedResponse(code, null, null, null)

    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }
}
