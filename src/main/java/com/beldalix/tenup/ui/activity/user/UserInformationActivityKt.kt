@file:JvmName("UserInformationActivityKt")

package com.beldalix.tenup.ui.activity.user

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.beldalix.tenup.R
import com.beldalix.tenup.databinding.ActivityUserInformationBinding

/**
 * Loads image from url.
 * */
internal fun loadImage(url: String?, context: Context, binding: ActivityUserInformationBinding) {
    // The receiver scope is unused; the call forwards straight to loadAvatar.
    binding.run {
        loadAvatar(url, context, binding)
    }
}

/**
 * Adds an editor action listener to the [EditText] which executes given lambda when the next or done action is called.
 * On the done action the keyboard is hidden as well.
 *
 * Has to set imeOptions on the view, for example, `imeOptions="actionDone"`.
 * @param action Lambda to execute when next or done action is called.
 * */
internal fun EditText.nextFocus(action: () -> Unit) {
    // Next and done both run the action and consume the event; other actions are left to the
    // default handling.
    setOnEditorActionListener { textView, actionId, _ ->
        when (actionId) {

            EditorInfo.IME_ACTION_NEXT -> {
                action()
                true
            }

            EditorInfo.IME_ACTION_DONE -> {
                action()
                // hide keyboard
                val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // Done also closes the soft keyboard, after running the action.
                imm.hideSoftInputFromWindow(windowToken, 0)
                true
            }
            else -> false
        }
    }
}

/**
 * Creates and adds a [TextWatcher] to the [EditText] which executes given callback on each text changed action.
 *
 * @param callback Lambda to execute `afterTextChanged` receiving the entered text as parameter.
 * */
internal fun EditText.addTextChangedCallback(callback: (String) -> Unit): TextWatcher {
    // Only afterTextChanged is forwarded; the other callbacks are intentionally empty.
    val watcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            // A null Editable becomes the string "null" here rather than an empty string.
            callback(s.toString())
        }
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    }
    addTextChangedListener(watcher)

    // Returned so the caller can remove the watcher later.
    return watcher
}

/**
 * A null url falls back to the placeholder image.
 */
internal fun loadAvatar(url: String?, context: Context, binding: ActivityUserInformationBinding) {
    Glide.with(context)
        .load(url)
        .diskCacheStrategy(DiskCacheStrategy.NONE)
        .skipMemoryCache(true)
        .apply(RequestOptions().placeholder(R.drawable.ic_user_place_holder))
        .into(binding.modificationPhoto.avatarImage)
}
