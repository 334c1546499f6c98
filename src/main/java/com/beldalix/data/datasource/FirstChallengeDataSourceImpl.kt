/*
 * Reads the first-challenge flag from SharedPreferences under a fixed key, inside
 * Single.fromCallable so the read happens on each subscription rather than when the method is
 * called; nothing here writes the flag.
 */
package com.beldalix.data.datasource

import android.content.SharedPreferences
import com.beldalix.di.scope.PerApplication
import io.reactivex.Single
import javax.inject.Inject

@PerApplication
internal class FirstChallengeDataSourceImpl @Inject constructor(
        private val sharedPreferences: SharedPreferences
) : FirstChallengeDataSource {

    override fun isFirstChallenge() = Single.fromCallable {
        // Defaults to true when nothing is stored yet
        sharedPreferences.getBoolean(IS_FIRST_CHALLENGE_VALIDATION, true)
    }

    companion object {
        private const val IS_FIRST_CHALLENGE_VALIDATION = "IS_FIRST_CHALLENGE_VALIDATION"
    }
}
