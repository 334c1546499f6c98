/*
 * Shows four lists of licence offers (prices, referral, advantage history, upcoming options) that
 * the injected presenter pushes in through the contract's show callbacks, and lets the user toggle
 * a filter that keeps only offers matching the current user's licence type. Each show callback
 * stores its list in a field and rebuilds that section's RecyclerView adapter. The filter button
 * reads those stored lists and the user set by showUserLicence, so it works with whatever has
 * arrived by click time. onViewCreated starts loading, fetches a remote config flag that shows or
 * hides a card, records a screen view and wires both click targets; onDestroy detaches the
 * presenter.
 */
package com.beldalix.tenup.ui.fragment.offers

import android.app.Activity
import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.beldalix.di.Injectable
import com.beldalix.domain.model.User
import com.beldalix.hideView
import com.beldalix.showView
import com.beldalix.tenup.R
import com.beldalix.tenup.coreui.adapter.ArrayItem
import com.beldalix.tenup.coreui.adapter.GenericAdapter
import com.beldalix.tenup.coreui.view.FftProgressBar
import com.beldalix.tenup.ui.activity.offers.OfferLicenseParrainageActivity
import com.beldalix.tenup.ui.activity.offers.OffersLicenseActivity
import com.beldalix.utils.parseIsoDateTime
import com.beldalix.utils.setTextOrGone
import com.beldalix.utils.setVisibleOrGone
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.ua.evdatix.image.tracking.TrackingPlan
import timber.log.Timber
import java.util.Date
import javax.inject.Inject

/**
 * Implements the presenter's View contract; Injectable marks it for field injection, and both
 * lateinit fields must be set before onViewCreated uses them or Kotlin throws on access.
 */
class OffersLicenseFragment : Fragment(), OffersLicenseFragmentContract.View, Injectable {

    /**
     * Null until the presenter calls showUserLicence; while null, hideEmptyState hides the filter
     * button and a filter click falls back to an empty licence type.
     */
    private var user: User? = null
    /**
     * Each offer list stays null until its show callback arrives; filtering and unfiltering read
     * them with orEmpty, so a section not yet delivered is handled as an empty list.
     */
    private var advantageOffers : List<OffersLicenseFragmentPresenter.Companion.LicenseOffer>? = null
    private var parrainageOffers : List<OffersLicenseFragmentPresenter.Companion.LicenseOffer>? = null
    private var newsOffers : List<OffersLicenseFragmentPresenter.Companion.LicenseOffer>? = null
    private var soonOffers : List<OffersLicenseFragmentPresenter.Companion.LicenseOffer>? = null
    /**
     * True while the eligibility filter is applied; each click on the filter button flips it and
     * swaps the button label.
     */
    private var filterEligible : Boolean = false

    @Inject
    lateinit var trackingPlan: TrackingPlan

    @Inject
    lateinit var presenter: OffersLicenseFragmentContract.Presenter

    /**
     * Created on first use, which happens in observeRemoteConfig during onViewCreated.
     */
    private val remoteConfig by lazy { FirebaseRemoteConfig.getInstance() }

    companion object {
        fun newInstance(): OffersLicenseFragment = OffersLicenseFragment()
    }

    /**
     * Opens the referral offer activity instead of showing an empty view in place.
     */
    override fun showEmptyState() {
        OfferLicenseParrainageActivity.start(requireContext())
    }

    /**
     * The Task listener is registered with the activity, so it follows that activity's lifecycle
     * rather than this fragment's. The flag counts as on only when the remote long equals exactly
     * 1: a value of 1 shows the card, while 0 or 2 hides it. If the fetch fails, setCardVisible is
     * not called and the card keeps its current visibility.
     */
    fun observeRemoteConfig(activity: Activity) {

        remoteConfig.fetchAndActivate().addOnCompleteListener(
            activity
        ) { task ->

            val isAvailable = remoteConfig.getLong("avantage_parrainage") == 1L

            if (task.isSuccessful) {

                setCardVisible(isAvailable)
            }

        }
    }

    /**
     * Decides whether to show the filter button from the stored lists. Referral offers are not
     * counted, so a user who has only referral offers still gets the button hidden.
     */
    override fun hideEmptyState() {
        if (user != null) {
            if (advantageOffers.isNullOrEmpty() && newsOffers.isNullOrEmpty() && soonOffers.isNullOrEmpty()) {
                requireView().findViewById<Button>(R.id.n7).hideView()

            } else {
                // The advantage card o7 is shown here but never hidden by this method.
                requireView().findViewById<View>(R.id.o7).showView()
                requireView().findViewById<Button>(R.id.n7).showView()

            }

        }
        else {
            requireView().findViewById<Button>(R.id.n7).hideView()
        }


    }

    /**
     * Filters all four stored lists by one eligibility value, rebinds each section, and shows the
     * empty message when no price, upcoming or advantage offer remains. The value is kept as given
     * when the licence end date is missing or lies after now. For example, a user whose end date
     * parses to a past date is filtered with an empty value instead of their type code, while a
     * user with no end date keeps the code.
     */
    private fun filterOffers(eligibility: String) {
        var eligibilityUp = eligibility
        // Both a non-null end date and a successful parse are needed, so an unparsable date counts
        // as not active and also triggers the replacement below.
        val hasActiveLicense = user?.personne?.dateFinValidite != null && user?.personne?.dateFinValidite?.parseIsoDateTime()?.after(Date()) == true
        // An expired licence is filtered with an empty licence type
        if(!hasActiveLicense && user?.personne?.dateFinValidite != null)
        {
            eligibilityUp = ""
        }
        // Returning null from mapNotNull drops the offer, so each of these blocks works as an
        // order-preserving filter on the offer's eligibility criteria.
        val newsFiltered = newsOffers.orEmpty().mapNotNull {
            // Every stored price offer must be a NewLicenseOffer or this cast throws
            // ClassCastException; the upcoming list below likewise requires FutureLicenseOffer.
            val element = it as OffersLicenseFragmentPresenter.Companion.LicenseOffer.NewLicenseOffer
            val eligibilityCriteria = element.eligibility
            if(eligibilityCriteria.contains(eligibilityUp))
            {
                return@mapNotNull element
            }
            else
            {
                return@mapNotNull null
            }
        }
        val parrainageFilterted = parrainageOffers.orEmpty().mapNotNull {
            val element = it
            val eligibilityCriteria = element.eligibility
            if(eligibilityCriteria.contains(eligibilityUp))
            {
                return@mapNotNull element
            }
            else
            {
                return@mapNotNull null
            }
        }
        val advantagesFiltered = advantageOffers.orEmpty().mapNotNull {
            val element = it
            val eligibilityCriteria = element.eligibility
            if(eligibilityCriteria.contains(eligibilityUp))
            {
                return@mapNotNull element
            }
            else
            {
                return@mapNotNull null
            }
        }
        val soonFiltered = soonOffers.orEmpty().mapNotNull {
            val element = it as OffersLicenseFragmentPresenter.Companion.LicenseOffer.FutureLicenseOffer
            val eligibilityCriteria = element.eligibility
            if(eligibilityCriteria.contains(eligibilityUp))
            {
                return@mapNotNull element
            }
            else
            {
                return@mapNotNull null
            }
        }
        // The filtered lists are not written back to the fields, which is what lets a second click
        // restore the full lists.
        setNewsAdapter(newsFiltered)
        setParrainageAdapter(parrainageFilterted)
        setAdvantagesAdapter(advantagesFiltered)
        setSoonAdapter(soonFiltered)

        // The referral list is left out of this check, so referral rows can still appear while the
        // empty message is shown.
        if(newsFiltered.isEmpty() && soonFiltered.isEmpty() && advantagesFiltered.isEmpty())
        {
            requireView().findViewById<View>(R.id.i6).showView()
            requireView().findViewById<TextView>(R.id.d6).setText(getString(R.string.offers_error_empty))
        }
        else
        {
            requireView().findViewById<View>(R.id.i6).hideView()
            requireView().findViewById<TextView>(R.id.O5).hideView()
        }


    }

    /**
     * Binds title, discount title and image inline rather than through bindOffer, so advantage
     * rows get no tap handler and no upcoming-offer styling.
     */
    private fun setAdvantagesAdapter(offers: List<OffersLicenseFragmentPresenter.Companion.LicenseOffer>) {
        val adapter = GenericAdapter(
            listOf(
                ArrayItem(
                    viewType = R.layout.offers_license_view,
                    dataSource = { offers },
                    bindData = { itemView, offer ->
                        itemView.findViewById<TextView>(R.id.Kp).text = offer.title
                        itemView.findViewById<TextView>(R.id.c5).text = offer.discountTitle

                        if(offer.url.isNotEmpty())
                        {
                            // Glide is asked to load only when a URL is present; with an empty URL
                            // the image view is left untouched.
                            Glide.with(itemView.context)
                                .load(offer.url)
                                .into(itemView.findViewById<ImageView>(R.id.m8))

                        }
                    }
                )
            )
        )

        // Each call installs a new adapter and forces the list visible, even when the list is
        // empty.
        requireView().findViewById<RecyclerView>(R.id.z).apply {
            setVisibility(View.VISIBLE)
            setAdapter(adapter)
        }
    }

    /**
     * Header le is shown only when there is at least one offer; rows go through bindOffer, so a
     * tap runs that offer's onTap.
     */
    private fun setNewsAdapter(offers: List<OffersLicenseFragmentPresenter.Companion.LicenseOffer>) {
        val text = requireView().findViewById<TextView>(R.id.le)
        text.setVisibleOrGone(offers.isNotEmpty())
        val adapter = GenericAdapter(
            listOf(
                ArrayItem(
                    viewType = R.layout.offers_license_view,
                    dataSource = { offers },
                    bindData = { itemView, offer ->
                        itemView.bindOffer(offer)
                    }
                )
            )
        )

        requireView().findViewById<RecyclerView>(R.id.ke).apply {
            setVisibility(View.VISIBLE)
            setAdapter(adapter)
        }
    }

    /**
     * Rows are bound by bindParrainageOffer, which requires every element to be an
     * OfferParrainage.
     */
    private fun setParrainageAdapter(offers: List<OffersLicenseFragmentPresenter.Companion.LicenseOffer>) {
        val adapter = GenericAdapter(
            listOf(
                ArrayItem(
                    viewType = R.layout.offers_license_view,
                    dataSource = { offers },
                    bindData = { itemView, offer ->
                        itemView.bindParrainageOffer(offer)
                    }
                )
            )
        )

        requireView().findViewById<RecyclerView>(R.id.fg).apply {
            setVisibility(View.VISIBLE)
            setAdapter(adapter)
        }
    }

    /**
     * Same structure as the price section, using header an and list Zm; bindOffer adds the time
     * label and overlay for FutureLicenseOffer items.
     */
    private fun setSoonAdapter(offers: List<OffersLicenseFragmentPresenter.Companion.LicenseOffer>) {
        val text = requireView().findViewById<TextView>(R.id.an)
        text.setVisibleOrGone(offers.isNotEmpty())
        val adapter = GenericAdapter(
            listOf(
                ArrayItem(
                    viewType = R.layout.offers_license_view,
                    dataSource = { offers },
                    bindData = { itemView, offer ->
                        itemView.bindOffer(offer)
                    }
                )
            )
        )

        requireView().findViewById<RecyclerView>(R.id.Zm).apply {
            setVisibility(View.VISIBLE)
            setAdapter(adapter)
        }
    }

    /**
     * Stores the referral list for later filtering, then binds it right away without consulting
     * filterEligible.
     */
    override fun showLicenceOffers(listOfOffres: List<OffersLicenseFragmentPresenter.Companion.LicenseOffer>) {
        parrainageOffers = listOfOffres
        setParrainageAdapter(listOfOffres)
    }

    /**
     * Builds the referral info popup from a layout inflated without a parent, with s0 and X0
     * hidden, and wraps it in a platform AlertDialog whose two buttons both dismiss it.
     */
    private fun showParrainageDialog() {

        val view = LayoutInflater.from(context).inflate(R.layout.fragment_parrainage_popup, null)
        val message = view.findViewById<TextView>(R.id.Jp)
        message.text = getString(R.string.offers_popup_parrainage_popup_title)
        val message2 = view.findViewById<TextView>(R.id.s0)
        message2.visibility = View.GONE
        val message3 = view.findViewById<TextView>(R.id.id)
        message3.text = getString(R.string.offers_popup_parrainage_popup_content)
        val button3 = view.findViewById<Button>(R.id.X0)
        button3.visibility = View.GONE

        // The click listeners are attached to the inflated view after create(); this works because
        // the dialog displays that same view.
        val dialog = AlertDialog.Builder(context)
            .setView(view)
            .create()
        dialog.let {

            with(it) {
                view.findViewById<Button>(R.id.nf).setOnClickListener {
                    dismiss()
                }
                view.findViewById<Button>(R.id.X0).setOnClickListener {
                    dismiss()
                }
                show()
            }
        }
        
    }


    override fun showOfferHistory(listOfOffres: List<OffersLicenseFragmentPresenter.Companion.LicenseOffer>) {
        advantageOffers = listOfOffres
        setAdvantagesAdapter(listOfOffres)
    }

    /**
     * Shares container i6 and text d6 with showRetry and the empty filter result, so whichever
     * call runs last decides the text shown.
     */
    override fun showMessage(message: String?) {
        requireView().findViewById<View>(R.id.i6).setVisibility(View.VISIBLE)
        requireView().findViewById<TextView>(R.id.d6).text = message
    }

    override fun showProgress(isLoading: Boolean) {
        requireView().findViewById<FftProgressBar>(R.id.oj).setVisibleOrGone(isLoading)
    }

    /**
     * Upcoming options are stored as soonOffers, which filterOffers casts to FutureLicenseOffer.
     */
    override fun showOptions(listOfOffres: List<OffersLicenseFragmentPresenter.Companion.LicenseOffer>) {
        soonOffers = listOfOffres
        setSoonAdapter(listOfOffres)
    }

    /**
     * Only stores the user and rebinds nothing; the filter and hideEmptyState use it on their next
     * call.
     */
    override fun showUserLicence(user: User?) {
        this.user = user
        Timber.d("user type => ${user?.personne?.typeLicence?.code}")
    }

    override fun showRetry() {
        requireView().findViewById<View>(R.id.i6).setVisibility(View.VISIBLE)
        requireView().findViewById<TextView>(R.id.d6).text = getString(R.string.offers_error_retry)
    }

    override fun showError(offerId: String) {
        OffersLicenseActivity.start(requireContext(), offerId)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View?
            = inflater.inflate(
        R.layout.fragment_offers_license,
        container,
        false
    )

    /**
     * The presenter is detached only when the fragment itself is destroyed, not when its view is.
     */
    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)
        // Results arrive through the show callbacks above, which call requireView, so they depend
        // on the view still existing when they run.
        presenter.loadOffers()
        observeRemoteConfig(requireActivity())
        trackingPlan.trackScreen(
            mapOf(
                TrackingPlan.Screen.Level2 to 12,
                TrackingPlan.Screen.Chapter to "Hub",
                TrackingPlan.Screen.Page to "Accueil_hub"
            )
        )
        // Card o7 records a touch on the advantages insert and then opens the referral popup.
        view.findViewById<View>(R.id.o7).setOnClickListener {
            trackingPlan.trackEvent(
                mapOf(
                    TrackingPlan.Event.Level2 to 12,
                    TrackingPlan.Event.Chapter to "hub",
                    TrackingPlan.Event.Label to "encart_avantages",
                    TrackingPlan.Event.Type to TrackingPlan.ClickType.Touch
                )
            )
            showParrainageDialog()
        }

        // Toggles the eligibility filter; the branch taken depends on filterEligible at click
        // time.
        view.findViewById<Button>(R.id.n7).setOnClickListener {
            if (filterEligible) {
                trackingPlan.trackEvent(
                    mapOf(
                        TrackingPlan.Event.Level2 to 12,
                        TrackingPlan.Event.Chapter to "hub",
                        TrackingPlan.Event.Label to "encart_avantages",
                        TrackingPlan.Event.Type to TrackingPlan.ClickType.Touch
                    )
                )
                requireView().findViewById<Button>(R.id.n7).setText(getString(R.string.offer_filter))


                // Removing the filter rebinds every section from the unfiltered fields and hides
                // the message container that filterOffers may have shown.
                setNewsAdapter(newsOffers.orEmpty())
                setParrainageAdapter(parrainageOffers.orEmpty())
                setAdvantagesAdapter(advantageOffers.orEmpty())
                setSoonAdapter(soonOffers.orEmpty())

                filterEligible = false
                requireView().findViewById<View>(R.id.i6).hideView()
            } else {
                trackingPlan.trackEvent(
                    mapOf(
                        TrackingPlan.Event.Level2 to 12,
                        TrackingPlan.Event.Chapter to "hub",
                        TrackingPlan.Event.Label to "filtre_eligible",
                        TrackingPlan.Event.Type to TrackingPlan.ClickType.Touch
                    ))
                requireView().findViewById<Button>(R.id.n7).setText(getString(R.string.offer_remove_filter))
                // Without a user or licence type, the filter runs with an empty type.
                val type = user?.personne?.typeLicence?.code ?: ""

                filterOffers(type)
                requireView().findViewById<TextView>(R.id.O5).hideView()
                filterEligible = true


            }
        }
    }

    /**
     * Prices are stored as newsOffers, which filterOffers requires to be NewLicenseOffer items.
     */
    override fun showPrices(listOfOffres: List<OffersLicenseFragmentPresenter.Companion.LicenseOffer>) {
        newsOffers = listOfOffres
        setNewsAdapter(listOfOffres)
    }

    /**
     * Shared binder for price and upcoming rows: sets title and discount title, marks upcoming
     * offers, sends the row tap to the offer's onTap, and loads the image when a URL exists.
     */
    private fun View.bindOffer(offer: OffersLicenseFragmentPresenter.Companion.LicenseOffer) {
        findViewById<TextView>(R.id.Kp).text = offer.title
        findViewById<TextView>(R.id.c5).text = offer.discountTitle
        // For upcoming offers, setTextOrGone handles the time label text and the overlay Ir is
        // always made visible.
        if (offer is OffersLicenseFragmentPresenter.Companion.LicenseOffer.FutureLicenseOffer) {
            val timeLabel = findViewById<TextView>(R.id.Fp)
            timeLabel.setTextOrGone(offer.timeLabel)

            val unavailableBackground = findViewById<View>(R.id.Ir)
            unavailableBackground.setVisibleOrGone(true)

        }

        setOnClickListener {
            offer.onTap.invoke()
        }
        if(offer.url.isNotEmpty())
        {
            Glide.with(context)
                .load(offer.url)
                .into(findViewById<ImageView>(R.id.m8))
        }
    }

    /**
     * Ignores the offer's own title, discount and image and fills the row from fixed string and
     * drawable resources, also showing the price views Zn and co; only the offer's onTap is used.
     */
    private fun View.bindParrainageOffer( offer: OffersLicenseFragmentPresenter.Companion.LicenseOffer) {
        // Throws ClassCastException for any offer that is not an OfferParrainage.
        val offerParrainage = offer as OffersLicenseFragmentPresenter.Companion.LicenseOffer.OfferParrainage
        findViewById<TextView>(R.id.Kp).text = getString(R.string.parrainage_offer_title)
        findViewById<TextView>(R.id.c5).text = getString(R.string.parrainage_offer_st)
        findViewById<TextView>(R.id.Zn).visibility = View.VISIBLE
        findViewById<TextView>(R.id.co).visibility = View.VISIBLE
        findViewById<TextView>(R.id.co).text = getString(R.string.parrainage_offer_st_crossed)
        findViewById<TextView>(R.id.Zn).text = getString(R.string.parrainage_price)
        findViewById<ImageView>(R.id.m8).setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_un_achete_un_oiffert_nouveau))
        setOnClickListener { offerParrainage.onTap.invoke() }

    }


    /**
     * Uses the nullable view, so a remote config result that arrives while the fragment has no
     * view does nothing instead of throwing.
     */
    private fun setCardVisible(isVisible: Boolean) {
        val card = view?.findViewById<ConstraintLayout>(R.id.mf)
        card?.apply {
            if (isVisible) visibility = View.VISIBLE else visibility = View.GONE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
