/*
 * Fills one text view with a formatted string resource and, on each tap of the circular image,
 * checks the read-images and camera permissions. If either is missing, both are requested from the
 * activity; otherwise the host activity is told through OnFragmentInteractionListener. The
 * presenter is injected and detached when the view is destroyed.
 */
package com.beldalix.tenup.ui.fragment.takelicence

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.beldalix.di.Injectable
import com.beldalix.tenup.R
import com.beldalix.utils.getReadImagesPermission

import de.hdodenhof.circleimageview.CircleImageView

import javax.inject.Inject

class MedicalCompFragment : Fragment(), MedicalCompFragmentContract.View, Injectable {

  @Inject
  lateinit var presenter: MedicalCompFragmentContract.Presenter
  private var listener: OnFragmentInteractionListener? = null

  interface OnFragmentInteractionListener {
    fun onPermissionsGranted()
  }

  /**
   * The host activity must implement the listener; otherwise attaching fails at once with a
   * ClassCastException naming that activity.
   */
  override fun onAttach(context: Context) {
    try {
      listener = activity as OnFragmentInteractionListener
    } catch (e: ClassCastException) {
      throw ClassCastException("$activity must implement OnFragmentInteractionListener")
    }
    super.onAttach(context)
  }


  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    return inflater.inflate(R.layout.fragment_medical_comp, container, false)
  }

  /**
   * Detaching here lets the presenter dispose its subscriptions and drop the view before the
   * layout goes away.
   */
  override fun onDestroyView() {
    presenter.detachView()
    super.onDestroyView()
  }

  override fun onDetach() {
    listener = null
    super.onDetach()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // The second string is passed as the format argument of the first.
    val licenceDematText = getString(R.string.medical_comp_licence_demat_text, getString(R.string.medical_comp_licence_demat_text_2))
    requireView().findViewById<TextView>(R.id.Rp).text = licenceDematText

    val neededPermission = getReadImagesPermission()

    requireView().findViewById<CircleImageView>(R.id.f9).setOnClickListener {
      checkPermissionsAndProceed(neededPermission, it)
    }
  }

  private fun checkPermissionsAndProceed(neededPermission: String, it: View) {
    val withGallery: Boolean =
      ContextCompat.checkSelfPermission(requireContext(), neededPermission) == PackageManager.PERMISSION_DENIED
    val withCamera: Boolean =
      ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED

    // For example, gallery access granted but camera denied still requests both permissions, with
    // request code 17. The request goes through the activity, so the result arrives at the
    // activity's permission callback.
    if (withGallery || withCamera) {
      ActivityCompat.requestPermissions(
        requireActivity(), arrayOf(
          neededPermission, Manifest.permission.CAMERA
        ), 17
      )
    } else {
      listener?.onPermissionsGranted()
    }
  }

  companion object {
    fun newInstance() = MedicalCompFragment()
  }

}
