/*
 * Declares a Koin module: a factory builds a new ConfigurationFragmentLauncher on each request,
 * and CountrySelectViewModel is registered as a view model, both resolved through get().
 */
package app.di19

import app.countrypicker.CountrySelectViewModel
import app.navigation.config.ConfigurationFragmentLauncher
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

class AppModule {
    val module: Module = module {
        factory { ConfigurationFragmentLauncher(configurationRepository = get()) }
        viewModel { CountrySelectViewModel(logger = get()) }
    }
}
