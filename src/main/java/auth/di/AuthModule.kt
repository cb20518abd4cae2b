/*
 * Builds a Koin module that binds the camera position store and the context provider as singletons
 * and the map renderer per request; the module is created once, when AuthModule is constructed.
 */
package auth.di

import android.app.Application
import app.map2.DGisContextProvider
import app.map.CameraPositionCache
import app.map.MapComponentImpl
import app.map.model.CameraPositionStore
import app.map.model.ContextProvider
import app.map.model.MapRenderer2
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

class AuthModule {
    val module: Module

    init {
        module = module {
            single<CameraPositionStore> {
                CameraPositionCache()
            }
            single<ContextProvider> {
                val context = androidContext()
                // The cast requires Koin's Android context to be the Application, otherwise
                // resolving ContextProvider throws.
                DGisContextProvider(context as Application)
            }

            // A factory, so every injection gets a new MapComponentImpl.
            factory<MapRenderer2> { MapComponentImpl() }
        }
    }
}
