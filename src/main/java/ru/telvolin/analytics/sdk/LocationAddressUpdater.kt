/*
 * Tracks the latest location and the address resolved for it. Both the Location and the
 * raw-coordinate entry points map their input to a LocationWrapper stamped with the current time.
 * Both then pass through one mutex-guarded step that resolves a new address only when the location
 * differs from the last one. getState returns the last address without taking the lock.
 */
package ru.telvolin.analytics.sdk

import android.location.Location
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import ru.telvolin.analytics.sdk.logger.Logger

/**
 * Processor to save actual location and address.
 */
internal class LocationAddressUpdater(
    private val geoAddressDataSource: EventSender2,
    private val timeSource: TimeProvider,
) : LocationSink {

    /**
     * Serializes processLocation so the compare, the store and the address lookup of two updates
     * cannot interleave.
     */
    private val mutex = Mutex()

    private var lastLocation: LocationWrapper? = null
    private var lastAddress: AddressWrapper? = null


    override suspend fun sendLocation(location: Location?) {
        Logger.d("MTSA_AUTO_DATA", "setLocation latitude:" + location?.latitude + ", longitude:" + location?.longitude)
        val locationWrapper = LocationMapper.fromLocation(location, timeSource.getTime())
        processLocation(locationWrapper)
    }

    override suspend fun sendCoordinates(latitude: Double?, longitude: Double?) {
        Logger.d("MTSA_AUTO_DATA", "setLocation latitude:$latitude, longitude:$longitude")
        val locationWrapper = LocationMapper.fromPair(Pair(latitude, longitude), timeSource.getTime())
        processLocation(locationWrapper)
    }

    override fun getState(): AddressWrapper? =
        lastAddress


    private suspend fun processLocation(location: LocationWrapper) {
        mutex.withLock {
            // Skipping equal locations avoids repeating the lookup. What counts as equal is
            // decided by LocationWrapper's equals.
            if (location != lastLocation) {
                lastLocation = location
                // The lookup runs while the lock is held, so concurrent callers wait until it
                // returns.
                lastAddress = geoAddressDataSource.sendCommand(location)
                Logger.v(
                    "MTSA_LOCATION",
                    "Location update lat:${location.latitude}, lon:${location.longitude}, address:$lastAddress"
                )
            }
        }
    }
}
