package testutil

import java.util.concurrent.LinkedBlockingQueue

/**
 * Runs [block] with the backend stand-in's websocket pushes held, then sends them in their order. The stand-in pushes
 * an activity's change before it answers the request that made it; on that push the main screen closes the sheet or
 * panel whose view model awaits the answer, which ends the request, so the screen the answer opens opens only when
 * the app handles the answer first (on a busy machine it may not). Held, the push follows the answer, as from a
 * backend that answers first.
 */
fun StartedApp.pushesHeldDuring(block: () -> Unit) {
    val state = backend.state
    val push = state.push
    val held = LinkedBlockingQueue<() -> Unit>()
    state.push = { phone, method, data -> held += { push(phone, method, data) } }
    try {
        block()
    } finally {
        state.push = push
    }
    held.forEach { it() }
}
