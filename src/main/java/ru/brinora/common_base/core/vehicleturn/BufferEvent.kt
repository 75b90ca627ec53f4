/*
 * Pairs an event time in milliseconds with its position, as stored in DetectVehicleTurn's buffer.
 */
package ru.brinora.common_base.core.vehicleturn

import ru.brinora.common_base.models.LatLng

class BufferEvent(val time: Long, val latLng: LatLng)
