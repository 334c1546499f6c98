/*
 * Teaching-group details come from a local cache and are fetched from the API only when loading
 * fails, with the API result saved under the same key. The licensee calendar always comes straight
 * from the API.
 */
package com.beldalix.domain.repository

import com.beldalix.data.datasource.CacheDataSource
import com.beldalix.data.network.FFTAPIService
import com.beldalix.di.scope.PerApplication
import com.beldalix.domain.model.lessons.GetTeachingGroupResponse
import io.reactivex.Single
import javax.inject.Inject

@PerApplication
class LessonRepositoryImpl @Inject constructor(
    val fftAPIService: FFTAPIService,
    val groupeEnseignementDataSource: CacheDataSource<GetTeachingGroupResponse>
) : LessonRepository {

    /**
     * The key is the arguments' hashCode as text, so arguments with equal hashes share an entry.
     * Any load error, not only a miss, falls back to the API, and the value emitted is the one
     * returned by save.
     */
    override fun getLessonDetails(arguments: LessonRepository.LessonDetailsArguments) =
        arguments.hashCode().toString().let { code ->
            return@let groupeEnseignementDataSource.load(code).onErrorResumeNext(
                // get from API and store the result in local cache
                fftAPIService.getTeachingGroup(
                    arguments.idGroupe,
                    arguments.codeClub,
                    arguments.millesime
                )
                    .flatMap { groupeEnseignementDataSource.save(code, it) }
            )
        }

    override fun getLicenseeCalendar(
        arguments: LessonRepository.LicenseeCalendarArguments
    ) = fftAPIService.getLicenseeCalendar(arguments.ppino, arguments.calendarWeeklyStartDate, arguments.calendarWeeklyEndDate)

}
