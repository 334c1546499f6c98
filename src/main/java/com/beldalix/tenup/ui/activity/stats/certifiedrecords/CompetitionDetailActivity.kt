/*
 * Displays the details of one competition result. createIntent packs the caller's values into
 * extras, and onCreate reads them back with parseIntent into a CompetitionDetailData. It passes
 * that data, with a weak reference to this activity, to the injected presenter's loadData. The
 * presenter drives the screen through the View methods: rows for the adapter, the description
 * text, the tennis or other discipline icon and the visibility of the not-counted note. The
 * adapter is assigned before loadData runs, since showCompetitions writes to it and would throw on
 * an unset lateinit.
 */
package com.beldalix.tenup.ui.activity.stats.certifiedrecords

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.di.Injectable
import com.beldalix.tenup.R
import com.beldalix.tenup.adapter.SingleTwoLabelAdapterTransparent
import com.ua.evdatix.image.tracking.TrackingPlan
import java.lang.ref.WeakReference
import javax.inject.Inject

class CompetitionDetailActivity : AppCompatActivity(), CompetitionDetailActivityContract.View, Injectable {

    /**
     * Injected fields are lateinit; reading either before injection throws
     * UninitializedPropertyAccessException, and onCreate reads presenter.
     */
    @Inject
    lateinit var trackingPlan: TrackingPlan

    @Inject
    lateinit var presenter: CompetitionDetailActivityContract.Presenter

    /**
     * Set in onCreate; showCompetitions relies on it already being assigned.
     */
    lateinit var adapter: SingleTwoLabelAdapterTransparent

    override fun showPratiqueIcon(pratique: String) {
        // The match ignores case and looks for a substring, so TENNIS or any value containing
        // tennis shows Bc and hides Ac. Every other value shows Ac instead, including the fallback
        // used when the extra is missing.
        if (pratique.contains("tennis", true)) {
            findViewById<ImageView>(R.id.Bc).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.Ac).visibility = View.GONE
        } else {
            findViewById<ImageView>(R.id.Ac).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.Bc).visibility = View.GONE
        }
    }

    override fun setNotCountedNoteHidden(hidden: Boolean) {
        // GONE, unlike INVISIBLE, also frees the note's space in the layout.
        findViewById<TextView>(R.id.wb).visibility = if (hidden) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    override fun showDescription(description: String) {
        findViewById<TextView>(R.id.x7).text = description
    }

    companion object {
        private const val EXTRA_PRATIQUE = "EXTRA_PRATIQUE"
        private const val EXTRA_COMPETITION_NAME = "EXTRA_COMPETITION_NAME"
        private const val EXTRA_DATE_FIN = "EXTRA_DATE_FIN"
        private const val EXTRA_CATEGORY = "EXTRA_CATEGORY"
        private const val EXTRA_EPREUVE = "EXTRA_EPREUVE"
        private const val EXTRA_PARTENER = "EXTRA_PARTENER"
        private const val EXTRA_CLASSEMENT_PAIRE = "EXTRA_CLASSEMENT_PAIRE"
        private const val EXTRA_LAST_CAL = "EXTRA_LAST_CAL"
        private const val EXTRA_POINTS = "EXTRA_POINTS"
        private const val EXTRA_ID_HOMOLOGATION = "EXTRA_ID_HOMOLOGATION"
        private const val EXTRA_IS_VALID = "EXTRA_IS_VALID"

        /**
         * Each value goes under its own key from the companion; a new field needs a key, a
         * putExtra here and a matching read in parseIntent.
         */
        fun createIntent(
            context: Context,
            pratique: String,
            idHomologation: String,
            libelleCompetitionName: String,
            dateFin: String,
            categorie: String,
            epreuve: String,
            partenaire: String,
            isValidPoints: Boolean,
            classementPaire: Int,
            lastCalcule: String,
            points: Int
        ): Intent {
            val competitionIntent = Intent(context, CompetitionDetailActivity::class.java)
            competitionIntent.putExtra(
                EXTRA_PRATIQUE,
                pratique
            )
            competitionIntent.putExtra(
                EXTRA_COMPETITION_NAME,
                libelleCompetitionName
            )
            competitionIntent.putExtra(
                EXTRA_DATE_FIN,
                dateFin
            )
            competitionIntent.putExtra(
                EXTRA_CATEGORY,
                categorie
            )
            competitionIntent.putExtra(
                EXTRA_EPREUVE,
                epreuve
            )
            competitionIntent.putExtra(
                EXTRA_PARTENER,
                partenaire
            )
            competitionIntent.putExtra(
                EXTRA_CLASSEMENT_PAIRE,
                classementPaire
            )
            competitionIntent.putExtra(
                EXTRA_LAST_CAL,
                lastCalcule
            )
            competitionIntent.putExtra(
                EXTRA_POINTS,
                points
            )
            competitionIntent.putExtra(
                EXTRA_ID_HOMOLOGATION,
                idHomologation
            )
            competitionIntent.putExtra(
                EXTRA_IS_VALID,
                isValidPoints
            )
            return competitionIntent
        }

        fun parseIntent(myIntent: Intent): CompetitionDetailActivityContract.CompetitionDetailData {
            // Missing extras do not fail: strings fall back to an empty string, classementPaire
            // and points to 0, and isValidPoints to false.
            val pratique = myIntent.getStringExtra(EXTRA_PRATIQUE) ?: ""
            val idHomologation =
                myIntent.getStringExtra(EXTRA_ID_HOMOLOGATION) ?: ""
            val libelleCompetitionName =
                myIntent.getStringExtra(EXTRA_COMPETITION_NAME) ?: ""
            val dateFin =
                myIntent.getStringExtra(EXTRA_DATE_FIN) ?: ""
            val categorie =
                myIntent.getStringExtra(EXTRA_CATEGORY) ?: ""
            val epreuve =
                myIntent.getStringExtra(EXTRA_EPREUVE) ?: ""
            val partenaire =
                myIntent.getStringExtra(EXTRA_PARTENER) ?: ""
            val classementPaire =
                myIntent.getIntExtra(EXTRA_CLASSEMENT_PAIRE, 0)
            val lastCalcule =
                myIntent.getStringExtra(EXTRA_LAST_CAL) ?: ""
            val isValidPoints =
                myIntent.getBooleanExtra(EXTRA_IS_VALID, false)
            val points =
                myIntent.getIntExtra(EXTRA_POINTS, 0)
            // Arguments are positional and must follow the declaration order of
            // CompetitionDetailData, which differs from createIntent's parameter order; for
            // example, isValidPoints comes fifth here.
            return CompetitionDetailActivityContract.CompetitionDetailData(
                pratique,
                idHomologation,
                libelleCompetitionName,
                dateFin,
                isValidPoints,
                categorie,
                epreuve,
                partenaire,
                classementPaire,
                lastCalcule,
                points
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_competition_detail)
        setSupportActionBar(findViewById(R.id.gq))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        val data = parseIntent(intent)
        // The toolbar navigation icon goes back the same way the system back button does.
        findViewById<Toolbar>(R.id.hq)
            .setNavigationOnClickListener {
                onBackPressed()
            }
        adapter = SingleTwoLabelAdapterTransparent()
        findViewById<RecyclerView>(R.id.y7).adapter = adapter
        // Passing a WeakReference keeps the presenter from holding this activity strongly, so the
        // activity can still be collected after it is destroyed.
        presenter.loadData(WeakReference(this), data)
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            // The up arrow enabled in onCreate arrives as android.R.id.home and finishes the
            // activity; super is still called and its result returned.
            android.R.id.home -> {
                finish()
            }
        }
        return super.onOptionsItemSelected(menuItem)
    }

    override fun showCompetitions(list: List<SingleTwoLabelAdapterTransparent.Cell>) {
        // toMutableList copies the list, so the adapter receives its own copy rather than the
        // presenter's list.
        adapter.updateCells(list.toMutableList())
    }
}
