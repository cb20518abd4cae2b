/*
 * Lifecycle contract letting a location source be started and stopped.
 */
package geolocation2

interface LocationSource2 {

    fun start()
    fun stop()
}
