package com.beldalix.tenup.ui.fragment.club.offers.dialog.detail

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.beldalix.di.Injectable
import com.beldalix.gone
import com.beldalix.hide
import com.beldalix.show
import com.beldalix.tenup.R
import com.beldalix.tenup.databinding.FragmentOfferDetailsDialogBinding
import com.beldalix.tenup.ui.activity.auth.connection.ConnectionActivity
import com.beldalix.tenup.ui.activity.basket.CartActivity
import com.beldalix.tenup.ui.activity.club.offer.OfferMembersActivity
import com.beldalix.tenup.ui.activity.main.MainActivity
import com.beldalix.tenup.ui.fragment.club.contact.ContactClubActivity
import com.beldalix.tenup.ui.fragment.club.contact.ContactClubInfo
import com.beldalix.tenup.ui.fragment.club.offers.OfferListFragmentContract.FamilyMember
import com.beldalix.tenup.ui.fragment.club.offers.OfferListFragmentContract.FormuleGratuite
import com.beldalix.tenup.ui.fragment.club.offers.OfferListFragmentContract.OfferCell
import com.beldalix.tenup.ui.fragment.club.offers.OfferListFragmentContract.Tarif
import com.beldalix.tenup.ui.fragment.club.offers.OfferType
import com.beldalix.tenup.ui.fragment.club.offers.TarifAdapter
import com.beldalix.tenup.ui.fragment.club.offers.uploads.DocumentUploadActivity
import com.beldalix.tenup.ui.utils.getPracticeIconRes
import com.beldalix.tenup.ui.utils.showMessageDialog
import com.beldalix.utils.toJsonString
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ua.evdatix.image.tracking.TrackingPlan
import timber.log.Timber
import javax.inject.Inject

/**
 * Fragment affichant les détails complets d’une offre de club
 * dans un BottomSheetDialog modal.
 *
 * <p>
 * Cette vue s’interface avec
 * [OfferDetailsFragmentContract.Presenter] afin de :
 * </p>
 * <ul>
 *   <li>Afficher le bon contenu selon le type d’offre (tarif, produit, carnet de tickets).</li>
 *   <li>Gérer la logique d’inscription via le panier.</li>
 *   <li>Afficher les conditions d’éligibilité (âge, niveau, sexe).</li>
 *   <li>Afficher les dates de validité et les stocks disponibles.</li>
 *   <li>Permettre l’accès au contact direct du club.</li>
 * </ul>
 */
class OfferDetailsDialogFragment : BottomSheetDialogFragment(), OfferDetailsFragmentContract.View, Injectable {

    /**
     * Présentateur principal gérant l’ajout au panier et la vérification du panier.
     */
    @Inject
    lateinit var presenter: OfferDetailsFragmentContract.Presenter

    /**
     * Service de tracking analytics assurant la traçabilité des interactions utilisateur
     * (changement d’écran, clics, etc.).
     */
    @Inject
    lateinit var trackingPlan: TrackingPlan

    /**
     * Liaison avec la vue XML du fragment pour accéder aux widgets de manière type-safe.
     */
    private var binding: FragmentOfferDetailsDialogBinding? = null

    /**
     * Modèle de l’offre active affiché dans le sheet.
     * Ce champ peut être remplacé dynamiquement après une mise à jour via [updateOffer].
     */
    private var offerCell: OfferCell? = null

    /**
     * Identifiant du club courant.
     */
    private var clubId: String? = null

    /**
     * Nom du club transmis à l’écran de contact.
     */
    private var clubName: String? = null

    /**
     * Indique si l’utilisateur est actuellement authentifié.
     * Mis à jour lors du rafraîchissement de l’offre via [updateOffer].
     */
    private var isUserConnected = false

    /**
     * Callback de rafraîchissement des données du fragment parent,
     * appelé après une connexion réussie.
     */
    private lateinit var onUpdatingParentDataCallback: () -> Unit

    /**
     * Tarif actuellement sélectionné par l’utilisateur.
     * Ce champ sert à vérifier son éligibilité après une connexion réussie.
     */
    private var selectedTarif: Tarif? = null

    /**
     * Liste des identifiants de clubs dont l’utilisateur est déjà adhérent.
     */
    private var myClubCodes: ArrayList<String> = arrayListOf()

    /**
     * Membres de famille associés au compte utilisateur.
     */
    private var familyMembers: ArrayList<FamilyMember> = arrayListOf()

    /**
     * Liste des codes de clubs actuellement présents dans le panier.
     * Permet de déterminer si le panier contient déjà une offre d’un autre club.
     */
    private var codeClubsInCart: List<String> = emptyList()

    /**
     * Lanceur d’activité gérant le résultat de l’écran de connexion.
     * En cas de succès : rafraîchit les données via [onUpdatingParentDataCallback].
     */
    private val connectionLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // The content stays hidden behind the progress bar until updateOffer shows it again
            // with the refreshed offer.
            binding?.constraintLayout?.gone()
            binding?.progressBar?.show()
            // The callback is lateinit, so setUpdateCallback must be called before a successful
            // login returns here. Otherwise this throws UninitializedPropertyAccessException.
            onUpdatingParentDataCallback.invoke()
            // The cast throws ClassCastException if the host activity is not MainActivity.
            refreshMainActivity()
        }
    }


    /**
     * Launcher pour l’écran de contact du club.
     *
     * **Fonctionnement :**
     * - S’ouvre via [ContactClubActivity].
     * - Si l’action est confirmée (`RESULT_OK`), ferme automatiquement le sheet.
     */
    private val contactClubLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // The sheet closes only when the contact screen reports RESULT_OK.
            dismiss()
        }
    }


    /**
     * Lifecycle callback appelé lorsque l’activité est créée.
     *
     * **Fonctionnement :**
     * - Rend le parent de la vue transparent.
     *
     * @param savedInstanceState état préexistant éventuel du fragment.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // The parent background is cleared so the sheet's own rounded layout shows. The cast
        // throws if the view has no parent.
        super.onActivityCreated(savedInstanceState)
        (view?.parent as View).setBackgroundColor(Color.TRANSPARENT)
    }


    /**
     * Construction initiale de l’interface.
     * Initialise la vue, récupère les arguments et configure le listener d’affichage.
     *
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentOfferDetailsDialogBinding.inflate(inflater, container, false)

        // Lecture des arguments du fragment.
        offerCell = arguments?.getParcelable("offer")
        // Missing list arguments fall back to empty lists. A missing boolean is treated as not
        // connected.
        myClubCodes = arguments?.getStringArrayList("my_club_id") ?: ArrayList()
        clubId = arguments?.getString("club_id")
        clubName = arguments?.getString("club_name")
        familyMembers =
            arguments?.getParcelableArrayList("extra_family_members") ?: ArrayList()
        isUserConnected = arguments?.getBoolean("extra_is_user_connected", false) ?: false
        // This logs the family members as JSON.
        Timber.d("intent FamilyMembers => ${familyMembers.toJsonString()}")
        // setupShowListener needs the dialog, which already exists at this point.
        setupShowListener()
        return binding?.root
    }


    /**
     * Nettoie les ressources propres à la vue lorsque le fragment est détruit.
     * Réinitialise [binding] pour éviter les fuites mémoire.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is cleared because the fragment can outlive its view. Every access uses ?.
        // for this reason.
        binding = null
    }


    /**
     * Point d’entrée principal après la création de la vue.
     *
     * **Fonctionnement :**
     * - Envoie un tracking de vue d’écran.
     * - Lance la vérification du panier via le présenter.
     * - Affiche l’offre si elle est disponible.
     *
     * @param view vue racine du fragment.
     * @param savedInstanceState état Android préexistant éventuel.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        trackScreenView()
        // The cart check fills codeClubsInCart through showCartClubs. Until it answers, the list
        // is empty and the other-club checks pass.
        presenter.checkCart()
        offerCell?.let { offer ->
            bindCloseButton()
            // A copy is bound so the stored offerCell stays a separate instance from the one
            // handed to the binders.
            bindOffer(offer.copy())
        }
    }


    /**
     * Ouvre l’écran du panier après l’ajout d’un article.
     *
     * @param quantity quantité ajoutée au panier.
     * @param isQuotité indique si l’opération concerne une quotité.
     * @param onSuccessCallback callback de succès.
     */
    override fun showItemAdded(quantity: Int, isQuotité: Boolean, onSuccessCallback: () -> Unit) {
        // The quantity, the type flag and the callback are not used. The cart screen opens every
        // time.
        startActivity(CartActivity.createIntent(requireContext()))
    }


    /**
     * Affiche ou masque le loader selon l’état asynchrone du présenter.
     *
     * @param isLoading true pour afficher le loader.
     */
    override fun showLoading(isLoading: Boolean) {
        // GONE removes the loader from the layout rather than only hiding it.
        binding?.progressBar?.visibility = if (isLoading) View.VISIBLE else View.GONE
    }


    /**
     * Met à jour la liste des codes de clubs présents dans le panier.
     *
     * @param codeClubsInCart liste des identifiants de clubs contenus dans le panier.
     */
    override fun showCartClubs(codeClubsInCart: List<String>) {
        // The list is only replaced, never merged.
        this.codeClubsInCart = codeClubsInCart
    }


    /**
     * Déclenche une action d’ajout au panier auprès du présentateur
     * pour le membre de famille sélectionné.
     *
     * @param familyMembers liste des membres de famille.
     * @param tarif tarif sélectionné.
     * @param isExisting transmis tel quel au présentateur.
     * @param isQuotité true si l’offre est de type produit.
     * @param onSuccessCallback callback après succès.
     */
    private fun requestEnrollment(
        familyMembers: List<FamilyMember>,
        tarif: Tarif,
        isExisting: Boolean,
        isQuotité: Boolean,
        onSuccessCallback: () -> Unit
    ) {

        // With no selected member, both ids are sent as empty strings.
        val familySelected = familyMembers.find { it.isMe }
        val idAdherent = familySelected?.idMembre
        val idCrm = familySelected?.idCrm

        // clubId and offerCell come from the arguments. The !! throws if the fragment was built
        // without newInstance.
        presenter.addToCart(
            codeClub = clubId!!,
            idCrm = idCrm ?: "",
            memberId = idAdherent ?: "",
            offer = offerCell!!,
            tarif = tarif,
            clearCart = isExisting,
            showConfirmation = isQuotité,
            onSuccessCallback = onSuccessCallback
        )
    }


    /**
     * Affiche les conditions d’éligibilité si l’offre contient des restrictions.
     *
     * @param offerCell offre actuellement affichée.
     */
    private fun bindConditions(offerCell: OfferCell) {
        // With zero conditions, the label and every condition card stay in their layout state.
        val conditionSize = offerCell.countCriteria()
        val visible = conditionSize > 0
        if (visible) {
            // The plural label is used when there is more than one condition, the singular one for
            // exactly one.
            binding?.textView5?.text = if (conditionSize > 1) {
                getString(R.string.conditions)
            } else {
                getString(R.string.unique_condition)
            }
            binding?.textView5?.show()
            offerCell.sexe?.let { sex ->
                if (sex != "M") {
                    binding?.textView4?.text = when (sex) {
                        "F" -> getString(R.string.femme)
                        else -> getString(R.string.homme_et_femme)
                    }
                    // Affichage de la condition de sexe
                    binding?.cardView3?.show()
                }
            }
            // The age and level cards depend on their own flags, not on conditionsCount.
            if (offerCell.hasAge()) {
                binding?.textView2?.text = offerCell.ageLabel().toString()
                binding?.cardView1?.show()
            }
            if (offerCell.hasRanking()) {
                binding?.textView3?.text = offerCell.rankingLabel().toString()
                binding?.cardView2?.show()
            }
        }
    }


    /**
     * Affiche le texte correspondant à l’adhésion du membre à ce club.
     *
     * @param clubCode identifiant du club.
     * @param myClubCodes liste des adhésions existantes de l’utilisateur.
     */
    fun bindClubMembership(
        clubCode: String?,
        myClubCodes: ArrayList<String>
    ) {
        // Affichage adapté selon l’adhésion du membre
        if (clubCode.isNullOrBlank() || !myClubCodes.contains(clubCode)) {
            // A blank club code counts as not a member.
            binding?.textView8?.text = getString(R.string.i_am_no_member)
            binding?.textView6?.text = getString(R.string.i_am_no_member_2)
        } else {
            binding?.textView8?.text = getString(R.string.i_am_member)
            binding?.textView6?.text = getString(R.string.i_am_member_2)
        }
        // Ouvrir la CTA Contacter le club en cliquant sur la carte
        binding?.cardView5?.setOnClickListener {
            trackContactClick()
            // A connected user needs a selected family member with an idCrm to open the contact
            // screen. Otherwise only a log line is written. A guest opens it directly.
            if (isUserConnected) {
                val familySelected = familyMembers.find { it.isMe }
                familySelected?.idCrm?.let {
                    openContactClub()
                } ?: Timber.i("unknown idCrm")
            } else {
                openContactClub()
            }
        }
    }


    /**
     * Affiche la description formatée via HTML.
     *
     * @param htmlString contenu brut au format HTML.
     */
    private fun bindDescription(htmlString: String?) {
        // The single-argument fromHtml is used with no flags.
        binding?.textView7?.text = Html.fromHtml(htmlString)
    }


    /**
     * Affiche les informations sur la formule gratuite.
     *
     * @param formule formule décrite.
     * @param invitations texte d’invitations.
     */
    fun bindFreeInvitations(formule: FormuleGratuite, invitations: String) {
        if (invitations.isNotEmpty()) {
            binding?.textView10?.text = invitations
            binding?.textView10?.show()
        }
    }


    /**
     * Affiche le bloc "promotion" si une réduction est active.
     *
     * @param hasPromo indique si l’offre comporte une promo.
     */
    fun bindPromoCard(hasPromo: Boolean) {
        if (hasPromo) binding?.cardView4?.show()
    }


    /**
     * Affiche la note additionnelle si elle n’est pas vide.
     *
     * @param noteHTML texte complémentaire d’information.
     */
    fun bindNote(noteHTML: String?) {
        // Blank or null notes keep the note block hidden. The text is set raw, not parsed as HTML.
        if (!noteHTML.isNullOrBlank()) {
            binding?.textView11?.text = noteHTML
            binding?.linearLayout1?.show()
        }
    }


    /**
     * Affiche l’image d’illustration de l’offre si elle existe.
     *
     * @param hasImage true si une image est disponible.
     */
    fun bindImage(hasImage: Boolean) {
        if (hasImage) binding?.imageView4?.show()
    }


    /**
     * Applique le libellé et la couleur de fond correspondant au type d’offre.
     *
     * @param offerCell offre concernée.
     */
    fun bindOfferType(offerCell: OfferCell) {
        val offerType = offerCell.type
        // Enseignement offers use one of two labels depending on enseignementFlag. A null flag
        // gives the "liberte" label. Other types use their own labelRes.
        val label = if (offerType is OfferType.Enseignement) {
            if (offerCell.stage == true) getString(R.string.enseignent_learn)
            else getString(R.string.liberte)
        } else getString(offerType.labelRes)
        binding?.textView13?.text = label
        // parseColor throws IllegalArgumentException if colorHex is not a valid color string.
        binding?.textView13?.setBackgroundColor(Color.parseColor(offerType.color))

        // Gestion des types spéciaux : tickets
        val tickets = offerCell.nombreDeTicket
        // A ticket count is shown only for CarnetTicket offers with at least one ticket. A null
        // count counts as 0.
        val ticketVisible = offerType is OfferType.CarnetTicket && (tickets ?: 0) >= 1
        if (tickets != null && ticketVisible) {
            // For example, 1 gives "1 ticket" and 3 gives "3 tickets".
            binding?.textView12?.text = "$tickets ticket${if (tickets > 1) "s" else ""}"
            binding?.linearLayout2?.show()
        }
    }


    /**
     * Définit l’image de fond selon les pratiques sportives associées à l’offre.
     *
     * @param practices liste des pratiques sportives.
     */
    private fun bindBackground(practices: List<String>) {
        val iconRes = getPracticeIconRes(practices)
        context?.let {
            binding?.imageView3?.background = ContextCompat.getDrawable(it, iconRes)
        }
    }


    /**
     * Affiche le message de stock restant pour les offres de type produit.
     *
     * @param quantity quantité encore disponible.
     * @param type type d’offre concerné.
     */
    fun bindStock(quantity: Int?, type: OfferType) {
        // Stock is shown only for Produit offers.
        if (type !is OfferType.Produit) return

        // For example, 1 gives the singular string and 2 to 10 give the plural one. Zero, null and
        // anything above 10 give "" and show nothing.
        val stockMessage = when {
            quantity == 1 -> getString(R.string.exemplaire, "$quantity")
            quantity != null && quantity in 2..10 -> getString(R.string.exemplaire_plural, "$quantity")
            else -> ""
        }

        if (stockMessage.isNotEmpty()) {
            binding?.textView15?.text = stockMessage
            binding?.textView15?.show()
        }
    }


    /**
     * Alimente et affiche la liste des tarifs / produits proposés.
     *
     * @param offerCell offre à afficher.
     * @param familyMembers membres de la famille disponibles.
     */
    fun bindTarifs(offerCell: OfferCell, familyMembers: ArrayList<FamilyMember>) {
        // Licences proposées aux membres de la famille, dont exactement un des deux codes est renseigné.
        val tarifs = offerCell.proposedLicenses.filter { tarif ->
            val idCrmList = familyMembers.joinToString(",") { it.idCrm.orEmpty() }
            // This is a substring test on the comma-joined idCrm list, not a match on a whole
            // element. A null label becomes "", and "" is contained in any string.
            idCrmList.contains(tarif.idCrm ?: "")
        }.filter { tarif -> (tarif.idPersonne == null) != (tarif.idMembre == null) }
        // Présence d’une licence principale de type `CLU`.
        val hasAutoEnrollment = tarifs.any { it.licenseEnCours && it.code == "CLU" }
        // Filtrage à afficher : supprimer les tarifs en double (même categoryId).
        val uniqueTarifs = distinctTarifs(offerCell)

        // With no tariffs left, the title and list stay in their layout state and no adapter is
        // set.
        if (uniqueTarifs.isNotEmpty()) {
            // The title is plural when more than one tariff is shown.
            binding?.textView1?.text = if (uniqueTarifs.size > 1) getString(R.string.tarifs) else getString(R.string.club_offers_tarif)
            Timber.d("offer offerCell = $offerCell")
            binding?.recyclerView?.adapter = TarifAdapter(
                offerCell = offerCell,
                distinctsTarifs = uniqueTarifs,
                isLoggedIn = isUserConnected,
                familyMembers,
                { onTarifClick ->
                    selectedTarif = onTarifClick
                    // The tariff is kept so its eligibility can be checked in updateOffer after
                    // login.
                    openConnection()
                },
                { t, onSuccessCallback ->
                    val isQuotité = offerCell.type == OfferType.Produit
                    // Any club code in the cart other than this club blocks the addition and shows
                    // a dialog instead. An empty cart passes.
                    if (codeClubsInCart.any { it != clubId }) {
                        showMessageDialog(
                            context = requireContext(),
                            title = "",
                            message = getString(R.string.club_offers_tarif_autre_club),
                            cancelable = false,
                            null,
                            btnPositiveText = getString(R.string.OK),
                            onPositiveButton = {}
                        )
                    } else requestEnrollment(
                        familyMembers,
                        t.copy(),
                        false,
                        isQuotité,
                        onSuccessCallback
                    )
                }, { t ->
                    trackEnrollment(t)
                }, { selectedOffer, selectedTarif ->
                    if (codeClubsInCart.any { it != clubId }) {
                        // The same other-club check guards the document upload path.
                        showMessageDialog(
                            context = requireContext(),
                            title = "Avertissement",
                            message = getString(R.string.club_offers_tarif_autre_club),
                            cancelable = false,
                            null,
                            btnPositiveText = getString(R.string.OK),
                            onPositiveButton = {}
                        )
                    } else openDocumentUpload(selectedOffer, selectedTarif, familyMembers.first { it.isMe })
                }, { offer, t, fm ->
                    if (codeClubsInCart.any { it != clubId }) {
                        // The same other-club check guards opening the members screen.
                        showMessageDialog(
                            context = requireContext(),
                            title = "Avertissement",
                            message = getString(R.string.club_offers_tarif_autre_club),
                            cancelable = false,
                            null,
                            btnPositiveText = getString(R.string.OK),
                            onPositiveButton = {}
                        )
                    } else openOfferMembers(offer, t, fm)
                },
                tarifs.isNotEmpty(),
                hasAutoEnrollment
            )
            binding?.textView1?.show()
            binding?.recyclerView?.show()
        }
    }


    /**
     * Affiche le prix principal de l’offre.
     *
     * @param offerCell offre concernée.
     */
    private fun bindPrice(offerCell: OfferCell) {
        binding?.textView9?.text = offerCell.price.toString()
    }


    /**
     * Affiche la période de validité (dates et horaires) si ces données existent.
     *
     * @param offerCell offre cible.
     */
    private fun bindValidity(offerCell: OfferCell) {
        // All four values, both dates and both times, must be non-empty, otherwise the block stays
        // hidden.
        if (!hasValidityDates(offerCell)) return

        val dates = offerCell.let { o ->
            val start = o.dateDebut.orEmpty()
            val end   = o.dateFin.orEmpty()
            // When start and end dates are equal, only one date is shown, for example "12/05"
            // rather than a range.
            if (start != end) getString(R.string.date_range, start, end) else start
        }
        val times = offerCell.let { o ->
            val startTime = o.heureDebut.orEmpty()
            val endTime   = o.heureFin.orEmpty()
            // When start and end times are equal, the "from" format is used with the start time
            // only.
            if (startTime != endTime) getString(R.string.time_range, startTime, endTime)
            else getString(R.string.from_time, startTime)
        }
        // The dates and times are joined with one space.
        binding?.textView16?.text = "$dates $times"
        binding?.linearLayout3?.show()
    }


    /**
     * Interne à la classe : configure un listener pour le comportement “sheet”
     * qui force l’expansion automatique (BottomSheetBehavior.STATE_EXPANDED).
     */
    private fun setupShowListener() {
        // dialog is non-null here because DialogFragment creates its dialog before onCreateView.
        // The listener forces the sheet fully open on each show rather than peeking.
        dialog!!.setOnShowListener { dialog ->
            val d = dialog as BottomSheetDialog
            val bottomSheet = d.findViewById<View>(
                com.google.android.material.R.id.design_bottom_sheet
            )
            // design_bottom_sheet is the container id of Material's BottomSheetDialog. The !!
            // throws if the layout does not contain it.
            BottomSheetBehavior.from(bottomSheet!!).state = BottomSheetBehavior.STATE_EXPANDED
        }
    }


    /**
     * Filtre une liste de tarifs pour ne conserver qu’une entrée unique par
     * catégorie (`categoryId`), en privilégiant les tarifs déjà éligibles.
     *
     * @param offerCell offre cible.
     *
     * @return liste filtrée de tarifs.
     */
    private fun distinctTarifs(offerCell: OfferCell): List<Tarif> {
        // groupBy keeps categories in the order their first tariff appears. Every group has at
        // least one element, so first() below cannot fail. For example, [A(cat1, not eligible),
        // B(cat1, eligible), C(cat2, not eligible)] gives [B, C].
        val groupedByCategory = offerCell.tarifs.groupBy { it.id }
        val filteredCategories = mutableListOf<Tarif>()
        for (entry in groupedByCategory.entries) {
            val licensesInCategory = entry.value
            // Priorité au premier tarif éligible
            val preferred = licensesInCategory.find { it.eligible }
                ?: licensesInCategory.first()
            // On ajoute le tarif préféré au résultat final
            filteredCategories.add(preferred)
        }
        // Each category adds exactly one tariff. distinct() only removes entries that are equal as
        // values.
        return filteredCategories.distinct()
    }


    /**
     * Lie le bouton de fermeture du sheet.
     */
    private fun bindCloseButton() {
        binding?.imageView1?.setOnClickListener { dismiss() }
    }


    /**
     * Lie l’ensemble des sections (title, dates, conditions, tarifs…)
     * à partir d’un modèle d’offre.
     *
     * @param offerCell modèle d’offre chargé en mémoire.
     */
    private fun bindOffer(offerCell: OfferCell) {
        bindOfferType(offerCell)
        bindPrice(offerCell)
        // The background icon is chosen from the practices list. Nothing is set when the fragment
        // has no context.
        bindBackground(offerCell.pratiques)
        bindImage(offerCell.offreSante)
        bindDescription(offerCell.description)
        bindValidity(offerCell)
        bindConditions(offerCell)
        bindPromoCard(false)
        bindTarifs(offerCell, familyMembers)
        // The free-formula block is bound only when formuleGratuite is present. Even then, an
        // empty invitations text shows nothing.
        offerCell.formulesGratuite?.let { formule ->
            bindFreeInvitations(formule, offerCell.invitation)
        }
        bindNote(null)
        bindStock(offerCell.stock, offerCell.type)
        bindClubMembership(clubId, myClubCodes)
    }


    /**
     * Vérifie que des dates/horaires de validité existent pour l’offre.
     *
     * @param offerCell modèle d’offre à évaluer.
     * @return true si les dates/horaires sont renseignées.
     */
    private fun hasValidityDates(offerCell: OfferCell) =
        offerCell.heureDebut.orEmpty().isNotEmpty() &&
                (offerCell.dateDebut.orEmpty().isNotEmpty() &&
                        offerCell.dateFin.orEmpty().isNotEmpty()) &&
                offerCell.heureFin.orEmpty().isNotEmpty()


    /**
     * Lance l’écran de contact direct avec le club.
     *
     * <p><b>Fonctionnement :</b></p>
     * <ul>
     *     <li>Récupère les informations du membre sélectionné (nom, email, téléphone).</li>
     *     <li>Construit un [ContactClubInfo] avec l’offre et l’adhésion au club.</li>
     *     <li>Appelle [ContactClubActivity.createIntent] puis [contactClubLauncher].</li>
     * </ul>
     */
    private fun openContactClub() {
        // The field is read into a local once so the value used stays the same for the rest of the
        // method.
        val clubId = clubId!!
        // Every contact field is null when no member is selected.
        val firstName = familyMembers.find { it.isMe }?.prenom
        val lastName = familyMembers.find { it.isMe }?.nom
        val email = familyMembers.find { it.isMe }?.email
        val phoneNumber = familyMembers.find { it.isMe }?.let {
            // The phone number falls back in order: phone, then mobile, then landline.
            it.telPortable ?: it.telBureau ?: it.telDomicile
        }
        val offerId = offerCell!!.id
        val isMyClub = clubId in myClubCodes
        val offerReference = offerCell?.title
        val contactInfo = ContactClubInfo(
            clubId, firstName, lastName, email, phoneNumber, offerId, offerReference, isMyClub
        )
        // clubName!! throws if the "club_name" argument was missing.
        ContactClubActivity.createIntent(
            contactClubInfo = contactInfo,
            clubName!!,
            "OFFERS_SCREEN",
            requireContext(),
            offerReference
        ).also { contactClubLauncher.launch(it) }
    }


    /**
     * Affiche un simple [Toast].
     *
     * @param message message à afficher.
     */
    private fun showToast(message: String) {
        // The toast uses the long duration.
        Toast.makeText(
            requireContext(),
            message,
            Toast.LENGTH_LONG
        ).show()
    }


    /**
     * Ouvre l’écran d’upload de documents requis pour l’inscription.
     *
     * @param offerCell offre cible.
     * @param selectedTarif tarif choisi.
     * @param selectedMember membre à associer au dossier.
     */
    private fun openDocumentUpload(
        offerCell: OfferCell,
        selectedTarif: Tarif,
        selectedMember: FamilyMember
    ) {
        startActivity(
            DocumentUploadActivity.createIntent(
                requireContext(), offerCell, selectedTarif, arrayListOf(selectedMember), clubId!!
            )
        )
    }


    /**
     * Ouvre l’écran listant les membres participants à une offre.
     *
     * @param offerCell offre cible.
     * @param memberTarifs tarifs associés à l’offre pour la liste des membres.
     * @param familyMembers membres accessibles.
     */
    private fun openOfferMembers(
        offerCell: OfferCell,
        memberTarifs: List<Tarif>,
        familyMembers: List<FamilyMember>
    ) {
        startActivity(
            OfferMembersActivity.createIntent(
                requireContext(), offerCell, memberTarifs, familyMembers, clubId!!
            )
        )
    }


    /**
     * Lance l’écran de connexion utilisateur et attend son résultat via [connectionLauncher].
     */
    private fun openConnection() {
        // Login only starts while the fragment is attached to an activity.
        activity?.let {
            val connection = ConnectionActivity.createIntent(it)
            connectionLauncher.launch(connection)
        }
    }


    /** Demande à `MainActivity` de rafraîchir les données utilisateur partagées. */
    private fun refreshMainActivity() {
        (activity as MainActivity).refreshUserAccount()
    }

    /**
     * Définit le callback appelé pour rafraîchir les données du parent
     * après une connexion réussie.
     */
    fun setUpdateCallback(refreshCallback: () -> Unit) {
        this.onUpdatingParentDataCallback = refreshCallback
    }

    /**
     * Envoie un événement de tracking “contacter_le_club” lorsque l’utilisateur
     * ouvre l’écran de contact du club.
     */
    private fun trackContactClick() =
        trackingPlan.trackEvent(
            mapOf(
                TrackingPlan.Event.Level2 to 6,
                TrackingPlan.Event.Chapter to "offres",
                TrackingPlan.Event.Label to "contacter_le_club",
                TrackingPlan.Event.Type to TrackingPlan.ClickType.Touch
            )
        )


    /**
     * Envoie un événement de tracking lors d’une inscription ou préinscription à une offre.
     *
     * @param isExisting `true` pour préinscription, `false` pour inscription standard.
     */
    private fun trackEnrollment(isExisting: Boolean) {
        // true sends "se_preinscrire", false sends "s_inscrire".
        val label = if (isExisting) "se_preinscrire" else "s_inscrire"
        trackingPlan.trackEvent(
            mapOf(
                TrackingPlan.Event.Level2 to 6,
                TrackingPlan.Event.Chapter to "offres",
                TrackingPlan.Event.Label to label,
                TrackingPlan.Event.Type to TrackingPlan.ClickType.Touch
            )
        )
    }


    /**
     * Envoie un événement de tracking d’écran pour la page “tarifs”.
     */
    private fun trackScreenView() =
        trackingPlan.trackScreen(
            mapOf(
                TrackingPlan.Screen.Level2 to 6,
                TrackingPlan.Screen.Chapter to "offres",
                TrackingPlan.Screen.Page to "tarifs"
            )
        )


    /**
     * Met à jour l’offre actuellement affichée et les informations associées.
     *
     * <p><b>Fonctionnement :</b></p>
     * <ul>
     *     <li>Reprend les quantités des tarifs de l’offre précédente (même categoryId).</li>
     *     <li>Affiche un toast si le tarif sélectionné n’est pas éligible.</li>
     *     <li>Masque le loader et affiche l’offre mise à jour via [bindOffer].</li>
     * </ul>
     *
     * @param newOffer nouvel objet d’offre.
     * @param clubsIds codes des clubs dont l’utilisateur est déjà membre.
     * @param familyMembers membres de famille disponibles.
     * @param isUserConnected `true` si l’utilisateur est connecté.
     */
    fun updateOffer(
        newOffer: OfferCell,
        clubsIds: ArrayList<String>,
        familyMembers: ArrayList<FamilyMember>,
        isUserConnected: Boolean
    ) {
        this.myClubCodes = clubsIds
        this.familyMembers = familyMembers
        this.isUserConnected = isUserConnected
        val previousOffer = this.offerCell
        // conserver les quantités des tarifs de l'ancienne version de l'offre
        for (licence in newOffer.tarifs) {
            // Each new tariff takes the quantity of the previous offer's tariff with the same
            // categoryId, so amounts already picked survive a refresh. A category that is new or
            // absent before resets to 0. This loop changes the tariffs of newOffer in place.
            licence.quantity = previousOffer?.tarifs?.find { it.id == licence.id }?.quantity ?: 0
        }

        // The check passes only when a tariff in the new offer has the same categoryId as
        // selectedTarif and is eligible. Otherwise the non-eligible toast is shown.
        val selectedTarifEligible = newOffer.tarifs.any { tarif ->
            selectedTarif?.id == tarif.id && tarif.eligible
        }
        if (!selectedTarifEligible) {
            showToast(getString(R.string.club_offers_tarif_noneligible))
        }
        // The selection is cleared after one check, so the next refresh starts with no selected
        // tariff.
        selectedTarif = null
        // This hides the progress bar shown after login before the refreshed offer is bound.
        binding?.progressBar?.hide()

        // Mettre à jour d'abord la vue !
        bindOffer(newOffer)

        this.offerCell = newOffer
        // This shows the content again after the connection result hid it and showed the progress
        // bar.
        binding?.constraintLayout?.show()
    }

    companion object {

        /**
         * Factory pour instancier proprement le [OfferDetailsDialogFragment] avec
         * toutes les données nécessaires.
         *
         * @param offer offre sélectionnée.
         * @param clubId identifiant du club.
         * @param clubName nom du club.
         * @param userClubCodes codes de clubs dont l’utilisateur est membre.
         * @param familyMembers liste des membres de famille.
         * @param isUserConnected état de connexion utilisateur.
         */
        fun newInstance(
            offer: OfferCell,
            clubId: String,
            clubName: String,
            userClubCodes: ArrayList<String>,
            familyMembers: ArrayList<FamilyMember>,
            isUserConnected: Boolean
        ): OfferDetailsDialogFragment {
            val fragment = OfferDetailsDialogFragment()
            // These keys must match the ones read in onCreateView, otherwise the value reads as
            // null or as the default.
            fragment.arguments = Bundle().apply {
                putParcelable("offer", offer)
                putString("club_id", clubId)
                putBoolean("extra_is_user_connected", isUserConnected)
                putStringArrayList("my_club_id", userClubCodes)
                putParcelableArrayList("extra_family_members", familyMembers)
                putString("club_name", clubName)
            }
            return fragment
        }
    }
}
