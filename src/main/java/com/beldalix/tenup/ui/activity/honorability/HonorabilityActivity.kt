/*
 * Shows the birth-data form and wires it to HonorabilityViewModel. Form edits go to the view
 * model, which revalidates them, and its LiveData streams drive toasts, the progress bar,
 * submit-button enablement, the prefilled name and city fields and the country list. Submitting
 * saves the data and opens MainActivity once the save succeeds; cancelling opens it straight away.
 * viewModel is assigned in initObservables and read by the listener lambdas, so that assignment
 * has to happen before any form or button callback fires.
 */
package com.beldalix.tenup.ui.activity.honorability

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders
import com.beldalix.di.Injectable
import com.beldalix.di.viewmodel.ViewModelFactory
import com.beldalix.hideView
import com.beldalix.showView
import com.beldalix.tenup.R
import com.beldalix.tenup.databinding.ActivityHonorabilityBinding
import com.beldalix.di.viewmodel.observeNonNull
import com.beldalix.tenup.ui.activity.main.MainActivity
import javax.inject.Inject

class HonorabilityActivity : AppCompatActivity(), Injectable {
    lateinit var binding: ActivityHonorabilityBinding
    @Inject lateinit var viewModelFactory: ViewModelFactory
    lateinit var viewModel: HonorabilityViewModel

    companion object {
        fun newIntent(context: Context) : Intent {
            return Intent(context, HonorabilityActivity::class.java)
        }
    }

    private fun onSaveClicked(view: View) {
        // Saves whatever birth data the form last reported through updateBirthData.
        viewModel.saveBirthData()
    }

    private fun onMainClicked(view: View) {
      startActivity(MainActivity.createIntent(applicationContext))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_honorability)
        binding = ActivityHonorabilityBinding.inflate(layoutInflater)
        // From here on every view is reached through binding, whose root is now the content view.
        setContentView(binding.root)
        initObservables()
        initListener()
    }

    private fun initListener() {
        binding.formView.onValueChanged = { data ->
            viewModel.updateBirthData(data)
        }
        binding.formView.setInfoVisible(false)
        binding.submitButton.setOnClickListener { view ->
            onSaveClicked(view)
        }
        binding.cancelButton.setOnClickListener { view ->
            onMainClicked(view)
        }
    }

    private fun initObservables() {
        viewModel = ViewModelProviders.of(this, viewModelFactory)[HonorabilityViewModel::class.java]
      // viewModel.errorMessagesExposed
        observeNonNull(this, viewModel.errorMessagesExposed) {
            showToast(it)
        }
      // viewModel.loadingExposed
      observeNonNull(this, viewModel.loadingExposed) {
          setProgressVisible(it)
      }
      // viewModel.formValidExposed
      observeNonNull(this, viewModel.formValidExposed) {
          // Submit stays disabled until the view model reports the current birth data as valid.
          binding.submitButton.isEnabled = it
      }
      // viewModel.userBirthDataExposed
      observeNonNull(this, viewModel.userBirthDataExposed) { birthData ->
          birthData.birthName?.let {
              binding.formView.setBirthNameEditText(it)
          }
          birthData.birthCity?.let {
              binding.formView.setBithCityEditText(it)
          }
      }
      // viewModel.countrySelectionExposed
        observeNonNull(this, viewModel.countrySelectionExposed) { countrySelection ->
            binding.formView.setCountries(
                countries = countrySelection.first,
                selectedPosition = countrySelection.second,
                sameAsUser = true
            )
        }
      // viewModel.saveSucceededExposed
      observeNonNull(this, viewModel.saveSucceededExposed) { succeeded ->
          if (succeeded) {
            // saveSucceeded starts as false, so only a later true from a completed save navigates
            // here.
            startActivity(MainActivity.createIntent(applicationContext))
          }
      }
    }

    fun showToast(msg:String) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show()
    }

    fun setProgressVisible(show: Boolean) {
        if (show) showView(binding.progressBar)
        else hideView(binding.progressBar)
    }
}
