/*
 * Stores and reads session credentials through one TokenDataSource. Writes are chained in a fixed
 * order, and four separate reads are zipped into a Token whose validity is computed from the
 * stored timestamp and lifetime.
 */
package com.beldalix.domain.repository

import com.beldalix.data.datasource.TokenDataSource

import io.reactivex.Completable
import io.reactivex.Maybe

import javax.inject.Inject

class TokenRepositoryImpl @Inject constructor(private val tokenDataSource: TokenDataSource) : TokenRepository {
    override fun setIdCrm(idCrm: String): Completable {
        return tokenDataSource.setIdcrmValue(idCrm)
    }

    override fun saveToken(
        token: String?,
        expiresIn: Int,
        refreshToken: String?
    ): Completable {
        // andThen starts each write only after the previous one completes, so an error stops the
        // chain and leaves the later values unwritten.
        return tokenDataSource
            .setToken(token)
            .andThen(tokenDataSource.setExpiration(expiresIn))
            .andThen(tokenDataSource.setRefreshToken(refreshToken))
    }

    override fun getToken(): Maybe<String> = tokenDataSource.getToken()

    override fun getCompleteToken(): Maybe<Token> {
        // Maybe.zip emits only when all four reads emit; if any one completes empty the result is
        // empty, and any error fails it.
        return Maybe.zip<String, Int, Long, String, Token>(tokenDataSource.getToken(),
            tokenDataSource.getExpiration(),
            tokenDataSource.getTimestamp(),
            tokenDataSource.getRefreshToken()) {
                token, expiresIn, timeStamp, refreshToken ->
                    buildToken(token, expiresIn, timeStamp, refreshToken)
        }
    }

    override fun getIdCrm(): Maybe<String> = tokenDataSource.getCode()

    override fun saveIdCrm(idCrm: String): Completable {
        return tokenDataSource.setIdcrm(idCrm)
    }

    companion object {
        // The token is valid while less than expiresIn seconds have passed since it was stored
        private fun buildToken(token: String,
                               expiresIn: Int,
                               timeStamp: Long,
                               refreshToken: String): Token {
            // expiresIn 3600 gives a window of 3,600,000 ms. Multiplying by 1000L in Long keeps a
            // large expiresIn from overflowing Int.
            return Token(token, (System.currentTimeMillis() - timeStamp) < (expiresIn * 1000L), refreshToken)
        }
    }
}
