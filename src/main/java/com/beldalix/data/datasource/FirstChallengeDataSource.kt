/*
 * Declares one lookup that yields a Boolean first-challenge flag as a Single.
 */
package com.beldalix.data.datasource

import io.reactivex.Single

interface FirstChallengeDataSource {

    fun isFirstChallenge(): Single<Boolean>

}
