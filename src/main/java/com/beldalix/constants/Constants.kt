/*
 * Empty singleton object; it declares no members yet.
 */
package com.beldalix.constants

object Constants
