/*
 * Declares an empty View interface that the activity is bound to.
 */
package com.beldalix.tenup.ui.activity.datacollection

interface DataCollectionActivityContract {
    interface View  {

    }
}
