/*
 * Empty implementation that only keeps an injected FFTAPIService as a public property.
 */
package com.beldalix.data.datasource

import com.beldalix.data.network.FFTAPIService
import javax.inject.Inject

class ProfessionalCardDataSourceImpl @Inject constructor(val fftapiService: FFTAPIService) : ProfessionalCardDataSource {

}
