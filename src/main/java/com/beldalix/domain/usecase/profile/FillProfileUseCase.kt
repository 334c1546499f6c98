/*
 * Loads the current user's profile and merges a partial set of edits into it before emitting it.
 * createObservable fetches the profile through getUserProfileUseCase, then fillProfile writes each
 * non-null Param field onto that same Profile object. A null field leaves the stored value alone,
 * while an empty string clears it to null. The chosen practice is reshaped first, then
 * fillPractice copies the detail fields into it, and finally secondaryPractices overwrite whole
 * practice entries. The two schedulers are passed straight to SingleUseCase.
 */
package com.beldalix.domain.usecase.profile

import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.model.profile.Practice
import com.beldalix.domain.model.profile.Practices
import com.beldalix.domain.model.profile.Profile
import com.beldalix.domain.model.profile.SecondaryPractice
import com.beldalix.domain.usecase.SingleUseCase
import com.beldalix.utils.emptyToNull
import io.reactivex.Scheduler
import io.reactivex.Single
import java.util.Locale
import javax.inject.Inject

class FillProfileUseCase @Inject constructor(
    private val getUserProfileUseCase: GetUserProfileUseCase,
    @Worker worker: Scheduler,
    @UI ui: Scheduler
) : SingleUseCase<FillProfileUseCase.Param, Profile>(worker, ui) {

    /**
     * A null param yields a failing Single rather than throwing at call time, and no profile is
     * fetched in that case.
     */
    override fun createObservable(param: Param?): Single<Profile> =
        param?.let { getUserProfileUseCase.execute().map { profile -> profile.fillProfile(param) } }
            ?: Single.error(IllegalArgumentException("Params cannot be null"))

    /**
     * Mutates the receiver in place and returns it. Secondary practices are applied after the main
     * practice, so an entry with the same code replaces the practice just filled: practice
     * "tennis" with proficiency "3" plus a secondary tennis level "5" ends as a new tennis
     * Practice with proficiency "5" and mainPractice false.
     */
    fun Profile.fillProfile(param: Param): Profile {
        param.isDisabled?.let { isDisabled = it }
        // ifEmpty turns "" into null, so an empty string clears the field while a null param
        // leaves it untouched.
        param.practiceFrequency?.let { practiceFrequency = it.ifEmpty { null } }
        param.laterality?.let { laterality = it.ifEmpty { null } }
        param.practice?.let {
            // Matching ignores case and uses Locale.ROOT, so device locale cannot change the
            // lowercased text. Any other value throws, and because this runs inside map the Single
            // emits that error.
            when (it.lowercase(Locale.ROOT)) {
                "pickle" -> {
                    // Marking pickle as main with no proficiency clears all four practices but
                    // keeps the practices object, which may still be null.
                    if (param.isMainPractice == true && param.proficiency == null) {
                        practices?.tennis = null
                        practices?.padel = null
                        practices?.beach = null
                        practices?.pickle = null
                    } else {
                        // With no pickle entry yet, a fresh empty Practice is created and every
                        // other practice is dropped. An existing pickle entry keeps the others.
                        if (practices?.pickle == null) {
                            // The object is created only here, because each practices?.x
                            // assignment below silently does nothing while practices is null.
                            if (practices == null) {
                                practices = Practices()
                            }
                            practices?.pickle = Practice()
                            practices?.padel = null
                            practices?.beach = null
                            practices?.tennis = null
                        }
                        // Whatever value is given, any other practice still flagged main is
                        // removed. For example, isMainPractice false with padel flagged main
                        // leaves only pickle.
                        param.isMainPractice?.let {
                            practices?.pickle?.mainPractice = it
                            if (practices?.padel?.mainPractice == true) {
                                practices?.padel = null
                            }
                            if (practices?.beach?.mainPractice == true) {
                                practices?.beach = null
                            }
                            if (practices?.tennis?.mainPractice == true) {
                                practices?.tennis = null
                            }
                        }
                        // The entry is non-null here unless practices was null on entry, since the
                        // else path creates it when missing.
                        fillPractice(param, practices?.pickle)
                    }
                }
                "tennis" -> {
                    // Unlike the other three branches, tennis also needs isRanked to be null
                    // before clearing. isMainPractice true, proficiency null and isRanked false
                    // keeps or creates tennis instead.
                    if (param.isMainPractice == true && param.proficiency == null && param.isRanked == null) {
                        practices?.tennis = null
                        practices?.padel = null
                        practices?.beach = null
                        practices?.pickle = null
                    } else {
                        // Same switch rule as pickle: a new tennis entry discards padel, beach and
                        // pickle.
                        if (practices?.tennis == null) {
                            if (practices == null) {
                                practices = Practices()
                            }
                            practices?.tennis = Practice()
                            practices?.padel = null
                            practices?.beach = null
                            practices?.pickle = null
                        }
                        // Drops any other practice flagged main, whatever the value given.
                        param.isMainPractice?.let {
                            practices?.tennis?.mainPractice = it
                            if (practices?.padel?.mainPractice == true) {
                                practices?.padel = null
                            }
                            if (practices?.beach?.mainPractice == true) {
                                practices?.beach = null
                            }
                            if (practices?.pickle?.mainPractice == true) {
                                practices?.pickle = null
                            }
                        }
                        fillPractice(param, practices?.tennis)
                    }
                }
                "beach" -> {
                    if (param.isMainPractice == true && param.proficiency == null) {
                        practices?.tennis = null
                        practices?.padel = null
                        practices?.beach = null
                        practices?.pickle = null
                    } else {
                        // Same switch rule: a new beach entry discards tennis, padel and pickle.
                        if (practices?.beach == null) {
                            if (practices == null) {
                                practices = Practices()
                            }
                            practices?.beach = Practice()
                            practices?.tennis = null
                            practices?.padel = null
                            practices?.pickle = null
                        }
                        // Drops any other practice flagged main, whatever the value given.
                        param.isMainPractice?.let {
                            practices?.beach?.mainPractice = it
                            if (practices?.tennis?.mainPractice == true) {
                                practices?.tennis = null
                            }
                            if (practices?.padel?.mainPractice == true) {
                                practices?.padel = null
                            }
                            if (practices?.pickle?.mainPractice == true) {
                                practices?.pickle = null
                            }
                        }
                        fillPractice(param, practices?.beach)
                    }
                }
                "padel" -> {
                    if (param.isMainPractice == true && param.proficiency == null) {
                        practices?.tennis = null
                        practices?.padel = null
                        practices?.beach = null
                        practices?.pickle = null
                    } else {
                        // Same switch rule: a new padel entry discards tennis, beach and pickle.
                        if (practices?.padel == null) {
                            if (practices == null) {
                                practices = Practices()
                            }
                            practices?.padel = Practice()
                            practices?.tennis = null
                            practices?.beach = null
                            practices?.pickle = null
                        }
                        // Drops any other practice flagged main, whatever the value given.
                        param.isMainPractice?.let {
                            practices?.padel?.mainPractice = it
                            if (practices?.tennis?.mainPractice == true) {
                                practices?.tennis = null
                            }
                            if (practices?.beach?.mainPractice == true) {
                                practices?.beach = null
                            }
                            if (practices?.pickle?.mainPractice == true) {
                                practices?.pickle = null
                            }
                        }
                        fillPractice(param, practices?.padel)
                    }
                }
                else -> throw IllegalArgumentException("Missing practice")
            }
        }
        // Each entry replaces the whole practice, so details such as favoriteShot are lost. Codes
        // outside the four known ones are ignored, and nothing is stored if practices is null.
        param.secondaryPractices?.forEach {
            when (it.practiceCode.lowercase(Locale.ROOT)) {
                "tennis" -> practices?.tennis = it.levelCode.createPractice()
                "beach" -> practices?.beach = it.levelCode.createPractice()
                "pickle" -> practices?.pickle = it.levelCode.createPractice()
                "padel" -> practices?.padel = it.levelCode.createPractice()
            }
        }
        return this
    }

    /**
     * Builds a non-main practice whose proficiency is the receiver, so a null level gives a null
     * proficiency.
     */
    fun String?.createPractice(): Practice {
        val practice = Practice()
        practice.mainPractice = false
        practice.proficiency = this
        return practice
    }

    /**
     * Uses the same rule as fillProfile: null leaves a field unchanged and an empty string clears
     * it. A null practice makes every write a no-op.
     */
    fun fillPractice(
        param: Param,
        practice: Practice?
    ) {
        param.favoriteShot?.let {
            practice?.favoriteShot = it.ifEmpty { null }
        }
        param.backhand?.let {
            practice?.backhand = it.ifEmpty { null }
        }
        param.favoriteSurfaces?.let {
            // Drops null entries and those that emptyToNull maps to null. listOf("clay", null)
            // becomes ["clay"], and an empty result clears the field.
            val surfaces = it.mapNotNull { surface -> surface?.emptyToNull() }
            practice?.favoriteSurfaces = if (surfaces.isNotEmpty()) surfaces as MutableList<String> else null
        }
        param.favoriteGameType?.let {
            practice?.favoriteGameType = it.ifEmpty { null }
        }
        param.proficiency?.let { practice?.proficiency = it.ifEmpty { null } }
    }

    /**
     * Every field defaults to null, which means leave that part of the profile unchanged.
     */
    data class Param(
        val practiceFrequency: String? = null,
        val laterality: String? = null,
        val practice: String? = null, // tennis, beach, pickle or padel
        val isMainPractice: Boolean? = null,
        val favoriteShot: String? = null,
        val backhand: String? = null,
        val favoriteSurfaces: List<String?>? = null,
        val favoriteGameType: String? = null,
        val proficiency: String? = null,
        val secondaryPractices: List<SecondaryPractice>? = null,
        val isRanked: Boolean? = null,
        val isDisabled: Boolean? = null
    )

}
