/*
 * Empty Presenter and View contracts that the find-player screen binds against.
 */
package com.beldalix.tenup.ui.activity.match.free

interface FindPlayerActivityContract {
    interface Presenter {
    }

    interface View {
    }
}
