/*
 * Reactive contract for stored auth values (token, refresh token, idcrm, code, expiration and its
 * timestamp); getters return Maybe, setters Completable, and most setters accept null.
 */
package com.beldalix.data.datasource

import io.reactivex.Completable
import io.reactivex.Maybe

interface TokenDataSource {
    fun getToken(): Maybe<String>
    fun setToken(token: String?): Completable
    fun getIdcrm(): Maybe<String>
    fun setIdcrm(idcrm: String?): Completable
    fun getCode(): Maybe<String>
    fun setIdcrmValue(value: String?): Completable
    fun getRefreshToken(): Maybe<String>
    fun setRefreshToken(token: String?): Completable
    fun getExpiration(): Maybe<Int>
    fun setExpiration(value: Int): Completable
    fun getTimestamp(): Maybe<Long>

}
