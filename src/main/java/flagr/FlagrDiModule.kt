/*
 * Builds a Koin module, exposed through the module property, that binds a sheet shower, a view
 * model and a repository to concrete classes. Both singles give one shared instance per Koin
 * context, and the view model factory builds a new instance on each request.
 */
package flagr

import app.gps.permission2.PddAvailabilityChecker
import app.purchase.launcher.SheetLauncher
import app.sheet.FragmentSheetShower
import pdd.PddTestViewModel
import pdd.FlagrRepository
import org.koin.dsl.module
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

public class FlagrDiModule {

    public val module: Module = module { declareDefinitions() }

    private fun Module.declareDefinitions() {

        single<FragmentSheetShower> { createFlagrService(this, it) }
        factory<PddTestViewModel> { createFlagrConfigViewModel(this, it) }
        single<FlagrRepository> { createFlagrRepository(this, it) }
    }

    private fun createFlagrService(scope: Scope, parameters: ParametersHolder): FragmentSheetShower {
        return SheetLauncher()
    }

    private fun createFlagrConfigViewModel(scope: Scope, parameters: ParametersHolder): PddTestViewModel {
        return PddTestViewModel(flagrConfigRepository = scope.get())
    }

    private fun createFlagrRepository(scope: Scope, parameters: ParametersHolder): FlagrRepository {
        // Both arguments are resolved from the scope when the singleton is first requested, so
        // their types must be declared in a loaded module.
        return PddAvailabilityChecker(
            gpsPermissionInteractor = scope.get(),
            flagrConfigRepository = scope.get(),
        )
    }
}
