package com.beldalix.tenup.ui.activity.club.equipments

/**
 * An empty View marker implemented by the activity, so it can be bound through Dagger.
 */
interface ClubOtherEquipmentsActivityContract {
    interface View
}
