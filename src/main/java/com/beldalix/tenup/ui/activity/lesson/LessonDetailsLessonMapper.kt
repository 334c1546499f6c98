/*
 * Maps a lesson from the details use case to a list cell: a canceled lesson gets the canceled icon
 * and any other lesson the registered icon. The label is the lesson date formatted with weekday
 * and time.
 */
package com.beldalix.tenup.ui.activity.lesson

import com.beldalix.domain.usecase.lesson.GetLessonDetailsUseCase
import com.beldalix.tenup.R
import com.beldalix.utils.formatWeekdayDateTime

private object LessonDetailsLessonMapper : (GetLessonDetailsUseCase.Lesson) -> LessonDetailsActivityContract.Cell.Lesson {
	override fun invoke(lesson: GetLessonDetailsUseCase.Lesson) =
		LessonDetailsActivityContract.Cell.Lesson(image = if (!lesson.isCanceled) R.drawable.ic_registered_lessons else R.drawable.ic_canceled_lessons
			, label = lesson.date.formatWeekdayDateTime()
			, isCanceled = lesson.isCanceled
		)
}
