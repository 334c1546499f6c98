/*
 * Implements the practice choice Presenter role; Dagger builds it with the view and a
 * GetUserUseCase.
 */
package com.beldalix.tenup.ui.fragment.home.practicechoice

import com.beldalix.domain.usecase.GetUserUseCase
import javax.inject.Inject

class PracticeChoiceFragmentPresenter @Inject constructor(
    private var view: PracticeChoiceFragmentContract.View?,
    private val getUserUseCase: GetUserUseCase
) : PracticeChoiceFragmentContract.Presenter
