/*
 * Builds a two-part multipart request from an input stream and a metadata string, then sends both
 * parts through the TenupBack API service and returns its Single.
 */
package com.beldalix.domain.repository.upload

import com.beldalix.domain.model.upload.JustificatifReponse
import com.beldalix.data.network.TenupBackApiService
import io.reactivex.Single
import java.io.InputStream
import javax.inject.Inject
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

class UploadRepositoryImpl @Inject constructor(private val tenupBackApiService: TenupBackApiService) :
    UploadRepository {
    override fun uploadFile(
        metadata: String,
        file: InputStream,
        extension: String
    ): Single<JustificatifReponse> {
        // The whole stream is read into memory as soon as uploadFile is called, before anyone
        // subscribes, and this method does not close it.
        val fileByteArray = file.readBytes()
        val mediaType: MediaType = "multipart/form-data".toMediaType()
        val fileRequestBody = fileByteArray.toRequestBody(
            contentType = mediaType,
            offset = 0,
            byteCount = fileByteArray.size
        )
        // The part is named file-data, and its filename is always certificat plus the given
        // extension; for example, pdf gives certificat.pdf.
        val fileBody: MultipartBody.Part =
            MultipartBody.Part.createFormData(
                "file-data",
                "certificat.$extension",
                fileRequestBody
            )
        // The metadata goes in its own body, using the same multipart/form-data media type as the
        // file part.
        val requestBody = metadata.toRequestBody(mediaType)
        return tenupBackApiService.uploadFileDocument(requestBody, fileBody)
    }
}
