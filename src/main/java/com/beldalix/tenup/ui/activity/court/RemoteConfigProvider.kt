/*
 * Wraps access to FirebaseRemoteConfig behind an invokable interface. The empty companion lets
 * instance() be called on the type itself, and that default returns
 * FirebaseRemoteConfig.getInstance().
 */
package com.beldalix.tenup.ui.activity.court

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

interface RemoteConfigProvider {
    operator fun invoke(): FirebaseRemoteConfig
    companion object;
}

fun RemoteConfigProvider.Companion.instance(): RemoteConfigProvider =
    object : RemoteConfigProvider {
        override fun invoke(): FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
    }
