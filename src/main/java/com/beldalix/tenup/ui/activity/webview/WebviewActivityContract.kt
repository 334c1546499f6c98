package com.beldalix.tenup.ui.activity.webview

/**
 * Marker contract; the View interface declares no members.
 */
interface WebviewActivityContract {

    // region View

    interface View

    // endregion

}
