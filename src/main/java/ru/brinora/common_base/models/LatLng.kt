/*
 * Mutable coordinate pair printed as "lat,lng" with eight decimals and a dot separator.
 */
package ru.brinora.common_base.models

import java.util.Locale

class LatLng (
    var lat: Double = 0.0,
    var lng: Double = 0.0,
) {
    override fun toString(): String {
        return  String.format(Locale.ENGLISH, "%.8f,%.8f", lat, lng)
    }
}
