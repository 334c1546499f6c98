/*
 * Declares reactive reads and writes for session credentials and idCrm: writes yield Completable,
 * reads yield Maybe, which may complete empty.
 */
package com.beldalix.domain.repository

import io.reactivex.Completable
import io.reactivex.Maybe

interface TokenRepository {
    fun setIdCrm(idCrm: String): Completable
    fun saveToken(token: String?, expiresIn: Int, refreshToken: String?): Completable
    fun getToken(): Maybe<String>
    fun getCompleteToken(): Maybe<Token>
    fun getIdCrm(): Maybe<String>
    fun saveIdCrm(idCrm: String): Completable
}
