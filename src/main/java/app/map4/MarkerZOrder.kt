/*
 * Assigns z-indices to map objects in fixed bands, so each kind draws above the lower bands
 * whatever random value it gets within its own, while a selected object gets one fixed value.
 */
package app.map4

import kotlin.random.Random

class MarkerZOrder {

    /**
     * Bands from the bottom are promo, powerstation, bike, active, parking, garage, zone at 5000
     * with its outline at 5001, selected at 5500, fog at 7000, then city. Random.nextInt excludes
     * its upper bound, so cityZIndex returns 8000 to 8998.
     */
    private companion object {
        private const val zoneMin = 5000
        private const val cityMin = 8000
        private const val cityMax = 8999
        private const val bikeMin = 1000
        private const val bikeMax = 1999
        private const val activeMin = 2000
        private const val activeMax = 2999
        private const val parkingMin = 3000
        private const val parkingMax = 3999
        private const val garageMin = 4000
        private const val garageMax = 4999
        private const val powerstationMin = 500
        private const val powerstationMax = 999
        private const val fogMin = 7000
        private const val promoMin = 1
        private const val promoMax = 499
        private const val selectedZIndex = 5500
    }

    private fun activeZIndex() = Random.nextInt(activeMin, activeMax)
    fun selectedZIndex() = selectedZIndex
    fun transportZIndex(transportId: String, selectedId: String?): Int {
        // The selected transport's 5500 lifts it above every garage-band marker and the zone, but
        // it stays under fog and city.
        return if (transportId == selectedId) selectedZIndex() else Random.nextInt(garageMin, garageMax)
    }
    fun cityZIndex(): Int = Random.nextInt(cityMin, cityMax)
    fun bikeZIndex(): Int = Random.nextInt(bikeMin, bikeMax)
    fun parkingZIndex(parkingId: String, selectedId: String?, bikes: Int): Int {
        return when {
            parkingId == selectedId -> selectedZIndex()
            // A parking with bikes takes the parking band; one with zero or negative bikes drops
            // to the lower bike band.
            bikes > 0 -> Random.nextInt(parkingMin, parkingMax)
            else -> bikeZIndex()
        }
    }
    fun powerstationZIndex(): Int = Random.nextInt(powerstationMin, powerstationMax)
    fun fogZIndex(): Int = fogMin
    fun activeRentZIndex(id: String, selectedId: String?): Int {
        return if (id == selectedId) selectedZIndex() else activeZIndex()
    }
    fun zoneZIndex(): Int = zoneMin
    /** A zone's dashed outline sits just above the zone band, over its fill. */
    fun polylineZIndex(): Int = zoneMin + 1
    fun promoZIndex(): Int = Random.nextInt(promoMin, promoMax)
}
