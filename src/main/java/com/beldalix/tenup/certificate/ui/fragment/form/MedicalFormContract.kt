/*
 * Declares an empty View interface nested in MedicalFormContract.
 */
package com.beldalix.tenup.certificate.ui.fragment.form

interface MedicalFormContract {
    interface View
}
