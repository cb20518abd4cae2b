/*
 * Declares a Koin module that registers a WelcomeViewModel and a FragmentCallback, each built from
 * dependencies resolved in the current Koin scope. The private Scope extensions call get for every
 * constructor argument, so each of those types must already be defined in the container when the
 * objects are first requested.
 */
package app.wallet.di3

import app.onboarding.WelcomeViewModel
import app.wallet.fragment.FragmentCallback
import welcome.WelcomeFragmentLauncher
import auth.remote.AuthService
import metrics.AppMetricLogger
import buildinfo.BuildInfo
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.core_logger.api.Logger
import ru.altavan.core_logger.api.LoggerFlagsManager
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.scope.Scope
import org.koin.dsl.module

class WalletViewModelModule {

    private fun Module.defineModule() {
        viewModel { createViewModel() }
        // factory gives a new WelcomeFragmentLauncher on every FragmentCallback request rather
        // than a shared instance.
        factory<FragmentCallback> { createWalletInteractor() }
    }

    private fun Scope.createViewModel() = WelcomeViewModel(
        flagrConfigRepository = get<FlagrConfigRepository>(),
        melsaLioRepository = get<AuthService>(),
        appMetricLogger = get<AppMetricLogger>(),
        loggerFlagsManager = get<LoggerFlagsManager>(),
        logger = get<Logger>(),
        configurationRepository = get<BuildInfo>()
    )

    private fun Scope.createWalletInteractor() = WelcomeFragmentLauncher(
        configurationRepository = get<BuildInfo>()
    )

    val module: Module = module {
        defineModule()
    }
}
