/*
 * Provides president and dirigeant card PDFs, preferring a file path cached through
 * CardFileDataSource over a network download. Each public method loads the stored path for its
 * fixed key and checks that the file still exists on disk. Any failure there, including a missing
 * file, falls through to FFTAPIService. downloadToFile streams the response body into the external
 * cache directory under a fixed name, and that absolute path is then saved under the same key. The
 * two methods differ only in key, API call and file name.
 */
package com.beldalix.domain.repository

import android.content.Context
import com.beldalix.data.datasource.CardFileDataSource
import com.beldalix.data.network.FFTAPIService
import io.reactivex.Single
import java.io.File
import java.io.IOException
import javax.inject.Inject
import okhttp3.ResponseBody
import okio.buffer
import okio.sink
import retrofit2.Response
import timber.log.Timber

class CardFileRepositoryImpl @Inject constructor(
    private val fftAPIService: FFTAPIService,
    private val cardFileDataSource: CardFileDataSource,
    private val context: Context
) : CardFileRepository {

    // Returns the cached card file, or downloads and stores it when no cached path is available
    override fun getPresidentCard(idCrm: String, year: Int): Single<File> {
        return cardFileDataSource.loadFile("president_card_key")
            .flatMap { path -> File(path).let { if (it.exists()) Single.just(it) else Single.error<File>(IOException("[fft] Cached card missing")) } }
            .onErrorResumeNext {
                fftAPIService.getPresidentCard(idCrm, year)
                    .flatMap { savePresidentResponse(it) }
                    .flatMap { file ->
                        cardFileDataSource.saveFile("president_card_key", file.absolutePath)
                            .onErrorResumeNext {
                                Timber.i(it.toString())
                                Single.error(Exception("[fft] Error while saving president car"))
                            }
                            .flatMap { Single.just(file) }
                    }
            }
    }

    private fun savePresidentResponse(response: Response<ResponseBody>): Single<File> =
        downloadToFile(response, "carte_president.pdf")

    // Returns the cached card file, or downloads and stores it when no cached path is available
    override fun getDirigeantCard(idCrm: String, year: Int): Single<File> {
        return cardFileDataSource.loadFile("dirigeant_card_key")
            .flatMap { path -> File(path).let { if (it.exists()) Single.just(it) else Single.error<File>(IOException("[fft] Cached card missing")) } }
            .onErrorResumeNext {
                // Same fallback as for the president card, but the error message on a save failure
                // differs.
                fftAPIService.getDirigeantCard(idCrm, year)
                    .flatMap { saveDirigeantResponse(it) }
                    .flatMap { file ->
                        cardFileDataSource.saveFile("dirigeant_card_key", file.absolutePath)
                            .onErrorResumeNext {
                                Timber.i(it.toString())
                                Single.error(Exception("[fft]Error while saving"))
                            }
                            .flatMap { Single.just(file) }
                    }
            }
    }

    private fun saveDirigeantResponse(it: Response<ResponseBody>): Single<File> =
        downloadToFile(it, "carte_dirigeant.pdf")

    private fun downloadToFile(response: Response<ResponseBody>, fileName: String): Single<File> {
        return Single.create { emitter ->
            run {
                try {
                    val file = File(context.externalCacheDir, fileName)
                    // An earlier card with this name is deleted before rewriting, so the cache
                    // keeps only the latest download.
                    if (file.exists()){
                        file.delete()
                        Timber.i("successful delete")
                    }
                    val sink = file.sink().buffer()
                    // use closes both the sink and the body even if writeAll throws; an
                    // IOException is then reported through the emitter.
                    sink.use {
                        response.body()!!.use { body -> sink.writeAll(body.source()) }
                    }
                    emitter.onSuccess(file)
                } catch (e: IOException) {
                    e.printStackTrace()
                    emitter.onError(e)
                }
            }
        }
    }

    companion object
}
