package diroot

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Root module. App lists this module; no class in the tree's code is injected from it yet, so it holds no
 * definitions until the screens that need them come into the build.
 */
class DiModule {

    val module: Module = module {
    }
}
