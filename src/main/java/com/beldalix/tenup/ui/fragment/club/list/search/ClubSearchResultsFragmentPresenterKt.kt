package com.beldalix.tenup.ui.fragment.club.list.search

import java.util.Locale

/**
 * Sort sports list by tennis, padel then beach
 */
internal fun List<String>.sortBySport() = map { sport ->
    Pair(sport, when (sport.lowercase(Locale.ROOT)) {
        "tennis" -> 3
        "padel" -> 2
        "beach" -> 1
        else -> 0
    })
}.sortedWith(compareByDescending { it.second }).map { it.first }
