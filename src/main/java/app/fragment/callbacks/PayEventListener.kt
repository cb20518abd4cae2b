/*
 * Declares a single callback that receives a MapAction event.
 */
package app.fragment.callbacks

import actions.MapAction

interface PayEventListener {
    fun onEvent(event: MapAction)
}
