/*
 * Declares an empty marker contract whose View the new-account screen implements.
 */
package com.beldalix.tenup.ui.activity.datacollection.new_account

interface NewAccountDataCollectionActivityContract {
    interface View
}
