/*
 * Turns club data from three sources into agenda events for GetUserAgendaUseCase. Operation clubs
 * give one event per listed date string. Club events and animation events are expanded into one
 * event per calendar day from start to end, both ends included. Every occurrence of the same
 * source item carries that item's overall start, end and day count. The operation mapper uses
 * toInstallation to attach installation details, while the two day-expanding mappers leave
 * installation, animations and contacts null.
 */
package com.beldalix.domain.mapper

import com.beldalix.domain.model.clubs.ClubEventsItem
import com.beldalix.domain.model.lessons.AnimationClubEvent
import com.beldalix.domain.model.lessons.OperationClubEventItem
import com.beldalix.domain.usecase.agenda.GetUserAgendaUseCase
import com.beldalix.utils.countDaysUntil
import com.beldalix.utils.parseIsoDate
import com.beldalix.utils.parseIsoDateTime
import java.util.Calendar
import java.util.Locale

/**
 * Transforme les opérations club en événements agenda : une occurrence par date de chaque club.
 */
fun List<OperationClubEventItem>.toClubAgendaEvents(
    sagaId: Long
): List<GetUserAgendaUseCase.Agenda.Event.ClubEvent> =
    flatMap { clubEvent: OperationClubEventItem ->
        (clubEvent.clubs ?: emptyList()).flatMap { club: OperationClubEventItem.ClubItem ->
            (club.dates ?: emptyList()).map { date: String ->
                val calendar = Calendar.getInstance(Locale.FRANCE)
                // Each occurrence gets its own Calendar, so events never share one mutable date
                // instance.
                calendar.time = date.parseIsoDateTime()

                // dayCount, startDate and endDate come from the club's whole date list, so they
                // are identical on each of its occurrences. For example, dates [d1, d2, d3] give
                // three events, each with dayCount 3, startDate d1 and endDate d3. Start and end
                // are the first and last strings as listed, not the earliest and latest. isFDT
                // compares the text form, so sagaId 42 matches idOperation "42".
                GetUserAgendaUseCase.Agenda.Event.ClubEvent(
                    date = calendar,
                    id = club.idOperation ?: "",
                    title = clubEvent.label ?: "",
                    organizer = "",
                    dayCount = club.dates?.size ?: 0,
                    isOrigin = true,
                    place = null,
                    startDate = club.dates?.firstOrNull()?.parseIsoDateTime(),
                    endDate = club.dates?.lastOrNull()?.parseIsoDateTime(),
                    isFDT = club.idOperation == sagaId.toString(),
                    description = club.description,
                    installation = club.toInstallation(),
                    animations = club.animations,
                    contactName = club.contactName,
                    contactFirstName = club.contactFirstName,
                    contactEmail = club.contactEmail,
                    contactPhone = club.contactPhone
                )
            }
        }
    }

/**
 * Éclate chaque [ClubEventsItem] en une occurrence par jour entre `timeStart` et `timeEnd`.
 */
fun List<ClubEventsItem>.expandClubEventDays(): List<GetUserAgendaUseCase.Agenda.Event.ClubEvent> =
    flatMap { event: ClubEventsItem ->
        val eventFrom = Calendar.getInstance(Locale.FRANCE)
        eventFrom.time = event.timeStart?.parseIsoDate()

        val eventTo = Calendar.getInstance(Locale.FRANCE)
        eventTo.time = event.timeEnd?.parseIsoDate()

        val currentDay = Calendar.getInstance(Locale.FRANCE).apply { time = eventFrom.time }
        // Adds one so both the start and end days are counted: a difference of 2 gives offsets 0,
        // 1 and 2, which is three events. If daysCount is zero or less, the range is empty and the
        // item yields no events.
        val daysCount = currentDay.countDaysUntil(eventTo) + 1
        currentDay.time = eventFrom.time

        (0 until daysCount).map { dayOffset ->
            val day = Calendar.getInstance().apply {
                time = eventFrom.time
                // Each day is computed from eventFrom plus its offset rather than from the
                // previous day. Calendar.DATE addition rolls over month ends, so Jan 31 plus 1
                // gives Feb 1.
                add(Calendar.DATE, dayOffset)
            }
            // startDate and endDate are the same on each generated day, and organizer falls back
            // to an empty string when there is no organizer.
            GetUserAgendaUseCase.Agenda.Event.ClubEvent(
                date = day,
                id = event.id ?: "",
                title = event.label ?: "",
                organizer = event.organizer?.name ?: "",
                dayCount = daysCount,
                place = event.place,
                isFDT = false,
                description = event.description ?: "",
                installation = null,
                startDate = eventFrom.time,
                endDate = eventTo.time,
                animations = null,
                contactName = null,
                contactFirstName = null,
                contactEmail = null,
                contactPhone = null
            )
        }
    }

/**
 * Éclate chaque [AnimationClubEvent] en une occurrence par jour entre `dateDebut` et `dateFin`.
 */
fun List<AnimationClubEvent>.expandAnimationEventDays(): List<GetUserAgendaUseCase.Agenda.Event.ClubAnimationEvent> =
    flatMap { event: AnimationClubEvent ->
        val eventFrom = Calendar.getInstance(Locale.FRANCE)
        eventFrom.time = event.dateDebut?.parseIsoDate()

        val eventTo = Calendar.getInstance(Locale.FRANCE)
        eventTo.time = event.dateFin?.parseIsoDate()

        val currentDay = Calendar.getInstance(Locale.FRANCE).apply { time = eventFrom.time }
        // Same inclusive count as for club events: a start equal to the end gives one occurrence.
        val daysCount = currentDay.countDaysUntil(eventTo) + 1
        currentDay.time = eventFrom.time

        (0 until daysCount).map { dayOffset ->
            val day = Calendar.getInstance().apply {
                time = eventFrom.time
                add(Calendar.DATE, dayOffset)
            }
            // Mirrors the club-event mapping, but reads libelle and lieu, and always leaves
            // organizer empty.
            GetUserAgendaUseCase.Agenda.Event.ClubAnimationEvent(
                date = day,
                id = event.id ?: "",
                title = event.libelle ?: "",
                organizer = "",
                dayCount = daysCount,
                place = event.lieu,
                isFDT = false,
                description = event.description ?: "",
                installation = null,
                startDate = eventFrom.time,
                endDate = eventTo.time,
                animations = null,
                contactName = null,
                contactFirstName = null,
                contactEmail = null,
                contactPhone = null
            )
        }
    }

/**
 * Transforme l'installation d'un [OperationClubEventItem.ClubItem] en [GetUserAgendaUseCase.Installation].
 */
fun OperationClubEventItem.ClubItem.toInstallation(): GetUserAgendaUseCase.Installation? = installation?.run {
    // The run block executes only when installation is non-null; otherwise the result is null.
    // clubCode and clubName become null when the installation has no club.
    GetUserAgendaUseCase.Installation(
        id = id,
        name = name,
        address1 = address1,
        address2 = address2,
        city = city,
        clubCode = club?.code,
        zipCode = zipCode,
        clubName = club?.name,
        lat = lat,
        lng = lng
    )
}
