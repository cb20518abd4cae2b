/*
 * Builds a Koin module that registers one ReceiptSource singleton, a ReceiptRepositoryImpl wired
 * with injected preferences, build info and the Android application, and exposes the module
 * through get().
 */
package app.receipt

import org.koin.android.ext.koin.androidApplication
import org.koin.core.module.Module
import org.koin.core.scope.Scope
import org.koin.dsl.module
import receipt.ReceiptSource

class ReceiptModule {
    private val module: Module = module {
        single<ReceiptSource> { provideReceiptRepository() }
    }

    private fun Scope.provideReceiptRepository() = ReceiptRepositoryImpl(
        dataStoreRepository = get(),
        configurationRepository = get(),
        application = androidApplication()
    )

    fun get() = module
}
