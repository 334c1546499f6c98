/*
 * Declares the empty View contract that the court list activity implements.
 */
package com.beldalix.tenup.ui.activity.club.terrains

interface ClubTerrainListActivityContract {
    interface View
}
