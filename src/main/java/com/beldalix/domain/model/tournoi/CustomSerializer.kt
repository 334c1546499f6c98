package com.beldalix.domain.model.tournoi

import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import java.lang.reflect.Type

/**
 * Custom Deserialiser for [SimulationResponseV2.ResultatSimulationResponse]
 * Yields null when the element is missing or is a JSON array instead of an object
 */
class CustomSerializer : JsonDeserializer<SimulationResponseV2.ResultatSimulationResponse?> {
    /**
     * Some responses send an array where an object is expected, so that shape is mapped to null
     * rather than failing the whole parse.
     */
    override fun deserialize(
        element: JsonElement?,
        type: Type,
        context: JsonDeserializationContext
    ): SimulationResponseV2.ResultatSimulationResponse? {
        // Check if the associated element is a JsonArray or missing
        if (element is JsonArray || element == null) return null

        // If not a JsonArray, deserialize the element to the ResultatSimulationResponse
        return GsonBuilder()
            .create()
            .fromJson(element, SimulationResponseV2.ResultatSimulationResponse::class.java)
    }
}
