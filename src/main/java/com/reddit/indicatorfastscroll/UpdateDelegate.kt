/*
 * Property delegate that stores a value and calls update with each new value. The first assignment
 * only initializes the value, and reading before any assignment throws IllegalStateException.
 */
package com.reddit.indicatorfastscroll

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

internal class UpdateDelegate<T>(private val update: (T) -> Unit) :
    ReadWriteProperty<Any?, T> {

    private var initialized = false
    private var value: T? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        if (!initialized) {
            throw IllegalStateException("Property ${property.name} should be initialized before get.")
        }
        @Suppress("UNCHECKED_CAST")
        return this@UpdateDelegate.value as T
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        // The flag is read before it is set, so the first assignment is recognized and skips
        // update.
        val isInitialized = this.initialized
        this.initialized = true
        this.value = value
        if (isInitialized) {
            update(value)
        }
    }
}
