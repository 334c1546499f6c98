/*
 * Uploads a file stream to a URL through ClubRepository.uploadClubPhoto and returns the
 * repository's BigDecimal result as a Single.
 */
package com.beldalix.domain.usecase.club

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.repository.ClubRepository
import com.beldalix.domain.usecase.SingleUseCase
import io.reactivex.Scheduler
import io.reactivex.Single
import java.io.InputStream
import java.math.BigDecimal
import javax.inject.Inject
import timber.log.Timber

/**
 * Upload a justificatif file.
 */
class UploadJustificatifUseCase @Inject constructor(private val repository: ClubRepository,
                                                    @Worker worker: Scheduler,
                                                    @UI ui: Scheduler) : SingleUseCase<UploadJustificatifUseCase.Param,
        BigDecimal>(worker, ui) {

    override fun createObservable(param: Param?): Single<BigDecimal> {
        // This log runs when createObservable is called, before any subscription. It prints Param,
        // including the InputStream's own toString.
        Timber.d("UploadJustificatifUseCase params = $param")

        // A null param yields Single.error(IllegalArgumentException). Otherwise url and file go to
        // the repository unchanged, and this use case neither reads nor closes the stream.
        return param?.let { _ ->
            repository.uploadClubPhoto(param.url, param.file)
        } ?: Single.error(IllegalArgumentException("Param cannot be null"))
    }

    /**
     * Param holds the stream itself, so equals and toString of Param rely on the InputStream's own
     * equals and toString.
     */
    data class Param(val url: String, val file: InputStream)
}
