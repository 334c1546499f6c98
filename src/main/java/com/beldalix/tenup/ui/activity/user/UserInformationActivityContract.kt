/*
 * Declares the empty View marker bound for UserInformationActivity.
 */
package com.beldalix.tenup.ui.activity.user

internal interface UserInformationActivityContract {

    //---------------------------------
    // VIEW
    //---------------------------------

    interface View

}
