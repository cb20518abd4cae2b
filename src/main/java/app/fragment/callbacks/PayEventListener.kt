package app.fragment.callbacks

import app.map.action.MapAction

/**
 * Receives map actions raised by a payment flow.
 */
interface PayEventListener {
    fun onEvent(event: MapAction)
}
