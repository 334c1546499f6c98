/*
 * An Exception subclass whose message is optional and stays null when omitted.
 */
package com.beldalix.data.network

class PayboxErrorException(message: String? = null) : Exception(message)
