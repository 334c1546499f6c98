package com.beldalix.tenup.versioning

import android.os.Build

/**
 * Contains information about device and app version
 */
object DeviceInfo {
    val sdkVersion: Int
    val appVersionName: String
    val appVersionCode: Long

    /**
     * Values are fixed when the object first loads; the version name and code are hardcoded here
     * rather than read from the package.
     */
    init {
        sdkVersion = Build.VERSION.SDK_INT
        appVersionName = "113.2.1"
        appVersionCode = 3567L
    }
}
