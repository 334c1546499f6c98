// Stand-in for the Cooper OkHttp interceptor: sets a User-Agent naming the app, its version and the device on every request.
package com.weldetor.cooper

import android.content.Context
import android.os.Build
import okhttp3.Interceptor
import okhttp3.Response

class CooperInterceptor(context: Context) : Interceptor {
    private val userAgent: String = run {
        val version = runCatching { context.packageManager.getPackageInfo(context.packageName, 0).versionName }.getOrNull()
        "${context.packageName}/${version ?: "0"} (Android ${Build.VERSION.RELEASE}; ${Build.MANUFACTURER} ${Build.MODEL})"
    }

    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().header("User-Agent", userAgent).build())
}
