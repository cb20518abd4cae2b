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
import org.koin.core.module.Module
import org.koin.dsl.module
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.qualifier.named

class AppModule {
    /**
     * Every binding below is built and then registered the same way. A new binding should follow
     * the same steps.
     */
    private fun defineModules(module: Module) = with(module) {
        // Registered under ComposeActionListener, so callers asking for that type receive a
        // PrilaBexImpl.
        val giftLabelfactory = BeanDefinition(
            named("_root_"),
            ComposeActionListener::class,
            null,
            { _ ->
                PrilaBexImpl()
            },
            Kind.Factory,
            emptyList(),
        )
        FactoryInstanceFactory(giftLabelfactory).also {
            module.indexPrimaryType(it)
            KoinDefinition(
                module,
                it,
            )
        }
        // This and the next binding register two different MideMexViewModel classes, from
        // app.midemex and midemex. Both stay because each class is its own lookup key.
        val vm = BeanDefinition(
            named("_root_"),
            MideMexViewModel::class,
            null,
            { _ ->
                MideMexViewModel()
            },
            Kind.Factory,
            emptyList(),
        )
        FactoryInstanceFactory(vm).also {
            module.indexPrimaryType(it)
            KoinDefinition(
                module,
                it,
            )
        }

        val onscreenVm = BeanDefinition(
            named("_root_"),
            midemex.MideMexViewModel::class,
            null,
            { _ ->
                midemex.MideMexViewModel()
            },
            Kind.Factory,
            emptyList(),
        )
        FactoryInstanceFactory(onscreenVm).also {
            module.indexPrimaryType(it)
            KoinDefinition(
                module,
                it,
            )
        }


        // The only Singleton here, so every lookup shares one interactor. MideMexSource below
        // resolves it, so changing this kind changes what that source gets.
        val cityByCoordinatesInteractor = BeanDefinition(
            named("_root_"),
            CityByCoordinatesInteractor::class,
            null,
            { _ ->
                val citiesApi = get<CitiesApi>(CitiesApi::class, null, null)
                CityByCoordinatesInteractor(citiesApi)
            },
            Kind.Singleton,
            emptyList(),
        )
        // Unlike the Factory bindings, this one has an extra conditional step when false
        // holds.
        SingleInstanceFactory(cityByCoordinatesInteractor).also {
            module.indexPrimaryType(it)
            if (false) {
                module.prepareForCreationAtStart(it)
            }
            KoinDefinition(
                module,
                it,
            )
        }

        // Callers asking for FragmentManagerListener receive a FragmentManagerBridge, built fresh
        // on each lookup.
        val fragmentManagerLauncher = BeanDefinition(
            named("_root_"),
            FragmentManagerListener::class,
            null,
            { _ ->
                FragmentManagerBridge()
            },
            Kind.Factory,
            emptyList(),
        )
        FactoryInstanceFactory(fragmentManagerLauncher).also {
            module.indexPrimaryType(it)
            KoinDefinition(
                module,
                it,
            )
        }

        // Callers asking for MideMexSource receive a PelneVelInteractor. All five
        // dependencies are looked up by class with no qualifier, so each must be registered in
        // some loaded module.
        val mideMexSourceBean = BeanDefinition(
            named("_root_"),
            MideMexSource::class,
            null,
            { _ ->
                val locationProvider = get<LocationProvider>(LocationProvider::class, null, null)
                val flagr = get<FlagrConfigRepository>(FlagrConfigRepository::class, null, null)
                val cityByCoordinatesInteractor = get<CityByCoordinatesInteractor>(CityByCoordinatesInteractor::class, null, null)
                val websocketEvents = get<WebsocketEvents>(WebsocketEvents::class, null, null)
                val lorroDor = get<LorroDorApi>(LorroDorApi::class, null, null)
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
            Kind.Factory,
            emptyList(),
        )
        FactoryInstanceFactory(mideMexSourceBean).also {
            module.indexPrimaryType(it)
            KoinDefinition(
                module,
                it,
            )
        }
    }

    /**
     * createdAtStart is false, so nothing is built when the module is created.
     */
    val module = module(createdAtStart = false) {
        defineModules(this)
    }
}
