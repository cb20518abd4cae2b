package ru.alneria.sdk.positioning

/**
 * A source of locations for the SDK: activated with a listener, deactivated when no longer needed.
 */
interface LocationSource {
    fun activate(listener: LocationChangeListener)

    fun deactivate()

    fun setDesiredAccuracy(accuracy: DesiredAccuracy)
}
