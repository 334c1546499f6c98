// Stand-in for WonderPush in-app messaging: no message ever comes from a server, so there is nothing to suppress.
package com.wonderpush.sdk.inappmessaging

class InAppMessaging private constructor() {
    fun setMessagesSuppressed(suppressed: Boolean) {}

    companion object {
        private val instance = InAppMessaging()
        @JvmStatic fun getInstance() = instance
    }
}
