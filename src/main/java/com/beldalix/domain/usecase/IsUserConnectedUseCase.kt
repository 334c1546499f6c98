/*
 * Emits the user's connection state from observeUserConnected. It switches to that stream once
 * getUser succeeds, and falls back to a second observeUserConnected stream if getUser or the first
 * stream fails.
 */
package com.beldalix.domain.usecase

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.repository.UserRepository
import io.reactivex.Observable
import io.reactivex.Scheduler
import javax.inject.Inject

class IsUserConnectedUseCase @Inject constructor(
    private val userRepository: UserRepository,
    @Worker
    worker: Scheduler,
    @UI
    ui: Scheduler
) : UseCase<Void, Boolean>(worker, ui) {


    override fun createObservable(params: Void?): Observable<Boolean> {
        return userRepository.getUser()
            .flatMapObservable {
                userRepository.observeUserConnected()
            }
            .onErrorResumeNext(
                userRepository.observeUserConnected()
            )
    }
}
