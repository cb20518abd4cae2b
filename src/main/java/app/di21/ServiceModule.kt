package app.di21

import app.fragment.delay.DelayedFragmentShower
import fragmentshowerimpl.DelayedFragmentShowerImpl
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin module that provides a new [DelayedFragmentShower] on every request.
 */
internal class ServiceModule {
    /**
     * Built once per ServiceModule instance; getModule returns this same Module each call.
     */
    private val module: Module = module {
        // factory, not single: every injection gets a separate DelayedFragmentShowerImpl.
        factory<DelayedFragmentShower> {
            DelayedFragmentShowerImpl()
        }
    }

    fun getModule(): Module = module

}
