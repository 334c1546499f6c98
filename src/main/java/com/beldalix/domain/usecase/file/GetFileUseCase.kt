/*
 * Downloads a file via FileRepository from the url and name in Param and emits the resulting File
 * as a Single.
 */
package com.beldalix.domain.usecase.file

import android.content.Context
import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.repository.FileRepository
import com.beldalix.domain.usecase.SingleUseCase
import io.reactivex.Scheduler
import io.reactivex.Single
import java.io.File
import javax.inject.Inject

class GetFileUseCase @Inject constructor(
    private val fileRepository: FileRepository,
    private val context: Context,
    @Worker worker: Scheduler,
    @UI ui: Scheduler
) : SingleUseCase<GetFileUseCase.Param, File>(worker, ui) {
    /**
     * A null param becomes an error Single carrying IllegalArgumentException instead of a thrown
     * exception.
     */
    override fun createObservable(param: Param?): Single<File> = param?.let {
        fileRepository.download(it.url, it.name)
    } ?: Single.error(IllegalArgumentException("Params cannot be null"))

    data class Param(val url: String, val name: String)
}
