/*
 * Function object turning an image-text cell into its id as text.
 */
package com.beldalix.tenup.ui.activity.competition.filter

import com.beldalix.tenup.adapter.ImageTextVerticalAdapter

internal object ImageTextIdText : (ImageTextVerticalAdapter.Cell) -> CharSequence {
    override fun invoke(cell: ImageTextVerticalAdapter.Cell) = cell.id
}
