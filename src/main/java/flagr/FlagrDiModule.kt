package flagr

import app.gps.permission2.PddAvailabilityChecker
import app.purchase.launcher.SheetLauncher
import app.sheet.FragmentSheetShower
import pdd.PddTestViewModel
import repository.FlagrRepository
import vg.b

public class FlagrDiModule {

    /**
     * Definitions are declared once when this property is built; every lookup made through this
     * module shares them.
     */
    public val module: qg.a_2 = b { declareDefinitions() }

    private fun qg.a_2.declareDefinitions() {

        // Declared as a single, so every consumer of FragmentSheetShower shares one SheetLauncher.
        single<FragmentSheetShower> { createFlagrService(this, it) }
        // Declared as a factory, so each request builds a fresh view model.
        factory<PddTestViewModel> { createFlagrConfigViewModel(this, it) }
        single<FlagrRepository> { createFlagrRepository(this, it) }
    }

    private fun createFlagrService(scope: ug.a_2, parameters: rg.a_2): FragmentSheetShower {
        return SheetLauncher()
    }

    private fun createFlagrConfigViewModel(scope: ug.a_2, parameters: rg.a_2): PddTestViewModel {
        return PddTestViewModel(flagrConfigRepository = scope.get())
    }

    private fun createFlagrRepository(scope: ug.a_2, parameters: rg.a_2): FlagrRepository {
        // Both constructor arguments are resolved from the scope, so their definitions must be
        // registered wherever this module is loaded.
        return PddAvailabilityChecker(
            gpsPermissionController = scope.get(),
            flagrConfigRepository = scope.get(),
        )
    }
}
