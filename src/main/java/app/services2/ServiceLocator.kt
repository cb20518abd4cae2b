/*
 * Holds process-wide services: ready no-op Logger2, Analytics and IntentHandler objects, four
 * lazily built instances, and three lateinit slots that callers must assign before anything reads
 * them.
 */
package app.services2

import android.content.Context
import app.callbacks.Analytics
import app.callbacks.IntentHandler
import app.callbacks.Logger2
import app.reporting.HuaweiJwsService
import app.cache.CacheStore
import app.events.EventQueue
import app.config.AppConfig

object ServiceLocator {
    // Logger padrão que não faz nada
    val noOpLogger = object : Logger2 {
        override fun d(logTag: String, msg: String?) {}
        override fun e(logTag: String, msg: String?) {}
        override fun e(logTag: String, msg: String?, tr: Throwable?) {}
        override fun a(logTag: String, msg: String?) {}
    }

    /**
     * Each lazy runs its constructor on the first access to value and reuses that instance
     * afterwards; Kotlin's default lazy synchronizes this first construction.
     */
    val configLazy = lazy { AppConfig() }
    val cacheLazy = lazy { CacheStore() }
    val reporterLazy = lazy { HuaweiJwsService() }
    val eventQueueLazy = lazy { EventQueue() }

    val noOpAnalytics = object : Analytics {
        override fun a(context: Context) {
        }

        override fun b(context: Context, event: String?, data: Map<String, String>) {
            // Não faz nada
        }
    }

    val noOpIntentHandler = IntentHandler { _, _ ->
        // Não faz nada
    }

    /**
     * Reading any of these before assignment throws UninitializedPropertyAccessException; the
     * no-op objects above can fill them.
     */
    lateinit var analytics: Analytics
    lateinit var intentHandler: IntentHandler
    lateinit var logger: Logger2
}
