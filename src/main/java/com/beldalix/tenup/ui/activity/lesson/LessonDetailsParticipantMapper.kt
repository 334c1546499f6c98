/*
 * Maps a participant from the details use case to a list cell. An empty name is replaced by the
 * localized unknown player string and flags the cell as unknown, and an empty ranking becomes
 * "NC".
 */
package com.beldalix.tenup.ui.activity.lesson

import com.beldalix.domain.usecase.lesson.GetLessonDetailsUseCase
import com.beldalix.tenup.R

private class LessonDetailsParticipantMapper : (GetLessonDetailsUseCase.Participant) -> LessonDetailsActivityContract.Cell.Participant {
	/**
	 * Must be assigned before the first invoke, otherwise the lateinit access throws; only its
	 * context is used, to read the string resource.
	 */
	lateinit var presenter: LessonDetailsActivityPresenter

	override fun invoke(participant: GetLessonDetailsUseCase.Participant) =
		LessonDetailsActivityContract.Cell.Participant(id = participant.id
			, name = if (participant.name.isNotEmpty()) participant.name else presenter.context.getString(
				R.string.unknown_player)
			, ranking = if (participant.ranking.isNotEmpty()) participant.ranking else "NC"
			, image = null, age = ""
			, isUnknownPlayer = participant.name.isEmpty()
		)
}
