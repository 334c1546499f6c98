package com.beldalix.tenup.adapter

/**
 * Lists the names of a reservation's partners.
 */
class PlayerAdapter : TextListAdapter<PlayerAdapter.Cell>({ it.name }) {

    fun setPlayers(data: List<Cell>) = replaceItems(data)

    data class Cell(val name: String)
}
