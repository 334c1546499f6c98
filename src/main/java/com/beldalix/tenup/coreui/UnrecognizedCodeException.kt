/*
 * Exception thrown for a level code with no mapping; its message embeds the code, for example
 * "code not recognised: 9".
 */
package com.beldalix.tenup.coreui

class UnrecognizedCodeException(code: Int) : Exception("code not recognised: $code")
