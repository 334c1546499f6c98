/*
 * Marks which of two tabs, form or certificate, is selected.
 */
package com.beldalix.tenup.certificate.ui.vm

sealed class TabSelected {
    object Form : TabSelected()
    object Certificate : TabSelected()
}
