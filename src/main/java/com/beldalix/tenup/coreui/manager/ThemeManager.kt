/*
 * Keeps the last applied theme in process-wide companion state: applyTheme sets it on a context
 * and records it, and currentLabel reads it back, giving "tennis" before any call.
 */
package com.beldalix.tenup.coreui.manager

import android.content.Context

class ThemeManager private constructor() {
    companion object{
        val practiceKey = "practice"
        val currentLabel: String
            get() = currentTheme.label
        private var currentTheme: Theme = Theme.TENNIS

        fun applyTheme(context: Context, theme: Theme) {
            context.setTheme(theme.resource)
            context.theme.applyStyle(theme.resource, true)
            currentTheme = theme
        }

        fun applyThemeByLabel(context: Context, label: String?){
            // A null or unknown label falls back to TENNIS instead of failing.
            applyTheme(context, Theme.fromLabel(label) ?: Theme.TENNIS)
        }
    }
}
