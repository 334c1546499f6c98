/*
 * IllegalArgumentException subtype that carries nothing beyond its message text.
 */
package com.beldalix.domain.repository

class MessageToSendByEmail(message: String): IllegalArgumentException(message)
