/*
 * Shows the detail screen of one tournament. It reads the launch extras (distance, id, and whether
 * to open the second tab), attaches the injected presenter with the id and a weak reference to
 * itself, and then renders whatever the presenter pushes back through the View callbacks. A
 * two-page ViewPager linked to tabs decides which bottom button is visible, and it reports a
 * tracking event for each page once the presenter's slug is non-empty. Favorite taps are recorded
 * in a local array, which is returned to the caller as the activity result on back or up
 * navigation. The presenter is detached in onDestroy.
 */
package com.beldalix.tenup.ui.activity.tournoi

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.beldalix.di.Injectable
import com.beldalix.hideView
import com.beldalix.showView
import com.beldalix.tenup.R
import com.beldalix.tenup.adapter.TournoiAdapter
import com.beldalix.utils.addPageSelectedListener
import com.google.android.material.appbar.AppBarLayout
import com.ua.evdatix.image.tracking.TrackingPlan
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.support.HasSupportFragmentInjector
import kotlinx.android.synthetic.main.activity_tournoi.*
import java.lang.ref.WeakReference
import javax.inject.Inject

class TournoiActivity : AppCompatActivity(), TournoiActivityContract.View, HasSupportFragmentInjector, Injectable {

    companion object {
        private const val TOURNOI_EXTRA_ID = "TOURNOI_EXTRA_ID"
        private const val DISTANCE_EXTRA = "DISTANCE_EXTRA"
        private const val EXTRA_TOURNOI_EPREUVE_TAB_SELECTED = "EXTRA_TOURNOI_EPREUVE_TAB_SELECTED"

        // Lit les extras fournis au lancement de la fiche tournoi
        private fun readExtras(intent: Intent): Triple<String?, String?, Boolean?> {
            val distance = intent.getStringExtra(DISTANCE_EXTRA)
            val tournoiId = intent.getStringExtra(TOURNOI_EXTRA_ID)
            // getBooleanExtra falls back to false when the extra is absent, so the third value of
            // the Triple is never null even though its type allows it.
            val afficherRegistrationTab = intent.getBooleanExtra(EXTRA_TOURNOI_EPREUVE_TAB_SELECTED, false)

            return Triple(distance, tournoiId, afficherRegistrationTab)
        }

        // Construit l'intent de lancement de la fiche tournoi avec ses extras
        fun createIntent(context: Context, distance: String? = null, tournoiId: String?, afficherRegistrationTab: Boolean? = null) = Intent(context, TournoiActivity::class.java).apply {
            // A null distance is stored as an empty string. It does not match the "N/A" check in
            // onCreate, so the distance view is shown with empty text.
            putExtra(DISTANCE_EXTRA, distance.orEmpty())
            putExtra(TOURNOI_EXTRA_ID, tournoiId)
            putExtra(EXTRA_TOURNOI_EPREUVE_TAB_SELECTED, afficherRegistrationTab)
        }
    }

    /**
     * Implemented by a page fragment that must react to the register button. onRegisterButtonClick
     * calls it only when the current page's fragment implements this interface.
     */
    interface RegisterButtonListener {
        fun onRegisterRequested()
    }

    @Inject
    lateinit var trackingPlan: TrackingPlan

    @Inject
    internal lateinit var fragmentInjector: DispatchingAndroidInjector<Fragment>

    /**
     * Returns the dispatching injector so that fragments hosted by this activity are injected by
     * Dagger; androidInjector below returns the same instance.
     */
    override fun supportFragmentInjector(): AndroidInjector<Fragment> {
        return fragmentInjector
    }

    fun androidInjector(): AndroidInjector<Fragment> = fragmentInjector

    @Inject
    lateinit var presenter: TournoiActivityContract.Presenter
    private lateinit var adapter: TournoiAdapter
    /** Liste des favoris */
    private var favoritesList: Array<String> = arrayOf()

    override fun setFavorite(isFavorite: Boolean) {
        mTournoiFavorite.setImageResource(if (isFavorite) R.drawable.ic_star_on else R.drawable.ic_star_off)
    }

    override fun setLoading(isLoading: Boolean) {
        mProgressBar.visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    override fun showError(message: String) {
        Toast.makeText(applicationContext, message, Toast.LENGTH_LONG).show()
    }

    /**
     * The favorite star is shown only to users with a licence, so toggleFavorite can only be
     * reached in that case.
     */
    override fun setHasLicence(hasLicence: Boolean) {
        mTournoiFavorite.visibility = if (hasLicence) View.VISIBLE else View.GONE
    }

    /**
     * Changes only the background and text colours. The button keeps its click listener either
     * way, so a greyed button still reaches onRegisterButtonClick.
     */
    fun updateRegisterButton(enabled: Boolean) {
        if (enabled) {
            mRegisterButton.setBackgroundColor(ContextCompat.getColor(mRegisterButton.context, R.color.green))
            mRegisterButton.setTextColor(ContextCompat.getColor(mRegisterButton.context, R.color.white))
        } else {
            mRegisterButton.setBackgroundColor(ContextCompat.getColor(mRegisterButton.context, R.color.ufoLightGrey))
            mRegisterButton.setTextColor(ContextCompat.getColor(mRegisterButton.context, R.color.lightGrey3))
        }
    }

    /**
     * A result is set only when the favorites array is non-empty. Otherwise the activity finishes
     * without calling setResult, so the caller receives RESULT_CANCELED.
     */
    override fun onBackPressed() {
        if (favoritesList.isNotEmpty()) {
            val intent = Intent()
            intent.putExtra("favorites_list_update", favoritesList)
            setResult(Activity.RESULT_OK, intent)
        }
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tournoi)

        // Only the distance and id are destructured here; the tab flag is read again from the same
        // intent below.
        val (distance, tournoiId) = readExtras(intent)

        // The literal "N/A" hides the distance view, and any other value, including an empty
        // string, is displayed as it is.
        if (distance == "N/A") {
            tv_distance.hideView()
        } else {
            tv_distance.showView()
            tv_distance.text = distance
        }

        // The presenter holds the view weakly and is released in onDestroy through detach.
        presenter.attach(tournoiId, WeakReference(this))

        setSupportActionBar(toolbar)

        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)

        // The collapsed title depends on how far the app bar has scrolled; see
        // onAppBarOffsetChanged.
        appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset -> onAppBarOffsetChanged(appBarLayout, verticalOffset) })

        getSupportActionBar()?.setHomeAsUpIndicator(R.drawable.ic_twup_arrowback)
        getSupportActionBar()?.setTitle("")
        getSupportActionBar()?.setDisplayShowTitleEnabled(true)

        val titles = buildTabTitles()

        // The titles are passed in order, so index 0 is the organisation page and index 1 is the
        // events page, matching the positions used below.
        adapter = TournoiAdapter(titles, supportFragmentManager, tournoiId)
        viewpager.adapter = adapter

        // Récupérer les extras
        val afficherRegistrationTab = readExtras(intent).third

        // Suivi de l'onglet affiché et bascule des boutons
        viewpager.addPageSelectedListener { position ->
            val param = when (position) {
                // Page 0 is tracked as the organisation chapter and page 1 as the events chapter,
                // both with the presenter's slug as the page. Any other position yields an empty
                // map.
                0 -> hashMapOf(TrackingPlan.Screen.Level2 to 5, TrackingPlan.Screen.Chapter to "fiche_tournoi_organisation", TrackingPlan.Screen.Page to presenter.slug)
                1 -> hashMapOf(TrackingPlan.Screen.Level2 to 5, TrackingPlan.Screen.Chapter to "fiche_tournoi_epreuve", TrackingPlan.Screen.Page to presenter.slug)
                else -> hashMapOf()
            }
            // Page 0 shows the shortcut button to the second tab, and page 1 shows the register
            // button instead. Other positions leave both buttons as they are.
            if (position == 0) {
                mRegisterButton.visibility = View.GONE
                mSecondTabButton.visibility = View.VISIBLE
            } else if (position == 1) {
                mRegisterButton.visibility = View.VISIBLE
                mSecondTabButton.visibility = View.GONE
            }

            // No screen event is sent while the presenter's slug is empty.
            if (presenter.slug.isNotEmpty()) {
                trackingPlan.trackScreen(param)
            }
        }

        // Vérifier si l'onglet doit être sélectionné
        if (afficherRegistrationTab == true) {
            // The selection runs 500 ms later, after setupWithViewPager below has created the
            // tabs, so tab index 1 exists by the time selectSecondTabDelayed looks it up.
            tabs.postDelayed({ selectSecondTabDelayed() }, 500) // Délai de 500 ms
        }

        tabs.setupWithViewPager(viewpager)
        mSecondTabButton.setOnClickListener { view -> onSecondTabButtonClick(view) }
        mRegisterButton.setOnClickListener { view -> onRegisterButtonClick(view) }

        // The listener captures the id read at creation time.
        mTournoiFavorite.setOnClickListener { view -> toggleFavorite(tournoiId, view) }

    }

    override fun onDestroy() {
        presenter.detach()
        super.onDestroy()
    }

    /**
     * The up arrow applies the same result rule as onBackPressed before finishing. The item is
     * still passed on to the superclass, and its return value is what this method returns.
     */
    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            android.R.id.home -> {
                if (favoritesList.isNotEmpty()) {
                    val intent = Intent()
                    intent.putExtra("favorites_list_update", favoritesList)
                    setResult(Activity.RESULT_OK, intent)
                }

                finish()
            }
        }
        return super.onOptionsItemSelected(menuItem)
    }

    override fun onStart() {
        super.onStart()
    }

    override fun showCompetition(cell: TournoiActivityContract.Cell, hasLicence: Boolean) {
        mTournoiTitleCollapse.text = cell.title
        mTournoiTitle.text = cell.title
        mTournoiClub.text = cell.clubName
        mTournoiAddress.text = cell.address
        // A null league name leaves only the localized prefix followed by a space.
        mTournoiLigue.text = "${getString(R.string.ligue)} ${cell.nomLigue ?: ""}"
        mTournoiDates.text = cell.dates
        mTournoiOnlineRegister.visibility = if (cell.inscriptionEnLigne) View.VISIBLE else View.GONE
        mTournoiOnlinePayment.visibility = if (cell.paiementEnLigne) View.VISIBLE else View.GONE
        if (hasLicence) {
            mLicenceLayoutContainer.visibility = View.VISIBLE
        } else {
            mLicenceLayoutContainer.visibility = View.GONE
        }

        // The directions button is shown only when both coordinates are present; this is what
        // allows openMapsDirections to use them.
        if (cell.locationLat != null && cell.locationLng != null) {
            goThere.showView()
            goThere.setOnClickListener { view -> openMapsDirections(cell, view) }
        } else {
            goThere.hideView()
        }
    }

    private fun openMapsDirections(cell: TournoiActivityContract.Cell, view: View) {
        val latitude = cell!!.locationLat
        val longitude = cell!!.locationLng
        // Builds a geo URI that centres on the point and also queries it, labelled with the same
        // coordinates.
        val gmmIntentUri = Uri.parse("geo: $latitude,$longitude?q=$latitude,$longitude($latitude,$longitude)")
        val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
        try {
            this@TournoiActivity.startActivity(mapIntent)
        } catch (ex: ActivityNotFoundException) {
            this@TournoiActivity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.apps.maps")))
        }
    }

    private fun onAppBarOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        val absOffset = Math.abs(verticalOffset)
        val totalRange = appBarLayout.totalScrollRange

        // For example, with a total range of 200 px, an offset of -170 gives 0.85 and shows the
        // collapsed title, while -100 gives 0.5 and hides it. A range of 0 with offset 0 gives
        // NaN, which fails the test, so the title stays hidden.
        if ((absOffset.toFloat() / totalRange) >= 0.8f) {
            mTournoiTitleCollapse.visibility = View.VISIBLE
        } else {
            mTournoiTitleCollapse.visibility = View.GONE
        }
    }

    /**
     * The order of this list fixes the page indices that the rest of the activity relies on.
     */
    fun buildTabTitles(): List<String> {
        return listOf(
            resources.getString(R.string.tab_organisation),
            resources.getString(R.string.tab_epreuves)
        )
    }

    private fun selectSecondTabDelayed() {
        // Index 1 is the events tab. The safe call does nothing if the tab does not exist yet.
        tabs.getTabAt(1)?.select()
    }

    private fun onSecondTabButtonClick(view: View) {
        tabs.getTabAt(1)?.select()
    }

    private fun onRegisterButtonClick(view: View) {
        // Looks up the fragment of the current page by a tag built from the ViewPager id and its
        // current position. If no fragment has that tag, or it is not a RegisterButtonListener,
        // the click does nothing.
        val fragment = supportFragmentManager.findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + viewpager.currentItem)

        if (fragment is RegisterButtonListener) {
            fragment.onRegisterRequested()
        }
    }

    /**
     * The local array only tracks the ids toggled on this screen for the activity result, while
     * presenter.toggleFavorite performs the actual change. For example, starting empty, a first
     * tap stores [id] and a second tap removes it, leaving an empty array, so no result is
     * returned.
     */
    private fun toggleFavorite(tournoiId: String?, view: View) {
        val currentFavorites = favoritesList.toMutableList()

        if (currentFavorites.contains(tournoiId)) {
            currentFavorites.remove(tournoiId)
        } else {
            currentFavorites.add(tournoiId.orEmpty())
        }
        favoritesList = currentFavorites.toTypedArray()
        presenter.toggleFavorite()
    }

}
