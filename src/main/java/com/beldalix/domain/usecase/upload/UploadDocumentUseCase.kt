/*
 * Passes an upload's URL, input stream and extension to UploadRepository.uploadFile and returns
 * that call's JustificatifReponse Single unchanged. A null Param makes no repository call and
 * fails with IllegalArgumentException.
 */
package com.beldalix.domain.usecase.upload

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.model.upload.JustificatifReponse
import com.beldalix.domain.repository.upload.UploadRepository
import com.beldalix.domain.usecase.SingleUseCase
import io.reactivex.Scheduler
import io.reactivex.Single
import java.io.InputStream
import javax.inject.Inject
import timber.log.Timber

class UploadDocumentUseCase @Inject constructor (
        private val uploadRepository: UploadRepository,
        @Worker worker: Scheduler,
        @UI ui: Scheduler
) : SingleUseCase<UploadDocumentUseCase.Param, JustificatifReponse>(worker, ui) {

    override fun createObservable(params: Param?): Single<JustificatifReponse> {

        // Logging happens before the null check, so a null Param is logged too.
        Timber.d("UploadJustificatifUseCase params = $params")

        val param = params ?: return Single.error(IllegalArgumentException("Param cannot be null"))

        return uploadRepository.uploadFile(param.url, param.file, param.extension)
    }

    /**
     * The stream is handed over as is; this class neither reads nor closes it.
     */
    data class Param(
            val url: String,
            val file: InputStream,
            val extension: String
    )

}
