/*
 * Maps an IntentKey to an Intent by picking the resolver provider registered for the key's runtime
 * class and delegating to it.
 */
package com.beldalix.tenup.navigation

import android.content.Context
import android.content.Intent
import javax.inject.Inject
import javax.inject.Provider

open class Navigator @Inject constructor(
    private val intentResolvers: Map<Class<out IntentKey>, @JvmSuppressWildcards Provider<IntentResolver<*>>>
) {

    open fun resolveIntent(context: Context, key: IntentKey): Intent {
        @Suppress("UNCHECKED_CAST")
        val resolver: IntentResolver<IntentKey> = intentResolvers[key.javaClass]?.get() as? IntentResolver<IntentKey> ?: throw IllegalStateException("cannot resole intent key $key")
        return resolver.resolve(context, key) ?: throw IllegalStateException("cannot resole intent key $key")
    }
}
