/*
 * Shows a tournament's table as a vertical list of cells, loaded by the view model from the
 * tournament id passed in the launching intent. The activity observes the view model's cells,
 * epreuves, loading and error streams and mirrors them into the list, a filter spinner, a progress
 * bar and toasts. Choosing a spinner entry sets the title and asks the view model to filter the
 * cells. Tapping a decoupage cell hands the cell and a callback to the view model, which returns a
 * PDF file that is opened in an external viewer through a content URI; if no viewer exists, a
 * dialog offers to install one.
 */
package com.beldalix.tenup.ui.fragment.tournamenttable

import android.app.Activity
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.beldalix.di.Injectable
import com.beldalix.tenup.R
import com.beldalix.tenup.adapter.TournamentTableAdapter
import com.beldalix.tenup.adapter.TournamentTableAdapter.CellDecoupage
import com.beldalix.tenup.databinding.ActivityTournamentTableBinding
import com.beldalix.tenup.di.observeConsumable
import com.beldalix.di.viewmodel.observeNonNull
import com.beldalix.tenup.ui.fragment.tournamenttable.TournamentTableViewModel.Epreuve
import com.beldalix.utils.setVisibleOrGone
import timber.log.Timber
import java.io.File
import javax.inject.Inject

class TournamentTableActivity : AppCompatActivity(), Injectable {

    private lateinit var binding: ActivityTournamentTableBinding

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private val viewModel: TournamentTableViewModel by viewModels { viewModelFactory }

    /**
     * The lambda reads openPdfCallback only when it runs, so it does not matter that the field is
     * declared below.
     */
    private var onDecoupageClick: (CellDecoupage) -> Unit = { cell ->
        Timber.d("DEBUGSAM decoupage click : $cell")
        viewModel.onDecoupageTap(cell, openPdfCallback)
    }
    private var openPdfCallback: (File) -> Unit = { file ->
        openPdfFile(file)
    }
    /**
     * Every item the adapter reports is cast to CellDecoupage, so any other item type would throw
     * ClassCastException here.
     */
    private val adapter = TournamentTableAdapter { onDecoupageClick(it as CellDecoupage) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTournamentTableBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)

        initErrorView()

        binding.tableList.adapter = adapter
        binding.tableList.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)

        // An empty cell list shows the error view in place of the table.
        observeNonNull(viewModel.cells) {
            adapter.updateItems(it.toList())
            binding.errorView.root.setVisibleOrGone(it.isEmpty())
        }
        // Each emission builds a new spinner adapter and listener, with a synthetic "all" entry of
        // id -1 placed before the real epreuves.
        observeNonNull(viewModel.epreuves) { epreuves ->
            val epreuveAdapter = ArrayAdapter(
                applicationContext,
                R.layout.item_spinner_text,
                listOf(Epreuve(-1, "Epreuves : Toutes")) + epreuves
            )
            epreuveAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            binding.filterSpinner.adapter = epreuveAdapter
            binding.filterSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    Timber.d("DEBUGSAM itemSelected $id / $position")
                    // getItem may return null, and filterCells receives that value unchanged;
                    // position 0 passes the id -1 entry.
                    val item = epreuveAdapter.getItem(position)
                    binding.titleText.text = item?.name
                    viewModel.filterCells(epreuveAdapter.getItem(position))
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {

                }
            }
        }
        observeNonNull(viewModel.loading) {
            binding.progressBar.setVisibleOrGone(it)
        }
        observeConsumable(viewModel.error) {
            Toast.makeText(this, it, Toast.LENGTH_LONG).show()
        }

        // The key must match the one written by createIntent; without an id there is nothing to
        // load, so the activity closes.
        val tournamentId = intent.getStringExtra("EXTRA_TOURNAMENT_ID")
        if (tournamentId != null) {
            viewModel.loadTournamentTable(tournamentId)
        } else {
            finish()
        }

        // A tap anywhere on the content layout opens the spinner's dropdown.
        binding.contentLayout.setOnClickListener(::onActionButtonClick)

        setupToolbar()
    }

    private fun onBackClick(view: View) {
        onBackPressed()
    }

    private fun onActionButtonClick(view: View) {
        binding.filterSpinner.performClick()
    }

    private fun initErrorView() {
        binding.errorView.textView2.text = getString(R.string.tournament_table_error_message)
        binding.errorView.textView1.setVisibleOrGone(false)
    }

    private fun setupToolbar() {
        binding.toolbar.setNavigationOnClickListener(::onBackClick)
    }

    private fun openPdfFile(file: File) {
        val intent = Intent(Intent.ACTION_VIEW)
        // The authority is the package name plus ".fileprovider"; FileProvider throws
        // IllegalArgumentException if no provider with that authority covers the file's directory.
        val uri = FileProvider.getUriForFile(
            applicationContext,
            applicationContext?.packageName + ".fileprovider",
            file
        )
        intent.setDataAndType(uri, "application/pdf")
        // NO_HISTORY keeps the viewer out of the back stack, and the read grant lets it open the
        // content URI without holding storage permission.
        intent.flags = Intent.FLAG_ACTIVITY_NO_HISTORY
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            showNoPdfReaderDialog()
        }
    }

    private fun openPlayStoreForReader() {
        // This startActivity call is not guarded, so a device with nothing that handles the URL
        // would throw ActivityNotFoundException.
        val intent =
            Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.adobe.reader"));
        startActivity(intent);
    }

    /**
     * Reuses a generic dialog layout, hiding parts of it and the cancel button so that the install
     * button is the only action.
     */
    private fun showNoPdfReaderDialog() {
        val dialogView = LayoutInflater.from(this).inflate(R.layout.fft_dialog, null)
        val dialog = AlertDialog.Builder(this)
            .setView(dialogView)
            .create()

        dialogView.findViewById<TextView>(R.id.Jp).visibility = View.GONE
        dialogView.findViewById<TextView>(R.id.s0).visibility = View.GONE
        val textView = dialogView.findViewById<TextView>(R.id.hd)
        textView.text = getString(R.string.tournament_table_text_view)


        val btnCancel = dialogView.findViewById<Button>(R.id.X0)
        val btnInstall = dialogView.findViewById<Button>(R.id.nf)

        btnCancel.visibility = View.GONE

        // The dialog is dismissed before the store is opened, so it does not remain when the user
        // returns.
        btnInstall.setOnClickListener {
            dialog.dismiss()
            openPlayStoreForReader()
        }

        dialog?.show()
    }

    companion object {

        /**
         * Callers use this to put the tournament id under the key that onCreate reads.
         */
        fun createIntent(activity: Activity, tournamentId: String): Intent {
            return Intent(activity, TournamentTableActivity::class.java).apply {
                putExtra("EXTRA_TOURNAMENT_ID", tournamentId)
            }
        }
    }
}
