/*
 * Standalone extension helpers for logging, text styling, lenient JSON reads, date labels,
 * nationality checks, mapping a user-info response to a User, and arithmetic on Long ranges. None
 * of them share state; each works only on its arguments and receiver. The range helpers cooperate.
 * collectGaps repeatedly calls subtractRange to cut out the first covered range, then recurses
 * into each leftover piece with the remaining covered ranges.
 */
package com.beldalix

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.util.Range
import androidx.core.app.NotificationManagerCompat
import androidx.core.util.toClosedRange
import androidx.core.util.toRange
import com.beldalix.domain.model.Personne
import com.beldalix.domain.model.ProfilGdi
import com.beldalix.domain.model.User
import com.beldalix.domain.model.user.UserInfoResponse
import com.beldalix.domain.repository.LicenceRepository
import java.text.DateFormat
import java.text.Normalizer
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.regex.Pattern
import kotlin.random.Random
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

fun Any.logIfAnyNull(vararg params: Any?): Boolean {
    // Logs a warning listing each argument's index and value whenever any argument is null, and
    // returns whether one was.
    val anyNull: Boolean = params.any { it == null }
    if (anyNull)
        Timber.w(
            "In ${this::class.simpleName}: One or more arguments are null : %s",
            params.mapIndexed { index, any -> "\nindex: $index / value : $any" }
        )
    return anyNull
}

fun String.applyBoldMarkup(): SpannableStringBuilder {
    // The lazy group makes "**a** and **b**" give two matches instead of one match spanning both.
    val pattern = Pattern.compile("\\*\\*(.*?)\\*\\*")
    val matcher = pattern.matcher(this)
    val spannable = SpannableStringBuilder(this)

    val spans = mutableListOf<StyleSpan>()

    while (matcher.find()) {
        // Each span first covers the whole match, including both pairs of asterisks.
        val span = StyleSpan(Typeface.BOLD).also {
            spannable.setSpan(it, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        spans.add(span)
    }

    // Deletion waits until matching ends, because the matcher's offsets refer to the unmodified
    // text. After each deletion the spans shift, so start and end are read again. For example,
    // "**hi**" loses two characters at the span's start and two at its end, leaving a bold "hi".
    spans.forEach { span ->
        spannable.replace(spannable.getSpanStart(span), spannable.getSpanStart(span) + 2, "")
        spannable.replace(spannable.getSpanEnd(span) - 2, spannable.getSpanEnd(span), "")
    }

    return spannable
}
fun randomString(length: Int, chars: List<Char>? = null): String {
    // With no chars given, the pool is the 62 ASCII letters and digits; a length of 0 gives an
    // empty string.
    val charPool = chars ?: (('a'..'z') + ('A'..'Z') + ('0'..'9'))
    return (1..length)
        .map { Random.nextInt(0, charPool.size) }
        .map { charPool[it] }
        .joinToString("")
}

fun String.capitalize(): String =
    when (this.length) {
        0 -> ""
        1 -> this.uppercase(Locale.getDefault())
        else -> this.substring(0, 1).uppercase(Locale.getDefault()) + this.substring(1, this.length).lowercase(Locale.getDefault())
    }
fun JSONObject.optBooleanOrNull(key: String):Boolean? {
    // A missing key or a value that cannot be read as a boolean gives null instead of an
    // exception.
    return try {
        getBoolean(key)
    }catch (e : Exception){
        null
    }
}

fun JSONObject.optIntOrNull(key: String): Int? {
    // Same as the boolean variant, but only JSONException is caught.
    return try {
        getInt(key)
    }catch (e : JSONException){
        null
    }
}

fun getDateAndTimeLabels(minutesBack: Int, now: Calendar): Pair<String, String> {
    // Cloning leaves the caller's calendar unchanged. For example, now at 00:10 with minutesBack
    // 20 gives labels for the previous day at 23h50.
    val dateTimeCalendar = now.clone() as Calendar
    dateTimeCalendar.add(Calendar.MINUTE, -minutesBack)

    val dateFormat: DateFormat = SimpleDateFormat("dd MMM", Locale.getDefault())
    val timeFormat: DateFormat = SimpleDateFormat("HH'h'mm", Locale.getDefault())

    val dateLabel = dateFormat.format(dateTimeCalendar.time)
    val timeLabel = timeFormat.format(dateTimeCalendar.time)

    return dateLabel to timeLabel
}




fun Context.areNotificationsEnabled():Boolean {
    val manager = NotificationManagerCompat.from(this)
    return manager.areNotificationsEnabled()
}

val LicenceRepository.Country.isNotFrenchCountry
    get() = this.nationality.isNotFrenchCountryName

    /**
     * Accents are stripped and the text is uppercased before comparing, so "Française" and
     * "francaise" both count as French.
     */
    val String.isNotFrenchCountryName
        get():Boolean {
            val cleansedString = this.removeDiacritics
                .uppercase(Locale.getDefault())
            return cleansedString != "FRANCAISE"
        }


// Both bounds are exclusive.
fun Long.isInRange(range: Range<Long>): Boolean =
    this > range.lower && this < range.upper

/**
 * Returns true when an endpoint of either range lies strictly inside the other. Ranges that only
 * share an endpoint, or are equal, return false.
 */
fun Range<Long>.overlaps(range: Range<Long>): Boolean =
    lower.isInRange(range) || upper.isInRange(range) || range.lower.isInRange(this) || range.upper.isInRange(this)

// Adds to [result] the parts of this range that none of [ranges] covers.
fun Range<Long>.collectGaps(
    ranges: List<ClosedRange<Long>>,
    result: ArrayList<ClosedRange<Long>>
) {
    // Ends the recursion: the current piece is kept only if lower < upper, so single points are
    // dropped.
    if (ranges.isEmpty() || ranges[0].start > ranges[0].endInclusive) {
        if (lower < upper)
            result.add(toClosedRange())
        return
    }

    val current = ranges[0]
    // For example, [0,10] with covered ranges [3,5] and [7,8] gives [0,3], [5,7] and [8,10]. Each
    // piece keeps the boundary points it shares with a covered range.
    val nonOverlapping = subtractRange(Range(current.start, current.endInclusive))
    // Each recursion gets a copy without the first range, so the caller's list is never modified.
    val newCoveredRanges = ArrayList(ranges).apply { removeAt(0) }

    for (range in nonOverlapping) {
        range.toRange().collectGaps(newCoveredRanges, result)
    }
}



fun Range<Long>.subtractRange(range: Range<Long>): List<ClosedRange<Long>> {
    val result = mutableListOf<ClosedRange<Long>>()

    // Disjoint ranges leave this range whole. Ranges that touch at a single point are not disjoint
    // here, so they go on to intersect.
    if (this.lower > range.upper || this.upper < range.lower) {
        result.add(this.toClosedRange())
        return result
    }

    // When the subtracted range covers all of this range, none of the three cases below applies
    // and the list is empty.
    val intersection = this.intersect(range)

    if (this.lower == intersection.lower && this.upper > intersection.upper)
        result.add((intersection.upper..this.upper))

    if (this.upper == intersection.upper && this.lower < intersection.lower)
        result.add((this.lower..intersection.lower))

    if (this.upper > intersection.upper && this.lower < intersection.lower) {
        result.add((this.lower..intersection.lower))
        result.add((intersection.upper..this.upper))
    }

    return result
}

val String.removeDiacritics: String
    get() {
        // NFD splits an accented letter into a base letter plus a combining mark, and the regex
        // removes the marks, so "é" becomes "e".
        val normalizedString = Normalizer.normalize(this, Normalizer.Form.NFD)
        val regex = Regex("\\p{InCombiningDiacriticalMarks}+")
        return regex.replace(normalizedString, "")
    }

/**
 * ppino comes from the response's licensee population and falls back to the personne's id. The
 * personne is copied with its licence key letter overridden in the same way, or stays null if it
 * was null.
 */
fun UserInfoResponse.toUser(personne: Personne?): User {
    return User(
        profilGdi = ProfilGdi(
            dateNaissance = birthDate,
            civility = civility,
            sexe = gender,
            nom = lastName,
            prenom = firstName,
            email = emailPerso,
            ville = city,
            telephoneDomicle = contactFix,
            telephonePortable = contactMobile,
            ppino = populations?.licenci?.ppino ?: personne?.id,
            idCRM = idCrm,
            attributes = attributes,
            addressLine1 = address,
            addressLine2 = postcode,
            postalCode = postalCode,
            country = country,
            nationality = nationality,
            login = login,
            personalQuestionId = personalQuestionId,
            personalQuestionAnswer = personalQuestionAnswer,
            picture = picture,
        ),
        personne = personne?.copy(
            lettreCleLicence = populations?.licenci?.lettreCle ?: personne.lettreCleLicence
        )
    )
}
