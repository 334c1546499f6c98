/*
 * Uploads a new profile picture for the current user and stores the returned photo link in a saved
 * copy of that user. The user is read first. Then one or two upload attempts run, depending on
 * whether a GDI picture already exists. Each successful upload saves the updated user and emits
 * the link as a Result.
 */
package com.beldalix.domain.usecase

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.repository.UserRepository
import io.reactivex.Maybe
import io.reactivex.Scheduler
import java.io.File
import javax.inject.Inject

class ChangeUserPictureUseCase @Inject constructor(
    private val userRepository: UserRepository,
    @Worker worker: Scheduler,
    @UI ui: Scheduler
) : MaybeUseCase<ChangeUserPictureUseCase.Param, ChangeUserPictureUseCase.Result>(
    worker,
    ui
) {
    override fun createObservable(params: Param?): Maybe<Result> {
        // A null Param fails the Maybe with IllegalArgumentException instead of throwing
        // synchronously.
        if (params == null) return Maybe.error(IllegalArgumentException("Params cannot be null"))

        // The trailing flatMapMaybe only rewraps each Result as a Maybe to match the MaybeUseCase
        // return type, so it never completes empty on its own.
        return userRepository.getUser()
            .flatMap { user ->
                if (user.profilGdi?.picture != null) {
                    // Si l'utilisateur a déja une photo dans GDI, on essai de l'uploader
                    // et en cas d'échec, on réessaye avec le flag à false
                    userRepository.uploadPhoto(params.idCrm, params.picture, true)
                        .map<Result> { pictureRes ->
                            userRepository.saveUser(
                                user.copy(
                                    profilGdi = user.profilGdi?.copy(picture = pictureRes.photoLink)
                                )
                            )

                            // The same link goes both into the saved user copy and into the Result
                            // returned to the caller.
                            Result(pictureRes.photoLink)
                        }
                        .onErrorReturn { err ->
                            userRepository.uploadPhoto(params.idCrm, params.picture, false)
                                .map<Result> { pictureRes ->
                                    userRepository.saveUser(
                                        user.copy(
                                            profilGdi = user.profilGdi?.copy(picture = pictureRes.photoLink)
                                        )
                                    )

                                    // blockingGet runs the fallback upload synchronously inside
                                    // onErrorReturn, on the thread that received the first error.
                                    // If the fallback also fails, the chain ends in error.
                                    Result(pictureRes.photoLink)
                                }.blockingGet()
                        }
                } else {
                    // L'utilisateur n'a pas encore de photo dans GDI
                    userRepository.uploadPhoto(params.idCrm, params.picture, false)
                        .map<Result> { pictureRes ->
                            userRepository.saveUser(
                                user.copy(
                                    profilGdi = user.profilGdi?.copy(picture = pictureRes.photoLink)
                                )
                            )

                            // When profilGdi is null, the copy keeps it null, so the saved user
                            // gets no link and only the Result carries it.
                            Result(pictureRes.photoLink)
                        }
                }
            }
            .flatMapMaybe { Maybe.just(it) }
    }

    data class Param(
        val idCrm: String,
        val picture: File
    )

    data class Result(
        val pictureUrl: String
    )
}
