/*
 * Parses an HTML string into styled text for a TextView and routes link taps to a caller callback
 * instead of the parser's own URL spans; it also turns a Label into a display string.
 * setHtmlWithLinks parses, rewrites each URL span through replaceUrlSpan, then installs the text
 * and a link movement method.
 */
package com.beldalix.tenup.ui.utils

import android.content.Context
import android.os.Build
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView
import com.beldalix.utils.Label
import unnamed.GlideImageGetter

typealias OnLinkClick = ((url: String) -> Unit)?

fun TextView.setHtmlWithLinks(html: String, onLinkClick: OnLinkClick) {
    // API 24 and later use the flags overload; older levels use the two-argument form, both with
    // the same image getter.
    val spanned = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY, GlideImageGetter(this), null)
    } else {
        Html.fromHtml(html, GlideImageGetter(this), null)
    }

    val builder = SpannableStringBuilder(spanned)
    builder.getSpans(0, spanned.length, URLSpan::class.java)
        .forEach { span ->
            builder.replaceUrlSpan(span, onLinkClick)
        }

    this.text = builder
    // Without a movement method the clickable spans receive no taps.
    this.movementMethod = LinkMovementMethod.getInstance()
}

private fun SpannableStringBuilder.replaceUrlSpan(span: URLSpan, onLinkClickAction: OnLinkClick) {
    val start = this.getSpanStart(span)
    val end = this.getSpanEnd(span)
    val flags = this.getSpanFlags(span)

    val clickSpan = object : ClickableSpan() {
        override fun onClick(widget: View) {
            onLinkClickAction?.invoke(span.url)
        }
    }

    // The new span reuses the URL span's start, end and flags. The URL span is then removed so
    // only the callback handles that range, and a null callback makes the tap do nothing.
    this.setSpan(clickSpan, start, end, flags)
    this.removeSpan(span)
}

fun Label.getLabelText(context: Context): String {
    return when (this) {
        is Label.LabelRes -> context.getString(this.error)
        is Label.LabelString -> this.error
    }
}

fun TextView.setLabelText(label: Label) {
    text = label.getLabelText(context)
}
