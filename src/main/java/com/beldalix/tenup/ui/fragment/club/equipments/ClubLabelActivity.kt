/*
 * Shows the club labels a club holds. A caller builds the launch Intent with createIntent, which
 * stores one boolean extra per label. onCreate inflates the view binding, then populateLabels
 * reads each extra and adds an icon, name and description item for each true flag. The items go to
 * a ClubsLabelAdapter set on the RecyclerView. bindToolbar makes the toolbar's navigation icon
 * trigger back navigation.
 */
package com.beldalix.tenup.ui.fragment.club.equipments

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.beldalix.tenup.R
import com.beldalix.tenup.databinding.ActivityClubLabelBinding

class ClubLabelActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate before populateLabels and bindToolbar read it; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityClubLabelBinding

    companion object {
        /**
         * The keys are private, so within this file only createIntent writes them and
         * populateLabels reads them.
         */
        private const val HAS_LABEL_ENGAGE = "HAS_LABEL_ENGAGE"
        private const val HAS_LABEL_FORMATEUR = "HAS_LABEL_FORMATEUR"
        private const val HAS_LABEL_SANTE = "HAS_LABEL_SANTE"
        private const val HAS_LABEL_ROLAND_GARROS = "HAS_LABEL_ROLAND_GARROS"

        fun createIntent(
            context: Context,
            hasLabelEngage: Boolean,
            hasLabelFormateur: Boolean,
            hasLabelSante: Boolean,
            hasLabelRolandGarros: Boolean
        ): Intent =
            Intent(context, ClubLabelActivity::class.java).apply {
                putExtra(HAS_LABEL_ENGAGE, hasLabelEngage)
                putExtra(HAS_LABEL_FORMATEUR, hasLabelFormateur)
                putExtra(HAS_LABEL_SANTE, hasLabelSante)
                putExtra(HAS_LABEL_ROLAND_GARROS, hasLabelRolandGarros)
            }
    }

    data class LabelItem(
        val icon: Int,
        val name: String,
        val description: String
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        /**
         * Must run before setContentView and before the two calls below, since both use binding.
         */
        binding = ActivityClubLabelBinding.inflate(layoutInflater)
        setContentView(binding.root)

        populateLabels()
        bindToolbar()
    }


    fun populateLabels() {
        // The order of the four checks fixes the display order. For example, with only sante and
        // engage set, the list holds two items, with the engage item first.
        val labels = mutableListOf<LabelItem>()

        // A missing extra reads as false, so an Intent not built by createIntent yields an empty
        // list and an adapter with no items.
        if (intent.getBooleanExtra(HAS_LABEL_ENGAGE, false)) {
            labels.add(
                LabelItem(
                    R.drawable.ic_club_engage_label,
                    getString(R.string.club_label_engage_name),
                    getString(R.string.club_label_engage_description)
                )
            )
        }
        if (intent.getBooleanExtra(HAS_LABEL_FORMATEUR, false)) {
            labels.add(
                LabelItem(
                    R.drawable.ic_club_formateur_label,
                    getString(R.string.club_label_formateur_name),
                    getString(R.string.club_label_formateur_description),
                )
            )
        }
        if (intent.getBooleanExtra(HAS_LABEL_SANTE, false)) {
            labels.add(
                LabelItem(
                    R.drawable.logo_la_vie_my_tennis,
                    getString(R.string.club_label_sante_name),
                    getString(R.string.club_label_sante_description),
                )
            )
        }
        if (intent.getBooleanExtra(HAS_LABEL_ROLAND_GARROS, false)) {
            labels.add(
                LabelItem(
                    R.drawable.ic_label_roland_garros,
                    getString(R.string.club_label_roland_garros_name),
                    getString(R.string.club_label_roland_garros_description),
                )
            )
        }
        binding.recyclerView.apply {
            // Each call creates a new adapter filled with the freshly built list.
            adapter = ClubsLabelAdapter().apply { updateLabels(labels) }
        }
    }

    fun bindToolbar() {
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
    }
}
