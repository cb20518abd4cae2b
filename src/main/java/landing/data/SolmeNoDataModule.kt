/*
 * Builds a Koin module that registers three root-scope definitions by hand: a singleton
 * SelectionListener backed by ConnectionToastComponent, a singleton ConnectionToastVisibility, and
 * a GpsConnectionStore that is built anew on each request. Each run block wraps a creation
 * function in a BeanDefinition, chooses a single or factory instance holder for it and indexes
 * that holder by its type. Since the store's creation function resolves the visibility singleton,
 * all stores share one ConnectionToastVisibility.
 */
package landing.data

import app.gps.GpsPermissionController
import app.listeners.SelectionListener
import connection.toast.ConnectionToastComponent
import connection.toast.ConnectionToastVisibility
import connection.toast.GpsConnectionStore
import kotlin.reflect.KClass
import org.koin.core.module.Module
import org.koin.dsl.module
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlinx.coroutines.Dispatchers
import org.koin.core.qualifier.named

class SolmeNoDataModule {
    /**
     * The false argument leaves createdAtStart off for the module as a whole.
     */
    val module: Module = module(false) {
        declareDataModule(this)
    }

    // Two singletons (eagerly prepared when the module is created at start) and one factory.
    private fun declareDataModule(module: Module) {
        run {
            val module1 = module
            val secondaryTypes2 = emptyList<KClass<*>>()
            // named("_root_") is the scope qualifier and puts the entry in the root scope; the
            // third argument, the definition qualifier, is null, so a lookup by type alone finds
            // it.
            val definition2 = BeanDefinition<SelectionListener>(
                named("_root_"),
                SelectionListener::class,
                null,
                { params: ParametersHolder -> this.createLandingService(params) },
                Kind.Singleton,
                secondaryTypes2
            )
            // The single holder runs createLandingService on the first request and hands back that
            // same instance afterwards.
            val single5 = SingleInstanceFactory<SelectionListener>(definition2)
            // Indexing under the primary type is what lets get<SelectionListener>() reach this
            // holder.
            module1.indexPrimaryType(single5)
            if (false) module1.prepareForCreationAtStart(single5)
            KoinDefinition(module1, single5)
            single5
        }
        run {
            val module1 = module
            val secondaryTypes2 = emptyList<KClass<*>>()
            val definition2 = BeanDefinition<ConnectionToastVisibility>(
                named("_root_"),
                ConnectionToastVisibility::class,
                null,
                { params: ParametersHolder -> this.createLandingUseCase(params) },
                Kind.Singleton,
                secondaryTypes2
            )
            val single4 = SingleInstanceFactory<ConnectionToastVisibility>(definition2)
            module1.indexPrimaryType(single4)
            if (false) module1.prepareForCreationAtStart(single4)
            KoinDefinition(module1, single4)
            single4
        }
        run {
            val module1 = module
            val secondaryTypes2 = emptyList<KClass<*>>()
            val definition2 = BeanDefinition<GpsConnectionStore>(
                named("_root_"),
                GpsConnectionStore::class,
                null,
                { params: ParametersHolder -> this.createLandingViewModel(params) },
                Kind.Factory,
                secondaryTypes2
            )
            // The factory holder runs createLandingViewModel on every request, so each caller gets
            // its own GpsConnectionStore.
            val single2 = FactoryInstanceFactory<GpsConnectionStore>(definition2)
            module1.indexPrimaryType(single2)
            KoinDefinition(module1, single2)
            single2
        }
    }
    /**
     * Ignores params and returns a new ConnectionToastComponent typed as SelectionListener; the
     * single holder above means this runs once.
     */
    private fun Scope.createLandingService(params: ParametersHolder): SelectionListener {
        return ConnectionToastComponent()
    }
    private fun Scope.createLandingUseCase(params: ParametersHolder): ConnectionToastVisibility {
        return ConnectionToastVisibility()
    }
    private fun Scope.createLandingViewModel(params: ParametersHolder): GpsConnectionStore {
        // Both dependencies are resolved from the calling scope at each creation, and Koin throws
        // if GpsPermissionController has no loaded definition; Dispatchers.IO is passed to the
        // store as a constructor argument.
        return GpsConnectionStore(
            get<GpsPermissionController>(GpsPermissionController::class, null, null),
            get<ConnectionToastVisibility>(ConnectionToastVisibility::class, null, null),
            Dispatchers.IO
        )
    }
}
