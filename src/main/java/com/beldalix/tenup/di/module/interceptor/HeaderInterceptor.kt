/*
 * Attaches credentials to each OkHttp request and recovers from 401 replies by refreshing the
 * access token under a lock. intercept reads stored tokens via GetTokenUseCase. It sends anonymous
 * headers for the NO_TOKEN sentinel or a Bearer header otherwise, and answers an invalid stored
 * token with a local 401. Any 401 enters the refreshLock section, which re-reads storage,
 * refreshes through AuthAPIService only if the token is unchanged, saves the result and retries.
 * An HttpException with code 400 there clears the stored tokens and user.
 */
package com.beldalix.tenup.di.module.interceptor

import android.util.Base64
import com.beldalix.data.datasource.UserDataSource
import com.beldalix.data.network.AuthAPIService
import com.beldalix.domain.model.connection.OpenIdConnectTokenResponse
import com.beldalix.domain.repository.TokenRepository
import com.beldalix.domain.usecase.connection.GetTokenUseCase
import com.beldalix.domain.usecase.connection.SaveTokensUseCase
import java.io.IOException
import java.net.HttpURLConnection
import java.security.SecureRandom
import java.util.concurrent.Semaphore
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.HttpException
import timber.log.Timber

class HeaderInterceptor(
    private val getTokenUseCase: GetTokenUseCase,
    private val saveTokensUseCase: SaveTokensUseCase,
    private val authAPIService: AuthAPIService,
    private val tokenRepository: TokenRepository,
    private val userDataSource: UserDataSource
) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        // This snapshot is compared with a second read taken after the lock, to tell whether
        // another thread refreshed the token meanwhile.
        val tokens = getTokenUseCase.execute().blockingGet()
        val bearerToken = "Bearer ${tokens.token}"

        val requestBuilder = original.newBuilder()

        // With no session, the request carries the API key and one X-APPLICATION-ID value. The
        // header is removed first so a value already on the request is replaced, not duplicated.
        if (tokens.token == "NO_TOKEN") {
            requestBuilder.addHeader("x-api-key", "YOUR_API_KEY")
            requestBuilder.removeHeader("X-APPLICATION-ID")
            requestBuilder.addHeader("X-APPLICATION-ID", "tenup-app")
        } else {
            requestBuilder.addHeader("Content-Type", "application/json")
            requestBuilder.addHeader("Authorization", bearerToken)
        }

        val newRequest = requestBuilder.build()
        val isTokenValid = tokens.isValid
        var response: Response

        // An invalid stored token is never sent. The locally built 401 routes the request into the
        // same refresh path as a server 401.
        response = if (isTokenValid || tokens.token == "NO_TOKEN") {
            chain.proceed(newRequest)
        } else {
            Response.Builder()
                .code(HttpURLConnection.HTTP_UNAUTHORIZED)
                .protocol(Protocol.HTTP_2)
                .message("internal -> Invalid Token ")
                .body(
                    ("internal -> Token is Invalid, force refresh " +
                            "for :" + newRequest.url.toUrl())
                        .toResponseBody("text".toMediaTypeOrNull()))
                .request(newRequest)
                .build()
        }

        if (response.code == HttpURLConnection.HTTP_UNAUTHORIZED) {
            try {
                // acquireUninterruptibly cannot throw, so the release in finally always matches a
                // held permit, early returns included.
                refreshLock.acquireUninterruptibly() //Make sure only one tread refresh tokens
                val tokenAfterAcquireLock = getTokenUseCase.execute().blockingGet()

                // NO_TOKEN after the lock means there is nothing to refresh with. An anonymous
                // request gets the server's 401 back unchanged. A request that had a token, whose
                // stored token was cleared while it waited, gets a synthetic 400 after its 401 is
                // closed.
                if (tokenAfterAcquireLock.token == "NO_TOKEN") {
                    if (tokens.token == "NO_TOKEN") return response
                    response.close()
                    return Response.Builder()
                        .code(HttpURLConnection.HTTP_BAD_REQUEST)
                        .protocol(Protocol.HTTP_2)
                        .message("internal -> Invalid Refresh Token ")
                        .body(
                            ("internal -> Refresh Token is Invalid, force refresh " +
                                    "for :" + newRequest.url.toUrl())
                                .toResponseBody("text".toMediaTypeOrNull()))
                        .request(newRequest)
                        .build()
                }
                response.close()

                /**
                 * Only refresh when no other thread has replaced the token while this one was waiting for the lock
                 */
                val newAuthorizationToken =
                    if (tokenAfterAcquireLock.token == tokens.token) {
                        val res: OpenIdConnectTokenResponse =
                            authAPIService.refreshToken(
                                "tenup-app",
                                "mat://auth_callback",
                                "openid",
                                "refresh_token",
                                tokens.refreshToken,
                                tokens.token,
                                generateNonce()
                            ).blockingGet()

                        // Saving before the retry lets threads waiting on refreshLock read the new
                        // token and skip a second refresh. A null expiresIn is stored as 0.
                        saveTokensUseCase.execute(
                            SaveTokensUseCase.Param(
                                res.accessToken,
                                res.expiresIn ?: 0,
                                res.refreshToken
                            )
                        ).blockingAwait()

                        Timber.d("Token is refreshed")
                        "Bearer ${res.accessToken}"
                    } else {
                        "Bearer ${tokenAfterAcquireLock.token}"
                    }

                // header() replaces the Authorization added earlier, leaving a single Bearer
                // value.
                val refreshedRequest = newRequest.newBuilder()
                    .header("Authorization", newAuthorizationToken)
                    .build()

                response = chain.proceed(refreshedRequest)
            } catch (httpEx: HttpException) {
                // On an HttpException with code 400, the tokens are saved as (null, 0, null) and
                // the user is removed. The exception then leaves intercept after finally releases
                // the lock.
                if (httpEx.code() == HttpURLConnection.HTTP_BAD_REQUEST) {
                    tokenRepository.saveToken(null, 0, null).blockingAwait()
                    userDataSource.saveUser(null)
                    throw httpEx
                } else {
                    try {
                        Timber.e(httpEx, "NetModule - Exception while processing net work request:${newRequest.url.toUrl()}")
                        // Other codes resend the original request anonymously, with the same
                        // headers as the NO_TOKEN branch. If that throws too, a synthetic 401 is
                        // returned.
                        var updatedNewRequest = original.newBuilder()
                        updatedNewRequest.addHeader("x-api-key", "YOUR_API_KEY")
                        updatedNewRequest.removeHeader("X-APPLICATION-ID")
                        updatedNewRequest.addHeader("X-APPLICATION-ID", "tenup-app")

                        response = chain.proceed(updatedNewRequest.build())
                    } catch (ex: Exception){
                        response =  Response.Builder()
                            .code(HttpURLConnection.HTTP_UNAUTHORIZED)
                            .protocol(Protocol.HTTP_2)
                            .message("Something went horribly wrong")
                            .body(
                                ("text".toMediaTypeOrNull()).let {
                                    ResponseBody.create(it, "Token is Invalid, force refresh " +
                                            "for :" + newRequest.url.toUrl()) }
                            )
                            .request(newRequest)
                            .build()
                    }
                }

            } finally {
                refreshLock.release()
            }
        }
        return response
    }

    /**
     * One permit per interceptor instance, so only one thread at a time runs the refresh section.
     */
    private val refreshLock = Semaphore(1)

    /**
     * 32 random bytes, encoded URL-safe without padding or wrapping, give a 43-character nonce
     * (256 bits at 6 bits per character, rounded up).
     */
    private fun generateNonce(): String {
        val sr = SecureRandom()
        val code: ByteArray = ByteArray(32)
        sr.nextBytes(code)
        return Base64.encodeToString(code, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
    }
}
