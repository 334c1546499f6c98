/*
 * Function object turning a family multi-choice cell into its id as text.
 */
package com.beldalix.tenup.ui.activity.competition.filter

import com.beldalix.tenup.adapter.MultiChoiceFamilleAdapter

internal object MultiChoiceIdText : (MultiChoiceFamilleAdapter.Cell) -> CharSequence {
    override fun invoke(cell: MultiChoiceFamilleAdapter.Cell) = cell.id
}
