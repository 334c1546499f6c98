/*
 * Runs a step-by-step profile enrichment flow. Each answer is saved through the profile fill use
 * case, and the profile that comes back decides which step the view shows next. Every successful
 * fill also recomputes the filling rate, which is shown as a percentage and sent as a notification
 * property, and then sends the whole profile through the update use case. loadProfile has to run
 * first: it caches the padel level, visibility scope, club ids and two para flags, then opens the
 * main practice step. All subscriptions share one CompositeDisposable, and release disposes it and
 * drops the view.
 */
package com.beldalix.tenup.ui.activity.profile.enrich

import android.content.Context
import androidx.fragment.app.Fragment
import com.beldalix.addToDisposables
import com.beldalix.domain.model.profile.NiveauPadelBody
import com.beldalix.domain.model.profile.Practice
import com.beldalix.domain.model.profile.Profile
import com.beldalix.domain.model.profile.SecondaryPractice
import com.beldalix.domain.model.profile.UserVisibility
import com.beldalix.domain.repository.FiltersRepository
import com.beldalix.domain.usecase.notification.UpdateWonderPushPropertiesUseCase
import com.beldalix.domain.usecase.profile.FetchAllEnrichmentFiltersUseCase
import com.beldalix.domain.usecase.profile.FillProfileUseCase
import com.beldalix.domain.usecase.profile.GetCompetiteurInfoUseCase
import com.beldalix.domain.usecase.profile.GetProfileFillingRateUseCase
import com.beldalix.domain.usecase.profile.GetProfileSearchVisibilityUseCase
import com.beldalix.domain.usecase.profile.GetUserClubsWithVisibilityUseCase
import com.beldalix.domain.usecase.profile.GetUserProfileUseCase
import com.beldalix.domain.usecase.profile.PutPadelLevelUseCase
import com.beldalix.domain.usecase.profile.UpdateProfileUseCase
import com.beldalix.domain.usecase.profile.UpdateProfileVisibilityUseCase
import com.beldalix.domain.usecase.GetUserUseCase
import com.beldalix.tenup.ui.fragment.profile.backhand.ChooseBackhandFragment
import com.beldalix.tenup.ui.fragment.profile.favoriteshot.ChooseFavoriteShotFragment
import com.beldalix.tenup.ui.fragment.profile.favoritesurface.ChooseFavoriteSurfaceFragment
import com.beldalix.tenup.ui.fragment.profile.gametype.ChooseFavoriteGameTypeFragment
import com.beldalix.tenup.ui.fragment.profile.laterality.ChooseLateralityFragment
import com.beldalix.tenup.ui.fragment.profile.mainpractice.ChooseMainPracticeFragment
import com.beldalix.tenup.ui.fragment.profile.periodicity.ChoosePeriodicityFragment
import com.beldalix.tenup.ui.fragment.profile.search.ChooseSearchFragment
import com.beldalix.tenup.ui.fragment.profile.secondarypractices.ChooseSecondaryPracticesFragment
import com.beldalix.utils.computeAge
import com.beldalix.utils.orFalse
import com.beldalix.utils.toErrorMessage
import com.ua.evdatix.image.tracking.TrackingPlan
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import java.io.EOFException
import java.util.Locale
import javax.inject.Inject
import timber.log.Timber

/**
 * The view is a nullable var so that release can clear it. After that, every callback that is
 * still pending reaches the view through a safe call and does nothing.
 */
class EnrichProfileActivityPresenter @Inject constructor(
  private var view: EnrichProfileActivityContract.View?,
  private val getUserProfileUseCase: GetUserProfileUseCase,
  private val updateProfileUseCase: UpdateProfileUseCase,
  private val getProfileFillingRateUseCase: GetProfileFillingRateUseCase,
  private val fillProfileUseCase: FillProfileUseCase,
  private val getUserUseCase: GetUserUseCase,
  private val updateProfileVisibilityUseCase: UpdateProfileVisibilityUseCase,
  private val getProfileSearchVisibilityUseCase: GetProfileSearchVisibilityUseCase,
  private val trackingPlan: TrackingPlan,
  private val fetchAllEnrichmentFiltersUseCase: FetchAllEnrichmentFiltersUseCase,
  private val updateWonderPushPropertiesUseCase: UpdateWonderPushPropertiesUseCase,
  private val getCompetiteurInfoUseCase: GetCompetiteurInfoUseCase,
  private val putPadelLevelUseCase: PutPadelLevelUseCase,
  private val context: Context
) : EnrichProfileActivityContract.Presenter {
  /**
   * Club codes for search visibility. loadProfile fills them from the stored restrictions and
   * saveSearch replaces them. confirmStep and loadUserAndDecide read them.
   */
  private var clubIds: List<String>? = null
  /**
   * Visibility scope. It is set by saveSearch, or by loadProfile when the stored scope is
   * non-null. confirmStep sends it and showSearch preselects it.
   */
  private var visibilityScope: String? = null

  /**
   * Copied from profile.isDisabled in loadProfile and passed on to the tennis para step.
   */
  private var searchVisible: Boolean = false
  /**
   * Copied from profile.isDeafHardOfHearing in loadProfile and passed on to the tennis para step.
   */
  private var clubVisible: Boolean = false

  /**
   * Selection kept by saveSecondaryPractices when padel or tennis is among the secondary
   * practices. savePadelLevel and saveSecondaryPractice send this list later, once the extra step
   * is answered.
   */
  private var secondaryPractices: MutableList<SecondaryPractice> = mutableListOf()

  /**
   * Holds every subscription made here. Once release disposes it, anything added afterwards is
   * disposed right away, so the presenter cannot be reused.
   */
  private val disposables = CompositeDisposable()
  /**
   * Starts at 1 and is replaced by the competitor's padel level id once loadProfile gets it. If
   * that call fails, the value stays at 1.
   */
  private var padelLevel = 1

  override fun saveMainPractice(practice: String, proficiency: String?, isMainPractice: Boolean, isDisabled: Boolean?, isDeafHardOfHearing: Boolean?) {
    // Nothing is saved here. The choice is only forwarded, together with the cached padel level,
    // to the padel level step, and savePadelLevel then does the saving.
    view?.loadStepPadelLevel(padelLevel, practice, proficiency, isMainPractice, isDisabled, isDeafHardOfHearing)
  }

  override fun savePadelLevel(
    practice: String?,
    niveau: Int,
    proficiency: String?,
    isMainPractice: Boolean,
    isDeafHardOfHearing: Boolean?,
    isDisabled: Boolean?
  ) {
    // The padel level is stored first. The profile fill runs only after that call succeeds, and a
    // failure here is logged and shown to the user.
    putPadelLevelUseCase.execute(PutPadelLevelUseCase.Param(NiveauPadelBody(niveau)))
      .subscribe(
        {
          // The value of isMainPractice picks which fill runs: a main practice with its
          // proficiency and flags, or the cached secondary practice list.
          Timber.d("putPadelLevelUseCase onSuccess")
          // The value of isDeafHardOfHearing is passed in the isRanked slot of the fill
          // parameters.
          if (isMainPractice) {
            fillProfileUseCase.execute(
              FillProfileUseCase.Param(
                practice = practice,
                isMainPractice = isMainPractice,
                proficiency = proficiency,
                isRanked = isDeafHardOfHearing,
                isDisabled = isDisabled
              )
            )
              .subscribe(
                { profile ->
                  Timber.d("fillProfileUseCase onSuccess")
                  // The filling rate and the profile update run as separate subscriptions. Neither
                  // one waits for the other, and neither blocks the navigation below.
                  updateFillingRate(profile)
                  updateProfile(profile)

                  // Laterality opens only when a proficiency was given, or when the flag is true
                  // and the saved profile has a tennis practice. In any other case the flow stays
                  // on the current step.
                  view?.let { view ->
                    if (proficiency != null || (isDeafHardOfHearing == true && profile.practices?.tennis != null)) {
                      // The practice argument may be null on this path, so an empty string is
                      // passed instead.
                      view.showLaterality(profile.laterality, practice.orEmpty())
                      view.setHeaderHidden(false)
                    }
                  }
                },
                { error ->
                  Timber.e(error, "fillProfileUseCase onError")
                  view?.showMessage(error.toErrorMessage(context))
                }
              )
              .addToDisposables(disposables)
          } else {
            // The practice argument is ignored on this path; only the cached secondaryPractices
            // list is sent.
            val secondaryParam = FillProfileUseCase.Param(
              isMainPractice = false,
              secondaryPractices = secondaryPractices
            )
            fillProfileUseCase.execute(secondaryParam)
              .subscribe(
                { profile ->
                  Timber.d("fillProfileUseCase onSuccess")
                  updateFillingRate(profile)
                  updateProfile(profile)

                  // The practice code is compared in lowercase and the entry must have selected
                  // set to true. For example, a code of "TENNIS" with selected false counts as not
                  // tennis.
                  val isTennisSecondary = secondaryPractices.firstOrNull { it.practiceCode?.lowercase(Locale.ROOT) == "tennis" }?.selected == true

                  if (isTennisSecondary) {
                    // A selected tennis secondary practice continues to the backhand step.
                    // Otherwise the age check below decides between the search step and closing.
                    view?.showBackhand(profile.practices?.tennis?.backhand)
                  } else {
                    loadUserAndDecide()
                    view?.setHeaderHidden(false)
                  }
                },
                { error ->
                  Timber.e(error, "fillProfileUseCase onError")
                  // A fill failure leaves the flow on the current step, and the user only sees the
                  // message.
                  view?.showMessage(error.toErrorMessage(context))
                }
              )
              .addToDisposables(disposables)
          }
        },
        { error ->
          Timber.e(error, "putPadelLevelUseCase onError ")
          // If storing the padel level fails, no fill runs at all.
          view?.showMessage(error.toErrorMessage(context))
        }
      )
      .addToDisposables(disposables)

  }

  override fun saveSecondaryPractices(practices: List<SecondaryPractice>) {
    // The codes are matched exactly against the enum names, so the case matters here, unlike in
    // savePadelLevel.
    val isPadelSecondary = practices.firstOrNull { it.practiceCode == FiltersRepository.PracticeEnum.PADEL.name } != null
    val isTennisSecondary = practices.firstOrNull { it.practiceCode == FiltersRepository.PracticeEnum.TENNIS.name } != null

    // Padel is checked before tennis. If both are selected, only the padel level step opens, and
    // the stored list carries both practices to savePadelLevel.
    if (isPadelSecondary) {
      secondaryPractices = practices.toMutableList()
      // The practice and proficiency are null and isMainPractice is false. Because of that,
      // savePadelLevel later takes its secondary branch.
      view?.loadStepPadelLevel(padelLevel, null, null, false, null, null)

    } else if (isTennisSecondary) {
      secondaryPractices = practices.toMutableList()
      // Opens the tennis para step with the cached para flags. saveSecondaryPractice later sends
      // the stored list.
      view?.loadStepTennisPara(null, null, false, null, searchVisible, clubVisible)

    } else {
      // Without padel or tennis there is no extra step, so the list given here is sent at once and
      // secondaryPractices stays unchanged.
      val param = FillProfileUseCase.Param(
        isMainPractice = false,
        secondaryPractices = practices
      )
      fillProfileUseCase.execute(param)
        .subscribe(
          { profile ->
            Timber.d("fillProfileUseCase onSuccess")
            // The profile returned by the fill is the one used for the rate, the update and the
            // next step.
            updateFillingRate(profile)
            updateProfile(profile)

            if (isTennisSecondary) {
              view?.showBackhand(profile.practices?.tennis?.backhand)
            } else {
              // The age check decides whether the user sees the search step or the flow closes.
              loadUserAndDecide()
            }
          },
          { error ->
            Timber.e(error, "fillProfileUseCase onError")
            view?.showMessage(error.toErrorMessage(context))
          }
        )
        .addToDisposables(disposables)
    }
  }

  override fun saveSearch(visibility: String, clubs: List<GetUserClubsWithVisibilityUseCase.Club>) {
    // Nothing is sent here. confirmStep sends these values later.
    this.visibilityScope = visibility
    // Only each club's code is kept, in the same order as the list.
    this.clubIds = clubs.map { it.code }
  }

  override fun saveGameType(favoriteGameType: String, practice: String) {
    val param = FillProfileUseCase.Param(
      practice = practice,
      favoriteGameType = favoriteGameType
    )
    // The answer is saved even when it is empty, but navigation happens only for a non-empty
    // answer.
    fillProfileUseCase.execute(param)
      .subscribe(
        { profile ->
          Timber.d("fillProfileUseCase onSuccess")
          updateFillingRate(profile)
          updateProfile(profile)

          if (favoriteGameType.isNotEmpty()) {
          // When padel is the main practice, the flow goes to secondary practice selection with
          // padel's code 2. For any other main practice it goes to periodicity.
          if (profile.practices?.padel?.mainPractice == true) {
              // Tennis, beach and pickle are passed with the codes 1, 3 and 4, through the shifted
              // parameter pairing described in showPracticeSelection.
              showPracticeSelection(profile.practices?.tennis , 2, profile.practices?.beach , 1, profile.practices?.pickle, 3, 4)
          } else {
              view?.showPeriodicity(profile.practiceFrequency)
            }
          }
        },
        { error ->
          Timber.e(error, "fillProfileUseCase onError")
          view?.showMessage(error.toErrorMessage(context))
        }
      )
      .addToDisposables(disposables)
  }

  override fun saveBackhand(backhand: String) {
    // The practice is always tennis, because only tennis has a backhand step.
    val param = FillProfileUseCase.Param(
      practice = "TENNIS",
      backhand = backhand
    )
    fillProfileUseCase.execute(param)
      .subscribe(
        { profile ->
          Timber.d("fillProfileUseCase onSuccess")
          updateFillingRate(profile)
          updateProfile(profile)

          if (backhand.isNotEmpty()) {
            // When tennis is the main practice, the next step is favorite shot. When tennis is
            // only secondary, the flow skips to favorite surface.
            if (profile.practices?.tennis?.mainPractice == true) {
              view?.showFavoriteShot(profile.practices?.tennis?.favoriteShot, "TENNIS")
            } else {
              view?.showFavoriteSurface(profile.practices?.tennis?.favoriteSurfaces)
            }
          }
        },
        { error ->
          Timber.e(error, "fillProfileUseCase onError")
          view?.showMessage(error.toErrorMessage(context))
        }
      )
      .addToDisposables(disposables)
  }

  /**
   * Tells the view the main practice code, plus the codes and proficiency levels of the other
   * practices that exist. The Int after each Practice is not that practice's code: tennis takes
   * index2, practice2 takes index3 and practice3 takes index4. For example, with padel as main,
   * (tennis, 2, beach, 1, pickle, 3, 4) gives main 2 and codes [1, 3, 4] when all three exist.
   * This matches loadProfile's numbering of 1 for tennis, 2 for padel, 3 for beach and 4 for
   * pickle.
   */
  private fun showPracticeSelection(
    tennis: Practice?, index1: Int,
    practice2: Practice?, index2: Int,
    practice3: Practice?, index3: Int,
    index4: Int
  ) {
    // The two lists grow together, so each code lines up with the level at the same position.
    val practices = mutableListOf<Int>()
    val levels = mutableListOf<Int>()

    tennis?.let {
      practices.add(index2)
      // Proficiency text becomes 1, 2 or 3, and 0 for null or an unknown value.
      levels.add(levelFromString(it.proficiency))
    }
   practice2?.let {
      practices.add(index3)
      levels.add(levelFromString(it.proficiency))
    }
    practice3?.let {
      practices.add(index4)
      levels.add(levelFromString(it.proficiency))
    }

    // When no other practice exists, both lists become null rather than empty.
    view?.showSecondaryPractices(index1,practices.ifEmpty { null }, levels.ifEmpty { null })

  }

  override fun saveFavoriteShot(favoriteShot: String, practice: String) {
    val param = FillProfileUseCase.Param(
      practice = practice,
      favoriteShot = favoriteShot
    )
    fillProfileUseCase.execute(param)
      .subscribe(
        { profile ->
          Timber.d("fillProfileUseCase onSuccess")
          updateFillingRate(profile)
          updateProfile(profile)

          if (favoriteShot.isNotEmpty()) {
            // The practice is matched in lowercase so that "PADEL" and "padel" both work. An
            // unknown practice gives null, which means no preselection.
            val favoriteGameType = when (practice.lowercase(Locale.ROOT)) {
              "padel" -> profile.practices?.padel?.favoriteGameType
              "beach" -> profile.practices?.beach?.favoriteGameType
              "pickle" -> profile.practices?.pickle?.favoriteGameType
              "tennis" -> profile.practices?.tennis?.favoriteGameType
              else -> null
            }
            // The game type step receives the same practice string that was used for the shot.
            view?.showGameType(favoriteGameType, practice)
          }
        },
        { error ->
          Timber.e(error, "fillProfileUseCase onError")
          view?.showMessage(error.toErrorMessage(context))
        }
      )
      .addToDisposables(disposables)
  }

  override fun saveFavoriteSurface(favoriteSurface: List<String>) {
    // The surfaces are always saved under tennis, and an empty list is still sent.
    val param = FillProfileUseCase.Param(
      practice = "TENNIS",
      favoriteSurfaces = favoriteSurface
    )
    fillProfileUseCase.execute(param)
      .subscribe(
        { profile ->
          Timber.d("fillProfileUseCase onSuccess")
          updateFillingRate(profile)
          updateProfile(profile)

          // This step has no check for an empty answer, so navigation always follows a successful
          // save.
          if(profile.practices?.tennis?.mainPractice == true) {
              // With tennis as main, (padel, 1, beach, 2, pickle, 3, 4) gives main code 1, and
              // padel, beach and pickle take the codes 2, 3 and 4.
              showPracticeSelection(profile.practices?.padel , 1, profile.practices?.beach , 2, profile.practices?.pickle, 3, 4)
          } else {
          loadUserAndDecide()
          }
         },
        { error ->
          Timber.e(error, "fillProfileUseCase onError")
          view?.showMessage(error.toErrorMessage(context))
        }
      )
      .addToDisposables(disposables)
  }

  override fun savePeriodicity(periodicity: String) {
    // No practice is set, because periodicity belongs to the profile as a whole.
    val param = FillProfileUseCase.Param(
      practiceFrequency = periodicity
    )
    fillProfileUseCase.execute(param)
      .subscribe(
        { profile ->
          Timber.d("fillProfileUseCase onSuccess")
          updateFillingRate(profile)
          updateProfile(profile)

          if (periodicity.isNotEmpty()) {
            // Main practices are checked in the order tennis, padel, beach, pickle. Tennis goes on
            // to surfaces, the other three go to practice selection with their own code, and a
            // profile with no main practice goes to the age check.
            if (profile.practices?.tennis?.mainPractice == true) {
              view?.showFavoriteSurface(profile.practices?.tennis?.favoriteSurfaces)
            } else {
              if(profile.practices?.padel?.mainPractice == true) {
                  showPracticeSelection(profile.practices?.tennis, 2, profile.practices?.beach, 1, profile.practices?.pickle, 3, 4)
              } else {
                  if(profile.practices?.beach?.mainPractice == true) {
                      // With beach as main, its code 3 is the main code, and tennis, padel and
                      // pickle take the codes 1, 2 and 4.
                      showPracticeSelection(profile.practices?.tennis, 3, profile.practices?.padel, 1, profile.practices?.pickle, 2, 4)
                  } else {
                      if(profile.practices?.pickle?.mainPractice == true) {
                          // With pickle as main, its code 4 is the main code, and tennis, padel
                          // and beach take the codes 1, 2 and 3.
                          showPracticeSelection(profile.practices?.tennis, 4, profile.practices?.padel, 1, profile.practices?.beach, 2, 3)
                      } else {
                          loadUserAndDecide()
                      }

                  }

              }

            }
          }
        },
        { error ->
          Timber.e(error, "fillProfileUseCase onError")
          view?.showMessage(error.toErrorMessage(context))
        }
      )
      .addToDisposables(disposables)
  }

  override fun saveLaterality(laterality: String) {
    // Only the laterality is sent; practices are left out of the parameters.
    val param = FillProfileUseCase.Param(
      laterality = laterality
    )
    fillProfileUseCase.execute(param)
      .subscribe(
        { profile ->
          Timber.d("fillProfileUseCase onSuccess")
          updateFillingRate(profile)
          updateProfile(profile)

          if (laterality.isNotEmpty()) {
              // Tennis goes to backhand. Padel, beach and pickle go to favorite shot with their
              // uppercase practice code. A profile with no main practice falls through to
              // periodicity.
              if (profile.practices?.tennis?.mainPractice == true) {
                  view?.showBackhand(profile.practices?.tennis?.backhand)
              } else {
                  if (profile.practices?.padel?.mainPractice == true) {
                      view?.showFavoriteShot(profile.practices?.padel?.favoriteShot, "PADEL")
                  } else {
                      if (profile.practices?.beach?.mainPractice == true) {
                          view?.showFavoriteShot(profile.practices?.beach?.favoriteShot, "BEACH")
                      } else {
                          if (profile.practices?.pickle?.mainPractice == true) {
                              view?.showFavoriteShot(profile.practices?.pickle?.favoriteShot, "PICKLE")
                          } else {
                              view?.showPeriodicity(profile.practiceFrequency)
                          }
                      }
                  }
              }
          }
        },
        { error ->
          Timber.e(error, "fillProfileUseCase onError")
          view?.showMessage(error.toErrorMessage(context))
        }
      )
      .addToDisposables(disposables)
  }

  override fun onFragmentDismissed(fragment: Fragment?) {
    // A skip saves nothing, so the profile is read again to choose the next step the same way a
    // save would.
    getUserProfileUseCase.execute()
      .subscribe(
        { profile ->
          Timber.d("onSkipClicked onSuccess")
          // Each branch shows the step that follows the skipped one and returns the label used for
          // tracking. A null fragment or any other type shows nothing and is tracked as "???".
          val label = when (fragment) {
            is ChooseMainPracticeFragment -> {
              // Only padel maps to "PADEL". Every other case, including beach or pickle as main,
              // opens laterality for "TENNIS".
              view?.showLaterality(profile.laterality, if (profile.practices?.padel?.mainPractice == true) "PADEL" else "TENNIS")
              "enrichissement_pratique_principale"
            }
            is ChooseLateralityFragment -> {
                if (profile.practices?.tennis?.mainPractice == true) {
                    view?.showBackhand(profile.practices?.tennis?.backhand)
                } else {
                    if (profile.practices?.padel?.mainPractice == true) {
                        view?.showFavoriteShot(profile.practices?.padel?.favoriteShot, "PADEL")
                    } else {
                        if (profile.practices?.beach?.mainPractice == true) {
                            view?.showFavoriteShot(profile.practices?.beach?.favoriteShot, "BEACH")
                        } else {
                            if (profile.practices?.pickle?.mainPractice == true) {
                                view?.showFavoriteShot(profile.practices?.pickle?.favoriteShot, "PICKLE")
                            } else {
                                view?.showPeriodicity(profile.practiceFrequency)
                            }
                        }
                    }

                }

              "enrichissement_lateralite"
            }
            is ChooseBackhandFragment -> {
              if (profile.practices?.tennis?.mainPractice == true) {
                view?.showFavoriteShot(profile.practices?.tennis?.favoriteShot, "TENNIS")
              } else {
                view?.showFavoriteSurface(profile.practices?.tennis?.favoriteSurfaces)
              }
              "enrichissement_type_de_revers"
            }
            is ChooseFavoriteShotFragment -> {
              // If no main practice is set, no step is shown after a skipped favorite shot, but
              // the skip is still tracked.
              if (profile.practices?.tennis?.mainPractice == true) {
                view?.showGameType(profile.practices?.tennis?.favoriteGameType, "TENNIS")
              } else {
                  if(profile.practices?.padel?.mainPractice == true) {
                      view?.showGameType(profile.practices?.padel?.favoriteGameType, "PADEL")
                  } else {
                      if(profile.practices?.beach?.mainPractice == true) {
                          view?.showGameType(profile.practices?.beach?.favoriteGameType, "BEACH")
                      } else {
                          if(profile.practices?.pickle?.mainPractice == true) {
                              view?.showGameType(profile.practices?.pickle?.favoriteGameType, "PICKLE")
                          }

                      }

                  }

              }
              "enrichissement_coups_favoris"
            }
            is ChooseFavoriteGameTypeFragment -> {
              // The flow goes the same way as saveGameType after a non-empty answer.
              if(profile.practices?.padel?.mainPractice == true) {
                  showPracticeSelection(profile.practices?.tennis, 2, profile.practices?.beach, 1, profile.practices?.pickle, 3, 4)
              } else {
                  view?.showPeriodicity(profile.practiceFrequency)
              }

              "enrichissement_style_jeu"
            }
            is ChoosePeriodicityFragment -> {
              // The flow goes the same way as savePeriodicity after a non-empty answer.
              if (profile.practices?.tennis?.mainPractice == true) {
                view?.showFavoriteSurface(profile.practices?.tennis?.favoriteSurfaces)
              } else {
                  if(profile.practices?.padel?.mainPractice == true) {
                      showPracticeSelection(profile.practices?.tennis, 2, profile.practices?.beach, 1, profile.practices?.pickle, 3, 4)
                  } else {
                      if(profile.practices?.beach?.mainPractice == true) {
                          showPracticeSelection(profile.practices?.tennis, 3, profile.practices?.padel, 1, profile.practices?.pickle, 2, 4)
                      } else {
                          if(profile.practices?.pickle?.mainPractice == true) {
                              showPracticeSelection(profile.practices?.tennis, 4, profile.practices?.padel, 1, profile.practices?.beach, 2, 3)
                          } else {
                              loadUserAndDecide()
                          }

                      }

                  }

              }

              "enrichissement_periodicite"
            }
            is ChooseFavoriteSurfaceFragment -> {
                // The flow goes the same way as saveFavoriteSurface.
                if(profile.practices?.tennis?.mainPractice == true) {
                    showPracticeSelection(profile.practices?.padel, 1, profile.practices?.beach, 2, profile.practices?.pickle, 3, 4)
                } else {
                    loadUserAndDecide()
                }
              "enrichissement_surface"
            }
            is ChooseSecondaryPracticesFragment -> {
              // No secondary practices are saved on a skip; only the age check runs.
              loadUserAndDecide()

              "enrichissement_pratique_secondaire"
            }
            is ChooseSearchFragment -> {
              // Skipping search closes the flow without calling confirmStep, so no visibility is
              // sent.
              view?.close()
              "enrichissement_optin_partenaire"
            }
            else -> "???"
          }

          // Tracking runs only after the profile fetch succeeds, and only after the next step has
          // already been requested.
          trackingPlan.trackClick(
            mapOf(
              TrackingPlan.Event.Level2 to 2,
              TrackingPlan.Event.Chapter to "passer_la_question",
              TrackingPlan.Event.Label to label,
              TrackingPlan.Event.Type to TrackingPlan.ClickType.Navigation
            )
          )
        },
        { error ->
          Timber.e(error, "onSkipClicked onError")
          // If the profile fetch fails, no step follows and the skip is not tracked.
          view?.showMessage(error.toErrorMessage(context))
        }
      )
      .addToDisposables(disposables)
  }

  override fun confirmStep() {
    // Both !! operators require visibilityScope and clubIds to have been set, by saveSearch or by
    // loadProfile, before this call.
    updateProfileVisibilityUseCase.execute(
      UpdateProfileVisibilityUseCase.Param(visibilityScope!!, clubIds!!)
    )
      .subscribe(
        {
          Timber.d("updateProfileVisibilityUseCase onSuccess")
          // The flow closes after a success and also after a failure; a failure first shows its
          // message.
          view?.close()
        },
        { error ->
          Timber.e(error, "updateProfileVisibilityUseCase onError")
          view?.showMessage(error.toErrorMessage(context))
          view?.close()
        }
      )
      .addToDisposables(disposables)
  }

  override fun loadProfile() {
    // The filters must finish loading before the profile is read. After that, the visibility is
    // fetched and paired with the profile, so a failure at any stage reaches the single error
    // handler.
    val profileSingle: Single<Pair<Profile, UserVisibility>> = fetchAllEnrichmentFiltersUseCase.execute()
      .andThen(
        getUserProfileUseCase.execute()
          .flatMap { profile ->
            getProfileSearchVisibilityUseCase.execute()
              .map { visibility ->
                profile to visibility
              }
          }
      )

    profileSingle
      .doOnSubscribe {
        // The progress indicator turns on at subscription time. doFinally turns it off after
        // success, after error or on disposal.
        view?.showProgress(true)
      }
      .doFinally {
        view?.showProgress(false)
      }
      .subscribe(
        { (profile, userVisibility) ->
          Timber.d("getUserProfileUseCase onSuccess $profile")

          // A competitor with no padel level id maps to 1.
          getCompetiteurInfoUseCase.execute()
            .map { competiteur -> competiteur.niveauPadel?.id ?: 1 }
            .doFinally {
              view?.apply {
                // The branches are checked in order, so tennis wins when several practices are
                // flagged as main. A profile with no main practice gives 0.
                val mainPractice =
                  when {
                    profile.practices?.tennis?.mainPractice == true -> 1
                    profile.practices?.padel?.mainPractice == true -> 2
                    profile.practices?.beach?.mainPractice == true -> 3
                    profile.practices?.pickle?.mainPractice == true -> 4

                    else -> 0
                  }

                // The level comes from the same practice picked above. For example, padel as main
                // with "EXPERT" gives 3, and a missing proficiency gives 0.
                val proficiency =
                  when {
                    profile.practices?.tennis?.mainPractice == true -> levelFromString(profile.practices?.tennis?.proficiency)
                    profile.practices?.padel?.mainPractice == true -> levelFromString(profile.practices?.padel?.proficiency)
                    profile.practices?.beach?.mainPractice == true -> levelFromString(profile.practices?.beach?.proficiency)
                    profile.practices?.pickle?.mainPractice == true -> levelFromString(profile.practices?.pickle?.proficiency)
                    else -> 0
                  }

                showMainPractice(mainPractice, proficiency, profile.isDisabled.orFalse(), profile.isDeafHardOfHearing.orFalse())
              }

              searchVisible = profile.isDisabled.orFalse()
              clubVisible = profile.isDeafHardOfHearing.orFalse()
              updateFillingRate(profile)
              // A null scope leaves the current value in place. clubIds is always overwritten, and
              // becomes null when there are no restrictions.
              userVisibility.scope?.let { visibilityScope = it }
              clubIds = userVisibility.clubRestrictions?.filterNotNull()

            }
            .subscribe(
              { niveau -> padelLevel = niveau },
              { erreur -> Timber.w("Erreur padel level : $erreur") }
            )
            .addToDisposables(disposables)
        },
        { error ->
          Timber.e(error, "getUserProfileUseCase onError")
          // If the initial load fails, the flow closes after showing the message.
          view?.showMessage(error.toErrorMessage(context))
          view?.close()
        }
      )
      .addToDisposables(disposables)
  }

  override fun release() {
    // Disposing cancels any pending call, and the view reference is cleared so that nothing
    // updates it afterwards.
    disposables.dispose()
    view = null
  }

  private fun updateFillingRate(profile: Profile) {
    // The rate is first pushed as a notification property and then shown, so a failed push means
    // nothing is shown. The error is logged only.
    val fillingRate = getProfileFillingRateUseCase.execute(GetProfileFillingRateUseCase.Param(profile))

    fillingRate
      .flatMap { fillingRate -> updateWonderPushFilling(fillingRate) }
      .subscribe(
        {
          Timber.d("getProfileFillingRateUseCase onSuccess")
          // Example: a rate of 0.736 is shown as " 74%", while the pushed property gets 73 because
          // toInt truncates 73.6.
          val rate = it * 100
          // The raw fraction is passed next to the label, which has a leading space and is
          // formatted with the default locale.
          view?.showFillingRate(it, " " + String.format("%.0f", rate) + "%")
        },
        { error ->
          Timber.e(error, "getProfileFillingRateUseCase onError")
        }
      )
      .addToDisposables(disposables)
  }

  /**
   * Updates the WonderPush properties with the fill rate, then emits the rate again.
   */
  private fun updateWonderPushFilling(fillingRate: Float) = updateWonderPushPropertiesUseCase.execute(
    UpdateWonderPushPropertiesUseCase.Param(
      intProfil = (fillingRate * 100).toInt()
    )
  ).andThen(Single.fromCallable {
    // The callable re-emits the rate once the property update completes, and this feeds the
    // display step in updateFillingRate.
    fillingRate
  })

  private fun updateProfile(profile: Profile) {
    updateProfileUseCase.execute(
      UpdateProfileUseCase.Param(profile)
    )
      .subscribe(
        { Timber.d("updateProfileUseCase onSuccess isDisabled: $profile") },
        { error ->
          Timber.e(error, "updateProfileUseCase onError")
          // An EOFException from the update is logged but not shown to the user; any other error
          // is shown.
          if (error !is EOFException) {
            view?.showMessage(error.toErrorMessage(context))
          }
        }
      )
      .addToDisposables(disposables)
  }

  /**
   * Convertit une chaîne de caractères représentant un niveau de compétence en une valeur entière.
   *
   * @param proficiency La chaîne de caractères représentant le niveau de compétence
   * (par exemple, "DEBUTANT", "INTERMEDIAIRE", "EXPERT").
   * @return La valeur entière correspondant au niveau, ou 0 si la conversion échoue.
   */
  private fun levelFromString(proficiency: String?): Int = when (proficiency) {
    "DEBUTANT" -> 1
    "INTERMEDIAIRE" -> 2
    "EXPERT" -> 3
    else -> 0
  }

  private fun loadUserAndDecide() {
    getUserUseCase.execute()
      .subscribe({ user ->
        Timber.d("getUserUseCase onSuccess")
        // A missing birth date, or an age under 16 from computeAge, closes the flow. At 16 or
        // over, the search step opens with the cached scope and clubs.
        val birthDate = user.profilGdi?.dateNaissance
        if (birthDate != null && computeAge(birthDate) >= 16) {
          view?.showSearch(visibilityScope, clubIds)
        } else {
          view?.close()
        }
      }, { error ->
        Timber.e(error, "getUserUseCase onError")
        // On error the flow neither opens search nor closes, and the user only sees the message.
        view?.showMessage(error.toErrorMessage(context))
      })
      .addToDisposables(disposables)
  }

  override fun savePara(practice: String, proficiency: String?, isMainPractice: Boolean, isRanked: Boolean?, isDisabled: Boolean?, isDeafHardOfHearing: Boolean?) {
    // The fill parameters carry isRanked and isDisabled. isDeafHardOfHearing is applied only to
    // the returned profile below.
    fillProfileUseCase.execute(
      FillProfileUseCase.Param(
        practice = practice,
        isMainPractice = isMainPractice,
        proficiency = proficiency,
        isRanked = isRanked,
        isDisabled = isDisabled
      )
    )
      .subscribe(
        { profile ->
          Timber.d("fillProfileUseCase onSuccess")
          // The rate is computed before the two flags are set on the profile, so only the update
          // call sees them.
          updateFillingRate(profile)
          // The profile returned by the fill is changed in place, so the update sends these flags
          // along with everything else.
          profile.isDisabled = isDisabled
          profile.isDeafHardOfHearing = isDeafHardOfHearing
          updateProfile(profile)

          view?.let { view ->
            if (proficiency != null || (isRanked == true && profile.practices?.tennis != null)) {
              view.showLaterality(profile.laterality, practice)
              view.setHeaderHidden(false)
            }
          }
        },
        { error ->
          Timber.e(error, "fillProfileUseCase onError")
          view?.showMessage(error.toErrorMessage(context))
        }
      )
      .addToDisposables(disposables)
  }

  // A main practice is saved as such; otherwise the stored secondary practices are saved.
  override fun saveSecondaryPractice(practice: String, proficiency: String?, isMainPractice: Boolean, isRanked: Boolean?, isDisabled: Boolean?, isDeafHardOfHearing: Boolean?) {
    if (isMainPractice) {
      // The main practice case is passed on to savePara unchanged, with isMainPractice forced to
      // true.
      savePara(practice, proficiency, true, isRanked, isDisabled, isDeafHardOfHearing)
    } else {
      // The practice and proficiency arguments are not used here. The secondaryPractices list kept
      // by saveSecondaryPractices is what gets saved.
      fillProfileUseCase.execute(
        FillProfileUseCase.Param(
          isMainPractice = false,
          secondaryPractices = secondaryPractices
        )
      )
        .subscribe(
          { profile ->
            Timber.d("fillProfileUseCase onSuccess")
            updateFillingRate(profile)
            updateProfile(profile)
            view?.setHeaderHidden(false)
            // This path always continues to the backhand step, because it is reached only after
            // tennis was picked as a secondary practice.
            view?.showBackhand(profile.practices?.tennis?.backhand)
          },
          { error ->
            Timber.e(error, "fillProfileUseCase onError")
            view?.showMessage(error.toErrorMessage(context))
          }
        )
        .addToDisposables(disposables)
    }
  }
}
