/*
 * Shows a club's contact cards and wires each card's button to the presenter. Cards are built from
 * fragment arguments once the view exists. The presenter calls back into the fragment to open
 * links, dial a number or launch the contact screen. A call first needs the CALL_PHONE permission:
 * a refusal-free grant re-enters the presenter without a number, so it redials the number it
 * stored. A successful return from the contact screen is passed to whatever listener the host set.
 */
package com.beldalix.tenup.ui.fragment.club.detailclub.contacts

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.di.Injectable
import com.beldalix.tenup.R
import com.beldalix.tenup.adapter.ClubInstallationAddressesAdapter
import com.beldalix.tenup.ui.fragment.club.details.ClubDetailsFragmentContract
import com.beldalix.tenup.ui.fragment.club.contact.ContactClubActivity
import com.beldalix.tenup.ui.fragment.club.contact.ContactClubInfo
import javax.inject.Inject

class ContactsFragment : Fragment(), ContactsFragmentContract.View, Injectable {

    /**
     * Bundle keys shared by newInstance, which writes them, and readArguments, which reads them
     * back, so the two must stay in step.
     */
    companion object {
        private const val ARG_PHONE_CONTACT_CLUB = "ARG_PHONE_CONTACT_CLUB"
        private const val ARG_EMAIL_CONTACT_CLUB = "ARG_EMAIL_CONTACT_CLUB"
        private const val ARG_WEBSITE_CONTACT_CLUB = "ARG_WEBSITE_CONTACT_CLUB"
        private const val ARG_FACEBOOK_CONTACT_CLUB = "ARG_FACEBOOK_CONTACT_CLUB"
        private const val ARG_INSTAGRAM_CONTACT_CLUB = "ARG_INSTAGRAM_CONTACT_CLUB"
        private const val ARG_INSTALLATIONS_CONTACT_CLUB = "ARG_INSTALLATIONS_CONTACT_CLUB"
        private const val ARG_CLUB_CODE_CONTACT_CLUB = "ARG_CLUB_CODE_CONTACT_CLUB"
        private const val ARG_CLUB_NAME_CONTACT_CLUB = "ARG_CLUB_NAME_CONTACT_CLUB"

        /**
         * Null contact strings are stored as-is and later read back as empty strings, which hides
         * their cards.
         */
        fun newInstance(
            phone: String?,
            email: String?,
            website: String?,
            facebook: String?,
            instagram: String?,
            installations: ArrayList<Parcelable>,
            clubName: String,
            clubCode: String
        ): ContactsFragment {
            return ContactsFragment().apply {
                arguments = Bundle().also {
                    it.putString(ARG_PHONE_CONTACT_CLUB, phone)
                    it.putString(ARG_EMAIL_CONTACT_CLUB, email)
                    it.putString(ARG_WEBSITE_CONTACT_CLUB, website)
                    it.putString(ARG_FACEBOOK_CONTACT_CLUB, facebook)
                    it.putString(ARG_INSTAGRAM_CONTACT_CLUB, instagram)
                    it.putParcelableArrayList(ARG_INSTALLATIONS_CONTACT_CLUB, installations)
                    it.putString(ARG_CLUB_CODE_CONTACT_CLUB, clubCode)
                    it.putString(ARG_CLUB_NAME_CONTACT_CLUB, clubName)
                }
            }
        }
    }

    /**
     * Supplied by injection; the fragment never creates it, so it must be injected before any
     * click can reach it.
     */
    @Inject
    lateinit var presenter: ContactsFragmentContract.Presenter

    /**
     * Filled by readArguments in onViewCreated and read only by the contact click, which can only
     * fire after that binding.
     */
    private lateinit var clubCode: String
    private lateinit var clubName: String

    /**
     * Optional host callback; it stays null until setResultListener is called, and then a
     * successful return from the contact screen does nothing.
     */
    private var resultListener: (() -> Unit)? = null

    /**
     * Created as a field initializer because activity-result launchers must be registered before
     * the fragment is started.
     */
    private val activityLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ){ result ->
        handleActivityResult(result)
    }

    /**
     * A cancelled or other non-OK result is ignored, so the listener fires only when the contact
     * screen reports success.
     */
    private fun handleActivityResult(result: ActivityResult){
        if(result.resultCode == Activity.RESULT_OK){
            resultListener?.invoke()
        }
    }

    /**
     * These take a View only to match the click callback shape; the view argument is unused and
     * each one just hands its value to the presenter.
     */
    private val onClickPhone = { phone: String, _: View ->
        presenter.clickPhone(phone)
    }
    private val onClickClubContact = { _: View ->
        presenter.loadContactInfo(clubCode, clubName)
    }
    private val onClickWebsite = { website: String, _: View ->
        presenter.openWebsite(website)
    }
    private val onClickFacebook = { facebook: String, _: View ->
        presenter.openFacebook(facebook)
    }
    private val onClickInstagram = { instagram: String, _: View ->
        presenter.openInstagram(instagram)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_contact, container, false)
    }

    /**
     * The presenter is detached before super, so pending work is dropped while the view hierarchy
     * still exists.
     */
    override fun onDestroyView() {
        presenter.detachView()
        super.onDestroyView()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Request code 1 matches the one dialPhone passes. An interrupted request delivers an
        // empty array, hence the size check. clickPhone is called without a number so the
        // presenter reuses the one it stored on the first tap.
        if (requestCode == 1 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            presenter.clickPhone()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binding runs here rather than in onCreateView because bindContactInfo uses requireView,
        // which only works once onCreateView has returned.
        readArguments()
    }

    override fun openLink(website: String) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(website)))
    }

    /**
     * Without the permission it requests it and stops. The call is retried from
     * onRequestPermissionsResult only if the grant succeeds.
     */
    override fun dialPhone(phone: String) {
        if (ContextCompat.checkSelfPermission(requireContext(), android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(arrayOf(android.Manifest.permission.CALL_PHONE), 1)
        } else {
            startCall(phone)
        }
    }

    override fun openContactClub(contactClubInfo: ContactClubInfo, clubName: String) {
        val intent = ContactClubActivity.createIntent(contactClubInfo, clubName, "CLUB_DETAIL_SCREEN", requireContext())
        activityLauncher.launch(intent)
    }

    /**
     * Replaces any earlier listener; only one is kept.
     */
    fun setResultListener(listener : () -> Unit)
    {
        resultListener = listener
    }

    /**
     * ACTION_CALL places the call directly rather than opening a dialler, which is why dialPhone
     * checks CALL_PHONE first.
     */
    private fun startCall(phone: String) {
        val intent = Intent(Intent.ACTION_CALL)
        intent.data = Uri.parse("tel:$phone")
        startActivity(intent)
    }

    /**
     * Missing arguments become empty strings or an empty list, so a card with no data is hidden
     * rather than failing.
     */
    private fun readArguments() {
        val phone = arguments?.getString(ARG_PHONE_CONTACT_CLUB).orEmpty()
        val email = arguments?.getString(ARG_EMAIL_CONTACT_CLUB).orEmpty()
        val website = arguments?.getString(ARG_WEBSITE_CONTACT_CLUB).orEmpty()
        val facebook = arguments?.getString(ARG_FACEBOOK_CONTACT_CLUB).orEmpty()
        val instagram = arguments?.getString(ARG_INSTAGRAM_CONTACT_CLUB).orEmpty()
        val installations = arguments?.getParcelableArrayList<ClubDetailsFragmentContract.InstallationAddress>(
            ARG_INSTALLATIONS_CONTACT_CLUB) ?: emptyList()
        clubCode = arguments?.getString(ARG_CLUB_CODE_CONTACT_CLUB).orEmpty()
        clubName = arguments?.getString(ARG_CLUB_NAME_CONTACT_CLUB).orEmpty()

        bindContactInfo(
            phone = phone,
            email = email,
            website = website,
            facebook = facebook,
            instagram = instagram,
            installations = installations
        )
    }

    private fun bindContactInfo(
        phone: String,
        email: String,
        website: String,
        facebook: String,
        instagram: String,
        installations: List<ClubDetailsFragmentContract.InstallationAddress>
    ) {
        // isBlank treats whitespace-only text as missing, so "  " hides its card just like "".
        fun cardVisibility(value: String, cardId: Int) {
            if (value.isBlank()) {
                requireView().findViewById<CardView>(cardId).visibility = View.GONE
            } else {
                requireView().findViewById<CardView>(cardId).visibility = View.VISIBLE
            }
        }

        // Listeners are set only for visible cards, so a hidden card's button never reaches the
        // presenter.
        cardVisibility(phone, R.id.ah)
        if (phone.isNotBlank()) {
            requireView().findViewById<ImageButton>(R.id.Yg).setOnClickListener {
                onClickPhone(phone, it)
            }
        }

        // This button does not use the email address itself; it asks the presenter to build
        // contact info and open the contact screen.
        cardVisibility(email, R.id.v1)
        if (email.isNotBlank()) {
            requireView().findViewById<ImageButton>(R.id.E5).setOnClickListener {
                onClickClubContact(it)
            }
        }

        cardVisibility(website, R.id.B1)
        if (website.isNotBlank()) {
            requireView().findViewById<ImageButton>(R.id.Cs).setOnClickListener {
                onClickWebsite(website, it)
            }
        }

        cardVisibility(facebook, R.id.w1)
        if (facebook.isNotBlank()) {
            requireView().findViewById<ImageButton>(R.id.W6).setOnClickListener {
                onClickFacebook(facebook, it)
            }
        }

        cardVisibility(instagram, R.id.y1)
        if (instagram.isNotBlank()) {
            requireView().findViewById<ImageButton>(R.id.V9).setOnClickListener {
                onClickInstagram(instagram, it)
            }
        }

        // An empty installations list hides the whole group; otherwise a fresh adapter is given
        // the addresses on each bind.
        if (installations.isEmpty()) {
            requireView().findViewById<Group>(R.id.Gf).visibility = View.GONE
        } else {
            requireView().findViewById<Group>(R.id.Gf).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.Hf).run {
                adapter = ClubInstallationAddressesAdapter().apply {
                    updateAddresses(installations)
                }
            }
        }
    }
}
