/*
 * Turns an image Uri into a JPEG encoded as a string, with an estimated size in KB, returned as a
 * MedicalCertification. The raw bytes are read through the ContentResolver, decoded to a Bitmap
 * and compressed at quality 100. If the size estimate is above the limit, the image is compressed
 * once more at 90. A result still above the limit ends in a BitmapSizeException.
 */
package com.beldalix.domain.usecase

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.toEncodedString
import io.reactivex.Scheduler
import io.reactivex.Single
import java.io.ByteArrayOutputStream
import java.io.FileNotFoundException
import java.io.IOException
import javax.inject.Inject
import kotlin.math.ceil
import timber.log.Timber

class GetImageBitmapFromUriUseCase @Inject constructor(
    private val context: Context,
    @Worker workerScheduler: Scheduler,
    @UI uiScheduler: Scheduler
) : SingleUseCase<GetImageBitmapFromUriUseCase.Param, GetImageBitmapFromUriUseCase.MedicalCertification>(workerScheduler, uiScheduler) {

    /**
     * Kept on the instance and reset to 100 at the start of each call, so every call starts at
     * full quality.
     */
    private var compressQuality = 100

    override fun createObservable(param: Param?): Single<MedicalCertification> {
        return param?.let { param ->
            compressQuality = 100
            // openInputStream may return null; the read loop then ends at once, nothing decodes,
            // and the call fails.
            val imageStream = try {
                context.contentResolver.openInputStream(param.imageUri)
            } catch (e: FileNotFoundException) {
                Timber.d("File not found: ${e.message}")
                return@let Single.error(Exception("Could not save bitmap"))
            }
            val byteData: ByteArray
            val buffer = ByteArray(1024)
            var len = 0
            val inS = ByteArrayOutputStream()
            // len starts at 0, so the first write copies nothing; each chunk read is written on
            // the next pass, until read returns -1.
            while (len != -1) {
                inS.write(buffer, 0, len)
                len = imageStream?.read(buffer) ?: -1
            }
            byteData = inS.toByteArray()
            imageStream?.close()
            // Decoding happens outside the try, so a stream error is not caught by the handlers
            // below; undecodable data is reported as an error.
            val imageBitmap = BitmapFactory.decodeByteArray(byteData, 0, byteData.size)
                ?: return@let Single.error(Exception("Could not save bitmap"))
            try {
                val jpegOutputStream = ByteArrayOutputStream()
                imageBitmap.compress(Bitmap.CompressFormat.JPEG, compressQuality, jpegOutputStream)
                val jpgByteArray: ByteArray = jpegOutputStream.toByteArray()
                var stringEncoded = jpgByteArray.toEncodedString()
                // The size estimate scales the encoded length by 4/3: 3000 characters give
                // ceil(1000.0) * 4 = 4000 bytes, or 4.0 KB.
                var bitmapSizeInBytes = ceil(stringEncoded.length / 3.0) * 4
                var bitmapSizeInKo = bitmapSizeInBytes / 1000
                // Starting at 100 with the check at 90, this loop runs at most once and lowers the
                // quality to 90.
                while (bitmapSizeInKo > param.bitmapMaxSize && compressQuality > 90) {
                    compressQuality -= 10
                    val jpegOutputStream = ByteArrayOutputStream()
                    imageBitmap.compress(Bitmap.CompressFormat.JPEG, compressQuality, jpegOutputStream)
                    val jpgByteArray: ByteArray = jpegOutputStream.toByteArray()
                    stringEncoded = jpgByteArray.toEncodedString()
                    bitmapSizeInBytes = ceil(stringEncoded.length / 3.0) * 4
                }

                // Recomputed here so the check below and the reported size use the estimate from
                // the last compression.
                bitmapSizeInKo = bitmapSizeInBytes / 1000

                if (bitmapSizeInKo > param.bitmapMaxSize) {
                    return@let Single.error(BitmapSizeException(param.bitmapMaxSize))
                }
                // The reported size is the KB estimate truncated to an Int, so 4.7 becomes 4.
                return@let Single.just(MedicalCertification(stringEncoded, bitmapSizeInKo.toInt()))
            } catch (e: FileNotFoundException) {
                Timber.d("File not found: ${e.message}")
            } catch (e: IOException) {
                Timber.d("Error accessing file: ${e.message}")
            }
            // Reached only when one of the handlers above caught an exception.
            Single.error(Exception("Could not save bitmap"))
        } ?: Single.error(IllegalArgumentException("Params cannot be null"))
    }

    data class Param(
        val imageUri: Uri,
        val bitmapMaxSize: Int = 5000,
    )

    data class MedicalCertification(
        val image: String,
        val size: Int
    )

    /**
     * The message names the limit when one is given.
     */
    class BitmapSizeException (max: Int? = null) : Exception("Bitmap size is to big ! ${if (max != null) "Max size is : $max" else null}")

    companion object
}
