/*
 * Singleton object that declares no members, so referencing it does nothing.
 */
package com.beldalix.utils.test

object FileUtils {
}
