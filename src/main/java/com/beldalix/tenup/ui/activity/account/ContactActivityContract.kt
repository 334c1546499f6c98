/*
 * Nests an empty View marker interface that ContactActivity implements for injection.
 */
package com.beldalix.tenup.ui.activity.account

interface ContactActivityContract {
    interface View
}
