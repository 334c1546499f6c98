/*
 * Shows a fragment toast from a string resource id, long by default.
 */
package com.beldalix.utils

import android.widget.Toast

import androidx.fragment.app.Fragment

fun Fragment.showToast(messageId: Int, duration: Int = Toast.LENGTH_LONG) {
    Toast.makeText(requireContext(), messageId, duration).show()
}
