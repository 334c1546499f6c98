/*
 * Gathers stateless extension helpers: text files and picked-image copies in the app's private
 * files directory, view visibility toggles, a ViewPager settle callback, conversion of thrown
 * errors into display text, amount formatting with comma decimals and space grouping, and small
 * null or empty conversions. Gson instances and number formatters are built anew on every call.
 * toErrorLabel and toErrorMessage share one parsing order: they try four JSON error-body shapes,
 * keep the first message found, then fall back to string M for an unknown host and N otherwise.
 */
package com.beldalix.utils

import android.Manifest
import android.content.Context
import android.net.Uri
import android.os.Build
import android.view.View
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.viewpager.widget.ViewPager
import com.beldalix.R
import com.beldalix.domain.model.ErrorBody
import com.beldalix.domain.model.ErrorBody2
import com.beldalix.domain.model.ErrorBody3
import com.beldalix.domain.model.user.GdiErrorResponse
import com.google.gson.Gson
import retrofit2.HttpException
import timber.log.Timber
import java.io.File
import java.io.FileOutputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import java.util.UUID

/**
 * MODE_PRIVATE replaces any earlier content of the file rather than appending to it, and
 * readTextFile reads the file back by the same name.
 */
fun Context.writeTextToFile(text: String, fileName: String) {
    val outputStreamWriter = OutputStreamWriter(this.openFileOutput(fileName, Context.MODE_PRIVATE))
    outputStreamWriter.write(text)
    outputStreamWriter.close()
}

/**
 * Only builds a path with a random UUID name under filesDir/pickedImages; the image file itself is
 * not created here, and mkdir does nothing if the folder already exists.
 */
fun Context.createPickedImageFile(): File {
    val imagesDir = File(filesDir, "pickedImages")
    imagesDir.mkdir()
    return File(imagesDir, UUID.randomUUID().toString() + ".jpg")
}

fun Context.copyUriToFile(uri: Uri): File {
    val directory = File(filesDir, "pickedImages")
    directory.mkdir()

    // A PNG keeps its .png extension, while JPEG, any other type and a null type all get .jpg.
    val file = when(contentResolver?.getType(uri)) {
        "image/jpeg" -> {
            File(directory, UUID.randomUUID().toString() + ".jpg")
        }
        "image/png" -> {
            File(directory, UUID.randomUUID().toString() + ".png")
        } else -> {
            File(directory, UUID.randomUUID().toString() + ".jpg")
        }
    }
    contentResolver.openInputStream(uri)?.use { inputStream ->
        FileOutputStream(file).use { outputStream ->
            try {
                val buf = ByteArray(4096)
                var len = inputStream.read(buf)
                while (len != -1) {
                    // Copies in 4096-byte chunks until read returns -1; a copy error is logged and
                    // the partly written file is deleted, so the file returned is missing, as when
                    // there is no stream.
                    outputStream!!.write(buf, 0, len)
                    len = inputStream!!.read(buf)
                }
                outputStream!!.flush()
            } catch (e: Exception) {
                Timber.e(e, "error")
                file.delete()
            } finally {
                inputStream.close()
            }
        }
    }

    return file
}

/**
 * Reads the whole file at once with the default charset, and the reader is closed whether reading
 * succeeds or not.
 */
fun Context.readTextFile(fileName: String): String? {
    var reader: InputStreamReader? = null
    var text: String? = null
    try {
        reader = InputStreamReader(openFileInput(fileName))
        text = reader.readText()
    } catch (e: Exception) {
        // unreadable or missing file: null is returned
    } finally {
        reader?.close()
    }
    return text
}

/**
 * A null text hides the view with GONE and keeps its old text, while any non-null text, even an
 * empty one, shows the view.
 */
fun TextView.setTextOrGone(text: String?) {
    if (text == null) this.isGone = true
    else {
        this.isVisible = true
        this.text = text
    }
}

/**
 * Works like setTextOrGone, except that INVISIBLE keeps the view's layout space when the text is
 * null.
 */
fun TextView.setTextOrInvisible(text: String?) {
    if (text == null) this.visibility = View.INVISIBLE
    else {
        this.isVisible = true
        this.text = text
    }
}

fun View.setVisibleOrGone(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/**
 * Any serialization error gives an empty string instead of throwing.
 */
fun Any.toJsonString(): String {
    return try {
        Gson().toJson(this)
    } catch (e: Exception){
        ""
    }
}

/**
 * Fires when scrolling settles exactly on a page (offset 0), not on onPageSelected. For example, a
 * swipe from page 1 to page 2 reports position 1 with offsets between 0 and 1, then position 2
 * with offset 0, so the callback receives 2.
 */
fun ViewPager.addPageSelectedListener(notifyCurrent: Boolean = false, callback: (position: Int) -> Unit) {
    if(notifyCurrent) callback.invoke(currentItem)
    addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                if(positionOffset == 0f) callback.invoke(position)
            }
            override fun onPageSelected(position: Int) {}
            override fun onPageScrollStateChanged(state: Int) {}
        })
}

fun Throwable.toErrorLabel() : Label {
    // The body is null for a throwable that is not an HttpException, and reading it with string()
    // consumes the body, so it can be read only once.
    val body = (this as? HttpException)?.response()?.errorBody()?.string()

    // fromJson returns null for a null body, so every candidate stays null and the fallback
    // applies.
    val error = try { (Gson().fromJson(body, ErrorBody::class.java))?.erreur?.messages } catch (e: Exception){ null }
    val error2 = try { (Gson().fromJson(body, ErrorBody2::class.java))?.message } catch (e: Exception){ null }
    // For example, errors {"email":["required","invalid"],"name":["short"]} gives "email :
    // required, invalid; name : short". An empty map or an empty list makes reduce throw, and that
    // gives null.
    val error3 = try { (Gson().fromJson(body, ErrorBody3::class.java))?.errors?.let { errors -> errors.entries.map { "${it.key} : ${it.value.reduce { a, b -> "$a, $b"}}" }.reduce { a, b -> "$a; $b"} } } catch (e: Exception){ null }
    val error4 = try { (Gson().fromJson(body, GdiErrorResponse::class.java))?.errors?.gdi?.firstOrNull()?.messages?.fr } catch (e: Exception){ null }

    // Gson ignores unknown fields, so one body can fill several shapes, and the earlier shape in
    // this order wins.
    return when {
        error != null -> Label.LabelString(error)
        error2 != null -> Label.LabelString(error2)
        error3 != null -> Label.LabelString(error3)
        error4 != null -> Label.LabelString(error4)
        this is java.net.UnknownHostException -> Label.LabelRes(R.string.M)
        else -> Label.LabelRes(R.string.N)
    }

}

/**
 * Uses the same parsing as toErrorLabel, but resolves the fallback resource through the context so
 * that plain text is returned.
 */
fun Throwable.toErrorMessage(context: Context) : String {
    val body = (this as? HttpException)?.response()?.errorBody()?.string()

    val error = try { (Gson().fromJson(body, ErrorBody::class.java))?.erreur?.messages } catch (e: Exception){ null }
    val error2 = try { (Gson().fromJson(body, ErrorBody2::class.java))?.message } catch (e: Exception){ null }
    val error3 = try { (Gson().fromJson(body, ErrorBody3::class.java))?.errors?.let { errors -> errors.entries.map { "${it.key} : ${it.value.reduce { a, b -> "$a, $b"}}" }.reduce { a, b -> "$a; $b"} } } catch (e: Exception){ null }
    val error4 = try { (Gson().fromJson(body, GdiErrorResponse::class.java))?.errors?.gdi?.firstOrNull()?.messages?.fr } catch (e: Exception){ null }
    return error ?: error2 ?:  error3 ?: error4 ?: ( if (this is java.net.UnknownHostException) context.getString(R.string.M) else context.getString(
        R.string.N) )

}

/**
 * For example, 1234567.5 gives "1 234 567,50" and 0.5 gives "0,50".
 */
fun Double.formatAmountTwoDecimals(): String {
    val symbols = DecimalFormatSymbols(Locale.ENGLISH)
    symbols.decimalSeparator = ','
    symbols.groupingSeparator = ' '

    val formatter = DecimalFormat("###,##0.00", symbols)
    return formatter.format(this)
}

/**
 * For example, 1234.5 gives "1 234,5" and 1234.0 gives "1 234", since trailing zero decimals are
 * dropped.
 */
fun Double.formatAmountOptionalDecimals(): String {
    val symbols = DecimalFormatSymbols(Locale.ENGLISH)
    symbols.decimalSeparator = ','
    symbols.groupingSeparator = ' '

    val formatter = DecimalFormat("###,##0.##", symbols)
    return formatter.format(this)
}

/**
 * For example, 1234567 gives "1 234 567".
 */
fun Int.formatIntAmount(): String {
    val symbols = DecimalFormatSymbols(Locale.ENGLISH)
    symbols.decimalSeparator = ' '
    symbols.groupingSeparator = ' '

    val formatter = DecimalFormat("###,###.#", symbols)
    return formatter.format(this)
}

/**
 * Expects at least two space-separated words with a non-empty first word, and any words after the
 * second are ignored. For example, "Jean Dupont" gives "J.Dupont".
 */
fun String?.formatAbbreviatedName(): String {
    val split = this?.split(" ")

    return "${split?.get(0)?.subSequence(0,1)}.${split?.get(1)}"
}

/**
 * Pairs each token that contains "/" with the bracketed token after it, or with an empty string.
 * For example, "a/b (x) c/d e" gives [(a/b, x), (c/d, "")]. indexOf finds the first match, so a
 * repeated path always takes the label of its first occurrence.
 */
fun String.splitPathsAndLabels() : List<Pair<String, String>> {
    val list = split(" ").filter{ it.isNotEmpty()}
    val paths = list.filter { it.contains("/") }
    val labels = paths.map {
        val pathIndex = list.indexOf(it)
        if(pathIndex != -1 && pathIndex != list.size-1){
            val label = list[pathIndex+1]
            if(label.contains("(")) {
                label.replace("(", "").replace(")", "")
            } else ""
        } else ""
    }.map { it.replace(" ", "") }


    return paths.zip(labels)
}

fun Boolean?.orFalse() : Boolean {
    return this ?: false
}

/**
 * Returns the double if not null, or 0.0 otherwise.
 */
fun Double?.orZeroDouble(): Double {
    return this ?: 0.0
}

/**
 * Returns the integer if not null, or 0 otherwise.
 */
fun Int?.orZeroInt(): Int {
    return this ?: 0
}

/**
 * Returns the long if not null, or 0 otherwise.
 */
fun Long?.orZeroLong(): Long {
    return this ?: 0
}

fun String.emptyToNull(): String? {
    return this.ifEmpty { null }
}

fun <T> List<T>.emptyListToNull(): List<T>? {
    return this.ifEmpty { null }
}

/**
 * false becomes null and true stays true.
 */
fun Boolean.trueToBooleanOrNull(): Boolean? {
    return if(!this) null else this
}

/**
 * The dot itself is kept. For example, "Hello. World." gives "Hello.", and a string without a dot
 * is returned unchanged.
 */
fun String.keepUpToFirstDot() : String {
    val idx = this.indexOf(".")

    return if(idx != -1){
        this.substring(0, idx+1)
    } else {
        this
    }

}

/**
 * From API 33 (TIRAMISU) on, reading images needs READ_MEDIA_IMAGES, and earlier versions use
 * READ_EXTERNAL_STORAGE.
 */
fun getReadImagesPermission() : String {
    return if(Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
        Manifest.permission.READ_EXTERNAL_STORAGE
    } else {
        Manifest.permission.READ_MEDIA_IMAGES
    }
}

/**
 * Matches HELLOASSO anywhere in the string after uppercasing in the default locale, so
 * "pay-HelloAsso-1" matches. Each call also logs the uppercased string.
 */
fun String.isHelloAsso() : Boolean {

    val helloAssoString = "HELLOASSO"
    val uppercaseString = this.uppercase(Locale.getDefault())

    Timber.i("is HelloAsso $uppercaseString")

    return uppercaseString.contains(helloAssoString)
}
