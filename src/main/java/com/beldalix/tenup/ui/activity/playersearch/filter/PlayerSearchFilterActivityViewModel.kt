/*
 * Holds the state of a player-search filter screen: loading the current user, their clubs and the
 * reference lists, choosing default filter values, and turning the user's choices into request
 * parameters. fetchData loads the user and profile first, then runs the four list loads together,
 * and only then calls resetFilters, whose defaults need both the profile and the lists. The UI
 * writes selections back through the toggle and on...Changed methods. The getters below
 * isSearchReady read the shared LiveData state to build nullable query values, where null means
 * the filter is not applied.
 */
package com.beldalix.tenup.ui.activity.playersearch.filter

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.beldalix.addDisposable
import com.beldalix.domain.model.User
import com.beldalix.domain.model.profile.Profile
import com.beldalix.domain.repository.FiltersRepository.ClassementFilter
import com.beldalix.domain.repository.FiltersRepository.Proficiency
import com.beldalix.domain.repository.FiltersRepository.TypePratique
import com.beldalix.domain.usecase.GetRefProficienciesUseCase
import com.beldalix.domain.usecase.GetRefTypePracticesUseCase
import com.beldalix.domain.usecase.GetUserUseCase
import com.beldalix.domain.usecase.competition.GetRefClassementUseCase
import com.beldalix.domain.usecase.profile.GetUserClubsWithVisibilityUseCase
import com.beldalix.domain.usecase.profile.GetUserClubsWithVisibilityUseCase.Club
import com.beldalix.domain.usecase.profile.GetUserProfileUseCase
import com.beldalix.tenup.R
import com.beldalix.tenup.di.module.NetModule
import com.beldalix.utils.toErrorMessage
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import java.lang.ref.WeakReference
import javax.inject.Inject
import kotlin.annotation.AnnotationTarget.TYPE
import kotlin.annotation.AnnotationTarget.VALUE_PARAMETER
import timber.log.Timber

class PlayerSearchFilterActivityViewModel @Inject constructor(
  private val context: Context,
  private val getUserUseCase: GetUserUseCase,
  private val getUserProfileUseCase: GetUserProfileUseCase,
  private val getUserClubsWithVisibilityUseCase: GetUserClubsWithVisibilityUseCase,
  private val getRefClassementUseCase: GetRefClassementUseCase,
  private val getRefTypePracticesUseCase: GetRefTypePracticesUseCase,
  private val getRefProficienciesUseCase: GetRefProficienciesUseCase,
  private val fftErrorManager: NetModule.FftErrorManager
) : ViewModel() {

  companion object {
    const val SEARCH_TYPE_GLOBAL = "GLOBAL"
    const val SEARCH_TYPE_CLUB = "CLUB"
    const val MALE = "M"
    const val FEMALE = "F"
    const val ALL_GENDERS = "H-F"

    /**
     * A true value in isAnyProficiency means filtering by a rank range, and false means filtering
     * by a single proficiency; the parameter getters below depend on this split.
     */
    const val PROFICIENCY_ANY = true
    const val PROFICIENCY_MINE = false

    @Retention(AnnotationRetention.SOURCE)
    @Target(TYPE)
    annotation class SearchType

    @Retention(AnnotationRetention.SOURCE)
    @Target(VALUE_PARAMETER, TYPE)
    annotation class GenderType
  }

  /**
   * Both are set together when fetchCurrentUser succeeds; reading isUserRankEligible,
   * selectDefaultPractice or selectDefaultClassementRange before then throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var currentUser: User
  private lateinit var currentUserProfile: Profile

  val errorMessage = MutableLiveData<String>()
  val resetFlag = MutableLiveData<Boolean>()
  val loading = MutableLiveData<Boolean>()
  val hasClubs = MutableLiveData<Boolean>()

  val radius = MutableLiveData<Int>()
  val minRankLabel = MutableLiveData<String>()
  val maxRankLabel = MutableLiveData<String>()
  val minRankIndex = MutableLiveData<Int>()
  val maxRankIndex = MutableLiveData<Int>()
  /**
   * Echelon values of the chosen range ends, kept next to the display labels and exposed only
   * through minRankParam and maxRankParam.
   */
  private var minRankValue: Int? = null
  private var maxRankValue: Int? = null
  var latitude: Double? = null
  var longitude: Double? = null

  /**
   * Assigned by fetchUserClubsCall on success (blank codes dropped) or on error (empty list), so
   * selectedClubs and onClubsChanged need that call to have finished.
   */
  lateinit var userClubs: ArrayList<Club>

  val classementFilters = MutableLiveData<List<ClassementFilter>>()
  val typePratiques = MutableLiveData<List<TypePratique>>()
  val proficiencies = MutableLiveData<List<Proficiency>>()

  val searchTypeLiveData = MutableLiveData<String>()
  val genderType = MutableLiveData<String>()
  val selectedTypePratique = MutableLiveData<TypePratique>()
  val isAnyProficiency = MutableLiveData<Boolean>()
  val selectedProficiency = MutableLiveData<Proficiency>()

  val selectedClubsLabel = MutableLiveData<String>()

  /**
   * Throws if read before a search type is set; resetFilters sets it to SEARCH_TYPE_GLOBAL.
   */
  val searchType: String
    get() = searchTypeLiveData.value!!

  val selectedClubs: String?
    get() = if (searchType == SEARCH_TYPE_CLUB) {
      // Comma-joins the codes of the clubs marked by onClubsChanged; yields an empty string when
      // none are selected, which isSearchReady treats as not ready.
      userClubs.filter { it.isSelected }.joinToString(",") { it.code }
    } else null

  val isSearchReady: Boolean
    get() {
      val currentSearchType = searchTypeLiveData.value
      val currentRadius = radius.value ?: 0
      val currentPratique = selectedTypePratique.value
      // A global search needs coordinates and a positive radius, a club search needs at least one
      // selected club, and either one also needs a practice; for example GLOBAL with a radius of 0
      // is never ready.
      return when {
        currentSearchType == SEARCH_TYPE_GLOBAL &&
            latitude != null &&
            longitude != null &&
            currentRadius > 0 -> true

        currentSearchType == SEARCH_TYPE_CLUB ->
          !selectedClubs.isNullOrBlank()

        else -> false
      } && currentPratique != null
    }

  val radiusValue: String?
    get() = if (searchType == SEARCH_TYPE_GLOBAL && radius.value != null && radius.value!! > 0) {
      radius.value.toString()
    } else null

  val genderTypeParam: String?
    get() =
      when (genderType.value) {
        // The "both genders" choice sends no gender parameter, the same as having nothing
        // selected.
        ALL_GENDERS -> null
        else -> genderType.value
      }

  /**
   * Returns the selected practice code.
   */
  val selectedTypePratiqueId: String
    get() = selectedTypePratique.value?.code!!

  /**
   * The selected Proficiency id else null.
   */
  val selectedProficiencyId: String?
    get() = if (isAnyProficiency.value == PROFICIENCY_MINE) {
      // Sent only in single-proficiency mode; a null isAnyProficiency makes this and both rank
      // parameters null.
      selectedProficiency.value?.code
    } else null

  /**
   * The selected minimum rank value else null.
   */
  val minRankParam: String?
    get() = if (isAnyProficiency.value == PROFICIENCY_ANY) {
      minRankValue?.toString()
    } else null

  /**
   * The selected maximum rank value else null.
   */
  val maxRankParam: String?
    get() = if (isAnyProficiency.value == PROFICIENCY_ANY) {
      maxRankValue?.toString()
    } else null

  /**
   * Check if user has rank [Classement] and it is greater than or equal to N40 index(known from our reference data).
   */
  val isUserRankEligible: Boolean
    get() {
      // Users without a rank get 0, which is never eligible; if the list has no entry labelled
      // "40", the limit is 0, so any positive rank passes.
      val userRank = currentUser.personne?.classement?.echelon ?: 0
      val rankLimit = classementFilters.value?.find { it.libelle == "40" }?.echelon ?: 0
      return (userRank > 0 && userRank >= rankLimit)
    }

  fun isValidClassementIndex(index: Int): Boolean {
    // Guards range callbacks against indices outside the loaded list, including any index while
    // the list is still null.
    return index >= 0 && index < (classementFilters.value?.size ?: 0)
  }

  /**
   * Passed to fftErrorManager on every error path, so it must be assigned before fetchData runs.
   */
  lateinit var activity: WeakReference<*>

  private val disposables = CompositeDisposable()

  /**
   * Set by the load steps that already report their own error, so that the final subscriber can
   * skip the same Throwable instance and the message is not shown twice.
   */
  private var handledError: Throwable? = null

  @Suppress("ComplexMethod")
  fun fetchData() {
    // The user and profile load first because resetFilters needs them; the four list loads then
    // run at the same time, and any single failure ends the merge with an error.
    addDisposable(
      fetchCurrentUser()
        .andThen(
          Completable.merge(
            listOf(
              fetchUserClubsCall(),
              fetchRefClassementCall(),
              fetchRefPracticesCall(),
              fetchRefProficienciesCall()
            )
          )
        )
        .doOnSubscribe {
          loading.value = true
        }
        .doOnTerminate {
          // Runs on both success and failure, so the defaults are still applied after a failed
          // list load, provided the profile arrived.
          loading.value = false
          if (::currentUserProfile.isInitialized) {
            resetFilters()
          }
        }
        .subscribe({
          Timber.d("fetchData onSuccess $")
        }, { error ->
          Timber.e(error, "fetchData onError")
          if (error !== handledError && !fftErrorManager.handleError(error, activity, "fetchData")) {
            errorMessage.value = error.toErrorMessage(context)
          }
        }),
      disposables
    )
  }

  fun toggleGenderType(selectedGenderString: String) {
    // Trace with MALE and FEMALE: from null, picking M gives M; picking M again gives null; from
    // M, picking F gives H-F; from H-F, picking M drops M and leaves F.
    val genre =
      when (genderType.value) {
        selectedGenderString -> null
        null -> selectedGenderString
        ALL_GENDERS -> if (selectedGenderString == MALE) FEMALE else MALE
        else -> ALL_GENDERS
      }
    this.genderType.value = genre
  }

  fun toggleProficiency(proficiency: Proficiency?) {
    // Selecting the current proficiency again clears it.
    this.selectedProficiency.value = if (proficiency == this.selectedProficiency.value) {
      null
    } else {
      proficiency
    }
  }

  @Suppress("UnusedPrivateMember")
  fun onClubsChanged(clubs: List<Club>?) {
    val clubsLabel = if (clubs != null) {
      // Each user club becomes selected only if its code appears in the given list, which keeps
      // selectedClubs in step with the label.
      userClubs.forEach { userClub ->
        userClub.isSelected = clubs.any { it.code == userClub.code }
      }

      // For example, choosing 2 of 3 clubs shows "A, B", while choosing all of them, or passing
      // null, shows the all-clubs text.
      if (clubs.size != userClubs.size) {
        clubs.joinToString(", ") { it.name }
      } else {
        context.getString(R.string.all_clubs_filter)
      } ?: context.getString(R.string.all_clubs_filter)
    } else {
      context.getString(R.string.all_clubs_filter)
    }

    selectedClubsLabel.value = clubsLabel
  }

  fun onRadiusChanged(progress: Int) {
    Timber.d("onRadiusChanged progress=$progress")
    radius.value = progress
  }

  /**
   * Each end is updated on its own, and an out-of-range index leaves that end as it was; the min
   * and max index LiveData are not changed here.
   */
  fun onClassementRangeChanged(startIndex: Int, endIndex: Int) {
    if (isValidClassementIndex(startIndex)) {
      minRankLabel.value = classementFilters.value?.get(startIndex)?.libelle
      minRankValue = classementFilters.value?.get(startIndex)?.echelon
    }

    if (isValidClassementIndex(endIndex)) {
      maxRankLabel.value = classementFilters.value?.get(endIndex)?.libelle
      maxRankValue = classementFilters.value?.get(endIndex)?.echelon
    }
  }

  /**
   * Find the main [TypePratique] from user profile and update [selectedTypePratique].
   * Nothing is updated when the profile has no practices.
   */
  fun selectDefaultPractice(listOfPractices: List<TypePratique>?) {
    // Tennis is checked first, then padel, then beach; if the profile has practices but none is
    // main, or the code is missing from the list, the selection is set to null.
    currentUserProfile.practices?.let { pratiques ->
      val mainPractice =
        when {
          pratiques.tennis?.mainPractice == true -> listOfPractices?.firstOrNull { it.code == "TENNIS" }
          pratiques.padel?.mainPractice == true -> listOfPractices?.firstOrNull { it.code == "PADEL" }
          pratiques.beach?.mainPractice == true -> listOfPractices?.firstOrNull { it.code == "BEACH" }
          else -> null
        }
      selectedTypePratique.value = mainPractice
    }
  }

  /**
   * Find the current user Rank [Classement] in [rankList] and select a range of ranks around it:
   * the range starts two positions before the user's rank and ends two positions after it,
   * both clamped to the bounds of the list.
   * When the user's rank is not found, the range starts at the first rank and ends at the last one.
   */
  @Suppress("ComplexMethod")
  fun selectDefaultClassementRange(rankList: List<ClassementFilter>?) {
    rankList?.apply {
      // Only a non-blank label that equals the user's own label counts, so unranked users fall
      // into the not-found case.
      val rankIndex = indexOfFirst { it.libelle?.isNotBlank() == true && it.libelle == currentUser.personne?.classement?.libelle }

      // For a rank at index 5 in a 20-entry list, the range is 3..7; at index 0 it is 0..2; when
      // the rank is not found (-1), max(0, -3) gives 0 and the range covers the whole list.
      val min = kotlin.math.max(0, rankIndex - 2)
      val max =
        if (rankIndex != -1) {
          kotlin.math.min(this.lastIndex, rankIndex + 2)
        } else {
          this.lastIndex
        }

      val minRank = this[min]
      val maxRank = this[max]

      minRankLabel.value = minRank.libelle
      maxRankLabel.value = maxRank.libelle
      minRankIndex.value = min
      maxRankIndex.value = max
      minRankValue = minRank.echelon
      maxRankValue = maxRank.echelon
    }
  }

  @Suppress("MagicNumber")
  fun resetFilters() {
    // Sets the flag before the values so that observers can tell the changes below come from a
    // reset.
    resetFlag.value = true
    searchTypeLiveData.value = SEARCH_TYPE_GLOBAL
    isAnyProficiency.value = true
    genderType.value = null
    selectedProficiency.value = null

    // Reads whatever lists fetchData has stored; a null list leaves the previous practice or range
    // in place.
    selectDefaultPractice(this.typePratiques.value)
    selectDefaultClassementRange(this.classementFilters.value)
  }

  fun fetchRefPracticesCall(): Completable = getRefTypePracticesUseCase.execute()
    .doOnSuccess { value ->
      Timber.d("fetchRefPracticesCall onSuccess: $value")
      typePratiques.value = value
    }
    .doOnError { error ->
      Timber.e(error, "fetchRefPracticesCall onError")
    }
    .ignoreElement()

  fun fetchRefClassementCall(): Completable = getRefClassementUseCase.execute()
    .doOnSuccess { value ->
      Timber.d("fetchRefClassementCall onSuccess: $value")
      classementFilters.value = value
    }
    .doOnError { error ->
      Timber.e(error, "fetchRefClassementCall onError")
    }
    .ignoreElement()

  fun fetchRefProficienciesCall(): Completable = getRefProficienciesUseCase.execute()
    .doOnSuccess { value ->
      Timber.d("fetchRefProficienciesCall onSuccess: $value")
      proficiencies.value = value
    }
    .doOnError { error ->
      Timber.e(error, "fetchRefProficienciesCall onError")
    }
    .ignoreElement()

  fun fetchUserClubsCall(): Completable = getUserClubsWithVisibilityUseCase.execute()
    .doOnSuccess { value ->
      Timber.d("fetchUserClubsCall onSuccess: $value")
      // Clubs with a blank code are dropped because selectedClubs sends the codes as the request
      // value.
      userClubs = value.filterTo(ArrayList()) { it.code.isNotBlank() }
      hasClubs.value = userClubs.isNotEmpty()
    }
    .doOnError { error ->
      Timber.e(error, "fetchUserClubsCall onError: ")
      // The error is reported here and recorded, so fetchData's subscriber does not report it
      // again; clubs fall back to an empty list so the later getters can still read userClubs.
      handledError = error

      userClubs = arrayListOf()
      hasClubs.value = false

      if (!fftErrorManager.handleError(error, activity, "respondLeisureMatch")) {
        errorMessage.value = error.toErrorMessage(context)
      }
    }
    .ignoreElement()

  fun fetchCurrentUser(): Completable =
    Single.zip(
      getUserUseCase.execute(), getUserProfileUseCase.execute(),
      BiFunction { user: User, profile: Profile -> user to profile }
    )
      .doOnSuccess { (user, profile) ->
        Timber.d("getCurrentUser onSuccess, user:$user, profile:$profile")
        currentUser = user
        currentUserProfile = profile
      }
      .doOnError { error ->
        Timber.e(error, "getCurrentUser onError: ")
        // Recorded because it is reported just below; without this, fetchData's subscriber would
        // report the same error again.
        handledError = error
        if (!fftErrorManager.handleError(error, activity, "getCurrentUser")) {
          errorMessage.value = error.toErrorMessage(context)
        }
      }
      .ignoreElement()

  override fun onCleared() {
    // Disposing here stops the pending loads, so their callbacks no longer write to LiveData after
    // the ViewModel is cleared.
    disposables.dispose()
    super.onCleared()
  }
}
