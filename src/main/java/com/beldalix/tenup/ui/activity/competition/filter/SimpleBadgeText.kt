/*
 * Function object turning a simple badge cell into its label as text.
 */
package com.beldalix.tenup.ui.activity.competition.filter

import com.beldalix.tenup.adapter.SimpleBadgeAdapter

internal object SimpleBadgeText : (SimpleBadgeAdapter.Cell) -> CharSequence {
    override fun invoke(cell: SimpleBadgeAdapter.Cell) = cell.label
}
