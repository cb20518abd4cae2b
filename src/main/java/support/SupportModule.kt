package support

import app.fragment2.FragmentInitializer
import fenneza.FenneZaLauncher
import legal.LegalViewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The terms and privacy consent sheet, whose document links come from the remote config.
 */
class SupportModule {

    val module: Module = module {
        factory { LegalViewModel(get()) }
        // The sheet's opener (the side menu's legal item).
        factory<FragmentInitializer> { FenneZaLauncher() }
    }
}
