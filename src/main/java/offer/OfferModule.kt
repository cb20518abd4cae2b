package offer

import app.tariff.navigation.LorroDorNavigator
import org.koin.core.module.Module
import org.koin.dsl.module
import unnamed.LorroDorRouter

/**
 * Tariff packages and special offers: the navigator that opens the package, package details and
 * combo offer sheets.
 */
class OfferModule {

    val module: Module = module {
        single<LorroDorNavigator> { LorroDorRouter(get()) }
    }
}
