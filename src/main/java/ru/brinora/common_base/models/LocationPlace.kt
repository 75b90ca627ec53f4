/*
 * Pairs a place's name, type and coordinates with a JsonFindLocation.Candidates item.
 */
package ru.brinora.common_base.models

import ru.brinora.common_base.json.JsonFindLocation

data class LocationPlace(
    val name: String,
    val type: String,
    val latlng: LatLng,
    val item: JsonFindLocation.Candidates
)
