package com.beldalix.tenup.adapter

import com.beldalix.tenup.ui.activity.lesson.LessonDetailsActivityContract.Cell.Participant

/**
 * Lists a lesson's participants by name.
 */
class ParticipantsAdapter : TextListAdapter<Participant>({ it.name }) {

    fun submitList(data: List<Participant>) = replaceItems(data)
}
