package app.dispatch

import ff.Q0_2
import ff.Z_2

/**
 * Base for dispatchers that post work to an Android Handler.
 */
sealed class HandlerDispatcher : Q0_2(),
    Z_2 {
    abstract val immediate: HandlerDispatcher
}
