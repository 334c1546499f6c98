/*
 * Shows the user's notifications in a list and wires each row's callbacks either to other screens
 * or to accept and refuse calls on NotificationsViewModel. It also renders the view model's
 * LiveData for errors, loading, list contents and confirmation popups. onCreate must call
 * initViewModel before initViews, because the adapter takes bound references such as
 * viewModel::acceptScoreMatch when it is built. Every child screen opens with request code 0, and
 * an OK result from any of them reloads the notifications.
 */
package com.beldalix.tenup.ui.activity.notification

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.base.BaseAppCompatActivity
import com.beldalix.di.Injectable
import com.beldalix.di.viewmodel.ViewModelFactory
import com.beldalix.domain.model.notification.NotificationModel
import com.beldalix.tenup.R
import com.beldalix.tenup.adapter.NotificationsAdapter
import com.beldalix.tenup.coreui.view.FftProgressBar
import com.beldalix.di.viewmodel.observeNonNull
import com.beldalix.tenup.navigation.IntentKey
import com.beldalix.tenup.ui.activity.match.fillscore.libre.FillScoreLibreActivity
import com.beldalix.tenup.ui.activity.match.fillscore.loisir.FillScoreLoisirActivity
import com.beldalix.tenup.ui.activity.match.fillscore.loisir.FillScoreLoisirActivityContract
import com.beldalix.tenup.ui.activity.match.pending.ChallengeMatchPendingActivity
import com.beldalix.tenup.ui.activity.profile.player.PlayerProfileActivity
import com.beldalix.tenup.ui.activity.stats.match.StatsMatchActivity
import com.ua.evdatix.image.tracking.TrackingPlan
import com.ua.evdatix.image.tracking.TrackingPlan.Event
import java.lang.ref.WeakReference
import javax.inject.Inject
import timber.log.Timber

class NotificationsActivity : BaseAppCompatActivity(), Injectable {

	@Inject
	lateinit var viewModelFactory: ViewModelFactory

	@Inject
	lateinit var trackingPlan: TrackingPlan

	/**
	 * Assigned in initViewModel, which also hands it a weak reference back to this activity.
	 */
	lateinit var viewModel: NotificationsViewModel
	/**
	 * Assigned in initViews after the observers are registered. LiveData only delivers once the
	 * owner is started, so the cells observer runs with the adapter already set.
	 */
	lateinit var adapter: NotificationsAdapter

	companion object {

		fun createIntent(context: Context): Intent {
			return Intent(context, NotificationsActivity::class.java)
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_notifications)
		// Order matters: initViews reads viewModel while building the adapter and would throw if
		// it were still uninitialised.
		initViewModel()
		initViews()
	}

	fun initViews() {
		setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
		supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_menu_back_white)
		supportActionBar?.setDisplayHomeAsUpEnabled(true)
		// Sets the empty-state label once; the cells observer decides whether this view or the
		// list is shown.
		findViewById<View>(R.id.elAucunNotification).findViewById<TextView>(R.id.tvEmptyLabel).setText(R.string.notifications_no_notification)

		adapter =
			NotificationsAdapter(
				communityItemClickListener = { startActivityForResult(PlayerProfileActivity.resolve(this, IntentKey.PlayerProfileKey(isDeepLink = true, idCrm = it, sexe = null)), 0) },
				challengeItemClickListener = { idMatch, isValidatedMatch ->
					Timber.i("Challenge item with id:$idMatch is clicked, isValidatedMatch=$isValidatedMatch")
					if (!isValidatedMatch) {
						// A match that is not yet validated opens the pending screen; a validated
						// one opens its leisure stats.
						startActivityForResult(ChallengeMatchPendingActivity.createIntent(this, idMatch), 0)
					} else {
						startActivityForResult(StatsMatchActivity.createLeisureIntent(this, idMatch), 0)
					}
				},
				communityActionsListener = { idInvitation, playerName, accept ->
					viewModel.respondCommunity(idInvitation, playerName, accept)
				},
				challengeActionsListener = { idMatch, accept ->
					viewModel.respondLeisureMatch(idMatch, accept)
				},
				challengeScoreAcceptListener = viewModel::acceptScoreMatch,
				challengeScoreEditListener = { idMatch, isMatchLibre, hasScoreBeenRefusedByPlayers ->
					viewModel.notifications.firstOrNull { it.id == idMatch && it is NotificationModel.ScoreMatchNotification }
						?.let { it as NotificationModel.ScoreMatchNotification }
						?.let { notif ->
							trackingPlan.trackEvent(
								mapOf<Event, Any>(
									Event.Level2 to 9,
									Event.Chapter to if (notif.includeRanking) "match_libre" else "match_loisir",
									Event.SubChapter to (notif.practice ?: ""),
									Event.SubSubChapter to (notif.formatCode ?: ""),
									Event.Label to "score_modifie",
									Event.Type to TrackingPlan.ClickType.Touch
								)
							)
						}
					val completeScoreIntent =
						if (isMatchLibre) {
							// The tracking event above fires only if viewModel.notifications holds
							// a ScoreMatchNotification with this id. Its chapter comes from
							// includeRanking, not isMatchLibre. The screen opens either way, and
							// the second argument is true when the players have not refused the
							// score.
							FillScoreLibreActivity.newIntent(
								applicationContext,
								FillScoreLoisirActivityContract.From.UpdateChallenge(
									idMatch,
									!hasScoreBeenRefusedByPlayers
								)
							)
						} else {
							FillScoreLoisirActivity.createIntent(
								applicationContext,
								FillScoreLoisirActivityContract.From.UpdateChallenge(
									idMatch,
									!hasScoreBeenRefusedByPlayers
								)
							)
						}
					startActivityForResult(completeScoreIntent, 0)
				},
				challengeScoreRefuseListener = viewModel::confirmScoreRefusal
			)
		// The RecyclerView has no layout manager set here, so it must come from the layout.
		findViewById<RecyclerView>(R.id.rvNotifications).adapter = adapter
		val dividerItemDecoration = DividerItemDecoration(applicationContext, LinearLayoutManager.VERTICAL)
		val drawable = ContextCompat.getDrawable(applicationContext, R.drawable.line_divider)
		// If the drawable can't be resolved, the decoration keeps its default divider.
		if (drawable != null) {
			dividerItemDecoration.setDrawable(drawable)
		}
		findViewById<RecyclerView>(R.id.rvNotifications).addItemDecoration(dividerItemDecoration)
	}

	fun initViewModel() {
		// The provider returns the same view model across configuration changes, so the activity
		// reference below is set again for each new activity instance.
		viewModel = ViewModelProviders.of(this, viewModelFactory).get(NotificationsViewModel::class.java)
		// A weak reference lets the view model reach the activity without keeping it alive after
		// it is destroyed.
		viewModel.activity = WeakReference(this)
		observeNonNull(this, viewModel.errorMessage) {
			Toast.makeText(applicationContext, it, Toast.LENGTH_SHORT).show()
		}
		observeNonNull(this, viewModel.loading) {
			findViewById<FftProgressBar>(R.id.pbLoading).setVisibility(if (it) View.VISIBLE else View.GONE)
		}
		observeNonNull(this, viewModel.cells) {
			Timber.d("Notifications: $it")
			// An empty list hides the RecyclerView and shows the empty-state view; any item
			// reverses this.
			if (it.isEmpty()) {
				findViewById<RecyclerView>(R.id.rvNotifications).visibility = View.GONE
				findViewById<View>(R.id.elAucunNotification).visibility = View.VISIBLE
			} else {
				findViewById<RecyclerView>(R.id.rvNotifications).visibility = View.VISIBLE
				findViewById<View>(R.id.elAucunNotification).visibility = View.GONE
			}
			adapter.setItems(it)
		}
		// Goto.Popup is the only navigation case handled; any other value is ignored.
		observeNonNull(this, viewModel.navigation) {
			when (it) {
				is NotificationsViewModel.Goto.Popup -> {
					val dialogView = LayoutInflater.from(this).inflate(R.layout.confirmation_popup, null)
					val dialogBuilder = AlertDialog.Builder(this).setView(dialogView).create()
					// A null title hides the title view instead of leaving it blank.
					it.title?.let { title ->
						dialogView.findViewById<TextView>(R.id.titleView).text = title
					} ?: dialogView.findViewById<TextView>(R.id.titleView).run { visibility = View.GONE }
					// The popup always hides the short message and shows the body in the detail
					// view.
					dialogView.findViewById<TextView>(R.id.messageView).run { visibility = View.GONE }
					dialogView.findViewById<TextView>(R.id.detailMessageView).text = it.body
					dialogView.findViewById<Button>(R.id.submitBtn).text = getString(R.string.yes)
					dialogView.findViewById<Button>(R.id.cancelBtn).text = getString(R.string.cancel)
					// The lambda parameter is ignored so that it still refers to the Popup. A null
					// action makes Yes behave like Cancel.
					dialogView.findViewById<Button>(R.id.submitBtn).setOnClickListener { _ ->
						it.action?.invoke()
						dialogBuilder.dismiss()
					}
					dialogView.findViewById<Button>(R.id.cancelBtn).setOnClickListener {
						dialogBuilder.dismiss()
					}
					dialogBuilder.show()
				}
			}
		}
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		// Request code 0 is shared by all child screens, so an OK result from any of them triggers
		// a full reload. Cancelled results leave the list as it is.
		if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
			viewModel.loadNotifications()
		}
	}

	override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
		// The toolbar's up arrow behaves like back, and the item still goes to super.
		if (menuItem.itemId == android.R.id.home) {
			onBackPressed()
		}
		return super.onOptionsItemSelected(menuItem)
	}

	override fun onStart() {
		super.onStart()
		// Runs on every start, so returning from a child screen logs the screen view again.
		trackingPlan.trackScreen(mapOf<TrackingPlan.Screen, Any>(TrackingPlan.Screen.Level2 to 2, TrackingPlan.Screen.Page to "mes_notifications"))
	}
}
