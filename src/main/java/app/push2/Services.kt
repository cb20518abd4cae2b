/*
 * Acts as a process-wide registry for the push module. The logger, analytics receiver and intent
 * handler fields can be set from outside and start as null, next to private fallbacks that ignore
 * every call. The default store is built when the object first loads. The tracker, scheduler and
 * dispatcher are created only on first access to their Lazy values, and then once.
 */
package app.push2

import android.content.Context
import app.push.api.Analytics
import app.push.api.Dispatcher2
import app.push.api.IntentHandler
import app.push.api.Logger2
import app.push.dispatch.Receiver
import app.push.scheduling.Scheduler
import app.push.storage.DefaultStore
import app.push.tracking.Tracker
import ru.pelraro.libverify.platform.firebase.FirebaseCoreService

object Services {
    @JvmField
    var logger: Logger2? = null

    @JvmField
    var receiver: Analytics? = null

    @JvmField
    var intentHandler: IntentHandler? = null

    private val lazyLogger: Lazy<Logger2> = lazy { NoOpLogger() }

    private val noOpReceiver: Analytics = object : Analytics {
        override fun initialize(context: Context) {
        }

        override fun handleMessage(
            context: Context,
            key: String?,
            data: MutableMap<String, String>
        ) {
        }
    }

    val defaultStore = DefaultStore()

    private val defaultIntentHandler: IntentHandler = IntentHandler { _, _ -> }

    val lazyTracker = lazy {
        Tracker(FirebaseCoreService.a())
    }

    val lazyScheduler = lazy { Scheduler() }

    val lazyDispatcher: Lazy<Dispatcher2> = lazy { Receiver() }
}
