/*
 * Heading source contract: activate with a listener, then deactivate to stop.
 */
package ru.alneria.sdk.positioning

interface MagneticHeadingSource {
    fun activate(listener: MagneticChangeListener)
    fun deactivate()
}
