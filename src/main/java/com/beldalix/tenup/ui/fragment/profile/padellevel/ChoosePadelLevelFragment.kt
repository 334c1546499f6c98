/*
 * Lets the user pick a padel level from a list and passes the choice back to the hosting
 * enrichment activity. The injected presenter owns the selection state. The fragment forwards row
 * taps and the confirm button to the presenter, which calls back showLevels and submitLevel. A
 * separate dialog, opened from an underlined text view, shows every entry of padelLevels with no
 * selection. Parameters enter through newInstance into companion fields, which onViewCreated and
 * submitLevel read later.
 */
package com.beldalix.tenup.ui.fragment.profile.padellevel

import android.app.AlertDialog
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.di.Injectable
import com.beldalix.di.viewmodel.ViewModelFactory
import com.beldalix.tenup.R
import com.beldalix.tenup.adapter.PadelLevelAdapter
import com.beldalix.tenup.adapter.PadelLevelDialogAdapter
import com.beldalix.tenup.ui.fragment.profile.padellevel.ChoosePadelLevelFragmentContract.PadelLevelBtn
import com.beldalix.tenup.constants.padelLevels
import com.beldalix.tenup.ui.activity.profile.enrich.EnrichProfileActivity
import com.ua.evdatix.image.tracking.TrackingPlan
import javax.inject.Inject

class ChoosePadelLevelFragment : Fragment(), ChoosePadelLevelFragmentContract.View, Injectable {

    @Inject
    lateinit var trackingPlan: TrackingPlan

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var presenter: ChoosePadelLevelFragmentContract.Presenter

    companion object {

        // Screen parameters are shared through the companion rather than fragment arguments
        var currentLevel: Int = 1
        var isLevelOptional: Boolean = true
        var sourceName: String = ""
        var sourceDetail: String = ""
        var isReturning: Boolean? = false
        var isSubmitted: Boolean? = false

        /**
         * Writes the arguments into the companion fields, so the most recent call's values apply
         * to whichever instance reads them. A null sourceDetail becomes an empty string and a null
         * isReturning becomes false, while isSubmitted is stored as given, including null.
         */
        fun newInstance(currentLevel: Int, sourceName: String, sourceDetail: String?, isLevelOptional: Boolean, isReturning: Boolean?, isSubmitted: Boolean?) =
            ChoosePadelLevelFragment().apply {
                ChoosePadelLevelFragment.currentLevel = currentLevel
                ChoosePadelLevelFragment.isLevelOptional = isLevelOptional
                ChoosePadelLevelFragment.sourceName = sourceName
                ChoosePadelLevelFragment.sourceDetail = sourceDetail ?: ""
                ChoosePadelLevelFragment.isReturning = isReturning ?: false
                ChoosePadelLevelFragment.isSubmitted = isSubmitted
            }

        private fun showLevelDialog(
            isDialogOpen: View,
            levelsDialog: AlertDialog,
            levelTv: View?,
        ) {
            // The t2 image inside the dialog view closes the dialog. This listener is set again on
            // each opening, replacing the previous one.
            isDialogOpen.findViewById<ImageView>(R.id.t2).setOnClickListener { dismissDialog(levelsDialog, it) }
            levelsDialog.show()
        }

        private fun dismissDialog(levelsDialog: AlertDialog, levelTv: View?) {
            levelsDialog.dismiss()
        }

        /**
         * Selection state lives in the presenter, so confirming only asks it to submit. The
         * presenter calls submitLevel back only when a row is selected.
         */
        private fun onConfirmClicked(t: ChoosePadelLevelFragment, v: View?) {
            t.presenter.confirmSelection()
        }
    }

    lateinit var adapter: PadelLevelAdapter
    lateinit var padelLevelDialogAdapter: PadelLevelDialogAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_choose_padel_level, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter must be assigned before loadLevels, because the presenter calls showLevels
        // synchronously and that reads the lateinit adapter.
        adapter = PadelLevelAdapter { presenter.selectLevel(it) }
        requireView().findViewById<RecyclerView>(R.id.lc).adapter = adapter
        presenter.loadLevels(currentLevel)
        requireView().findViewById<Button>(R.id.cs).setOnClickListener { onConfirmClicked(this, it) }
        padelLevelDialogAdapter = PadelLevelDialogAdapter(context)
        // Both dialog steps use requireView, so they can only run once the view exists, which
        // holds here inside onViewCreated.
        setupLevelDialog(padelLevelDialogAdapter)
        populateDialogAdapter(padelLevelDialogAdapter)
    }

    override fun onDestroyView() {
        presenter.onViewDestroyed()
        super.onDestroyView()
    }

    fun setupLevelDialog(dialogAdapter: PadelLevelDialogAdapter) {
        val levelsDialogView = LayoutInflater.from(context).inflate(R.layout.dialog_choose_padel_level, null)
        levelsDialogView.findViewById<RecyclerView>(R.id.Xf).adapter = dialogAdapter
        levelsDialogView.findViewById<RecyclerView>(R.id.Xf).layoutManager = LinearLayoutManager(context)

        // The dialog is built once per view creation and is then shown and dismissed repeatedly
        // rather than rebuilt.
        val dialog = AlertDialog.Builder(context)
            .setView(levelsDialogView)
            .create()

        requireView().findViewById<TextView>(R.id.io).apply {
            paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
        }
        requireView().findViewById<TextView>(R.id.io).setOnClickListener { showLevelDialog(levelsDialogView, dialog, it) }

    }

    fun populateDialogAdapter(dialogAdapter: PadelLevelDialogAdapter){
        // The dialog gets the full padelLevels list, independent of the presenter's selectable
        // rows.
        dialogAdapter.setLevels(padelLevels.toList())
    }

    override fun showLevels(levelList: List<PadelLevelBtn>) {
        adapter.setLevels(levelList)
    }

    /**
     * Reports the level together with the stored companion parameters. If the host is not an
     * EnrichProfileActivity, the safe cast yields null and nothing is reported.
     */
    override fun submitLevel(level: Int) {
        (activity as? EnrichProfileActivity)?.onPadelLevelSelected(sourceName, level, sourceDetail,isLevelOptional, isReturning, isSubmitted)
    }

    override fun onStart() {
        super.onStart()
        // Runs on every onStart, so the screen is tracked again each time the fragment starts, for
        // example when coming back from another screen.
        trackingPlan.trackScreen(
            mapOf(
                TrackingPlan.Screen.Level2 to 2,
                TrackingPlan.Screen.Chapter to "enrichissement",
                TrackingPlan.Screen.Page to "padel_level",
            )
        )
    }
}
