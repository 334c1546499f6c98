/*
 * Shows a tournament's events in a RecyclerView and hands each user action to the injected
 * presenter, which answers through the View methods below. onViewCreated attaches the adapter,
 * asks the presenter to load the competition named by the id argument and then attaches the view;
 * onDestroy detaches it. A tap on a row goes to onEpreuveClicked, and the presenter's
 * selectEpreuve or updateEpreuve toggles that row and enables the activity's register button while
 * at least one row is checked. The register button, the login screen's result and the launches of
 * the registration and licence screens also pass through the presenter.
 */
package com.beldalix.tenup.ui.fragment.tournoi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.di.Injectable
import com.beldalix.domain.model.licence.FormulateLicenceResult
import com.beldalix.tenup.R
import com.beldalix.tenup.adapter.EpreuvesAdapter
import com.beldalix.tenup.ui.activity.auth.connection.ConnectionActivity
import com.beldalix.tenup.ui.activity.licence.request.LicenceRequestActivity
import com.beldalix.tenup.ui.activity.tournoi.TournoiActivity
import com.beldalix.tenup.ui.activity.tournoi.registration.TournoiRegistrationActivity
import javax.inject.Inject

/** The events of a tournament (second page of TournoiActivity); the activity's register button registers the selected ones. */
class TournoiFragment : Fragment(), TournoiFragmentContract.View, TournoiActivity.RegisterButtonListener, Injectable {

    /**
     * Set by injection; the click handler and the lifecycle callbacks read it, so using it before
     * it is set throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var presenter: TournoiFragmentContract.Presenter

    /**
     * The click value is cast to the event id, and false is passed as isSubscriptionAccepted;
     * presenter is read only when a click happens, so it can be injected after construction.
     */
    private val adapter = EpreuvesAdapter { presenter.onEpreuveClicked(it as Int, false) }

    companion object {
        private const val ARG_SELECTED_ID_TOURNOI = "ARG_SELECTED_ID_TOURNOI"
        private const val REQUEST_CONNECTION = 1

        /**
         * A null id is stored as it is and read back as an empty string in onViewCreated.
         */
        fun newInstance(idTournoi: String?) = TournoiFragment().apply {
            arguments = Bundle().apply { putString(ARG_SELECTED_ID_TOURNOI, idTournoi) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_tournoi, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is in place before the presenter is asked to load, so events sent through
        // showEpreuves have a list to go into.
        view.findViewById<RecyclerView>(R.id.tournoiEpreuvesRecycler).adapter = adapter
        presenter.loadCompetition(arguments?.getString(ARG_SELECTED_ID_TOURNOI).orEmpty())
        presenter.onViewAttached()
    }

    override fun onDestroy() {
        presenter.onViewDetached()
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful return from the login screen started by openConnection resumes the
        // flow; a cancelled one is ignored.
        if (requestCode == REQUEST_CONNECTION && resultCode == Activity.RESULT_OK) presenter.onConnectionSucceeded()
    }

    override fun onRegisterRequested() = presenter.onRegisterClicked()

    override fun setLoading(loading: Boolean) {
        view?.findViewById<View>(R.id.tournoiProgress)?.visibility = if (loading) View.VISIBLE else View.GONE
    }

    override fun showToast(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
    }

    override fun showEpreuves(epreuves: List<TournoiFragmentContract.Epreuve>) = adapter.submitItems(epreuves)

    /**
     * This toggles, like updateEpreuve, so calling it twice on one index unchecks the row.
     */
    override fun selectEpreuve(index: Int) = updateEpreuve(index)

    override fun updateEpreuve(index: Int) {
        // Outside TournoiActivity the register button is left as it is.
        adapter.toggleSelection(index)
        (activity as? TournoiActivity)?.updateRegisterButton(adapter.getCheckedCount() > 0)
    }

    override fun openConnection() = startActivityForResult(ConnectionActivity.createIntent(requireContext()), REQUEST_CONNECTION)

    override fun openRegistration(epreuveIds: List<Int>, epreuveStatuses: List<String>) = startActivity(
        TournoiRegistrationActivity.createIntent(requireContext(), epreuveIds, presenter.getCompetitionId().orEmpty(), epreuveStatuses)
    )

    /**
     * First and last names are joined and trimmed, so a missing first name leaves no leading
     * space; civilite "M" gives true as the third argument.
     */
    override fun showLicenceForm(licenceForm: FormulateLicenceResult) = startActivity(
        LicenceRequestActivity.createIntent(
            requireContext(), "${licenceForm.profil.prenom.orEmpty()} ${licenceForm.profil.nom.orEmpty()}".trim(),
            licenceForm.profil.civilite == "M", false, licenceForm
        )
    )
}
