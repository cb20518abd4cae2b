/*
 * Feeds one listener with locations, choosing between a primary platform source and an optional
 * RADAR service. activate registers a provider-change receiver, starts RADAR when its settings are
 * ON, and builds the primary source on a dedicated HandlerThread: Play Services when allowed and
 * available, otherwise the system source. Both sources store their latest fix in shared fields
 * under this object's monitor, then selectBestLocationSource decides which fix to forward.
 * Availability reaches the listener only when it changes, and deactivate tears everything down so
 * activate can run again.
 */
package ru.alneria.sdk.positioning

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.Location
import android.os.HandlerThread

import androidx.core.content.ContextCompat

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

import kotlinx.coroutines.Job
import kotlinx.coroutines.CoroutineScope

import kotlin.jvm.JvmOverloads

import ru.alneria.sdk.Logger
import ru.alneria.sdk.positioning.radar.RadarApiSettings

import util.AutoCloseables

import unnamed.RadarLocationService

/**
 * Источник геолокации, который обеспечивает наиболее точные значения геолокации.
 */
public class DefaultLocationSource @JvmOverloads constructor(
        private val context: Context,
        private val radarApiSettings: RadarApiSettings = RadarApiSettings.OFF,
) : LocationSource, LocationService {
    /**
     * Stays null until setDesiredAccuracy is called, and initializePrimarySource builds nothing
     * without it, so activate alone starts only RADAR.
     */
    private var accuracy: DesiredAccuracy? = null
    private var currentSource = LocationSourceType.PRIMARY
    private var isLocationServicesAvailable = false
    private var lastPrimaryLocation: Location? = null
    private var lastRadarLocation: Location? = null
    private var nativeListener: LocationChangeListener? = null
    private var primaryLocationService: LocationService? = null
    private var primarySourceListener: LocationChangeListener? = null
    private var radarService: RadarLocationService? = null
    private var radarServiceActive = false
    private var radarServiceError = false
    /**
     * Null means nothing has been sent yet, so the first sendAvailability call always goes
     * through.
     */
    private var sentAvailability: Boolean? = null
    private var thread: HandlerThread? = null
    private val coroutineScope = CoroutineScope(Job())
    /**
     * Re-checks location availability whenever the system broadcasts a provider change; it is
     * registered in activate and unregistered in deactivate.
     */
    private val providersStateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            onLocationServicesChanged()
        }
    }
    /**
     * When false, the system source is used even if Play Services is available.
     */
    private var gmsAllowed = true

    /**
     * The source is closed only when it implements AutoCloseable, but the reference is cleared
     * either way.
     */
    private fun closePrimarySource() {
        val source = primaryLocationService
        (source as? AutoCloseable)?.let { AutoCloseables.close(it) }
        primaryLocationService = null
    }

    /**
     * Resetting both flags makes selectBestLocationSource treat RADAR as unusable.
     */
    private fun closeRadarSource() {
        val source = radarService
        source?.close()
        radarService = null
        radarServiceActive = false
        radarServiceError = false
    }

    /**
     * These callbacks run on the HandlerThread, so each one locks the outer instance to serialize
     * with the RADAR callbacks and the public methods. Only the last location of each batch is
     * kept.
     */
    private fun createPrimarySourceListener(): LocationChangeListener {
        return object : LocationChangeListener {
            override fun onAvailabilityChanged(value: Boolean) {
                synchronized(this@DefaultLocationSource) {
                    sendAvailability(value)
                }
            }

            override fun onLocationChanged(value: Array<Location>) {
                synchronized(this@DefaultLocationSource) {
                    lastPrimaryLocation = value.last()
                    selectBestLocationSource()
                }
            }
        }
    }

    /**
     * Primary wins when its accuracy is within the acceptable threshold or no worse than RADAR's.
     * With a threshold of 20 m and RADAR at 10 m, primary at 35 m gives RADAR, while primary at 15
     * m gives PRIMARY.
     */
    private fun determineBestSource(
            primaryLocation: Location,
            radarLocation: Location,
            radarApiSettings: RadarApiSettings.ON,
    ): LocationSourceType {
        Logger.v("Compairing location and accuracy from RADAR and Primary")
        Logger.v("Primary location: Location(lat: ${primaryLocation.latitude}, lon: ${primaryLocation.longitude}, accuracy: ${primaryLocation.accuracy})")
        Logger.v("RADAR location: Location(lat: ${radarLocation.latitude}, lon: ${radarLocation.longitude}, accuracy: ${radarLocation.accuracy})")
        return if (primaryLocation.accuracy <= radarApiSettings.minimalAcceptableGpsAccuracyM || primaryLocation.accuracy <= radarLocation.accuracy) {
            LocationSourceType.PRIMARY
        } else {
            LocationSourceType.RADAR
        }
    }

    /**
     * Rebuilds the primary source from scratch on every call, so changes to accuracy, GMS
     * permission or availability take effect. It needs a listener, an accuracy and enabled
     * location services; without them, or if construction throws, it reports unavailable and stops
     * the thread.
     */
    private fun initializePrimarySource() {
        closePrimarySource()
        val listener = nativeListener
        val accuracy = accuracy
        if (listener != null && accuracy != null && isLocationServicesAvailable) {
            try {
                var thread = thread
                // The thread is reused across rebuilds and is created only when absent.
                if (thread == null) {
                    thread = HandlerThread("DgisLocation")
                    thread.start()
                    this.thread = thread
                }

                val sourceListener = createPrimarySourceListener()
                primarySourceListener = sourceListener
                primaryLocationService = if (gmsAllowed && GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS) {
                    GMSLocationSource(
                            accuracy = accuracy,
                            context = context,
                            listener = sourceListener,
                            looper = thread.looper,
                    )
                } else {
                    SystemLocationSource(
                            accuracy = accuracy,
                            context = context,
                            listener = sourceListener,
                            looper = thread.looper,
                    )
                }
            } catch (e: Exception) {
                Logger.e(message = "Failed to create location source", e = e)
            }
        }
        // At this point availability only reflects whether a source exists;
        // reportLocationFromCurrentSource later resets it for each fix.
        sendAvailability(primaryLocationService != null)
        if (primaryLocationService == null) {
            thread?.quitSafely()
            thread = null
            primarySourceListener = null
        }
    }

    /**
     * Does nothing when RADAR is OFF. Otherwise it starts polling at the idle interval, and
     * switchToSource raises this to the active interval once RADAR becomes current.
     */
    private fun initializeRadarSource() {
        val settings = radarApiSettings

        if (settings is RadarApiSettings.ON) {
            radarService = RadarLocationService(
                    context = context,
                    settings = settings,
                    coroutineScope = coroutineScope,
                    onLocationChanged = { location ->
                        onRadarLocationChanged(location)
                    },
                    onError = { error ->
                        onRadarError(error)
                    },
                    lastLocationProvider = { getLastLocation() }
            )
            radarService?.setPollInterval(settings.idlePollTimeoutMs.toLong())
            radarService?.activate()
            radarServiceActive = true
        }
    }

    /**
     * An error makes selection fall back to primary until the next RADAR fix clears the flag.
     */
    @Synchronized
    private fun onRadarError(error: Exception) {
        Logger.w(message = "RADAR message: Radar service error", e = error)
        radarServiceError = true
        selectBestLocationSource()
    }

    @Synchronized
    private fun onRadarLocationChanged(location: Location) {
        lastRadarLocation = location
        radarServiceError = false
        selectBestLocationSource()
    }

    /**
     * Availability becomes false when the current source has no fix yet, even if the other source
     * has one.
     */
    @Synchronized
    private fun reportLocationFromCurrentSource() {
        val location = when (currentSource) {
            LocationSourceType.PRIMARY -> lastPrimaryLocation
            LocationSourceType.RADAR -> lastRadarLocation
        }

        if (location != null) {
            nativeListener?.onLocationChanged(arrayOf(location))
        }
        sendAvailability(location != null)
    }

    /**
     * Checks run in this order. When RADAR is unusable (OFF, in error, inactive or without a fix),
     * output stays on primary or returns to it. A threshold of -1 forces RADAR. A missing primary
     * fix or disabled services also pick RADAR. Otherwise the two accuracies are compared. Every
     * path ends in a report, either directly or through switchToSource.
     */
    private fun selectBestLocationSource() {
        val settings = radarApiSettings as? RadarApiSettings.ON
        val primary = lastPrimaryLocation
        val radar = lastRadarLocation
        if (settings == null || radarServiceError || !radarServiceActive || radar == null) {
            // Output returns to primary only when primary has a fix; otherwise the current source
            // keeps reporting.
            if (currentSource != LocationSourceType.PRIMARY && primary != null) {
                switchToSource(newSource = LocationSourceType.PRIMARY)
            } else {
                reportLocationFromCurrentSource()
            }
            return
        }

        if (settings.minimalAcceptableGpsAccuracyM == -1) {
            if (currentSource != LocationSourceType.RADAR) {
                switchToSource(newSource = LocationSourceType.RADAR)
            } else {
                reportLocationFromCurrentSource()
            }
            return
        }

        if (primary == null || !isLocationServicesAvailable) {
            if (currentSource != LocationSourceType.RADAR) {
                switchToSource(newSource = LocationSourceType.RADAR)
            } else {
                reportLocationFromCurrentSource()
            }
            return
        }

        val newSource = determineBestSource(primary, radar, settings)

        if (currentSource != newSource) {
            switchToSource(newSource = newSource)
        } else {
            reportLocationFromCurrentSource()
        }
    }

    /**
     * Drops repeated values, so equal availability from both sources reaches the listener only
     * once.
     */
    private fun sendAvailability(value: Boolean) {
        if (sentAvailability != value) {
            sentAvailability = value
            nativeListener?.onAvailabilityChanged(value)
        }
    }

    /**
     * RADAR polls at the active interval while it is the current source and at the idle interval
     * otherwise.
     */
    private fun switchToSource(newSource: LocationSourceType) {
        val lastSource = currentSource
        currentSource = newSource

        val settings = (radarApiSettings as? RadarApiSettings.ON)
        if (settings != null && radarService != null) {
            val newTimeout = if (newSource == LocationSourceType.RADAR) {
                settings.activePollTimeoutMs
            } else {
                settings.idlePollTimeoutMs
            }
            radarService?.setPollInterval(intervalMs = newTimeout.toLong())
        }
        Logger.i("Switching geolocation from ${lastSource.name} to ${newSource.name}")
        reportLocationFromCurrentSource()
    }

    /**
     * Only one listener is allowed at a time; a second call before deactivate throws.
     */
    @Synchronized
    override fun activate(listener: LocationChangeListener) {
        if (nativeListener != null) {
            throw IllegalStateException("This source is already activated")
        }

        // Availability is read before the receiver is registered, so later broadcasts are compared
        // against a fresh value.
        isLocationServicesAvailable = context.isLocationAvailable()
        ContextCompat.registerReceiver(
                context,
                providersStateReceiver,
                IntentFilter("android.location.PROVIDERS_CHANGED"),
                ContextCompat.RECEIVER_NOT_EXPORTED,
        )

        nativeListener = listener

        initializeRadarSource()
        initializePrimarySource()
    }

    /**
     * Sends false before dropping the listener, then clears sentAvailability so the next
     * activation reports its first value. currentSource is not reset here.
     */
    @Synchronized
    override fun deactivate() {
        sendAvailability(false)
        nativeListener = null
        sentAvailability = null
        accuracy = null
        closePrimarySource()
        thread?.quitSafely()
        thread = null
        primarySourceListener = null
        context.unregisterReceiver(providersStateReceiver)
        closeRadarSource()
        lastPrimaryLocation = null
        lastRadarLocation = null
    }

    /**
     * May return null before any fix arrives, or after deactivate has cleared both fields.
     */
    override fun getLastLocation(): Location? {
        return when (currentSource) {
            LocationSourceType.PRIMARY -> lastPrimaryLocation
            LocationSourceType.RADAR -> lastRadarLocation
        }
    }

    /**
     * Acts only on a real change. It rebuilds the primary source for the new state and then
     * reselects, so turning services off can move output to RADAR.
     */
    @Synchronized
    public fun onLocationServicesChanged() {
        val isAvailable = context.isLocationAvailable()
        if (isLocationServicesAvailable != isAvailable) {
            isLocationServicesAvailable = isAvailable
            initializePrimarySource()
            selectBestLocationSource()
        }
    }

    /**
     * Delegates to onLocationServicesChanged, which rebuilds only when isLocationAvailable returns
     * a different value.
     */
    public fun onPermissionGranted() {
        onLocationServicesChanged()
    }

    /**
     * Equal values are ignored, and a new value rebuilds the primary source. Before activate the
     * listener is null, so the rebuild creates no source.
     */
    @Synchronized
    override fun setDesiredAccuracy(value: DesiredAccuracy) {
        if (accuracy == value) return
        accuracy = value
        initializePrimarySource()
    }

    /**
     * Rebuilding reapplies the choice between Play Services and the system source.
     */
    @Synchronized
    public fun setGMSAllowed(value: Boolean) {
        if (gmsAllowed == value) return
        gmsAllowed = value
        initializePrimarySource()
    }

    public val isGMSAllowed: Boolean get() = gmsAllowed

    private enum class LocationSourceType {
        PRIMARY, RADAR
    }
}
