/*
 * Declares a Koin module that binds PaymentMethodRepository to an AcquiringProvider, which is
 * built from five dependencies resolved out of the same container.
 */
package app.di16

import app.acquiring.usecase.AcquiringProvider
import featuretoggle.FeatureToggler
import geo.location.GeoLocationProvider
import org.koin.core.module.Module
import org.koin.dsl.module
import payment.PaymentSettingsApi
import app.payment6.PaymentMethodRepository
import app.preferences.UserProfileStore
import ru.altavan.core_logger.api.Logger

class CoreModule {

    val module: Module = module {
        // As a factory, this builds a new AcquiringProvider on every resolution, and a missing
        // dependency makes that resolution fail.
        factory<PaymentMethodRepository> {
            AcquiringProvider(
                get<PaymentSettingsApi>(),
                get<FeatureToggler>(),
                get<Logger>(),
                get<UserProfileStore>(),
                get<GeoLocationProvider>(),
            )
        }
    }
}
