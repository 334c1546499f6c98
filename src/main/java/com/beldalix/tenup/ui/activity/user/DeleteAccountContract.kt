/*
 * Declares the empty View marker that DeleteAccountActivity implements.
 */
package com.beldalix.tenup.ui.activity.user

internal interface DeleteAccountContract {

    //---------------------------------
    // VIEW
    //---------------------------------

    interface View

}
