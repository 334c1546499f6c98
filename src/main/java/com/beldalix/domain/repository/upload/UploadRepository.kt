/*
 * Contract for uploading a file stream with a metadata string, returning the server's justificatif
 * response.
 */
package com.beldalix.domain.repository.upload

import com.beldalix.domain.model.upload.JustificatifReponse
import io.reactivex.Single
import java.io.InputStream

interface UploadRepository {

    fun uploadFile(metadata: String, file: InputStream, extension: String): Single<JustificatifReponse>
}
