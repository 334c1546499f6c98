/*
 * Lists a club's offers, filters them by offer type and opens a detail sheet for a tapped offer.
 * The presenter is given the club info, asked for clubs, connection state and offers, and calls
 * back through the View methods to store members, club ids, family members and the full offer
 * list. A type picked from the spinner, or passed to showOffers, only filters the stored list
 * locally. A reload triggered from the detail sheet comes back through showOffers, which also
 * pushes the matching refreshed offer into the sheet if it is still open.
 */
package com.beldalix.tenup.ui.fragment.club.offers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.di.Injectable
import com.beldalix.hide
import com.beldalix.show
import com.beldalix.tenup.R
import com.beldalix.tenup.adapter.ClubOfferListAdapter
import com.beldalix.tenup.ui.fragment.club.offers.OfferListFragmentContract.OfferCell
import com.beldalix.tenup.ui.fragment.club.offers.dialog.detail.OfferDetailsDialogFragment
import com.beldalix.utils.orZeroInt
import com.beldalix.utils.toJsonString
import com.ua.evdatix.image.tracking.TrackingPlan
import timber.log.Timber
import javax.inject.Inject

class OfferListFragment : Fragment(), OfferListFragmentContract.View, Injectable {

    @Inject
    lateinit var presenter: OfferListFragmentContract.Presenter

    @Inject
    lateinit var trackingPlan: TrackingPlan

    private lateinit var offersAdapter: ClubOfferListAdapter
    /**
     * Full unfiltered list from the last showOffers call; every type filter works on this copy.
     */
    private var offers: List<OfferCell> = emptyList()
    private lateinit var clubCode: String
    private var isMember: Boolean = false
    /**
     * Copied into a new ArrayList each time it is set, then handed to the detail sheet when one
     * opens.
     */
    private var familyMembers: ArrayList<OfferListFragmentContract.FamilyMember> = arrayListOf()
    private var clubIds: ArrayList<String> = arrayListOf()
    private lateinit var clubName: String
    private var detailsDialog: OfferDetailsDialogFragment? = null
    /**
     * Id of the offer whose sheet was last opened, used to find its refreshed version in a new
     * list.
     */
    private var selectedOfferId: String? = null

    override fun setMember(isMember: Boolean) {
        this.isMember = isMember
    }

    override fun setFamilyMembers(familyMembers: List<OfferListFragmentContract.FamilyMember>) {
        Timber.d("setFamilyMembers => ${familyMembers.toJsonString()}")
        this.familyMembers = familyMembers.toCollection(ArrayList())
    }

    /**
     * A non-empty filterType skips the list refresh and only retitles and filters the stored
     * offers; the progress bar is shown at the start and hidden before returning in both cases.
     */
    override fun showOffers(list: List<OfferCell>, filterType: String?) {
        requireView().findViewById<ProgressBar>(R.id.progressBar).show()
        offers = list

        if (filterType.isNullOrEmpty()) {
            if (list.isEmpty()) {
                showEmptyState()
            } else {
                requireView().findViewById<Group>(R.id.notEmptyViewGroup).show()
            }

            requireView().findViewById<TextView>(R.id.emptyFilteredList).hide()

            // Mettre à jour le détail ouvert avec l'offre rafraîchie
            detailsDialog?.let { sheet ->
                val updatedOffer =
                    list.find { it.id == selectedOfferId }
                updatedOffer?.let { offer ->
                    sheet.updateOffer(offer, clubIds, familyMembers, isMember)
                }
            }
            Timber.d("all data size = ${list.size}")

            offersAdapter.updateOffers(this.offers.toMutableList())
            requireView().findViewById<RecyclerView>(R.id.offersRecyclerView).adapter = offersAdapter
        } else {
            updateTitle(filterType)
        }
        requireView().findViewById<ProgressBar>(R.id.progressBar).hide()
    }

    override fun showProgress(show: Boolean) {
        requireView().findViewById<ProgressBar>(R.id.progressBar).visibility =
            if (show) View.VISIBLE else View.GONE
    }

    override fun setClubIds(clubIds: List<String>) {
        this.clubIds = clubIds.toCollection(ArrayList())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_offer_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The club code is required; a fragment created without it fails here rather than loading
        // offers for no club.
        clubCode = arguments
            ?.getString("EXTRA_CLUB_ID")
            ?: throw IllegalArgumentException("EXTRA_CLUB_ID cannot be null")
        clubName = arguments
            ?.getString("EXTRA_CLUB_NAME") ?: ""

        // Uses the same index-to-code mapping as the spinner listener below; a missing index reads
        // as 0 and, like any unmapped value, gives "", which means all offers.
        val type = when (arguments?.getInt("EXTRA_OFFER_INDEX").orZeroInt()) {
            1 -> "AB"
            2 -> "COc"
            3 -> "COs"
            4 -> "CA"
            5 -> "AN"
            6 -> "PR"
            else -> ""
        }


        presenter.setClubInfo(clubCode, clubName)

        // ✅ Initialiser l'adapter et la RecyclerView
        offersAdapter = ClubOfferListAdapter { offer ->
            // Créer une copie de l'offre, y compris ses tarifs
            val deepCopiedTarifs =
                offer.tarifs.map { termOffer ->
                    termOffer.copy(quantity = 1)
                }
            // Each tariff is copied with quantity reset to 1, so the sheet starts from that
            // quantity and its edits do not reach the item held by the list.
            val deepCopiedOffer = offer.copy(tarifs = deepCopiedTarifs)
            // Ouvrir le détail de l'offre cliquée
            openOfferDetail(deepCopiedOffer)
        }

        requireView().findViewById<RecyclerView>(R.id.offersRecyclerView).adapter = offersAdapter

        // Charger les offres
        loadOffers(type)

        val adapter = ArrayAdapter.createFromResource(
            requireContext(), R.array.types_offers, android.R.layout.simple_spinner_item
        )
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        requireView().findViewById<Spinner>(R.id.offerTypeSpinner).adapter = adapter

        // Action au clic sur le TextView
        requireView().findViewById<TextView>(R.id.offerTypeText).setOnClickListener { requireView().findViewById<Spinner>(R.id.offerTypeSpinner).performClick() }

        // Ajouter un listener sur le Spinner
        requireView().findViewById<Spinner>(R.id.offerTypeSpinner).onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            // Position 0, or any position above 6, maps to "", so the title falls back and the
            // full list is shown.
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Récupérer l'élément sélectionné
                val selectedItem = when (position) {
                    1 -> "AB"
                    2 -> "COc"
                    3 -> "COs"
                    4 -> "CA"
                    5 -> "AN"
                    6 -> "PR"
                    else -> ""
                }
                updateTitle(selectedItem)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                // Gérer le cas où rien n'est sélectionné (optionnel)
            }
        }
        // The empty-filter message starts hidden; only filterOffers shows it.
        requireView().findViewById<TextView>(R.id.emptyFilteredList).visibility = View.GONE
    }

    /**
     * "COc" and "COs" both reduce to "CO" and then split on stage: "COs" keeps offers whose stage
     * is true, while "COc" keeps those whose stage is false or null. Any other non-empty code
     * matches on its label resource, and "" keeps every offer.
     */
    private fun filterOffers(type: String) {
        val isClubOffer = type == "COs"
        val cleanType = if (type.startsWith("CO")) "CO" else type

        val offers = when {
            cleanType == "CO" -> {
                this.offers.filter {
                    it.type.labelRes == cleanType.fromCode().labelRes && (it.stage == true) == isClubOffer
                }
            }

            cleanType == "" -> {  // ✅ TOUTES LES OFFRES EN CAS DE TYPE VIDE
                this.offers
            }

            else -> {
                this.offers.filter { it.type.labelRes == cleanType.fromCode().labelRes }
            }
        }

        if (offers.isEmpty()) {
            requireView().findViewById<TextView>(R.id.emptyFilteredList).show()
        } else {
            requireView().findViewById<TextView>(R.id.emptyFilteredList).hide()
        }
        // Passes a new mutable copy of the filtered list to the adapter, and the adapter is
        // assigned to the RecyclerView again.
        offersAdapter.updateOffers(offers.toMutableList())
        requireView().findViewById<RecyclerView>(R.id.offersRecyclerView).adapter = offersAdapter
    }

    /**
     * Called with no type from the detail sheet's update callback, so a reload passes null to the
     * presenter.
     */
    private fun loadOffers(type: String? = null) {
        presenter.loadMyClubs()
        presenter.checkUserConnected()
        presenter.loadOffers(type)
    }

    /**
     * "COs" and "COc" have fixed titles; any other code uses its label, falling back to the
     * all-offers string when that label resolves to an empty string. The list is then filtered to
     * match the title.
     */
    private fun updateTitle(type: String) {
        val typeText = when {
            type == "COs" -> getString(R.string.all_club_offers)
            type == "COc" -> getString(R.string.membership)
            else -> {
                getString(type.fromCode().labelRes).ifEmpty {
                    getString(R.string.all_offers)
                }
            }
        }
        requireView().findViewById<TextView>(R.id.offerTypeText).text = typeText
        filterOffers(type)
    }

    private fun openOfferDetail(offer: OfferCell) {
        // track the event click
        trackOfferClick(getString(offer.type.labelRes).lowercase().replace(" ", "_"))
        selectedOfferId = offer.id
        // The sheet is kept in a field so showOffers can update it later; isMember is passed as
        // isUserConnected.
        detailsDialog = OfferDetailsDialogFragment.newInstance(
            offer = offer,
            clubId = clubCode,
            clubName = clubName,
            userClubCodes = clubIds,
            familyMembers = familyMembers,
            isUserConnected = isMember,
        ).apply {
            setUpdateCallback {
                loadOffers()
            }
        }

        detailsDialog?.show(parentFragmentManager, "OfferDetailsDialogFragment")
    }

    private fun showEmptyState() {
        requireView().findViewById<Group>(R.id.notEmptyViewGroup).visibility = View.GONE
        requireView().findViewById<Group>(R.id.emptyViewGroup).visibility = View.VISIBLE
    }

    /**
     * track an event type click on an offer
     */
    private fun trackOfferClick(offerName: String) {
        // Builds the event attributes and sends them in one trackEvent call.
        mapOf(
            TrackingPlan.Event.Level2 to 6,
            TrackingPlan.Event.Chapter to "offres",
            TrackingPlan.Event.SubChapter to offerName,
            TrackingPlan.Event.Label to "clic_bloc_offre",
            TrackingPlan.Event.Type to TrackingPlan.ClickType.Navigation
        ).let { trackingPlan.trackEvent(it) }
    }

    override fun onDestroyView() {
        // The presenter is detached before the view goes away, while the fragment still has its
        // view.
        presenter.detach()
        super.onDestroyView()
    }

    companion object {
        fun newInstance(clubCode: String, clubName: String, offerIndex: Int) =
            OfferListFragment().apply {
                arguments = Bundle().apply {
                    // These keys must match the ones read in onViewCreated; only the club id is
                    // mandatory there.
                    putString("EXTRA_CLUB_ID", clubCode)
                    putString("EXTRA_CLUB_NAME", clubName)
                    putInt("EXTRA_OFFER_INDEX", offerIndex)
                }
            }
    }
}
