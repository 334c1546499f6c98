/*
 * Fetches a teaching group's details, and a licensee's calendar for a date window, each as one
 * Single.
 */
package com.beldalix.domain.repository

import com.beldalix.domain.model.lessons.GetLicenseeCalendarResponse
import com.beldalix.domain.model.lessons.GetTeachingGroupResponse
import io.reactivex.Single

interface LessonRepository {

    fun getLessonDetails(arguments: LessonDetailsArguments): Single<GetTeachingGroupResponse>

    fun getLicenseeCalendar(arguments: LicenseeCalendarArguments): Single<GetLicenseeCalendarResponse>

    data class LessonDetailsArguments(val idGroupe: String, val codeClub: String, val millesime: String)

    /**
     * GetUserAgendaUseCase fills both window ends as yyyy-MM-dd'T'HH:mm:ss.SSS text, two years
     * apart.
     */
    data class LicenseeCalendarArguments(val ppino: String, val calendarWeeklyStartDate: String, val calendarWeeklyEndDate: String)
}
