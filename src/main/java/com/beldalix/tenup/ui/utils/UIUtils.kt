/*
 * Holds UI helpers: one picks an icon resource for a set of practice names, one reads a content
 * URI's display name through the content resolver, and one builds a custom message dialog. The
 * dialog helper inflates its layout and wraps it in an AlertDialog. It shows or hides each
 * optional text and button depending on whether its argument is null, and routes both buttons to
 * private handlers that dismiss it.
 */
package com.beldalix.tenup.ui.utils

import android.app.AlertDialog
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.OpenableColumns
import android.view.LayoutInflater
import android.view.View
import com.beldalix.hide
import com.beldalix.show
import com.beldalix.tenup.R
import com.beldalix.tenup.databinding.FftDialogBinding

/**
 * This method return drawable resourceId's ing function of the pratice's number and name.
 *
 * @param practices is the pratiques list of the reservation
 * @return the drawable resourceId associated
 */

fun getPracticeIconRes(practices: List<String>): Int {
    // Matching uses exact, case-sensitive names and ignores order. For example, ["Padel",
    // "Tennis"] has size 2 and hits the first pair, giving the tennis-padel icon. An empty list,
    // five or more names, an unknown name or a duplicate such as ["Tennis", "Tennis"] falls to the
    // default colour resource.
    return when (practices.size) {
        1 -> when (practices.first()) {
            "Tennis" -> R.drawable.fft_ic_combined_tennis
            "Padel" -> R.drawable.fft_ic_combined_padel
            "Beach Tennis" -> R.drawable.fft_ic_combined_beach_tennis
            "Pickleball" -> R.drawable.fft_ic_combined_pickleball
            else -> R.color.offer_type_default
        }
        2 -> when {
            practices.contains("Tennis") && practices.contains("Padel") -> R.drawable.fft_ic_combined_tennis_padel
            practices.contains("Tennis") && practices.contains("Beach Tennis") -> R.drawable.fft_ic_combined_tennis_beach
            practices.contains("Tennis") && practices.contains("Pickleball") -> R.drawable.fft_ic_combined_tennis_pickleball
            practices.contains("Padel") && practices.contains("Beach Tennis") -> R.drawable.fft_ic_combined_padel_beach_tennis
            practices.contains("Padel") && practices.contains("Pickleball") -> R.drawable.fft_ic_combined_padel_pickleball
            practices.contains("Beach Tennis") && practices.contains("Pickleball") -> R.drawable.fft_ic_combined_beach_tennis_pickleball
            else -> R.color.offer_type_default
        }
        3 -> when {
            practices.contains("Tennis") && practices.contains("Padel") && practices.contains("Beach Tennis") -> R.drawable.fft_ic_combined_tennis_padel_beach
            practices.contains("Tennis") && practices.contains("Padel") && practices.contains("Pickleball") -> R.drawable.fft_ic_combined_tennis_padel_pickleball
            practices.contains("Tennis") && practices.contains("Beach Tennis") && practices.contains("Pickleball") -> R.drawable.fft_ic_combined_tennis_beach_pickleball
            practices.contains("Padel") && practices.contains("Beach Tennis") && practices.contains("Pickleball") -> R.drawable.fft_ic_combined_padel_beach_tennis_pickleball
            else -> R.color.offer_type_default
        }
        // Any four names give this icon; the names themselves are not checked.
        4 -> R.drawable.ic_four_practices
        else -> R.color.offer_type_default
    }
}

/**
 * This utility method retrieves the actual display name from the file uri
 */

fun getDisplayName(uri: Uri, context: Context): String? {
    // A null projection asks for every column. If the cursor is null, the index stays -1 and the
    // name comes back null.
    val cursor: Cursor? = context.contentResolver.query(uri, null, null, null, null)
    val name: String?

    val index = cursor?.getColumnIndex(OpenableColumns.DISPLAY_NAME) ?: -1

    // If the cursor is empty or lacks DISPLAY_NAME, the name is null and the cursor is still closed.
    name = if (cursor != null && cursor.moveToFirst() && index >= 0) cursor.getString(index) else null

    cursor?.close()

    return name
}

fun showMessageDialog(
    context: Context,
    title: String?,
    message: String,
    cancelable: Boolean,
    boldTop: String? = null,
    btnPositiveText: String? = null,
    onPositiveButton: (() -> Unit)? = null,
    btnNegativeText: String? = null
) {
    val dialogBinding = FftDialogBinding.inflate(LayoutInflater.from(context))

    // The dialog is created before the listeners are set so both click lambdas can capture it;
    // cancelable governs dismissal without using a button.
    val dialog = AlertDialog.Builder(context)
        .setView(dialogBinding.root)
        .setCancelable(cancelable)
        .create()

    if (title != null) {
        dialogBinding.textView3.show()
        dialogBinding.textView3.setText(title)
    } else dialogBinding.textView3.hide()

    // The message is always shown; only the title, the bold top line and the buttons are optional.
    dialogBinding.textView2.setText(message)

    if (boldTop != null) {
        dialogBinding.textView1.setText(boldTop)
        dialogBinding.textView1.show()
    } else dialogBinding.textView1.hide()

    if (btnPositiveText != null) {
        dialogBinding.button2.setText(btnPositiveText)
        dialogBinding.button2.show()
    } else dialogBinding.button2.hide()

    if (btnNegativeText != null) {
        dialogBinding.button1.setText(btnNegativeText)
        dialogBinding.button1.show()
    } else dialogBinding.button1.hide()

    // Listeners are attached even to hidden buttons. The positive button runs the optional
    // callback and then dismisses, while the negative one only dismisses.
    dialogBinding.button2.setOnClickListener { onOkClicked(onPositiveButton, dialog, it) }
    dialogBinding.button1.setOnClickListener { onCancelClicked(dialog, it) }
    dialog.show()
}

private fun onOkClicked(
    onPositiveButton: (() -> Unit)?,
    dialog: AlertDialog,
    it: View?
) {
    onPositiveButton?.invoke()
    dialog.dismiss()
}

private fun onCancelClicked(
    dialog: AlertDialog,
    it: View?
) {
    dialog.dismiss()
}
