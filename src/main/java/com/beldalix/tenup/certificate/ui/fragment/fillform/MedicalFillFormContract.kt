/*
 * Declares an empty View interface that MedicalFillFormFragment implements.
 */
package com.beldalix.tenup.certificate.ui.fragment.fillform

interface MedicalFillFormContract {
    interface View
}
