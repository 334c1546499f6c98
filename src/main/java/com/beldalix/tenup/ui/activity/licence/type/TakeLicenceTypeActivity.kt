/*
 * Lets the user pick one of the three TypeReclassement values from list items, each holding a
 * title, a detail text and a radio button, and returns the choice to the caller. A value passed in
 * EXTRA_SELECTED_PARAM is pre-checked. Clicking an item or its radio button checks that radio,
 * enables the confirm button and records the type in selectedType. Confirming returns it under
 * EXTRA_RESULT_PARAM with RESULT_OK, while the up arrow closes without setting a result.
 */
package com.beldalix.tenup.ui.activity.licence.type

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import com.beldalix.tenup.R
import com.beldalix.tenup.databinding.ActivityLicencewebReclassificationTypeBinding
import com.beldalix.tenup.ui.activity.licence.TypeReclassement

class TakeLicenceTypeActivity: AppCompatActivity() {

    companion object {}

    lateinit var binding        : ActivityLicencewebReclassificationTypeBinding
    /**
     * Set from the intent extra in onCreate and by each item click; this is the value returned on
     * confirm.
     */
    private var selectedType: TypeReclassement? = null

    private val viewCache = mutableMapOf<Int, View?>()

    // region ---   UI

    /**
     * Close activity and send back selected
     *  reclassification type contained in the "EXTRA_RESULT_PARAM" result extra.
     */
    private fun onConfirmClicked(view: View) {
        val returnIntent = Intent() // Intent holding the data to be returned
        // Carries selectedType as it stands, which is null if neither a preselection nor a click
        // has set it.
        returnIntent.putExtra("EXTRA_RESULT_PARAM", selectedType)
        setResult(Activity.RESULT_OK, returnIntent)
        finish()
    }

    /**
     * Forwards a radio button click to its item view, so both kinds of click go through
     * onItemClicked with the item's id.
     */
    private fun performItemClick(itemView: View, view: View) {
        itemView.performClick()
    }

    private fun onItemClicked(itemView: View, @IdRes itemId: Int, view: View) {
        selectRadioButton(itemView.findViewById(R.id.radioButton))
        selectTypeById(itemId)
    }

    /**
     * The radios sit in separate items, so all three are unchecked one by one before the new one
     * is checked, keeping a single selection. Enabling the button here makes confirm usable once
     * any type is chosen.
     */
    private fun selectRadioButton(radioButton: RadioButton) {
        binding.thirdItem.radioButton.isChecked = false
        binding.firstItem.radioButton.isChecked = false
        binding.secondItem.radioButton.isChecked = false

        radioButton.isChecked = true
        binding.button.isEnabled = true
    }

    /**
     * Item ids other than the three listed leave selectedType unchanged.
     */
    private fun selectTypeById(@IdRes itemId: Int) {
        when (itemId) {
            R.id.itemAssimilation -> selectedType = TypeReclassement.ASSIMILATION
            R.id.itemPresume -> selectedType = TypeReclassement.DEMANDE_CLASSEMENT_PRESUME
            R.id.itemReprise -> selectedType = TypeReclassement.REPRISE_COMPET
            else -> {} // never
        }
    }

    /**
     * Used only for the preselection in onCreate. It checks the radio without touching
     * selectedType, which the caller has already set.
     */
    private fun selectType(type: TypeReclassement?) {
        when (type) {
            TypeReclassement.ASSIMILATION               -> selectRadioButton(binding.firstItem.radioButton)
            TypeReclassement.DEMANDE_CLASSEMENT_PRESUME -> selectRadioButton(binding.secondItem.radioButton)
            TypeReclassement.REPRISE_COMPET             -> selectRadioButton(binding.thirdItem.radioButton)
            null -> {}
        }
    }

    /**
     * Sets text and click listeners only and leaves the checked state alone, so a preselection
     * made before binding is kept.
     */
    private fun bindItem(itemView: View, @IdRes itemId: Int, label: String, detail: String) {
        itemView.findViewById<TextView>(R.id.title).text = label
        itemView.findViewById<TextView>(R.id.detail).text = detail
        // check radio button
        itemView.findViewById<RadioButton>(R.id.radioButton).setOnClickListener { performItemClick(itemView, it) }
        // select type
        itemView.setOnClickListener { onItemClicked(itemView, itemId, it) }
    }

    // endregion


    // region ---   UI

    fun findViewCached(@IdRes viewId: Int): View? {
        // Only non-null results are stored, so an id missing from the layout is searched again on
        // every call.
        var view = viewCache[viewId]
        if (view == null) {
            view = findViewById(viewId)
            if (view != null) {
                viewCache[viewId] = view
            }
        }
        return view
    }

    // endregion


    // region ---   Activity UI

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityLicencewebReclassificationTypeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // A missing extra, or one of another type, gives null, so nothing is preselected.
        selectedType = intent.getSerializableExtra("EXTRA_SELECTED_PARAM") as? TypeReclassement
        selectedType?.let { selectType(it) }

        // Each item view must exist in the layout, since the !! throws otherwise. The id passed
        // with each view is what selectTypeById maps back to a type.
        bindItem(
            findViewCached(R.id.itemReprise)!!,
            R.id.itemReprise,
            getString(TypeReclassement.REPRISE_COMPET.label),
            getString(TypeReclassement.REPRISE_COMPET.detail)
        )

        bindItem(
            findViewCached(R.id.itemAssimilation)!!,
            R.id.itemAssimilation,
            getString(TypeReclassement.ASSIMILATION.label),
            getString(TypeReclassement.ASSIMILATION.detail)
        )

        bindItem(
            findViewCached(R.id.itemPresume)!!,
            R.id.itemPresume,
            getString(TypeReclassement.DEMANDE_CLASSEMENT_PRESUME.label),
            getString(TypeReclassement.DEMANDE_CLASSEMENT_PRESUME.detail)
        )

        binding.button.setOnClickListener { onConfirmClicked(it) }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Finishing without setResult leaves the default RESULT_CANCELED for the caller, and
        // selectedType is discarded.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        // Other menu items are reported as not handled.
        return false
    }

    // endregion
}
