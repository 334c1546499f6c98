/*
 * Parses server date-time texts, writes dates back in server formats, formats them for display and
 * does day and month arithmetic on Calendar. Each parse or format goes through dateFormat, which
 * builds a new SimpleDateFormat with the French locale, so no formatter instance is shared between
 * calls or threads. Server texts are read and written in Europe/Paris except where a function sets
 * GMT, UTC or the device zone, while display formats and Date.toCalendar use the device's default
 * zone as it is at call time. Many functions only forward to another under a different name.
 */
package com.beldalix.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import timber.log.Timber

// Server dates are ISO local date-times; parsing reads the leading part, so trailing millis or
// offsets are ignored. Displayed texts use French month and day names.
private const val ISO = "yyyy-MM-dd'T'HH:mm:ss"
private const val ISO_MILLIS = "yyyy-MM-dd'T'HH:mm:ss.SSS"
private const val DAY = "yyyy-MM-dd"

private fun dateFormat(pattern: String, zone: TimeZone) = SimpleDateFormat(pattern, Locale.FRANCE).apply { timeZone = zone }

/**
 * With no zone given, the default zone is read when the call runs, so a later TimeZone.setDefault
 * changes the output.
 */
private fun Date.format(pattern: String, zone: TimeZone = TimeZone.getDefault()): String = dateFormat(pattern, zone).format(this)

/**
 * Text that does not fit the pattern throws ParseException; the formatter is lenient by default,
 * so an out-of-range field such as month 13 rolls into the next year instead of failing.
 */
private fun String.parse(pattern: String, zone: TimeZone = TimeZone.getDefault()): Date = dateFormat(pattern, zone).parse(this)!!

// ---- Time zones
fun getParisTimeZone(): TimeZone = TimeZone.getTimeZone("Europe/Paris")
fun getParisTimeZone2(): TimeZone = getParisTimeZone()
/**
 * The getter would otherwise compile to getParisTimeZone() and clash with the function of that
 * name.
 */
@get:JvmName("parisTimeZone") val parisTimeZone: TimeZone get() = getParisTimeZone()

// ---- Parsing
fun String.parseIsoDate(): Date = parse(ISO, getParisTimeZone())
/**
 * JvmName keeps this from clashing with the String.parseIsoDate extension, which compiles to the
 * same static signature; the other names ending in Of exist for the same reason.
 */
@JvmName("parseIsoDateOf") fun parseIsoDate(text: String): Date = text.parseIsoDate()

fun String.parseDate(): Date = parseIsoDate()
@JvmName("parseDateOf") fun parseDate(text: String): Date = text.parseIsoDate()

// With isFft the text is read as Paris time, otherwise in the device zone.
fun String.parseDateWithOptionalMillis(isFft: Boolean = true): Date {
    val zone = if (isFft) getParisTimeZone() else TimeZone.getDefault()
    // The millis pattern goes first because the plain one also accepts a text with millis and
    // drops them: "2026-12-14T10:00:00.250" keeps its 250 ms, while "2026-12-14T10:00:00" fails
    // the first pattern and is read by the second. If both fail, the second ParseException reaches
    // the caller.
    return try { parse(ISO_MILLIS, zone) } catch (e: Exception) { parse(ISO, zone) }
}
@JvmName("parseDateWithOptionalMillisOf")
fun parseDateWithOptionalMillis(text: String, isFft: Boolean = true): Date = text.parseDateWithOptionalMillis(isFft)

/**
 * Midnight of that day in the device zone, not in Paris.
 */
fun String.parseIsoDateOnly(): Date = parse(DAY)
@JvmName("parseIsoDateOnlyOf") fun parseIsoDateOnly(text: String): Date = text.parseIsoDateOnly()
fun String.parseIsoDateTime(): Date = parseIsoDate()
fun String.parseIsoGmt(): Date = parse(ISO, TimeZone.getTimeZone("GMT"))
fun String.parseIsoLoose(): Date = parseDateWithOptionalMillis()
fun String.parseIsoUtc(): Date = parse(ISO, TimeZone.getTimeZone("UTC"))
@JvmName("parseIsoUtcOf") fun parseIsoUtc(text: String): Date = text.parseIsoUtc()
/**
 * Reads the text as UTC, the same as parseIsoUtc.
 */
fun String.getLocalDateFromUTC(): Date = parseIsoUtc()
fun String.parseApiDate(): Date = parseIsoDate()
fun String.parseTime(): Date = parseIsoDate()
/**
 * Reads only the leading yyyy-MM-dd, giving midnight in the device zone; any time in the text is
 * ignored.
 */
fun parseDateTime(text: String): Date = text.parse(DAY)
fun String.toDate(isFft: Boolean = true): Date = parseDateWithOptionalMillis(isFft)

/**
 * The calendar is set to Paris, so its HOUR_OF_DAY and DAY_OF_MONTH are Paris wall-clock values on
 * any device.
 */
fun String.parseIsoToCalendar(): Calendar = Calendar.getInstance(getParisTimeZone()).apply { time = parseIsoDate() }
@JvmName("parseIsoToCalendarOf") fun parseIsoToCalendar(text: String): Calendar = text.parseIsoToCalendar()
fun String.toCalendar(): Calendar = parseIsoToCalendar()
/**
 * Device zone; toParisCalendar is the Paris counterpart.
 */
fun Date.toCalendar(): Calendar = Calendar.getInstance().apply { time = this@toCalendar }
fun Date.toLocalCal(): Calendar = toCalendar()
fun Date.toParisCalendar(): Calendar = Calendar.getInstance(getParisTimeZone()).apply { time = this@toParisCalendar }
@JvmName("toParisCalendarOf") fun toParisCalendar(date: Date): Calendar = date.toParisCalendar()
fun dateFromMillis(millis: Long): Date = Date(millis)

// ---- ISO texts sent to the servers
fun Date.toIsoParisString(): String = format(ISO, getParisTimeZone())
/**
 * The day is read as Paris midnight and written back: "2026-12-14" gives "2026-12-14T00:00:00" on
 * any device.
 */
fun String.toIsoParisFromDate(): String = parse(DAY, getParisTimeZone()).toIsoParisString()
fun nowIsoString(): String = Date().toIsoParisString()
fun Date.toServerFormat(): String = toIsoParisString()
fun Date.formatApiDate(): String = toIsoParisString()
fun Date.toApiDateString(): String = toIsoParisString()
fun Date.toApiDate(): String = format(DAY, getParisTimeZone())
fun Date.toApiHour(): String = format("HH:mm", getParisTimeZone())
/**
 * Fourteen digits, day first: 14 December 2026 at 10:05:09 Paris time gives "14122026100509".
 */
fun Date.toPayboxDate(): String = format("ddMMyyyyHHmmss", getParisTimeZone())
/**
 * The time is fixed text and only the date depends on the zone: an instant at 00:30 Paris time on
 * 14 December 2026 gives "2026-12-13T00:00:00" on a UTC device but "2026-12-14T00:00:00" from
 * formatIsoMidnightParis.
 */
fun Date.formatIsoMidnightDefault(): String = format("yyyy-MM-dd'T'00:00:00")
@JvmName("formatIsoMidnightDefaultOf") fun formatIsoMidnightDefault(date: Date): String = date.formatIsoMidnightDefault()
fun Date.formatIsoMidnightParis(): String = format("yyyy-MM-dd'T'00:00:00", getParisTimeZone())
@JvmName("formatIsoMidnightParisOf") fun formatIsoMidnightParis(date: Date): String = date.formatIsoMidnightParis()
/**
 * Same text as formatIsoMidnightParis, also logged at debug level through Timber.
 */
fun Date.formatIsoMidnightLogged(): String = formatIsoMidnightParis().also { Timber.d("formatIsoMidnight $it") }
@JvmName("formatIsoMidnightLoggedOf") fun formatIsoMidnightLogged(date: Date): String = date.formatIsoMidnightLogged()
fun Date.formatIsoAtTenAm(): String = format("yyyy-MM-dd'T'10:00:00", getParisTimeZone())
fun Calendar.formatCalendarIsoParis(): String = time.toIsoParisString()
@JvmName("formatCalendarIsoParisOf") fun formatCalendarIsoParis(calendar: Calendar): String = calendar.formatCalendarIsoParis()
/**
 * The trailing Z is literal text; the fields are the UTC ones.
 */
fun Calendar.formatCalendarIsoUtc(): String = time.format("yyyy-MM-dd'T'HH:mm:ss'Z'", TimeZone.getTimeZone("UTC"))
@JvmName("formatCalendarIsoUtcOf") fun formatCalendarIsoUtc(calendar: Calendar): String = calendar.formatCalendarIsoUtc()

// ---- Displayed texts
fun Date.formatDateSlashes(): String = format("dd/MM/yyyy")
@JvmName("formatDateSlashesOf") fun formatDateSlashes(date: Date): String = date.formatDateSlashes()
/**
 * Milliseconds since the epoch, shown in the device zone.
 */
fun Long.formatDate(): String = Date(this).formatDateSlashes()
fun Date.formatDate(): String = formatDateSlashes()
fun formatDateFromMillis(millis: Long): String = Date(millis).formatDateSlashes()
fun String.formatDateFromIso(): String = parseIsoDate().formatDateSlashes()
fun String.formatSlashDate(): String = parseIsoDate().formatDateSlashes()
fun Date.formatDueDate(): String = formatDateSlashes()
fun Date.toDisplayDate(): String = formatDateSlashes()
fun Date.toFormattedDate(): String = formatDateSlashes()
/**
 * 5 March 2026 gives "5/3/2026", where formatDateSlashes gives "05/03/2026".
 */
fun Date.formatNonPaddedDate(): String = format("d/M/yyyy")
fun Date.formatShortYearDate(): String = format("dd/MM/yy")
fun Date.formatDayMonth(): String = format("dd/MM")
@JvmName("formatDayMonthOf") fun formatDayMonth(date: Date): String = date.formatDayMonth()
/**
 * This and formatDayMonthNameLocal both give "14 décembre" for 14 December, in the device zone.
 */
fun Date.formatDayMonthNameDefaultZone(): String = format("d MMMM")
@JvmName("formatDayMonthNameDefaultZoneOf") fun formatDayMonthNameDefaultZone(date: Date): String = date.formatDayMonthNameDefaultZone()
fun Date.formatDayMonthNameLocal(): String = format("d MMMM")
/**
 * 14 December 2026 at 10:05 gives "14 décembre - 10h05".
 */
fun Date.formatDayMonthTime(): String = format("dd MMMM - HH'h'mm")
/**
 * 14 December 2026 gives "lundi 14 décembre 2026"; French weekday and month names come out in
 * lower case.
 */
fun Date.formatLongDateDefaultZone(): String = format("EEEE dd MMMM yyyy")
@JvmName("formatLongDateDefaultZoneOf") fun formatLongDateDefaultZone(date: Date): String = date.formatLongDateDefaultZone()
fun Date.formatWeekdayDateTime(): String = format("EEEE dd MMMM - HH'h'mm")
fun Date.formatDayOfMonth(): String = format("d")
fun Date.formatDayPadded(): String = format("dd")
@JvmName("formatDayPaddedOf") fun formatDayPadded(date: Date): String = date.formatDayPadded()
fun formatMonthPadded(date: Date): String = date.format("MM")
fun Date.formatMonthShort(): String = format("MMM")
@JvmName("formatMonthShortOf") fun formatMonthShort(date: Date): String = date.formatMonthShort()
fun Date.formatMonthAbbrevDotted(): String = format("MMM")
@JvmName("formatMonthAbbrevDottedOf") fun formatMonthAbbrevDotted(date: Date): String = date.formatMonthAbbrevDotted()
fun Date.formatMonthYear(): String = format("MMMM yyyy")
@JvmName("formatMonthYearOf") fun formatMonthYear(date: Date): String = date.formatMonthYear()
fun Date.toDayString(): String = format("EEEE")
fun Date.formatTimeHhMm(): String = format("HH:mm")
@JvmName("formatTimeHhMmOf") fun formatTimeHhMm(date: Date): String = date.formatTimeHhMm()
fun Date.toHourFormat(): String = formatTimeHhMm()
/**
 * 9:05 gives "09h05"; formatHourMinuteNoPad gives "9h05".
 */
fun Date.formatHourMinute(): String = format("HH'h'mm")
@JvmName("formatHourMinuteOf") fun formatHourMinute(date: Date): String = date.formatHourMinute()
fun Date.toDisplayHour(): String = formatHourMinute()
fun Date.toHourLabel(): String = formatHourMinute()
fun Date.formatHourMinuteNoPad(): String = format("H'h'mm")
@JvmName("formatHourMinuteNoPadOf") fun formatHourMinuteNoPad(date: Date): String = date.formatHourMinuteNoPad()

// ---- Calendar fields; each one changes the calendar it is called on and returns it
fun Calendar.clearTime(): Calendar = apply {
    set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
}
fun Calendar.resetTime(): Calendar = clearTime()
fun Calendar.startOfDay(): Calendar = clearTime()
fun Calendar.toStartOfDay(): Calendar = clearTime()
/**
 * Last millisecond of the day, 23:59:59.999, in the calendar's own zone.
 */
fun Calendar.endOfDay(): Calendar = apply {
    set(Calendar.HOUR_OF_DAY, 23); set(Calendar.MINUTE, 59); set(Calendar.SECOND, 59); set(Calendar.MILLISECOND, 999)
}
fun Calendar.toEndOfDay(): Calendar = endOfDay()
/**
 * Works in the device zone through toCalendar.
 */
fun Date.toEndOfDay(): Date = toCalendar().endOfDay().time
/**
 * Keeps the date and the hour; only minutes and smaller fields are zeroed.
 */
fun Calendar.clearMinutesAndSeconds(): Calendar = apply { set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0) }
// Only the time of day is left, on 1 January 1970.
fun Calendar.clearYearMonthDay(): Calendar = apply { set(1970, Calendar.JANUARY, 1) }
fun Calendar.cleanupDays(): Calendar = clearYearMonthDay()
/**
 * Midnight first, then hour 10, so minutes and seconds end up zero.
 */
fun Calendar.setTo10AM(): Calendar = clearTime().apply { set(Calendar.HOUR_OF_DAY, 10) }
@JvmName("setTo10AMOf") fun setTo10AM(calendar: Calendar): Calendar = calendar.setTo10AM()
/**
 * Adds calendar days and rolls over months and years: 30 December 2026 becomes 1 January 2027.
 */
fun Calendar.inTwoDays(): Calendar = apply { add(Calendar.DAY_OF_MONTH, 2) }
// Unlike the others, this one leaves the calendar unchanged and returns a copy.
fun Calendar.cloneAtMidnight(): Calendar = (clone() as Calendar).clearTime()
@JvmName("cloneAtMidnightOf") fun cloneAtMidnight(calendar: Calendar): Calendar = calendar.cloneAtMidnight()

// ---- Day counts, by calendar day
fun Calendar.countDaysUntil(other: Calendar): Int =
    Math.round((other.cloneAtMidnight().timeInMillis - cloneAtMidnight().timeInMillis) / TimeUnit.DAYS.toMillis(1).toDouble()).toInt()
// A missing date gives 0.
fun daysBetween(from: Date?, to: Date?): Int = if (from == null || to == null) 0 else from.toCalendar().countDaysUntil(to.toCalendar())
/**
 * Counts from today, taken in this calendar's zone, to this calendar, so yesterday gives -1.
 * countDaysUntil cuts both ends to midnight and rounds the millisecond gap to whole days, so the
 * short day of the spring clock change still counts: 28 to 30 March 2026 in Paris is 47 hours,
 * 1.96 days, rounded to 2.
 */
fun Calendar.daysSinceToday(): Int = Calendar.getInstance(timeZone).countDaysUntil(this)
@JvmName("daysSinceTodayOf") fun daysSinceToday(calendar: Calendar): Int = calendar.daysSinceToday()
/**
 * Parsed as Paris time, then counted against today in Paris.
 */
fun String.daysUntilExpiry(): Int = parseIsoToCalendar().daysSinceToday()
fun Date.monthsBetween(other: Date): Int {
    // Whole calendar months from the other date to this one.
    val from = other.toCalendar()
    val to = toCalendar()
    // Days are ignored: from 31 January to 1 February 2026 gives 1, and an other date later than
    // this one gives a negative count.
    return (to.get(Calendar.YEAR) - from.get(Calendar.YEAR)) * 12 + to.get(Calendar.MONTH) - from.get(Calendar.MONTH)
}
fun Date.isInPast(): Boolean = before(Date())
fun Long.isInPast(): Boolean = this < System.currentTimeMillis()
fun Date.isInFuture(): Boolean = after(Date())

// ---- Ages and date parts
fun computeAgeFromDate(birthDate: Date): Int {
    val birth = birthDate.toCalendar()
    val today = Calendar.getInstance()
    val age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR)
    // The birthday is still ahead when today's month is earlier, or the month matches and the day
    // is earlier: born 15 December 2000, on 14 December 2026 the age is 26 - 1 = 25.
    val beforeBirthday = today.get(Calendar.MONTH) < birth.get(Calendar.MONTH) ||
        (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH) && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))
    return if (beforeBirthday) age - 1 else age
}
// Reads the leading yyyy-MM-dd of the birth date.
fun String.computeAge(): Int = computeAgeFromDate(parseIsoDateOnly())
@JvmName("computeAgeOf") fun computeAge(birthDate: String): Int = birthDate.computeAge()
/**
 * The first four characters as a number, or null when they are not one: "2000-12-15" gives 2000.
 */
fun getBirthYear(birthDate: String): Int? = birthDate.take(4).toIntOrNull()
fun getYear(date: Date): Int = date.toCalendar().get(Calendar.YEAR)
fun Date.toYear(): Int = getYear(this)
// 1 for January.
fun Date.getMonthNumber(): Int = toCalendar().get(Calendar.MONTH) + 1
@JvmName("getMonthNumberOf") fun getMonthNumber(date: Date): Int = date.getMonthNumber()
fun myDateOf(year: Int, month: Int, dayOfMonth: Int) = MyDate(year, month, dayOfMonth)
/**
 * Calendar.MONTH is zero-based and is passed unchanged, so January is 0 here, unlike
 * getMonthNumber.
 */
fun currentMyDate(): MyDate = Calendar.getInstance().run { myDateOf(get(Calendar.YEAR), get(Calendar.MONTH), get(Calendar.DAY_OF_MONTH)) }

// Day numbers run from 1 for the first day of the week; firstDay is that day's Calendar constant.
// Example: with Calendar.MONDAY, 1 gives MONDAY and 7 gives SUNDAY.
fun toCalendarDayOfWeek(day: Int, firstDay: Int): Int = (day + firstDay - 2) % 7 + 1
/**
 * Null falls back to defaultDay; otherwise days count from Monday: 3 gives (3 + 2 - 2) % 7 + 1 =
 * 4, which is Calendar.WEDNESDAY.
 */
fun Int?.mapFFTDay(defaultDay: Int): Int = this?.let { toCalendarDayOfWeek(it, Calendar.MONDAY) } ?: defaultDay
