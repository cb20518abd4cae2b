package app.di.promo

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Promotions' feature module. App lists this module; no class in the tree's code is injected from it yet, so it holds no
 * definitions until the screens that need them come into the build.
 */
class PromoFeatureModule {

    val module: Module = module {
    }
}
