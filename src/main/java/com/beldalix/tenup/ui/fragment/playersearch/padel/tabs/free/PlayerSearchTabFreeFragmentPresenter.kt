/*
 * Holds the free tab's filter state and turns it into a SearchPadelPlayerBody. Each setter stores
 * its value and echoes it back to the view. Only coordinate and anywhere changes recompute the
 * submit button. search reads all fields at once and hands the body to the view to open results.
 */
package com.beldalix.tenup.ui.fragment.playersearch.padel.tabs.free

import com.beldalix.domain.model.padelplayer.SearchPadelPlayerBody
import javax.inject.Inject

class PlayerSearchTabFreeFragmentPresenter @Inject constructor(
        private var view: PlayerSearchTabFreeFragmentContract.View?)
    : PlayerSearchTabFreeFragmentContract.Presenter {
    private var sex: String? = null
    private var anywhere = false
    private var distance = 30
    private var minLevel = 0
    private var maxLevel = 10
    private var minAge = 0
    private var maxAge = 105
    private var latitude: Double? = null
    private var longitude: Double? = null

    override fun search() {
        // With minLevel 1 and maxLevel 10, both level bounds are sent as null. Any other pair,
        // such as 0 and 10, sends both.
        val fullLevelRange: Boolean = minLevel == 1 && maxLevel == 10
        // With anywhere on, lat, lng and rayon are null and rechercheClub is true. Otherwise a
        // distance of 30 becomes rayon 30.0. Ages below 5 or above 100 become null, so the
        // defaults 0 and 105 send no age limit.
        val body: SearchPadelPlayerBody = SearchPadelPlayerBody(
                sexe = sex,
                lat = if (anywhere) null else latitude,
                lng = if (anywhere) null else longitude,
                rayon = if (anywhere) null else distance.toDouble(),
                niveauMin = if (fullLevelRange) null else minLevel,
                niveauMax = if (fullLevelRange) null else maxLevel,
                rechercheClub = anywhere,
                ageMin = if (minAge < 5) null else minAge,
                ageMax = if (maxAge > 100) null else maxAge,
                size = 20
        )
        view?.openResults(body)
    }

    override fun setDistance(distance: Int) {
        this.distance = distance
        view?.showDistance(distance)
    }

    override fun setLevelRange(minLevel: Int, maxLevel: Int) {
        this.minLevel = minLevel
        this.maxLevel = maxLevel
        view?.showLevelRange(minLevel, maxLevel)
    }

    override fun setCoordinates(pos : Pair<Double?,Double?>) {
        latitude = pos.first
        longitude = pos.second
        updateSubmitButton()
    }

    override fun setAnywhere(anywhere: Boolean) {
        this.anywhere = anywhere
        view?.showAnywhere(anywhere)
        updateSubmitButton()
    }

    override fun setSex(sex: String?) {
        this.sex = sex
        view?.showSex(sex)
    }

    override fun setAgeRange(minAge: Int, maxAge: Int) {
        this.minAge = minAge
        this.maxAge = maxAge
        view?.showAgeRange(minAge, maxAge)
    }

    /**
     * Submit needs both coordinates or anywhere; sex and level play no part.
     */
    private fun updateSubmitButton() {
        view?.setSubmitEnabled((latitude != null && longitude != null) || anywhere)
    }
}
