/*
 * Marker contract for the cart screen; its View declares no methods.
 */
package com.beldalix.tenup.ui.activity.basket

interface CartActivityContract {
    interface View
}
