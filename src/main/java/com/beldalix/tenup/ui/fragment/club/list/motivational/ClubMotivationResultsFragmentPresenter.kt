/*
 * Runs the motivational club search and turns each result into a heading plus offer cells for the
 * view. loadResults restores the view kept from construction and starts the search. detach cancels
 * pending work and drops the view, so callbacks after that are ignored. The city passed to setCity
 * drives distance sorting, so it must be set before results arrive to take effect. Each raw offer
 * list is also kept in searchResults.
 */
package com.beldalix.tenup.ui.fragment.club.list.motivational

import android.content.Context
import android.graphics.Color
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.beldalix.addTo
import com.beldalix.domain.usecase.club.SearchMotivationalClubUseCase
import com.beldalix.domain.usecase.club.SearchMotivationalClubUseCase.SearchMotivationMetaOfferResult
import com.beldalix.tenup.R
import com.beldalix.tenup.adapter.MotivationalSearchResultAdapter.Cell
import com.beldalix.tenup.adapter.MotivationalSearchResultAdapter.ClubItemCell
import com.beldalix.tenup.ui.fragment.club.list.search.ClubSearchResultsFragmentContract.City
import com.beldalix.tenup.ui.fragment.competition.formatDistance
import com.beldalix.utils.formatAmountTwoDecimals
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.SphericalUtil
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import timber.log.Timber

class ClubMotivationResultsFragmentPresenter @Inject constructor(
  private val context: Context,
  private var view: ClubMotivationalResultsFragmentContract.View?,
  private val searchMotivationalClubUseCase: SearchMotivationalClubUseCase
) : ClubMotivationalResultsFragmentContract.Presenter {

  /**
   * Holds every search subscription so detach can cancel them all.
   */
  private val disposables = CompositeDisposable()
  /**
   * Copy of the constructor view that survives detach; loadResults puts it back.
   */
  private val boundView = view
  var searchResults: List<SearchMotivationMetaOfferResult>? = null
  @set:JvmName("assignCity")
  var city: City? = null

  override fun detach() {
    disposables.clear()
    this.view = null
  }

  override fun loadResults(fragmentActivity: FragmentActivity?, fragment: Fragment?) {
    view = boundView
    search()
  }

  private fun search() {
    // Loading shows on subscribe and hides in doFinally on both success and error. Raw offers are
    // stored before mapping.
    searchMotivationalClubUseCase.execute()
      .doOnSuccess { onSearchSuccess(it) }
      .map { mapResult(it) }
      .doOnSubscribe { onSearchStart(it) }
      .doFinally { onSearchFinish() }
      .subscribe(
        { showResults(it) },
        { onSearchError(it) }
      )
      .addTo(disposables)
  }

  private fun onSearchError(it: Throwable?) {
    Timber.e(it, "searchAll onError: ")
    view?.showError(it?.message)
  }

  private fun showResults(it: Pair<String, List<Cell>>?) {
    view?.showClubs(it!!.first, it.second)
  }

  private fun onSearchFinish() {
    view?.showLoading(false)
  }

  private fun onSearchStart(it: Disposable?) {
    view?.showLoading(true)
  }

  private fun mapResult(result: SearchMotivationalClubUseCase.SearchMotivationalResult): Pair<String, List<Cell>> {
    // Uses the plural string only when there is more than one club; a count of 0 or 1 uses the
    // singular form.
    val club = if (result.clubsCount > 1) R.string.club_motivation_club_results else R.string.club_motivation_club_result
    val messageTitle = context.getString(club, result.clubsCount.toString())
    val cells = result.metaOffers.map { it.toCell() }
    return Pair(messageTitle, cells)
  }

  private fun onSearchSuccess(it: SearchMotivationalClubUseCase.SearchMotivationalResult) {
    Timber.i("searchMotivationalClubUseCase onSucces: $it")
    searchResults = it.metaOffers
  }

  private fun SearchMotivationMetaOfferResult.toCell(): Cell {
    val clubItems = metaOfferClubItems.map { result ->
        val club = result.club
        // Straight-line distance in metres from the city, or null when no city is set. Missing
        // club coordinates count as 0.0.
        val distance = city?.let { city ->
          SphericalUtil.computeDistanceBetween(
            LatLng(
              city.lat,
              city.lon
            ),
            LatLng(
              club.latitude ?: .0,
              club.longitude ?: .0
            )
          )
        }
      val clubItemCell = ClubItemCell(
        id = club.code.orEmpty(),
        title = club.nom.orEmpty(),
        distance = distance?.let { formatDistance(it) } ?: "",
        startingPrice = "${(result.startingPrice ?: .0).formatAmountTwoDecimals()} \u20ac"
      )
      Pair(distance, clubItemCell)
    }.sortedWith(compareBy({ it.first }, { it.second.distance })).map { it.second }
    return Cell(
      metaOffreId = metaOffer.idMetaOffre.orEmpty(),
      title = metaOffer.libelle.orEmpty(),
      label = metaOffer.categorie?.libelle.orEmpty(),
      tint = parseColorOrDefault(context, metaOffer.categorie?.codeCouleur),
      clubs = clubItems
    )
  }

  override fun onClubItemClick(metaOffreId: String, codeClub: String) {
    Timber.d("onClubItemClickListener => $metaOffreId,$codeClub")
    view?.openClub(metaOffreId, codeClub)
  }

  override fun setCity(city: City?) {
    this.city = city
  }
}

/**
 * Adds the leading hash, so "FF0000" parses as red. A null or malformed code, including the
 * resulting "#null", throws IllegalArgumentException and yields the primary_background colour.
 */
fun parseColorOrDefault(context: Context, color: String?): Int {
  return try {
    Color.parseColor("#$color")
  } catch (e: IllegalArgumentException) {
    ContextCompat.getColor(context, R.color.primary_background)
  }
}
