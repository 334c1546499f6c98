/*
 * Exception with the same message text as UnrecognizedCodeException, naming the code.
 */
package com.beldalix.tenup.coach.framework.model

class UnrecognizedStudentCodeException(code: String) : Exception("Code is not recognised as a Student Level: $code")
