/*
 * Registers ApmTracer as the single Koin ApmRepository, resolving FlagrConfigRepository with get()
 * and the Application through androidApplication().
 */
package ru.altavan.apm

import apm.ApmRepository
import org.koin.android.ext.koin.androidApplication
import org.koin.core.module.Module
import org.koin.dsl.module

class TracingModule(
    private val moduleConfig: ModuleConfig,
) {

    val module: Module = module {
        single<ApmRepository> {
            ApmTracer(
                moduleConfig,
                get(),
                androidApplication(),
            )
        }
    }
}
