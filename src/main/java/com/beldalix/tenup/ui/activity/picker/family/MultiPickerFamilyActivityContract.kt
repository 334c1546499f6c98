/*
 * Contract for the family picker, made of an empty view marker and a presenter whose only method
 * is dispose.
 */
package com.beldalix.tenup.ui.activity.picker.family

interface MultiPickerFamilyActivityContract {
	interface View

	interface Presenter {
		fun dispose()
	}
}
