/*
 * Supplies the map SDK context, creating it on first access and registering a platform location
 * source at that moment: the Google services one when GmsSupport reports support, otherwise the
 * Huawei services one.
 */
package app.map2

import android.app.Application
import app.map.model.ContextProvider
import device.GmsSupport
import ru.alneria.sdk.Context
import ru.alneria.sdk.DGis
import ru.alneria.sdk.positioning.registerPlatformLocationSource

class DGisContextProvider(
    private val application: Application
) : ContextProvider {
    /**
     * Kotlin's lazy is synchronized by default, so initialization and source registration happen
     * once even if the context is read from several threads.
     */
    private val contextLazy = lazy {
        initContext()
    }

    private fun initContext() = DGis.initialize(application).also { context ->
        context.registerPlatformLocationSource(
            when (GmsSupport.isGmsSupported(application)) {
                true -> {
                    GmsLocationSource(application)
                }

                false -> {
                    HmsLocationSource(application)
                }
            }
        )
    }

    override val context: Context get() = contextLazy.value
}
