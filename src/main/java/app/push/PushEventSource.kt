/*
 * Turns incoming JSON payloads into strings published on a shared flow, and emits null when
 * awaitCompletion is called. New collectors first receive the latest value. Because overflow drops
 * the oldest entry, emit never suspends, so the runBlocking calls return promptly.
 */
package app.push

import app.payment.callback.PayloadChannel
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.runBlocking
import org.json.JSONObject

class PushEventSource : PayloadChannel {

    /**
     * Replay 1 plus 99 extra slots lets 100 values wait for slow collectors before the oldest is
     * discarded.
     */
    private var events: MutableSharedFlow<String?> =
        MutableSharedFlow(
            replay = 1,
            extraBufferCapacity = 99,
            onBufferOverflow = BufferOverflow.DROP_OLDEST
        )

    override val resultFlow: Flow<String?> get() = events

    override fun send(payload: String) {
        runBlocking {
            // The payload is a JSON object; only its "u" field is published, parse errors are ignored
            runCatching { events.emit(JSONObject(payload).getString("u")) }
        }
    }

    @Throws(InterruptedException::class)
    override fun awaitCompletion() {
        runBlocking { events.emit(null) }
    }

    companion object
}
