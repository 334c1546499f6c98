/*
 * Hosts the signed-in home screen: a tab pager, an avatar and a cart button, with user data
 * supplied by an injected presenter. Once the view is created, onViewCreated wires the cart count
 * and clicks, calls presenter.loadUser, then notifies the host through OnHomeFragmentReady. The
 * presenter reaches the fragment through the View contract methods setViewPager,
 * fillUserInformations, refreshPicture and showToast. Tab changes are reported to the tracking
 * plan, and picked or captured photos return through onActivityResult to the presenter. On destroy
 * the presenter is released and the pickedImages folder is emptied and removed.
 */
package com.beldalix.tenup.ui.fragment.home

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.beldalix.applyWindowInsets
import com.beldalix.di.Injectable
import com.beldalix.di.viewmodel.ViewModelFactory
import com.beldalix.hide
import com.beldalix.show
import com.beldalix.tenup.R
import com.beldalix.tenup.adapter.ClubDetailsAdapter
import com.beldalix.tenup.certificate.ui.dialog.CheckAndDisplayRefusedCertificateDialog
import com.beldalix.di.viewmodel.observeNonNull
import com.beldalix.tenup.ui.activity.basket.CartActivity
import com.beldalix.tenup.ui.activity.basket.CartFabViewModel
import com.beldalix.tenup.ui.activity.main.MainActivity
import com.beldalix.tenup.ui.fragment.community.MyCommunityFragment
import com.beldalix.tenup.ui.fragment.home.connected.HomeConnectedFragment
import com.beldalix.tenup.ui.fragment.stats.StatisticsFragment
import com.beldalix.utils.addPageSelectedListener
import com.beldalix.utils.copyUriToFile
import com.ua.evdatix.image.tracking.TrackingPlan
import com.ua.evdatix.image.tracking.TrackingPlan.ClickType
import com.ua.evdatix.image.tracking.TrackingPlan.Event
import com.ua.evdatix.image.tracking.TrackingPlan.Screen
import com.ua.evdatix.image.tracking.TrackingPlan.Visitor
import com.ua.evdatix.image.tracking.TrackingPlan.WonderPushTrackingScreen
import kotlinx.android.synthetic.main.fragment_home.*
import java.io.File
import javax.inject.Inject
import timber.log.Timber

class HomeFragment : Fragment(), HomeFragmentContract.View, Injectable {
    /**
     * Photo file for a camera capture; a cancelled or failed capture result deletes it and resets
     * it to null.
     */
    private var photoFile: File? = null
    /**
     * Last avatar location shown, kept so refreshPicture(null) can reload it.
     */
    private var pictureUrl: String? = null

    /**
     * The host context must implement this, since onAttach casts to it; onReady fires at the end
     * of onViewCreated.
     */
    interface OnHomeFragmentReady {
        fun onReady()
    }

    @Inject
    lateinit var trackingPlan: TrackingPlan

    @Inject
    lateinit var presenter: HomeFragmentContract.Presenter

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var checkAndDisplayRefusedCertificateDialog: CheckAndDisplayRefusedCertificateDialog

    /**
     * Set in onAttach and cleared in onDetach, so it is null whenever the fragment is detached.
     */
    var listener: OnHomeFragmentReady? = null

    override fun showToast(message: String?) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }

    private fun setPagerItem(index: Int) {
        // The safe call does nothing when the fragment has no view.
        viewPager?.currentItem = index
    }

    override fun fillUserInformations(name: String, club: String, url: String?, codeClub: String) {
        // The ViewModel is scoped to this fragment, so repeated calls get the same instance and
        // call loadBadgeCount on it again with the new club code.
        val badgeCountViewModel = ViewModelProviders.of(this, viewModelFactory).get(NotificationsBadgeViewModel::class.java)
        badgeCountViewModel.loadBadgeCount(codeClub)

        observeNonNull(this, badgeCountViewModel.firstCount) { }

        // Stored before loading so a later refreshPicture(null) falls back to this URL.
        pictureUrl = url
        // Disk and memory caches are both skipped, so every load fetches the image again and a new
        // picture at an unchanged URL still appears; the logo placeholder shows until it arrives.
        Glide.with(this)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .apply(RequestOptions().placeholder(R.drawable.ic_top_bar_logo_circle))
                .into(avatar)
    }

    override fun refreshPicture(path: String?) {
        // The Elvis keeps the previous location: after fillUserInformations with url u,
        // refreshPicture(null) reloads u, while refreshPicture(p) switches to p.
        pictureUrl = path ?: pictureUrl
        Timber.d("refreshPicture: $pictureUrl")
        Glide.with(this)
                .load(pictureUrl)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .apply(RequestOptions().placeholder(R.drawable.ic_top_bar_logo_circle))
                .into(avatar)
    }

    override fun setViewPager(idCrm: String, codeGesta: String?, idPuce: Boolean?, page: Int?) {
        checkAndDisplayRefusedCertificateDialog.checkAndDisplay(2021, { })

        // Pages and titles are kept in parallel lists, so one index gives both a tab's fragment
        // and its title; the order home, stats, community is the one the page listener below
        // relies on.
        val array = ArrayList<Fragment>()
        val arrayString = ArrayList<String>()
        // The presenter's user is read with safe calls, so a null user or profile passes nulls for
        // picture, sex and age category.
        array.add(HomeConnectedFragment.newInstance(idCrm, presenter.user?.profilGdi?.picture, false, codeGesta, null, page, true, presenter.user?.profilGdi?.sexe, presenter.user?.personne?.categorieAge?.id))
        arrayString.add(getString(R.string.account_home_tab_title))

        array.add(StatisticsFragment.newInstance(idCrm, presenter.user?.profilGdi?.picture, false, codeGesta, null, page, true, presenter.user?.profilGdi?.sexe, presenter.user?.personne?.categorieAge?.id))
        arrayString.add(getString(R.string.account_stats_tab_title))

        // Only an explicit true adds the third tab; false or null leaves two pages, indexes 0 and
        // 1.
        if (idPuce == true) {
            array.add(MyCommunityFragment.newInstance())
            arrayString.add(getString(R.string.account_my_community_tab_title))
        }

        val adapter = ClubDetailsAdapter(array, arrayString, childFragmentManager)

        viewPager.adapter = adapter
        // A limit of 5 pages on each side exceeds the two or three pages here, so every tab stays
        // created once built.
        viewPager.offscreenPageLimit = 5

        viewPager.addPageSelectedListener {
            when (it) {
                0 -> {
                    // This idCrm shadows the method parameter: it comes from the presenter's user,
                    // and the visitor is tracked only when that id is non-null.
                    presenter.user?.profilGdi?.idCRM?.let { idCrm ->
                        trackingPlan.trackVisitor(
                                mapOf(Visitor.Id to idCrm, Visitor.Category to 1)
                        )
                    }
                    trackingPlan.trackScreen(
                            mapOf(Screen.Level2 to 1, Screen.Page to "mes_evenements")
                    )
                    trackingPlan.trackWonderPushScreen(WonderPushTrackingScreen.HomeMyEvents)
                }
                1 -> {
                    trackingPlan.trackScreen(
                            mapOf(Screen.Level2 to 1, Screen.Page to "mes_stats")
                    )
                    trackingPlan.trackWonderPushScreen(WonderPushTrackingScreen.HomeMyStats)
                }
                2 -> {
                    trackingPlan.trackScreen(
                            mapOf(Screen.Level2 to 1, Screen.Page to "ma_communaute")
                    )
                    trackingPlan.trackWonderPushScreen(WonderPushTrackingScreen.MyCommunity)
                }
                else -> {
                    // Any other index sends an empty map.
                    trackingPlan.trackScreen(HashMap<Any, Any>())
                }
            }
        }

        // Runs after the adapter is attached so the tab layout is built from the pager's current
        // pages.
        tabLayout.setupWithViewPager(viewPager)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_home, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as MainActivity).showNavigationBar()
        applyWindowInsets(requireActivity())
        WindowCompat.setDecorFitsSystemWindows((activity as MainActivity).window, true)
        // Observed with viewLifecycleOwner, so the observer stops when the view is destroyed and a
        // recreated view subscribes again.
        observeNonNull(
                viewLifecycleOwner,
                ViewModelProviders.of(this, viewModelFactory).get(CartFabViewModel::class.java).cartCount) { count ->
            cartFab.count = count
            // A count of 0 hides the button; any other count, such as 3, is shown on it.
            if (count == 0) {
                cartFab.hide()
            } else {
                cartFab.show()
            }
        }

        (activity as MainActivity).showNavigationBar()
        cartFab.setOnClickListener { onCartClick(it) }
        avatar.setOnClickListener { onAvatarClick(it) }
        // Called once the listeners are set, and before the host is told the fragment is ready.
        presenter.loadUser()

        listener?.onReady()
    }

    private fun onCartClick(v: View) {
        // The click is tracked before the cart screen is started.
        trackingPlan.trackEvent(
                mapOf(
                        Event.Level2 to 1,
                        Event.Chapter to "home",
                        Event.Label to "mon_panier",
                        Event.Type to ClickType.Navigation
                )
        )
        startActivity(CartActivity.createIntent(requireContext()))
    }

    private fun onAvatarClick(v: View) {
        (activity as MainActivity).showAccount()
    }

    override fun onStart() {
        super.onStart()
    }

    fun selectPageDelayed(index: Int) {
        // -1 means no page to select; any other index is applied 200 ms later, and nothing is
        // posted if the pager view is gone at call time.
        if (index != -1) {
            viewPager?.postDelayed({ setPagerItem(index) }, 200)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            PICK_IMAGE_REQUEST -> {
                // Only a successful pick carrying a URI is used; the URI is copied to a local file
                // before the presenter gets it.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    data.data?.let { uri ->
                        val imageFile = requireContext().copyUriToFile(uri)
                        presenter.onPhotoPicked(imageFile)
                    }
                }
            }
            // photoFile has to be set before the capture result arrives; on success it goes to the
            // presenter, otherwise the file is deleted and the field cleared.
            CAMERA_CAPTURE_REQUEST -> {
                if (resultCode == Activity.RESULT_OK) {
                    photoFile?.let {
                        presenter.onPhotoPicked(it)
                    }
                } else {
                    photoFile?.delete()
                    photoFile = null
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host context does not implement OnHomeFragmentReady.
        listener = context as OnHomeFragmentReady
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onDestroy() {
        presenter.release()
        // Clean up the images copied from the picker
        val picturesFolder = File(requireContext().filesDir, "pickedImages")
        // Files are deleted one by one first because File.delete removes a directory only when it
        // is empty; the result of the final delete is logged.
        if (picturesFolder.isDirectory) {
            picturesFolder
                    .list()
                    .forEach {
                        File(picturesFolder, it).delete()
                    }
        }
        val successfullyDeleteFolder = picturesFolder.delete()
        Timber.d("successfullyDeleteFolder=$successfullyDeleteFolder")

        super.onDestroy()
    }


    companion object {
        /**
         * Distinct codes let onActivityResult tell gallery picks (42) from camera captures (43).
         */
        private const val CAMERA_CAPTURE_REQUEST = 43
        private const val PICK_IMAGE_REQUEST = 42

        fun create(): HomeFragment {
            return HomeFragment()
        }
    }

}
