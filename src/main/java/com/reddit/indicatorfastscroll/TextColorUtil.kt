/*
 * Strips every span from a TextView's text, then optionally colors one line with a
 * ForegroundColorSpan.
 */
package com.reddit.indicatorfastscroll

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.TextView

/**
 * Colors a single line of a TextView's text, removing any other spans.
 */
internal object TextColorUtil {

	internal fun clearSpans(textView: TextView) {
		// Plain String text carries no spans, so it is left untouched.
		if (textView.text is Spanned) {
			SpannableString.valueOf(textView.text).apply {
				getSpans(0, length, Any::class.java).forEach {
					removeSpan(it)
				}
			}.also {
				textView.text = it
			}
		}
	}

	internal fun colorLine(textView: TextView, lineNumber: Int?, color: Int) {
		if (lineNumber == null) {
			clearSpans(textView)
		} else {
			SpannableString.valueOf(textView.text).apply {
				getSpans(0, length, Any::class.java).forEach {
					removeSpan(it)
				}
			}.also {
				val selectedLines =
					it.lineSequence()
						.take(lineNumber + 1)
						.toList()

				// Each earlier line adds one character for its newline: for "A\nBC\nD" and
				// lineNumber 1, the offset is 2 and the span covers 2 to 4, which is "BC".
				val previousLinesLength = selectedLines.dropLast(1).sumBy {
					it.length + 1
				}

				// If lineNumber is past the last line, take returns fewer lines and the last
				// existing line is colored instead.
				it.setSpan(
					ForegroundColorSpan(color),
					previousLinesLength,
					(selectedLines.lastOrNull()?.length ?: 0) + previousLinesLength,
					0
				)
				textView.text = it
			}
		}
	}
}
