/*
 * Immutable holder for one nullable value of any type, compared by that value.
 */
package com.beldalix.utils

data class Optional<T>(val element: Any?)
