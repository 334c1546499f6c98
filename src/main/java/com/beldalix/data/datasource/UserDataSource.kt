/*
 * Contract for user and profile persistence; saveUser is synchronous and declares IOException,
 * while the other methods return Rx types.
 */
package com.beldalix.data.datasource

import com.beldalix.domain.model.User
import com.beldalix.domain.model.profile.Profile
import com.beldalix.domain.model.profile.UserVisibility
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import java.io.IOException

interface UserDataSource {

    @Throws(IOException::class)
    fun saveUser(user: User?)

    fun setVisibility(visibility: UserVisibility?): Completable

    fun getCachedUser(): Maybe<UserVisibility>

    fun getUser(): Single<User>

    /**
     * fromFile defaults to false, and each implementation decides how it changes the lookup.
     */
    fun getProfile(fromFile: Boolean = false): Maybe<Profile>

    fun saveProfile(profile: Profile?): Completable
}
