/*
 * Entry point for deep links: logs the incoming URI and passes it to DeeplinksActivityViewModel to
 * check the user's connection, then reacts to what the view model publishes. Result messages
 * appear as long toasts and loading state toggles the progress bar. A Goto.To event launches its
 * activity stack and closes this screen.
 */
package com.beldalix.tenup.ui.activity.deeplink

import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders
import com.beldalix.di.Injectable
import com.beldalix.di.viewmodel.ViewModelFactory
import com.beldalix.hideView
import com.beldalix.showView
import com.beldalix.tenup.R
import com.beldalix.tenup.coreui.view.FftProgressBar
import com.beldalix.di.viewmodel.observeNonNull
import java.lang.ref.WeakReference
import javax.inject.Inject
import timber.log.Timber

class DeeplinksActivity : AppCompatActivity(), Injectable {
    @Inject lateinit var viewModelFactory: ViewModelFactory

    fun showToast(msg:String) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show()
    }

    fun setProgressVisible(show: Boolean) {
        if (show) showView(findViewById<FftProgressBar>(R.id.progressBar))
        else hideView(findViewById<FftProgressBar>(R.id.progressBar))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_deeplink)
        // Every step below is null-safe, so a launch without data logs nulls and passes a null URI
        // on to the view model.
        val uri = intent?.data
        val host = uri?.host
        val path = uri?.path
        val pathSegments = uri?.pathSegments
        Timber.d("host=$host, path=$path, pathSegments=$pathSegments")
        val viewModel = ViewModelProviders.of(this, viewModelFactory)[DeeplinksActivityViewModel::class.java]
        // Held weakly so the view model, which outlives configuration changes, does not keep this
        // activity from being collected.
        viewModel.activity = WeakReference(this)
        viewModel.checkUserConnection(uri)
        observeNonNull(this, viewModel.resultLiveData) {
            showToast(it)
        }
        observeNonNull(this, viewModel.loadingLiveData) {
            setProgressVisible(it)
        }
        observeNonNull(this, viewModel.gotoLiveData) { toGoto ->
            when (toGoto) {
                is DeeplinksActivityViewModel.Goto.To -> {
                    // Finishing after the launch keeps this routing screen from remaining behind
                    // the launched stack.
                    toGoto.stack.startActivities()
                    finish()
                }
            }
        }
    }
}
