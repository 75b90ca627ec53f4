/*
 * Supplies a geocoded location on request; the result may be null.
 */
package ru.brinora.common_base.engine

import ru.brinora.common_base.models.GeocodeLocation

fun interface GeoLocationProvider {
    fun resolveGeoData(): GeocodeLocation?
}
