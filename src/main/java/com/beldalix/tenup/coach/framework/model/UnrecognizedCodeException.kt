/*
 * Exception whose message reports the given code as an unrecognised Student Level.
 */
package com.beldalix.tenup.coach.framework.model

class UnrecognizedCodeException(code: String) : Exception("Code is not recognised as a Student Level: $code")
