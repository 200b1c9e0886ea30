/*
 * A latitude and longitude in degrees, exposed to Java as plain fields.
 */
package app.geo

data class LatLng(@JvmField val lat: Double, @JvmField val lon: Double)
