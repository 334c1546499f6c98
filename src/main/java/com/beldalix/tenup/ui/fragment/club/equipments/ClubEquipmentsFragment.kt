/*
 * Shows a club's detail tab: reservable installations or a message in their place, court types,
 * coaches, photos, events, description, labels and para-tennis flags. In onViewCreated the
 * fragment builds the fixed adapters and click handlers, then asks the presenter to loadClub with
 * the values that newInstance put in the arguments. The presenter answers through the View methods
 * here, each of which fills or hides one section. The reservation list and the message block share
 * one area, and most taps leave this screen by starting another activity. Each time the view is
 * destroyed the presenter is released, and the next view creation loads the club again.
 */
package com.beldalix.tenup.ui.fragment.club.equipments

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.Group
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.tenup.R
import com.beldalix.setGone
import com.beldalix.setVisible
import com.beldalix.di.Injectable
import com.beldalix.domain.usecase.agenda.GetUserAgendaUseCase
import com.beldalix.domain.usecase.terrain.DisplayedSlot
import com.beldalix.domain.usecase.terrain.Installation
import com.beldalix.domain.usecase.terrain.Terrain
import com.beldalix.tenup.adapter.ClubEquipmentsAdapter
import com.beldalix.tenup.adapter.ClubEventAdapter
import com.beldalix.tenup.adapter.ClubPhotosAdapter
import com.beldalix.tenup.adapter.ClubTerrainAdapter
import com.beldalix.tenup.coreui.view.FftProgressBar
import com.beldalix.tenup.ui.activity.auth.connection.ConnectionActivity
import com.beldalix.tenup.ui.activity.club.equipments.ClubOtherEquipmentsActivity
import com.beldalix.tenup.ui.activity.club.event.ClubEventActivity
import com.beldalix.tenup.ui.activity.club.terrains.ClubTerrainListActivity
import com.beldalix.tenup.ui.activity.court.CourtListActivity
import com.beldalix.tenup.ui.activity.court.CourtRecapActivity
import com.beldalix.tenup.ui.activity.main.MainActivity
import com.beldalix.tenup.ui.fragment.club.details.ClubDetailsFragment
import com.beldalix.tenup.ui.view.para_tennis.ItemParaTennisClubView
import com.beldalix.utils.keepUpToFirstDot
import com.beldalix.utils.setVisibleOrGone
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.kingfisher.easyviewindicator.RecyclerViewIndicator
import java.util.Date
import javax.inject.Inject
import timber.log.Timber

class ClubEquipmentsFragment : Fragment(), ClubEquipmentsFragmentContract.View, Injectable {
    companion object {
        /**
         * Stores the four values in the arguments Bundle under string keys. onViewCreated and
         * onActivityResult read them back with the same literal keys, so renaming a key means
         * changing every read. event may be null, and the list is stored as a parcelable
         * ArrayList.
         */
        fun newInstance(
                codeClub: String,
                nomClub: String,
                event: GetUserAgendaUseCase.Agenda.Event.ClubEvent?,
                listOfClubsEvents: ArrayList<GetUserAgendaUseCase.Agenda.Event.ClubEvent>
        ) = ClubEquipmentsFragment().apply {

            arguments = Bundle().apply {
                putString("ARG_CODE_CLUB", codeClub)
                putString("ARG_NOM_CLUB", nomClub)
                putParcelable("ARG_FDT_EVENT", event)
                putParcelableArrayList("ARG_LIST_EVENT", listOfClubsEvents)
            }
        }
    }

    /**
     * Must be set before onViewCreated runs, because that method and every click handler call the
     * presenter.
     */
    @Inject
    lateinit var presenter: ClubEquipmentsFragmentContract.Presenter

    /**
     * adapter, clubTerrainAdapter and clubsCoachAdapter are set in onViewCreated before loadClub
     * is called, so presenter callbacks find them ready. clubPhotosAdapter and clubEventAdapter
     * are created only by showPhotos and showClubEvents when the list has items. Reading either
     * one before that throws UninitializedPropertyAccessException.
     */
    lateinit var adapter: ClubEquipmentsAdapter
    lateinit var clubTerrainAdapter: ClubTerrainAdapter
    lateinit var clubPhotosAdapter: ClubPhotosAdapter
    lateinit var clubEventAdapter: ClubEventAdapter
    lateinit var clubsCoachAdapter: ClubsCoachAdapter

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_club_equipments, container, false)

    override fun onDestroyView() {
        // The presenter is released before the view goes away, so it holds no reference to this
        // View between onDestroyView and the next onViewCreated.
        presenter.release()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter = ClubEquipmentsAdapter()
        requireView().findViewById<RecyclerView>(R.id.recyclerViewEquipments).adapter = adapter

        // The first lambda handles a slot tap with (installationId, slotId). The literal slot id
        // "MORE" opens the court list in mrt mode, expanded on that installation. Any other id is
        // passed to the presenter, which decides what to show.
        clubTerrainAdapter = ClubTerrainAdapter(listener = { installationId, slotId ->
            if (slotId == "MORE") {
                startActivity(
                    CourtListActivity.createIntent(
                        requireContext(),
                        null,
                        codeClub = presenter.getCodeClub(),
                        clubName = presenter.getClubName(),
                        mrtMode = true,
                        expandedInstallationId = installationId
                    )
                )
            } else {
                presenter.onSlotClicked(slotId)
            }
        }) { installationId ->
            Timber.d("more slots clicked for installation:"+installationId)
            // The second lambda handles the per-installation "more slots" action. It opens the
            // same court list as the "MORE" slot, but with mrtMode false.
            startActivity(
                    CourtListActivity.createIntent(
                            requireContext(),
                            null,
                            codeClub = presenter.getCodeClub(),
                            clubName = presenter.getClubName(),
                            mrtMode = false,
                            expandedInstallationId = installationId
                    )
            )
        }
        requireView().findViewById<RecyclerView>(R.id.recyclerViewReservation).adapter = clubTerrainAdapter

        // Each coach tap inflates a new dialog view, so no dialog state carries over from one
        // coach to the next.
        clubsCoachAdapter = ClubsCoachAdapter() { coachName, specialities ->
            val viewInflated: View =
                LayoutInflater.from(requireContext()).inflate(R.layout.club_equipments_view, null)
            val builder = AlertDialog.Builder(requireContext())
            builder.setView(viewInflated)

            // The dialog is created before the OK button is wired, so the button's listener can
            // capture it and dismiss it.
            val dialog = builder.create()


            // With a row-direction, centred flexbox layout, speciality items wrap onto as many
            // centred lines as they need instead of scrolling.
            val layoutManager = FlexboxLayoutManager(requireContext())
            layoutManager.setFlexDirection(FlexDirection.ROW)
            layoutManager.setJustifyContent(JustifyContent.CENTER)
            viewInflated.findViewById<RecyclerView>(R.id.specialitiesRecyclerView).layoutManager = layoutManager

            if (specialities.isNotEmpty()) {

                viewInflated.findViewById<RecyclerView>(R.id.specialitiesRecyclerView).adapter =
                    CoachSpecialitiesAdapter(specialities)
            } else {
                // With no specialities the list is hidden, so the dialog shows only the coach name
                // and the OK button.
                viewInflated.findViewById<RecyclerView>(R.id.specialitiesRecyclerView).setGone()
            }
            viewInflated.findViewById<TextView>(R.id.coachNameText).also {
                it.text = coachName
            }

            viewInflated.findViewById<Button>(R.id.okButton).also {
                it.setOnClickListener {
                    dialog.dismiss()
                }
            }

            dialog.show()
        }

        requireView().findViewById<RecyclerView>(R.id.coachTeamRecyclerView).apply {
            adapter = clubsCoachAdapter
        }


        requireView().findViewById<TextView>(R.id.otherEquipmentsLink).setOnClickListener {
            // The club code and name are read from the presenter when the link is tapped, not when
            // the listener is set.
            startActivity(ClubOtherEquipmentsActivity.createIntent(
                requireActivity(),
                codeClub = presenter.getCodeClub(),
                clubName = presenter.getClubName()
            ))
        }

        // Same call as in onActivityResult: code, optional event and event list come from the
        // arguments. A missing list becomes an empty list.
        presenter.loadClub(requireActivity(),
            this,
            arguments?.getString("ARG_CODE_CLUB").toString(),
            arguments?.getParcelable("ARG_FDT_EVENT"),
            arguments?.getParcelableArrayList("ARG_LIST_EVENT") ?: arrayListOf()
        )

        // The name goes to the presenter after loadClub. The click handlers above read getClubName
        // only when tapped, so they see this value.
        presenter.setClubName(arguments?.getString("ARG_NOM_CLUB").toString())
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {

            // On RESULT_OK the club is reloaded with the same arguments as in onViewCreated; any
            // other result is only logged.
            14 -> {
                if (resultCode == Activity.RESULT_OK) {
                    Timber.d("Connect OK")
                    presenter.loadClub(requireActivity(),
                        this,
                        arguments?.getString("ARG_CODE_CLUB").toString(),
                        arguments?.getParcelable("ARG_FDT_EVENT"),
                        arguments?.getParcelableArrayList("ARG_LIST_EVENT") ?: arrayListOf()
                    )
                } else {
                    Timber.d("Connect KO")
                }
            }
            // Code 42 matches the request sent from openConnection. The activity check comes before
            // requireActivity, which throws when the fragment is detached.
            42 -> {
                if (resultCode == Activity.RESULT_OK && activity != null) {
                    presenter.loadClub(requireActivity(),
                        this,
                        arguments?.getString("ARG_CODE_CLUB").toString(),
                        arguments?.getParcelable("ARG_FDT_EVENT"),
                        arguments?.getParcelableArrayList("ARG_LIST_EVENT") ?: arrayListOf()
                    )
                }
            }
        }
    }

    /**
     * The button opens the court list for the given date, club code and name, with the final flag
     * false.
     */
    override fun showSlotsPerDayMessage(date: Date, codeClub: String, nomClub: String) {
        requireView().findViewById<TextView>(R.id.messageTitle).setText(getString(R.string.club_equipments_message_title))
        // The message block and the reservation list are exclusive: each message state shows the
        // group and hides the list, and showInstallations does the reverse.
        requireView().findViewById<Group>(R.id.messageButtonGroup).setVisible()
        // The list is set GONE rather than INVISIBLE, so it takes no space while the message is
        // shown.
        requireView().findViewById<RecyclerView>(R.id.recyclerViewReservation).setGone()

        requireView().findViewById<TextView>(R.id.messageText).setText(getString(R.string.club_equipments_message_text))
        requireView().findViewById<Button>(R.id.messageButton).setText(getString(R.string.club_equipments_message_button))
        requireView().findViewById<Button>(R.id.messageButton).setOnClickListener {
            startActivity(
                CourtListActivity.createIntent(
                    requireContext(),
                    date,
                    codeClub,
                    nomClub,
                    false
                )
            )
        }
    }


    /**
     * The button's cast assumes the host activity is MainActivity; any other host throws
     * ClassCastException on tap.
     */
    override fun showGoToTerrainsMessage() {
        requireView().findViewById<TextView>(R.id.messageTitle).setText(getString(R.string.club_equipments_message_title))
        requireView().findViewById<Group>(R.id.messageButtonGroup).setVisible()
        requireView().findViewById<RecyclerView>(R.id.recyclerViewReservation).setGone()

        requireView().findViewById<TextView>(R.id.messageText).setText(getString(R.string.club_equipments_message_text))
        requireView().findViewById<Button>(R.id.messageButton).setText(getString(R.string.club_equipments_message_button))

        requireView().findViewById<Button>(R.id.messageButton).setOnClickListener {
            (activity as MainActivity).showTerrains()
        }
    }

    override fun openConnection() {
        // Uses request code 42, so the login result arrives in the 42 branch of onActivityResult,
        // which reloads the club on success.
        startActivityForResult(
            ConnectionActivity.createIntent(requireContext()),
            42
        )
    }

    /**
     * The button switches the parent's tab, so this fragment must be hosted by a
     * ClubDetailsFragment. The cast fails otherwise.
     */
    override fun showContactClubMessage() {
        requireView().findViewById<TextView>(R.id.messageTitle).setText(getString(R.string.club_equipments_message_title))
        requireView().findViewById<Group>(R.id.messageButtonGroup).setVisible()
        requireView().findViewById<RecyclerView>(R.id.recyclerViewReservation).setGone()

        requireView().findViewById<TextView>(R.id.messageText).setText(getString(R.string.club_equipments_message_text_2))
        requireView().findViewById<Button>(R.id.messageButton).setText(getString(R.string.club_equipments_message_button_2))
        requireView().findViewById<Button>(R.id.messageButton).setOnClickListener {
            (parentFragment as ClubDetailsFragment).showMembersTab()
        }
    }

    override fun showNotConnectedMessage() {
        // This state uses the second title and the third text and button strings, unlike the other
        // message states.
        requireView().findViewById<TextView>(R.id.messageTitle).setText(getString(R.string.club_equipments_message_title_2))
        requireView().findViewById<Group>(R.id.messageButtonGroup).setVisible()
        requireView().findViewById<RecyclerView>(R.id.recyclerViewReservation).setGone()

        requireView().findViewById<TextView>(R.id.messageText).setText(getString(R.string.club_equipments_message_text_3))
        requireView().findViewById<Button>(R.id.messageButton).setText(getString(R.string.club_equipments_message_button_3))

        requireView().findViewById<Button>(R.id.messageButton).setOnClickListener {
            // The retry button goes through openConnection, so tapping it opens the connection screen.
            openConnection()
        }
    }

    override fun showMessage(message: String?) {
        // Uses the nullable context rather than requireContext, so nothing throws here if the
        // fragment is detached when a message arrives.
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }

    override fun setProgressVisible(visible: Boolean) {
        // GONE removes the bar from layout, so the content around it moves up when loading ends.
        requireView().findViewById<FftProgressBar>(R.id.progressBar)
            .setVisibility(if (visible) View.VISIBLE else View.GONE)
    }


    override fun showInstallations(installations: List<ClubTerrainAdapter.Terrain>) {
        requireView().findViewById<RecyclerView>(R.id.recyclerViewReservation).setVisible()
        requireView().findViewById<Group>(R.id.messageButtonGroup).setGone()
        // toList hands the adapter its own copy, so later changes to the caller's list do not
        // reach the adapter.
        clubTerrainAdapter.updateItems(installations.toList())
    }

    override fun showCourtTypes(fieldsEquipmentsList: List<ClubEquipmentsFragmentContract.ClubEquipments>) {
        // The adapter receives a copied list, as in showInstallations.
        adapter.updateItems(fieldsEquipmentsList.toList())
    }

    override fun showTerrainSlots(
        terrain: Terrain,
        installation: Installation,
        isRain: Boolean,
        isIndoor: Boolean,
        isLighted: Boolean
    ) {
        // The six booleans are positional. Here isIndoor is the second, isLighted the fourth and
        // isRain the fifth; the first, third and sixth are false.
        startActivity(
            CourtRecapActivity.createIntent(
                requireContext(),
                terrain,
                installation,
                false,
                isIndoor,
                false,
                isLighted,
                isRain,
                false
            )
        )
    }

    override fun showTerrainDetails(
        terrain: Terrain,
        installation: Installation,
        showHeader: Boolean
    ) {
        // Uses the same positional signature as showTerrainSlots. Only the first boolean is true,
        // and showHeader goes in the fifth position.
        startActivity(
            CourtRecapActivity.createIntent(
                requireContext(),
                terrain,
                installation,
                true,
                false,
                false,
                false,
                showHeader,
                false
            )
        )
    }

    override fun showBookedSlot(
        slot: DisplayedSlot,
        installation: Installation,
        showHeader: Boolean
    ) {
        // The slot start is also passed separately as epoch milliseconds, together with the
        // installation id and name instead of the whole installation object.
        startActivity(
            ClubTerrainListActivity.createSlotDateIntent(
                requireContext(),
                presenter.getClubName(),
                slot,
                installation.id,
                installation.name,
                slot.start.timeInMillis,
                true,
                showHeader
            )
        )
    }

    override fun showDisplayedSlot(
        slot: DisplayedSlot,
        installation: Installation,
        isSuperTribay: Boolean,
        showFilters: Boolean,
        showHeader: Boolean
    ) {
        // Named arguments map isSuperTribay to isMrt, showFilters to isSaisiePartenaire and
        // showHeader to ticketAutorised.
        startActivity(
            ClubTerrainListActivity.createIntent(
                context = requireContext(),
                clubName = presenter.getClubName(),
                slot = slot,
                installation = installation,
                isMrt = isSuperTribay,
                isSaisiePartenaire = showFilters,
                ticketAutorised = showHeader
            )
        )
    }

    override fun showDescription(title: String?) {
        // A null title skips the whole block and leaves the texts as they were. Only the
        // visibility line below still runs.
        title?.let {
            val textShortify = title.keepUpToFirstDot()
            // The text is shortened only when both tests hold. For example, a 150-character title
            // whose shortened form differs shows the shortened text and an underlined link. A
            // 90-character title is always shown whole and the link is hidden, whatever its dots.
            if (title.length > 100 && title != textShortify) {
                requireView().findViewById<TextView>(R.id.clubDescription).text = textShortify
                requireView().findViewById<TextView>(R.id.showMoreDescription).paint?.isUnderlineText =
                    true
                requireView().findViewById<TextView>(R.id.showMoreDescription).isVisible = true
                // Toggles between the shortened and the full description
                requireView().findViewById<TextView>(R.id.showMoreDescription).setOnClickListener {
                    requireView().findViewById<TextView>(R.id.clubDescription).also {
                        // The displayed text is compared with the shortened one to pick the state.
                        // Collapsing sets the link label to club_equipments_text, and expanding
                        // sets it to club_equipments_text_2.
                        if (it.text != textShortify) {
                            it.text = textShortify
                            requireView().findViewById<TextView>(R.id.showMoreDescription).text =
                                requireContext().getString(R.string.club_equipments_text)
                        } else {
                            it.text = title
                            requireView().findViewById<TextView>(R.id.showMoreDescription).text =
                                requireContext().getString(R.string.club_equipments_text_2)
                        }
                    }
                }
            } else {
                requireView().findViewById<TextView>(R.id.showMoreDescription).isVisible = false
                requireView().findViewById<TextView>(R.id.clubDescription).text = title
            }
        }

        // The description is hidden when the title is null or empty. For a null title it keeps
        // whatever text it had, but stays hidden.
        requireView().findViewById<TextView>(R.id.clubDescription).setVisibleOrGone(title != null && title.length > 0)
        Timber.d("DESCRIPTION " + title)
    }

    override fun showClubLabel(isLabeled: Boolean, clubLabel: ClubEquipmentsFragmentContract.ClubLabel) {
        // The label link listener is set only for labeled clubs, and it captures the clubLabel
        // passed in this call.
        if (isLabeled) {
            requireView().findViewById<Group>(R.id.clubLabelGroup).setVisible()
            requireView().findViewById<TextView>(R.id.clubLabelLink).setOnClickListener {
                openClubLabelActivity(clubLabel)
            }

        } else {
            requireView().findViewById<Group>(R.id.clubLabelGroup).setGone()
        }
    }

    override fun showPhotos(list: List<ClubPhotosAdapter.Photo>) {
        // With an empty list nothing is changed, so the photo views keep the visibility they
        // already had.
        if (list.isNotEmpty()) {
            requireView().findViewById<RecyclerView>(R.id.photosRecyclerView).setVisible()
            requireView().findViewById<RecyclerViewIndicator>(R.id.photosCircleIndicator).setVisible()
            requireView().findViewById<View>(R.id.photosSeparator).setVisible()

            // A new adapter is created on every call with photos, so old items never mix with the
            // new list.
            clubPhotosAdapter = ClubPhotosAdapter()
            val snapHelper = LinearSnapHelper()
            // LinearSnapHelper.attachToRecyclerView throws IllegalStateException when an
            // OnFlingListener is already set. Clearing it first lets showPhotos run more than once
            // on the same view.
            requireView().findViewById<RecyclerView>(R.id.photosRecyclerView).onFlingListener = null
            snapHelper.attachToRecyclerView(requireView().findViewById<RecyclerView>(R.id.photosRecyclerView))
            requireView().findViewById<RecyclerView>(R.id.photosRecyclerView).adapter = clubPhotosAdapter

            clubPhotosAdapter.setItems(list)

            // One photo needs no page dots, so the indicator is hidden. With two or more it is
            // bound to the list and its count is refreshed after setItems, so it shows the same
            // number of dots as photos.
            if (list.size == 1) {
                requireView().findViewById<RecyclerViewIndicator>(R.id.photosCircleIndicator).setGone()
            } else {
                requireView().findViewById<RecyclerViewIndicator>(R.id.photosCircleIndicator)
                    .setRecyclerView(
                        requireView().findViewById<RecyclerView>(R.id.photosRecyclerView)
                    )
                requireView().findViewById<RecyclerViewIndicator>(R.id.photosCircleIndicator).forceUpdateItemCount()
            }
        }
    }

    override fun showCoaches(coachs: List<ClubEquipmentsFragmentContract.Coach>) {
        // An empty coach list hides the whole coach section, title included, instead of leaving an
        // empty list.
        if (coachs.isNotEmpty()) {
            requireView().findViewById<Group>(R.id.coachTeamGroup).setVisible()
            clubsCoachAdapter.updateCoaches(coachs)
        } else {
            requireView().findViewById<Group>(R.id.coachTeamGroup).setGone()
        }
    }

    override fun showClubEvents(list: List<GetUserAgendaUseCase.Agenda.Event.ClubEvent?>) {
        // The emptiness test runs before nulls are removed. A list of only nulls therefore shows
        // the list with no items.
        if (list.isNotEmpty()) {
            requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.eventClubRecyclerView).setVisible()
            // Each tap starts the event screen with the tapped event.
            clubEventAdapter = ClubEventAdapter { event ->
                ClubEventActivity.start(
                    requireContext(),
                    event
                )
            }
            requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.eventClubRecyclerView).adapter = clubEventAdapter
            clubEventAdapter.updateEvents(list.filterNotNull())
        } else {
            requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.eventClubRecyclerView).setGone()
        }
    }

    override fun showPracticalFlags(isOpenClassRegistrationRequired: Boolean, isParaTennisRegistrationRequired: Boolean) {

        requireView().findViewById<ItemParaTennisClubView>(R.id.paraTennisItem).apply {
            // Each item's visibility follows its own flag, and GONE removes it from the layout.
            visibility = if (isParaTennisRegistrationRequired) View.VISIBLE else View.GONE
        }

        requireView().findViewById<ItemParaTennisClubView>(R.id.openClassItem).apply {
            visibility = if (isOpenClassRegistrationRequired) View.VISIBLE else View.GONE
        }

        // The title and separator are only ever made visible here, never hidden. Once shown, they
        // stay visible even if a later call passes two false flags.
        if (isOpenClassRegistrationRequired || isParaTennisRegistrationRequired) {
            requireView().findViewById<TextView>(R.id.paraTennisLabelsTitle).setVisible()
            requireView().findViewById<View>(R.id.paraTennisLabelsSeparator).setVisible()
        }
    }

    // Opens the club label screen with the labels of the club
    fun openClubLabelActivity(clubLabel: ClubEquipmentsFragmentContract.ClubLabel) {
        // The four label values from ClubLabel are passed one by one.
        startActivity(
            ClubLabelActivity.createIntent(
                requireContext(),
                clubLabel.labelClubEngage,
                clubLabel.labelClubFormateur,
                clubLabel.labelSante,
                clubLabel.labelRolandGarros
            )
        )
    }
}
