/*
 * Bottom sheet that lets the user pick a picture from the gallery or the camera, reporting the
 * choice through two callbacks given to newInstance. Choosing the gallery runs its callback and
 * dismisses at once. Choosing the camera first makes sure the CAMERA permission is granted. If it
 * is already granted, the camera callback runs straight away. Otherwise the permission is
 * requested either directly by the fragment, with the answer arriving in
 * onRequestPermissionsResult, or through the activity after a rationale dialog, with the answer
 * checked in onResume through permissionRequested.
 */
package com.beldalix.tenup.ui.fragment.home

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.beldalix.tenup.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class AddPictureBottomSheetDialogFragment : BottomSheetDialogFragment(){

    /**
     * This flag is set only after the rationale dialog's request. onResume uses it to check the
     * grant once when the user comes back from the prompt, then clears it.
     */
    private var permissionRequested = false

    /**
     * Both callbacks are assigned only in newInstance. Because they are lateinit, reading either
     * one before that throws.
     */
    private lateinit var cameraCallBack: () -> Unit
    private lateinit var galleryCallBack: () -> Unit

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_add_picture_bottom_sheet_dialog, container, false)

        // The gallery needs no permission check: the callback runs and the sheet closes.
        view.findViewById<ConstraintLayout>(R.id.L7).setOnClickListener {
            galleryCallBack.invoke()
            dismiss()
        }

        view.findViewById<ConstraintLayout>(R.id.V0).setOnClickListener {
            launchCamera()
        }


        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // 42 matches the request code that launchCamera passes to the fragment's own
            // requestPermissions.
            42 -> {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    cameraCallBack.invoke()
                    dismiss()
                }
                return
            }
            else -> {
                // Ignore all other requests.
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The camera callback runs only if the permission is now granted. The sheet is dismissed
        // either way, and the flag is cleared so later resumes do nothing.
        if(permissionRequested){
            if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                cameraCallBack.invoke()
            }
            permissionRequested = false
            dismiss()
        }
    }

    private fun launchCamera(){
        val permission = Manifest.permission.CAMERA

        // There are three outcomes. A rationale dialog leads to an activity-level request,
        // otherwise the fragment requests the permission directly, or the callback runs at once if
        // the permission is already granted.
        if (ContextCompat.checkSelfPermission(requireContext(), permission) != PackageManager.PERMISSION_GRANTED) {
            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), permission)) {
                // Show an explanation to the user *asynchronously* -- don't block
                // this thread waiting for the user's response! After the user
                // sees the explanation, try again to request the permission

                    AlertDialog.Builder(requireContext())
                        .setTitle(R.string.add_picture_bottom_sheet_dialog_set_title)
                        .setMessage(R.string.add_picture_bottom_sheet_dialog_set_message)
                        .setPositiveButton(R.string.club_other_equipment_right_label) { _, _ ->
                            ActivityCompat.requestPermissions(
                                requireActivity(),
                                arrayOf(permission),
                                42
                            )

                            permissionRequested = true
                        }
                        .setNegativeButton(R.string.add_picture_bottom_sheet_dialog_set_negative_button) { _, _ ->
                            dismiss()
                        }
                        .show()



            } else {

                // No explanation needed, we can request the permission.

                requestPermissions(arrayOf(permission), 42)

            }
        }else{
            // Permission has already been granted
            cameraCallBack.invoke()
            // The permission is already granted, so the callback runs and the sheet closes without
            // any prompt.
            dismiss()
        }

    }

    companion object {

        /**
         * The callbacks are stored on the instance, not in arguments, so a fragment created any
         * other way has neither of them set.
         */
        fun newInstance(cameraCallBack: () -> Unit, galleryCallBack: () -> Unit) =
            AddPictureBottomSheetDialogFragment().apply {
                this.cameraCallBack = cameraCallBack
                this.galleryCallBack = galleryCallBack
            }
    }
}
