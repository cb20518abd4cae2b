package settings

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Settings' module. App lists this module; no class in the tree's code is injected from it yet, so it holds no
 * definitions until the screens that need them come into the build.
 */
class SettingsModule {

    val module: Module = module {
    }
}
