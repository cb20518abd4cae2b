package di7

import app.callbacks.ComposeActionListener
import app.callbacks.FragmentManagerListener
import app.callbacks.MideMexSource
import app.cities.CitiesApi
import app.pelnevel.CityByCoordinatesInteractor
import app.pelnevel.PelneVelInteractor
import app.geo2.LocationProvider
import app.midemex.MideMexViewModel
import app.tariff3.LorroDorApi
import app.websocket.mapping.WebsocketEvents
import fragment.bridge.FragmentManagerBridge
import syradex.PrilaBexImpl
import ru.altavan.core_flagr.api.FlagrConfigRepository

class AppModule {
    /**
     * Every binding below is built and then registered the same way. A new binding should follow
     * the same steps.
     */
    private fun defineModules(module: qg.a_2) = with(module) {
        // Registered under ComposeActionListener, so callers asking for that type receive a
        // PrilaBexImpl.
        val giftLabelfactory = lg.a_2(
            tg.c_2.a(),
            ComposeActionListener::class,
            null,
            { _, _ ->
                PrilaBexImpl()
            },
            lg.d_2.Factory,
            emptyList(),
        )
        og.a_2(giftLabelfactory).also {
            module.f(it)
            lg.e_2(
                module,
                it,
            )
        }
        // This and the next binding register two different MideMexViewModel classes, from
        // app.midemex and midemex. Both stay because each class is its own lookup key.
        val vm = lg.a_2(
            tg.c_2.a(),
            MideMexViewModel::class,
            null,
            { _, _ ->
                MideMexViewModel()
            },
            lg.d_2.Factory,
            emptyList(),
        )
        og.a_2(vm).also {
            module.f(it)
            lg.e_2(
                module,
                it,
            )
        }

        val onscreenVm = lg.a_2(
            tg.c_2.a(),
            midemex.MideMexViewModel::class,
            null,
            { _, _ ->
                midemex.MideMexViewModel()
            },
            lg.d_2.Factory,
            emptyList(),
        )
        og.a_2(onscreenVm).also {
            module.f(it)
            lg.e_2(
                module,
                it,
            )
        }


        // The only Singleton here, so every lookup shares one interactor. MideMexSource below
        // resolves it, so changing this kind changes what that source gets.
        val cityByCoordinatesInteractor = lg.a_2(
            tg.c_2.a(),
            CityByCoordinatesInteractor::class,
            null,
            { scope, _ ->
                val citiesApi = scope.e<CitiesApi>(CitiesApi::class, null, null)
                CityByCoordinatesInteractor(citiesApi)
            },
            lg.d_2.Singleton,
            emptyList(),
        )
        // Unlike the Factory bindings, this one has an extra conditional step when module.e()
        // holds.
        og.e_2(cityByCoordinatesInteractor).also {
            module.f(it)
            if (module.e()) {
                module.g(it)
            }
            lg.e_2(
                module,
                it,
            )
        }

        // Callers asking for FragmentManagerListener receive a FragmentManagerBridge, built fresh
        // on each lookup.
        val fragmentManagerLauncher = lg.a_2(
            tg.c_2.a(),
            FragmentManagerListener::class,
            null,
            { _, _ ->
                FragmentManagerBridge()
            },
            lg.d_2.Factory,
            emptyList(),
        )
        og.a_2(fragmentManagerLauncher).also {
            module.f(it)
            lg.e_2(
                module,
                it,
            )
        }

        // Callers asking for MideMexSource receive a PelneVelInteractor. All five
        // dependencies are looked up by class with no qualifier, so each must be registered in
        // some loaded module.
        val mideMexSourceBean = lg.a_2(
            tg.c_2.a(),
            MideMexSource::class,
            null,
            { p, _ ->
                val locationProvider = p.e<LocationProvider>(LocationProvider::class, null, null)
                val flagr = p.e<FlagrConfigRepository>(FlagrConfigRepository::class, null, null)
                val cityByCoordinatesInteractor = p.e<CityByCoordinatesInteractor>(CityByCoordinatesInteractor::class, null, null)
                val websocketEvents = p.e<WebsocketEvents>(WebsocketEvents::class, null, null)
                val lorroDor = p.e<LorroDorApi>(LorroDorApi::class, null, null)
                // The argument order differs from the lookup order above, so keep it matched to
                // the constructor parameters.
                PelneVelInteractor(
                    locationProvider,
                    cityByCoordinatesInteractor,
                    lorroDor,
                    websocketEvents,
                    flagr,
                )
            },
            lg.d_2.Factory,
            emptyList(),
        )
        og.a_2(mideMexSourceBean).also {
            module.f(it)
            lg.e_2(
                module,
                it,
            )
        }
    }

    /**
     * createdAtStart is false, so nothing is built when the module is created.
     */
    val module = vg.b_2.b(createdAtStart = false) {
        defineModules(it)
    }
}
