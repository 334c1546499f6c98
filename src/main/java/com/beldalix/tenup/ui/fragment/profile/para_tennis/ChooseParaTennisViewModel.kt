/*
 * Holds the para-tennis cards and tracks which status is selected. It exposes the cards through
 * LiveData for the fragment to render and two flags for the fragment to report. selectStatus marks
 * the matching card, clears the rest, updates the flags and republishes the list.
 */
package com.beldalix.tenup.ui.fragment.profile.para_tennis

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.beldalix.domain.model.para_tennis.CardParaTennisModel
import com.beldalix.domain.model.para_tennis.ParaTennisStatus
import com.beldalix.tenup.constants.paraTennisModels
import javax.inject.Inject

class ChooseParaTennisViewModel @Inject constructor() :
    ViewModel() {
    private val _cards = MutableLiveData<List<CardParaTennisModel>>()
    val cards: LiveData<List<CardParaTennisModel>> = _cards
    var isDisabled: Boolean = false
        private set

    var isDeafHardOfHearing: Boolean = false
        private set

    init {
        // Runs on construction so cards already has a value before selectStatus is first called;
        // while cards is null, selectStatus does nothing.
        loadCards()
    }

    private fun loadCards() {
        _cards.setValue(paraTennisModels.toList())
    }

    /**
     * If no card has the given status, every card ends up deselected and the two flags keep their
     * previous values.
     */
    fun selectStatus(id: ParaTennisStatus) {
        val cardModels = _cards.value
        cardModels?.let { list: List<CardParaTennisModel> ->
            for (i in list.indices) {
                if (list[i].status == id) {
                    list[i].isSelected = true
                    applyStatus(list[i].status)
                } else {
                    list[i].isSelected = false
                }
            }
            // The same list instance is set again so observers are notified of the in-place
            // isSelected changes.
            _cards.setValue(list)
        }
    }

    private fun applyStatus(status: ParaTennisStatus) {
        // Each branch leaves at most one flag true; NONE clears both.
        when (status) {
            ParaTennisStatus.NONE -> {
                isDisabled = false
                isDeafHardOfHearing = false
            }
            ParaTennisStatus.DISABLE -> {
                isDisabled = true
                isDeafHardOfHearing = false
            }
            ParaTennisStatus.DEAF_HARD_OF_HEARING -> {
                isDisabled = false
                isDeafHardOfHearing = true
            }
        }
    }
}
