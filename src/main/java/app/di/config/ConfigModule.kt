/*
 * Binds TokenRefreshConfigSync as the FeatureToggler singleton, resolving its three constructor
 * dependencies from the container.
 */
package app.di.config

import app.auth.refresh.TokenRefreshConfigSync
import featuretoggle.FeatureToggler
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Configuration-related dependency injection module.
 */
class ConfigModule {
    val module: Module = module {
        single<FeatureToggler> {
            // If any of these dependencies is missing from the loaded modules, resolution fails on
            // first use.
            TokenRefreshConfigSync(
                flagrConfigRepository = get(),
                profileRepository = get(),
                refreshTokenValidator = get(),
            )
        }
    }
}
