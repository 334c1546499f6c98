package com.beldalix.tenup.ui.viewmodel

import androidx.lifecycle.ViewModel
import javax.inject.Inject

/**
 * Bound in ViewModelModule; no screen reads anything from it yet.
 */
class ReservationTableViewModel @Inject constructor() : ViewModel()
