/*
 * Function object returning a family cell's codeConditionJeu, and it throws NullPointerException
 * when that field is null.
 */
package com.beldalix.tenup.ui.activity.competition.filter

import com.beldalix.tenup.adapter.MultiChoiceFamilleAdapter

internal object MultiChoiceCodeConditionText : (MultiChoiceFamilleAdapter.Cell) -> CharSequence {
    override fun invoke(cell: MultiChoiceFamilleAdapter.Cell) = cell.codeConditionJeu!!
}
