// Stand-in for the Google Places SDK entry point: there is no places server, so the client it makes finds nothing.
package com.google.android.libraries.places.api

import android.content.Context
import com.google.android.libraries.places.api.net.PlacesClient

object Places {
    @JvmStatic fun initialize(context: Context, apiKey: String) {}
    @JvmStatic fun createClient(context: Context) = PlacesClient()
}
