/*
 * Lets the flow continue only while licences can be taken: the first millesime from
 * GetMillesimeUseCase must have valide set to true. When it does, the connected user is loaded and
 * the birth date is parsed. An empty millesime list or an entry that is not valid fails with
 * TakeLicenseClosed, which carries the take_licence_open string. The age computed from the birth
 * date does not change the outcome.
 */
package com.beldalix.domain.usecase

import android.content.Context
import com.beldalix.R
import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.repository.UserRepository
import com.beldalix.utils.getParisTimeZone
import com.beldalix.utils.setTo10AM
import io.reactivex.Completable
import io.reactivex.Scheduler
import java.util.Calendar
import javax.inject.Inject

class IsTakeLicenseOpenUseCase @Inject constructor(
    private val userRepository: UserRepository,
    private val getMillesimeUseCase: GetMillesimeUseCase,
    private val context: Context,
    @Worker
    worker: Scheduler,
    @UI
    ui: Scheduler
) : CompletableUseCase<Void>(worker, ui) {

    override fun createObservable(param: Void?): Completable {
        return getMillesimeUseCase.execute()
            .flatMapCompletable { millesimes ->
                millesimes.firstOrNull()?.let {
                    if (it.valide == true) {
                        userRepository.getUser()
                            .map { user ->
                                user.profilGdi?.dateNaissance?.take(10)?.split("-").let { list ->
                                    val year = list?.get(0)?.toInt() ?: 0
                                    // Calendar.MONTH is zero-based, so the month parsed from the
                                    // birth date is shifted down by one, e.g. "2006-03-15" sets
                                    // March 15.
                                    val month = (list?.get(1)?.toInt() ?: 1) - 1
                                    // A missing dateNaissance leaves list null, so year, month and
                                    // day all fall back to 0. A non-numeric part or fewer than
                                    // three parts throws inside map, and the Completable then
                                    // errors.
                                    val day = list?.get(2)?.toInt() ?: 0

                                    val calendar = Calendar.getInstance(getParisTimeZone())
                                        .setTo10AM()

                                    // apply mutates and returns the same calendar, so
                                    // dateNaissance is that instance moved to the eighteenth
                                    // birthday; for example, "2006-03-15" becomes 15 March 2024 at
                                    // the setTo10AM time.
                                    val dateNaissance = calendar.apply {
                                        set(Calendar.YEAR, year)
                                        set(Calendar.MONTH, month)
                                        set(Calendar.DAY_OF_MONTH, day)
                                        add(Calendar.YEAR, 18)
                                    }

                                    val todaysDate = Calendar.getInstance(getParisTimeZone())
                                        .setTo10AM()

                                    // The result of the age comparison is not used
                                    dateNaissance.before(
                                        todaysDate
                                    )
                                    // map emits Unit, and ignoreElement turns that success into
                                    // completion, so any fetched user that parses completes the
                                    // Completable.
                                    Unit
                                }
                            }
                            .ignoreElement()
                    } else {
                        Completable.error(
                            TakeLicenseClosed(
                                context.getString(R.string.take_licence_open)
                            )
                        )
                    }
                } ?: Completable.error(
                    TakeLicenseClosed(
                        context.getString(R.string.take_licence_open)
                    )
                )
            }
    }

    class TakeLicenseClosed(msg: String) : Exception(msg)
    class NotOver18 : Exception()
}
