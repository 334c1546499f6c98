package com.beldalix.domain.usecase.profile

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.model.profile.UserVisibility
import com.beldalix.domain.usecase.SingleUseCase
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject

/**
 * Wrapper on [GetSearchVisibilityUseCase] that always return a value, as it provides a
 * default visibility, if some errors occur.
 */
class GetProfileSearchVisibilityUseCase @Inject constructor(
        private val getSearchVisibilityUseCase: GetSearchVisibilityUseCase,
        @Worker worker: Scheduler,
        @UI ui: Scheduler
) : SingleUseCase<Void, UserVisibility>(worker, ui) {

    /**
     * Any error from the underlying visibility lookup is swallowed and replaced by a default
     * visibility, so this never emits an error.
     */
    override fun createObservable(param: Void?): Single<UserVisibility> =
            getSearchVisibilityUseCase.execute().onErrorResumeNext(::defaultOnError)

    /**
     * The throwable is ignored on purpose; callers cannot tell a real visibility from the default
     * one.
     */
    private fun defaultOnError(throwable: Throwable): Single<UserVisibility> =
            Single.fromCallable {
                // the error is not reported, a default visibility is returned instead
                createDefaultVisibility()
            }

    private fun createDefaultVisibility(): UserVisibility = UserVisibility()
}
