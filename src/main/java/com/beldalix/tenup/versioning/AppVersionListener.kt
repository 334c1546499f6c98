/*
 * Decides whether an app update should be offered by checking the device SDK level against a
 * minimum, then comparing the installed version name from DeviceInfo with the latest one part by
 * part. Version names are split on dots into integer parts. Any part that cannot be read as an
 * integer blocks the comparison, and the result is false.
 */
package com.beldalix.tenup.versioning

import timber.log.Timber

object AppVersionListener {
    /**
     * Each dot-separated part that toInt rejects, such as "2a" or the empty part in "1..2",
     * becomes null. An empty name yields one null part rather than an empty list.
     */
    fun parseVersionParts(versionName: String): List<Int?> {
        return versionName
            .split(".")
            .map {
                try {
                    it.toInt()
                } catch (e: Exception) {
                    null
                }
            }
    }

    /**
     * Checks that the device SDK meets the minimal requirement and that the latest
     * app version is greater than the installed one
     */
    fun isUpdateEligible(minimalSdkVersion: Long, latestAppVersionName: String): Boolean {
        // check sdkName requirements
        if (minimalSdkVersion > DeviceInfo.sdkVersion) {
            Timber.d("Current SDK ${DeviceInfo.sdkVersion} version is not eligible for updates ")
            return false
        }

        val currentAppVersionName = DeviceInfo.appVersionName
        if (currentAppVersionName.isEmpty() || latestAppVersionName.isEmpty()) {
            return false
        }

        val deviceAppVersionParts: List<Int?> = parseVersionParts(currentAppVersionName)
        val latestAppVersionParts: List<Int?> = parseVersionParts(latestAppVersionName)

        if (deviceAppVersionParts.isEmpty() || latestAppVersionParts.isEmpty()) {
            return false
        }

        // The major part decides first: with 113 installed, a latest of 114 returns true and 112
        // returns false. Only equal majors fall through to the minor part.
        if (latestAppVersionParts[0] != null
            && deviceAppVersionParts[0] != null
        ) {
            if (latestAppVersionParts[0]!! > deviceAppVersionParts[0]!!) {
                return true
            } else if (latestAppVersionParts[0]!! < deviceAppVersionParts[0]!!) {
                return false
            }
        } else {
            return false
        }

        // If either name has a single part, the minor and patch steps are skipped. Equal majors
        // then end in false.
        if (deviceAppVersionParts.size > 1
            && latestAppVersionParts.size > 1
        ) {
            if (latestAppVersionParts[1] != null
                && deviceAppVersionParts[1] != null
            ) {
                if (latestAppVersionParts[1]!! > deviceAppVersionParts[1]!!) {
                    return true
                } else if (latestAppVersionParts[1]!! < deviceAppVersionParts[1]!!) {
                    return false
                }
            } else {
                return false
            }
        }

        if (deviceAppVersionParts.size > 2
            && latestAppVersionParts.size > 2
        ) {
            if (latestAppVersionParts[2] != null
                && deviceAppVersionParts[2] != null
            ) {
                // The patch part decides only when major and minor are equal: 113.2.2 against
                // installed 113.2.1 returns true. Any parts after the third are ignored.
                return latestAppVersionParts[2]!! > deviceAppVersionParts[2]!!
            }
        }
        return false
    }
}
