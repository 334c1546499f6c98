/*
 * Declares an empty marker interface for the insurance screen's view.
 */
package com.beldalix.tenup.ui.activity.insurance

interface InsuranceActivityContract {
    interface View
}
