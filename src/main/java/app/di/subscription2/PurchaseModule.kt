/*
 * Registers a Koin factory that builds a new FlagrDialogLauncher for each DialogHandler request.
 */
package app.di.subscription2

import app.purchase.dialog.DialogHandler
import flagr.ui.FlagrDialogLauncher
import org.koin.dsl.module

class PurchaseModule {

    val koinModule = module {
        factory<DialogHandler> { FlagrDialogLauncher() }
    }
}
