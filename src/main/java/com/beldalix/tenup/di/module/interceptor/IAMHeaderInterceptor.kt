/*
 * Adds credentials to each OkHttp request and refreshes the access token once under a lock when a
 * 401 comes back. intercept reads stored tokens via GetTokenUseCase. The NO_TOKEN sentinel gets
 * only an X-APP-ID header; otherwise a Bearer header is added, and an invalid stored token is
 * answered with a local 401 instead of being sent. Inside the refreshLock section, storage is
 * re-read and AuthAPIService is called only if no other thread changed the token. The result is
 * saved via SaveTokensUseCase and the request retried, while errors end in an anonymous resend or
 * a synthetic 401.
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

class IAMHeaderInterceptor(
    private val getTokenUseCase: GetTokenUseCase,
    private val saveTokensUseCase: SaveTokensUseCase,
    private val authAPIService: AuthAPIService,
    private val tokenRepository: TokenRepository,
    private val userDataSource: UserDataSource
) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        // This snapshot is compared with a second read taken after the lock, to detect a refresh
        // done by another thread.
        val tokens = getTokenUseCase.execute().blockingGet()
        val bearerToken = "Bearer ${tokens.token}"

        val requestBuilder = original.newBuilder()
        // An anonymous request carries no API key here, only one X-APP-ID value, removed first so
        // any existing value is replaced.
        if (tokens.token == "NO_TOKEN") {
            //Add application ID to header
            requestBuilder.removeHeader("X-APP-ID")
            requestBuilder.addHeader("X-APP-ID", "tenup-app")
        } else {
            requestBuilder.addHeader("Content-Type", "application/json")
            requestBuilder.addHeader("Authorization", bearerToken)
        }
        val newRequest = requestBuilder.build()
        val isTokenValid = tokens.isValid
        var response: Response

        // An invalid stored token skips the network. A 401 is built locally so the refresh path
        // below handles it like a server 401.
        response = if (isTokenValid || tokens.token == "NO_TOKEN") {
            chain.proceed(newRequest)
        } else {
            Response.Builder()
                .code(HttpURLConnection.HTTP_UNAUTHORIZED)
                .protocol(Protocol.HTTP_2)
                .message("Internal -> Invalid Token")
                .body(
                    ("Internal -> Token is Invalid, force refresh " +
                            "for :" + newRequest.url.toUrl()).toResponseBody(
                        "text".toMediaTypeOrNull()))
                .request(newRequest)
                .build()
        }

        if (response.code == HttpURLConnection.HTTP_UNAUTHORIZED) {
            try {
                // acquireUninterruptibly cannot throw, so the release in finally always pairs with
                // a held permit, early returns included.
                refreshLock.acquireUninterruptibly() //Make sure only one tread refresh tokens
                val tokenAfterAcquireLock = getTokenUseCase.execute().blockingGet()
                // NO_TOKEN here means nothing to refresh with. An anonymous request gets the
                // server's 401 back. A request whose token was cleared while waiting gets a
                // synthetic 400 after its 401 is closed.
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

                        // The tokens are saved before the retry so waiting threads see the new
                        // token and take the else branch. A null expiresIn becomes 0.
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

                // header() replaces the earlier Authorization, leaving a single Bearer value.
                val refreshedRequest = newRequest.newBuilder()
                    .header("Authorization", newAuthorizationToken)
                    .build()
                response = chain.proceed(refreshedRequest)
            } catch (httpEx: HttpException) {
                try {
                    // A 400 clears the stored tokens and user, then rethrows. Because the throw is
                    // inside this try, the catch below turns it into the synthetic 401, so callers
                    // never receive the HttpException. Other codes resend the original request
                    // anonymously.
                    if (httpEx.code() == HttpURLConnection.HTTP_BAD_REQUEST) {
                        tokenRepository.saveToken(null, 0, null).blockingAwait()
                        userDataSource.saveUser(null)
                        throw httpEx
                    } else {
                        Timber.e(httpEx, "NetModule - Exception while processing net work request:${newRequest.url.toUrl()}")
                        val updatedNewRequest = original.newBuilder()
                        updatedNewRequest.removeHeader("X-APP-ID")
                        updatedNewRequest.addHeader("X-APP-ID", "tenup-app")
                        response = chain.proceed(updatedNewRequest.build())
                    }
                } catch (ex: Exception) {
                    // Any exception in the block above, including a failed anonymous resend, ends
                    // in this locally built 401.
                    response = Response.Builder()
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
            } finally {
                refreshLock.release()
            }
        }
        return response
    }

    private val refreshLock = Semaphore(1)

    /**
     * Returns a 43-character URL-safe nonce from 32 random bytes (256 bits at 6 bits per
     * character, no padding).
     */
    private fun generateNonce(): String {
        val sr = SecureRandom()
        val code: ByteArray = ByteArray(32)
        sr.nextBytes(code)
        return Base64.encodeToString(code, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
    }
}
