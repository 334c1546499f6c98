/*
 * Pairs an empty view marker with a presenter whose only method is dispose.
 */
package com.beldalix.tenup.ui.activity.picker

interface MultiPickerActivityContract {

	interface View

	interface Presenter {
		fun dispose()
	}

}
