package com.beldalix

import android.util.Base64
import android.util.Patterns
import com.beldalix.domain.model.ErrorBody
import com.google.gson.Gson
import java.util.Calendar
import java.util.concurrent.TimeUnit
import okhttp3.ResponseBody

// A null text gives "".
fun String?.formatText(): String = this?.capitalize() ?: ""

fun normalizeLabel(text: String): String = text.capitalize()

fun String.isValidEmail(): Boolean = Patterns.EMAIL_ADDRESS.matcher(this).matches()

// The item comes first, followed by the others in their order.
fun <T> List<T>.moveToFront(item: T): List<T> = listOf(item) + filter { it != item }

fun ByteArray.toEncodedString(): String = Base64.encodeToString(this, Base64.NO_WRAP)

// The body is read once; a body that is not the expected JSON gives null.
fun readErrorMessage(body: ResponseBody): String? =
    try { Gson().fromJson(body.string(), ErrorBody::class.java)?.erreur?.messages } catch (e: Exception) { null }

fun getTerrainLabels(surface: String?, coverage: String?): Pair<String, String> = (surface ?: "") to (coverage ?: "")

// Whole hours and the remaining minutes from the reference to the start.
fun getTimeDifference(reference: Calendar, start: Calendar): Pair<Long, Long> {
    val minutes = TimeUnit.MILLISECONDS.toMinutes(start.timeInMillis - reference.timeInMillis)
    return minutes / 60 to minutes % 60
}
