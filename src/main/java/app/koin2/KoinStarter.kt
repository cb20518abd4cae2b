/*
 * Starts Koin through the manager returned by KoinLazyMode.get().
 */
package app.koin2

import org.koin.core.KoinApplication
import platform.KoinLazyMode

fun start(appDeclaration: KoinAppDeclaration): KoinApplication =
    KoinLazyMode
        .get()
        .startKoin(appDeclaration)
