/*
 * Renders one card per tariff of a single offer in a RecyclerView, showing price, name, payment,
 * validation, audience and date details, plus remaining quantity and places for animations. Each
 * bind derives a per-tariff stock cap, shows or hides a quantity stepper, and picks one action
 * card: an enroll card for non-products or an add card for products. Taps do not act directly;
 * they go to the constructor callbacks for login, family eligibility, document upload or adding
 * the tariff. Bind mutates each Tarif's quantity, and the family check overwrites eligibility on
 * the shared FamilyMember objects. The context captured when a holder is created is used by every
 * bind and helper.
 */
package com.beldalix.tenup.ui.fragment.club.offers

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.gone
import com.beldalix.tenup.R
import com.beldalix.tenup.databinding.ItemLayoutTarifBinding
import com.beldalix.tenup.ui.fragment.club.offers.OfferListFragmentContract.FamilyMember
import com.beldalix.tenup.ui.fragment.club.offers.OfferListFragmentContract.OfferCell
import com.beldalix.tenup.ui.fragment.club.offers.OfferListFragmentContract.Tarif
import com.beldalix.utils.formatAmountTwoDecimals
import com.beldalix.utils.orFalse
import com.beldalix.utils.orZeroInt
import com.beldalix.visible
import timber.log.Timber

/**
 * Only distinctsTarifs is displayed; offerCell.tarifs is read separately when matching family
 * members to a tariff. documentsRequired and documentsSubmitted only feed the enroll card's choice
 * between document upload and adding the tariff.
 */
class TarifAdapter(
    private val offerCell: OfferListFragmentContract.OfferCell,
    private val distinctsTarifs: List<Tarif>,
    private val isLoggedIn: Boolean,
    private val familyMembers: ArrayList<FamilyMember>,
    private val requestLoginListener: (Tarif) -> Unit,
    private val addProductListener: (Tarif, () -> Unit) -> Unit,
    private val trackingEventListener: (Boolean) -> Unit,
    private val requestDocumentUploadListener: (OfferCell, Tarif) -> Unit,
    private val requestFamilyMembersEligibilityListener: (OfferCell, List<Tarif>, List<FamilyMember>) -> Unit,
    private val documentsSubmitted: Boolean,
    private val documentsRequired: Boolean,
) :
    RecyclerView.Adapter<TarifAdapter.TarifViewHolder>() {


    /**
     * Set in onCreateViewHolder and read by bind and the outer helpers; RecyclerView always
     * creates a holder before binding it, so it is initialized by then.
     */
    private lateinit var context: Context


    override fun onBindViewHolder(holder: TarifViewHolder, position: Int) {
        holder.bind(distinctsTarifs[position])
    }

    /**
     * The row is inflated without attaching it, since RecyclerView attaches it itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TarifViewHolder {
        context = parent.context
        val binding = ItemLayoutTarifBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return TarifViewHolder(binding)


    }

    inner class TarifViewHolder(val binding: ItemLayoutTarifBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Holders are recycled, so each optional view is set both ways (shown with content, or
         * gone) to clear state left by an earlier tariff.
         */
        fun bind(tarif: Tarif) {

            // The amount is formatted to two decimals and the euro sign is appended here, not in
            // the string resource.
            binding.tenthText.text = "${tarif.prix.formatAmountTwoDecimals()} €"

            binding.sixteenthText.text = tarif.nom.toString()
            // An empty description hides the field and clears its text so a recycled row shows no
            // earlier text.
            if(tarif.description.isNotEmpty()){
                binding.fifthText.visible()
                binding.fifthText.text = tarif.description
            } else {
                binding.fifthText.gone()
                binding.fifthText.text = ""
            }



            if (tarif.paiementEnLigne) {
                binding.seventhText.visible()
                binding.firstImage.visible()
            } else {
                binding.seventhText.gone()
                binding.firstImage.gone()
            }

            // Instalment info needs both online payment and instalments; the count shown is the
            // number of entries in echeances, e.g. three echeances shows "3".
            if (tarif.paiementEnLigne && tarif.paiementEnPlusieursFois) {
                binding.ninthText.visible()
                binding.ninthText.text =
                    context.resources.getString(R.string.nb_partisipant_subtext, tarif.echeances.size.toString())
            } else {
                binding.ninthText.gone()
            }
            //doc icon
            if (tarif.validationParLeClub == true) {
                binding.secondImage.visible()
                binding.eighthText.visible()
            } else {
                binding.secondImage.gone()
                binding.eighthText.gone()
            }
            //doc part
            if (tarif.justificatif && tarif.validationParLeClub == true) {
                binding.firstLayout.visible()
            } else {
                binding.firstLayout.gone()
            }
            //public type
            tarif.cible.toPublicType()?.label?.let { optionLabel ->
                binding.thirdLayout.visible()
                binding.eleventhText.text = optionLabel
            } ?: binding.thirdLayout.gone()



            binding.seventeenthText.text =
                context.resources.getString(R.string.price_subtext, tarif.dateDebut, tarif.dateFin)


            binding.fifthLayout.visible()


            //quantity available
            if (offerCell.type is OfferType.Animation && tarif.quantiteMaxParPersonne != null) {
                binding.fourthLayout.visible()
                binding.thirteenthText.text =
                    context.resources.getString(R.string.qte_restant_text, tarif.quantiteMaxParPersonne.toString())
            } else {
                binding.fourthLayout.gone()
            }

            //subscription left
            if (offerCell.type is OfferType.Animation && tarif.placeDispo != null) {
                // More than five places shows violet, so 6 is violet and 5 is red. The text uses
                // the plural string above one place and the singular string for 1 or less.
                val inscriptionColor: Int =
                    if (tarif.placeDispo!! > 5) R.color.violet
                    else R.color.rouge


                binding.fifteenthText.text =
                    if (tarif.placeDispo!! > 1)
                        itemView.context.getString(R.string.inscription_possible_txt, tarif.placeDispo.toString())
                    else
                        itemView.context.getString(R.string.one_inscription_possible_txt, tarif.placeDispo.toString())
                binding.fifteenthText.setTextColor(ContextCompat.getColor(context, inscriptionColor))
                binding.secondLayout.visible()
            } else {
                binding.secondLayout.gone()
            }

            // Upper bound for the stepper. A product uses its stock capped at 15 (stock 8 gives 8;
            // stock 20 or null gives 15). Other types use the per-person limit, or 15 if none is
            // set.
            var localStock: Int = if (offerCell.type is OfferType.Produit) {
                val stock = offerCell.stock
                if (stock != null && stock < 15) stock else 15
            } else {
                tarif.quantiteMaxParPersonne ?: 15
            }

            // With a cap of 0 the counter shows "0" whatever quantity the tariff holds.
            binding.fourthText.text = if (localStock != 0) tarif.quantity.toString() else "0"

            Timber.d("=>stock ${offerCell.type::class} ${offerCell.stock.orZeroInt()}//${tarif.placeDispo.orZeroInt()}")
            /*
            If offer is Produit, and offer stock > 0, or offer stock null then display quantity components
            or if offer is animation and subscription left > 0 then display quantity components
             */
            if (offerCell.type is OfferType.Produit && (offerCell.stock.orZeroInt() > 0 || offerCell.stock == null) ||
                offerCell.type is OfferType.Animation && tarif.placeDispo.orZeroInt() > 0
            ) {
                // Because && binds tighter than ||, a product with stock 0 or an animation with no
                // places left hides the stepper, and its controls are not rewired.
                binding.group.visible()
                updateQuantityControls(binding, tarif, localStock)
            } else {
                binding.group.gone()
            }

            updateActionButtons(binding, tarif)

            // Done after updateActionButtons so that the enable state and colours apply to
            // whichever card it made visible.
            updateButtonState(binding, tarif, localStock, isLoggedIn)

            // Runs after updateButtonState, so the listeners set here replace any that
            // updateButtonState attached to the same cards.
            setClickListeners(binding, tarif)
        }

        /**
         * Non-products always get the enroll card; club validation set to true picks the
         * validation label, and false or null picks the plain pre-registration label. Products
         * always get the add card.
         */
        private fun updateActionButtons(binding: ItemLayoutTarifBinding, tarif: Tarif) {
            val isProduct = offerCell.type is OfferType.Produit

            if (tarif.validationParLeClub == true && !isProduct) {
                binding.thirdCard.visible()
                binding.sixthText.text = context.resources.getString(R.string.validate_pre_inscription)
                binding.secondCard.gone()
            } else if (tarif.validationParLeClub != true && !isProduct) {
                binding.thirdCard.visible()
                binding.sixthText.text = context.resources.getString(R.string.pre_inscription)
                binding.secondCard.gone()
            } else {
                binding.thirdCard.gone()
                binding.secondCard.visible()
            }
        }


    }


    /**
     * A logged-out user always gets an enabled button, so a tap can lead to the login request.
     * Once logged in, eligible must be true (null counts as not eligible), and animations also
     * need a cap above 0.
     */
    private fun updateButtonState(binding: ItemLayoutTarifBinding, tarif: Tarif, stock: Int, isLogged: Boolean) {
        val isEnable: Boolean =
            if (isLogged) {
                if (offerCell.type is OfferType.Animation) {
                    (tarif.eligible == true && stock > 0)
                } else {
                    tarif.eligible == true
                }
            } else
                true

        val itemTextColor = if (isEnable) R.color.white  else R.color.clef
        val itemBackgroundColor = if (isEnable) R.color.gold else R.color.ic_background

        // Only the card chosen by updateActionButtons is enabled or disabled and coloured; the
        // hidden card is left as it was.
        if (offerCell.type is OfferType.Produit) {
            binding.secondCard.isEnabled = isEnable
            if (isEnable) setAddProductClickListener(binding, tarif)

            binding.firstText.setBackgroundColor(ContextCompat.getColor(context, itemBackgroundColor))
            binding.firstText.setTextColor(ContextCompat.getColor(context, itemTextColor))
        } else {
            binding.thirdCard.isEnabled = isEnable
            if (isEnable) setEnrollClickListener(binding, tarif)

            binding.sixthText.setBackgroundColor(ContextCompat.getColor(context, itemBackgroundColor))
            binding.sixthText.setTextColor(ContextCompat.getColor(context, itemTextColor))
        }
    }


    /**
     * Both cards route logged-out users to login first. Logged-in taps then follow the family
     * check, document checks or the add callback described below.
     */
    private fun setClickListeners(binding: ItemLayoutTarifBinding, tarif: Tarif) {
        binding.thirdCard.setOnClickListener {
            if (!isLoggedIn) requestLoginListener(tarif)
            else {
                // The tracking callback gets the club validation flag, with null treated as false.
                trackingEventListener(tarif.validationParLeClub.orFalse())
                val members = familyMembers
                // The family check applies only with more than one member and when the member
                // flagged isMe has eligible == false; null eligibility does not trigger it.
                // Matching tariffs are those in offerCell.tarifs with this id, and each member
                // takes the eligibility of the match with its idCrm, or null if none.
                if (members.size > 1 && members.any { member -> member.isMe && member.eligible == false }) {
                    val selectedTarifList = offerCell.tarifs.filter { it.id == tarif.id }
                    val updatedFamilyMembers =
                        members.toList().map { member ->
                            val selectedMember = selectedTarifList.find { it.idCrm == member.idCrm }
                            // map returns the same member objects, so this assignment also changes
                            // the entries held in familyMembers.
                            member.eligible = selectedMember?.eligible
                            member
                        }
                    requestFamilyMembersEligibilityListener(offerCell, selectedTarifList, updatedFamilyMembers)
                    return@setOnClickListener
                }
                Timber.d("show doc screen = ${documentsRequired || tarif.justificatif || documentsSubmitted || tarif.validationParLeClub.orFalse()}: " +
                        " $documentsRequired || ${tarif.justificatif} || $documentsSubmitted || ${tarif.validationParLeClub.orFalse()}")

                // Any one of the four flags sends the user to document upload. Only when all are
                // false is the tariff added directly.
                if ((documentsRequired || tarif.justificatif || documentsSubmitted || tarif.validationParLeClub.orFalse())) {
                    requestDocumentUploadListener(offerCell, tarif)
                } else
                    addProductListener(tarif) {
                        tarif.resetQuantity()
                        binding.fourthText.text = tarif.quantity.toString()
                    }
            }
        }
        binding.secondCard.setOnClickListener {
            if (!isLoggedIn) {
                requestLoginListener(tarif)
            } else if (tarif.validationParLeClub.orFalse() && tarif.justificatif) {
                requestDocumentUploadListener(offerCell, tarif)
            } else {
                val members = familyMembers

                if (members.size > 1 && members.any { member -> member.isMe && member.eligible == false }) {
                    val selectedTarifList = offerCell.tarifs.filter { it.id == tarif.id }
                    val updatedFamilyMembers =
                        members.toList().map { member ->
                            val selectedMember = selectedTarifList.find { it.idCrm == member.idCrm }
                            member.eligible = selectedMember?.eligible
                            member
                        }
                    requestFamilyMembersEligibilityListener(offerCell, selectedTarifList, updatedFamilyMembers)
                    return@setOnClickListener
                }
                addProductListener(tarif) {
                    tarif.resetQuantity()
                    binding.fourthText.text = tarif.quantity.toString()

                }
            }
        }
    }

    /**
     * Same login, tracking and family steps as the enroll card in setClickListeners, but it always
     * ends in document upload rather than checking the document flags.
     */
    private fun setEnrollClickListener(binding: ItemLayoutTarifBinding, tarif: Tarif) {
        binding.thirdCard.setOnClickListener {
            if (!isLoggedIn) {
                requestLoginListener(tarif)
            } else {
                trackingEventListener(tarif.validationParLeClub.orFalse())
                val members = familyMembers

                if (members.size > 1 && members.any { member -> member.isMe && member.eligible == false }) {
                    val selectedTarifList = offerCell.tarifs.filter { it.id == tarif.id }
                    val updatedFamilyMembers =
                        members.toList().map { member ->
                            val selectedMember = selectedTarifList.find { it.idCrm == member.idCrm }
                            member.eligible = selectedMember?.eligible
                            member
                        }
                    requestFamilyMembersEligibilityListener(offerCell, selectedTarifList, updatedFamilyMembers)
                    return@setOnClickListener
                }
                requestDocumentUploadListener(offerCell, tarif)
            }
        }
    }

    /**
     * Same branches as the add card in setClickListeners, without the family eligibility check.
     */
    private fun setAddProductClickListener(binding: ItemLayoutTarifBinding, tarif: Tarif) {
        binding.secondCard.setOnClickListener {
            if (!isLoggedIn) {
                requestLoginListener(tarif)
            } else if (tarif.validationParLeClub.orFalse() && tarif.justificatif) {
                requestDocumentUploadListener(offerCell, tarif)
            } else {
                addProductListener(tarif) {
                    tarif.resetQuantity()
                    binding.fourthText.text = tarif.quantity.toString()
                }
            }
        }
    }

    /**
     * stock is the cap computed in bind. A cap of 0 forces the quantity to 0 and dims and disables
     * both buttons; any other cap re-enables them, which a recycled row needs.
     */
    private fun updateQuantityControls(binding: ItemLayoutTarifBinding, tarif: Tarif, stock: Int) {
        if (stock == 0) {
            tarif.quantity = 0
            binding.fourteenthText.setBackgroundResource(R.drawable.rounded_eighth)
            binding.thirdText.setBackgroundResource(R.drawable.rounded_eighth)
            binding.thirdText.isEnabled = false
            binding.fourteenthText.isEnabled = false
        } else {
            binding.thirdText.isEnabled = true
            binding.fourteenthText.isEnabled = true

        }

        // The minus button looks dimmed at a quantity of 1 or less.
        if (tarif.quantity <= 1)
            binding.fourteenthText.setBackgroundResource(R.drawable.rounded_eighth)
        else
            binding.fourteenthText.setBackgroundResource(R.drawable.rounded_)

        // Increments only below the cap, then updates the plus and minus backgrounds. With a cap
        // of 3: 2 becomes 3, plus is dimmed and minus stays active.
        binding.thirdText.setOnClickListener {
            if (tarif.quantity < stock) {
                tarif.incrementQuantity()
                binding.fourthText.text = tarif.quantity.toString()
                if (tarif.quantity < stock) {
                    binding.thirdText.setBackgroundResource(R.drawable.rounded_)
                } else {
                    binding.thirdText.setBackgroundResource(R.drawable.rounded_eighth)
                }
                if (tarif.quantity > 1)
                    binding.fourteenthText.setBackgroundResource(R.drawable.rounded_)
                else
                    binding.fourteenthText.setBackgroundResource(R.drawable.rounded_eighth)
            }
        }

        // No lower bound is checked here; the counter shows whatever decrementQuantity leaves, and
        // the backgrounds follow it. With a cap of 3, going from 3 to 2 reactivates plus, and
        // reaching 1 dims minus.
        binding.fourteenthText.setOnClickListener {
            tarif.decrementQuantity()
            binding.fourthText.text = tarif.quantity.toString()
            if (tarif.quantity < stock) {
                binding.thirdText.setBackgroundResource(R.drawable.rounded_)
            } else {
                binding.thirdText.setBackgroundResource(R.drawable.rounded_eighth)
            }
            if (tarif.quantity > 1)
                binding.fourteenthText.setBackgroundResource(R.drawable.rounded_)
            else
                binding.fourteenthText.setBackgroundResource(R.drawable.rounded_eighth)
        }
    }

    /**
     * Counts distinctsTarifs, which is also what onBindViewHolder indexes, so positions and
     * tariffs stay aligned.
     */
    override fun getItemCount(): Int {
        return distinctsTarifs.size
    }



}
