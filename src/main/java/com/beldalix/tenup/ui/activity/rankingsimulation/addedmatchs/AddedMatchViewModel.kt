/*
 * Keeps the simulated matches the user has added and turns them into list cells for the screen.
 * Each edit (setSimulatedMatches, removeMatch, mergeMatches) rewrites the private list and then
 * pushes a freshly built cell list to cells. publishMatches pushes the raw match list to matches
 * only when it is called. setSimulatedMatches must run before any other method because the list is
 * lateinit. mergeMatches renumbers ids from 1, and removeMatch looks matches up by that id.
 */
package com.beldalix.tenup.ui.activity.rankingsimulation.addedmatchs

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.beldalix.tenup.R
import com.beldalix.tenup.adapter.RankingSimulationMatchRecordAdapter.SimulatedMatchRecordCell
import com.beldalix.tenup.ui.activity.rankingsimulation.addmatch.AddMatchSimulationActivityContract
import com.beldalix.utils.formatDateSlashes
import com.beldalix.utils.parseIsoDateOnly
import javax.inject.Inject

class AddedMatchViewModel @Inject constructor() : ViewModel() {

    // This is the input source - the mutable list
    private lateinit var simulatedMatches: MutableList<AddMatchSimulationActivityContract.AddedMatch>

    // Final output - cells for UI
    val cells = MutableLiveData<List<SimulatedMatchRecordCell>>()

    /**
     * This is updated only by publishMatches; editing the list does not update it.
     */
    val matches =
        MutableLiveData<List<AddMatchSimulationActivityContract.AddedMatch>>()

    // Replace the entire matches list
    fun setSimulatedMatches(matchs: List<AddMatchSimulationActivityContract.AddedMatch>) {
        simulatedMatches = matchs.toMutableList()
        // LiveData.setValue must be called on the main thread.
        cells.setValue(buildCells())
    }

    /**
     * The argument is matched against a match id, not a list position. With ids [1, 2, 3],
     * removeMatch(2) leaves ids [1, 3] and does not renumber them. An unknown id leaves the list
     * unchanged, but the cells are still pushed again.
     */
    fun removeMatch(index: Int) {
        // Remove the match from the list, if present
        val matchIndex = simulatedMatches.indexOfFirst { it.id == index }
        if (matchIndex != -1) {
            simulatedMatches.removeAt(matchIndex)
        }
        // Recalculate and push new cell list
        cells.setValue(buildCells())
    }

    fun publishMatches() {
        matches.setValue(simulatedMatches)
    }

    // Convert one AddedMatch to one SimulatedMatchRecordCell
    private fun toCell(
        match: AddMatchSimulationActivityContract.AddedMatch
    ): SimulatedMatchRecordCell {
        // Every match that is not a simple match is treated as a double match by the cast below.
        return when (match) {
            is AddMatchSimulationActivityContract.AddedSimpleMatch -> {
                SimulatedMatchRecordCell(
                    key = match.id,
                    matchTypeRes = R.string.record_list_format_simple,
                    matchDate = match.dateMatch.parseIsoDateOnly().formatDateSlashes(),
                    matchFormat = match.homologationLabel,
                    sets = match.adversaireClassement.label,
                    result = match.sens
                )
            }

            else -> {
                match as AddMatchSimulationActivityContract.AddedDoubleMatch
                // The sets column shows both opponents' ranking labels joined by " / ", for
                // example "A / B".
                SimulatedMatchRecordCell(
                    key = match.id,
                    matchTypeRes = R.string.record_list_format_double,
                    matchDate = match.dateMatch.parseIsoDateOnly().formatDateSlashes(),
                    matchFormat = match.homologationLabel,
                    sets = "${match.adversaireClassement.label} / ${match.adversaire2Classement.label}",
                    result = match.sens
                )
            }
        }
    }

    // Build cells directly from simulatedMatches
    private fun buildCells(): List<SimulatedMatchRecordCell> =
        simulatedMatches.map(::toCell)

    // Merge new matches (add to existing ones)
    fun mergeMatches(matches: List<AddMatchSimulationActivityContract.AddedMatch>) {
        // 1) Merge lists
        val merged = simulatedMatches + matches

        // 2) Fix positions (position = 1..N)
        simulatedMatches = merged
            .mapIndexed { idx, match ->
                val newPos = idx + 1
                // Ids are rewritten to each match's position after the merge. Existing ids [1, 2]
                // plus one new match give [1, 2, 3], even if the new match arrived with id 1.
                when (match) {
                    is AddMatchSimulationActivityContract.AddedSimpleMatch -> {
                        // copy changes only the id and keeps all other fields. Subtypes other than
                        // simple and double keep their old id.
                        match.copy(id = newPos)
                    }

                    is AddMatchSimulationActivityContract.AddedDoubleMatch -> {
                        match.copy(id = newPos)
                    }

                    else -> match
                }
            }
            .toMutableList()
        // Recalculate and push new cell list
        cells.setValue(buildCells())
    }

}
