/*
 * Connects four topic notification radio groups, a general notification choice and a partner
 * search panel to an injected presenter. The radio listeners are registered in onCreate before the
 * view is attached. When the presenter calls back into the View setters, they select buttons with
 * performClick, which can fire those same listeners and hand the value back to the presenter. load
 * runs on every onStart, so the presenter reloads each time the screen becomes visible again, for
 * example after the system settings page is closed. Turning general notifications on or off goes
 * through one of two confirmation dialogs built on the same dialog layout.
 */
package com.beldalix.tenup.ui.activity.parameters

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.beldalix.areNotificationsEnabled
import com.beldalix.base.BaseAppCompatActivity
import com.beldalix.di.Injectable
import com.beldalix.domain.model.profile.UserVisibility
import com.beldalix.domain.usecase.profile.GetUserClubsWithVisibilityUseCase
import com.beldalix.hide
import com.beldalix.show
import com.beldalix.tenup.R
import com.beldalix.tenup.coreui.view.FftProgressBar
import com.beldalix.tenup.ui.fragment.profile.search.ChooseSearchFragment
import com.ua.evdatix.image.tracking.TrackingPlan
import com.ua.evdatix.image.tracking.TrackingPlan.Screen
import com.wonderpush.sdk.inappmessaging.InAppMessaging
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.support.HasSupportFragmentInjector
import java.lang.ref.WeakReference
import javax.inject.Inject
import timber.log.Timber

/**
 * Settings screen for the user's notification options, general notifications and partner search.
 * All logic sits in the presenter; this activity only forwards clicks and renders the state it is
 * given.
 */
class AccountProfileSettingsActivity : BaseAppCompatActivity(), AccountProfileSettingsActivityContract.View,
    HasSupportFragmentInjector, Injectable {

    /**
     * Returned by supportFragmentInjector so that fragments placed in R.id.dm, such as
     * ChooseSearchFragment, can be injected.
     */
    @Inject
    lateinit var fragmentInjector: DispatchingAndroidInjector<Fragment>

    /**
     * AccountProfileSettingsActivityModule binds this to AccountProfileSettingsActivityPresenter.
     * It is attached in onCreate and detached in onDestroy.
     */
    @Inject
    lateinit var presenter: AccountProfileSettingsActivityContract.Presenter

    @Inject
    lateinit var trackingPlan: TrackingPlan

    override fun supportFragmentInjector() = fragmentInjector

    companion object {
        /**
         * An explicit intent with no extras, so callers pass nothing to this screen.
         */
        fun newIntent(context: Context): Intent =
            Intent(context, AccountProfileSettingsActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_account_profile_settings)

        // The toolbar becomes the support action bar, and its home item is handled in
        // onOptionsItemSelected.
        setSupportActionBar(findViewById<Toolbar>(R.id.fq))

        // The enabled state of this save button is driven by the presenter through setSaveEnabled.
        findViewById<Button>(R.id.ql).setOnClickListener {
            presenter.save()
        }
        // Each group maps its yes button to true and its no button to false. Any other id, such as
        // -1 when the group is cleared, matches no branch and is ignored.
        findViewById<RadioGroup>(R.id.Ae).setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.Be -> presenter.setNotifActuFft(true)
                R.id.ze -> presenter.setNotifActuFft(false)
            }
        }

        findViewById<RadioGroup>(R.id.Ee).setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.Fe -> presenter.setNotifAvantagesLicensee(true)
                R.id.De -> presenter.setNotifAvantagesLicensee(false)
            }
        }

        findViewById<RadioGroup>(R.id.Ne).setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.Oe -> presenter.setNotifCommunity(true)
                R.id.Me -> presenter.setNotifCommunity(false)
            }
        }

        findViewById<RadioGroup>(R.id.Je).setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.Ke -> presenter.setNotifClub(true)
                R.id.Ie -> presenter.setNotifClub(false)
            }
        }

        // Attached last, so every listener exists before the presenter can push state. Because
        // only a weak reference is passed, that reference alone does not keep the activity alive.
        presenter.attachView(WeakReference(this))
    }

    override fun onDestroy() {
        // The presenter is detached before the activity's own teardown in super.onDestroy.
        presenter.detachView()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        // The toolbar's up item acts like back, but super is still called and its result is
        // returned.
        if (menuItem.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(menuItem)
    }

    override fun onPause() {
        // In-app messages are suppressed only while this screen is resumed, and they are restored
        // as it pauses.
        InAppMessaging.getInstance().setMessagesSuppressed(false)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        InAppMessaging.getInstance().setMessagesSuppressed(true)
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, not just the first, so a return from the app details settings
        // opened by showNotificationSettingsDialog triggers a new load.
        presenter.load()
        // Records the screen view using the level and page keys from TrackingPlan.Screen.
        trackingPlan.trackScreen(
            mapOf(
                Screen.Level2.key to 3,
                Screen.Page.key to "mes_parametres"
            )
        )
    }

    override fun setSaveEnabled(enabled: Boolean) {
        findViewById<Button>(R.id.ql).isEnabled = enabled
    }

    /**
     * performClick checks the button and, if it was not already checked, fires the group listener
     * from onCreate, so the presenter receives the same value back. Null leaves the current
     * selection untouched.
     */
    override fun setNotifAvantagesLicensee(enabled: Boolean?) {
        when (enabled) {
            true -> findViewById<RadioButton>(R.id.Fe).performClick()
            false -> findViewById<RadioButton>(R.id.De).performClick()
            null -> {}
        }
    }

    override fun showSavedMessage() {
        Toast.makeText(this, R.string.account_profile_settings_text, Toast.LENGTH_LONG).show()
    }

    /**
     * Unlike the other setters, null hides the whole club section R.id.Ge. A known value shows the
     * section again before selecting the matching button.
     */
    override fun setNotifClub(enabled: Boolean?) {
        when (enabled) {
            true -> {
                findViewById<ConstraintLayout>(R.id.Ge).visibility = View.VISIBLE
                findViewById<RadioButton>(R.id.Ke).performClick()
            }
            false -> {
                findViewById<ConstraintLayout>(R.id.Ge).visibility = View.VISIBLE
                findViewById<RadioButton>(R.id.Ie).performClick()
            }
            null -> findViewById<ConstraintLayout>(R.id.Ge).visibility = View.GONE
        }
    }

    /**
     * Same pattern as setNotifAvantagesLicensee, applied to the R.id.Ae group.
     */
    override fun setNotifActuFft(enabled: Boolean?) {
        when (enabled) {
            true -> findViewById<RadioButton>(R.id.Be).performClick()
            false -> findViewById<RadioButton>(R.id.ze).performClick()
            null -> {}
        }
    }

    override fun showMessage(message: String?) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    /**
     * Tracking has no control on this screen, so the call is ignored.
     */
    override fun setTrackingEnabled(value: Boolean?) {
        // Do nothing
    }

    /**
     * Not part of the View contract. The initial scope and club visibility codes are forwarded
     * first, then the current scope, then the club restrictions reduced to their codes. For
     * example, two clubs with codes "A" and "B" become listOf("A", "B").
     */
    fun bindSettings(
        scope: String,
        clubRestrictions: List<GetUserClubsWithVisibilityUseCase.Club>,
        initialScope: String?,
        initialClubsWithVisibilityCodes: List<String>?
    ) {
        // Debug log with each of the four inputs on its own line.
        Timber.d(
            "scope=" + scope + "\n" +
                "clubRestrictions=" + clubRestrictions + "\n" +
                "initialScope=" + initialScope + "\n" +
                "initialClubsWithVisibilityCodes=" + initialClubsWithVisibilityCodes + "\n"
        )
        presenter.setInitialScope(initialScope)
        presenter.setClubVisibilityCodes(initialClubsWithVisibilityCodes)

        presenter.setScope(scope)

        presenter.setClubRestrictions(clubRestrictions.map { it.code })
    }

    override fun setLoading(loading: Boolean) {
        // The progress bar is set to GONE rather than INVISIBLE, so it takes no layout space when
        // hidden.
        findViewById<FftProgressBar>(R.id.oj).visibility = if (loading) View.VISIBLE else View.GONE
    }

    /**
     * The listener is removed while the choice is applied, so this programmatic click neither
     * opens a dialog nor notifies the presenter. It is then reattached for user clicks.
     */
    override fun setGeneralNotificationsChoice(enabled: Boolean) {
        findViewById<RadioGroup>(R.id.Qe).setOnCheckedChangeListener(null)
        if (enabled) {
            findViewById<RadioButton>(R.id.Re).performClick()
        } else {
            findViewById<RadioButton>(R.id.Pe).performClick()
        }
        findViewById<RadioGroup>(R.id.Qe).setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                // Before telling the presenter anything, choosing "on" checks whether the app's
                // notifications are enabled at system level. If they are not, the settings dialog
                // opens instead.
                R.id.Re -> {
                    if (applicationContext.areNotificationsEnabled()) {
                        presenter.setGeneralNotifications(true)
                    } else {
                        showNotificationSettingsDialog()
                    }

                }
                R.id.Pe -> {
                    // Choosing "off" always asks for confirmation, and the presenter is told only
                    // if the first dialog button is pressed.
                    showNotificationsOffDialog()
                }
            }
        }
    }

    /**
     * Confirm dialog for turning general notifications off. The first button commits the
     * refusal; the second puts the radio back to "allowed" without telling the presenter.
     */
    private fun showNotificationsOffDialog() {
        val dialogView =
            LayoutInflater.from(this).inflate(R.layout.fft_dialog, null)

        val dialog: AlertDialog = AlertDialog.Builder(this)
            .setView(dialogView)
            .create()

        // TextViews Jp and s0 of the shared layout are hidden, so only the message hd and the
        // buttons nf and X0 are used.
        dialogView.findViewById<TextView>(R.id.Jp).hide()
        dialogView.findViewById<TextView>(R.id.s0).hide()
        dialogView.findViewById<TextView>(R.id.hd).text =
            getString(R.string.account_profile_settings_text_2)
        dialogView.findViewById<Button>(R.id.nf).text = getString(R.string.cart_text_4)
        dialogView.findViewById<Button>(R.id.X0).text = getString(R.string.account_profile_settings_text_3)

        with(dialogView) {
            findViewById<Button>(R.id.nf).setOnClickListener {
                presenter.setGeneralNotifications(false)
                dialog.dismiss()
            }
            findViewById<Button>(R.id.X0).setOnClickListener {
                // setGeneralNotificationsChoice detaches the listener while it selects, so this
                // revert does not open the settings dialog again.
                setGeneralNotificationsChoice(true)
                dialog.dismiss()
            }
        }
        dialog.show()
    }

    private fun showNotificationSettingsDialog() {
        val dialogView =
            LayoutInflater.from(this).inflate(R.layout.fft_dialog, null)

        val dialog: AlertDialog = AlertDialog.Builder(this)
            .setView(dialogView)
            .create()

        dialogView.findViewById<TextView>(R.id.Jp).hide()
        dialogView.findViewById<TextView>(R.id.s0).hide()
        dialogView.findViewById<TextView>(R.id.hd).text =
            getString(R.string.account_profile_settings_text_4)
        dialogView.findViewById<Button>(R.id.nf).text = getString(R.string.cart_text_4)
        dialogView.findViewById<Button>(R.id.X0).text = getString(R.string.account_profile_settings_text_3)

        with(dialogView) {
            findViewById<Button>(R.id.nf).setOnClickListener {
                // The presenter records true before the system app details page for this package
                // is opened. FLAG_ACTIVITY_NEW_TASK starts that page in its own task.
                presenter.setGeneralNotifications(true)
                startActivity(
                    Intent().apply {
                        action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        data = Uri.fromParts("package", packageName, null)
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                )
                dialog.dismiss()
            }
            findViewById<Button>(R.id.X0).setOnClickListener {
                // Cancel puts the radio back to "off" with the listener detached, and the
                // presenter is not told.
                setGeneralNotificationsChoice(false)
                dialog.dismiss()
            }
        }
        dialog.show()
    }

    /**
     * Same pattern as setNotifAvantagesLicensee, applied to the R.id.Ne group.
     */
    override fun setNotifCommunity(enabled: Boolean?) {
        when (enabled) {
            true -> findViewById<RadioButton>(R.id.Oe).performClick()
            false -> findViewById<RadioButton>(R.id.Me).performClick()
            null -> {}
        }
    }

    /**
     * The fragment receives the visibility's scope and its club restrictions with null entries
     * dropped. A null list stays null.
     */
    override fun showSearchFragment(userVisibility: UserVisibility) {
        val searchFragment = ChooseSearchFragment.newInstance(
            scope = userVisibility.scope,
            clubRestrictions = userVisibility.clubRestrictions?.filterNotNull()
        )
        supportFragmentManager.beginTransaction()
            .replace(R.id.dm, searchFragment)
            .commit()
        // Runs the replace immediately, so the fragment is attached before setupTitle is called on
        // it.
        supportFragmentManager.executePendingTransactions()
        searchFragment.setupTitle()
    }

    /**
     * Toggles the label and both radio buttons of each of the four topic groups. The general
     * notification group R.id.Qe and the save button are not affected.
     */
    override fun setFormEnabled(enabled: Boolean) {
        findViewById<TextView>(R.id.ye).isEnabled = enabled
        findViewById<RadioButton>(R.id.Be).isEnabled = enabled
        findViewById<RadioButton>(R.id.ze).isEnabled = enabled

        findViewById<TextView>(R.id.Le).isEnabled = enabled
        findViewById<RadioButton>(R.id.Oe).isEnabled = enabled
        findViewById<RadioButton>(R.id.Me).isEnabled = enabled

        findViewById<TextView>(R.id.Ce).isEnabled = enabled
        findViewById<RadioButton>(R.id.Fe).isEnabled = enabled
        findViewById<RadioButton>(R.id.De).isEnabled = enabled

        findViewById<TextView>(R.id.He).isEnabled = enabled
        findViewById<RadioButton>(R.id.Ke).isEnabled = enabled
        findViewById<RadioButton>(R.id.Ie).isEnabled = enabled
    }

    /**
     * The title R.id.fm and the fragment container R.id.dm are always shown or hidden together.
     */
    override fun setPartnerSearchVisible(visible: Boolean) {
        if(visible) {
            findViewById<TextView>(R.id.fm).show()
            findViewById<FrameLayout>(R.id.dm).show()
        } else {
            findViewById<TextView>(R.id.fm).hide()
            findViewById<FrameLayout>(R.id.dm).hide()
        }
    }
}
