/*
 * Lets the user tick which family members an offer is for, then sends the choice either to the
 * document upload screen or straight to the cart. createIntent packs the offer, tarifs, members
 * and club id into extras that onCreate reads back. The adapter's tick callback updates
 * selectedIds and re-checks the submit button against the places available. The submit click
 * filters the ticked members and picks the next step. The View methods are the callbacks for the
 * injected presenter.
 */
package com.beldalix.tenup.ui.activity.club.offer

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.beldalix.base.BaseAppCompatActivity
import com.beldalix.di.Injectable
import com.beldalix.tenup.R
import com.beldalix.tenup.adapter.ClubOfferMembersAdapter
import com.beldalix.tenup.ui.activity.basket.CartActivity
import com.beldalix.tenup.ui.fragment.club.offers.OfferListFragmentContract
import com.beldalix.tenup.ui.fragment.club.offers.OfferType
import com.beldalix.tenup.ui.fragment.club.offers.uploads.DocumentUploadActivity
import com.beldalix.utils.orZeroInt
import com.beldalix.utils.toJsonString
import com.ua.evdatix.image.tracking.TrackingPlan
import kotlinx.android.synthetic.main.activity_offer_members.*
import timber.log.Timber
import javax.inject.Inject

class OfferMembersActivity : BaseAppCompatActivity(),
    OfferMembersActivityContract.View, Injectable {


    /**
     * Read from the OFFER extra and nullable, so most reads use safe calls; the submit path
     * asserts it with !!.
     */
    private var offer: OfferListFragmentContract.OfferCell? = null
    lateinit var adapter: ClubOfferMembersAdapter
    @Inject
    lateinit var presenter: OfferMembersActivityContract.Presenter
    var clubId: String? = null
    /**
     * Only the first tarif is ever used, as the default for quantity and places.
     */
    var tarifs: List<OfferListFragmentContract.Tarif> = listOf()
    var members: List<OfferListFragmentContract.FamilyMember> = listOf()
    /**
     * Ids ticked in the list, added and removed by the adapter callback; their count drives the
     * place check and the tracking.
     */
    val selectedIds = mutableListOf<String>()

    @Inject
    lateinit var trackingPlan: TrackingPlan

    override fun showCartError() {
        Toast.makeText(this, "Echec lors de l'ajout au panier", Toast.LENGTH_LONG).show()
    }

    override fun openCart() {
        startActivity(Intent(this, CartActivity::class.java))
    }

    /**
     * Submit needs at least one ticked member. When enabled is true, the places asked for (first
     * tarif quantity times ticked count) must also fit, and a toast warns when they do not.
     * Example: quantity 2 with three members ticked gives 6; placeDispo 0 and stock 5 fall back to
     * 5, so a toast shows and the button stays disabled.
     */
    private fun updateSubmitButton(enabled: Boolean) {
        tarifs.first().let { defaultTarif ->
            val value = defaultTarif.quantity * selectedIds.size
            Timber.d("setIsEnabled  ${tarifs.first().quantity} for ${selectedIds.size} = $value")
            Timber.d("placeDispo ${defaultTarif.placeDispo}/stock=${offer?.stock}")
            // A positive placeDispo on the tarif wins; otherwise the offer stock is used, and a
            // missing stock counts as zero.
            val placeDispo = when {
                defaultTarif.placeDispo.orZeroInt() > 0 -> defaultTarif.placeDispo.orZeroInt()
                else -> offer?.stock.orZeroInt()
            }
            if (value > placeDispo && enabled) {
                Toast.makeText(
                    this,
                    if (selectedIds.size > 1) {
                        getString(R.string.product_not_disponible_number_place, selectedIds.size.toString())
                    } else {
                        getString(R.string.product_not_disponible_place)
                    },
                    Toast.LENGTH_LONG
                ).show()
            }
            if (enabled) {
                submitOfferMembersFamilyTv.isEnabled = selectedIds.isNotEmpty() && value <= placeDispo
            } else {
                submitOfferMembersFamilyTv.isEnabled = selectedIds.isNotEmpty()
            }
        }

    }


    /**
     * Sends a navigation click for the next step, with the ticked member count as the
     * sub-sub-chapter.
     */
    fun trackNextStep(position: Int) {
        trackingPlan.trackEvent(
            mapOf(
                TrackingPlan.Event.Level2 to 6,
                TrackingPlan.Event.Chapter to "offres",
                TrackingPlan.Event.SubChapter to "beneficiaire",
                TrackingPlan.Event.SubSubChapter to "$position",
                TrackingPlan.Event.Label to "suivant",
                TrackingPlan.Event.Type to TrackingPlan.ClickType.Navigation
            )
        )
    }

    override fun showProgress(show: Boolean) {
        progress_circular_offer_members.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_offer_members)
        setSupportActionBar(offers_members_activity_toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        offers_members_activity_toolbar.setNavigationOnClickListener { onBackPressed() }

        // Extras are read under the same keys that createIntent writes.
        offer = intent?.getParcelableExtra("OFFER")
        // Each tick change updates selectedIds and then re-checks the button. The place limit is
        // enforced only for Animation offers and for Produit offers that carry a stock.
        adapter = ClubOfferMembersAdapter { id, selected ->
            if (selected) {
                selectedIds.add(id)
            } else {
                selectedIds.remove(id)
            }
            updateSubmitButton(offer?.type is OfferType.Animation || (offer?.type is OfferType.Produit && offer?.stock != null))
        }
        offer_list_members_rv.adapter = adapter

        // The Parcelable arrays are cast back to typed lists; a missing extra gives an empty list.
        members =
            (intent?.getParcelableArrayExtra("OFFER_LIST_MEMBER") ?: emptyArray()).toList() as List<OfferListFragmentContract.FamilyMember>
        tarifs =
            (intent?.getParcelableArrayExtra("TARIFS") ?: emptyArray()).toList() as List<OfferListFragmentContract.Tarif>

        // Heads of family come first in their received order, then the others sorted by nom; the
        // submit handler reuses this order.
        val sortedMemberList = mutableListOf<OfferListFragmentContract.FamilyMember>()
        sortedMemberList.addAll(members.filter { it.chefDeFamille })
        sortedMemberList.addAll(members.filter { !it.chefDeFamille }.sortedBy { it.nom })
        Timber.d("*** family = ${sortedMemberList.toJsonString()}")
        adapter.updateItems(sortedMemberList)

        clubId = intent?.getStringExtra("EXTRA_CLUB_ID")

        // Inside apply the receiver is the first tarif, so the click handler names the activity
        // explicitly to reach offer.
        tarifs.first().apply {
            Timber.d("***=> ${this.nom} - ${this.quantity}//${this.placeDispo}")

            // A null offer or flag counts as a licence that is not mandatory.
            offer_members_secondary_info_tv.text =
                if (offer?.licenceObligatoire ?: false) {
                    getString(R.string.offer_members_secondary_info2)
                } else {
                    getString(R.string.offer_members_secondary_info)
                }

            submitOfferMembersFamilyTv.setOnClickListener { view ->
                val selectedList = sortedMemberList.filter {
                    it.id in selectedIds
                }

                val offerLicensesProposed = this@OfferMembersActivity.offer?.proposedLicenses
                // Keeps the proposed licences whose idMembre occurs in the comma-joined ids of the
                // ticked members.
                val licensesProposed = offerLicensesProposed?.let { offerLicensesProposedNotNull ->
                    offerLicensesProposedNotNull.filter { licence ->
                        (selectedList.map { it.id }.joinToString(",")).contains(licence.idMembre.orEmpty())
                    }
                } ?: emptyList()

                val shouldUploadDocument = (offer?.licenceObligatoire != true && licensesProposed.any { it.typeDocumentNecessaire.isNotEmpty() } ) || (offer?.type is OfferType.Produit)
                trackNextStep(selectedList.size)

                // When no licence matched, shouldUploadDocument reduces to whether the offer is a
                // Produit. So any matched licence, or a non-Produit offer without one, opens
                // DocumentUploadActivity; only a Produit with no matched licence goes straight to
                // the cart through the presenter.
                if (licensesProposed.isNotEmpty() || !shouldUploadDocument) {
                    startActivity(
                        DocumentUploadActivity.createIntent(
                            this@OfferMembersActivity,
                            offer!!,
                            tarifs.first(),
                            ArrayList(selectedList),
                            clubId!!,
                            true
                        )
                    )
                } else {
                    presenter.addToCart(offer!!, tarifs.first(), clubId!!, selectedList, tarifs.first().quantity)
                }
            }
        }

    }

    companion object {
        /**
         * Lists are stored as arrays so that onCreate can read them back with
         * getParcelableArrayExtra.
         */
        fun createIntent(
            context: Context,
            offer: OfferListFragmentContract.OfferCell,
            tarifs: List<OfferListFragmentContract.Tarif>,
            list: List<OfferListFragmentContract.FamilyMember>,
            codeClub: String
        ): Intent {
            return Intent(context, OfferMembersActivity::class.java).apply {
                putExtra("OFFER_LIST_MEMBER", list.toTypedArray())
                putExtra("OFFER", offer)
                putExtra("TARIFS", tarifs.toTypedArray())
                putExtra("EXTRA_CLUB_ID", codeClub)
            }
        }
    }
}
