/*
 * Suspending lifecycle hooks for a label: setup, map-screen load and teardown.
 */
package actions

interface LabelActions {
    suspend fun init()
    suspend fun onMapScreenLoaded()
    suspend fun dispose()
}
