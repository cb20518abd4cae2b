package landing.data

import app.gps.GpsPermissionController
import app.listeners.SelectionListener
import connection.toast.ConnectionToastComponent
import connection.toast.ConnectionToastVisibility
import connection.toast.GpsConnectionStore
import kotlin.reflect.KClass

class SolmeNoDataModule {
    val module: qg.a_2 = vg.b_2.b(false, { target: qg.a_2 ->
        declareDataModule(target)
    }, 1, null)

    // Two singletons (eagerly prepared when the module is created at start) and one factory.
    private fun declareDataModule(module: qg.a_2) {
        run {
            val module1 = module
            val secondaryTypes2 = emptyList<KClass<*>>()
            val definition2 = lg.a_2<SelectionListener>(
                tg.c_2.e.a(),
                SelectionListener::class,
                null,
                { scope: ug.a_2, params: rg.a_2 -> scope.createLandingService(params) },
                lg.d_2.Singleton,
                secondaryTypes2
            )
            val single5 = og.e_2<SelectionListener>(definition2)
            module1.f(single5)
            // Only when the module is flagged for eager creation is the singleton also queued to
            // be built at start instead of on first use.
            if (module1.e()) module1.g(single5)
            lg.e_2(module1, single5)
            single5
        }
        run {
            val module1 = module
            val secondaryTypes2 = emptyList<KClass<*>>()
            // Declared as a singleton so the store below and any other consumer observe the same
            // visibility state.
            val definition2 = lg.a_2<ConnectionToastVisibility>(
                tg.c_2.e.a(),
                ConnectionToastVisibility::class,
                null,
                { scope: ug.a_2, params: rg.a_2 -> scope.createLandingUseCase(params) },
                lg.d_2.Singleton,
                secondaryTypes2
            )
            val single4 = og.e_2<ConnectionToastVisibility>(definition2)
            module1.f(single4)
            if (module1.e()) module1.g(single4)
            lg.e_2(module1, single4)
            single4
        }
        run {
            val module1 = module
            val secondaryTypes2 = emptyList<KClass<*>>()
            // Factory here means no caching: holding the returned store is up to the caller.
            val definition2 = lg.a_2<GpsConnectionStore>(
                tg.c_2.e.a(),
                GpsConnectionStore::class,
                null,
                { scope: ug.a_2, params: rg.a_2 -> scope.createLandingViewModel(params) },
                lg.d_2.Factory,
                secondaryTypes2
            )
            val single2 = og.a_2<GpsConnectionStore>(definition2)
            module1.f(single2)
            lg.e_2(module1, single2)
            single2
        }
    }
    private fun ug.a_2.createLandingService(params: rg.a_2): SelectionListener {
        // Requests for SelectionListener receive a ConnectionToastComponent; the declared type,
        // not the concrete class, is the lookup key.
        return ConnectionToastComponent()
    }
    private fun ug.a_2.createLandingUseCase(params: rg.a_2): ConnectionToastVisibility {
        return ConnectionToastVisibility()
    }
    private fun ug.a_2.createLandingViewModel(params: rg.a_2): GpsConnectionStore {
        return GpsConnectionStore(
            e<GpsPermissionController>(GpsPermissionController::class, null, null),
            e<ConnectionToastVisibility>(ConnectionToastVisibility::class, null, null),
            Dispatchers.IO
        )
    }
}
