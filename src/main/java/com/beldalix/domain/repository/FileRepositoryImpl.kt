/*
 * Downloads a URL through FileAPIService and writes the body into a caller-named file in the app's
 * external cache directory. saveFile first deletes any file with that name, then streams the body
 * through an okio buffered sink and emits the File. An IOException reaches the subscriber as an
 * error.
 */
package com.beldalix.domain.repository

import android.content.Context
import com.beldalix.data.network.FileAPIService
import io.reactivex.Single
import java.io.File
import java.io.IOException
import javax.inject.Inject
import okhttp3.ResponseBody
import okio.buffer
import okio.sink
import retrofit2.Response
import timber.log.Timber

class FileRepositoryImpl @Inject constructor (
    val fileAPIService: FileAPIService,
    val context: Context
) : FileRepository {

    override fun download(url: String, name: String): Single<File> =
        fileAPIService.getFile(url).flatMap {
            saveFile(it, name)
        }

    private fun saveFile(response: Response<ResponseBody>, fileName: String): Single<File> {
        return Single.create { emitter ->
            try {
                val file = File(context.externalCacheDir, fileName)
                if (file.exists()) {
                    file.delete()
                    Timber.i("successful delete")
                }
                // use closes both the body and the sink even when the write throws.
                response.body()!!.use { body ->
                    val sink = file.sink().buffer()
                    sink.use { it.writeAll(body.source()) }
                }
                emitter.onSuccess(file)
            } catch (e: IOException) {
                e.printStackTrace()
                emitter.onError(e)
            }
        }
    }
}
