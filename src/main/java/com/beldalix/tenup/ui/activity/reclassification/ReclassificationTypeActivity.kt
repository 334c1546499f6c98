/*
 * Lets the user pick one reclassification request type from a set of check buttons and hands the
 * pick back to the calling screen. onCreate reads two string extras: a JSON list of offered
 * options, which decides which option rows are shown, and a previously chosen type, which
 * pre-checks the matching button. The buttons sit outside any RadioGroup, so each checked-change
 * handler clears every button, re-checks its own, stores its type string in selectedType and
 * refreshes the confirm button. Confirm returns selectedType under EXTRA_RESULT_PARAM with
 * RESULT_OK, and the info images open explanatory dialogs.
 */
package com.beldalix.tenup.ui.activity.reclassification

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.CompoundButton
import androidx.appcompat.app.AppCompatActivity
import com.beldalix.hide
import com.beldalix.show
import com.beldalix.tenup.R
import com.beldalix.tenup.databinding.ActivityReclassificationTypeBinding
import com.beldalix.tenup.ui.utils.showMessageDialog
import com.beldalix.utils.orZeroInt
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import timber.log.Timber

class ReclassificationTypeActivity : AppCompatActivity() {

    /**
     * Type string of the checked option, or null after clearSelection; this is what
     * onConfirmClicked sends back, so each handler must assign it after calling clearSelection,
     * which nulls it.
     */
    private var selectedType: String? = null
    private fun onAssimilationCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Only the true event does work: clearSelection fires the other buttons' listeners with
        // false, and those calls fall through this check, so one tap runs the body once.
        if (isChecked) {
            // Uncheck other radio buttons
            clearSelection()
            // Keep this one checked
            buttonView.isChecked = true
            selectedType = "ASSIMILATION"
            updateConfirmButton()
        }
    }

    /**
     * Title and message come from string resources, and the dismiss string goes in as the last
     * argument.
     */
    private fun onAssimilationInfoClicked(view: View) {

        val title = getString(R.string.assimilation_title)
        val message = getString(R.string.assimilation_description)
        showMessageDialog(
            this,
            title,
            message,
            true,
            null,
            getString(R.string.dismiss)
        )
    }

    /**
     * Shows the same title and text as onAssimilationInfoClicked; it is the listener firstImage
     * keeps after onCreate.
     */
    private fun onAssimilationHelpClicked(view: View) {
        val title = getString(R.string.assimilation_title)
        val message = getString(R.string.assimilation_description)
        showMessageDialog(
            this,
            title,
            message,
            true,
            null,
            getString(R.string.dismiss)
        )
    }

    private fun onOtherInfoClicked(view: View) {

        val title = getString(R.string.other_title)
        val message = getString(R.string.other_description)
        showMessageDialog(
            this,
            title,
            message,
            true,
            null,
            getString(R.string.dismiss)
        )

    }

    /**
     * The caller gets RESULT_OK with the type string under EXTRA_RESULT_PARAM; if selectedType is
     * null the extra is still put, holding null.
     */
    private fun onConfirmClicked(view: View) {
        val intent = Intent()
        intent.putExtra("EXTRA_RESULT_PARAM", selectedType)
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * Same steps as the assimilation handler, and the handlers below follow it too; only the
     * stored type string differs.
     */
    private fun onRepriseCompetCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            // Uncheck other radio buttons
            clearSelection()
            // Keep this one checked
            buttonView.isChecked = true
            selectedType = "REPRISE_COMPET"
            updateConfirmButton()
        }
    }

    private fun onRepriseBlessureCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            // Uncheck other radio buttons
            clearSelection()
            // Keep this one checked
            buttonView.isChecked = true
            selectedType = "REPRISE_BLESSURE"
            updateConfirmButton()
        }
    }

    private fun onOtherCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            // Uncheck other radio buttons
            clearSelection()
            // Keep this one checked
            buttonView.isChecked = true
            selectedType = "OTHER"
            updateConfirmButton()
        }
    }

    private fun onPresumedRequestCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            // Uncheck other radio buttons
            clearSelection()
            // Keep this one checked
            buttonView.isChecked = true
            selectedType = "DEMANDE_CLASSEMENT_PRESUME"
            updateConfirmButton()
        }
    }

    private fun onPresumedConfirmCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            // Uncheck other radio buttons
            clearSelection()
            // Keep this one checked
            buttonView.isChecked = true
            selectedType = "CONFIRMATION_CLASSEMENT_PRESUME"
            updateConfirmButton()
        }
    }

    private fun onPlayerLevelCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            // Uncheck other radio buttons
            clearSelection()
            // Keep this one checked
            buttonView.isChecked = true
            selectedType = "DEMANDE_NIVEAU_DE_JEU"
            updateConfirmButton()
        }
    }

    private fun onRepriseInfoClicked(view: View) {
        val title = getString(R.string.reprise_title)
        val message = getString(R.string.reprise_description)
        showMessageDialog(
            this,
            title,
            message,
            true,
            null,
            getString(R.string.dismiss)
        )
    }

    private fun onInjuredInfoClicked(view: View) {
        val title = getString(R.string.injured_title)
        val message = getString(R.string.injured_description)
        showMessageDialog(
            this,
            title,
            message,
            true,
            null,
            getString(R.string.dismiss)
        )
    }

    /**
     * Enabled while option1Button, option3Button, option7Button or option2Button is checked; the
     * other three buttons are not read here. It reads the buttons' state rather than selectedType,
     * so it must run after the check state is settled.
     */
    private fun updateConfirmButton() {
        binding.confirmButton.isEnabled =
            binding.option1Button.isChecked || binding.option3Button.isChecked
                    || binding.option7Button.isChecked || binding.option2Button.isChecked
    }

    /**
     * Assigned right after super.onCreate; every helper here reads it, so none may run before
     * inflate.
     */
    lateinit var binding: ActivityReclassificationTypeBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityReclassificationTypeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Setup toolbar
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Either extra may be absent, in which case getStringExtra gives null.
        val mListJson = intent.getStringExtra("EXTRA_LIST_PARAM")
        val mSelected = intent.getStringExtra("EXTRA_SELECTED_PARAM")

        // Runs before any listener is attached, so setting isChecked here fires no handler;
        // restoreSelection sets selectedType itself.
        restoreSelection(mSelected)

        // Gson returns null for a null JSON string, so mList may be null;
        // updateContainerVisibility takes a nullable list.
        var mList = Gson().fromJson<List<ReclassificationActivityContract.TypeOptions>>(
            mListJson,
            object : TypeToken<List<ReclassificationActivityContract.TypeOptions>>() {}.type
        )

        Timber.d("mList json = $mListJson")
        Timber.d("mList = $mList")

        updateContainerVisibility(mList)





        // Handle radio button selection without RadioGroup
        binding.option1Button.setOnCheckedChangeListener { buttonView, isChecked ->
            onAssimilationCheckedChanged(buttonView, isChecked)
        }
        binding.option7Button.setOnCheckedChangeListener { buttonView, isChecked ->
            onRepriseCompetCheckedChanged(buttonView, isChecked)
        }
        binding.option2Button.setOnCheckedChangeListener { buttonView, isChecked ->
            onRepriseBlessureCheckedChanged(buttonView, isChecked)
        }
        binding.option3Button.setOnCheckedChangeListener { buttonView, isChecked ->
            onOtherCheckedChanged(buttonView, isChecked)
        }
        binding.option5Button.setOnCheckedChangeListener { buttonView, isChecked ->
            onPresumedRequestCheckedChanged(buttonView, isChecked)
        }
        binding.option6Button.setOnCheckedChangeListener { buttonView, isChecked ->
            onPresumedConfirmCheckedChanged(buttonView, isChecked)
        }
        binding.option4Button.setOnCheckedChangeListener { buttonView, isChecked ->
            onPlayerLevelCheckedChanged(buttonView, isChecked)
        }

        // Setup button listeners
        binding.footerImage.setOnClickListener { onRepriseInfoClicked(it) }

        binding.secondImage.setOnClickListener { onInjuredInfoClicked(it) }

        binding.firstImage.setOnClickListener { onAssimilationInfoClicked(it) }

        // setOnClickListener holds one listener, so this call replaces the one set just above;
        // both show the assimilation dialog.
        binding.firstImage.setOnClickListener { onAssimilationHelpClicked(it) }

        binding.thirdImage.setOnClickListener { onOtherInfoClicked(it) }

        binding.confirmButton.setOnClickListener { onConfirmClicked(it) }
    }

    /**
     * The toolbar up arrow closes the screen without setResult, so the caller sees the default
     * RESULT_CANCELED and no result extra.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }

            else -> false
        }
    }

    /**
     * A row is shown when the list holds at least one entry with its id; for every row except
     * option7 that entry must also have showInOther false. For example [{id: ASSIMILATION,
     * showInOther: true}] hides option1Layout, while [{id: REPRISE_COMPET, showInOther: true}]
     * still shows option7Layout. option3Layout is not touched here.
     */
    private fun updateContainerVisibility(mList: List<ReclassificationActivityContract.TypeOptions>?) {

        // With a null list the safe call yields null, and orZeroInt turns that into an Int before
        // the comparison.
        if (mList?.count { it.id == "ASSIMILATION" && !it.showInOther }.orZeroInt() > 0) {
            binding.option1Layout.show()
        } else {
            binding.option1Layout.hide()
        }

        if (mList?.count { it.id == "REPRISE_COMPET" }.orZeroInt() > 0) {
            binding.option7Layout.show()
        } else {
            binding.option7Layout.hide()
        }

        if (mList?.count { it.id == "REPRISE_BLESSURE" && !it.showInOther }.orZeroInt() > 0) {
            binding.option2Layout.show()
        } else {
            binding.option2Layout.hide()
        }

        if (mList?.count { it.id == "DEMANDE_CLASSEMENT_PRESUME" && !it.showInOther }.orZeroInt() > 0) {
            binding.option5Layout.show()
        } else {
            binding.option5Layout.hide()
        }

        if (mList?.count { it.id == "CONFIRMATION_CLASSEMENT_PRESUME" && !it.showInOther }.orZeroInt() > 0) {
            binding.option6Layout.show()
        } else {
            binding.option6Layout.hide()
        }

        if (mList?.count { it.id == "DEMANDE_NIVEAU_DE_JEU" && !it.showInOther }.orZeroInt() > 0) {
            binding.option4Layout.show()
        } else {
            binding.option4Layout.hide()
        }
    }

    /**
     * Checks the button whose type equals mSelected and unchecks the rest. With null or an unknown
     * string no button ends up checked, yet selectedType still takes that value.
     */
    private fun restoreSelection(mSelected: String?) {
        binding.option1Button.isChecked = mSelected == "ASSIMILATION"
        binding.option7Button.isChecked = mSelected == "REPRISE_COMPET"
        binding.option2Button.isChecked = mSelected == "REPRISE_BLESSURE"
        binding.option5Button.isChecked = mSelected == "DEMANDE_CLASSEMENT_PRESUME"
        binding.option6Button.isChecked = mSelected == "CONFIRMATION_CLASSEMENT_PRESUME"
        binding.option4Button.isChecked = mSelected == "DEMANDE_NIVEAU_DE_JEU"
        binding.option3Button.isChecked = mSelected == "OTHER"
        selectedType = mSelected
        updateConfirmButton()
    }

    /**
     * Unchecks all seven buttons and nulls selectedType; callers re-check their own button
     * afterwards. It does not refresh the confirm button, so callers run updateConfirmButton once
     * the new state is set.
     */
    private fun clearSelection() {
        binding.option1Button.isChecked = false
        binding.option3Button.isChecked = false
        binding.option7Button.isChecked = false
        binding.option2Button.isChecked = false
        binding.option5Button.isChecked = false
        binding.option6Button.isChecked = false
        binding.option4Button.isChecked = false
        selectedType = null
    }

    companion object
}
