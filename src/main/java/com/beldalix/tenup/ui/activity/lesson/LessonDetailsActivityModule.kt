/*
 * Dagger bindings that supply the lesson details activity and presenter wherever the contract's
 * View and Presenter interfaces are injected.
 */
package com.beldalix.tenup.ui.activity.lesson

import dagger.Binds
import dagger.Module

@Module
abstract class LessonDetailsActivityModule {

	@Binds
	abstract fun bindView(view: LessonDetailsActivity): LessonDetailsActivityContract.View

	@Binds
	abstract fun bindPresenter(presenter: LessonDetailsActivityPresenter): LessonDetailsActivityContract.Presenter
}
