/*
 * Implements a follow controller that offers nothing: it reports no available values, ignores
 * requests and the notifier, and returns null for every value; because the class is open,
 * subclasses can override only what they supply.
 */
package ru.alneria.sdk.map

import java.util.EnumSet
import ru.alneria.sdk.coordinates.Bearing
import ru.alneria.sdk.coordinates.GeoPoint

public open class EmptyFollowController : CustomFollowController {
    override fun setNewValuesNotifier(notifier: NewValuesNotifier?) {}

    override fun availableValues(): EnumSet<FollowValue> {
        return EnumSet.noneOf(FollowValue::class.java)
    }

    override fun requestValues(values: EnumSet<FollowValue>) {}

    override fun coordinates(): GeoPoint? {
        return null
    }

    override fun styleZoom(): StyleZoom? {
        return null
    }

    override fun tilt(): Tilt? {
        return null
    }

    override fun bearing(): Bearing? {
        return null
    }
}
