package com.beldalix.data.datasource

import com.beldalix.domain.model.User
import com.beldalix.domain.model.profile.Profile
import com.beldalix.domain.model.profile.UserVisibility
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import java.io.IOException

interface UserDataSource {

    fun getUser(): Single<User>
    fun getCachedUser(): Maybe<User>

    /**
     * With the default refresh = false, callers that pass no argument do not ask for a refresh.
     */
    fun getProfile(refresh: Boolean = false): Maybe<Profile>

    /**
     * Unlike the other members, this one writes synchronously and may throw instead of returning
     * an Rx type.
     */
    @Throws(IOException::class)
    fun saveUser(user: User)

    fun saveProfile(profile: Profile): Completable
    fun setVisibility(visibility: UserVisibility): Completable

}
