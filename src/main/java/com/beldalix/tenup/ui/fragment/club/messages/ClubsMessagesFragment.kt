package com.beldalix.tenup.ui.fragment.club.messages

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.tenup.R
import com.beldalix.tenup.adapter.ClubsMessagesAdapter
import com.beldalix.tenup.databinding.FragmentClubsMessagesBinding

/**
 * Shows the list of club messages passed in its arguments, titled by how many messages there are.
 */
class ClubsMessagesFragment : Fragment() {

    private var binding: FragmentClubsMessagesBinding? = null
    /**
     * Throws if used before onCreateView or after onDestroy, when binding is null.
     */
    private val requireBinding get() = binding!!

    lateinit var adapter: ClubsMessagesAdapter

    private val clubsMessages
        get() = arguments?.getParcelableArrayList<com.beldalix.tenup.ui.fragment.home.connected.HomeConnectedFragmentContract.ClubMessage>(EXTRA_CLUBS_MESSAGES).orEmpty()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates with the fragment's own layoutInflater; the container is not used, so the root
        // is not attached here.
        binding = FragmentClubsMessagesBinding.inflate(layoutInflater)
        return requireBinding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Binding is cleared only in onDestroy, so between onDestroyView and onDestroy it still
        // holds the old view tree.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Configurer la Toolbar
        (activity as AppCompatActivity).setSupportActionBar(requireBinding.toolbar)
        (activity as AppCompatActivity).supportActionBar?.setHomeAsUpIndicator(R.drawable.bg_button_grey_outlined)
        // Afficher l'icône de retour en haut (flèche)
        (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Configurer le titre de la Toolbar
        requireBinding.toolbar.title =
            requireContext().getString(
                if (clubsMessages.size > 1) R.string.club_offers_all_message_title
                else R.string.club_offers_home_message_title
            )

        // A new adapter is made on every onViewCreated, so the lateinit always points at the one
        // bound to the current view.
        adapter = ClubsMessagesAdapter()

        // Configuration de la RecyclerView
        val layoutManager = LinearLayoutManager(requireContext()).apply {
            orientation = RecyclerView.VERTICAL
        }
        requireBinding.recyclerView.layoutManager = layoutManager

        // Assigner l'adaptateur
        requireBinding.recyclerView.adapter = adapter

        // Mettre à jour les données avec la liste des messages des clubs
        adapter.setMessages(clubsMessages)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * The list is kept in each fragment's arguments, so a restored fragment gets its own list
         * back and another instance does not replace it.
         */
        private const val EXTRA_CLUBS_MESSAGES = "EXTRA_CLUBS_MESSAGES"

        /**
         * Utilise cette méthode pour créer une nouvelle instance du fragment.
         */
        fun newInstance(clubsMessagesList: List<com.beldalix.tenup.ui.fragment.home.connected.HomeConnectedFragmentContract.ClubMessage>): ClubsMessagesFragment {
            val fragment = ClubsMessagesFragment()
            fragment.arguments = Bundle().apply { putParcelableArrayList(EXTRA_CLUBS_MESSAGES, ArrayList(clubsMessagesList)) }
            return fragment
        }
    }
}
