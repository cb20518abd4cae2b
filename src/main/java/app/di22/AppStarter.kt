/*
 * Wraps a Koin instance: callers get an AppStarter from create(), load modules through start(),
 * then call createEagerInstances themselves, since module loading here never builds eager
 * instances.
 */
package app.di22

import org.koin.core.logger.Level
import app.di23.KoinModule
import app.di.time.measureDuration

class AppStarter private constructor() {

    /**
     * Koin instance
     */
    val application = Koin()

    private var allowOverride: Boolean = true

    /**
     * Load Koin modules
     * @param modules
     */
    private fun loadModules(modules: List<KoinModule>) {
        // Eager creation stays off here, so it happens only when createEagerInstances is called.
        application.loadModules(
            modules = modules,
            allowOverride = allowOverride,
            createEagerInstances = false,
        )
    }

    /**
     * Create eager instances
     */
    fun createEagerInstances() {
        application.createEagerInstances()
    }

    /**
     * Start Koin with a list of modules
     * @param modules
     */
    fun start(
        modules: List<KoinModule>,
    ): AppStarter {
        with(application.logger) {
            // Only when the logger is at INFO is loading timed and the registered definition count
            // logged; both branches return this instance for chaining.
            return if (isAt(Level.INFO)) {
                val (_, duration) = measureDuration {
                    loadModules(modules)
                }
                val count = application.instanceRegistry.size()
                application.logger.log(Level.INFO, "Started $count definitions in $duration ms")
                this@AppStarter
            } else {
                loadModules(modules)
                this@AppStarter
            }
        }
    }

    companion object {
        /**
         * Create new AppStarter instance
         */
        fun create(): AppStarter {
            return AppStarter()
        }
    }
}
