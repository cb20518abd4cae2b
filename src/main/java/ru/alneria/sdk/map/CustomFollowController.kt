package ru.alneria.sdk.map

import java.util.EnumSet
import ru.alneria.sdk.coordinates.Bearing
import ru.alneria.sdk.coordinates.GeoPoint

/**
 * A follow controller written in Kotlin: the camera asks it which values it can supply, requests
 * some of them and reads them back; the controller calls the notifier when it has new values.
 * Set on a camera with [Camera.setCustomFollowController].
 */
public interface CustomFollowController {
    fun setNewValuesNotifier(notifier: NewValuesNotifier?)

    fun availableValues(): EnumSet<FollowValue>

    fun requestValues(values: EnumSet<FollowValue>)

    /** Null while no value is available. */
    fun coordinates(): GeoPoint?

    fun styleZoom(): StyleZoom?

    fun tilt(): Tilt?

    fun bearing(): Bearing?
}
