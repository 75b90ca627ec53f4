/*
 * Result that pairs whether the device is approaching a point with its distance in meters.
 */
package ru.brinora.drivesafe.core.nearlocation

class PoiLocation(val areWeCloser: Boolean, val distance: Float)
