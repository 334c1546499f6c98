/*
 * Displays the organiser details of a competition whose id arrives through the arguments. The
 * fragment builds the list, hands the id to the presenter, asks it to reload, and then renders
 * what comes back through showCompetition. Contact buttons report clicks to the presenter, and the
 * callbacks showPhone, sendEmail and showContactInfo place a call, compose an email or open a
 * details dialog. Calling needs the CALL_PHONE runtime permission, which is requested with code 1
 * and retried through the presenter once granted. The presenter is detached in onDestroy rather
 * than onDestroyView.
 */
package com.beldalix.tenup.ui.fragment.organisation

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.di.Injectable
import com.beldalix.tenup.R
import com.beldalix.tenup.adapter.OrganisationAdapter
import com.beldalix.tenup.coreui.view.FftProgressBar
import com.beldalix.tenup.ui.fragment.tournamenttable.TournamentTableActivity
import javax.inject.Inject

class OrganisationFragment : Fragment(), OrganisationFragmentContract.View, Injectable {

    @Inject
    lateinit var presenter: OrganisationFragmentContract.Presenter
    /**
     * Created in setupRecyclerView. showCompetition reads it, so it must be assigned before any
     * presenter callback arrives.
     */
    lateinit var adapter: OrganisationAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_organisation, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Detaching in onDestroy means the presenter stays attached between onDestroyView and a
        // later onCreateView.
        presenter.detach()
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Code 1 matches the request made in showPhone. If the permission is granted, the phone
        // action runs again through the presenter; a denial does nothing.
        if (requestCode == 1 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            presenter.onPhoneClicked()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: the adapter must exist before the presenter gets the id and is told to
        // reload, or showCompetition could reach the uninitialised adapter.
        setupRecyclerView()
        loadOrganisation()
        presenter.reload()
    }



    override fun showPhone(phone: String?) {
        // ACTION_CALL needs CALL_PHONE at runtime. Without it, the permission is requested and no
        // call is started now.
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.CALL_PHONE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            requestPermissions(arrayOf(Manifest.permission.CALL_PHONE), 1)
        } else {
            startCall(phone)
        }
    }

    override fun showLoading(loading: Boolean) {
        requireView().findViewById<FftProgressBar>(R.id.progress_bar).visibility =
            if (loading) View.VISIBLE else View.GONE
    }

    override fun showResultsTable(idTournoi :String) {
        val activity = requireActivity()
        startActivity(
            TournamentTableActivity.createIntent(activity,idTournoi)
        )
    }

    private fun startCall(phone: String?) {
        val intent = Intent(Intent.ACTION_CALL).apply {
            // Builds a tel: URI from the number and dials it directly. This is reached only from
            // showPhone's granted branch.
            data = Uri.parse("tel:$phone")
        }
        startActivity(intent)
    }

    private fun showSubtitle(subtitle: String?) {
        requireView().findViewById<TextView>(R.id.tv_subtitle).text = subtitle
    }

    /**
     * Fills the list, then sets the responsible person's name as the subtitle, then the contact
     * cards, then the title and description.
     */
    override fun showCompetition(
        list: List<OrganisationAdapter.Cell>,
        data: OrganisationFragmentContract.Data,
        title: String, description: String, isSubscription: Boolean
    ) {
        adapter.updateCells(list)
        showSubtitle(data.nomResponsable)
        bindOrganisationData(data)
        requireView().findViewById<TextView>(R.id.tv_title).text = title
        requireView().findViewById<TextView>(R.id.tv_description).text = description
    }


    private fun bindOrganisationData(data: OrganisationFragmentContract.Data) {
        // Each card is shown only when its field has text. Phone and email may be null, while
        // addressEngagment is a non-null string checked only for blanks. Example: phone "",
        // address "2 rue X" and email null hide the phone and email cards and show the address
        // card.
        if (data.phone.isNullOrBlank()) {
            requireView().findViewById<CardView>(R.id.card_phone).visibility = View.GONE
        } else {
            requireView().findViewById<CardView>(R.id.card_phone).visibility = View.VISIBLE
        }

        if (data.addressEngagment.isBlank()) {
            requireView().findViewById<CardView>(R.id.card_address).visibility = View.GONE
        } else {
            requireView().findViewById<CardView>(R.id.card_address).visibility = View.VISIBLE
        }
        if (data.email.isNullOrBlank()) {
            requireView().findViewById<CardView>(R.id.card_email).visibility = View.GONE
        } else {
            requireView().findViewById<CardView>(R.id.card_email).visibility = View.VISIBLE
        }
        // When all three fields are blank, the contact block becomes INVISIBLE and keeps its
        // space, while the title, description and subtitle are removed from the layout.
        if (data.email.isNullOrBlank()) {
            if (data.phone.isNullOrBlank() && data.addressEngagment.isBlank()) {
                requireView().findViewById<ConstraintLayout>(R.id.layout_contact).visibility = View.INVISIBLE
                requireView().findViewById<TextView>(R.id.tv_title).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.tv_description).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.tv_subtitle).visibility = View.GONE
            }
        }

        // setOnClickListener replaces any earlier listener, so repeated binds leave one listener
        // per button.
        requireView().findViewById<ImageButton>(R.id.btn_phone).setOnClickListener {
            presenter.onPhoneClicked()
        }

        requireView().findViewById<ImageButton>(R.id.btn_email).setOnClickListener {
            presenter.onEmailClicked()
        }

        requireView().findViewById<ImageButton>(R.id.btn_address).setOnClickListener {
            presenter.onAddressClicked()
        }
    }

    override fun showContactInfo(
        title: String,
        desName: String, descAdr: String, descCode: String
    ) {
        // Full-screen dialog that closes on back, on a touch outside it, or through the close
        // button.
        val dialog = Dialog(requireContext(), R.style.FullScreenDialog)
        dialog.setContentView(R.layout.organisation_dialog)
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        val txt_title = dialog.findViewById(R.id.title) as TextView
        val txt_description_name = dialog.findViewById(R.id.tv_description_name) as TextView
        val txt_description_adr = dialog.findViewById(R.id.tv_description_adres) as TextView
        val txt_description_code = dialog.findViewById(R.id.tv_description_code) as TextView
        val button = dialog.findViewById(R.id.btnClose) as TextView
        txt_title.text = title
        txt_description_name.text = desName
        txt_description_adr.text = descAdr
        txt_description_code.text = descCode
        button.setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }



    override fun sendEmail(email: String?, objetMail: String) {
        val emailIntent = Intent(Intent.ACTION_SEND)
        emailIntent.type = "plain/text"
        // EXTRA_EMAIL takes an array of recipients, so the single address is wrapped.
        emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, objetMail)
        emailIntent.putExtra(Intent.EXTRA_TEXT, "")
        // Starts the chooser only when some activity can handle the intent. Otherwise nothing
        // happens and no error is shown.
        if (emailIntent.resolveActivity(requireContext().packageManager) != null) {
            val chooserTitle = ""
            startActivity(Intent.createChooser(emailIntent, chooserTitle))
        }

    }

    private fun setupRecyclerView() {
        val linearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL)

        adapter = OrganisationAdapter()

        requireView().findViewById<RecyclerView>(R.id.recycler_view).apply {
            // Inside apply, a bare adapter means RecyclerView.adapter, so the fragment's field
            // needs the qualified this.
            adapter = this@OrganisationFragment.adapter
        }.layoutManager = linearLayoutManager
    }

    private fun loadOrganisation() {
        // Passes the id stored by newInstance. It may be null, and a null is forwarded unchanged.
        presenter.setCompetitionId(arguments?.getString(ARG_SELECTED_ID_TOURNOI))
    }

    companion object {

        private const val ARG_SELECTED_ID_TOURNOI = "ARG_SELECTED_ID_TOURNOI"

        /**
         * The id goes into the arguments so it survives fragment recreation and is read back by
         * loadOrganisation.
         */
        fun newInstance(idTournoi: String?) =
            OrganisationFragment().apply {
                val args = Bundle()
                args.putString(ARG_SELECTED_ID_TOURNOI, idTournoi)
                arguments = args
            }
    }
}
