/*
 * Turns a list of photo ids into a Result of image URLs through ClubRepository. Each non-null id
 * gets its own getPhotoUrl request, and Maybe.zip joins them so the URLs keep the order of the
 * ids. A failed request becomes a placeholder that extractPhotoUrls drops. A failed zip, or an id
 * list with nothing left to request, ends in an empty Result rather than an error. Only a null
 * Param fails the Single.
 */
package com.beldalix.domain.usecase.club

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.model.clubs.PhotoUrlResponse
import com.beldalix.domain.repository.ClubRepository
import com.beldalix.domain.usecase.SingleUseCase
import io.reactivex.Maybe
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject

class GetPictureUseCase
    @Inject
    constructor(
        @Worker worker: Scheduler,
        @UI ui: Scheduler,
        private val clubRepository: ClubRepository,
    ) : SingleUseCase<GetPictureUseCase.Param, GetPictureUseCase.Result>(worker, ui) {
        // If every id is null, the list handed to Maybe.zip is empty. The zip then completes
        // without a value, and toSingle(emptyList()) turns that into an empty Result.
        public override fun createObservable(param: Param?): Single<Result> =
            if (param == null) {
                Single.error(
                    IllegalArgumentException("Param cannot be null"),
                )
            } else {
                // Null ids are dropped before any request. A failed lookup yields a placeholder
                // instead of failing, which extractPhotoUrls skips, so the other photos are kept.
                param.photoIds
                    .mapNotNull { photoId ->
                        photoId?.let {
                            // map<Any> widens the response type so that onErrorReturnItem can
                            // substitute Unit, which is not a PhotoUrlResponse.
                            clubRepository
                                .getPhotoUrl(it, param.screenDensity)
                                .map<Any> { response -> response }
                                .onErrorReturnItem(Unit)
                                .toMaybe()
                        }
                    }.let { photoObservables ->
                    Maybe.zip(photoObservables) { array -> extractPhotoUrls(array) }
                }.onErrorReturnItem(emptyList())
                    .toSingle(emptyList())
                    .map(::toResult)
            }

        companion object {
            /**
             * Keeps the url of each PhotoUrlResponse in zip order. Every other entry, such as the
             * Unit placeholder, maps to null and is removed. For ids [a, null, b] where b fails,
             * the zip receives [response(a), Unit], and the result is [url of a].
             */
            private fun extractPhotoUrls(array: Array<Any>): List<String> =
                array
                    .mapNotNull { any ->
                        if (any is PhotoUrlResponse) {
                            any.url
                        } else {
                            null
                        }
                    }

            private fun toResult(it: List<String>) = Result(it)
        }

        data class Result(
            val imageUrls: List<String>,
        )

        // The same screenDensity is passed to every getPhotoUrl call in the request.
        data class Param(
            val photoIds: List<String?>,
            val screenDensity: Int,
        )
    }
