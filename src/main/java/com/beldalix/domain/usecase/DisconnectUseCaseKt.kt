@file:JvmName("DisconnectUseCaseKt")

package com.beldalix.domain.usecase

import android.content.Context

/**
 * Returns the configured mobile country code as text, or null when the device has none.
 */
fun Context.getMobileCountryCode(): String? {
    val mcc = resources.configuration.mcc
    // 0 means the mobile country code is undefined
    return if (mcc == 0) {
        null
    } else {
        mcc.toString()
    }
}
