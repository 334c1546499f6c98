/*
 * Shows a bottom sheet with camera and gallery choices and reports the pick as a PhotoType.
 * onCreateView wires two text views from the inflated layout to the click handlers. Each handler
 * passes its PhotoType to mListener only when the two-argument constructor set it, then dismisses
 * the sheet. pendingItems is emptied whenever the view is destroyed.
 */
package com.beldalix.utils.photos

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.beldalix.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class DialogImageChooser : BottomSheetDialogFragment {

    lateinit var mListener: (PhotoType) -> Unit
    var mContext: Context? = null

    /**
     * Only this constructor leaves mListener unassigned; an option clicked before it is set only
     * dismisses the sheet.
     */
    constructor()

    constructor(context: Context?, mListener: (photo: PhotoType) -> Unit) {
        this.mListener = mListener
        this.mContext = context
    }

    fun onFromCameraClick(view: View) {
        // Checking isInitialized avoids UninitializedPropertyAccessException when the no-argument
        // constructor was used.
        if (::mListener.isInitialized) mListener.invoke(PhotoType.FromCamera)
        dismiss()
    }


    fun onFromGalleryClick(view: View) {
        if (::mListener.isInitialized) mListener.invoke(PhotoType.FromGallery)
        dismiss()
    }


    /**
     * The two subtypes are singleton objects, so a when over PhotoType in the listener can be
     * exhaustive without an else branch.
     */
    sealed class PhotoType {
        object FromGallery : PhotoType()
        object FromCamera : PhotoType()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        super.onCreate(savedInstanceState)
        val view = inflater.inflate(R.layout.a, container, false)

        val cameratv = view.findViewById<TextView>(R.id.b)

        // findViewById returns null when the layout lacks that id, and the safe call then leaves
        // that option without a listener.
        cameratv?.setOnClickListener {
            onFromCameraClick(it)

        }

        val gallerytv = view.findViewById<TextView>(R.id.a)

        gallerytv?.setOnClickListener {
            onFromGalleryClick(it)
        }

        return view
    }

    fun clearPendingItems() {
        pendingItems.clear()
    }

    val pendingItems = mutableMapOf<Any, Any>()
    override fun onDestroyView() {
        super.onDestroyView()
        clearPendingItems()
    }


}
