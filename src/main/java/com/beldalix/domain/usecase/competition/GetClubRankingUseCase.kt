/*
 * Loads a club's pyramid ranking by passing codeClub and gender to classementPyramide, along with
 * the fixed value "C" and a null last argument. A null Param yields an IllegalArgumentException
 * error Single instead of a call.
 */
package com.beldalix.domain.usecase.competition

import android.content.Context
import com.beldalix.di.qualifier.UI
import com.beldalix.di.qualifier.Worker
import com.beldalix.domain.model.pyramide.ClassementPyramideItem
import com.beldalix.domain.repository.UserRepository
import com.beldalix.domain.usecase.SingleUseCase
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject

class GetClubRankingUseCase @Inject constructor(
  @Worker worker: Scheduler,
  @UI ui: Scheduler,
  private val userRepository: UserRepository,
  private val context: Context
) : SingleUseCase<GetClubRankingUseCase.Param, List<ClassementPyramideItem>>(worker, ui) {

  override fun createObservable(param: Param?): Single<List<ClassementPyramideItem>> = if (param == null)
    Single.error(IllegalArgumentException("Params cannot be null"))
  else userRepository.classementPyramide(param.codeClub, param.gender, "C", null)

  /**
   * Both fields are passed through unchanged to the repository.
   */
  data class Param(val codeClub: String, val gender: String)
}
