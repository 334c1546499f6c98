/*
 * Marker type that the list fragment is bound to; it declares no members.
 */
package com.beldalix.tenup.ui.fragment.terrains.list

interface TerrainListFragmentContract {
    interface View
}
