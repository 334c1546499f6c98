/*
 * Holds the state of a practice picker: a main list where one practice can be selected, and a
 * secondary list derived from that choice. loadCells builds the main list as soon as the view
 * model is created. onMainPracticeSelected must select a cell before onSecondaryPracticeSelected
 * runs, because the latter reads the first secondary cell with a non-null assertion. Cells are
 * changed in place and then reassigned to their LiveData, and that assignment is what notifies
 * observers.
 */
package com.beldalix.tenup.ui.activity.practices

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.beldalix.tenup.R
import com.beldalix.tenup.adapter.ImageTextVerticalAdapter.Cell
import com.beldalix.tenup.coreui.manager.Theme
import com.beldalix.tenup.ui.fragment.competition.getPracticeLabel
import com.beldalix.utils.orFalse
import javax.inject.Inject
import timber.log.Timber

class PracticesChoicesViewModel @Inject constructor(
    private val context: Context
) : ViewModel() {

    private val mutableCells = MutableLiveData<List<Cell>?>()

    private val mutableSecondaryCells = MutableLiveData<List<Cell>?>()

    val cells: LiveData<List<Cell>?> = mutableCells

    val secondaryCells: LiveData<List<Cell>?> = mutableSecondaryCells

    /**
     * A single shared instance heads every rebuilt secondary list, so its selected flag carries
     * over from one rebuild to the next unless something resets it.
     */
    val noPracticeCell: Cell by lazy {
        com.beldalix.tenup.adapter.ImageTextVerticalAdapter.Cell(
            id = "no_practice",
            image = R.drawable.logo_tenup,
            label = "Aucune",
            selected = false
        )
    }

    init {
        loadCells()
    }

    fun loadCells() {
        mutableCells.value =
            listOf(
                Theme.TENNIS.label.lowercase(),
                Theme.PADEL.label.lowercase(),
                Theme.BEACH.label.lowercase(),
                Theme.PICKLE.label.lowercase()
            ).map {
                // Each id is a lowercased theme label, so it is matched back to its icon by
                // comparing it with the same lowercased labels.
                val imageResId = when {
                    it == Theme.TENNIS.label.lowercase() -> R.drawable.ic_tennis_purple
                    it == Theme.PADEL.label.lowercase() -> R.drawable.ic_padel
                    it == Theme.BEACH.label.lowercase() -> R.drawable.ic_beach
                    it == Theme.PICKLE.label.lowercase() -> R.drawable.ic_pickleball
                    else -> R.drawable.ic_tennis_purple
                }
                Cell(
                    id = it,
                    image = imageResId,
                    label = it.getPracticeLabel(context),
                    selected = false
                )
            }
    }

    fun onMainPracticeSelected(id: String) {
        Timber.d("onMainPracticeSelected id=$id")

        // Clears every flag and then selects the first cell whose id matches. An unknown id leaves
        // nothing selected, which takes the else branch below and sets the secondary list to null.
        val cells: List<Cell>? = cells.value

        cells?.forEach {
            it.selected = false
        }

        cells?.firstOrNull { cell ->
            cell.id == id
        }?.selected = true
        mutableCells.value = cells


        if ((cells ?: emptyList()).any { it.selected }) {
            // The secondary list holds unselected copies of the other main cells, with the
            // no-practice cell inserted in front. Picking padel, for example, gives no_practice,
            // tennis, beach, pickle.
            val newSecondaryCells = cells?.filter { !it.selected }?.map { it.copy() }?.toMutableList() ?: mutableListOf()
            newSecondaryCells.add(0, noPracticeCell)
            val old = (secondaryCells.value ?: emptyList()).take(3)
            // Pairs the first three new cells with the first three previous ones by position and
            // clears the flag where the ids match. The copies are already unselected, so in
            // practice this resets the shared no-practice cell when it sits at the same position.
            newSecondaryCells.take(3).zip(old).forEach { (newCell, oldCell) ->
                if (newCell.id == oldCell.id) {
                    newCell.selected = false
                }
            }
            mutableSecondaryCells.value = newSecondaryCells
        } else {
            mutableSecondaryCells.value = null
        }
    }

    fun onSecondaryPracticeSelected(id: String) {
        Timber.d("onSecondaryPracticeSelected id=$id")

        // Selecting no_practice flips it and clears every other cell. Any other id clears
        // no_practice and flips that cell alone, so several practices can be selected together but
        // never alongside no_practice.
        val first = mutableSecondaryCells.value?.first()!!

        if (id == "no_practice") {
            first.selected = !first.selected

            mutableSecondaryCells.value?.forEach {
                if (it.id != "no_practice" && it.selected) {
                    it.selected = false
                }
            }

            // Publishing a new list object notifies observers of the in-place flag changes.
            mutableSecondaryCells.value = mutableSecondaryCells.value?.toList()
        } else {
            if (first.selected) {
                first.selected = !first.selected
            }

            val selected = mutableSecondaryCells.value?.firstOrNull { secondaryCell ->
                secondaryCell.id == id
            }
            selected?.selected = !selected?.selected.orFalse()

            mutableSecondaryCells.value = secondaryCells.value?.toList()
        }
    }

    companion object {
    }
}
