// Stand-in for the Google Places model classes (place, field list, type filter, session token, prediction).
package com.google.android.libraries.places.api.model

import android.text.style.CharacterStyle
import com.google.android.gms.maps.model.LatLng
import java.util.UUID

class Place(val latLng: LatLng?) {
    enum class Field { ID, LAT_LNG, ADDRESS }
}

enum class TypeFilter { REGIONS }

class AutocompleteSessionToken private constructor(private val id: String) {
    override fun toString() = id
    companion object { @JvmStatic fun newInstance() = AutocompleteSessionToken(UUID.randomUUID().toString()) }
}

class AutocompletePrediction(val placeId: String, private val fullText: String) {
    fun getFullText(style: CharacterStyle?): CharSequence = fullText
}
