/*
 * Lets the user pick clubs from a list passed in an intent extra, and returns the edited list as
 * the activity result under the same extra key. onCreate sets up the toolbar, list adapter and
 * save button, then hands the extra to the injected presenter. The presenter answers with
 * showClubs, or with showMessage and close when the list is missing or empty. Tapping save makes
 * the presenter read the cells back through selectedClubs and call returnResult.
 */
package com.beldalix.tenup.ui.activity.profile.clubs

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.beldalix.di.Injectable
import com.beldalix.domain.usecase.profile.GetUserClubsWithVisibilityUseCase.Club
import com.beldalix.tenup.R
import com.beldalix.tenup.adapter.SimpleSwitchAndCheckBoxAdapter
import kotlinx.android.synthetic.main.activity_profile_clubs.*
import javax.inject.Inject

class ProfileClubsActivity : AppCompatActivity(), ProfileClubsActivityContract.View, Injectable {

    companion object {

        /**
         * Key used both to read the incoming list in onCreate and to write the result in
         * returnResult, so the caller reads its answer under the name it sent.
         */
        private const val EXTRA_CLUBS = "EXTRA_CLUBS"
    }

    @Inject
    lateinit var presenter: ProfileClubsActivityContract.Presenter

    private lateinit var adapter: SimpleSwitchAndCheckBoxAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile_clubs)

        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setTitle("")
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_close_brown)
        }


        // Created and attached before loadClubs runs, because loadClubs calls showClubs at once
        // and that writes into this adapter.
        adapter = SimpleSwitchAndCheckBoxAdapter()
        recyclerView.adapter = adapter

        buttonSave.setOnClickListener {
            presenter.saveSelection()
        }

        // A missing extra gives null here, which the presenter handles like an empty list: an
        // error toast, then close.
        presenter.loadClubs(intent.getParcelableArrayListExtra(EXTRA_CLUBS))
    }

    override fun onDestroy() {
        presenter.release()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        // Up finishes without setResult, so the caller gets the platform's default cancelled
        // result and no club list.
        if (menuItem.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(menuItem)
    }

    override fun showClubs(clubs: List<SimpleSwitchAndCheckBoxAdapter.Cell>) {
        adapter.setItems(clubs)
    }

    /**
     * Returns the adapter's current cells, including the leading all-clubs cell, which the
     * presenter filters out.
     */
    override val selectedClubs: List<SimpleSwitchAndCheckBoxAdapter.Cell>
        get() = adapter.getItemList()

    /**
     * The list is copied into an ArrayList because the intent extra method takes that type, and
     * finish follows straight after so the result is sent once.
     */
    override fun returnResult(clubsList: List<Club>) {
        setResult(
            Activity.RESULT_OK,
            Intent().putParcelableArrayListExtra(
                EXTRA_CLUBS,
                ArrayList(clubsList)
            )
        )

        finish()
    }

    override fun showMessage(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    override fun close() {
        finish()
    }
}
